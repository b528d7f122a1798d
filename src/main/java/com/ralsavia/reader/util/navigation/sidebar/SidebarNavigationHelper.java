/*
 * Drives a sidebar-style home screen on top of NewsstandController. install builds the toolbar,
 * the drawer (locked closed while the splash covers the screen) and the second-level list, then
 * registers local receivers for the splash steps. It then either starts the splash controller or
 * removes the splash at once, and runs SidebarLoadTask. Page changes update the current section,
 * the toolbar title or logo, and the second-level entries taken from HomePanelFactory; choosing an
 * entry hides the second level and opens the panel URL. Structure updates arrive through deliver,
 * which either refreshes quietly or shows an update button when the visible section is affected.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.Session;
import com.ralsavia.reader.AnimIds;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.IntroActivity;
import com.ralsavia.reader.activity.tourhelp.TourHelpActivity;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.fragment.home.SectionItem;
import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.fragment.social.SocialProfileFragment;
import com.ralsavia.reader.fragment.social.SocialProfileListener;
import com.ralsavia.reader.splash.SplashStateController;
import com.ralsavia.reader.util.HtmlCache;
import com.ralsavia.reader.util.EmptyRequestCallbacks;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.ScaledImageLoader;
import com.ralsavia.reader.util.StringPair;
import com.ralsavia.reader.util.receiver.DelayedUnregisterReceiver;
import com.ralsavia.reader.util.receiver.QueueReceiver;
import com.ralsavia.reader.util.receiver.RefreshReceiver;
import com.ralsavia.reader.util.receiver.ResumeReceiver;
import com.ralsavia.reader.util.receiver.SplashLayoutReceiver;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.menu.FolioMenuBuilder;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.util.menu.MenuProvider;
import com.ralsavia.reader.util.navigation.NewsstandController;
import com.ralsavia.reader.util.navigation.StringListCallback;
import com.ralsavia.reader.view.PPConfigurableTextView;

import java.io.File;
import java.util.List;

public class SidebarNavigationHelper extends NewsstandController
        implements SocialProfileListener, StringListCallback, SectionClickListener {

    static SidebarState splashState;

    /**
     * Filled by loadSectionNames, keyed by panel number from 1 to 200.
     */
    private final SparseArray<String> sectionNames = new SparseArray<String>();
    private RecyclerView secondLevelList;
    private SectionListAdapter secondLevelAdapter;

    PPConfiguration appConfig;
    AppCompatActivity activity;
    DrawerLayout drawerLayout;
    ListView drawerMenu;
    private LinearLayout drawerContainer;
    HomePanelFactory sectionStructure;
    /**
     * provider to load menu entries (if any).
     */
    private final MenuProvider menuProvider;
    /**
     * Built by onPrepareOptionsMenu and keyed by menu item id; onOptionsItemSelected looks URLs up
     * here, so the menu must have been prepared first.
     */
    private SparseArray<StringPair> menuEntries;
    /**
     * secondary background color for views in SideBar
     */
    private int secondaryBackgroundColor;
    /**
     * Holds the configVersion passed to install.
     */
    private int statusFlag;
    /**
     * Position of the current section in sidebarAdapter; set in onPageSelected and reset to 0 by
     * resetSidebar.
     */
    int selectedSectionIndex = 0;
    private int textColor;
    SocialProfileFragment panelStructure;
    /**
     * While true, bindLoginClick only stores the panels and does not post PanelsLoadedRunnable;
     * onLoggedOut clears it.
     */
    boolean updatePending = false;

    String currentSectionId;
    /**
     * Set by openSection and cleared in onPageSelected when the page moves into another top-level
     * section.
     */
    String currentPanelUrl;
    int panelCount;
    int panelsTextColor;

    SidebarMenuAdapter sidebarAdapter;
    /**
     * tells if intro content is available
     */
    private boolean hasIntroContent = false;
    /**
     * url of intro content.
     */
    private final String introContentUrl;
    /**
     * url of the advertising banner shown after the splash.
     */
    private String advertisingUrl;

    private ActionBar actionBar;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private BitmapDrawable navigationIcon;
    private PPConfigurableTextView titleView;
    private ImageView logoView;
    private String lastLogoPath;
    private View secondLevelIcon;
    LinearLayout secondLevelLayout;

    private LocalBroadcastManager localBroadcastManager;
    private ScaledImageLoader splashImageLoader;
    Animation splashAnimation;

    PanelTracker panelTracker = null;

    private final BroadcastReceiver splashTimeoutReceiver = new DelayedUnregisterReceiver(this);
    private final BroadcastReceiver bannerReceiver = new QueueReceiver(this);
    private final BroadcastReceiver introReceiver = new RefreshReceiver(this);
    private final BroadcastReceiver firstContentReceiver = new SplashLayoutReceiver(this);
    private final BroadcastReceiver tourHelpReceiver = new ResumeReceiver(this);

    /**
     * Reported by trackPendingArgs.
     */
    private boolean splashFinished = false;

    /**
     * Set once the local receivers have been unregistered.
     */
    boolean receiversDetached = false;

    /**
     * Basic constructor.
     *
     * @param appConfig A PPConfiguration instance.
     */
    public SidebarNavigationHelper(PPConfiguration appConfig) {
        super(appConfig);
        this.appConfig = appConfig;

        // An empty or missing intro URL leaves hasIntroContent false, which makes
        // getExtra("created") remove the splash directly and makes openIntro skip IntroActivity.
        introContentUrl = this.appConfig.getValue("intro-content-url");
        advertisingUrl = this.appConfig.getValue("advertising-after-splash-url");

        hasIntroContent = !TextUtils.isEmpty(introContentUrl);

        menuProvider = new FolioMenuBuilder("newsstand-toolbar");
    }

    public boolean trackPendingArgs() {
        return splashFinished;
    }

    public void setSplashFinished(boolean splashFinished) {
        this.splashFinished = splashFinished;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void install(
            AppCompatActivity activity,
            HomePanelFactory sectionStructure,
            int sectionIndex,
            int panelCount,
            int backgroundColor,
            int textColor,
            Uri homeImage,
            int configVersion) {

        PPUtilities.initXPathTest(activity);

        super.install(activity, sectionStructure, sectionIndex, panelCount, backgroundColor, textColor, homeImage, configVersion);

        this.activity = activity;
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        // The layout must be set before any of the findViewById lookups below.
        activity.setContentView(LayoutIds.home_sidebar_activity);
        toolbar = (Toolbar) activity.findViewById(ViewIds.toolbar);
        // The toolbar becomes the support action bar only when the layout contains one.
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }

        splashImageLoader = new ScaledImageLoader(activity.getResources());
        splashImageLoader.setScaledImage(ReaderApplication.getNullIconId(), (ImageView) activity.findViewById(ViewIds.home_sidebar_splash_image));

        this.sectionStructure = sectionStructure;
        this.panelCount = panelCount;
        this.textColor = textColor;
        this.statusFlag = configVersion;

        actionBar = activity.getSupportActionBar();
        // The action bar stays hidden and the drawer locked closed while the splash is shown;
        // removeSplash shows the bar and unlocks the drawer.
        actionBar.hide();

        drawerLayout = (DrawerLayout) activity.findViewById(ViewIds.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // setupActionBar needs actionBar and textColor, which are assigned above.
        panelsTextColor = appConfig.getColorOrDefault("ui-panels-text", Color.WHITE);
        setupActionBar();
        setupMenuViews(sectionIndex, homeImage);

        // These five receivers listen for the splash steps. onShow later unregisters all of them
        // except splashTimeoutReceiver, and onPause registers the banner, intro and tour-help
        // receivers again.
        localBroadcastManager.registerReceiver(splashTimeoutReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.globalTimeout"));
        localBroadcastManager.registerReceiver(bannerReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadBanner"));
        localBroadcastManager.registerReceiver(introReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadIntro"));
        localBroadcastManager.registerReceiver(tourHelpReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadTourHelp"));
        localBroadcastManager.registerReceiver(firstContentReceiver, new IntentFilter("com.ralsavia.reader.PPApplication.first_content"));

        // When a splash controller exists, it drives the splash sequence; otherwise the splash
        // layout, if present, is removed right away.
        SplashStateController controller = ReaderApplication.getInstance().getDatabase();
        if (controller != null) {
            controller.start();
        } else {
            FrameLayout splash = (FrameLayout) drawerLayout.findViewById(ViewIds.home_sidebar_splash_layout);
            if (splash != null)
                removeSplash(splash);
        }

        // Only the layout manager is set here; the adapter is created on the first call to
        // updateSecondLevel.
        secondLevelList = (RecyclerView) activity.findViewById(ViewIds.second_level_navigation_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.scrollToPosition(0);
        secondLevelList.setLayoutManager(linearLayoutManager);
        secondLevelList.setHasFixedSize(true);

        // The load task runs last, once all views and receivers are in place.
        new SidebarLoadTask(this, sectionStructure, sectionIndex, homeImage, panelCount).execute();
    }

    private void setupMenuViews(int bgColor, Uri homeBgImage) {
        setHomeBackground(bgColor, homeBgImage);
        drawerMenu = (ListView) activity.findViewById(ViewIds.drawer_menu);

        // This colour is used both for the drawer list dividers and for the upper divider.
        secondaryBackgroundColor = appConfig.getColorOrDefault("newsstand-sidebar-secondary-backgroundcolor", Color.parseColor("#ff2c2f34"));
        drawerMenu.setDivider(new ColorDrawable(secondaryBackgroundColor));
        drawerMenu.setDividerHeight(ReaderApplication.dpToPx(1));
        View divider = activity.findViewById(ViewIds.sidebar_upper_divider);
        divider.setBackgroundColor(secondaryBackgroundColor);

        drawerContainer = (LinearLayout) activity.findViewById(ViewIds.drawer_container);

        secondLevelLayout = (LinearLayout) activity.findViewById(ViewIds.second_level_navigation_layout);
        secondLevelLayout.setOnClickListener(new HomeButtonClickListener(this));
    }

    /**
     * Integer.MAX_VALUE means no CMS background colour, in which case the container keeps its
     * layout background. The drawer toggle created here is later used by showFirstPanel and
     * onOptionsItemSelected.
     */
    void setupSidebarAdapter(int cmsBgColor, int cmsTextColor) {
        // Set the adapter for the list view
        sidebarAdapter = new SidebarMenuAdapter(this, cmsTextColor, cmsBgColor);
        drawerMenu.setAdapter(sidebarAdapter);
        // Set the list's click listener
        drawerMenu.setOnItemClickListener(new ItemClickListener(this));

        if (cmsBgColor != Integer.MAX_VALUE) {
            drawerContainer.setBackgroundColor(cmsBgColor);
            drawerMenu.setCacheColorHint(cmsBgColor);
        }

        drawerToggle = new SidebarDrawerToggle(this, activity, drawerLayout, toolbar, StringIds.navigation_drawer_open, StringIds.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    private void setupActionBar() {
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // The custom title layout is inflated into the toolbar's container first, so the title,
        // logo and second-level icon can be found inside it.
        ViewGroup toolbarCustomView = (ViewGroup) toolbar.findViewById(ViewIds.toolbar_custom_view);
        activity.getLayoutInflater().inflate(LayoutIds.actionbar_custom_layout, toolbarCustomView);
        titleView = (PPConfigurableTextView) toolbar.findViewById(ViewIds.actionbar_custom_layout_title);
        titleView.setTextColor(textColor);

        logoView = (ImageView) toolbar.findViewById(ViewIds.actionbar_custom_layout_logo);
        secondLevelIcon = toolbar.findViewById(ViewIds.actionbar_custom_layout_second_level_icon);
    }

    /**
     * The logo replaces the title only when the title image resolves to a file that exists. The
     * icon is reloaded only when the image path differs from lastLogoPath, and clearing
     * lastLogoPath in the else branch forces a reload when a logo comes back. updateSecondLevel
     * runs first because setBackClickListener reads the item count of secondLevelAdapter.
     */
    private void updateTitleAndLogo(String sectionTitle, String panelTitleImage) {
        titleView.setText(sectionTitle);
        updateSecondLevel(getNewsstandSection());

        String logoPath = panelTitleImage != null
                ? PPUtilities.toFileUrl(panelTitleImage)
                : "";
        Uri logoUri = Uri.parse(logoPath);
        File logoFile = new File(logoUri.getPath());
        if (logoFile.exists()) {
            if (!TextUtils.equals(panelTitleImage, lastLogoPath)) {
                MenuIconLoader iconLoader = new MenuIconLoader(activity.getResources(), activity.getAssets());
                BitmapDrawable logoDrawable = iconLoader.loadIcon(logoUri.getPath(), 24);
                logoView.setImageDrawable(logoDrawable);
                lastLogoPath = panelTitleImage;
            }
            logoView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            setBackClickListener(logoView);
        } else {
            lastLogoPath = null;
            titleView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            setBackClickListener(titleView);
        }
    }

    /**
     * A section without second-level entries gets no listener, so tapping its title or logo does
     * nothing.
     */
    private void setBackClickListener(View v) {
        v.setOnClickListener(secondLevelAdapter.getItemCount() > 0 ? new BackClickListener(this) : null);
    }

    /**
     * The layout's visibility decides the direction, so repeated calls alternate between showing
     * and hiding.
     */
    final void toggleSecondLevel() {
        if (secondLevelLayout.getVisibility() == View.VISIBLE) {
            hideSecondLevel();
        } else {
            showSecondLevel();
        }
    }

    /**
     * The layout becomes visible before the list slides in, and the background TransitionDrawable
     * fades in over 200 ms; the layout background must be a TransitionDrawable for this cast to
     * work. setFillAfter keeps the list at its final position.
     */
    private void showSecondLevel() {
        Animation inAnim = AnimationUtils.loadAnimation(activity, AnimIds.second_level_animation_slide_in);
        inAnim.setFillAfter(true);
        secondLevelLayout.setVisibility(View.VISIBLE);
        secondLevelList.startAnimation(inAnim);
        ((TransitionDrawable)secondLevelLayout.getBackground()).startTransition(200);
    }

    /**
     * Visibility is not changed here; the layout stays visible while the list slides out, and what
     * happens at the end is left to SlideOutListener. The background fade runs backwards over 200
     * ms.
     */
    final void hideSecondLevel() {
        Animation outAnim = AnimationUtils.loadAnimation(activity, AnimIds.second_level_animation_slide_out);
        outAnim.setFillAfter(true);
        outAnim.setAnimationListener(new SlideOutListener(this));
        secondLevelList.startAnimation(outAnim);
        ((TransitionDrawable)secondLevelLayout.getBackground()).reverseTransition(200);
    }

    @Override
    protected void showFirstPanel() {
        super.showFirstPanel();

        // drawerToggle must already exist, which requires setupSidebarAdapter to have run.
        drawerToggle.syncState();

        String iconPath = String.format("%s/assets/ui-bars-icon_bak.png", PPUtilities.getHomeFolderPath());
        MenuIconLoader iconLoader = new MenuIconLoader(activity.getResources(), activity.getAssets());
        navigationIcon = iconLoader.loadTintedIcon(iconPath, 24, textColor);

        // If the tinted icon cannot be loaded, the toolbar keeps its current navigation icon.
        if (navigationIcon != null) {
            toolbar.setNavigationIcon(navigationIcon);
        }

        // The home starts on page 0, so its panel name becomes both the title and the newsstand
        // section, and any pending section is cleared.
        scrollToPage(0);
        String sectionName = sectionStructure.getPanelName(0);
        String panelTitleImage = sectionStructure.getPanelTitle(0);
        String sectionTitle = sectionName;
        updateTitleAndLogo(sectionTitle, panelTitleImage);
        setNewsstandSection(sectionName);
        setPendingSection((String) null);
    }

    /**
     * With intro content, IntroActivity opens the intro URL. Without it, tourHelpReceiver is
     * registered again and a closeIntro broadcast is sent instead.
     */
    public void openIntro() {
        if (hasIntroContent) {
            Intent intent = new Intent(activity, IntroActivity.class);
            intent.setData(Uri.parse(introContentUrl));
            activity.startActivity(intent);
        } else {
            localBroadcastManager.registerReceiver(tourHelpReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadTourHelp"));
            localBroadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeIntro"));
        }
    }

    public void openTourHelp() {
        // The preference is only read here, so TourHelpActivity is shown whenever the flag is
        // still false; otherwise a closeTourHelp broadcast is sent.
        boolean showed = activity.getSharedPreferences("Ralsavia", android.content.Context.MODE_PRIVATE).getBoolean("tourhelp_showed", false);

        if (!showed) {
            Intent intent = new Intent(activity, TourHelpActivity.class);
            activity.startActivity(intent);
        } else {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeTourHelp"));
        }
    }

    public void openBanner() {
        // The converted file URL is stored back into advertisingUrl before the activity is
        // started.
        if (!TextUtils.isEmpty(advertisingUrl)) {
            advertisingUrl = PPUtilities.toFileUrl(advertisingUrl);
            Intent intent = new Intent(activity, IntroActivity.class);
            intent.setData(Uri.parse(advertisingUrl));
            activity.startActivity(intent);
        } else {
            // With no banner, introReceiver is registered again and a closeBanner broadcast is
            // sent instead.
            localBroadcastManager.registerReceiver(introReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadIntro"));
            localBroadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeBanner"));
        }
    }

    void setHomeBackground(int bgColor, Uri homeBgImage) {
        ImageView homeBg = (ImageView) activity.findViewById(ViewIds.sidebar_home_background);
        // Integer.MAX_VALUE leaves the layout background in place, and Uri.EMPTY (compared by
        // reference) means there is no image.
        if (bgColor != Integer.MAX_VALUE) {
            homeBg.setBackgroundColor(bgColor);
        }
        if (homeBgImage != Uri.EMPTY) {
            homeBg.setImageURI(homeBgImage);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Pass any configuration change to the drawer toggls
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
        // The splash image is set again only while the splash is still attached to a parent, so
        // the scaled image matches the new configuration.
        FrameLayout oldSplash = (FrameLayout) activity.findViewById(ViewIds.home_sidebar_splash_layout);
        ImageView newSplashImageView;
        if (oldSplash != null && oldSplash.getParent() != null) {
            newSplashImageView = (ImageView) activity.findViewById(ViewIds.home_sidebar_splash_image);
            splashImageLoader.setScaledImage(ReaderApplication.getNullIconId(), newSplashImageView);
        }
        // The navigation icon is applied to the toolbar again after the configuration change.
        if (navigationIcon != null) {
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        // not used
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu and its id-to-URL table are rebuilt every time the menu is prepared.
        menuEntries = menuProvider.buildMenu(menu, appConfig, activity, textColor, 3);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles its own item first; only items it ignores are looked up in
        // menuEntries. An item without a URL stays unhandled. An item with a URL is opened, and
        // the drawer and second level are closed.
        boolean handled = drawerToggle != null && drawerToggle.onOptionsItemSelected(item);
        if (!handled) {
            int id = item.getItemId();
            StringPair stringPair = menuEntries.get(id);
            String url = stringPair != null ? stringPair.first : null;
            if (!TextUtils.isEmpty(url)) {
                Log.d("Reader", "PPSidebarNavigationHelper.onOptionsItemSelected - itemId: " + id + ", url: " + url);
                ReaderApplication.openUrl(activity, url);
                if (drawerLayout != null && drawerContainer != null) {
                    drawerLayout.closeDrawer(drawerContainer);
                }
                hideSecondLevel();
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // -1 stands for a missing PANEL_INDEX extra, in which case the page is not changed.
        int panelIndex = intent.getIntExtra("PANEL_INDEX", -1);
        if (panelIndex != -1) {
            scrollToPage(panelIndex);
        }
    }

    @Override
    public Object getExtra(String key, Object defValue) {
        // The result of super is ignored and defValue is always returned. The "created" key also
        // triggers splash removal when there is no intro content.
        super.getExtra(key, defValue);
        if (key.equals("created")) {
            if (!hasIntroContent) {
                loadPanelSections();
            }
        }

        return defValue;
    }

    public void loadPanelSections() {
        FrameLayout splash = (FrameLayout) drawerLayout.findViewById(ViewIds.home_sidebar_splash_layout);

        // Removal is posted only while the splash is attached and no splash animation has been
        // set. Posting runs it on the UI thread after the current work.
        if ((splash != null) && (splash.getParent() != null)) {
            if (splashAnimation == null) {
                drawerLayout.post(new SplashRemovalRunnable(this, splash));
            }
        }
    }

    /**
     * The splash must hold an ImageView with a BitmapDrawable as its first child. The bitmap is
     * detached from the view before it is recycled, so the view never draws a recycled bitmap, and
     * the splash is removed from its parent last.
     */
    public void removeSplash(FrameLayout splash) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        actionBar.show();
        ImageView splashImageView = (ImageView) splash.getChildAt(0);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        Bitmap bitmap = ((BitmapDrawable) splashImageView.getDrawable()).getBitmap();
        splashImageView.setImageBitmap(null);

        if (bitmap != null) {
            bitmap.recycle();
        }

        ViewParent parent = splash.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(splash);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the active Facebook session, if there is one.
        Session activeSession = Session.getActiveSession();
        if (activeSession != null) {
            activeSession.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        ((AppContext) activity.getApplication()).removeArchiveListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();

        // splashTimeoutReceiver is not among these four.
        unregisterReceiver(bannerReceiver);
        unregisterReceiver(introReceiver);
        unregisterReceiver(tourHelpReceiver);
        unregisterReceiver(firstContentReceiver);
        receiversDetached = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // These three receivers are registered again, as are the archive listener and the
        // pre-Honeycomb item listener, and live events are reloaded on each pause.
        localBroadcastManager.registerReceiver(bannerReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadBanner"));
        localBroadcastManager.registerReceiver(introReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadIntro"));
        localBroadcastManager.registerReceiver(tourHelpReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadTourHelp"));

        ((AppContext) activity.getApplication()).addArchiveListener(this);

        // Set the list's click listener only for versions before HONEYCOMB.
        refreshItemListener();

        loadLiveEvents();
    }

    /**
     * Runs after the splash sequence timed out: the home is shown, so a splash still covering it
     * is removed.
     */
    public void showSplashIfNeeded() {
        FrameLayout splash = (FrameLayout) drawerLayout.findViewById(ViewIds.home_sidebar_splash_layout);
        if (splash != null && splash.getParent() != null) {
            removeSplash(splash);
        }
    }

    /**
     * Clears the selected section before the sections are listed again; the new adapter sets
     * currentSectionId from the current panel.
     */
    final void resetSidebar() {
        // Index 0 and a null section id are the state before a section is chosen.
        selectedSectionIndex = 0;
        currentSectionId = null;
    }

    /**
     * Redraws the section list with the structure as it is now.
     */
    final void refreshSidebar() {
        if (sidebarAdapter != null) {
            sidebarAdapter.notifyDataSetChanged();
        }
        refreshItemListener();
    }

    final void refreshItemListener() {
        // The click listener is re-attached only on versions before Honeycomb; on later versions
        // the one set in setupSidebarAdapter stays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (drawerMenu != null) {
                drawerMenu.setOnItemClickListener(new ItemClickListener(this));
            }
        }
    }

    private void loadLiveEvents() {
        PPConfiguration appConfiguration = PPConfiguration.getInstance();
        // When the live-events URL is not configured, no task is started; otherwise its parameters
        // are replaced before loading.
        String liveEventsUrl = appConfiguration.getValueWithDefault("newsstand-live-events-data-url", null);
        if (liveEventsUrl != null) {
            liveEventsUrl = PPUtilities.replaceParameters(liveEventsUrl);
            new LiveEventsLoadTask(this).execute(liveEventsUrl);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /*** Listener methods ***/

    @Override
    public void bindLoginClick(SocialProfileFragment panels) {
        panelStructure = panels;
        if (!updatePending) {
            // PanelsLoadedRunnable is posted to the UI thread because this callback may arrive on
            // another thread.
            activity.runOnUiThread(new PanelsLoadedRunnable(this));
        }
    }

    @Override
    public void onLoggedOut() {
        // sidebarAdapter must exist before this callback arrives.
        sidebarAdapter.notifyDataSetChanged();
        refreshItemListener();
        updatePending = false;
    }

    final void loadSectionNames() {
        if (appConfig != null) {
            // Panels 1 to 200 are checked and empty entries skipped. Entries for the same number
            // are overwritten, and old numbers are never cleared.
            for (int i = 1; i < 201; i++) {
                String section = appConfig.getValue("newsstand-panel-" + i + "-section");

                if (!TextUtils.isEmpty(section)) {
                    sectionNames.put(i, section);
                }
            }
        }
    }

    @Override
    public void deliver(List<String> sections) {
        String currentSection = getNewsstandSection();
        String pendingSection = getPendingSection();
        // A quiet refresh happens only when neither the current section nor a non-empty pending
        // section is among the changed ones. For example, with current "News", no pending section
        // and changes ["Sport"], the home updates in the background, while changes ["News"] show
        // the update button.
        if (!sections.contains(currentSection) && (TextUtils.isEmpty(pendingSection) || !sections.contains(pendingSection))) {
            Logger.debug("PPSidebarNavigationHelper.onStructureUpdate - current section [" + currentSection + "] has not changed, but other does. transparent update");
            appConfig.addListener(new StructureRefreshRunnable(this));
            HtmlCache.updateHomeAsync(new EmptyRequestCallbacks());
        } else {
            Logger.debug("PPSidebarNavigationHelper.onStructureUpdate - current section [" + currentSection + "] has changed. reload on first of this section");
            showUpdateButton();
        }
    }

    /**
     * The button is made visible, given its icon from the home folder's assets, and wired to
     * UpdateButtonClickListener.
     */
    private void showUpdateButton() {
        View panelsUpdateButton = activity.findViewById(ViewIds.panels_update_button_layout);
        panelsUpdateButton.setVisibility(View.VISIBLE);
        ImageView updateIcon = (ImageView) panelsUpdateButton.findViewById(ViewIds.panels_update_button_icon);
        String path = String.format("%s/assets/ui-panels-update-button-icon.png", PPUtilities.getHomeFolderPath());
        MenuIconLoader iconLoader = new MenuIconLoader(activity.getResources(), activity.getAssets());
        BitmapDrawable drawable = iconLoader.loadIcon(path, 24);
        updateIcon.setImageDrawable(drawable);
        panelsUpdateButton.setOnClickListener(new UpdateButtonClickListener(this, panelsUpdateButton));
    }

    @Override
    public void openSection(String panelId) {
        hideSecondLevel();
        openPanelUrl(panelId);
        currentPanelUrl = panelId;
    }

    /**
     * Returns true only when the URL is non-empty and is opened wrapped in the androidPanelUrl
     * scheme. A URL with a non-empty ppbt parameter, or one starting with "mailto:", is opened
     * unchanged and returns false; an empty URL opens nothing and returns false.
     */
    final boolean openPanelUrl(String panelUrl) {
        boolean openPanel = true;

        if (!TextUtils.isEmpty(panelUrl)) {
            String passthroughValue = PPUtilities.getUrlParameter(panelUrl, "ppbt");
            if (!TextUtils.isEmpty(passthroughValue) || panelUrl.startsWith("mailto:")) {
                openPanel = false;
            } else {
                panelUrl = PPUtilities.replaceToken("ralsavia://androidPanelUrl?panelUrl={panelUrl}", "{panelUrl}", panelUrl, true);
            }
            ReaderApplication.openUrl(activity, panelUrl, new PanelUrlCallback(this));
        } else {
            openPanel = false;
        }

        return openPanel;
    }

    final void showMissingSectionMessage() {
        // Both texts fall back to built-in defaults, and the dialog is posted to the UI thread.
        String text = appConfig.getValueWithDefault("configuration-update-missing-section-message", "Questa sezione non esiste più. Verrai riportato alla sezione principale.");
        String title = appConfig.getValueWithDefault("configuration-update-missing-section-title", "Contenuti aggiornati");
        String neutral = activity.getString(StringIds.ok);
        activity.runOnUiThread(new MissingSectionDialog(this, text, title, neutral));
    }

    /* ----- Page Listener ----- */

    @Override
    protected void scrollToPage(int position) {
        super.scrollToPage(position);

        // After scrolling, the drawer is unlocked and closed so that it does not cover the new
        // page.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (drawerContainer != null) {
                drawerLayout.closeDrawer(drawerContainer);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // sectionStructure.findPanelIndexBefore maps the page to a panel, and that panel's name
        // and title image become the title.
        int index = sectionStructure.findPanelIndexBefore(position);
        String sectionName = sectionStructure.getPanelName(index);
        String panelTitleImage = sectionStructure.getPanelTitle(index);
        String sectionTitle = sectionName;
        String currentSection = getNewsstandSection();

        // This check uses the section from before this page change.
        boolean pageIsSecondLevel = sectionStructure.hasSecondLevelPanel(currentSection, position);

        // A page in another section that is not a second-level page of the current section
        // switches the section and reselects it in the sidebar. A second-level page only records
        // its name as pending, and in every case the title and logo are refreshed.
        if (!sectionName.equals(currentSection) && !pageIsSecondLevel) {
            setNewsstandSection(sectionName);
            setPendingSection((String) null);
            selectedSectionIndex = sidebarAdapter.indexOf(sectionName);
            sidebarAdapter.notifyDataSetChanged();
            refreshItemListener();
            currentPanelUrl = null;
        } else if (pageIsSecondLevel) {
            setPendingSection(sectionName);
        }

        updateTitleAndLogo(sectionTitle, panelTitleImage);
    }

    private void updateSecondLevel(String sectionName) {
        List<SectionItem> secondLevelPanels = sectionStructure.getSecondLevelPanels(sectionName);
        // The icon is shown only when the section has second-level panels. The adapter then
        // removes untitled entries from this same list.
        setSecondLevelIconVisible(!secondLevelPanels.isEmpty());
        if (secondLevelAdapter == null) {
            secondLevelAdapter = new SectionListAdapter(secondLevelPanels, this);
            secondLevelList.setAdapter(secondLevelAdapter);
        } else {
            secondLevelAdapter.setSections(secondLevelPanels);
            secondLevelAdapter.notifyDataSetChanged();
        }
    }

    private void setSecondLevelIconVisible(boolean visible) {
        // INVISIBLE hides the icon but keeps its space in the toolbar layout.
        int icoAlpha = visible ? View.VISIBLE : View.INVISIBLE;
        if (secondLevelIcon != null) {
            secondLevelIcon.setVisibility(icoAlpha);
        }
    }

}
