/*
 * Intro screen fragment that waits for the intro content to download and then starts an endless
 * slideshow. A local broadcast receiver registered in onAttach finishes the activity if the
 * introTimeout broadcast arrives before the content does. onResume either resumes an existing
 * IntroSlideshowController or calls startLoading. The base class then calls onContentDownloaded
 * with the content folder. That method reads opening.xml, prepares the intro layout and an
 * ImageSwitcher, starts or updates the controller and broadcasts introLoaded. onPause pauses the
 * controller, and onLoadFailed finishes the activity.
 */
package com.ralsavia.reader.fragment.intro;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.feed.IssueList;
import com.ralsavia.reader.fragment.home.panels.PanelContentFragment;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.view.PPSplashScreenImageView;
import com.ralsavia.reader.activity.folioreader.adapter.AlternatingImageFactory;

import java.io.File;

public class IntroFragment extends PanelContentFragment {

    private LocalBroadcastManager broadcastManager;
    private PPSplashScreenImageView splashView;
    private IntroSlideshowController introController;

    /**
     * Created with the fragment, so the same instance can be registered in onAttach and
     * unregistered later.
     */
    private final BroadcastReceiver timeoutReceiver = new IntroTimeoutReceiver(this);

    public IntroFragment() {
    }

    public static IntroFragment newInstance(GalleryItem source, int position, boolean showNotification) {
        IntroFragment fragment = new IntroFragment();
        initArguments(source, position, showNotification, fragment);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        // Listens only for the intro timeout action, on the local broadcast manager of the
        // attaching activity.
        IntentFilter filter = new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.introTimeout");
        broadcastManager.registerReceiver(timeoutReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsManager.getInstance().trackAppStart();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The splash is refreshed only while it is still attached to a parent, because slide
        // loading detaches it once the first slide appears.
        if (splashView != null) {
            if (splashView.getParent() != null) {
                splashView.refreshSplash();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no controller yet, loading starts here. A paused controller is resumed instead of
        // loading again.
        if (introController != null) {
            introController.resume();
        } else {
            startLoading();
        }
    }

    @Override
    public void onPause() {
        if (introController != null) {
            introController.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterTimeout(timeoutReceiver);
        // The start event is tracked in onCreateView and the matching stop event here.
        AnalyticsManager.getInstance().trackAppStop();
        super.onDestroy();
    }

    private void unregisterTimeout(BroadcastReceiver timeoutReceiver) {
        // Skipped when the fragment has no activity. A receiver already removed in
        // onContentDownloaded is handled by the catch.
        if (getActivity() != null) {
            try {
                broadcastManager.unregisterReceiver(timeoutReceiver);
            } catch (IllegalArgumentException ignore) {
                // The receiver may already have been unregistered
            }
        }
    }

    @Override
    protected void onContentDownloaded(File xmlDir) {
        // Content has arrived, so a later timeout broadcast must no longer finish the activity.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(timeoutReceiver);
        File xmlFile = new File(xmlDir, "opening.xml");
        // Without opening.xml in the folder nothing is shown and introLoaded is not sent.
        if (xmlFile.exists()) {
            IssueList issueList = IssueList.fromFile(xmlFile);
            DisplayMetrics metrics = new DisplayMetrics();
            ViewGroup parent = (ViewGroup) getView();
            if (parent != null) {
                FrameLayout root = (FrameLayout) parent.findViewById(ViewIds.panel_intro_layout);
                Activity activity = getActivity();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The inflated layout is not attached to the parent here. SlideBitmapLoader adds
                // it to the parent when the first slide is ready. The close listener is set only
                // on a layout created in this branch.
                if (root == null) {
                    // No inflated intro layout currently attached
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    root = (FrameLayout) inflater.inflate(LayoutIds.panel_intro_layout, parent, false);
                    root.setOnClickListener(new IntroCloseListener(this, activity));
                }
                // point asset images to the home folder
                ImageView logo = (ImageView) root.findViewById(ViewIds.panel_intro_layout_logo);
                logo.setImageURI(Uri.parse("file://" + PPUtilities.getHomeFolderPath() + "/assets/intro-logo.png"));
                ImageView close = (ImageView) root.findViewById(ViewIds.panel_intro_layout_close_button);
                close.setImageURI(Uri.parse("file://" + PPUtilities.getHomeFolderPath() + "/assets/intro-close-button.png"));
                // A running controller reads the new folder and list on its next slide. A
                // controller that exists but is paused is replaced by a new switcher and
                // controller.
                if (introController != null && introController.isRunning()) {
                    // just update the content source
                    introController.updateSource(xmlDir, issueList);
                } else {
                    ImageSwitcher switcher = new ImageSwitcher(activity);
                    switcher.setFactory(new AlternatingImageFactory(activity));
                    // Setup animations
                    Animation in = new AlphaAnimation(0.0f, 1.0f);
                    // The new switcher fades in over 500 ms and out over 1000 ms.
                    // SlideBitmapLoader replaces the in-animation for each slide.
                    in.setDuration(500);
                    Animation out = new AlphaAnimation(1.0f, 0.0f);
                    out.setDuration(1000);
                    switcher.setInAnimation(in);
                    switcher.setOutAnimation(out);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    switcher.setLayoutParams(layoutParams);
                    switcher.setClipChildren(false);
                    FrameLayout imageContainer = (FrameLayout) root.findViewById(ViewIds.panel_intro_layout_image_switcher_container);
                    imageContainer.addView(switcher);
                    ((AppContext)getActivity().getApplication()).onFirstContentShown();
                    introController = new IntroSlideshowController(xmlDir, switcher, root, parent, metrics.density, issueList, activity.getResources(), splashView);
                    // Posting the controller runs the first slide on the UI thread after the
                    // current layout pass.
                    parent.post(introController);
                }
                // Sent after both the update and the create paths, but only when the fragment
                // still has a view.
                broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.introLoaded"));
            }
        }
    }

    @Override
    protected int getBackgroundColor2() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onLoadFailed() {
        FragmentActivity activity = getActivity();
        // The activity is finished only while this fragment is still added, not detached and
        // attached to an activity.
        if (isAdded() && !isDetached() && activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onLoadSucceeded() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
    }
}
