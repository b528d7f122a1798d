/*
 * Drives the reader's chrome around the page view: toolbar and status bar, the download, scrubber,
 * thumbnails, bookmarks, search and table-of-contents panels, and the touch areas that toggle
 * them. The constructor builds the action bar once. refreshUi then finds or attaches the
 * fragments, wires touch handling and restarts the two Firebase subscriptions that recolour the
 * bar and back icon. Most panel actions reuse a few steps; attachToc, refreshBookmarks and
 * refreshSearch each hide their panel. Page data comes from PageSource, page moves and touch
 * wiring go through ReaderCallbacks, and the static navigationIcon is shared with
 * FirebaseTintListener.
 */
package com.ralsavia.reader.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.R;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.TopBarMode;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.activity.folioreader.listeners.ScrubberController;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.fragment.BookmarksFragment;
import com.ralsavia.reader.fragment.DownloadProgressFragment;
import com.ralsavia.reader.fragment.ReaderThumbnailsFragment;
import com.ralsavia.reader.fragment.ScrubberFragment;
import com.ralsavia.reader.fragment.ScrubberPanelFragment;
import com.ralsavia.reader.fragment.SearchFragment;
import com.ralsavia.reader.fragment.SectionPanelFragment;
import com.ralsavia.reader.fragment.SidePanel;
import com.ralsavia.reader.fragment.TableOfContentsFragment;
import com.ralsavia.reader.fragment.ThumbnailsFragment;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.view.PPToolbar;

import java.io.File;
import java.util.Timer;

public class ReaderPresenter implements ReaderControls {
	/**
	 * Set by showDownloadPanelFor or replaceDownloadPanel. isDownloadPanelVisible,
	 * hideProgressPanel, setDownloadProgress, setDownloadStatus and resetDownloadPanel use it
	 * without a null check, so a download panel must be shown before refreshUi or any of those
	 * run.
	 */
	private DownloadProgressFragment downloadPanelFragment;
	private final ReaderType readerType;
	private final TopBarMode toolbarMode;
	private final AppCompatActivity activity;
	private final ReaderCallbacks readerCallbacks;
	private final PageSource pageSource;
	private NavigationTheme themeSettings;

	private BookmarksFragment bookmarksFragment;
	private SearchFragment searchFragment;
	/**
	 * Null until initThumbnails runs. It is replaced when toggleThumbnails opens the panel, on a
	 * configuration change, and when refreshThumbnails finds it does not match the selected
	 * section.
	 */
	private SectionPanelFragment thumbnailsFragment;

	private ScrubberFragment scrubberToolbarFragment;
	private ScrubberPanelFragment scrubberPanelFragment;
	/**
	 * Made by the scrubber panel and given to the toolbar scrubber, so both use the same
	 * controller.
	 */
	private ScrubberController selectSectionCallback;

	/**
	 * Package-visible so FolioMembersInjector can set it. updateToc may swap it for a
	 * TableOfContentsFragment, and onPageTurned and detachToc use it without a null check.
	 */
	SidePanel tocFragment;
	/**
	 * Only cancelled in this class; a cancelled java.util.Timer rejects later scheduling.
	 */
	private final Timer hideTimer = new Timer();

	/**
	 * Set by hideProgressPanel and never cleared in this class; once true, onConfigChanged stops
	 * recreating the download panel.
	 */
	private boolean progressPanelHidden;
	/**
	 * Package-visible for FirebaseBackgroundListener; assigned once from setupToolbar in the
	 * constructor.
	 */
	final android.support.v7.app.ActionBar actionBar;

	private FirebaseSubscription backgroundWatcher;
    private FirebaseSubscription tintWatcher;
	/**
	 * Static, so it is shared by all presenters and read by FirebaseTintListener and
	 * onConfigChanged. Only the back-icon branch of setupToolbar assigns it, so the logo branch
	 * leaves any earlier value in place.
	 */
	static BitmapDrawable navigationIcon;

