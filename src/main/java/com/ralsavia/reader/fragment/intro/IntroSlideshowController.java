/*
 * Drives the intro slideshow as a Runnable that picks the next slide and starts a
 * SlideBitmapLoader for it. The loader's animation listener posts this runnable again 200 ms after
 * each slide animation ends, and that repost is what keeps the cycle going. pause clears running
 * so that the next run starts no loader and the chain stops. resume restarts the chain only after
 * a pause. IntroFragment can swap the image folder and list through updateSource while the chain
 * continues.
 */
package com.ralsavia.reader.fragment.intro;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;

import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.feed.IssueList;
import com.ralsavia.reader.view.PPSplashScreenImageView;

import java.io.File;

/**
 * This Runnable class sequentially loads and shows slides in the intro presentation
 * and handles the cycle of slides going on indefinitely
 */
class IntroSlideshowController implements Runnable {

    private final ImageSwitcher switcher;
    private final FrameLayout container;
    private final ViewGroup parent;
    private final float density;
    private final Resources resources;
    private final PPSplashScreenImageView splashView;
    private final SplashEffectFactory effectFactory;
    private File imageDir;
    private IssueList items;
    private int slideIndex;
    /**
     * True from construction, so the first posted run loads a slide.
     */
    private boolean running = true;

    IntroSlideshowController(File imageDir, ImageSwitcher switcher, FrameLayout container,
            ViewGroup parent, float density, IssueList items, Resources resources, PPSplashScreenImageView splashScreen) {
        this.imageDir = imageDir;
        this.switcher = switcher;
        this.container = container;
        this.parent = parent;
        this.density = density;
        this.items = items;
        this.resources = resources;
        this.splashView = splashScreen;
        effectFactory = new SplashEffectFactory(resources);
    }

    @Override
    public void run() {
        // The index wraps over the list. With 3 items the slides go 0, 1, 2, 0, and so on. The
        // index advances on every call, including calls that load nothing while paused.
        int position = slideIndex++ % items.size();
        BannerRequest item = items.get(position);
        File image = new File(imageDir, item.getImageUrl());
        if (image.exists()) {
            if (running) {
                new SlideBitmapLoader(this, image, item, density,
                        switcher, effectFactory, resources, parent, container, splashView).execute();
            }
        } else {
            // Image not available yet: try again later
            switcher.postDelayed(this, 500);
        }
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        // A resume without an earlier pause does nothing, so a second loop is never started on top
        // of a running one.
        if (!running) {
            running = true;
            switcher.postDelayed(this, 200);
        }
    }

    public void updateSource(File imageDir, IssueList items) {
        // The slide index is kept, and the modulo in run maps it into the size of the new list.
        this.imageDir = imageDir;
        this.items = items;
    }

    public boolean isRunning() {
        return running;
    }
}
