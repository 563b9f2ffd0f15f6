package com.cydafen.animalsforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cydafen.animalsforkids");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}
	
	static void waitForPicture(ProgressBar progress) throws InterruptedException
	{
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
		assertEquals(names.length + 1, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.gallery_header), ((TextView)list.getChildAt(0)).getText().toString());
		
		for (int i = 0; i < names.length; i++)
		{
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
}
