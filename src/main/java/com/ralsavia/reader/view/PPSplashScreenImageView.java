package com.ralsavia.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsavia.reader.AppResources;
import com.ralsavia.reader.StyleableIds;
import com.ralsavia.reader.util.ScaledImageLoader;

/**
 * A splash image, center-cropped and loaded scaled through ScaledImageLoader.
 */
public class PPSplashScreenImageView extends ImageView {


    private int splashResId;
    private ScaledImageLoader imageLoader;

    public PPSplashScreenImageView(Context context) {
        super(context);
        readAttributes(null);
    }

    public PPSplashScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public PPSplashScreenImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs){

        // Used when no attributes are given. With attributes, a missing splash_src gives 0.
        splashResId = AppResources.null_icon;

        // are we using xml or code way?
        if (attrs != null) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                    StyleableIds.PPSplashScreenImageView, 0, 0);

            try{
                splashResId = typedArray.getResourceId(StyleableIds.PPSplashScreenImageView_splash_src, 0);
            }finally {
                // Recycled in finally so the TypedArray is released even if reading throws.
                typedArray.recycle();
            }

        }

        // After we've loaded the splash screen resource identifier it's time to proceed scaling it
        setScaleType(ScaleType.CENTER_CROP);
        // Kept so that refreshSplash can reload the same resource later.
        imageLoader = new ScaledImageLoader(getResources());

        imageLoader.setScaledImage(splashResId, this);
    }

    /**
     * Overrided method.
     *
     * @see android.widget.ImageView#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        // When present, the drawable must be a BitmapDrawable. The bitmap is cleared from the view before it is
        // recycled, so the view never draws a recycled bitmap.
        Bitmap bm = getDrawable() != null ? ( (BitmapDrawable)getDrawable() ).getBitmap() : null;
        if (bm != null) {
            setImageBitmap(null);
            bm.recycle();
        }
        super.onDetachedFromWindow();
    }

    public void refreshSplash(){
        // Reloads only while attached to a parent.
        if(getParent() !=null){
            imageLoader.setScaledImage(splashResId, this);
        }
    }

    public boolean isAttached(){
        return getParent()!=null;
    }

    public void detach(){
        ViewGroup parent = (ViewGroup) getParent();
        // Does nothing when there is no parent.
        if(parent!=null){
            parent.removeView(this);
        }
    }
}
