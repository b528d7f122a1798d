/*
 * Sets up a full-screen view with the action bar hidden. It shows one fragment for the URI the
 * activity was started with, over a background image view whose color and image follow two named
 * subscriptions. install must run first: it stores the activity, creates and starts both
 * subscriptions and commits the fragment. The listener classes then call back into
 * applyBackgroundColor and loadBackgroundImage, and loadBackgroundImage hands the bitmap result to
 * ImageLoadCallback. onShow stops and drops both subscriptions, so it relies on install having
 * run. The other lifecycle hooks do nothing, return false or return null.
 */
package com.ralsavia.reader.util.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;

public class BackgroundNavigationHelper implements NavigationHelper {

    private final PPConfiguration settings;

    /**
     * Created and started in install; stopped and set to null in onShow, as is imageWatcher.
     */
    private FirebaseSubscription colorWatcher;

    private FirebaseSubscription imageWatcher;

    private AppCompatActivity activity;

    public BackgroundNavigationHelper(PPConfiguration settings) {
        this.settings = settings;
    }

    @Override
    public void install(AppCompatActivity a, HomePanelFactory hpFactory, int rootBackgroundColor,
                        int backgroundColor, int headerBackgroundColor, int headerTextColor,
                        Uri headerLogo, int scrollingPatternOpacity) {

        activity = a;

        /* Set appropriate content view */
        activity.setContentView(LayoutIds.home_fullscreen_activity_overlay);

        /* Configure the action bar */
        final Toolbar toolbar = (Toolbar) activity.findViewById(ViewIds.toolbar);
        // The toolbar is optional in the layout, but hide() below needs a non-null action bar, so
        // either this toolbar or the activity theme must supply one.
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
        ActionBar ab = activity.getSupportActionBar();
        ab.hide();

        /* Get a reference to the image view for the background */
        ImageView imageView = (ImageView) activity.findViewById(ViewIds.fullscreen_home_background);
        // Integer.MAX_VALUE means no root color was given; any other int, including 0
        // (transparent), is applied.
        if (rootBackgroundColor != Integer.MAX_VALUE) {
            imageView.setBackgroundColor(rootBackgroundColor);
        }

        /* Configure background color requesting for updates */
        colorWatcher = new FirebaseSubscription(
                "ui-application-background-color",
                activity,
                new BackgroundColorListener(this, imageView));
        // Values from this subscription go through BackgroundColorListener to applyBackgroundColor
        // on this same image view, so they can replace the root color set above.
        colorWatcher.start();

        /* Configure background image requesting for updates */
        if (headerLogo != Uri.EMPTY) {
            // Uri.EMPTY marks that no header logo was given; otherwise the logo fills the view
            // until a bitmap delivered through ImageLoadCallback replaces it.
            imageView.setImageURI(headerLogo);
        }
        imageWatcher = new FirebaseSubscription(
                "asset-application-background-image-url",
                activity,
                new BackgroundImageListener(this, imageView));
        imageWatcher.start();

        /* Get the URI from the intent */
        String stringUri = activity.getIntent().getData().toString();

        // The intent must carry data. Its URI string fills two slots of the GalleryItem, the other
        // slots get empty strings, null and -1, and the fragment is requested with 0 and false.
        Fragment fileFragment = hpFactory.createFragmentFor(0, new GalleryItem("", "",
                        stringUri,
                        stringUri,
                        "",
                        null,
                        -1,
                        -1),
                false);

        // commit(), unlike commitAllowingStateLoss, throws IllegalStateException once the activity
        // has saved its state, so install has to run before that point.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.fullscreen_home_content, fileFragment)
                .commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public Object getExtra(String key, Object defValue) {
        return null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
        /* Remove from listening to messages */
        colorWatcher.stop();
        // The references are dropped after stopping; only install creates new subscriptions.
        colorWatcher = null;
        imageWatcher.stop();
        imageWatcher = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    void loadBackgroundImage(ImageView view, String value) {
        // The string value is the cache key. ImageLoadCallback puts the loaded bitmap into the
        // view, or clears the view if the load fails.
        PageCache.getInstance().getBitmapAsync(value, new ImageLoadCallback(this, view));
    }

    void applyBackgroundColor(View view, String value) {
        // The empty default lets the check below skip the update, so the view keeps its current
        // color whenever the result is null or empty.
        String colorText = PPUtilities.getColorStringWithDefault(value, "");

        if ((colorText != null) && (!TextUtils.isEmpty(colorText))) {
            // Color.parseColor throws IllegalArgumentException for a string it does not recognize,
            // and nothing in this method catches it.
            view.setBackgroundColor(Color.parseColor(colorText));
            Log.d("Ralsavia","PPFullScreenNavigationHelper.setBackgroundColorFromConfigurationString - backgroundcolor: " + colorText);
        }
    }
}