	public ReaderPresenter(ReaderType readerType, TopBarMode toolbarMode, AppCompatActivity activity, ReaderCallbacks readerCallbacks, PageSource pageSource, NavigationTheme theme) {
		this.readerType = readerType;
		this.toolbarMode = toolbarMode;
		this.activity = activity;
		this.readerCallbacks = readerCallbacks;
		this.pageSource = pageSource;
		this.themeSettings = theme;

		// Runs inside the constructor, so the activity's content view must already contain
		// R.id.toolbar.
		this.actionBar = setupToolbar(activity, readerType, toolbarMode, theme);
		ReaderEventRouter.inject(this);
	}

	/**
	 * Installs the layout toolbar as the support action bar and colours it from the theme. With a
	 * header logo and device-id mode off, it shows the logo, plus a PDF logo view when that link
	 * is configured; otherwise it shows a tinted back icon. In TOPAUTOHIDE mode it goes fullscreen
	 * and hides the bar, and finally it colours the status bar.
	 */
	private static android.support.v7.app.ActionBar setupToolbar(AppCompatActivity activity, ReaderType readerType, TopBarMode toolbarMode, NavigationTheme settings) {
		final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		activity.setSupportActionBar(toolbar);
		android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
		int backgroundColor = settings.getBackgroundColor();
		int tintColor = settings.getTintColor();
		actionBar.setBackgroundDrawable(new ColorDrawable(backgroundColor));
		MenuIconLoader iconLoader = new MenuIconLoader(activity.getResources(), activity.getAssets());

		// Loaded at size 22 when a PDF logo link is configured, otherwise at 24.
		BitmapDrawable logo = iconLoader.loadIcon("header-logo", isPdfLogoEnabled() ? 22 : 24);
		// A missing logo or device-id mode being on sends control to the back-icon branch.
		if (logo != null && !PPUtilities.isDeviceIdEnabled(activity)) {
			if (isPdfLogoEnabled()) {
				ViewGroup toolbarCustomView = (ViewGroup) toolbar.findViewById(R.id.toolbar_custom_view);
				// The inflated layout supplies the actionbar_custom_layout_pdf_logo view looked up
				// on the next line.
				activity.getLayoutInflater().inflate(R.layout.actionbar_custom_layout_ext, toolbarCustomView);
				setupPdfLogo(activity, (ImageView) toolbar.findViewById(R.id.actionbar_custom_layout_pdf_logo));
			}
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setLogo(logo);
		}
		else {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(false);
			navigationIcon = loadBackIcon(iconLoader, readerType, tintColor);

			// If custom nav icon not load, standard nav icon is used
			if (navigationIcon != null) {
				toolbar.setNavigationIcon(navigationIcon);
			}
			actionBar.setDisplayShowHomeEnabled(true);
		}
		// The title stays hidden in both branches, so setTitle stores text that is not displayed.
		actionBar.setDisplayShowTitleEnabled(false);
		if (toolbarMode == TopBarMode.TOPAUTOHIDE) {
			if (PPUtilities.isJellyBeanOrLater()) {
				// Layout flags keep content laid out full-screen and stable while FULLSCREEN hides
				// the status bar; hideSystemUi sets the same flags later.
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
			} else {
				activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			actionBar.hide();
		}
		// setStatusBarColor applies this only on Lollipop or later.
		setStatusBarColor(activity, settings.getSecondaryBackgroundColor());
		return actionBar;
	}

	private static void setupPdfLogo(Activity activity, final ImageView view) {
		// Home folder plus a fixed asset name; String.format with no arguments returns the text
		// unchanged, and getPath turns the Uri back into a file path.
		Uri pdfLogoUri = Uri.parse(PPUtilities.getHomeFolderPath() + String.format("/assets/ui-toolbar-icon-pdf-logo.png"));
		File pdfLogoFile = new File(pdfLogoUri.getPath());
		// When the file is absent, the view keeps no image and no click listener.
		if (pdfLogoFile.exists()) {
			MenuIconLoader iconLoader = new MenuIconLoader(activity.getResources(), activity.getAssets());
			// setupToolbar calls this only when isPdfLogoEnabled holds, so this normally resolves
			// to 42.
			int size = isPdfLogoEnabled() ? 42 : 32;
			BitmapDrawable logo = iconLoader.loadFile(pdfLogoUri.getPath(), size);
			view.setImageDrawable(logo);

			String linkKey = String.format("ui-toolbar-url-pdf-logo");
			// Same key that isPdfLogoEnabled tests, so from setupToolbar the url is non-empty.
			String url = PPConfiguration.getInstance().getValue(linkKey);
			view.setOnClickListener(new ShareLinkClickListener(activity, url));
		}
	}

	private static boolean isPdfLogoEnabled() {
		// A missing key falls back to the empty default and counts as disabled.
		return !PPConfiguration.getInstance().getValueWithDefault("ui-toolbar-url-pdf-logo", "").isEmpty();
	}

	private static void setStatusBarColor(AppCompatActivity activity, int color) {
		if (PPUtilities.isLollipopOrLater()) {
			Window window = activity.getWindow();
			// setStatusBarColor only takes effect when the window draws system bar backgrounds.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	/**
	 * Example: TYPE_PDF with ui-reader-back-icon present returns that icon; TYPE_HPUB, or TYPE_PDF
	 * without it, loads ui-back-icon. Both are tinted with the theme tint at size 24, and null
	 * means the toolbar keeps its standard icon.
	 */
	private static BitmapDrawable loadBackIcon(MenuIconLoader iconLoader, ReaderType readerType, int tintColor) {
		BitmapDrawable pdfIcon = iconLoader.loadTintedIcon("ui-reader-back-icon", 24, tintColor);
		// The reader-specific icon is only used by the PDF reader
		return readerType != ReaderType.TYPE_PDF || pdfIcon == null ? iconLoader.loadTintedIcon("ui-back-icon", 24, tintColor) : pdfIcon;
	}

	public void resetState() {

	}

	@Override
	public void setTitle(String title) {
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
		// Every title change also runs the full refreshUi, which re-wires panels and restarts the
		// subscriptions.
		refreshUi();
	}

	@Override
	public void refreshUi() {
		// hideScrubber runs before initScrubber, so on the first call scrubberToolbarFragment is
		// still null and nothing is hidden.
		hideSystemUi();
		hideScrubber();
		initThumbnails();
		// Both scrubber fragments must be in the layout, because initScrubber casts and
		// dereferences them without checks.
		initScrubber();
		updateToc();
		updateBookmarks();
		updateSearch();
		initTouchAreas();
		// This needs downloadPanelFragment already set, or it throws.
		hideProgressPanel();

		// Each call stops the previous pair of subscriptions and starts a fresh pair.
		stopListening();
		initFirebaseListeners();
	}

	@Override
	public void stopListening() {
		if (backgroundWatcher != null) {
			backgroundWatcher.stop();
		}
		if (tintWatcher != null) {
			tintWatcher.stop();
		}
	}

	private void initFirebaseListeners() {
		// Each callback gets this presenter: the background callback paints this instance's action
		// bar, and the tint callback recolours the shared static icon.
		backgroundWatcher = new FirebaseSubscription("ui-reader-navigation-background-color", activity, new FirebaseBackgroundListener(this));
		backgroundWatcher.start();
		tintWatcher = new FirebaseSubscription("ui-reader-navigation-tint-color", activity, new FirebaseTintListener(this));
		tintWatcher.start();
	}

	@Override
	public void setToolbarProgress(int progress) {
		// The layout toolbar must be a PPToolbar, or the cast throws ClassCastException.
		PPToolbar toolbar = (PPToolbar) activity.findViewById(R.id.toolbar);
		toolbar.tintMenu(progress);
	}

	@Override
	public void hideToolbarMenu() {
		((PPToolbar) activity.findViewById(R.id.toolbar)).applyTint();
	}

	/**
	 * Reuses a fragment tagged downloadPanel if the manager still holds one, resetting and showing
	 * it; in that branch the given title and author are not applied. Otherwise it adds a new panel
	 * built from them.
	 */
	private void showDownloadPanelFor(final String issueTitle, final String issueAuthor) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();

		Fragment tempPanel = fragmentManager.findFragmentByTag("downloadPanel");
		if (tempPanel != null) {
			downloadPanelFragment = (DownloadProgressFragment) tempPanel;
			downloadPanelFragment.resetProgress();
			downloadPanelFragment.showPanel();
		}
		else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			downloadPanelFragment = DownloadProgressFragment.newInstance(issueTitle, issueAuthor);
			transaction.add(R.id.download_panel_fragment_container, downloadPanelFragment, "downloadPanel");
			// commit is asynchronous, so the new fragment's view can still be null right after
			// this; hideProgressPanel allows for that.
			transaction.commit();
		}
	}

	private void initScrubber() {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		scrubberToolbarFragment = (ScrubberFragment) fragmentManager.findFragmentById(R.id.scrubber_toolbar_fragment);
		scrubberPanelFragment = (ScrubberPanelFragment) fragmentManager.findFragmentById(R.id.scrubber_panel_fragment);
		// The scrubber panel creates the controller; the toolbar scrubber receives it along with
		// this presenter.
		selectSectionCallback = scrubberPanelFragment.createScrubberController();
		scrubberToolbarFragment.setupGallery(selectSectionCallback, this);
	}

	/**
	 * A dialog-style TOC becomes an inline TableOfContentsFragment when the cover uri is empty. A
	 * non-dialog TOC is put into R.id.toc_fragment only if not yet added. Then issue metadata from
	 * the page source is pushed to it.
	 */
	public void updateToc() {
		if (tocFragment instanceof android.support.v4.app.DialogFragment && TextUtils.isEmpty(pageSource.getCoverUri().toString())) {
			tocFragment = new TableOfContentsFragment();
		}

		// A null tocFragment also passes this test and then fails at isAdded, so injection must
		// have happened first.
		if (!(tocFragment instanceof android.support.v4.app.DialogFragment)) {
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			if (!tocFragment.isAdded()) {
				transaction.replace(R.id.toc_fragment, (Fragment) tocFragment);
				// commitAllowingStateLoss lets the replace go ahead even after the activity saved
				// its state, where commit would throw.
				transaction.commitAllowingStateLoss();
			}
		}

		String coverUriString = pageSource.getCoverUri().toString();
		String baseUriString = pageSource.getBaseUri().toString();
		String author = pageSource.getAuthor();
		String publication = pageSource.getPublication();
		String issueTitle = pageSource.getIssueTitle();
		String issueId = pageSource.getIssueId();

		// Only the six metadata strings come from the page source; the other arguments are fixed
		// literals.
		tocFragment.updateState(false, coverUriString, baseUriString, 0, author, publication, issueTitle, issueId, "", 0, "");
	}

	public void updateBookmarks() {
		// Looked up by id on each refresh; null if the layout lacks it, which the bookmark methods
		// check.
		bookmarksFragment = (BookmarksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.bookmarks_fragment);
		refreshBookmarks();
	}

	public void updateSearch() {
		searchFragment = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
		refreshSearch();
	}

	private void initThumbnails() {
		// Adds a panel only once; refreshThumbnails clears the field to force a new one.
		if (thumbnailsFragment == null) {
			thumbnailsFragment = createThumbnails(false);
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.thumbnails_fragment_container, thumbnailsFragment);
			transaction.commit();
		}
	}

