/*
 * Shows the user's bookmarked favorites as a tab, loaded from ReaderApplication and filtered by
 * the publication list passed in the arguments, and lets the user select and delete them. onCreate
 * injects dependencies, reads the arguments, loads the bookmarks and registers for activation
 * broadcasts. onCreateView wires the panel buttons to small listener classes, and updateView
 * builds the layout manager and the IssueArchiveAdapter. Edit mode, toggled by the modify button,
 * shows the select-all and delete buttons. Deletion goes through a yes/no dialog before the
 * favorites store is rewritten. Selecting an item broadcasts its details locally.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.ArchiveItemFactory;
import com.ralsavia.paperlitsp.presentation.view.activity.PublicationType;
import com.ralsavia.paperlitsp.presentation.view.adapter.IssueArchiveAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.OnFeedItemSelectedListener;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.fragment.archive.ArchiveListener;
import com.ralsavia.reader.fragment.archive.GridLayoutProvider;
import com.ralsavia.reader.fragment.archive.LayoutProvider;
import com.ralsavia.reader.fragment.dialog.YesNoDialogFragment;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.data.model.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the adapter's selection host: isSelectionMode reports edit mode, and onSelectionChanged
 * refreshes the select-all label.
 */
public class PreferencesFragment extends TabbedFragment
    implements com.ralsavia.reader.fragment.archive.adapter.SelectionHost {

  /**
   * These four fields are filled by the members injector and are package-visible so that
   * BookmarkItemFactory and BookmarkLayoutProvider can read them.
   */
  ThemeManager themeManager;
  ReaderLauncher readerLauncher;
  IssueMapper issueConverter;
  ButtonStyleHelper styleHelper;

  private FrameLayout panel;
  private Button modifyButton;
  private Button selectAllButton;
  private ImageButton deleteButton;
  private LinearLayout contentLayout;
  private RecyclerView recyclerView;
  private TextView emptyText;
  private ProgressBar progressBar;
  private LayoutProvider layoutProvider;

  /**
   * Set by refreshContent and cleared by resetContent.
   */
  private boolean active;
  /**
   * Template index read from the arguments. It drives the layout choice, the styling, the tab
   * title and view holder creation.
   */
  int selectedTemplate;
  private boolean editMode = false;
  private int position = -1;
  private BroadcastReceiver activateReceiver;
  private IssueDetails issueDetails;
  private Drawable deleteDrawable;

  /**
   * Created the first time updateView finds bookmarks while the fragment is attached.
   * toggleEditMode, confirmDelete, deleteSelected, updateSelectAllText and the select-all listener
   * dereference it without a null check, so they require it to exist.
   */
  IssueArchiveAdapter adapter;
  OnFeedItemSelectedListener itemSelectedListener;
  /**
   * Each loadBookmarks call replaces this with a fresh list. It is null until favorites first load
   * successfully.
   */
  private CopyOnWriteArrayList<BookmarkItem> bookmarkItems;
  private ArrayList<String> publicationList;
  private MenuIconLoader iconLoader;
  private Drawable deleteOffDrawable;
  private ArchiveItemFactory itemFactory;
  private ArchiveListener archiveListener;
  /**
   * Used during deletion to drop a favorite's cached image and to save the updated favorites list.
   */
  private final FavoriteStore favoriteStore = new FavoriteStore();

  /**
   * The receiver and listeners are created once per fragment, so onDestroy unregisters the same
   * receiver instance that onCreate registered.
   */
  public PreferencesFragment() {
    activateReceiver = new ArchiveActivateReceiver(this);
    itemSelectedListener = new IssueSelectedListener(this);
    itemFactory = new BookmarkItemFactory(this);
  }

  /**
   * The publication list is copied into an ArrayList for the Bundle. The title and tab resource id
   * go under the keys that getTitle and getItemId read back.
   */
  public static PreferencesFragment newInstance(String title, List<String> publicationList,
      int resourceId, int template) {
    PreferencesFragment fragment = new PreferencesFragment();
    Bundle args = new Bundle();
    args.putStringArrayList("ArchiveIssueSelectionFragmentTablet.publicationList",
        new ArrayList<>(publicationList));
    args.putInt("ArchiveIssueSelectionFragmentTablet.selectedTemplate", template);
    args.putString(TabbedFragment.tabTitleKey, title);
    args.putInt("TabbedFragment.tabResourceId", resourceId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs first, so styleHelper and themeManager are set before onCreateView and the
    // item factory use them.
    Injector.inject(this);
    // The arguments must be read before loading, because the favorites filter uses
    // publicationList.
    readArguments();
    loadBookmarks();
    if (savedInstanceState == null) {
      getArguments();
    }

    Resources resources = getResources();
    // setupDeleteIcons in onCreateView uses this loader, so it has to exist before the view is
    // created.
    iconLoader = new MenuIconLoader(resources, getActivity().getAssets());

    // Activation broadcasts reach setActivated through this receiver; it is unregistered in
    // onDestroy.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(activateReceiver,
        new IntentFilter("ArchiveFragment.activateAction"));

    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Activation reloads the data into bookmarkItems but does not hand it to the adapter.
   * Deactivation leaves edit mode, so a tab that comes back starts out of selection mode.
   */
  void setActivated(boolean activate) {
    LocalBroadcastManager localBroadcastManager =
        LocalBroadcastManager.getInstance(getActivity());

    if (activate) {
      loadBookmarks();
    } else {
      if (editMode) {
        toggleEditMode();
      }
    }
  }

  /**
   * Requires the view and the adapter to exist, since the buttons and the adapter are used without
   * null checks. Entering edit mode shows select-all with its default label and the delete button
   * with the off icon, and leaving hides both. The selection is cleared in both directions, so no
   * stale selection survives a mode change.
   */
  public void toggleEditMode() {
    editMode = !editMode;
    if (editMode) {
      modifyButton.setText(R.string.cancel);
      selectAllButton.setText(getResources().getText(R.string.select_all));
      selectAllButton.setVisibility(View.VISIBLE);
      deleteButton.setVisibility(View.VISIBLE);
      deleteButton.setImageDrawable(this.deleteOffDrawable);
    } else {
      modifyButton.setText(R.string.modify);
      selectAllButton.setVisibility(View.GONE);
      deleteButton.setVisibility(View.GONE);
    }
    adapter.resetSelection();
  }

  /**
   * Loads bookmark data from the stored favorites
   */
  public void loadBookmarks() {
    // A null result leaves the previous list in place. Otherwise a new list replaces the old one
    // rather than clearing it, so an existing adapter only sees the change once it is handed the
    // new list.
    List<Favorite> favorites =
        ReaderApplication.getInstance()
            .buildFilterResult(publicationList, null);

    if ((favorites != null)) {
      // copy
      bookmarkItems = new CopyOnWriteArrayList<>();
      // Each Favorite becomes a BookmarkItem holding its unique id, title, subtitle, image URL and
      // author.
      for (Favorite favorite : favorites) {
        bookmarkItems.add(new BookmarkItem(favorite.getUniqueId(),
            favorite.getTitle(), favorite.getSubtitle(), favorite.getImageUrl(),
            favorite.getAuthor()));
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.sp_panel_bookmarks, container, false);

    progressBar = (ProgressBar) root.findViewById(R.id.pb_archivepanel_progressbar);

    deleteButton = (ImageButton) root.findViewById(R.id.ib_archivepanel_delete);
    // deleteButton must already be found, because setupDeleteIcons sets its minimum width.
    setupDeleteIcons();
    deleteButton.setOnClickListener(new DeleteClickListener(this));
    selectAllButton = (Button) root.findViewById(R.id.btn_archivepanel_select_all);
    selectAllButton.setOnClickListener(new SelectAllClickListener(this));

    modifyButton = (Button) root.findViewById(R.id.btn_archivepanel_modify);
    modifyButton.setOnClickListener(new EditClickListener(this));

    contentLayout = (LinearLayout) root.findViewById(R.id.ll_archivepanel_content);
    emptyText = (TextView) root.findViewById(R.id.tv_archivepanel_no_issue);

    recyclerView = (RecyclerView) root.findViewById(R.id.rv_archivepanel_issues);
    // Tells the RecyclerView that its size does not depend on the adapter's content.
    recyclerView.setHasFixedSize(true);

    // If bookmarks loaded in onCreate, the list is built immediately. Otherwise onResume builds it
    // through its own loadBookmarks and updateView.
    if (bookmarkItems != null) {
      updateView();
    }

    panel = (FrameLayout) root.findViewById(R.id.sp_native_panel_bookmarks);
    // The status color is resolved for the panel, and template styling is bound to the root.
    // onDestroyView removes the theme listeners for both views.
    styleHelper.resolveStatusColorForView(this.selectedTemplate, panel, themeManager, getActivity());
    styleHelper.bindView(this.selectedTemplate, root, themeManager);

    return root;
  }

  /**
   * Requires onCreateView to have run, since every view field is used directly. With items, it
   * shows the list section and binds the layout and the adapter. With a null or empty list, it
   * hides that section and shows the empty text.
   */
  public void updateView() {
    contentLayout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    if (archiveListener != null) {
    }
    if (bookmarkItems != null && bookmarkItems.size() > 0) {
      emptyText.setVisibility(View.GONE);
      contentLayout.findViewById(R.id.ll_archivepanel_downloadedissues).
          setVisibility(View.VISIBLE);
      if (itemFactory == null) {
        // Without an item factory a generic grid provider is used; otherwise the factory's
        // bookmark provider decides the layout.
        layoutProvider = new GridLayoutProvider(getActivity());
      } else {
        layoutProvider = itemFactory.getLayoutProvider();
      }
      layoutProvider.configure();
      RecyclerView.LayoutManager layoutManager = layoutProvider.getLayoutManager();
      // A null layout manager, returned when there is no activity, leaves the current one in
      // place.
      if (layoutManager != null) {
        recyclerView.setLayoutManager(layoutManager);
      }
      // The adapter is only bound while the fragment is attached. The first call creates it; later
      // calls hand it the current list, and to the RecyclerView of a recreated view.
      if (!isDetached() && isAdded()) {
        if (adapter == null) {
          adapter = new IssueArchiveAdapter(this, layoutProvider, bookmarkItems, itemFactory);
          recyclerView.setAdapter(adapter);
        } else {
          adapter.setIssues(bookmarkItems);
          if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
          }
          adapter.notifyDataSetChanged();
        }
      }
    } else {
      contentLayout.findViewById(R.id.ll_archivepanel_downloadedissues).
          setVisibility(View.GONE);
      emptyText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows an alert with number of items selected for deletion
   */
  final void confirmDelete() {

    // Nothing happens when no item is selected.
    int delcount = adapter.countSelected();
    if (delcount != 0) {
      YesNoDialogFragment dialog = new YesNoDialogFragment();
      dialog.setListener(new DeleteConfirmListener(this));
      String title;
      String msg;
      // When every bookmark is selected, the delete-all strings are used. Otherwise the plural
      // strings are picked by count: 3 selected chooses the plural form for 3 and also inserts 3
      // into the message.
      if (delcount == bookmarkItems.size()) {
        title = getResources().getString(R.string.ra_dialog_bookmarks_deleteall_title);
        msg = getResources().getString(R.string.ra_dialog_bookmarks_deleteall_msg);
      } else {
        title = getResources().
            getQuantityString(R.plurals.ra_dialog_bookmarks_delete_n_issues_title, delcount);
        msg = getResources().
            getQuantityString(R.plurals.ra_dialog_bookmarks_delete_n_issues_msg,
                delcount, delcount);
      }

      Bundle args = new Bundle();
      args.putString("title", title);
      args.putString("msg", msg);
      dialog.setArguments(args);

      // The dialog is shown under a fixed tag, and its positive answer reaches deleteSelected
      // through DeleteConfirmListener.
      dialog.show(getActivity().getSupportFragmentManager(), "dialog_yes_no");
    }
  }

  /**
   * Deletes the selected bookmarks from the stored favorites
   */
  final void deleteSelected() {
    // The selected items come from the adapter as a copy-on-write list.
    CopyOnWriteArrayList<BookmarkItem> toDeleteItems = adapter.getSelectedIssues();
    int delcount = toDeleteItems.size();

    List<Favorite> favorites = ReaderApplication.getInstance().getCurrentIssueList();

    for (BookmarkItem tdItem : toDeleteItems) {
      // Items are matched to favorites by unique id, ignoring case. For each match, the cached
      // image is deleted, the favorite is removed from the current list, and that list is saved.
      for (Favorite favorite : favorites) {
        if (favorite.getUniqueId().equalsIgnoreCase(tdItem.getUniqueId())) {
          favoriteStore.deleteCachedImage(favorite);
          FavoriteList favoriteList = ReaderApplication.getInstance().getCurrentIssueList();
          favoriteList.remove(favorite);
          favoriteStore.save(favoriteList);
          bookmarkItems.remove(tdItem);
          // After each removal, bookmarkItems is rebuilt from ReaderApplication and the view is
          // refreshed, so the screen follows the saved favorites.
          loadBookmarks();
          updateView();
        }
      }
    }
  }

  /**
   * Modify "Select" / "Deselect"  text on button depending on state
   */
  final void updateSelectAllText() {
    // For example, with 5 of 5 selected the button offers "deselect all", and with 4 of 5 it
    // offers "select all".
    if (adapter.countSelected() == bookmarkItems.size()) {
      selectAllButton.setText(getResources().getText(R.string.deselect_all));
    } else {
      selectAllButton.setText(getResources().getText(R.string.select_all));
    }
  }


  /**
   * Icons are loaded only once per fragment and kept across view recreations. The button's minimum
   * width is set from the on icon's intrinsic height, so the button is at least as wide as the
   * icon is tall.
   */
  private void setupDeleteIcons() {
    if (deleteDrawable == null) {
      deleteDrawable = loadIcon("trash-icon");
    }

    if (deleteOffDrawable == null) {
      deleteOffDrawable = loadIcon("trash-icon-off");
    }

    if (deleteDrawable != null) {
      int minWidth = deleteDrawable.getIntrinsicHeight();
      deleteButton.setMinimumWidth(minWidth);
    }
  }

  private Drawable loadIcon(String key) {
    return iconLoader.loadIcon(key, 24);
  }

  @Override
  public void onDestroyView() {
    // Releases the theme registrations for the root and the panel.
    View root = getView();
    themeManager.removeListeners(root);
    themeManager.removeListeners(panel);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Releases the activation receiver registered in onCreate.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(activateReceiver);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every resume reloads the favorites and rebuilds the list, so changes made elsewhere show up
    // on return.
    loadBookmarks();
    updateView();
  }

  @Override
  public String getTitle() {
    // Reads the title stored by newInstance, so the fragment must have arguments.
    return getArguments().getString(TabbedFragment.tabTitleKey);
  }

  @Override
  public void refreshContent() {
    // Marks the tab active, reloads the data and hands the new list to the adapter.
    active = true;
    // Only on phones are the stored issue details republished when the tab becomes active.
    if (issueDetails != null && getResources().getBoolean(R.bool.is_phone)) {
      this.publishIssueDetails(issueDetails);
    }
    loadBookmarks();

    if (adapter != null) {
      adapter.setIssues(bookmarkItems);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void resetContent() {
    // Only the active flag is cleared; the data and the adapter are left as they are.
    active = false;
  }

  @Override
  public void selectPublication(final String seoname, final String issueId) {
    // Selects the specified item
    selectPublicationItem(seoname, issueId);
  }

  @Override
  public long getItemId() {
    // The tab resource id from newInstance, widened to long.
    return getArguments().getInt("TabbedFragment.tabResourceId");
  }

  @Override
  public PublicationType getPublicationType() {
    return PublicationType.BOOKMARK;
  }

  @Override
  public String getTabTitle(ButtonStyleHelper helper, int selectedTemplate) {
    // The tab title comes from the template's footer text, not from the title in the arguments.
    return helper.getFooterText(selectedTemplate);
  }

  /**
   * Selects a specific item in the list, if the adapter exists
   */
  public void selectPublicationItem(final String seoname, final String issueId) {
    if (adapter != null) {
      adapter.setSelectedTag(seoname, issueId);
    }
  }

  private void readArguments() {
    // Arguments are required, as set by newInstance. A missing template key yields 0 and a missing
    // list yields null.
    Bundle args = getArguments();
    selectedTemplate = args.getInt("ArchiveIssueSelectionFragmentTablet.selectedTemplate");
    publicationList = args.getStringArrayList("ArchiveIssueSelectionFragmentTablet.publicationList");
  }

  /**
   * Function to publish issue contents
   */
  public void publishIssueDetails(IssueDetails item) {
    // The publication date is formatted to a string first. The other values go to
    // broadcastIssueDetails in the order of its parameters.
    broadcastIssueDetails(item.getDescription(),
        item.getTitle(),
        item.getThumbnailUrl(),
        item.getShortDescription(),
        item.getCoverUri(),
        item.getPreviewUrl(),
        item.isPurchased(),
        item.getProductId(),
        PPUtilities.formatDateTime(item.getPublicationDate()));

  }

  private void broadcastIssueDetails(String publicationId, String issueId,
                                     String publicationName,
                                     String issueName,
                                     Uri coverImageUri, String issueDescription,
                                     boolean hasTableOfContents, String tableOfContentsUrl,
                                     String publishedOn) {
    // Sends the values as extras under fixed keys, with the availability status always set to 2.
    // The cover URI is converted with toString, so it must not be null.
    Intent intent = new Intent("IssueDetailsFragment.updateDetailInfo");
    // Add data to the intent
    intent.putExtra("IssueDetailsFragment.publicationId", publicationId);
    intent.putExtra("IssueDetailsFragment.issueId", issueId);
    intent.putExtra("IssueDetailsFragment.publicationName",
        publicationName);
    intent.putExtra("IssueDetailsFragment.issueName", issueName);
    intent.putExtra("IssueDetailsFragment.coverImageUri", coverImageUri.toString());
    intent.putExtra("IssueDetailsFragment.issueDescription",
        issueDescription);
    intent.putExtra("IssueDetailFragment.availabilityStatus", 2);
    intent.putExtra("IssueDetailsFragment.hasTableOfContents", hasTableOfContents);
    intent.putExtra("IssueDetailsFragment.tableOfContentsUrl",
        tableOfContentsUrl);
    intent.putExtra("IssueDetailsFragment.publishedOn",
        publishedOn);

    // A local broadcast keeps the intent inside this app's process.
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
  }

  @Override
  public boolean isSelectionMode() {
    // Edit mode is what the adapter sees as its selection state.
    return editMode;
  }

  @Override
  public void onSelectionChanged() {
    // Runs whenever the adapter reports a selection change, keeping the select-all label in step.
    updateSelectAllText();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Stores the publication list alongside the default fragment state.
    outState.putStringArrayList("ArchiveFragment.publicationList", publicationList);
  }

}
