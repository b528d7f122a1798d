/*
 * An in-app browser screen built on BaseActivity. initBrowser builds a ToolbarNavigationHelper
 * from the intent's data URI and installs it, and the back, forward and external menu actions are
 * handed to that helper. The nav mode given to the helper is also used to tint the menu icons. It
 * is the primary colour unless the URI asks for the secondary one. Creating the options menu loads
 * a tinted icon for each item and starts a subscription on the navigation tint colour, which
 * onDestroy stops. onPause and onDestroy call the helper's onHide and onShow before the base class
 * runs.
 */
package com.ralsavia.reader.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import com.ralsavia.reader.MenuIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.util.navigation.ToolbarNavigationHelper;

import java.io.File;

public class PPBrowserActivity extends BaseActivity {

    private ToolbarNavigationHelper browserController;
    private FirebaseSubscription tintColorLoader;
    /**
     * Maps menu item ids to the icon name that is put into both the icon file path and the asset
     * name. It is built by BrowserActionMap with this activity.
     */
    private final SparseArray<String> menuIconNames;
    
    public PPBrowserActivity() {
        menuIconNames = new BrowserActionMap(this);
    }
    
    @Override
    protected void applyOrientation() {
        // A missing SENDER extra, or one ending in PPHomeActivity, keeps BaseActivity's
        // orientation. Any other sender lets the sensor rotate the screen.
        String sender = getIntent().getStringExtra("SENDER");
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
        // Installed with header position -1 and Uri.EMPTY, where PPHeaderActivity passes its own
        // header position and header URI. The URL mode and nav mode both come from the intent's
        // data URI.
        browserController.install(
                this, 
                new HomePanelFactory(PPConfiguration.getInstance()), 
                -1, 
                getToolbarOptions(), 
                getUrlMode(),
                resolveNavMode(),
                Uri.EMPTY, 
                getNavigationOptions());
        attachNavigationHelper(browserController);
    }
    
    @Override
    protected void afterInit() {
    }

    /**
     * Starts from the primary nav colour and switches to the secondary one only for
     * ppnav=secondary in the data URI, e.g. ...?ppnav=secondary. TextUtils.equals treats a missing
     * parameter as no match, and a null URI keeps the primary colour.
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
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        BitmapDrawable iconBitmap;
        MenuIconLoader loader = new MenuIconLoader(this.getResources(), this.getAssets());

        getMenuInflater().inflate(MenuIds.browser_menu, menu);

        /*
         * Items whose icon cannot be loaded are removed from the menu.
         */
        for (int indx = 0; indx < menu.size(); indx++) {
            MenuItem item = menu.getItem(indx);
            String iconName = menuIconNames.get(item.getItemId());
            // A file under the home folder, such as <home>/assets/ui-browser-<name>-icon.png, is
            // preferred. Only when it does not exist is the bundled icon of the same name loaded.
            // Both are loaded at size 24 and tinted with the current nav mode.
            String iconFilePath = PPUtilities.getHomeFolderPath() + String.format("/assets/ui-browser-%s-icon.png", iconName);
            if (new File(iconFilePath).exists()) {
                iconBitmap = loader.loadFileTinted(iconFilePath, 24, resolveNavMode());
            }
            else {
                iconBitmap = loader.loadTintedIcon(String.format("ui-browser-%s-icon", iconName), 24, resolveNavMode());
            }
        
            if (iconBitmap != null) {
                item.setIcon(iconBitmap);
                MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            else {
                menu.removeItem(item.getItemId());
            }
        }

        // A new subscription is made each time the menu is created. Its listener receives this
        // menu and activity, and onDestroy stops whichever subscription was stored last.
        tintColorLoader = new FirebaseSubscription( 
                "ui-application-navigation-tint-color", 
                this, 
                new BrowserToolbarTintListener(this, menu));
        tintColorLoader.start();
        
        return true;
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralsavia.reader.activity.BaseActivity#onPause()
     */
    @Override
    protected void onPause() {
        // The helper is told to hide before BaseActivity's own pause work runs.
        browserController.onHide();
        super.onPause();
    }
    
    /*
     * (non-Javadoc)
     * @see com.ralsavia.reader.activity.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // The loader exists only once the options menu was created.
        if (tintColorLoader != null) {
            tintColorLoader.stop();
        }
        browserController.onShow();
        super.onDestroy();
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back and forward go to the navigation helper and are reported as handled. Any other id
        // falls through to BaseActivity, which decides the return value.
        switch (item.getItemId()) {
        case ViewIds.action_browser_back:
            goBack();
            return true;
        case ViewIds.action_browser_forward:
            goForward();
            return true;
        case ViewIds.action_browser_open_external_browser:
            openExternal();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ralsavia.reader.activity.BaseActivity#getUrlMode()
     */
    @Override
    protected int getUrlMode() {
        Uri uri = getIntent().getData();
        // UrlModeResolver decides the mode from the intent's data URI, which may be null when the
        // intent carries no data.
        return UrlModeResolver.resolve(uri);
    }

    private void openExternal() {
        browserController.reload();
    }

    private void goForward() {
        browserController.goForward2();
    }

    private void goBack() {
        browserController.goBack2();
    }

    @Override
    protected void onEnterForeground() {}

    @Override
    protected void onLeaveForeground() {}

    @Override
    protected void onSubActivityResult(int requestCode, int resultCode, Intent data) {}
}
