/*
 * Shows a blurred copy of each bitmap delivered to the view. Images loaded through the inherited
 * authenticated URL pipeline reach setImageBitmap, which wraps them in a BitmapDrawable and calls
 * setImageDrawable. There this class swaps in the blurred version before passing it on. The blur
 * helper is built in each constructor and reused for every image.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.ralsavia.paperlitsp.presentation.view.component.blur.BlurTransform;
import com.ralsavia.paperlitsp.presentation.view.component.blur.BlurTransformer;

/**
 * Extend {@link CachedApiUrlImageView} adding blur effect
 */
public class BlurredCachedUrlImageView extends CachedApiUrlImageView {

    private BlurTransform blurTransform;

    public BlurredCachedUrlImageView(Context context) {
        super(context);
        initBlurTransform(context);
    }

    public BlurredCachedUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBlurTransform(context);
    }

    public BlurredCachedUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBlurTransform(context);
    }

    /**
     * Initialize the {@link BlurTransformer}
     *
     * @param context
     */
    private void initBlurTransform(Context context) {
        // Built once with the view's context and 5 as its second argument; every later blur goes
        // through this same instance.
        blurTransform = new BlurTransformer(context, 5);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(Uri.parse(uri.toString()));
    }

    /**
     * This is where the blur effect is applied
     *
     * @param bitmapDrawable
     */
    @Override
    public void setImageDrawable(Drawable bitmapDrawable) {
        // Starts as null, so any drawable that is not a BitmapDrawable, null included, clears the
        // image instead of being shown unblurred.
        BitmapDrawable bluredImage = null;
        if (bitmapDrawable instanceof BitmapDrawable) {
            Bitmap bitmap=((BitmapDrawable) bitmapDrawable).getBitmap();
            //apply blur to the bitmap
            bluredImage=new BitmapDrawable(getContext().getResources(), blurTransform.blur(bitmap));
        }
        super.setImageDrawable(bluredImage);
    }

}
