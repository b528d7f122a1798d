/*
 * Builds one ImageView per tour page from the numbered image in the home folder's assets and
 * removes it when the pager destroys the page. The view itself is the page key, so
 * isViewFromObject compares by identity.
 */
package com.ralsavia.reader.activity.tourhelp;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.menu.MenuIconLoader;

public class TourHelpPagerAdapter extends PagerAdapter {

    private Context context;
    private String suffix;
    private int pageCount;

    public TourHelpPagerAdapter(Context context, String suffix, int pageCount) {
        this.context = context;
        this.suffix = suffix;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The file number is position + 1; on a phone, position 0 maps to tour-help-1-phone.png.
        String filePath = PPUtilities.getHomeFolderPath() + String.format("/assets/tour-help-%d%s.png", (position + 1), suffix);

        MenuIconLoader bitmapLoader = new MenuIconLoader(context.getResources(), context.getAssets());
        // A new loader reads the image each time a page is instantiated; nothing is cached here.
        BitmapDrawable drawable = bitmapLoader.loadFile(filePath, 600);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);

        // The view is added to the container before it is returned, and destroyItem removes that
        // same view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((ImageView) o);
    }

}
