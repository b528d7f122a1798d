/*
 * Base screen for reading one issue of a publication: it restores the publication, issue, page and
 * cover from saved state or the launching intent, has its collaborators injected, then starts
 * loading the issue. Loading is a chain: loadIssue asks issueProvider for the issue,
 * IssueDownloadListener stores it and checks the archive, and BookmarksCallback either calls
 * onDownloadCompleted or shows a DownloadFragment. onDownloadCompleted lets the subclass parse the
 * issue data, installs the content fragment and sets contentLoaded, after which the options menu
 * offers a sidebar toggle and a bookmark toggle for the current page. Subclasses supply the
 * parsing, the content and sidebar fragments, and the bookmark key.
 */
package com.ralsavia.hpubreader.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.hpubreader.DrawableIds;
import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.MenuIds;
import com.ralsavia.hpubreader.ReaderInjector;
import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.hpubreader.core.PageUtils;
import com.ralsavia.hpubreader.core.exception.ParseException;
import com.ralsavia.hpubreader.ui.reader.fragment.BookmarksListener;
import com.ralsavia.hpubreader.ui.reader.fragment.CallbackFragment;
import com.ralsavia.hpubreader.ui.reader.fragment.DownloadFragment;
import com.ralsavia.hpubreader.ui.reader.fragment.DownloadFragmentListener;
import com.ralsavia.hpubreader.ui.reader.fragment.MenuFragment;
import com.ralsavia.hpubreader.ui.reader.fragment.PageHistoryFragment;
import com.ralsavia.hpubreader.ui.reader.fragment.PageHistoryListener;
import com.ralsavia.hpubreader.ui.reader.fragment.PageSelectListener;
import com.ralsavia.hpubreader.ui.reader.fragment.ReaderFragmentListener;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.util.LoadListener;
import com.ralsavia.reader.util.UpdateListener;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;

