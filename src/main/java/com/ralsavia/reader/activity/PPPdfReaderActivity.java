/*
 * Hosts the PDF issue reader: it works out which issue to open from saved state, the launch intent
 * or a JSON file on disk, then starts loading it through the PDF page cache loader and the cache
 * listener. Download progress arrives through onOffsetChanged, which sets the loaded flag at 100
 * percent and detaches the listener. onResume reads that flag to decide between re-registering for
 * progress and loading the issue directly. The activity also serves as the page source behind the
 * thumbnail adapters and the reader controls, and its lifecycle methods attach and detach the ad
 * plugin and clear pending page cache requests.
 */
package com.ralsavia.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.R;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.advertising.AdPlugin;
import com.ralsavia.reader.ads.BannerFactory;
import com.ralsavia.reader.advertising.DefaultBannerAd;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.advertising.cache.BannerAdBase;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.IndexedLabel;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.Annotation;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.cache.IssuePage;
import com.ralsavia.reader.activity.folioreader.adapter.PdfThumbnailAdapter;
import com.ralsavia.reader.activity.folioreader.adapter.ThumbnailAdapter;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderCallbacks;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.ui.ReaderPresenter;
import com.ralsavia.reader.ui.ReaderType;
import com.ralsavia.reader.ui.TouchDispatcher;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.PageOffsetListener;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.util.pdfcache.PdfCache;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;
import com.ralsavia.reader.view.PPReaderView;
import com.ralsavia.reader.view.PageView;
import com.ralsavia.reader.view.touch.AnnotationClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate passes this object to ReaderPresenter several times over, and both thumbnail adapters
 * receive it as their data source. The controls and the adapters therefore read page data through
 * the PageSource methods below.
 */
public class PPPdfReaderActivity extends ReaderActivity implements PageChangeListener, PageSource, ReaderCallbacks, PageOffsetListener {
    /**
     * Set in onCreate and again in onResume. onDestroy clears it only when it still refers to this
     * activity, so a newer reader is not lost when an older one is destroyed.
     */
    private static PPPdfReaderActivity instance;
    /**
     * Holds a configuration that pageController rejected with IllegalStateException.
     * onResumeFragments applies it once and clears it.
     */
    private Configuration pendingConfiguration;
    /**
     * Only onOffsetChanged sets this to true, once completed reaches 100. onResume reads it to
     * decide whether progress must still be listened for.
     */
    private boolean loaded;
    private ImageView autopilotButton;
    /**
     * Created in setupControls from the issue and readerView. hideOverlay, updateOverlay and
     * setOverlayEnabled dereference it, so they need setupControls to have run first.
     */
    private AnnotationClickListener pageFlipController;
    private ImageView nextButton;
    private ImageView previousButton;
    View navigationButton;
    private BaseAdapter adapter;
    private ImageView menuButton;
    PdfCache issueDownloader;
    View menuButtonsView;
    CacheListener issueManager;
    MenuIconLoader imageCache;
    Issue issue;
    PPReaderView readerView;
    ReaderControls pageController;
    /**
     * Cache keys of thumbnail fetches already started. loadThumbnail checks this list before
     * fetching, so repeated requests for a missing thumbnail start only one download. The key is
     * also handed to that fetch's callback.
     */
    final List<String> pendingThumbnails = new ArrayList<String>();
    private final BannerFactory bannerFactory = new BannerFactory();
    /**
     * Starts as a DefaultBannerAd so that onStop and onResume can call detach and attach even when
     * setupAdvertising never chose a plugin by scheme.
     */
    private AdPlugin adPlugin = new DefaultBannerAd();
    /**
     * Set by loadIssue. The next onResume skips readerView.refresh once, because a fresh issue
     * load is already under way, and then resets the flag.
     */
    private boolean issueRequested = false;

    public static PPPdfReaderActivity getInstance() {
        return instance;
    }

    @Override
    public Issue getIssue() {
        return issue;
    }

