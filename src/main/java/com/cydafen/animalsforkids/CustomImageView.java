/*
 * An ImageView that, when its drawable is replaced, recycles the bitmap of an outgoing
 * RecyclingBitmapDrawable so its pixel memory is freed at once.
 */
package com.cydafen.animalsforkids;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView
{
	public CustomImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void setImageDrawable(Drawable drawable)
	{
		// Read before super swaps it out; setting the same drawable again skips recycling, since
		// it is still on screen.
		Drawable previous = getDrawable();
		super.setImageDrawable(drawable);
		// The bitmap of a RecyclingBitmapDrawable that is no longer shown is released.
		if (previous instanceof RecyclingBitmapDrawable && previous != drawable)
		{
			((RecyclingBitmapDrawable)previous).getBitmap().recycle();
		}
	}
}
