/*
 * Feeds a Gallery one full-size ImageView per PostImage and loads each image through a shared
 * ImageLoader that reports on a single ProgressBar. A recycled view carries a GalleryViewHolder in
 * its tag, so the same ImageView is reused.
 */
package com.ralsavia.reader.config;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralsavia.reader.util.ImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	final ArrayList<PostImage> items;
	private final Context context;
	final ProgressBar progressBar;
	final ImageLoader imageLoader;
	private GalleryViewHolder viewHolder;
	
    public GalleryAdapter(Context c, ProgressBar pb, ArrayList<PostImage> items) 
	{
		context = c;
		progressBar = pb;
		this.items = items;
		
		imageLoader = new ImageLoader(c.getApplicationContext());
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself rather than the PostImage at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	ImageView imageView;
        // A fresh view gets a holder stored as its tag; a recycled one is the ImageView returned
        // earlier, so its tag yields that holder.
        if (convertView == null) 
        {
        	viewHolder = new GalleryViewHolder();
            imageView = new ImageView(context);
            viewHolder.imageView = imageView;
            imageView.setTag(viewHolder);
            
        } else 
        {
        	viewHolder = (GalleryViewHolder)convertView.getTag();
            imageView = viewHolder.imageView;
        }
		// Every call reloads the image for this position, because a recycled view may still show
		// another item.
		imageLoader.loadImage(this.items.get(position), imageView, progressBar);
        imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Colour value 0 is fully transparent.
        imageView.setBackgroundColor(0);

        return imageView;
    }

	
}
