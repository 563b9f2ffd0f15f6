/*
 * Builds and runs a thumbnail list inside the host activity. The constructor sizes an LRU bitmap
 * cache at a quarter of the heap, attaches a header and a screen-sized background image, and
 * installs the adapter and a click listener on the list. Items go in through add, which forwards
 * to the adapter, whose getView serves thumbnails from the cache or asks BitmapLoaderFromResource
 * to load them with that cache. Clicks are reported to the host, which must be an ImagesActivity,
 * and destroy empties the adapter, clears the background and evicts the cache.
 */
package com.cydafen.animalsforkids;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.collection.LruCache;

import com.medio.myutilities.BitmapLoaderFromResource;
import com.medio.myutilities.ImageHolder;

import java.util.ArrayList;

public class Gallery 
{	
	/**
	 * Keys are resource ids turned into strings, and entries are sized in kilobytes to match the
	 * kilobyte limit set below.
	 */
	private LruCache<String, Bitmap> imageCache;	
	Context context;
	Activity activity;
	private DisplayMetrics metrics;
	
	public Gallery(Context context, ArrayList<Integer> dummy) 
	{
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity)context;	
		
		// Maximum heap available to the app, in kilobytes.
	    final int maxMemory = (int) (Runtime.getRuntime().maxMemory()/1024);

	    // Use 1/4th of the available memory for this memory cache.
	    final int cacheSize = maxMemory / 4;
	    // Example: a 256 MB heap gives maxMemory 262144 KB, so cacheSize is 65536 KB.
	    imageCache = new LruCache<String, Bitmap>(cacheSize) 
	    {		        
	        @TargetApi(12)
			public int getBitmapByteCount (Bitmap bitmap)
	        {
	            // getByteCount exists only from API 12. Before that, row bytes times height gives
	            // the same count, e.g. 100x100 ARGB_8888 is 400 * 100 = 40000 bytes.
	            if (Build.VERSION.SDK_INT >= 12) 
	            {
	                return bitmap.getByteCount();
	            }
	            
	            return bitmap.getRowBytes() * bitmap.getHeight();
	        }
	        
	        @Override
	        protected int sizeOf(String key, Bitmap bitmap) 
	        {
	            // Integer division makes a bitmap under 1024 bytes count as 0 KB.
	            return getBitmapByteCount(bitmap) / 1024;
	        }
	    };
		
		View view = activity.getLayoutInflater().inflate(R.layout.gallery_list_header, null);		
		
		final ListView gallery = (ListView)activity.findViewById(R.id.gallery_list);		
		// The header is added before setAdapter, so the ListView wraps the adapter in a
		// HeaderViewListAdapter. The casts in onItemClick, add and destroy depend on that wrapper.
		gallery.addHeaderView(view);
				
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		final CustomImageView bkg = (CustomImageView)activity.findViewById(R.id.bkg_listview);		
		int id = activity.getResources().getIdentifier("animal_sounds", "drawable", activity.getPackageName());
		
