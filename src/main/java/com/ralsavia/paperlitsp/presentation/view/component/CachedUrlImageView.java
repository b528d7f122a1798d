/*
 * Loads a URL image sized to the view. setImageURI stores the URI and either loads at the current
 * size or, before layout, registers a pre-draw listener to wait. loadImage cancels any running
 * request, rewrites the size query for matching hosts and hands the loader this view plus the
 * optional connection factory. The returned task is kept so a newer load or detaching cancels it.
 * Delivered bitmaps are wrapped as drawables, and setFrame scales them to cover the frame.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralsavia.paperlitsp.controller.BitmapLoadTask;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.core.image.ImageTarget;
import com.ralsavia.reader.util.cache.ConnectionFactory;

public class CachedUrlImageView extends ImageView implements ImageTarget {

    /****** Dependency injection *******/
    ImageLoader loadRequest;

    protected BitmapLoadTask currentRequest;
    protected Uri imageUri;
    protected boolean hasSize;
    /**
     * Passed to the loader with each request; it stays null in this class unless a subclass sets
     * it, as the API variant does with itself.
     */
    protected ConnectionFactory listener;

    public CachedUrlImageView(Context context) {
        super(context);
        injectDependencies();
    }

    public CachedUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public CachedUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    @Override
    public void setImageURI(Uri uri) {
        imageUri = uri;

        int width = getWidth();
        int height = getHeight();
        // Both sides must be positive; an unmeasured view reports 0 and defers the load until
        // layout.
        hasSize = width > 0 && height > 0;
        if (hasSize) {
            loadImage(width, height);
        } else {
            waitForLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRequest();
        super.onDetachedFromWindow();
    }

    protected void loadImage(final int width, final int height) {
        cancelRequest();
        adjustSizeQuery(width);

        currentRequest = loadRequest.load(imageUri.toString(), width, height, this, listener
        );
    }

    private void adjustSizeQuery(final int width) {

        // Applies only when the host contains that text and a size parameter exists; clearQuery
        // drops every other parameter too. Example: width 720 gives size=large, while 640 or less
        // gives size=small.
        if(imageUri.getHost()!= null && imageUri.getHost().contains("cdn.example") && imageUri.getQueryParameter("size") != null) {
            if(width > 640){
                imageUri = imageUri.buildUpon().clearQuery().appendQueryParameter("size", "large").build();
            } else {
                imageUri = imageUri.buildUpon().clearQuery().appendQueryParameter("size", "small").build();
            }
        }
    }

    protected void cancelRequest() {
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
    }

    protected void injectDependencies() {
        if (!isInEditMode()) Injector.inject(this);
    }

    protected void waitForLayout() {
        getViewTreeObserver().addOnPreDrawListener(new TapListener(this));
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        // Null bitmaps are ignored; otherwise the bitmap is wrapped so subclasses overriding
        // setImageDrawable can transform it, and the view is made visible.
        if (bitmap != null) {
            setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
            setVisibility(View.VISIBLE);
        }
    }

    public void setPlaceholderResource(final int i) {
        setImageResource(i);
    }

    public void setImageUriWithWidth(final Uri uri, final int width) {
        setMaxWidth(width);
        setImageURI(uri);
    }

    @Override
    protected boolean setFrame(final int l, final int t, final int r, final int b) {
        Matrix matrix = getImageMatrix();
        float scaleW = r - l;
        float scaleH = b - t;
        if (getDrawable() != null) {
            scaleW = scaleW / getDrawable().getIntrinsicWidth();
            scaleH = scaleH / getDrawable().getIntrinsicHeight();
            // The larger ratio makes the image cover the whole frame from the top-left corner.
            // Example: a 400x300 frame with a 200x200 drawable gives ratios 2 and 1.5, so scale 2
            // draws 400x400 and the bottom 100 pixels fall outside.
            final float scale = (scaleH > scaleW) ? scaleH : scaleW;
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
