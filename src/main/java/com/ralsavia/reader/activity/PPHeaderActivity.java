/*
 * A browser screen installed with a header: the navigation helper gets BaseActivity's header
 * position and header URI. Orientation, URL mode and nav mode are chosen from the intent by the
 * same rules as PPBrowserActivity. The ViewMode read from the application gates three callbacks:
 * the foreground, background and sub-activity ones reach BaseActivity only in HOME8 mode and do
 * nothing otherwise.
 */
package com.ralsavia.reader.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.util.ViewMode;
import com.ralsavia.reader.util.navigation.ToolbarNavigationHelper;

public class PPHeaderActivity extends BaseActivity {

    private ToolbarNavigationHelper browserController;
    private ViewMode homeLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set for any callback BaseActivity's
        // creation reaches.
        this.homeLayout = ((AppContext)this.getApplication()).getImageLoader();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void applyOrientation() {
        String sender = getIntent().getStringExtra("SENDER");
        // A missing SENDER extra, or one ending in PPHomeActivity, keeps BaseActivity's
        // orientation. Any other sender gets sensor rotation.
        if (sender == null || sender.endsWith("PPHomeActivity")) {
            super.applyOrientation();
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);    
        }
    }
    
    @Override
    protected void initBrowser() {
        Uri uri = getIntent().getData();
        browserController = new ToolbarNavigationHelper(uri);
        // Here the helper is attached before install, the reverse of the order in
        // PPBrowserActivity.
        attachNavigationHelper(browserController);
        browserController.install(
                this, 
                new HomePanelFactory(PPConfiguration.getInstance()), 
                getHeaderPosition(), 
                getToolbarOptions(), 
                getUrlMode(),
                resolveNavMode(),
                getHeaderUri(), 
                getNavigationOptions());
    }

    @Override
    protected void afterInit() {}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
     * (non-Javadoc)
     * @see com.ralsavia.reader.activity.BaseActivity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
     * (non-Javadoc)
     * @see com.ralsavia.reader.activity.BaseActivity#onPause()
     */
    @Override
    protected void onPause() {
        // The helper hides before BaseActivity pauses, and onDestroy below calls its onShow before
        // BaseActivity is destroyed.
        browserController.onHide();
        super.onPause();
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralsavia.reader.activity.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        browserController.onShow();
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see com.ralsavia.reader.activity.BaseActivity#getUrlMode()
     */
    @Override
    protected int getUrlMode() {
        Uri uri = getIntent().getData();
        return UrlModeResolver.resolve(uri);
    }

    @Override
    protected void onEnterForeground() {
        if (homeLayout == ViewMode.HOME8) {
            super.onEnterForeground();
        }
    }

    @Override
    protected void onLeaveForeground() {
        if (homeLayout == ViewMode.HOME8) {
            super.onLeaveForeground();
        }
    }

    @Override
    protected void onSubActivityResult(int requestCode, int resultCode, Intent data) {
        if (homeLayout == ViewMode.HOME8) {
            super.onSubActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The primary nav colour is used unless the data URI carries ppnav=secondary. A null URI or a
     * missing parameter keeps the primary colour.
     */
    private int resolveNavMode() {
        int mode = getPrimaryNavColor();
        Uri uri = getIntent().getData();
        if (uri != null) {
            String navArg = uri.getQueryParameter("ppnav");
            if (TextUtils.equals(navArg, "secondary")) {
                mode = getSecondaryNavColor();
            }
        }
        return mode;
    }
}