    /**
     * The issue counts as the same only when both ids match ignoring case. A request for "a"/"7"
     * while "A"/"7" is open just turns the page with animation. Any other request, or no open
     * issue, starts a full load.
     */
    public void openIssue(String publicationId, String issueId, int pageNumber, String reason) {
        Log.d("Ralsavia", "PPPdfReaderActivity.setIssue - " + publicationId + "/" + issueId + "/" + pageNumber);
        pageController.setChromeVisible(true);
        if (issue == null
                || !publicationId.equalsIgnoreCase(issue.getPublicationId())
                || !issueId.equalsIgnoreCase(issue.getIssueId())) {
            // The same flag decides both the interstitial here and whether the load callback shows
            // ads.
            boolean shouldShowAds = ReaderApplication.getInstance().isDownloading();
            if (shouldShowAds)
                PPInterstitialAdActivity.maybeShow(this, true);

            pageController.showDownloadPanel(publicationId, issueId);
            // The bitmap cache is cleared before a new loader is made, so pages of the previous
            // issue are not reused. The listener is registered before issueManager is told to
            // complete, so progress reaches onOffsetChanged from the start.
            PdfPageCache cache = PdfPageCache.getInstance();
            cache.clearBitmapCache();
            issueDownloader = cache.initLoader(getApplication());
            issueDownloader.addListener((PageOffsetListener) this);
            issueManager.onFileUpdated(publicationId, issueId);
            IssueLoadCallback callback = new IssueLoadCallback(this, pageNumber, reason, shouldShowAds, this);
            issueManager.onComplete(callback);
        } else {
            readerView.goToPage(pageNumber, true);
            pageController.onPageTurned();
        }
    }

    @Override
    public void reload() {
        // getCurrentPageIndex is the reader's page number minus one.
        readerView.invalidatePage(getCurrentPageIndex());
    }

    /**
     * Needs issue and readerView to be set, because the annotation listener is built from both.
     * Each button appears only if its icon loads. The autopilot button is wired only when the
     * article-autopilot setting is true.
     */
    final void setupControls() {
        setupButton(nextButton, "ui-page-flip-button-next", new NextPageClickListener(this));
        setupButton(previousButton, "ui-page-flip-button-previous", new PreviousPageClickListener(this));
        setupButton(menuButton, "ui-page-flip-button-menu", new ToolbarClickListener(this));
        pageFlipController = new AnnotationClickListener(getCenterPoint(), readerView, issue);
        if (PPConfiguration.getInstance().getBoolean("article-autopilot"))
            setupButton(autopilotButton, "ui-page-flip-button-autopilot", pageFlipController);

        navigationButton.getViewTreeObserver().addOnGlobalLayoutListener(new OrientationLayoutListener(this));
        menuButtonsView.getViewTreeObserver().addOnGlobalLayoutListener(new SecondaryOrientationLayoutListener(this));
    }

