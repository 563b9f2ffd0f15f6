// Stand-in for the maker's com.medio.myutilities library, which can't be had: a loading row's tag.
package com.medio.myutilities;

import android.widget.ProgressBar;

public class ImageHolder
{
	ProgressBar progress;
	
	public ImageHolder(int position, ProgressBar progress)
	{
		this.progress = progress;
	}
}
