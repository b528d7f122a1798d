/*
 * Shows a folio issue page by page in a pager, and serves the page, link and metadata callbacks
 * that the reader controls ask for. onCreate reads the intent extras, builds the ReaderPresenter
 * and the FolioPagerAdapter, then opens the issue through navigator. When a folio arrives,
 * setIssue stores it, refreshes the thumbnail adapter and can run setupPager through
 * onPreviousPage. onTextChanged follows download progress, and goToPage keeps currentPage and
 * pageHistory up to date. navto:, goto: and web links all go through openLink, and the positional
 * getters read the first article region of each content stack.
 */
package com.ralsavia.reader.activity.folioreader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.TopBarMode;
import com.ralsavia.reader.activity.folioreader.adapter.FolioPagerAdapter;
import com.ralsavia.reader.activity.folioreader.adapter.ThumbnailStripAdapter;
import com.ralsavia.reader.activity.folioreader.listeners.PagerChangeListener;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.IndexedLabel;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.folio.ArticleMetadata;
import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.folio.ContentStackData;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.Folio;
import com.ralsavia.reader.folio.ImageOverlayData;
import com.ralsavia.reader.folio.Orientation;
import com.ralsavia.reader.folio.OverlayTextListener;
import com.ralsavia.reader.folio.PanelType;
import com.ralsavia.reader.folio.SizedSource;
import com.ralsavia.reader.folio.StackAsset;
import com.ralsavia.reader.errors.KeyNotFoundException;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderCallbacks;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.ui.ReaderPresenter;
import com.ralsavia.reader.ui.ReaderType;
import com.ralsavia.reader.ui.TouchDispatcher;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.view.BitmapCache;
import com.ralsavia.reader.view.folio.LinkHandler;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * One object serves as overlay text listener, page source, reader callbacks and link handler, so
 * the presenter and adapters call back into this activity.
 */