	/**
	 * Phones in an activity other than PPFolioReaderActivity get ReaderThumbnailsFragment;
	 * tablets, and any folio activity, get ThumbnailsFragment. Example: a phone in the folio
	 * activity gets ThumbnailsFragment.
	 */
	private SectionPanelFragment createThumbnails(boolean shown) {
		DisplayMode displayType = PPUtilities.getDisplayType(this.activity);
		boolean phone = displayType == DisplayMode.DISPLAY_PHONE;
		boolean nonFolio = !(activity instanceof PPFolioReaderActivity);
		return (phone && nonFolio) ? ReaderThumbnailsFragment.newInstance(shown) : ThumbnailsFragment.create(shown);
	}

  	@Override
	public void setIndexEnabled(int page, boolean enabled) {
		this.readerCallbacks.setPageVisible(page, enabled);
	}

	@Override
	public void refreshPanels() {
		attachToc();
		refreshBookmarks();
		refreshSearch();
		if (thumbnailsFragment != null) {
			if (thumbnailsFragment.isPanelShown()) {
				thumbnailsFragment.hidePanel();
				showScrubber();
			}
			else {
				if (!isToolbarVisible()) showSystemUi();
				refreshThumbnails();
			}
		}
	}

	public void refreshThumbnails() {
		// The activity must be a ReaderActivity and thumbnailsFragment non-null; refreshPanels
		// guards the second, and other callers must too.
		if (!thumbnailsFragment.isSelectedSection(this, (ReaderActivity) this.activity)) {
			thumbnailsFragment = null;
			initThumbnails();
		}
	}

