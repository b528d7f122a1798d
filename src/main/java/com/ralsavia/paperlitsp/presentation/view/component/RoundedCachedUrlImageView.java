/*
 * Shows loaded images with rounded corners. Bitmaps from the authenticated loader arrive as
 * BitmapDrawables through setImageBitmap and are rewrapped here before reaching ImageView.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;

import com.ralsavia.reader.util.PPUtilities;

/**
 * RoundedCachedUrlImageView adds rounded corners to {@link CachedApiUrlImageView}
 */
public class RoundedCachedUrlImageView extends CachedApiUrlImageView {

    public RoundedCachedUrlImageView(Context context) {
        super(context);
    }

    public RoundedCachedUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCachedUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This method is used to create and apply RoundedBitmapDrawable to the image
     * @param bitmapDrawable
     */
    @Override public void setImageDrawable(Drawable bitmapDrawable) {
        // Any drawable that is not a BitmapDrawable, null included, is passed through unchanged.
        Drawable roundedBitmapDrawable = bitmapDrawable;
        if (bitmapDrawable instanceof BitmapDrawable) {
            Bitmap bitmap=((BitmapDrawable) bitmapDrawable).getBitmap();
            //apply rounded corners to the bitmap
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedBitmapDrawable = rounded;
            // The radius is 25 dp converted to pixels for the current screen density, so corners
            // keep the same physical size across screens.
            rounded.setCornerRadius(PPUtilities.dpToPx(getContext(), 25));
        }
        super.setImageDrawable(roundedBitmapDrawable);
    }
}
