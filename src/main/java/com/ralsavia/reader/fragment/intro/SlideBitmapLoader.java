/*
 * Loads one intro slide. It decodes the image file off the UI thread, then on the UI thread it
 * shows the slide in the ImageSwitcher. Before the first slide appears it detaches the splash view
 * and attaches the intro layout if the parent lacks it. It sets the title and caption, and sizes
 * the incoming view so that it covers the visible area. The in-animation it builds combines a fade
 * with an effect chosen by SplashEffectFactory. That animation's listener schedules the
 * controller's next slide.
 */
package com.ralsavia.reader.fragment.intro;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.fragment.effect.SlideEffect;
import com.ralsavia.reader.view.PPSplashScreenImageView;
import com.ralsavia.reader.view.PPConfigurableTextView;

import java.io.File;

class SlideBitmapLoader extends AsyncTask<Void, Void, Void> {
    private final File imageFile;
    private final float density;
    private final BannerRequest item;
    private final Resources resources;
    /**
     * These fields first hold the decoded bitmap size and are then rescaled in onPostExecute into
     * the on-screen size of the view.
     */
    private int width;
    private int height;
    final ImageSwitcher switcher;
    private final SplashEffectFactory effectFactory;
    private final ViewGroup parent;
    private int sampleSize;
    private final FrameLayout container;
    public Drawable drawable;
    final IntroSlideshowController controller;
    private final PPSplashScreenImageView splashView;

    public SlideBitmapLoader(IntroSlideshowController controller, File imageFile, BannerRequest item, float density,
            ImageSwitcher switcher, SplashEffectFactory effectFactory, Resources resources, ViewGroup parent,
            FrameLayout container, PPSplashScreenImageView splashView) {
        this.controller = controller;
        this.imageFile = imageFile;
        this.item = item;
        this.density = density;
        this.switcher = switcher;
        this.effectFactory = effectFactory;
        this.resources = resources;
        this.parent = parent;
        this.container = container;
        this.splashView = splashView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Decode the source slide file into a Bitmap
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Screens with density above 1 decode at full size. Others use a sample size of 2, which
        // halves each dimension.
        if (density > 1.0f) {
            sampleSize = 1; 
        } else {
            sampleSize = 2;
        }
        opts.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
        // If decoding fails, drawable stays null and the size stays 0.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            drawable = new BitmapDrawable(resources, bitmap);
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Checks whether the intro layout is already in the parent, so that it is added only once.
        View frame = parent.findViewById(ViewIds.panel_intro_layout);
        if (splashView != null && splashView.isAttached()) {
            splashView.detach();
        }
        if (frame == null) {
            // Attach intro layout
            parent.addView(container);
        }
        // Update Title and Caption
        PPConfigurableTextView caption = (PPConfigurableTextView) container.findViewById(ViewIds.panel_intro_layout_caption);
        caption.setText(item.getCaption());
        PPConfigurableTextView title = (PPConfigurableTextView) container.findViewById(ViewIds.panel_intro_layout_title);
        title.setText(item.getTitle());
        ImageView nextView = (ImageView) switcher.getNextView();
        Rect visibleArea = new Rect();
        parent.getLocalVisibleRect(visibleArea);
        // Multiplying by sampleSize restores the source pixel size before the dp conversion. For
        // example, 600x400 decoded at sample size 2 gives 300x200, which is restored to 600x400.
        width = ReaderApplication.dpToPx(width * sampleSize);
        height = ReaderApplication.dpToPx(height * sampleSize);
        // Scale up so the image covers the visible area
        if (visibleArea.width() > width) {
            // Each step scales proportionally, and the int compound assignment truncates. For
            // example, an 800x600 image in a 1080x1920 area becomes 1080x810, then 2560x1920. An
            // image already larger than the area is never shrunk.
            height *= ((float)visibleArea.width() / width);
            width = visibleArea.width();
        }
        if (visibleArea.height() > height) {
            width *= ((float)visibleArea.height() / height);
            height = visibleArea.height();
        }

        // Set a FrameLayout type of layout parameters to the next view
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        nextView.setLayoutParams(layoutParams);
        // The effect depends on device orientation and on whether the image is wider than it is
        // tall.
        SlideEffect effect = effectFactory.createEffect(width, height, nextView, visibleArea);
        // Create the animation so we can set a listener to it
        AnimationSet animation = new AnimationSet(false);
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(500);
        animation.addAnimation(aa);
        animation.addAnimation(effect.getAnimation());
        animation.setAnimationListener(new SlideAnimationListener(this));
        // The in-animation must be set before setImageDrawable, because setting the drawable
        // switches to the next view and plays the current in-animation.
        switcher.setInAnimation(animation);
        effect.start();
        switcher.setImageDrawable(drawable);
    }
}