public abstract class ReaderActivity extends AppCompatActivity implements
        BookmarksListener,
        DownloadFragmentListener,
        ReaderFragmentListener,
        PageHistoryListener,
        PageSelectListener, UpdateListener {

  public static final String TAG = ReaderActivity.class.getSimpleName();

  /**
   * Identity of the open issue; filled in onCreate and written back in onSaveInstanceState under
   * the same keys the intent uses.
   */
  protected String publicationId = "";
  public String issueId = "";
  protected int pageNumber = 0;
  protected String coverImageUri = "";
  /**
   * Set only when onDownloadCompleted finishes without ParseException; until then
   * onCreateOptionsMenu leaves the menu empty.
   */
  protected boolean contentLoaded = false;
  /**
   * Holds the fileName from onPageSelected; the menu tests it as a file path and hides its items
   * when no such file exists.
   */
  protected String pageTitle = "";
  /**
   * Not set by this class: ReaderActivityMembersInjector assigns these four, and onCreate uses
   * bookmarkStore right after ReaderInjector.inject.
   */
  protected LoadListener issueRenderer;
  protected IssueArchive issueManager;
  protected CacheListener issueProvider;
  protected FavoriteStore bookmarkStore;
  /**
   * Bookmark matching the current page, looked up in updateBookmarkIcon; toggleBookmark uses it to
   * choose between adding and removing.
   */
  protected Favorite currentBookmark;
  /**
   * Set by IssueDownloadListener on success; onDownloadCompleted, BookmarksCallback and
   * toggleBookmark read it.
   */
  protected Issue issue;
  protected FavoriteList bookmarks;
  private Toolbar toolbar;
  private DrawerLayout drawerLayout;
  private TextView issueNameView;
  private ImageView bookmarkIcon;
  /**
   * Tracks the animation target rather than the view's position; it flips as each hide or show
   * starts.
   */
  private boolean toolbarVisible = true;

  /**
   * The four extra keys must match the ones onCreate reads and onSaveInstanceState writes, or
   * values are lost on launch or recreation.
   */
  protected static Intent createIntent(Context context, Class clazz,
                                       String publicationId,
                                       String issueId,
                                       int pageNumber,
                                       String coverImageUri) {
    Intent intent = new Intent(context, clazz);
    intent.putExtra("READER_INTENT_PUBLICATION_ID", publicationId);
    intent.putExtra("READER_INTENT_ISSUE_ID", issueId);
    intent.putExtra("READER_INTENT_PAGE_NUMBER", pageNumber);
    intent.putExtra("READER_INTENT_COVER_IMAGE_URI", coverImageUri);

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    setContentView(LayoutIds.activity_reader);

    // toolbar
    toolbar = (Toolbar) findViewById(ViewIds.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      // The title is hidden because setIssueName writes the issue name into issueNameView in the
      // toolbar.
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    toolbar.setNavigationIcon(DrawableIds.ic_back);
    toolbar.setNavigationOnClickListener(new BackClickListener(this));

    // toolbar views
    bookmarkIcon = (ImageView) toolbar.findViewById(ViewIds.bookmarkListIv);
    issueNameView = (TextView) toolbar.findViewById(ViewIds.issueNameTv);

    // restore arguments
    Bundle arguments = savedInstanceState;
    // Saved state wins over the intent, so a recreated activity keeps the page reached rather than
    // the launch page.
    if (savedInstanceState != null) {
      publicationId = arguments.getString("READER_INTENT_PUBLICATION_ID");
      issueId = arguments.getString("READER_INTENT_ISSUE_ID");
      // A missing page defaults to 0; missing strings come back null, replacing the empty-string
      // field defaults.
      pageNumber = arguments.getInt("READER_INTENT_PAGE_NUMBER", 0);
      coverImageUri = arguments.getString("READER_INTENT_COVER_IMAGE_URI");
    } else if (getIntent() != null) {
      publicationId = getIntent().getStringExtra("READER_INTENT_PUBLICATION_ID");
      issueId = getIntent().getStringExtra("READER_INTENT_ISSUE_ID");
      pageNumber = getIntent().getIntExtra("READER_INTENT_PAGE_NUMBER", 0);
      coverImageUri = getIntent().getStringExtra("READER_INTENT_COVER_IMAGE_URI");
    }

    // Must run before the next line and loadIssue, which use bookmarkStore and issueProvider.
    ReaderInjector.inject(this);

    // Loaded once here and reloaded only by refreshBookmarks after a toggle.
    bookmarks = bookmarkStore.load();

    // drawer and menu
    setupDrawer(bookmarkIcon);

    // Every start calls loadIssue, including a recreated activity, so the issue is loaded again.
    loadIssue();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("READER_INTENT_PUBLICATION_ID", publicationId);
    outState.putString("READER_INTENT_ISSUE_ID", issueId);
    outState.putInt("READER_INTENT_PAGE_NUMBER", pageNumber);
    outState.putString("READER_INTENT_COVER_IMAGE_URI", coverImageUri);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    final MenuInflater inflater = getMenuInflater();

    // The menu stays empty until content is loaded and while the drawer or a sidebar fragment is
    // shown; each invalidateOptionsMenu call re-runs this check.
    if (contentLoaded && !isDrawerOpen() && findSidebarFragment() == null) {
      inflater.inflate(MenuIds.menu_reader, menu);

      updateViewToggle(menu);
      updateBookmarkIcon(menu);
    }

    return true;
  }

  private void updateViewToggle(final Menu menu) {
    // Relies on menu_reader's item order: index 0 is the view toggle, index 1 the bookmark toggle.
    MenuItem item = menu.getItem(0);
    if (item != null) {
      boolean fileAvailable = isFileAvailable(pageTitle);
      boolean sidebarShown = hasSidebarFragment();
      // a non-positive icon hides the item
      setMenuItemIcon(item, fileAvailable ? (sidebarShown ?
                                             DrawableIds.ic_view_grid :
                                             DrawableIds.ic_view_full) : -1);
    }
  }

  private void updateBookmarkIcon(final Menu menu) {
    MenuItem item = menu.getItem(1);
    if (item != null) {
      boolean fileAvailable = isFileAvailable(pageTitle);
      int iconId = -1;
      if (fileAvailable) {
        // The id is derived from publication, issue, page and the subclass key, so the same page
        // under another key is a different bookmark.
        String uniqueId = Favorite.buildUniqueId(publicationId, issueId, pageNumber, getBookmarkKey());
        // Refreshed on each rebuild where the page file exists; otherwise the item is hidden, so
        // toggleBookmark only acts on a value looked up for the current page.
        currentBookmark = PageUtils.findBookmark(bookmarks, uniqueId);
        iconId = currentBookmark != null ?
                 DrawableIds.ic_bookmark_fill :
                 DrawableIds.ic_bookmark;
      }
      setMenuItemIcon(item, iconId);
    }
  }

  private boolean isFileAvailable(final String url) {
    boolean result = false;
    // A null or empty path counts as unavailable without touching the file system.
    if (!TextUtils.isEmpty(url)) {
      final File file = new File(url);
      result = file.exists();
    }
    return result;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rebuilds the menu when the screen returns so icons match the current page and bookmark list.
    supportInvalidateOptionsMenu();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // The superclass result is ignored; every item is reported handled by returning true.
    super.onOptionsItemSelected(item);

    Log.d(TAG, "action=" + item.getTitle());

    if (item.getItemId() == ViewIds.action_view) {
      toggleSidebar();
    } else if (item.getItemId() == ViewIds.action_bookmark) {
      toggleBookmark();
    }

    return true;
  }

  @Override
  public void onBackPressed() {
    // Back closes the drawer first, then the sidebar fragment, and only then leaves the activity.
    if (isDrawerOpen()) {
      toggleDrawer();
    } else if (hasSidebarFragment()) {
      toggleSidebar();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onFragmentAttached() {
    invalidateOptionsMenu();
  }

  @Override
  public void onFragmentDetached() {
    invalidateOptionsMenu();
  }

  @Override
  public void onDownloadCompleted() {
    try {
      // Parse first: if loadIssueData throws, nothing below runs, contentLoaded stays false and
      // the download screen is shown again.
      loadIssueData();
      replaceFragment(ViewIds.content_frame, createContentFragment(), PageHistoryFragment.TAG);
      notifyIssueLoaded();
      final AppContext context = (AppContext) getApplication();
      context.setCurrentIssue(issue);
      renderIssue(issue);
      showCurrentPage();
      contentLoaded = true;
    } catch (ParseException e) {
      e.printStackTrace();
      final PageCache cache = PageCache.getInstance();
      // This fallback downloads from getArchiveUrl, while BookmarksCallback's not-archived path
      // uses getPreferredUrl.
      replaceFragment(ViewIds.content_frame,
                      DownloadFragment.newInstance(publicationId, issueId,
                                                   issue.getArchiveUrl(), cache
                                                           .getCacheDirectory(issue),
                                                   coverImageUri),
                      DownloadFragment.TAG);
    }
  }

  @Override
  public void onPageRequested(int pageNumber) {
    final PageHistoryFragment contentFragment = findContentFragment();
    if (contentFragment != null) {
      contentFragment.goToPage(pageNumber);
    }
    // Closes the sidebar after jumping; if no sidebar is shown, toggleSidebar opens one instead.
    toggleSidebar();
  }

  @Override
  public void onPageSelected(int pageNumber, String fileName) {
    this.pageNumber = pageNumber;
    pageTitle = fileName;
    invalidateOptionsMenu();
    // A page change only ever hides the toolbar; it never shows it, so a hidden toolbar stays
    // hidden.
    if (toolbarVisible) {
      toggleToolbar();
    }
  }

  @Override
  public void onHistoryRequested() {
    toggleToolbar();
  }

  public void toggleToolbar() {
    if (toolbarVisible) {
      hideToolbar();
    } else {
      showToolbar();
    }
  }

  @Override
  public void onBookmarkSelected(Favorite bookmark) {
    // A bookmark from another issue closes this reader instead of switching issues; the drawer is
    // closed only when the content fragment exists.
    if (TextUtils.equals(bookmark.getIssueId(), issueId)) {
      final PageHistoryFragment contentFragment = findContentFragment();
      if (contentFragment != null) {
        contentFragment.goToPage(bookmark.getPageNumber());
        toggleDrawer();
      }
    } else {
      finish();
    }
  }

  public PageHistoryFragment findContentFragment() {
    return (PageHistoryFragment) getSupportFragmentManager().findFragmentByTag(PageHistoryFragment.TAG);
  }

  /**
   * commitAllowingStateLoss lets this run after onSaveInstanceState, such as from load callbacks,
   * at the cost of the change possibly being lost on recreation; a caught IllegalStateException
   * leaves the caller no signal.
   */
  void replaceFragment(final int containerId, Fragment fragment, String tag) {
    try {
      getSupportFragmentManager().beginTransaction()
                   .replace(containerId, fragment, tag)
                   .commitAllowingStateLoss();
    } catch (IllegalStateException e) {
    }
  }

  /**
   * Uses plain commit, which throws IllegalStateException once state is saved; that is caught, so
   * the sidebar toggle is then dropped.
   */
  private void addFragment(Fragment fragment, String tag) {
    try {
      getSupportFragmentManager().beginTransaction()
                   .add(ViewIds.content_frame, fragment, tag)
                   .commit();
    } catch (IllegalStateException e) {
    }
  }

  private void removeFragment(Fragment fragment) {
    try {
      getSupportFragmentManager().beginTransaction()
                   .remove(fragment)
                   .commit();
    } catch (IllegalStateException e) {
    }
  }

  /**
   * toggleSidebar adds the sidebar under CallbackFragment.TAG, so finding that tag alone means the
   * sidebar is open.
   */
  private CallbackFragment findSidebarFragment() {
    return (CallbackFragment) getSupportFragmentManager().findFragmentByTag(CallbackFragment.TAG);
  }

  private MenuFragment findBookmarksFragment() {
    return (MenuFragment) getSupportFragmentManager().findFragmentByTag(MenuFragment.TAG);
  }

  private void setupDrawer(View bookmarkListImage) {
    drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
    bookmarkListImage.setOnClickListener(new DrawerClickListener(this));
    drawerLayout.setDrawerListener(new DrawerListener(this));
    // The drawer holds the MenuFragment, which refreshBookmarks later finds by MenuFragment.TAG.
    replaceFragment(ViewIds.menu_frame, MenuFragment.newInstance(), MenuFragment.TAG);
  }

  final void toggleDrawer() {
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      drawerLayout.openDrawer(GravityCompat.START);
    }
    // Refreshes the menu at once; DrawerListener refreshes it again when the drawer finishes
    // moving.
    invalidateOptionsMenu();
  }

  private boolean isDrawerOpen() {
    return drawerLayout.isDrawerOpen(GravityCompat.START);
  }

  private boolean hasSidebarFragment() {
    return findSidebarFragment() != null;
  }

  /**
   * Called from onDownloadCompleted before the content fragment is created; throwing
   * ParseException sends the user back to the download screen.
   */
  public abstract void loadIssueData() throws ParseException;

  /**
   * Added under PageHistoryFragment.TAG, which findContentFragment and all page navigation use to
   * find it.
   */
  public abstract PageHistoryFragment createContentFragment();

  /**
   * Part of each bookmark unique id for the current page.
   */
  public abstract String getBookmarkKey();

  protected void loadIssue() {
    // onFileUpdated runs before onCompleteWithFlag, which receives the IssueDownloadListener that
    // continues the chain.
    issueProvider.onFileUpdated(publicationId, issueId);
    issueProvider.onCompleteWithFlag(new IssueDownloadListener(this), false);
  }

  private void notifyIssueLoaded() {
    // Runs only after loadIssueData succeeded in onDownloadCompleted.
    issueManager.archiveDownloadedIssue(issue);
  }

  void setIssueName(String name) {
    issueNameView.setText(name);
  }

  private void setMenuItemIcon(MenuItem item, int icon) {
    // A non-positive id such as the -1 callers pass hides and disables the item instead of loading
    // a drawable.
    if (icon > 0) {
      item.setVisible(true);
      item.setEnabled(true);
      // getDrawable with a theme exists only from Lollipop; older releases use the one-argument
      // form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        item.setIcon(this.getResources().getDrawable(icon, this.getTheme()));
      } else {
        item.setIcon(this.getResources().getDrawable(icon));
      }
    } else {
      item.setVisible(false);
      item.setEnabled(false);
    }
  }

  private void toggleBookmark() {

    // Adds when no bookmark matches the current page, otherwise removes the match; the new
    // Favorite is kept so a second tap removes it.
    if (currentBookmark == null) {
      currentBookmark = new Favorite(issue, pageNumber, pageTitle);
      bookmarkStore.addFavorite(currentBookmark, bookmarks);
      Log.d(TAG, "Bookmark ADDED! issueId=" + issueId + ", page=" + pageNumber);
    } else {
      bookmarkStore.removeFavorite(currentBookmark, bookmarks);
      currentBookmark = null;
      Log.d(TAG, "Bookmark REMOVED! issueId=" + issueId + ", page=" + pageNumber);
    }

    invalidateOptionsMenu();

    refreshBookmarks();
  }

  public void toggleSidebar() {
    if (hasSidebarFragment()) {
      removeFragment(findSidebarFragment());
    } else {
      // Added over the content frame rather than replacing it, so the content fragment and its
      // page position stay in place.
      addFragment(createSidebarFragment(), CallbackFragment.TAG);
    }
  }

  private void refreshBookmarks() {

    // Reloads from the store so later lookups see the change, then reopens the bookmark list in
    // the drawer if its fragment exists.
    bookmarks = bookmarkStore.load();

    final MenuFragment fragment = findBookmarksFragment();
    if (fragment != null) {
      fragment.openBookmarks();
    }
  }

  public abstract CallbackFragment createSidebarFragment();

  private void hideToolbar() {
    toolbarVisible = false;
    // Moves up by the toolbar's bottom coordinate, pushing it fully off the top when it starts at
    // y 0; e.g. a bottom of 56 px gives a translation of -56.
    toolbar.animate().translationY(-toolbar.getBottom())
                  .setInterpolator(new AccelerateInterpolator())
                  .start();
  }

  private void showToolbar() {
    toolbarVisible = true;
    toolbar.animate().translationY(0)
                  .setInterpolator(new DecelerateInterpolator())
                  .start();
  }

  /**
   * onDownloadCompleted calls this, then showCurrentPage, which signals issueRenderer that the
   * issue has been handed over.
   */
  protected void renderIssue(Issue issue) {
    issueRenderer.onItemLoaded(this, issue);
  }

  protected void showCurrentPage() {
    issueRenderer.onFinished();
  }

}