public class PPFolioReaderActivity extends ReaderActivity implements OverlayTextListener, PageSource, ReaderCallbacks,
		LinkHandler {

	/**
	 * Folio being shown; the page accessors and goToPage dereference it, so they need an issue set
	 * by setIssue.
	 */
	Folio issue = null;

	/**
	 * Application context, read in onNextPage for the app version reported with the download.
	 */
	final AppContext settings = ReaderApplication.getInstance();
	
	/** Pager */
	private PPFolioViewPager pager;
	/** Adapter */
	private FolioPagerAdapter pagerAdapter;
	
	private TouchDispatcher touchListener;

	private final ArrayList<Integer> pageHistory = new ArrayList<Integer>();
	
	/**
	 * Index last passed to goToPage; it sets the slide direction there and decides in
	 * navigateInternal whether the pager must move.
	 */
	private int currentPage;
	/**
	 * Becomes true once an AlreadyDownloaded event reports 100 percent; from then on onResume
	 * cancels the loading UI again.
	 */
	private boolean issueReady = false;

	/**
	 * Registered for the online broadcast in onResume and unregistered in onPause, so it only
	 * hears the broadcast while the activity is in the foreground.
	 */
	private BroadcastReceiver connectionReceiver = new FolioReceiver(this);

	private LocalBroadcastManager broadcastManager;
	
	private String publicationId;
	private String issueId;
	private String publicationName;
	private String issueName;
	private Uri bannerUri;
	private Uri coverUri;
	/**
	 * setupPager reads this as a 1-based page number and subtracts one; it is null when the intent
	 * carried no page.
	 */
	private Integer pageNumber;
	private String purchaseReason;

	/**
	 * Display height, handed to ThumbnailStripAdapter when it is built.
	 */
	private int screenHeight;
	
	NavigationTheme dataSource;
	private ReaderControls readerController;
	private ThumbnailStripAdapter sectionAdapter;
	boolean initialized = false;
	/**
	 * Loads and finishes the folio, and reports whether a load is still running.
	 */
	FolioLoader navigator;
	private String issueTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ReaderEventRouter.inject(this);
		broadcastManager = LocalBroadcastManager.getInstance(this);

		TopBarMode topbarMode = getToolbarStyle("folio");

		// TOPFIXED toolbars get a layout of their own; every other mode uses the overlay layout.
		if (topbarMode == TopBarMode.TOPFIXED) {
			setContentView(LayoutIds.folio_reader_activity);
		} else {
			setContentView(LayoutIds.folio_reader_activity_overlay);
		}

		// getExtras() returns null for an intent without extras, so these reads need the launching
		// intent to carry a bundle; missing keys simply give null.
		publicationId = (String) getIntent().getExtras().get("READER_INTENT_PUBLICATION_ID");
		issueId = (String) getIntent().getExtras().get("READER_INTENT_ISSUE_ID");
		pageNumber = (Integer) getIntent().getExtras().get("READER_INTENT_PAGE_NUMBER");
		publicationName = (String) getIntent().getExtras().get("READER_INTENT_PUBLICATION_NAME");
		issueName = (String) getIntent().getExtras().get("READER_INTENT_ISSUE_NAME");
		purchaseReason = getIntent().getExtras().getString("READER_INTENT_PURCHASE_REASON");

		readerController = new ReaderPresenter(ReaderType.TYPE_FOLIO, topbarMode, this, this, this, this.dataSource);

		// Runs before the pager is set up; its rebuildAdapter call does nothing while issue is
		// null.
		updateScreenHeight();

		pager = (PPFolioViewPager) findViewById(ViewIds.folio_pager);
		// setupPager later calls updateData on this adapter with the loaded issue and its
		// orientation.
		pagerAdapter = new FolioPagerAdapter(readerController, issue, getOrientation(), pager);
		
		PPConfiguration config = PPConfiguration.getInstance();
		// A missing or invalid colour entry is only logged, and the pager keeps its default
		// background.
		try {
			int backgroundColor = config.getColor("ui-background-color");
			pager.setBackgroundColor(backgroundColor);
			Log.d("Ralsavia", "PPFolioReaderActivity.onCreate - backgroundcolor: " + backgroundColor);
		} catch (KeyNotFoundException e) {
			Log.d("Ralsavia", e.getMessage());
		} catch (IllegalArgumentException iae) {
			Log.d("Ralsavia", iae.getMessage());
		}
		

		reloadIssue();

	}

	@Override
	protected String getIssueName() {
		// 1-based position of the current pager item as text, so item 4 gives "5".
		return String.valueOf(pager.getCurrentItem() + 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ReaderApplication.onActivityResumed(this);
		
		// register as receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver, new IntentFilter("com.ralsavia.reader.PPConnectionChangeReceiver.applicationWentOnline"));
		
		if (issueReady) {
			cancelLoading();
		}
		// The immersive mode is brought back on resume whenever the presenter has the toolbar
		// hidden.
		if (!readerController.isToolbarVisible()) {
            setImmersiveMode();
        }
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		ReaderApplication.onActivityPaused(this);
		
		// unregister as receiver
		broadcastManager.unregisterReceiver(connectionReceiver);
	}
	
	@Override
	protected void onDestroy() {
		if (issue != null) {
			// Detaches from the folio so it no longer calls onTextChanged on this activity.
			issue.removeListener(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stores the 0-based pager index, which is what getCurrentPageIndex returns.
		outState.putInt("pageNumber", getCurrentPageIndex());
	}
	
	
	@Override
    public void onBackPressed() {

        // The presenter handles back first, and the activity's default back action runs only when
        // it returns false.
        if (!readerController.handleBackPress()) {
            super.onBackPressed();
        }
    }

	@Override
	protected void openBookmarks() {
		readerController.toggleBookmarks();
	}


	@Override
	protected void openSearch() {
		readerController.toggleSearch();
	}

	@Override
	protected void openToc() {
		readerController.onPageTurned();
	}

	@Override
	protected void openThumbnails() {
		readerController.refreshPanels();
	}

	private void reloadIssue() {
		openIssue(false);
	}

	/**
	 * Shows the download panel, records the view with the current pager index, then asks navigator
	 * to load the issue; force is true only when onPageSelected switches to another issue.
	 */
	public void openIssue(boolean force) {
		readerController.showDefaultDownloadPanel();

		trackIssueView(this.publicationId, this.issueId, getCurrentPageIndex(), this.publicationName, this.issueName, 1.4F);
		navigator.load(this, issue, purchaseReason, force);
		
	}

	/**
	 * A null folio is ignored and the previous issue stays. Preview, gallery and download URIs are
	 * cached for getBaseUri, getCoverUri and issueTitle.
	 */
	public void setIssue(Folio newIssue, boolean keepCurrentPage) {
		if (newIssue != null) {
			this.issue = newIssue;
						
			bannerUri = issue.getSource().getPreviewUri();
			issueTitle = issue.getSource().getDownloadUrl();
			coverUri = issue.getSource().getGalleryUri();
			readerController.resetDownloadPanel();
			rebuildAdapter();
			
			// onPreviousPage runs setupPager and then shows the reader help, so the pager is bound
			// to the new issue only when this flag is set.
			if (keepCurrentPage) {
				onPreviousPage();
			}
		}
	}
		
	private void setupPager() {

		// Called first because getOrientation may lock the requested screen orientation to the
		// folio's own.
		int orientation = getOrientation();

		pagerAdapter.updateData(issue, orientation, false);
		pagerAdapter.notifyDataSetChanged();
		readerController.setTitle(issue.getFolioNumber());
	
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PagerChangeListener(this));

		// Where to start
		int startPage = 0;
		// A null pageNumber throws on unboxing, and the catch then leaves the pager on index 0;
		// for example, pageNumber 3 starts at index 2.
		try {
			startPage = pageNumber.intValue() - 1;
		} catch (Exception e) {
			// no start page given: stay on the first page
		}

		// Only a start at index 0 is tracked here, and it needs at least one content stack.
		if (startPage == 0) {
			ContentStackData issuePage = issue.getContentStacks().get(startPage); 
			String pageName = getPageTitleFor(issuePage);
			AnalyticsManager.getInstance().trackPageAction(issue.getSource(), startPage + 1, pageName);
		}

		pager.setCurrentItem(startPage, false);

	}
	
	/**
	 * Returns the device orientation, unless the folio is fixed to landscape or portrait; then
	 * that orientation is returned and the activity is locked to it, still rotating with the
	 * sensor within it.
	 */
	private int getOrientation() {
		int orientation = getResources().getConfiguration().orientation;

		// Lock the screen to the orientation the folio supports
		if (issue != null) {
			if (issue.getOrientation() == Orientation.LANDSCAPE) {
				orientation = Configuration.ORIENTATION_LANDSCAPE;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else if (issue.getOrientation() == Orientation.PORTRAIT) {
				orientation = Configuration.ORIENTATION_PORTRAIT;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}
		
		return orientation;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// With an issue loaded, the thumbnail adapter is rebuilt for the new height and the pager
		// data is updated for the new orientation.
		if (issue != null) {
			updateScreenHeight();
			if (pagerAdapter != null) {
				pagerAdapter.updateData(issue, newConfig.orientation, true);
			}
			readerController.onConfigChanged(newConfig);
		}

		// While a load is running, the download panel is reset so it matches the new
		// configuration.
		if (navigator.isLoading()) {
			readerController.resetDownloadPanel();
		}

	}

	/**
	 * The thumbnail adapter takes the height when it is built, so each height change rebuilds it.
	 */
	private void updateScreenHeight() {
		WindowManager window =  (WindowManager) this.getSystemService(WINDOW_SERVICE);
		screenHeight = window.getDefaultDisplay().getHeight();

		rebuildAdapter();
	}

	/**
	 * Builds the thumbnail adapter once an issue is available
	 */
	public void rebuildAdapter() {
		if (this.issue != null) {
			sectionAdapter = new ThumbnailStripAdapter(this, screenHeight, issue.getContentStacks(), getResources().getConfiguration().orientation);
		}
	}
		
	@Override
	public void openLink(String url, boolean requestConfirmation, boolean openInExternalBrowser) {
		Log.d("Ralsavia", String.format("FolioReader.NavigateTo - url: %s, requestConfirmation: %s, openInApplication: %s", url, requestConfirmation, openInExternalBrowser));

		// A null URL is only logged and then ignored.
		if (url == null) {
			return;
		}

		if (url.startsWith("navto:")) {
			navigateInternal(url, requestConfirmation);
		
		} else if (url.startsWith("goto:")) {
			handleGotoLink(url);
			
		} else {
			
			// The flag becomes the first query parameter or an extra one: "page" turns into
			// "page?hwacceleration=true" and "page?x=1" into "page?x=1&hwacceleration=true". The
			// "#ppbt=browser" fragment is added after it; an existing fragment is kept and gets
			// "&ppbt=browser" appended.
			String fragment = "";
			int hashIndex = url.indexOf('#');
			if (hashIndex != -1) {
				fragment = url.substring(hashIndex);
				url = url.substring(0, hashIndex);
			}
			if (url.indexOf('?') != -1) {
				url += "&hwacceleration=true";
			} else {
				url += "?hwacceleration=true";
			}

			ReaderApplication.openUrl(this, url + (fragment.length() > 0 ? fragment + "&ppbt=browser" : "#ppbt=browser"));

			// Logs the query-extended URL, without its fragment.
			Log.d("Ralsavia", String.format("FolioReader.NavigateTo - url: %s, requestConfirmation: %s, openInApplication: %s", url, requestConfirmation, openInExternalBrowser));
		}

	}

	
	private void handleGotoLink(String url) {
		String gotoString = url.substring("goto://".length());
		
		if (TextUtils.isEmpty(gotoString)) {
			return;
		}
		
		String[] parts = gotoString.split("/");
		if (parts.length != 2) {
			//this is an invalid link
			return;
		}
			
		String folderName = parts[0];
		String folderValue = parts[1];
		

		// Folder names are matched ignoring case, but the values below are matched exactly, and
		// any other value does nothing.
		if (folderName.equalsIgnoreCase("ApplicationViewState")) {
			switch (folderValue) {
			case "sections":
				openThumbnails();
				break;
			case "library":
				finish();
				break;						
			}
			
		} else if (folderName.equalsIgnoreCase("FolioNavigation")) {
			// Navigation inside the folio: go back to the previously visited page
			if (folderValue.equalsIgnoreCase("lastview")) {
				// Drops the current entry and moves to the one before it: history [0, 3, 5]
				// becomes [0, 3] and the pager goes to 3. It needs at least two entries.
				int size = pageHistory.size();
				if (size > 1) {
					pageHistory.remove(size - 1);
					int newPageIndex = pageHistory.get(size - 2);
					pager.setCurrentItem(newPageIndex);
				}
			}
			
		}
	}

	public void navigateInternal(String url, boolean requestConfirmation) {
		Log.d("Ralsavia", String.format("FolioReader.NavigateTo - url: %s, requestConfirmation: %s, internal link", url, requestConfirmation));

		String id = url.substring("navto://".length());
		String targetId = null;

		if (id.indexOf('#') != -1) {
			String[] split = id.split("#", 2);
			Assert.assertTrue(split != null && split.length == 2);
			id = split[0];
			targetId = split[1];
		}

		// A blank id or an id that matches no content stack does nothing.
		if (!ElementParser.isBlank(id)) {
			ContentStackData nextPage = issue.findContentStackById(id);
			if (nextPage != null) {

				if (!TextUtils.isEmpty(targetId)) {
					List<StackAsset> assets = nextPage.getAssets();
					if (assets != null && assets.size() > 0) {
						boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

						boolean found = false;
						// web content panels jump to the target themselves
						for (StackAsset asset : assets) {
							// Web content renditions on assets of the current orientation get the
							// target id stored on the asset, and no scroll offset is computed.
							if (asset != null && asset.isLandscape() == isLandscape) {
								for (ImageOverlayData node : asset.getRenditions()) {
									if (node != null && node.getRole() == PanelType.CONTENT && node.getType() == ContentFormat.WEB) {
										asset.setAssetId(targetId);
										
										found = true;
									}
								}
							}
						}
						
						// Example: 4 assets in the current orientation give a last index of 3.
						// Target "2.5" saves a scroll of 2 with a content offset of 0.5, and
						// "last" saves 3 with an offset of 0.
						if (!found) {
							// otherwise scroll to the requested position
							int pageCountInstance = nextPage.countAssets(isLandscape) - 1;

							float initialScrollOffset = parseScrollFraction(targetId, pageCountInstance);
							float initialContentOffset = computeScrollOffset(nextPage, pageCountInstance, initialScrollOffset);

							pagerAdapter.setSavedScroll((int) initialScrollOffset, initialContentOffset);
						}
					}
		
				}

				// Another page is selected without animation; on the same page the pending scroll
				// is applied at once.
				int pageIndex = issue.indexOfContentStack(nextPage);
				if (pageIndex != currentPage) {
					pager.setCurrentItem(pageIndex, false);
				} else {
					pagerAdapter.applyPendingScroll();
				}
			}

		}
	}

	/**
	 * Maps the target to an asset position: empty or "first" gives 0 and "last" gives the last
	 * index. A number is clamped to at most the last index, while a negative or unparsable number
	 * gives 0.
	 */
	private float parseScrollFraction(String targetId, int pageCountInstance) {
		float initialScrollOffset = 0.0f;
		
		boolean bStartScroll = TextUtils.isEmpty(targetId);
		try {
			if (!bStartScroll) {
				if (targetId.equals("first")) {
					// already at zero
				} else if (targetId.equals("last")) {
					initialScrollOffset = (float) pageCountInstance;
				} else {
					float floatValue = Float.parseFloat(targetId);
					if (floatValue >= 0) {
						if (floatValue <= (float) pageCountInstance) {
							initialScrollOffset = floatValue;
						} else {
							initialScrollOffset = (float) pageCountInstance;
						}
					}
				}
			}
		} catch (NumberFormatException nfe) {
		}

		return initialScrollOffset;
	}

	/**
	 * Returns the fractional part of the offset (1.75 gives 0.75), but only below the last index
	 * and when the page supports the current orientation; otherwise it returns 0.
	 */
	private float computeScrollOffset(ContentStackData nextPage, int pageCountInstance, float initialScrollOffset) {
		int currentOrientation = getResources().getConfiguration().orientation;
		if (initialScrollOffset < (float) pageCountInstance && nextPage.supportsOrientation(currentOrientation)) {
			return initialScrollOffset - ((int) initialScrollOffset);
			
		} else {
			return 0.0f;
		}
	}

	
	@Override
	public void setPageVisible(int page, boolean showChrome) {
		// show selected tab
		pager.setCurrentItem(page, false);

		// hide/show the structure panel given the pressed button
		readerController.setChromeVisible(showChrome);
	}

	@Override
	public int getCurrentPageIndex() {
		int currentItem = pager.getCurrentItem();
		return currentItem;
	}

	@Override
	public void setTouchListener(TouchDispatcher tapListener) {
		this.touchListener = tapListener;
		pagerAdapter.setTouchListener(this.touchListener);
	}

	
	 /**
	  * A handled event is returned as is, except for a single-finger down, which goes to
	  * touchListener along with every unhandled event. The listener gets a null view and its
	  * result becomes the return value.
	  */
	 @Override
	 public boolean dispatchTouchEvent(MotionEvent event) {
		 // Unhandled events and single-finger downs also go to the touch listener
		 boolean handled = super.dispatchTouchEvent(event);
		 
		if (handled && !(event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1)) {
			return handled;
		} else if (touchListener != null) {
 			return touchListener.onTouch(null, event);
		 }
		 
		 return handled;
	 }

	@Override
	public void onPreviousPage() {
		setupPager();
		
		super.showReaderHelp();
	}

	@Override
	public void onNextPage() {
		// Estimated downloaded bytes: 50,000,000 total at 40 percent gives 20,000,000.
		int size = issue != null ? (int) ((float) issue.getTotalSize() * ((float) issue.getProgressPercent() / 100.0f)) : 0;
		String version = settings.getAppVersion();
		
		AnalyticsManager.getInstance().trackDownload(issue.getSource(), size, version);
		// The activity finishes right after handing the folio to navigator's finishLoad.
		navigator.finishLoad(this, issue, new FolioCallback(this));
		finish();
	}

	public void goToPage(int page) {

        AnalyticsManager analytics = AnalyticsManager.getInstance();
        // Records the page being left, then the new page with its 1-based number.
        analytics.trackPageIndex(issue.getSource(), currentPage);

		ContentStackData issuePage = issue.getContentStacks().get(page); 
        String pageName = getPageTitleFor(issuePage);
        analytics.trackPageAction(issue.getSource(), page + 1, pageName);

		// Moving to a higher index counts as a rightward slide; the direction is passed on only
		// when the folio interstitial setting, true by default, is enabled.
		boolean right = currentPage < page;
		
		PPConfiguration config = PPConfiguration.getInstance();
    	boolean enableInterstitial = config.getBooleanWithDefault("advertising-interstitial-fullpage-enable-folio", "true");
    	if (enableInterstitial) {
    		setRightSlide(right);
    	}

		this.currentPage = page;
		recordPage(this.currentPage + 1);

		// hides the chrome
		readerController.setChromeVisible(false);

		// STORE RESUME POSITION ID
		int resumePageIndex = issuePage.getPageIndex();
		// A resume index of 0 is not stored.
		if (resumePageIndex != 0) {
			pagerAdapter.setSavedPosition(resumePageIndex);
		}

		// The bookmark gets getIssueTitle and getAuthor, which return publicationId and issueId.
		readerController.addBookmark(page + 1, getPageUri(page), getIssueTitle(), getAuthor(), 
				getPageName(page), getPageHtml(page), getPageLabel(page));

		int size = pageHistory.size();
		if (size == 0) {
			pageHistory.add(this.currentPage);
		} else {
			if (size > 0) {
				// Only record the page when it differs from the last one
				if (pageHistory.get(size - 1) != this.currentPage) {
					pageHistory.add(this.currentPage);
				}
			}
		}
	}

	
	/**
	 * Uses the first region's metadata title when it is non-empty, and otherwise the stack's own
	 * title.
	 */
	public String getPageTitleFor(ContentStackData source) {
		List<ArticleMetadata> metadata = source.getRegions();
		String titleParagraph = source.getTitle();
		String htmlParagraph = null;
		
		if ((metadata != null) && (!metadata.isEmpty())) {
			ArticleMetadata one = metadata.get(0);

			htmlParagraph = one.getMetadataTitle();
			titleParagraph = TextUtils.isEmpty(htmlParagraph) ? titleParagraph : htmlParagraph; // metadata title wins over the page title
			
		}
		
		return titleParagraph;
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Checks whether the action is a key up event and reads the key code.
		final boolean isKeyUp = event.getAction() == KeyEvent.ACTION_UP;
		final int keyCode = event.getKeyCode();
		boolean bHandled = false;
		
		final boolean hasNetwork = ReaderApplication.getInstance().hasNetwork();
		
		// Only while online are the volume keys taken over, both down and up, so they don't reach
		// the superclass; offline they behave as usual.
		if (hasNetwork) {
		    switch (keyCode) {
		        case KeyEvent.KEYCODE_VOLUME_DOWN:
	                if (isKeyUp) {
	                    Toast.makeText(this, "Overlay debug: " + ReaderApplication.debugOverlays, Toast.LENGTH_SHORT).show();
	                }
	                bHandled = true;
	                break;
		        case KeyEvent.KEYCODE_VOLUME_UP:
		            if (isKeyUp) {
		                // Toggles the global overlay debug flag and refreshes the pager adapter so
		                // its pages are built again.
		                ReaderApplication.debugOverlays = !ReaderApplication.debugOverlays;
		                pager.getAdapter().notifyDataSetChanged();
		                Toast.makeText(this, "Overlay debug: " + ReaderApplication.debugOverlays, Toast.LENGTH_SHORT).show();
		            }
		            bHandled = true;
		            break;
		    }
		}
		
		// If no key has handled the event, passes the event to the superclass.
		if (!bHandled) {
		    bHandled = super.dispatchKeyEvent(event);
		}
		
		return bHandled;
		 
	}	
	

	public void onPageSelected(String pid, String iid, Integer pageNumber) {

		// For the same publication and issue, a 1-based page 5 shows index 4 with the chrome
		// visible. Any other pair stores the 1-based number for setupPager and forces the new
		// issue to open.
		if (this.publicationId.equals(pid) && this.issueId.equals(iid)) {
			this.pageNumber = pageNumber - 1;
			setPageVisible(this.pageNumber, true);
		} else {
			this.pageNumber = pageNumber;
			this.publicationId = pid;
			this.issueId = iid;

			openIssue(true);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result code 42 hands the "progress" extra (0 if absent) to the application as its
		// orientation.
		if (resultCode == 42) {
			int orientation = data.getIntExtra("progress", 0);
			ReaderApplication.getInstance().setOrientation(orientation);
		}
	}


	@Override
	public void onTextChanged(String key) {
		// Each event applies any pending scroll first, whatever its key; keys other than the two
		// below do nothing more.
		if (pagerAdapter!=null)
			pagerAdapter.applyPendingScroll();
		
		int percentage = issue.getProgressPercent();
		
		switch (key) {
		case "DownloadProgress":
 
			// Total size in MiB: 52,428,800 bytes gives 50.0.
			float ratio = ((float) issue.getTotalSize() / (1024.0f * 1024.0f));

			readerController.setDownloadProgress(percentage, ratio);
			readerController.pause();
			break;

		case "AlreadyDownloaded":
			readerController.setDownloadStatus(percentage);
			
			// Only a complete download marks the issue ready, loads its source and cancels the
			// loading UI.
			if (percentage == 100) {
				issueReady = true;
				loadIssue(issue.getSource());
				cancelLoading();
			}
			
			readerController.pause();
			
			break;
			
		}

	}

	/**
	 * Returns the kicker of the first article at a given position
	 */
	@Override
	public String getPageName(int position) {
		ContentStackData page = issue.getContentStacks().get(position);
		String panelString = null;

		List<ArticleMetadata> metadata = page.getRegions();

		if ((metadata != null) && (!metadata.isEmpty())) {
			ArticleMetadata one = metadata.get(0);

			panelString = one.getKicker();
		}

		// An empty string stands for no regions or no kicker.
		return (panelString != null) ? panelString : "";
	}

	/**
	 * Returns the upper-cased author of the first article at a given position
	 */
	@Override
	public String getPageLabel(int position) {
		ContentStackData page = issue.getContentStacks().get(position);
		String labelString = null;

		List<ArticleMetadata> metadata = page.getRegions();

		if ((metadata != null) && (!metadata.isEmpty())) {
			ArticleMetadata one = metadata.get(0);

			labelString = one.getAuthor();
		}

		// Unlike the other getters, this returns null when there is no author.
		return (labelString != null) ? labelString.toUpperCase() : null;
	}

	/**
	 * Returns the title of the first article at a given position
	 */
	@Override
	public String getPageHtml(int position) {
		ContentStackData page = issue.getContentStacks().get(position);
		String htmlString = null;

		List<ArticleMetadata> metadata = page.getRegions();

		if ((metadata != null) && (!metadata.isEmpty())) {
			ArticleMetadata one = metadata.get(0);

			htmlString = one.getMetadataTitle();
		}

		return (htmlString != null) ? htmlString : "";
	}

	@Override
	public String getPageStyle(int position) {
		// First region's description, or an empty string.
		ContentStackData page = issue.getContentStacks().get(position);
		String styleString = null;

		List<ArticleMetadata> metadata = page.getRegions();

		if ((metadata != null) && (!metadata.isEmpty())) {
			ArticleMetadata one = metadata.get(0);

			styleString = one.getDescription();
		}

		return (styleString != null) ? styleString : "";
	}

	
	@Override
	public int getPageCount2() {
		// Counts every content stack, including those hidden from the table of contents.
		return issue.getContentStacks().size();
	}

	@Override
	public Object getPageObject(int position) {
		// Positions here index the full stack list, while getPageData uses the table-of-contents
		// list.
		return issue.getContentStacks().get(position);
	}

	/**
	 * Returns the table of contents Uri of the page at a given position
	 */
	@Override
	public Uri getPageUri(int position) {
		ContentStackData contentPage = issue.getContentStacks().get(position);
		return contentPage.getTocUri();
	}

	
	/**
	 * Returns the Uri of the page's thumbnail at a given position
	 */
	@Override
	public Uri getPageThumbUri(int position) {
		// Uri.EMPTY is returned when there is no asset for the current orientation or no scrubber
		// rendition.
		Uri thumbUri = Uri.EMPTY;

		ContentStackData contentPage = issue.getContentStacks().get(position);
		List<StackAsset> assets = contentPage.getAssets();
		
		if ((assets!=null) && (assets.size()>0)) {
			StackAsset pageForOrientation = findPageForOrientation(assets);
			
			if (pageForOrientation != null){					
				List<ImageOverlayData> panels = pageForOrientation.getRenditions();
				ImageOverlayData panel = ElementParser.findFirstOfType(panels, PanelType.SCRUBBER);
				
				if (panel != null) {
					thumbUri = panel.getSourceUri();
				}
			}
		}

		return thumbUri;
	}
	
	
	/**
	 * Returns the first asset whose orientation matches the device's current one, or null.
	 */
	private StackAsset findPageForOrientation(List<StackAsset> assets) {
		for (StackAsset asset : assets) {
			boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

			if (asset.isLandscape() == isLandscape) {
				return asset;
			}
		}
		return null;
	}


	@Override
	public int getPageIndex(int position) {
		// Maps a table-of-contents position to a full-list index by title; if stack 0 is hidden,
		// position 0 maps to index 1. A repeated title maps to its first occurrence.
		return findSourceIndex(getContentPages(issue).get(position));
	}

	@Override
	public int getCurrentPage() {
		// Returns how many pages the table of contents lists, not a page index.
		List<ContentStackData> contentPages = getContentPages(issue);
		return contentPages.size();
	}

	@Override
	public Object getPageData(int position) {
		List<ContentStackData> contentPages = getContentPages(issue);
		return contentPages.get(position);
	}

	@Override
	public Uri getPageIconUri(int position) {
		return ((ContentStackData) getPageData(position)).getTocUri();
	}

	@Override
	public String getPageKey(int position) {
		ContentStackData content = (ContentStackData) getPageData(position);
		List<ArticleMetadata> articleMetaDataList = content.getRegions();
		String articleMetaData = null;

		if ((articleMetaDataList != null) && (!articleMetaDataList.isEmpty())) {
			ArticleMetadata one = articleMetaDataList.get(0);
			articleMetaData = one.getKicker();
		}

		return (articleMetaData != null) ? articleMetaData : "";
	}

	@Override
	public String getPageTitle(int position) {
		ContentStackData content = (ContentStackData) getPageData(position);
		List<ArticleMetadata> articleMetaDataList = content.getRegions();
		String articleMetaData = null;

		if ((articleMetaDataList != null) && (!articleMetaDataList.isEmpty())) {
			ArticleMetadata one = articleMetaDataList.get(0);
			articleMetaData = one.getMetadataTitle();
		}

		return (articleMetaData != null) ? articleMetaData : "";
	}

	@Override
	public String getAuthor() {
		// Returns issueId; getPublication returns issueName.
		return issueId;
	}

	@Override
	public String getPublication() {
		return issueName;
	}

	@Override
	public Uri getCoverUri() {
		return coverUri;
	}

	@Override
	public Uri getBaseUri() {
		return bannerUri;
	}

	@Override
	public Issue getIssue() {
		return this.issue.getSource();
	}

	@Override
	public void openIssue(String pid, String iid, int page) {
		// Release the pages of the current issue before loading the new one
		unregisterPages();

		// page is a pager index, while pageNumber holds the 1-based page number.
		this.publicationId = pid;
		this.issueId = iid;
		this.pageNumber = page + 1;

		// With no issue, getOrientation follows the device until a new folio is set.
		issue = null;		
		
		openIssue(false);
	}

	/**
	 * Does nothing without an issue. The role of every asset's thumbnail is evicted from the pager
	 * adapter's bitmap cache.
	 */
	private void unregisterPages() {
		// Must run before issue is cleared, because it walks that issue's stacks.
		if (issue == null) {
			return;
		}
		// For every page in the issue, unregister its assets
		BitmapCache cache = pagerAdapter.getBitmapCache();
		for (ContentStackData contentPage : issue.getContentStacks()) {
			List<StackAsset> assets = contentPage.getAssets();
			for (int i = 0; i < assets.size(); i++) {
				SizedSource thumbnail = assets.get(i).getThumbnail();
				if (thumbnail != null) {
					cache.recycleAndRemove(thumbnail.getSource());
				}
			}
		}
	}

	@Override
	public ReaderControls getPageFragment() {
		return this.readerController;
	}

	@Override
	public PageSource getIndexFragment() {
		return this;
	}

	@Override
	public BaseAdapter getThumbnailAdapter() {
		return sectionAdapter;
	}

	@Override
	public void reload() {
	}

	@Override
	public String getIssueTitle() {
		return this.publicationId;
	}

	@Override
	public String getIssueId() {
		return this.publicationName;
	}

	@Override
	public List<IndexedLabel> getSections() {
		// Returns a new empty list on each call.
		return new ArrayList<IndexedLabel>();
	}
	
	/*
	 * Private methods
	 */

	/**
	 * Returns the index in the issue's content stacks of the first page with the same title, or 0
	 */
	private int findSourceIndex(ContentStackData target) {
		List<ContentStackData> pages = issue.getContentStacks();
		for (ContentStackData page : pages) {
			if (page.getTitle().equals(target.getTitle())) {
				return pages.indexOf(page);
			}
		}
		return 0;
	}

	private List<ContentStackData> getContentPages(Folio iss) {

		List<ContentStackData> content = new ArrayList<ContentStackData>();
		// A null folio gives an empty list. Stacks without regions are left out as well as those
		// marked hidden, so a page with no regions never appears in the table of contents.
		List<ContentStackData> pages = iss != null ? iss.getContentStacks() : new ArrayList<ContentStackData>();

		for (ContentStackData page : pages) {
			List<ArticleMetadata> metaList = page.getRegions();
			if ((metaList != null) && (!metaList.isEmpty()) && !metaList.get(0).isHideFromTOC()) {
				// skip pages marked as hidden from the table of contents
				content.add(page);
			}
		}

		return content;
	}

	/**
	 * This overload ignores its argument.
	 */
	@Override
	public void setTouchListener(ActionEvent event) {
	}

	@Override
	public Activity getActivity() {
		return this;
	}


}
