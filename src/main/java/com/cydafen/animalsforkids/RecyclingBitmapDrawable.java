/*
 * Marks a BitmapDrawable whose bitmap CustomImageView recycles once another drawable replaces it
 * on that view.
 */
package com.cydafen.animalsforkids;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable
{
	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap)
	{
		super(res, bitmap);
	}
}