	@Override
	public void cancelHideTimer() {
		hideTimer.cancel();
	}

	@Override
	public int getCurrentPageIndex() {
		return this.readerCallbacks.getCurrentPageIndex();
	}

	/**
	 * Opens the thumbnails panel in place of the scrubber, or closes it and brings the scrubber
	 * back.
	 */
	@Override
	public void toggleThumbnails() {
		if (thumbnailsFragment != null && thumbnailsFragment.isPanelShown()) {
			hideThumbnails();
			showScrubber();
		} else {
			hideScrubber();
			// A new fragment, created already shown, replaces the old instance rather than
			// re-showing it.
			thumbnailsFragment = createThumbnails(true);
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.thumbnails_fragment_container, thumbnailsFragment)
					.commitAllowingStateLoss();
		}
	}

	public void hideThumbnails() {
		if (thumbnailsFragment != null) {
			thumbnailsFragment.hidePanel();
		}
	}

	@Override
	public void onConfigChanged(Configuration newConfig) {
		// Puts the shared back icon on the toolbar again after the configuration change.
		if (navigationIcon != null) {
			((Toolbar) activity.findViewById(R.id.toolbar)).setNavigationIcon(navigationIcon);
		}

		// Thumbnails and, unless hidden before, the download panel are rebuilt in one transaction.
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		replaceThumbnails(transaction);
		if (!progressPanelHidden) replaceDownloadPanel(transaction);
		transaction.commitAllowingStateLoss();
	}

	private void replaceThumbnails(FragmentTransaction transaction) {
		// Read before replacement, so a panel that was open stays open in the new fragment.
		boolean shown = thumbnailsFragment != null && thumbnailsFragment.isPanelShown();
		thumbnailsFragment = createThumbnails(shown);
		transaction.replace(R.id.thumbnails_fragment_container, thumbnailsFragment);
	}

	private void replaceDownloadPanel(FragmentTransaction transaction) {
		// Label and progress carry over to the new panel; with no earlier panel they start as null
		// and 0.
		String progressText = null;
		int progress = 0;
		if (downloadPanelFragment != null) {
			progressText = downloadPanelFragment.getLabel();
			progress = downloadPanelFragment.getProgress();
		}

		downloadPanelFragment = DownloadProgressFragment.newInstance(pageSource.getIssueTitle(), pageSource.getAuthor(), progress, progressText);
		transaction.replace(R.id.download_panel_fragment_container, downloadPanelFragment);
	}

	@Override
	public void pause() {
		// Refreshes each panel that exists; fragments not yet found are skipped.
		if (thumbnailsFragment != null) {
			thumbnailsFragment.refreshAdapter();
		}
		if (scrubberToolbarFragment != null) {
			scrubberToolbarFragment.refresh();
		}
		if (tocFragment != null) {
			tocFragment.refresh();
		}
	}

	/**
	 * Hides nothing itself; it tells the shared controller to ignore the next section selection,
	 * which showScrubber does just before showing the toolbar scrubber.
	 */
	public void hideScrubberPanel() {
		if (selectSectionCallback != null) {
			selectSectionCallback.suppressNextSelection();
		}
	}

	public void showScrubber() {
		if (scrubberToolbarFragment != null) {
			showSystemUi();
			// Defaults to true; when false, the system UI is still shown but the scrubber stays
			// hidden.
			boolean showScrubber = PPConfiguration.getInstance().getBooleanWithDefault("ui-reader-show-scrubber", "true");
			if (showScrubber) {
				hideScrubberPanel();
				scrubberToolbarFragment.showPanel(getCurrentPageIndex());
			}
		}
	}

	public void hideScrubber() {
		if (scrubberToolbarFragment != null) {
			scrubberToolbarFragment.hidePanel();
		}
	}

	public boolean isScrubberShown() {
		return scrubberToolbarFragment != null && scrubberToolbarFragment.isPanelShowing();
	}

	public void showSystemUi() {
		if (this.actionBar != null && this.toolbarMode == TopBarMode.TOPAUTOHIDE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// Unlike hideSystemUi this omits FULLSCREEN, so the status bar returns while the
				// layout stays full-screen and stable; outside TOPAUTOHIDE both methods do
				// nothing.
				this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
			this.actionBar.show();
		}
	}

	@Override
	public void hideSystemUi() {
		if (this.actionBar != null && this.toolbarMode == TopBarMode.TOPAUTOHIDE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
			this.actionBar.hide();
		}
	}

	public void hideScrubberPanelAndReset() {
		// resetState has no body, so this only hides the scrubber panel.
		resetState();
		if (scrubberPanelFragment != null) {
			scrubberPanelFragment.hidePanel();
		}
	}

	@Override
	public boolean isToolbarVisible() {
		return actionBar != null && actionBar.isShowing();
	}

	@Override
	public void dismissPanels() {
		cancelHideTimer();
		if (scrubberPanelFragment != null) scrubberPanelFragment.hidePanel();
	}

	/**
	 * Hides the TOC panel and tolerates a null TOC, unlike detachToc, which shows it.
	 */
	public void attachToc() {
		if (tocFragment != null) {
			tocFragment.hide(this.activity);
		}
	}

	public void detachToc() {
		if (!isToolbarVisible()) showSystemUi();
		cancelHideTimer();
		tocFragment.show(this.activity);
	}

	@Override
	public void onPageTurned() {
		hideScrubber();
		refreshBookmarks();
		hideThumbnails();
		refreshSearch();
		if (tocFragment.isTocShown()) {
			attachToc();
			showScrubber();
			resetState();
		}
		else {
			detachToc();
		}
	}

	@Override
	public void addBookmark(int pageIndex, Uri baseUri, String author, String publication, String issueTitle, String issueId, String fileName) {
		if (bookmarksFragment != null) {
			bookmarksFragment.addBookmark(pageIndex, baseUri, author, publication, issueTitle, issueId, fileName);
		}
	}

	public void refreshBookmarks() {
		if (bookmarksFragment != null) {
			bookmarksFragment.hidePanel();
		}
	}

	public void refreshSearch() {
		if (searchFragment != null) {
			searchFragment.hidePanel();
		}
	}

	private void showBookmarksPanel() {
		if (!isToolbarVisible()) showSystemUi();
		cancelHideTimer();
		if (bookmarksFragment != null) {
			bookmarksFragment.showPanel();
		}
	}

	private void openSearch() {
		if (!isToolbarVisible()) showSystemUi();
		cancelHideTimer();
		if (searchFragment != null) {
			searchFragment.showPanel();
		}
	}

	@Override
	public void toggleBookmarks() {
		hideScrubber();
		hideThumbnails();
		attachToc();
		refreshSearch();
		if (bookmarksFragment != null && bookmarksFragment.isBookmarksShowing()) {
			refreshBookmarks();
			showScrubber();
			resetState();
		}
		else {
			showBookmarksPanel();
		}
	}

	@Override
	public void toggleSearch() {
		hideScrubber();
		hideThumbnails();
		attachToc();
		refreshBookmarks();
		if (searchFragment != null && searchFragment.isSearchShowing()) {
			refreshSearch();
			showScrubber();
			resetState();
		}
		else {
			openSearch();
		}
	}

	@Override
	public void onTap() {
		// Ignored while the download panel is visible. Chrome is shown only when both scrubber and
		// toolbar are hidden; if either is showing, both are hidden. Example: toolbar visible and
		// scrubber hidden means both end hidden. TOC, bookmarks and search close every time.
		if (!this.isDownloadPanelVisible()) {
			if (!isScrubberShown() && !isToolbarVisible()) {
				showSystemUi();
				showScrubber();
				resetState();
			}
			else {
				hideScrubber();
				hideSystemUi();
			}
			attachToc();
			refreshBookmarks();
			refreshSearch();
		}
	}

	@Override
	public boolean isDownloadPanelVisible() {
		// Throws if no download panel has been shown yet.
		return downloadPanelFragment.isPanelVisible();
	}

	public void initTouchAreas() {
		// The three empty-space views always get the dispatcher. Then top and bottom use only that
		// strip, full-header uses the top strip plus the page view, and full or any unknown value
		// uses the page view.
		String touchArea = PPConfiguration.getInstance().getValueWithDefault("ui-touch-area", "full");
		// One dispatcher built on the application context is shared by every view that gets it.
		TouchDispatcher ttc = new TouchDispatcher(ReaderApplication.getInstance().getApplicationContext(), this);
		attachTouchListener(ttc, R.id.reader_bookmarks_empty_space);
		attachTouchListener(ttc, R.id.reader_toc_empty_space);
		attachTouchListener(ttc, R.id.reader_scrubber_empty_space);

		switch (touchArea) {
			case "top":
				attachTouchListener(ttc, R.id.ui_touch_area_top);
				break;
			case "bottom":
				attachTouchListener(ttc, R.id.ui_touch_area_bottom);
				break;
			case "full-header":
				attachTouchListener(ttc, R.id.ui_touch_area_top);
				this.readerCallbacks.setTouchListener(ttc);
				break;
			case "full":
			default:
				this.readerCallbacks.setTouchListener(ttc);
				break;
		}
	}

	private void attachTouchListener(View.OnTouchListener l, int viewId) {
		View v = this.activity.findViewById(viewId);
		if (v != null) {
			v.setOnTouchListener(l);
			// Clears any click listener so only the touch dispatcher reacts on that view.
			v.setOnClickListener(null);
		}
	}

	@Override
	public void showDefaultDownloadPanel() {
		showDownloadPanel(pageSource.getIssueTitle(), pageSource.getAuthor());
	}

	@Override
	public void showDownloadPanel(String issueTitle, String author) {
		showDownloadPanelFor(issueTitle, author);
	}

	public void hideProgressPanel() {
		// The view can be null while the add transaction is pending; the flag is set either way.
		// R.id.folio_progress_panel must exist when the view does.
		View v = downloadPanelFragment.getView();
		if (v != null) {
			View panel = v.findViewById(R.id.folio_progress_panel);
			panel.setVisibility(View.GONE);
		}
		progressPanelHidden = true;
	}

	@Override
	public void setDownloadProgress(int progress, float size) {
		// An IllegalStateException from the update is printed and swallowed, so callers never see
		// it.
		try {
			downloadPanelFragment.updateProgressText(progress, size);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setDownloadStatus(final int status) {
		downloadPanelFragment.setProgress(status);
	}

	@Override
	public void previousPage() {
		readerCallbacks.onPreviousPage();
	}

	@Override
	public void nextPage() {
		readerCallbacks.onNextPage();
	}

	@Override
	public void setChromeVisible(boolean visible) {
		// Hide scrubber panel first
		hideScrubberPanelAndReset();
		if (visible) {
			hideSystemUi();
			hideScrubber();
		}
		hideThumbnails();
		attachToc();
		refreshBookmarks();
		refreshSearch();
	}

	@Override
	public boolean handleBackPress() {
		// Close any open panel before leaving the reader
		boolean hasOpenAreas = hasOpenPanels();
		if (hasOpenAreas) {
			setChromeVisible(true);
		}
		// False means nothing was open, and the back press should proceed.
		return hasOpenAreas;
	}

	/**
	 * True while a reader panel (thumbnails, bookmarks, search, TOC, scrubber) is open.
	 */
	@Override
	public boolean isOpen() {
		return hasOpenPanels();
	}

	/**
	 * Closes the open panels, as the back key does.
	 */
	@Override
	public void close() {
		setChromeVisible(true);
	}

	private boolean hasOpenPanels() {
		// Thumbnails count through isSectionVisible rather than isPanelShown. Since && binds
		// tighter than ||, each null check and state test pair up.
		return thumbnailsFragment != null && thumbnailsFragment.isSectionVisible() || bookmarksFragment != null && bookmarksFragment.isBookmarksShowing() || (searchFragment != null && searchFragment.isSearchShowing()) || (tocFragment != null && tocFragment.isTocShown()) || (scrubberToolbarFragment != null && scrubberToolbarFragment.isPanelShowing());
	}

	@Override
	public void resetDownloadPanel() {
		// Re-enables both buttons; a download panel must already exist.
		downloadPanelFragment.enableReadButton();
		downloadPanelFragment.enableCancelButton();
	}

}