    /**
     * If no icon is found, the button keeps its layout visibility and gets no click listener.
     */
    private void setupButton(ImageView buttonView, String configKey, View.OnClickListener onClickListener) {
        BitmapDrawable drawable = imageCache.loadIcon(configKey, -1);
        if (drawable != null) {
            buttonView.setImageDrawable(drawable);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void dismiss() {
        PPConfiguration config = PPConfiguration.getInstance();
        // The setting defaults to "false", so the flip buttons are hidden during a full-page
        // interstitial unless the configuration asks for them. hideInterstitial makes them visible
        // again.
        boolean showButtons = config.getBooleanWithDefault("advertising-interstitial-fullpage-show-flipbuttons", "false");
        if (!showButtons)
            navigationButton.setVisibility(View.INVISIBLE);

        super.dismiss();
    }

    @Override
    public void hideInterstitial(boolean requestNextIssue) {
        navigationButton.setVisibility(View.VISIBLE);
        super.hideInterstitial(requestNextIssue);
    }

    /**
     * Shows the spinner while a visible page is not drawn yet. In portrait only the child at
     * pageNumber - 1 is checked. In landscape both children of the spread are checked, and the
     * spinner stays hidden unless both are PageViews.
     */
    public void updateProgressBar() {
        boolean shouldBeVisible = false;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            PageView leftPage = (PageView) readerView.getChildAt(readerView.getPageNumber() - 1);
            if (leftPage != null && !leftPage.isDrawn())
                shouldBeVisible = true;
        } else {
            View leftPage = readerView.getChildAt(readerView.getPageNumber() - 1);
            View rightPage = readerView.getChildAt(readerView.getPageNumber());
            if (leftPage instanceof PageView && rightPage instanceof PageView) {
                boolean leftLoading = !((PageView) leftPage).isDrawn();
                boolean rightLoading = !((PageView) rightPage).isDrawn();
                if (leftLoading || rightLoading)
                    shouldBeVisible = true;
            }
        }
        int visibility = shouldBeVisible ? View.VISIBLE : View.GONE;

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.reader_activity_progress_bar);
        progressBar.setVisibility(visibility);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Centres the bar and lifts it by a fixed amount: 60 px in portrait, 20 px in
            // landscape. For example, a 1080 px wide display and a 100 px wide bar give a left
            // margin of 540 - 50 = 490.
            layoutParams.setMargins((width / 2) - (progressBar.getWidth() / 2), (height / 2) - (progressBar.getHeight() / 2) - 60, 0, 0);
        } else {
            layoutParams.setMargins((width / 2) - (progressBar.getWidth() / 2), (height / 2) - (progressBar.getHeight() / 2) - 20, 0, 0);
        }
        progressBar.setLayoutParams(layoutParams);
    }

    public void goToPage(int pageNumber, boolean animated) {
        // Chrome is shown before navigating, matching what openIssue does.
        pageController.setChromeVisible(true);
        readerView.goToPage(pageNumber, animated);
    }

    @Override
    public String getIssueTitle() {
        // Returns the issue's publication id, or null while no issue is set. loadThumbnail uses it
        // as the first part of the cache key.
        return issue != null ? issue.getPublicationId() : null;
    }

    @Override
    public String getIssueId() {
        return issue != null ? issue.getTitle() : null;
    }

    @Override
    public List<IndexedLabel> getSections() {
        return issue != null ? issue.getEntries() : new ArrayList<IndexedLabel>();
    }

    @Override
    public String getPageName(int index) {
        return issue != null ? issue.getThumbnailUrl() : "";
    }

    @Override
    public String getPageLabel(int position) {
        return getIssueTitle();
    }

    @Override
    public String getPageHtml(int index) {
        return getString(R.string.page_name) + " " + (index + 1);
    }

    @Override
    public String getPageStyle(int position) {
        return "";
    }

    /**
     * Has no null check, so it needs an open issue.
     */
    @Override
    public int getPageCount2() {
        return issue.getPageCount();
    }

    @Override
    public Object getPageObject(int index) {
        // The adapters pass 0-based indexes, while the issue numbers pages from 1.
        return issue.getPageAt(index + 1);
    }

    /**
     * Uses the pre-rendered preview JPEG when one exists. Otherwise it first queues the scaled
     * thumbnail fetch, then asks for a 70 by 70 one. The result is null until that one has been
     * downloaded.
     */
    @Override
    public Uri getPageUri(int index) {
        Uri uri;
        int pageNumber = index + 1;
        File previewFile = getPreviewFile(pageNumber);
        if (previewFile.exists()) {
            uri = Uri.fromFile(previewFile);
        } else {
            // requires creation
            getScaledThumbnailUri(pageNumber);
            uri = loadThumbnail(pageNumber, 70, 70);
        }
        return uri;
    }

    /**
     * Builds base + "thumbs/" + the page number padded to three digits, so page 7 gives base +
     * "thumbs/007.jpg". The base is joined without a separator and must end with one. If the
     * lookup throws a NullPointerException, the empty-path file made at the start is returned
     * instead.
     */
    private File getPreviewFile(int pageNumber) {
        File result = new File("");
        try {
            PageCache cache = PageCache.getInstance();
            String base = cache.getFilesDirectory(issue);
            String preview = String.format("%s%s/%03d.jpg", base, "thumbs", pageNumber);
            result = new File(preview);
        } catch (NullPointerException e) {
            Log.d("Ralsavia", String.format("PPPdfReaderActivity.getPreviewFileForPage - no preview available for page %d", pageNumber));
        }
        return result;
    }

    /**
     * The key combines the publication id, the issue id, the page number and the requested size.
     * When the file is cached, its Uri is returned. Otherwise a fetch is started unless one with
     * the same key is pending, and the method returns null. buildCacheKey takes height before
     * width, while fetchImage takes width before height.
     */
    private Uri loadThumbnail(int pageNumber, int pageHeight, int pageWidth) {
        PdfPageCache pdfCache = PdfPageCache.getInstance();
        PageCache bitmapCache = PageCache.getInstance();
        String key = pdfCache.buildCacheKey(getIssueTitle(), getAuthor(), pageNumber, pageHeight, pageWidth, null);
        File file = bitmapCache.getPageFile(key, issue);
        Uri uri = null;
        if (file != null && file.exists()) {
            uri = Uri.fromFile(file);
        } else if (!pendingThumbnails.contains(key)) {
            pendingThumbnails.add(key);
            bitmapCache.fetchImage(getIssueTitle(), getAuthor(), pageNumber, pageWidth, pageHeight, new DownloadCleanupCallback(this, key));
        }
        return uri;
    }

    @Override
    public Uri getPageThumbUri(int index) {
        int pageNumber = index + 1;
        File previewFile = getPreviewFile(pageNumber);

        // The same preview-first rule as getPageUri, but the fallback is the aspect-scaled
        // thumbnail.
        return previewFile.exists() ? Uri.fromFile(previewFile) : getScaledThumbnailUri(pageNumber);
    }

    /**
     * Returns Uri.EMPTY when no issue is open, and null while the thumbnail is still downloading.
     */
    private Uri getScaledThumbnailUri(int pageNumber) {
        Uri uri = Uri.EMPTY;
        if (issue != null) {
            // 125 by 166 is the base box; computeThumbSize keeps one side of it and scales the
            // other.
            int width = 125;
            int height = 166;
            int[] adjustedSizes = computeThumbSize(width, height, issue.getPageAt(pageNumber));
            uri = loadThumbnail(pageNumber, adjustedSizes[1], adjustedSizes[0]);
        }
        return uri;
    }

    /**
     * Wide pages keep the box height and scale the width; tall or square pages keep the box width
     * and scale the height. For example, 800x600 bounds give ratio 166/600 and width 221, so [221,
     * 166]. 600x900 bounds give ratio 125/600 and height 187, so [125, 187]. Index 0 holds the
     * width and index 1 the height.
     */
    private int[] computeThumbSize(int width, int height, IssuePage issuePage) {
        int newWidth = width;
        int newHeight = height;
        int[] adjustedSizes = new int[2];
        Rect bounds = issuePage.getBounds();
        int rawWidth = bounds.width();
        int rawHeight = bounds.height();
        if (rawWidth > rawHeight) {
            float ratio = (float) newHeight / rawHeight;
            newWidth = (int) (rawWidth * ratio);
        } else {
            float ratio = (float) newWidth / rawWidth;
            newHeight = (int) (rawHeight * ratio);
        }
        adjustedSizes[0] = newWidth;
        adjustedSizes[1] = newHeight;
        return adjustedSizes;
    }

    @Override
    public int getPageIndex(int position) {
        return position;
    }

    @Override
    public int getCurrentPage() {
        return issue != null ? issue.getPageCount() : 0;
    }

    @Override
    public Object getPageData(int pageNumber) {
        // Converts from the 0-based index to the issue's 1-based page number.
        return issue.getPageAt(pageNumber + 1);
    }

    @Override
    public Uri getPageIconUri(int pageNumber) {
        return getPageUri(pageNumber);
    }

    @Override
    public String getPageKey(int pageNumber) {
        return getPageName(pageNumber);
    }

    @Override
    public String getPageTitle(int position) {
        return getPageHtml(position);
    }

    @Override
    public String getAuthor() {
        // Returns the issue id. It is the second part of every thumbnail cache key.
        return issue != null ? issue.getIssueId() : null;
    }

    @Override
    public String getPublication() {
        return issue != null ? issue.getThumbnailUrl() : null;
    }

    @Override
    public Uri getCoverUri() {
        return issue.getGalleryUri();
    }

    @Override
    public Uri getBaseUri() {
        return issue.getPreviewUri();
    }

    /**
     * Clearing the issue first makes openIssue treat the request as new, so the issue is reloaded
     * even when the ids match the one already open.
     */
    @Override
    public void openIssue(String publicationId, String issueId, int pageNumber) {
        issue = null;
        loadIssue(publicationId, issueId, pageNumber, "");
    }

    @Override
    public ReaderControls getPageFragment() {
        return pageController;
    }

    @Override
    public PageSource getIndexFragment() {
        return this;
    }

    @Override
    public BaseAdapter getThumbnailAdapter() {
        // Built lazily here. onConfigurationChanged and onPageReset replace it, because the
        // display type or the page data may have changed.
        if (adapter == null)
            adapter = createAdapter(PPUtilities.getDisplayType(this));
        return adapter;
    }

    /**
     * Treated as 1-based throughout: getCurrentPageIndex subtracts one, and -1 means there is no
     * reader view.
     */
    public int getCurrentPageNumber() {
        return readerView != null ? readerView.getPageNumber() : -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ReaderEventRouter.inject(this);

        // The TOPFIXED style uses the plain layout; every other style uses the overlay layout.
        TopBarMode toolbarStyle = getToolbarStyle("pdf");
        if (toolbarStyle == TopBarMode.TOPFIXED) {
            setContentView(R.layout.reader_activity);
        } else {
            setContentView(R.layout.reader_activity_overlay);
        }

        readerView = (PPReaderView) findViewById(R.id.reader_view);

        LinearLayout toolsContent = (LinearLayout) findViewById(R.id.toolscontent);
        readerView.setDrawer(toolsContent);
        // The views and the controls must exist before restoreState or handleIntent run below,
        // because loadIssue goes on to openIssue, which uses both pageController and readerView.
        pageController = new ReaderPresenter(ReaderType.TYPE_PDF, toolbarStyle, this, this, this, appConfig);

        navigationButton = findViewById(R.id.issue_navigation_button);
        menuButtonsView = findViewById(R.id.issue_menu_buttons);
        nextButton = (ImageView) findViewById(R.id.ui_page_flip_button_next);
        previousButton = (ImageView) findViewById(R.id.ui_page_flip_button_prev);
        autopilotButton = (ImageView) findViewById(R.id.ui_page_flip_button_autopilot);
        menuButton = (ImageView) findViewById(R.id.ui_page_flip_button_menu);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            Intent intent = getIntent();
            handleIntent(intent);
        }
    }

    /**
     * Gives a single page number in portrait or on the first page. In landscape it gives the
     * spread, so index 4 yields "5-6". When zoomed, it gives the page under the screen centre
     * instead.
     */
    @Override
    protected String getIssueName() {
        int leftPageIndex = getCurrentPageIndex();
        String issueName;
        if (leftPageIndex != 0 && this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (readerView.isZoomed()) {
                PointF centerPoint = getCenterPoint();
                issueName = String.valueOf(readerView.getPageNumberAt(centerPoint));
            } else {
                issueName = String.valueOf(leftPageIndex + 1) + "-" + String.valueOf(leftPageIndex + 2);
            }
        } else {
            issueName = String.valueOf(leftPageIndex + 1);
        }
        return issueName;
    }

    public PointF getCenterPoint() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dMetrics = new DisplayMetrics();
        display.getMetrics(dMetrics);
        // The pixel sizes are halved with integer division before being stored as floats.
        PointF centerPoint = new PointF(dMetrics.widthPixels / 2, dMetrics.heightPixels / 2);
        return centerPoint;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String publicationId = intent.getStringExtra("READER_INTENT_PUBLICATION_ID");
        String issueId = intent.getStringExtra("READER_INTENT_ISSUE_ID");
        // A missing page extra becomes 0. Missing ids arrive as null, which makes loadIssue fall
        // back to the saved reader info.
        int pageNumber = intent.getIntExtra("READER_INTENT_PAGE_NUMBER", 0);
        String reason = intent.getStringExtra("READER_INTENT_PURCHASE_REASON");
        loadIssue(publicationId, issueId, pageNumber, reason);
    }

    private void restoreState(Bundle savedInstanceState) {
        String publicationId = savedInstanceState.getString("publicationId");
        // Reads the ids, page and reason from the bundle and then loads exactly as for a launch
        // intent.
        String issueId = savedInstanceState.getString("isseuId");
        int pageNumber = savedInstanceState.getInt("pageNumber");
        String reason = savedInstanceState.getString("purchaseReason");
        loadIssue(publicationId, issueId, pageNumber, reason);
    }

    private void loadIssue(String publicationId, String issueId, Integer pageNumber, String reason) {
        // Banner ads are set up only while the application reports it is downloading.
        if (ReaderApplication.getInstance().isDownloading())
            setupAdvertising();
        Log.v("Ralsavia", "PPPdfReaderActivity.onCreate - @" + Integer.toHexString(this.hashCode()) + ", " + publicationId + "/" + issueId + "/" + pageNumber);

        // The file fallback applies only when both ids are null. If the JSON cannot be parsed, the
        // error is printed and the ids stay null when openIssue is called.
        if (publicationId == null && issueId == null) {
            File readerInfo = new FileHelper((Context) ReaderApplication.getInstance()).getFileInDir("Reader", "infoReader.json");
            String jsonString = PPUtilities.readFileUtf8(readerInfo.getAbsolutePath());
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                publicationId = jsonObject.getString("READER_INTENT_PUBLICATION_ID");
                issueId = jsonObject.getString("READER_INTENT_ISSUE_ID");
                pageNumber = jsonObject.getInt("READER_INTENT_PAGE_NUMBER");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Saves the ids and page so that a later launch without them can reopen this issue
            // from infoReader.json.
            new SaveReaderInfoTask(this).execute(publicationId, issueId, pageNumber.toString());
        }
        openIssue(publicationId, issueId, pageNumber, reason);
        // Set after openIssue so that the following onResume skips its refresh.
        issueRequested = true;
    }

    /**
     * Reads banner settings from query parameters of the configured URL. Width, height and refresh
     * are parsed without defaults; interval defaults to 0, padding to 5, background vertical
     * padding to 0, and backgroundcolor gets a "#" prefix.
     */
    private void setupAdvertising() {
        PPConfiguration cfg = PPConfiguration.getInstance();
        Assert.assertNotNull(cfg);
        String bannerUrl = cfg.getValue("advertising-banner-url");
        if (bannerUrl != null) {
            int bannerWidth = 0;
            int bannerHeight = 0;
            int refreshRate = 0;
            int hpadding = 0;
            int vpadding = 0;
            String backgroundColor = "";
            int backgroundVerticalPadding = 0;
            try {
                bannerWidth = Integer.parseInt(PPUtilities.getUrlParameter(bannerUrl, "width"));
                bannerHeight = Integer.parseInt(PPUtilities.getUrlParameter(bannerUrl, "height"));
                refreshRate = Integer.parseInt(PPUtilities.getUrlParameter(bannerUrl, "refresh"));
                vpadding = (PPUtilities.getUrlParameter(bannerUrl, "interval") == null) ? 0 : Integer.parseInt(PPUtilities.getUrlParameter(bannerUrl, "interval"));
                hpadding = (PPUtilities.getUrlParameter(bannerUrl, "padding") == null) ? 5 : Integer.parseInt(PPUtilities.getUrlParameter(bannerUrl, "padding"));
                backgroundColor = (PPUtilities.getUrlParameter(bannerUrl, "backgroundcolor") == null) ? "" : String.format("#%s", PPUtilities.getUrlParameter(bannerUrl, "backgroundcolor"));
                backgroundVerticalPadding = (PPUtilities.getUrlParameter(bannerUrl, "backgroundverticalpadding") == null) ? 0 : Integer.parseInt(PPUtilities.getUrlParameter(bannerUrl, "backgroundverticalpadding"));
            } catch (Exception ex) {
                Log.e("Ralsavia", "PPPdfReaderActivity.setupAdvertising() - error in banner url params: ", ex);
            }
            // A banner is shown only when both sizes are positive.
            if ((bannerWidth > 0) && (bannerHeight > 0)) {
                Uri bannerUri = Uri.parse(bannerUrl);
                String host = bannerUri.getScheme();
                RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.reader_root);
                // The plugin is chosen by the URL scheme, which is what the local named host
                // holds.
                adPlugin = bannerFactory.createForScheme(host);
                adPlugin.showBanner(this, bannerContainer, bannerUrl, bannerWidth, bannerHeight, hpadding, 5, refreshRate, vpadding, backgroundColor, backgroundVerticalPadding);
                // Reserves room for the banner below the pages. For example, a 50 px high banner
                // with padding 5 gives 5 * 2 + 50 = 60.
                this.readerView.setBottomBannerHeight(hpadding * 2 + bannerHeight);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Needs issueDownloader to be set, and only the new-issue branch of openIssue assigns it.
        // Detaching the listener here stops progress reaching a stopped activity; onResume adds it
        // back if loading is unfinished.
        adPlugin.detach(this);

        ReaderApplication.onActivityPaused(this);

        issueDownloader.removeListener(this);
        PdfPageCache.getInstance().clearRequests();

        if (issue != null) {
            String thePublication = issue.getPublicationId();
            String theIssue = issue.getIssueId();
            int pageNumber = readerView != null ? readerView.getPageNumber() : -1;
            Log.v("Ralsavia", "PPPdfReaderActivity.onPause - @" + Integer.toHexString(this.hashCode()) + ", " + thePublication + "/" + theIssue + "/" + pageNumber);
        }

        currentPagesHelper.close();
        if (readerView != null) readerView.pause();

        // Requests are cleared a second time, after the reader view has been paused.
        PdfPageCache.getInstance().clearRequests();
        super.onStop();
    }

    @Override
    protected void onResume() {
        adPlugin.attach(this);

        ReaderApplication.onActivityResumed(this);
        instance = this;

        // Refresh is skipped right after loadIssue, which has already requested the pages.
        if (!issueRequested && readerView != null) {
            readerView.refresh();
        }
        issueRequested = false;

        Log.v("Ralsavia", "PPPdfReaderActivity.onResume - @" + Integer.toHexString(this.hashCode()) + ", " + getIssueTitle() + "/" + getAuthor() + "/" + getCurrentPageNumber());

        IssueArchive archive = ReaderApplication.getInstance().getSessionManager();
        boolean wasDownloaded = issue != null && archive.hasIssue(issue.getPublicationId(), issue.getIssueId());

        // While the issue is neither loaded nor in the archive, the listener is registered again
        // to keep receiving progress. Otherwise the issue is loaded directly and 100 percent is
        // reported, which sets loaded and removes the listener.
        if (!loaded && !wasDownloaded) {
            issueDownloader.addListener((PageOffsetListener) this);
        } else {
            if (issue != null) {
                loadIssue(issue);
                cancelLoading();
                onOffsetChanged(100, 0.0f, 0.0f);
            }
        }

        // With the toolbar hidden, immersive mode is entered again on return.
        if (!pageController.isToolbarVisible()) {
            setImmersiveMode();
        }

        if (readerView != null)
            readerView.resume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The controls get the first chance to consume back, for instance to close a panel.
        if (!pageController.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        PdfPageCache.getInstance().clearRequests();
        PdfPageCache.getInstance().clearQueueForIssue(issue);
        ReaderApplication.stopAudio();
        if (readerView != null) {
            readerView.destroy();
        }
        super.onDestroy();
        // Another reader may already have replaced instance; only a self-reference is cleared.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle ostate) {
        // Stores the 0-based index under "pageNumber".
        ostate.putInt("pageNumber", this.getCurrentPageIndex());
        super.onSaveInstanceState(ostate);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while zoomed animates the reader to scale 1.0 and is consumed, so it does not leave
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && readerView != null && readerView.isZoomed()) {
            readerView.zoomToScale(1.0f, true, 200);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both button groups are repositioned for the new orientation.
        setFlipButtonPosition(navigationButton, newConfig.orientation);
        setFlipButtonPosition(menuButtonsView, newConfig.orientation);

        if (readerView != null) {
            int pageNumber = readerView.getPageNumber();
            // Snaps to the current page on the next layout, so the rotation does not land on
            // another page. The drawer is moved to 0, and the adapter is rebuilt for the display
            // type.
            readerView.setSnapToPageOnLayoutChanged(pageNumber);
            readerView.requestLayout();
            readerView.moveDrawer(0);

            adapter = createAdapter(PPUtilities.getDisplayType(this));
        }
        // If the controls cannot take the change now, it is deferred to onResumeFragments.
        try {
            pageController.onConfigChanged(newConfig);
        } catch (IllegalStateException e) {
            // If the controls throw IllegalStateException, the configuration is kept and applied
            // in onResumeFragments.
            pendingConfiguration = newConfig;
            e.printStackTrace();
        }
    }

    /**
     * When a positive percentage is configured, the bottom margin becomes height - (height *
     * percent / 100 + area height - half the arrow height). For example, with a 1920 px screen, 80
     * percent, a 200 px area and a 100 px arrow, the margin is 1920 - (1536 + 150) = 234.
     */
    void setFlipButtonPosition(View buttonArea, int orientation) {
        PPConfiguration config = PPConfiguration.getInstance();
        int relativeBottom = config.getInteger("ui-reader-page-flip-buttons-position");
        if (relativeBottom > 0) {
            Display display = getWindowManager().getDefaultDisplay();
            int height;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                height = size.y;
            } else {
                height = display.getHeight();
            }
            int visibleBottom = (relativeBottom * height) / 100;
            View arrow = findViewById(R.id.ui_page_flip_button_next);

            int hiddenHeight = buttonArea.getHeight() - (arrow.getHeight() / 2);
            int bottomDistance = height - (visibleBottom + hiddenHeight);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            params.bottomMargin = bottomDistance;
            buttonArea.setLayoutParams(params);
        } else { // default positioning
            int padding = ReaderApplication.dpToPx(20);
            padding = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? -padding : padding;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonArea.getLayoutParams();
            params.bottomMargin += padding;
            buttonArea.setLayoutParams(params);
        }
    }

    private BaseAdapter createAdapter(DisplayMode displayMode) {
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // Phones get ThumbnailAdapter; other display types get PdfThumbnailAdapter, sized by the
        // display height.
        if (displayMode == DisplayMode.DISPLAY_PHONE) {
            return new ThumbnailAdapter(this, this);
        } else {
            return new PdfThumbnailAdapter(this, this, height);
        }
    }

    @Override
    public void setPageVisible(int position, boolean visible) {
        // The 0-based position becomes a 1-based page, with no animation.
        this.goToPage(position + 1, false);
        pageController.setChromeVisible(visible);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Applies at most one configuration that onConfigurationChanged had to defer, then clears
        // it.
        if (pendingConfiguration != null) {
            pageController.onConfigChanged(pendingConfiguration);
            pendingConfiguration = null;
        }
    }

    @Override
    public int getCurrentPageIndex() {
        return getCurrentPageNumber() - 1;
    }

    @Override
    public void setTouchListener(TouchDispatcher touchListener) {
    }

    @Override
    public void onPageReset() {
        // Without an issue there is nothing to refresh, so the adapter is kept as it is.
        if (issue != null) {
            pageController.refreshUi();
            adapter = createAdapter(PPUtilities.getDisplayType(this));
        }
    }

    @Override
    public void onNextPage() {
        AppContext appContext = ReaderApplication.getInstance();
        String appVersion = appContext.getAppVersion();
        // The issue size is cast to int for the analytics call. The loader is restarted before the
        // activity finishes.
        AnalyticsManager.getInstance().trackDownload(issue, (int) issue.getSizeBytes(), appVersion);
        issueDownloader.restart(new ReaderReadyCallback(this, appContext));
        this.finish();
    }

    public void resumeLoading() {
        // A tap on the controls is simulated only while the download panel is hidden.
        if (!pageController.isDownloadPanelVisible())
            pageController.onTap();
    }

    @Override
    public void onOffsetChanged(int completed, float delta, float speed) {
        // speed is reported in bytes; the controls show megabytes
        pageController.setDownloadProgress(completed, speed / 0x100000);
        // completed is a percentage. For example, a speed of 2097152 is shown as 2.0. At 100 the
        // listener is removed and loaded is set, which onResume relies on.
        if (completed == 100) {
            issueDownloader.removeListener(this);
            loaded = true;
        }
    }

    @Override
    public void onPreviousPage() {
        pageController.refreshPanels();
    }

    private void updateFlipButtons(int pageNumber) {
        // The && terms bind before ||. The autopilot button shows when this page contains the
        // checked content, or, in an unzoomed two-page spread, when the right page does.
        boolean shouldUseAutopilotButton =
                issue.containsPage(pageNumber) ||
                        readerView.isTwoPageSpread() &&
                                !readerView.isZoomed() &&
                                issue.containsPage(pageNumber + 1);
        setVisibilityIf(autopilotButton, shouldUseAutopilotButton);
        // Previous hides on page 1 and next hides on the last page; with 20 pages, page 20 hides
        // next.
        setVisibilityIf(previousButton, pageNumber != 1);
        setVisibilityIf(nextButton, pageNumber != this.getPageCount2());
    }

    private void setVisibilityIf(View view, boolean condition) {
        // Hidden buttons use INVISIBLE, not GONE, so they keep their layout space.
        int newVisibility = condition ? View.VISIBLE : View.INVISIBLE;
        if (condition) {
            view.setVisibility(newVisibility);
            if (view.getVisibility() == View.GONE) {
            }
        } else {
            view.setVisibility(newVisibility);
            if (view.getVisibility() == View.VISIBLE) {
            }
        }
    }

    public void hideOverlay() {
        this.pageFlipController.reset();
    }

    public void updateOverlay(Annotation annotation, PageView pageView) {
        pageFlipController.focusAnnotation(annotation, pageView);
    }

    public void setOverlayEnabled(boolean enabled) {
        pageFlipController.setEnabled(enabled);
    }

    public void updatePage(int pageNumber) {
        // Tracking runs before the buttons are updated, for the same 1-based page number.
        trackPage(pageNumber);
        updateFlipButtons(pageNumber);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void openBookmarks() {
        // A configured bookmarks URL opens instead of the in-app list. Otherwise the current page,
        // as a 1-based number, is bookmarked before the list is toggled.
        if (!openUrlIfConfigured("bookmarks-url")) {
            int currentPageIndex = getCurrentPageIndex();
            pageController.addBookmark(currentPageIndex + 1, getPageUri(currentPageIndex), getIssueTitle(), getAuthor(), issue.getThumbnailUrl(), getPageHtml(currentPageIndex), getPageLabel(currentPageIndex));
            pageController.toggleBookmarks();
        }
    }

    @Override
    protected void openSearch() {
        if (!openUrlIfConfigured("search-url")) {
            pageController.toggleSearch();
        }
    }

    @Override
    protected void openToc() {
        if (!openUrlIfConfigured("toc-url")) {
            // Without a configured URL, the table of contents goes through the same controls call
            // that openIssue makes when it turns a page.
            pageController.onPageTurned();
        }
    }

    @Override
    protected void openThumbnails() {
        if (!openUrlIfConfigured("thumbnails-url")) {
            pageController.toggleThumbnails();
        }
        // Logged on both paths, whether a URL was opened or the panel was toggled.
        logThumbnailsOpened();
    }

    private boolean openUrlIfConfigured(String key) {
        PPConfiguration config = PPConfiguration.getInstance();
        String url = config.getValue(key);
        // Both a null and an empty value count as not configured.
        boolean useUrlConfig = !TextUtils.isEmpty(url);
        if (useUrlConfig) ReaderApplication.openUrl(this, url);
        return useUrlConfig;
    }

    private void logThumbnailsOpened() {
        Resources resources = getResources();
        String key = resources.getString(R.string.analytics_open_thumbnails_id);
        String format = resources.getString(R.string.analytics_open_thumbnails);
        // Dots and spaces become underscores, so "news.daily" and "issue 5" become "news_daily"
        // and "issue_5". This needs an open issue.
        String theName = format.replace("{publicationId}", issue.getPublicationId().replace(".", "_").replace(" ", "_"))
                .replace("{issueId}", issue.getIssueId().replace(".", "_").replace(" ", "_"));
        AnalyticsManager.getInstance().trackEventByKey(key, theName);
    }

    /**
     * Every event arriving here must be a BannerAdBase, or the cast fails. Its overlay is shown
     * unless the ad cache is disabled.
     */
    @Override
    public void setTouchListener(ActionEvent rrv) {
        super.setTouchListener(rrv);
        if (!((BannerAdBase) rrv).isDisabled()) {
            rrv.requestOverlay(this);
        }
    }
}
