/*
 * Robolectric tests that start the app's launcher activity and check the gallery: named rows whose
 * pictures load in the background, taps that swap list and picture, back returning to the tapped
 * row, and cleanup on destroy. waitForPicture pumps the main looper so results posted there by
 * loading threads take effect before a row is checked.
 */
package com.cydafen.animalsforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest
{
	static ActivityController<? extends Activity> launch() throws Exception
	{
		// With no launcher activity for the package, intent is null and the next call throws a
		// NullPointerException.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cydafen.animalsforkids");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}
	
	static void waitForPicture(ProgressBar progress) throws InterruptedException
	{
		// Polls up to 500 times at 10 ms, about 5 seconds, and does not fail by itself; the
		// assertion after it does.
		for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	
	@Test
	public void launcherShowsGalleryRowsLoadedInBackgroundThenFromCache() throws Exception
	{
		Activity activity = launch().get();
		ListView list = (ListView)activity.findViewById(R.id.gallery_list);
		String[] names = activity.getResources().getStringArray(R.array.animal_names);
		// One row per name plus the header at position 0.
		assertEquals(names.length + 1, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.gallery_header), ((TextView)list.getChildAt(0)).getText().toString());
		
		for (int i = 0; i < names.length; i++)
		{
			// Animal i sits at child i + 1; getChildAt only sees laid-out rows, so all rows must
			// fit on screen.
			View row = list.getChildAt(i + 1);
			ProgressBar progress = (ProgressBar)row.findViewById(R.id.gallery_progress);
			assertEquals(names[i], ((TextView)row.findViewById(R.id.gallery_text)).getText().toString());
			waitForPicture(progress);
			assertEquals(View.INVISIBLE, progress.getVisibility());
			assertNotNull(((ImageView)row.findViewById(R.id.gallery_image)).getDrawable());
			
			// Shown again, the row takes its picture from the cache at once.
			row = list.getAdapter().getView(i + 1, null, list);
			assertEquals(View.INVISIBLE, row.findViewById(R.id.gallery_progress).getVisibility());
			assertNotNull(((ImageView)row.findViewById(R.id.gallery_image)).getDrawable());
		}
	}
	
	@Test
	public void tapsShowPicturesAndBackReturnsToTheRow() throws Exception
	{
		Activity activity = launch().get();
		ListView list = (ListView)activity.findViewById(R.id.gallery_list);
		ImageView picture = (ImageView)activity.findViewById(R.id.picture);
		// Row 2 is the second animal, so the tap should show PICTURES[1], the dog; row 3 shows
		// PICTURES[2].
		for (int row = 2; row <= 3; row++)
		{
			list.performItemClick(list.getChildAt(row), row, 0);
			assertEquals(View.GONE, list.getVisibility());
			assertEquals(ImagesActivity.PICTURES[row - 1], shadowOf(picture.getDrawable()).getCreatedFromResId());
			activity.onBackPressed();
			// Back selects current + 1, which must equal the tapped row.
			assertEquals(row, list.getSelectedItemPosition());
		}
		// The header tap shows the last picture again, PICTURES[2] after the row 3 tap.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(ImagesActivity.PICTURES[2], shadowOf(picture.getDrawable()).getCreatedFromResId());
		activity.onBackPressed();
		// The first back restores the list; the second, with the list shown, finishes the
		// activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void destroyEmptiesListAndRecyclesBackground() throws Exception
	{
		ActivityController<? extends Activity> controller = launch();
		ListView list = (ListView)controller.get().findViewById(R.id.gallery_list);
		// Captured before destroy so that its recycling can be checked afterwards; the drawable
		// must be a BitmapDrawable, or the cast fails.
		Bitmap background = ((BitmapDrawable)((ImageView)controller.get().findViewById(R.id.bkg_listview)).getDrawable()).getBitmap();
		controller.pause().stop().destroy();
		// Only the header row is left after destroy.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(background.isRecycled());
	}
}
