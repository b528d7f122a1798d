/*
 * Holds the behaviour shared by the issue reader screens: configuration loading, the URL-driven
 * toolbar menu with live tint updates, reading-state tracking, republish prompts and the
 * interstitial overlay. Concrete readers supply the page, index and thumbnail views and perform
 * the actual opening of issues. ReaderActivityMembersInjector sets the appConfig and loadListener
 * fields that the menu and loading methods read. An interstitial goes through three steps:
 * showFragment places it invisibly, dismiss slides it in, and hideInterstitial slides it out and
 * removes it. The archive broadcast receiver is registered in onResume and unregistered in
 * onPause, and the tint subscription is stopped in onDestroy.
 */
package com.ralsavia.reader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;

import com.facebook.Session;
import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.fragment.dialog.RemoteArchiveDialogFragment;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.advertising.AdvertisingCallback;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.receiver.ActivityReasonReceiver;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;
import com.ralsavia.reader.social.ShareCallback;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.CurrentPagesDbHelper;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.LoadListener;
import com.ralsavia.reader.util.MergedJsonLoader;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.SelectionCallback;
import com.ralsavia.reader.util.StringPair;
import com.ralsavia.reader.util.UpdateListener;
import com.ralsavia.reader.util.ViewMode;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.menu.FolioMenuBuilder;
import com.ralsavia.reader.util.menu.MenuProvider;

public abstract class ReaderActivity extends android.support.v7.app.AppCompatActivity implements AdvertisingCallback, PageChangeListener, ShareCallback, UpdateListener, SelectionCallback {
    
    /**
     * recordPage passes it the view mode together with getAuthor() and getIssueTitle().
     */
    final CurrentPagesDbHelper currentPagesHelper = new CurrentPagesDbHelper();

    /**
     * Loads the merged JSON configuration in onCreate, right after super.onCreate.
     */
    private final MergedJsonLoader jsonLoader = new MergedJsonLoader();

    /** helps loading issue */
    LoadListener loadListener;

    /** Reference to the application */
    private AppContext app;

    /**
     * Store for tracked reading state. trackPage and trackIssueView write the publication, issue
     * and page values into it.
     */
    private AppSettings tracker;

    /** Republish dialog being shown, if any */
    Dialog republishDialog;
    /**
     * Set by setRightSlide. When it is true, dismiss slides the interstitial in from the right;
     * otherwise it slides in from the left.
     */
    private boolean rightSlide;

    /**
     * Event stored by setTouchListener. setRightSlide asks it to show its interstitial on this
     * activity.
     */
    private ActionEvent actionEvent;

    /**
     * Injected navigation theme. onCreateOptionsMenu reads the tint colour from it, so it must be
     * set before the menu is first built.
     */
    NavigationTheme appConfig;

    /**
     * Maps menu item ids to string pairs whose first element is the URL opened when that item is
     * selected. It is rebuilt on every onCreateOptionsMenu.
     */
    private SparseArray<StringPair> menuItems;

    /**
     * Created in onCreate and used by onCreateOptionsMenu to build the toolbar items.
     */
    private MenuProvider menuProvider;

    /**
     * Holds Integer.MAX_VALUE until onCreateOptionsMenu reads the theme's tint colour.
     */
    protected int tintColor = Integer.MAX_VALUE;
    /**
     * Icon size passed to the menu builder; it is raised to 32 in LEGACY view mode.
     */
    protected int menuIconSize = 24;

    /** Interceptor for changes in toolbar theming */
    private FirebaseSubscription tintSubscription;

    /**
     * Receives "issue_archive_state_changed" local broadcasts only between onResume and onPause.
     */
    private ActivityReasonReceiver archiveStateReceiver;

    /** Whether onCreate added this window to the view server */
    private boolean viewServerWindowAdded;

    /**
     * True only from the end of the slide-in until hideInterstitial starts the slide-out. It is
     * package-visible so that InterstitialShowListener can set it.
     */
    boolean interstitialVisible;
    
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app = (AppContext) getApplication();
        tracker = AppSettings.getInstance();
        ReaderEventRouter.inject(this);
        // Applies a custom enter transition only in HOME8 view mode; onPause applies the reverse
        // pair (3, 1).
        if (app.getImageLoader() == ViewMode.HOME8) {
            ReaderApplication.overrideTransition(this, 1, 3);
        }