		// The background is decoded for the full screen size and kept outside the thumbnail cache.
		Bitmap bmp = BitmapLoaderFromResource.decodeSampledBitmapFromResourceMemOpt(context, activity.getResources(), id, metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		RecyclingBitmapDrawable drawable = new RecyclingBitmapDrawable(activity.getResources(), bmp);
		bkg.setImageDrawable(drawable);
		
		
		
		// A transparent cache colour hint keeps the background image visible behind the list while
		// it scrolls.
		gallery.setCacheColorHint(0);		
		
		gallery.setAdapter(new GalleryListViewAdapter());
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Position 0 is the header, so only positive positions map to items.
				if(position > 0)
				{
					GalleryListViewAdapter adapter = (GalleryListViewAdapter)((HeaderViewListAdapter)parent.getAdapter()).getWrappedAdapter();
					ItemHolder holder = adapter.items.get(position - 1); //the ListView has a header, so item positions are shifted by one
				
					((ImagesActivity)Gallery.this.context).setImageFromGalleryClick(holder.switchedPosition);				
				}
				else
				{
					((ImagesActivity)Gallery.this.context).onHeaderClick();
				}
			}});
	}
	
	public void add(int resId, String text, int category)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;	    
	    options.inPreferredConfig = Bitmap.Config.RGB_565;
	    
	    BitmapFactory.decodeResource(activity.getResources(), resId, options);
	    
		ListView gallery = (ListView)activity.findViewById(R.id.gallery_list);
		GalleryListViewAdapter adapter = (GalleryListViewAdapter)((HeaderViewListAdapter)gallery.getAdapter()).getWrappedAdapter();
		// The category is stored as the item's switchedPosition, which is the value handed to the
		// host on click.
		adapter.add(resId, text, category);
	}
	
	public void destroy()
	{
		ListView gallery = (ListView)activity.findViewById(R.id.gallery_list);
		GalleryListViewAdapter adapter = (GalleryListViewAdapter)((HeaderViewListAdapter)gallery.getAdapter()).getWrappedAdapter();
		adapter.clear();
		
		CustomImageView bkg = (CustomImageView)activity.findViewById(R.id.bkg_listview);
		bkg.setImageDrawable(null);
		imageCache.evictAll();
	}
	public class GalleryListViewAdapter extends BaseAdapter 
    {    	
        private ArrayList<ItemHolder> items = new ArrayList<ItemHolder>();        
        
        GalleryListViewAdapter() 
        {            
            items.clear();
        }
                
        public void add(int resId, String itemText, int switchedPosition)
        {
        	// The second argument is the list size before insertion, giving each item its index in
        	// insertion order.
        	ItemHolder holder = new ItemHolder(resId, items.size(), itemText, switchedPosition);
        	this.items.add(holder);
        }
        
        public void clear()
        {
        	items.clear();
        }
        
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {       
        	Bitmap bmp = null;
        	View view = convertView;
            // A recycled row is reused and only its text, image and progress state are reset
            // below.
            if (view == null) 
            {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gallery_list_item, null);
            }
                        
            ImageView image = (ImageView)view.findViewById(R.id.gallery_image);
            ((FontTextView)view.findViewById(R.id.gallery_text)).setText(items.get(position).itemText);
            
            if (imageCache != null)
            {            	
                // The lookup uses the same resource-id string form as the cache keys.
                bmp = imageCache.get(String.valueOf(items.get(position).itemResId));                
                
                if (bmp != null) 
                {
                    image.setImageBitmap(bmp);
                }
            }
            
            final ProgressBar progress = (ProgressBar)view.findViewById(R.id.gallery_progress);
            
            if(bmp == null)
            {
            	// The tag pairs the row position with its progress bar for the loader that is
            	// started next.
            	image.setTag(new ImageHolder(position, progress));            
            	progress.setVisibility(View.VISIBLE);
            	
            	// The target size comes from the image's layout params, and the decode uses
            	// RGB_565.
            	BitmapLoaderFromResource.loadBitmap(context, items.get(position).itemResId, image, image.getLayoutParams().width, image.getLayoutParams().height, Bitmap.Config.RGB_565, imageCache);
            }
            else
            {
            	// A recycled row may still show a spinner from an earlier load, so a cache hit
            	// hides it.
            	progress.setVisibility(View.INVISIBLE);
            }
            
            
            return view;
        }
    }

	public boolean isShown() {
		ListView gallery = (ListView)activity.findViewById(R.id.gallery_list);
		// ListView.isShown is true only when the list and all of its ancestors are visible.
		return gallery.isShown();
	}

	public void setSelected(int position) {
		ListView gallery = (ListView)activity.findViewById(R.id.gallery_list);
		// The position counts the header as 0, so item n sits at n + 1.
		gallery.setSelection(position);
		
	}
}
