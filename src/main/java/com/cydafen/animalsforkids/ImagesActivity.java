package com.cydafen.animalsforkids;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class ImagesActivity extends Activity
{
	static final int[] PICTURES = { R.drawable.cat, R.drawable.dog, R.drawable.frog, R.drawable.pig };
	
	private Gallery gallery;
	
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
	}
	
	public void onHeaderClick()
	{
	}
}