        super.onCreate(savedInstanceState);

        
        jsonLoader.loadMergedJson(PPConfiguration.getInstance(), this);
        

        menuProvider = new FolioMenuBuilder("ui-toolbar", "pdf");
        app.pauseActivity(this);

        // The same hasNetwork guard wraps the matching call in onResume; onDestroy removes the
        // window whenever it was added here.
        if (app.hasNetwork()) {
            com.android.debug.hv.ViewServer.get((Context) this).addWindow(this);
            viewServerWindowAdded = true;
        }

        // Created once here. onResume and onPause register and unregister it, each guarded against
        // null.
        archiveStateReceiver = new ActivityReasonReceiver(this);
    }

   
    /**
     * Opens the configured reader-help URL only the first time. After opening, it sets the
     * "reader-help-showed" flag in the "Ralsavia" preferences. Nothing happens when no URL is
     * configured.
     */
    public void showReaderHelp() {
        String url = PPConfiguration.getInstance().getValue("reader-help");
        if (!TextUtils.isEmpty(url)) {
            SharedPreferences preferences = getSharedPreferences("Ralsavia", MODE_PRIVATE);
            if (!preferences.getBoolean("reader-help-showed", false)) {
                ReaderApplication.openUrl(this, url);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("reader-help-showed", true);
                // commit writes synchronously, so the flag is stored before the method returns.
                editor.commit();
            }
        }
    }

  
    public abstract ReaderControls getPageFragment();

   
    public abstract PageSource getIndexFragment();

   
    public abstract BaseAdapter getThumbnailAdapter();

    
    protected abstract String getIssueName();

    protected TopBarMode getToolbarStyle(String defaultStyle) {
        // Reads "ui-toolbar-style-" followed by the given suffix and defaults to "topautohide".
        // For example, the suffix "pdf" reads "ui-toolbar-style-pdf".
        String toolbarStyle = PPConfiguration.getInstance().getValueWithDefault("ui-toolbar-style-" + defaultStyle,
                "topautohide");
        return TopBarMode.fromValue(toolbarStyle);
    }

    
    protected abstract void openBookmarks();

    
    protected abstract void openSearch();

   
    protected abstract void openToc();

    
    protected abstract void openThumbnails();

   
    public abstract void openIssue(String publicationCode, String nameCode, int pageIndex);

    
    public abstract Issue getIssue();

    
    public abstract void reload();

    
    protected abstract String getIssueTitle();

    
    protected abstract String getAuthor();
   
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed only in onDestroy, so the listener stays attached while the
        // activity is paused.
        ReaderApplication.getInstance().addRalsaviaListener((ShareCallback) this);
        if (app.hasNetwork()) {
            com.android.debug.hv.ViewServer.get((Context) this).setFocusedWindow(this);
        }

        // Each resume starts with the toolbar menu hidden, provided a page fragment exists.
        ReaderControls controls = getPageFragment();
        if (controls != null) {
            controls.hideToolbarMenu();
        }

        if (archiveStateReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(archiveStateReceiver, new IntentFilter("issue_archive_state_changed"));
        }
    }

    
    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors the (1, 3) transition that onCreate applies in HOME8 mode.
        if (app.getImageLoader() == ViewMode.HOME8) {
            ReaderApplication.overrideTransition(this, 3, 1);
        }

        if (archiveStateReceiver != null) {
            android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(archiveStateReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the remote tint updates that onCreateOptionsMenu started.
        if (tintSubscription != null) {
            tintSubscription.stop();
        }

        if (getPageFragment() != null) {
            getPageFragment().stopListening();
        }
        
        super.onDestroy();
        ReaderApplication.getInstance().removeRalsaviaListener((ShareCallback) this);
        if (viewServerWindowAdded) {
            com.android.debug.hv.ViewServer.get((Context) this).removeWindow(this);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores getIssueTitle() under "publicationId" and getAuthor() under "isseuId". Any code
        // restoring them must use these exact keys.
        outState.putString("publicationId", getIssueTitle());
        outState.putString("isseuId", getAuthor());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        
    	// Deletes Reader/infoReader.json before leaving; the home menu item does the same before
    	// navigating.
    	FileHelper fileHelper = new FileHelper((Context) ReaderApplication.getInstance());
		File infoFile = fileHelper.getFileInDir("Reader", "infoReader.json");
		infoFile.delete();
        
		super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets an active Facebook session handle the result before the superclass does.
        Session activeSession = Session.getActiveSession();
        if (activeSession != null) {
            activeSession.onActivityResult(ReaderActivity.this, requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

   

    protected void trackPage(int pageIndex) {
        // Page ids are stored zero-based, so a pageIndex of 1 is tracked as "0".
        tracker.putValue("pageId", String.valueOf(pageIndex - 1));
    }

    protected void trackIssueView(String publicationId, String nameId, int pagerIndex, String publicationName, String issueName, float aspectRatio) {
        tracker.putValue("publicationId", publicationId);
        tracker.putValue("issueId", nameId);
        tracker.putValue("pageId", String.valueOf(pagerIndex - 1));
        tracker.putValue("publicationName", publicationName);
        tracker.putValue("issueName", issueName);
        // The aspect ratio is boxed as a Float; every other tracked value is a string.
        tracker.putValue("aspectRatio", Float.valueOf(aspectRatio));

        SharedPreferences preferences = getSharedPreferences("Ralsavia", MODE_PRIVATE);
        // apply writes asynchronously. The key is the widget provider's publicationId entry.
        preferences.edit().putString("com.ralsavia.reader.widget.PPAppWidgetProvider.publicationId", publicationId).apply();
    }

   

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PPConfiguration config = PPConfiguration.getInstance();

        // Dereferences the injected appConfig, so injection must have run before the menu is
        // built.
        tintColor = appConfig.getTintColor();
        if (app.getImageLoader() == ViewMode.LEGACY) {
            menuIconSize = 32;
        }

        // Keeps the id-to-URL map returned by the builder, which onOptionsItemSelected looks up.
        menuItems = menuProvider.buildMenuWithSize(menu, config, this, tintColor, 10, menuIconSize);
        // Each menu build stops the previous subscription and starts a new one. It recolours icons
        // whenever the remote tint changes.
        if (tintSubscription != null) {
            tintSubscription.stop();
        }
        tintSubscription = new FirebaseSubscription("ui-reader-navigation-tint-color", this, new ToolbarTintListener(this, menu));
        tintSubscription.start();

        boolean isOkay = super.onCreateOptionsMenu(menu);

        if (isOkay) {
            // Requires getPageFragment() to be non-null whenever the superclass reports the menu
            // as created.
            getPageFragment().setToolbarProgress(tintColor);
        }

        return isOkay;
    }

    

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        boolean oK = false;
        String url;
        switch (itemId) {
            // Home deletes the cached reader info file, as onBackPressed does, then calls
            // app.attachActivity and consumes the event.
            case android.R.id.home:
                FileHelper fileHelper = new FileHelper((Context) ReaderApplication.getInstance());
        		File infoFile = fileHelper.getFileInDir("Reader", "infoReader.json");
        		infoFile.delete();
        
                app.attachActivity((Activity) this);
                oK = true;
                break;
            default:
                // Any other id is looked up in the menu map. An id with no entry or an empty URL
                // returns false without opening anything.
                StringPair menuItemPair = menuItems.get(itemId);
                url = (menuItemPair != null) ? menuItemPair.first : null;
                if (!TextUtils.isEmpty(url)) {
                    Log.d("Ralsavia", "PPPdfReaderActivity.onOptionsItemSelected - itemId: " + itemId + ", url: " + url);

                    ReaderApplication.openUrl(this, url);
                    oK = true;
                }
        }

        return oK;
    }

    
    public void showIssueNotification(int type) {
        // Invalidates the options menu, so onCreateOptionsMenu runs again and restarts the tint
        // subscription.
        supportInvalidateOptionsMenu();

        String message = "";
        Resources resources = getResources();
        RemoteArchiveDialogFragment fragment = new RemoteArchiveDialogFragment();
        Bundle arguments = new Bundle();
        // Type 1 picks the issue-added text and type 2 the issue-removed text; any other value
        // leaves the message empty.
        if (type == 1) {
            message = resources.getString(StringIds.ar_notify_issue_added);
        } else if (type == 2) {
            message = resources.getString(StringIds.ar_notify_issue_removed);
        }
        arguments.putString("msg", message);

        // 55 and 30 pixels are used when there is no action bar or no status-bar dimension
        // resource.
        int actionBarHeight = 55;
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBarHeight = actionBar.getHeight();
        }

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        int halfStatusBarHeight = 30;
        if (resourceId > 0) {
            halfStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // For example, a 168 px action bar and a 72 px status bar give a top position of 168 + 72
        // + 30 = 270.
        arguments.putInt("top_position", actionBarHeight + halfStatusBarHeight + 30);
        arguments.putInt("right_position", 20);

        fragment.setArguments(arguments);

        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            fragment.show(getSupportFragmentManager(), "timer_info_dialog_fragment");
        }
    }

   
    public void showLoginRequiredToast() {
        Toast toast = Toast.makeText(this, getResources().getString(StringIds.ar_notify_login_required), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    
    public void openPanel(String panel) {
        // Matching is by substring, so one string can open several panels: "toc,search" opens the
        // TOC and search. Thumbnails and TOC exclude each other, and thumbnails wins when both
        // appear. Bookmarks and search are checked independently.
        if (panel.contains("thumbnails")) {
            openThumbnails();
        } else if (panel.contains("toc")) {
            openToc();
        }
        if (panel.contains("bookmarks")) {
            openBookmarks();
        }
        if (panel.contains("search")) {
            openSearch();
        }
    }

    @Override
    public void onResult(String publicationId, String issueId) {
        String issueName = getIssueName();
        String issueTitle = getIssueTitle();
        String author = getAuthor();
        // Chooses the "folio" session type for PPFolioReaderActivity and "pdf" for every other
        // reader, passing the current issue's name, title and author along.
        String sessionType = this instanceof PPFolioReaderActivity ? "folio" : "pdf";
        app.startReader(this, publicationId, issueId, issueName, issueTitle, author, sessionType);
    }

   
    public void recordPage(int viewMode) {
        currentPagesHelper.saveCurrentPage(viewMode, getAuthor(), getIssueTitle());
    }

    /**
     * Load an issue.
     */
    protected void loadIssue(Issue issue) {
        // Requires the injected loadListener, which receives this activity and the issue.
        loadListener.onItemLoaded(this, issue);
    }

   
    protected void cancelLoading() {
        // Uses the same injected loadListener and tells it loading has finished.
        loadListener.onFinished();
    }

   
    /**
     * Stores the direction dismiss slides in from, and re-hosts any pending action
     * event on this activity.
     */
    public void setRightSlide(boolean slideRight) {
        rightSlide = slideRight;
        // Acts only after setTouchListener has stored an event; otherwise only the direction is
        // recorded.
        if (actionEvent != null) {
            actionEvent.showInterstitial((AdvertisingCallback) this);
        }
    }

    @Override
    public void showFragment(WebPanelFragment fragment) {
        FrameLayout interstitialView = (FrameLayout) findViewById(ViewIds.interstitial_overlay);
        if (interstitialView != null) {
            // The overlay stays hidden while the fragment is swapped in and becomes visible only
            // when dismiss's slide-in ends. The "INTERSTITIAL" tag is how dismiss and
            // hideInterstitial find this fragment.
            interstitialView.setVisibility(View.INVISIBLE);
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(ViewIds.interstitial_overlay_container, fragment, "INTERSTITIAL");
            transaction.commit();
        }
    }

   
    public void hideInterstitial(boolean fromRight) {
        final FrameLayout interstitialView = (FrameLayout) findViewById(ViewIds.interstitial_overlay);
        final android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentByTag("INTERSTITIAL");
        // Does nothing unless both the overlay and the tagged fragment exist.
        if (interstitialView != null && fragment != null) {

            // Cleared before the animation starts, so isInterstitialVisible reports false during
            // the slide-out; InterstitialHideListener completes the removal.
            interstitialVisible = false;
            Animation slide;
            // A rightward fling passes true and slides the overlay out to the right.
            if (fromRight) {
                slide = AnimationUtils.loadAnimation(this, AnimationResources.slide_out_to_right);
            } else {
                slide = AnimationUtils.loadAnimation(this, AnimationResources.slide_out_to_left);
            }

            // Both directions use 250 ms with deceleration, matching the slide-in in dismiss.
            slide.setDuration(250);
            slide.setInterpolator(new DecelerateInterpolator());
            slide.setAnimationListener(new InterstitialHideListener(this, interstitialView, fm, fragment));

            interstitialView.startAnimation(slide);
        }
    }

    
    @Override
    public void dismiss() {
        final FrameLayout interstitialView = (FrameLayout) findViewById(ViewIds.interstitial_overlay);
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("INTERSTITIAL");
        // Uses the same guard as hideInterstitial. Visibility and swipe handling are set by
        // InterstitialShowListener when the slide-in ends.
        if (interstitialView != null && fragment != null) {

            final Animation slide;
            // With rightSlide false, the overlay slides in from the left; calling setRightSlide
            // beforehand changes the direction.
            if (!rightSlide) {
                slide = AnimationUtils.loadAnimation(this, AnimationResources.slide_in_from_left);
            } else {
                slide = AnimationUtils.loadAnimation(this, AnimationResources.slide_in_from_right);
            }

            slide.setDuration(250);
            slide.setInterpolator(new DecelerateInterpolator());
            slide.setAnimationListener(new InterstitialShowListener(this, interstitialView, fragment));

            interstitialView.startAnimation(slide);
        }
    }

    @Override
    public Object onPageEvent(String action, Object data) {
        Logger.debug("PPReaderActivity.onMessage - message sent to ralsavia gap plugin: "
                + ((data != null) ? data.toString() : "null"));

        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // Every attached PageChangeListener fragment receives the message. The method always
        // returns null.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof PageChangeListener) {
                ((PageChangeListener) fragment).onPageEvent(action, data);
            }
        }

        return null;
    }

    @Override
    public void setTouchListener(ActionEvent actionEvent) {
        // Only stores the event; setRightSlide later asks it to show.
        this.actionEvent = actionEvent;
    }

    public boolean isInterstitialVisible() {
        return interstitialVisible;
    }

   
    protected void setImmersiveMode() {
        // From Jelly Bean onwards, system UI flags lay the content out under the status bar and
        // hide the bar. Older versions fall back to the window's fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onUpdateAvailable(String url, String timeStamp, final SharedPreferences transientPrefs, final String publicationId,
            final String issueId) {
        // The url becomes the preference key, and timeStamp is the value stored when the user
        // answers no.
        DialogInterface.OnClickListener listener = new RepublishDialogListener(this, transientPrefs, url, publicationId, issueId, timeStamp);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringIds.Republish_Title));
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                republishDialog = null;
            }
        });

        // Only one republish dialog shows at a time; updates that arrive while one is open are
        // dropped. The listeners clear the field on click or cancel.
        if (republishDialog == null) {
            republishDialog = builder.setMessage(getString(StringIds.Republish_Message))
                    .setPositiveButton(getString(StringIds.yes), listener).setNegativeButton(getString(StringIds.no), listener).show();
        }
    }

  
    void loadAndOpenIssue(String publicationId, String issueId) {
        IssueArchive session = ReaderApplication.getInstance().getSessionManager();
        ReopenIssueCallback callback = new ReopenIssueCallback(this, publicationId, issueId);

        loadListener.onValueChanged(publicationId, issueId);
        // loadListener is notified first, then the issue is deleted from the archive. When
        // deletion reports back, ReopenIssueCallback posts OpenIssueRunnable, which reopens the
        // issue at page 0.
        session.deleteIssueWithCallback(publicationId, issueId, callback, true);
    }

    
    protected void dismissLoadingDialog() {
        // Dismisses the dialog fragment tagged "loading_dialog" if it is attached, and otherwise
        // does nothing.
        android.support.v4.app.DialogFragment loadingDialog = (android.support.v4.app.DialogFragment) getSupportFragmentManager().findFragmentByTag("loading_dialog");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


	
}
