// Stand-in for the maker's com.medio.myutilities library, which can't be had: decodes drawables
// sampled down to a requested size, in place or off the main thread.
package com.medio.myutilities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;

public class BitmapLoaderFromResource
{
	public static Bitmap decodeSampledBitmapFromResourceMemOpt(Context context, Resources res, int resId, int reqWidth, int reqHeight, Bitmap.Config config)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		
		// The largest power of two that keeps both sides at least the requested size.
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight)
		{
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		options.inPreferredConfig = config;
		return BitmapFactory.decodeResource(res, resId, options);
	}
	
	public static void loadBitmap(final Context context, final int resId, final ImageView imageView, final int reqWidth, final int reqHeight, final Bitmap.Config config, final LruCache<String, Bitmap> cache)
	{
		final Object tag = imageView.getTag();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap bmp = decodeSampledBitmapFromResourceMemOpt(context, context.getResources(), resId, reqWidth, reqHeight, config);
				if (bmp == null)
				{
					return;
				}
				cache.put(String.valueOf(resId), bmp);
				main.post(new Runnable()
				{
					@Override
					public void run()
					{
						// A recycled row has a fresh tag by now and waits for its own picture.
						if (imageView.getTag() == tag)
						{
							imageView.setImageBitmap(bmp);
							if (tag instanceof ImageHolder)
							{
								((ImageHolder)tag).progress.setVisibility(View.INVISIBLE);
							}
						}
					}
				});
			}
		}).start();
	}
}
