/*
 * Fetches a cover thumbnail off the UI thread and shows it in an IssueViewHolder. onPreExecute
 * hides the selection overlay, and the background step reads the file for the URL key from
 * PageCache and decodes it. Back on the UI thread, the bitmap is set with a 150 ms fade-in, then
 * the overlay is restored to the selected state captured at construction. IssueViewHolder cancels
 * an unfinished loader when the holder is rebound.
 */
package com.ralsavia.reader.fragment.archive.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.fragment.archive.adapter.IssueViewHolder;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.IOException;

public class ThumbnailLoader extends AsyncTask<Void, Void, Bitmap> {

    private final String key;
    private final int columnCount;
    private final boolean selected;
    IssueViewHolder holder;

    public ThumbnailLoader(String key, IssueViewHolder holder, int columnCount, boolean selected) {
        this.key = key;
        this.columnCount = columnCount;
        this.holder = holder;
        this.selected = selected;
    }

    @Override
    protected void onPreExecute() {
        // Hiding the overlay first keeps the check from showing over an empty cover while the
        // thumbnail loads.
        holder.setSelectedVisible(false);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return loadBitmap(voids);
    }

    protected Bitmap loadBitmap(Void... voids) {
        Bitmap b = null;
        // A task cancelled before it starts skips the fetch and returns null.
        if (!isCancelled()) {
            try {
                PageCache cache = PageCache.getInstance();
                b = BitmapFactory.decodeFile(cache.getCachedFileSync(key, true).getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected void showBitmap(Bitmap bitmap) {
        if (!isCancelled()) {
            // With a null bitmap nothing changes, so the cover keeps its background color and the
            // overlay stays hidden.
            if (bitmap != null) {
                ImageView imageView = holder.getCoverView();
                TextView textView = holder.getNameView();
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                Context context = imageView.getContext();
                final Animation anim = AnimationUtils.loadAnimation(context, AnimationResources.fade_in);
                anim.setDuration(150);
                anim.setStartOffset(0);
                anim.setAnimationListener(new FadeInListener(this, imageView));
                imageView.startAnimation(anim);
                holder.setSelectedVisible(selected);
            }
        }
    }


}
