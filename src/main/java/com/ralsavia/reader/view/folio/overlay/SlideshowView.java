/*
 * Shows a slideshow overlay as a frame holding an ImageSwitcher for the current image and one
 * tappable button view per slide. Everything is placed from the slide layout for the current
 * orientation and scaled by the initial zoom. A tap on a button passes through
 * GestureTouchListener to SlideshowTapListener, which selects a slide in the slideshow data. The
 * data calls back onOverlayChanged with the new image, and BitmapLoadTask loads that image in the
 * background and puts it in the switcher. Attaching adds the frame and registers the view as a
 * listener; detaching undoes both and recycles the cached bitmap.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.GestureDetectorCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.folioreader.adapter.AlternatingImageFactory;
import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.folio.OverlayAsset;
import com.ralsavia.reader.folio.SlideLayout;
import com.ralsavia.reader.folio.SlideShowListener;
import com.ralsavia.reader.folio.SlideShowOverlayData;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;
import com.ralsavia.reader.view.folio.PageImageView;
import com.ralsavia.reader.view.folio.PageView;

public class SlideshowView extends OverlayView implements SlideShowListener {

    /**
     * Holds the last image loaded by BitmapLoadTask; the task writes it, and onDetachedFromWindow
     * recycles it and sets it to null.
     */
    Bitmap cachedBitmap;
    final SlideShowOverlayData slideshowData;

    private final FrameLayout layout = new FrameLayout(getContext());
    final ImageSwitcher imageSwitcher;
    final BitmapLoader bitmapLoader = new BitmapLoader(pageListener);

    public SlideshowView(Context context, BoundsProvider boundsProvider, boolean portrait,
                         float initialZoom, AssetHost pagerView, InterceptScrollView scrollView,
                         PPFolioViewPager viewPager, SlideShowOverlayData data) {
        super(context, data, boundsProvider, initialZoom, pagerView, scrollView, viewPager, portrait);

        slideshowData = data;
        imageSwitcher = new ImageSwitcher(context);
        final SlideLayout slideLayout = data.getLayout(portrait);
        // With no layout for this orientation the frame gets no layout params, no switcher and no
        // buttons, and stays empty.
        if(null != slideLayout){

            // Layout values are unscaled; each is multiplied by initialZoom and truncated, so a
            // width of 400 at zoom 1.5 gives 600 and a left of 33 gives 49.
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams((int)(slideLayout.getWidth() * this.initialZoom), (int)(slideLayout.getHeight() * this.initialZoom));
            rParams.leftMargin = (int)(slideLayout.getLeft() * this.initialZoom);
            rParams.topMargin = (int)(slideLayout.getTop() * this.initialZoom);
            layout.setLayoutParams(rParams);

            imageSwitcher.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imageSwitcher.setFactory(new AlternatingImageFactory(context));

            Animation in = AnimationUtils.loadAnimation(context, AnimationResources.fade_in);
            Animation out  = AnimationUtils.loadAnimation(context, AnimationResources.fade_out);

            // The cross-fade delay is in seconds and is turned into milliseconds, so 0.5 becomes
            // 500 ms. Without cross-fade both animations last 0 ms and images swap at once.
            long transitionDuration = 0;
            if(slideshowData.isCrossFadeImages()){
                double duration = slideshowData.getCrossFadeImagesDelay() * 1000.0;
                transitionDuration = (long)duration;
            }
            in.setDuration(transitionDuration);
            in.setStartOffset(0);
            out.setDuration(transitionDuration);
            imageSwitcher.setInAnimation(in);
            imageSwitcher.setOutAnimation(out);
            layout.addView(imageSwitcher);

            // attach buttons
            for (int i = 0; i < slideLayout.getButtonCount(); i++) {
                addSlide(initialZoom, slideLayout, i);
            }
        }
        if (ReaderApplication.debugOverlays) {
            backgroundColor = Color.argb(90, 20, 250, 50);
        }
    }

    /**
     * Builds the view for one button: a PageImageView of that button's slide asset, placed at the
     * button's bounds scaled by initialZoom, with touches sent through a gesture detector to a tap
     * listener for this index.
     */
    private void addSlide(float initialZoom, SlideLayout slideLayout, int slideIndex) {
        OverlayAsset stackAsset = slideLayout.getSlideForButton(slideIndex);
        PageView pageView = new PageImageView(getContext(), null, stackAsset, initialZoom, pageListener);

        Rect bounds = slideLayout.getButtonBounds(slideIndex);
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams((int)(bounds.width() * this.initialZoom), (int)(bounds.height() * this.initialZoom));
        fParams.leftMargin = (int)(bounds.left * this.initialZoom);
        fParams.topMargin = (int)(bounds.top * this.initialZoom);
        pageView.setLayoutParams(fParams);

        SlideshowTapListener tapListener = new SlideshowTapListener(this, slideIndex);
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), tapListener);
        pageView.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
        pageView.setOnClickListener(null);

        if (ReaderApplication.debugOverlays) {
            pageView.setBackgroundColor(backgroundColor + 100);
        }

        layout.addView((View) pageView);
    }

    @Override
    protected void onAttachedToWindow() {
        // The view registers for slide changes before the delayed default selection is posted, so
        // that selection's callbacks reach it.
        slideshowData.addListener(this);
        releaseInterception();
        // The frame is added on every attach and removed on every detach; a view that still had a
        // parent could not be added again.
        addView(layout);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeView(layout);
        slideshowData.removeListener(this);
        // After recycling, a new image arrives only through onOverlayChanged once the next attach
        // has registered the view again.
        if (cachedBitmap != null){
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * When the data marks a default selection, the current slide is selected again 300 ms later
     * through SlideshowStartRunnable.
     */
    private void releaseInterception() {
        if (slideshowData.isDefaultSelected()) {
            postDelayed(new SlideshowStartRunnable(this), 300L);
        }
    }

    @Override
    public void play(CompletionCallback callback, boolean forward) {
    }

    /* SlideShowListener methods */

    @Override
    public void onOverlayChanged(Uri imageUri, ContentFormat dimensions) {
        // Each change starts a new task that loads the image in the background and shows it on the
        // UI thread.
        new BitmapLoadTask(this, imageUri, dimensions).execute();
    }

}
