/*
 * Lists the animals and, on a tap, shows one animal's picture in place of the list; back brings
 * the list back with that animal's row selected, or does the default back action when
 * gallery.isShown() is true. onCreate fills gallery with each PICTURES entry, its name and its
 * index, and current keeps the index last shown for back and onHeaderClick.
 */
package com.cydafen.animalsforkids;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImagesActivity extends Activity
{
	/**
	 * Entry i goes with animal_names[i], so that array needs at least as many entries as this one.
	 */
	static final int[] PICTURES = { R.drawable.cat, R.drawable.dog, R.drawable.frog, R.drawable.pig };
	
	private Gallery gallery;
	/**
	 * Starts at 0, so a header tap before any animal tap shows the first picture.
	 */
	private int current;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images);
		
		gallery = new Gallery(this, new ArrayList<Integer>());
		String[] names = getResources().getStringArray(R.array.animal_names);
		for (int i = 0; i < PICTURES.length; i++)
		{
			gallery.add(PICTURES[i], names[i], i);
		}
	}
	
	public void setImageFromGalleryClick(int position)
	{
		current = position;
		ImageView picture = (ImageView)findViewById(R.id.picture);
		picture.setImageResource(PICTURES[position]);
		picture.setVisibility(View.VISIBLE);
		findViewById(R.id.gallery_list).setVisibility(View.GONE);
	}
	
	public void onHeaderClick()
	{
		setImageFromGalleryClick(current);
	}
	
	@Override
	public void onBackPressed()
	{
		if (gallery.isShown())
		{
			super.onBackPressed();
			return;
		}
		findViewById(R.id.picture).setVisibility(View.GONE);
		findViewById(R.id.gallery_list).setVisibility(View.VISIBLE);
		// Row 0 is the header, so an animal's row is its position plus one.
		gallery.setSelected(current + 1);
	}
	
	@Override
	protected void onDestroy()
	{
		gallery.destroy();
		super.onDestroy();
	}
}
