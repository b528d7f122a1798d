/*
 * RecyclerView adapter for a grid of BookmarkItems with multi-selection. An ArchiveItemFactory
 * supplies the item layout, the view holders (which must implement BookmarkItemView) and a
 * per-item action listener. Each bind wraps that listener in an ArchiveItemClickHandler and
 * registers it with a SelectionManager under the item's position. Selection state lives on the
 * BookmarkItems themselves, which countSelected, toggleSelectAll and getSelectedIssues read. Every
 * created holder is kept, so setSelectedTag can highlight the one whose view tag matches an id/tag
 * pair. The adapter also answers the AdapterConfig queries for check icon, background color and
 * column count.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.ArchiveItemClickHandler;
import com.ralsavia.paperlitsp.presentation.view.ArchiveItemFactory;
import com.ralsavia.paperlitsp.presentation.view.fragment.BookmarkItem;
import com.ralsavia.paperlitsp.presentation.view.fragment.PreferencesFragment;
import com.ralsavia.reader.fragment.archive.LayoutProvider;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.fragment.archive.adapter.SelectionManager;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handles loading and ui management of item in to our archive grid view.
 */
public class IssueArchiveAdapter extends RecyclerView.Adapter implements AdapterConfig {

  /**
   * Backing list; as a CopyOnWriteArrayList, each iteration in the selection methods works on a
   * snapshot, even if the list is modified meanwhile.
   */
  private CopyOnWriteArrayList<com.ralsavia.paperlitsp.presentation
      .view.fragment.BookmarkItem> issues;

  private ArchiveItemFactory itemFactory;
  private Drawable checkIcon;

  private int checkColor;
  private LayoutProvider archiveSettings;
  private PreferencesFragment fragment;
  /**
   * Holders appended in onCreateViewHolder; setSelectedTag walks them to reach rows that are not
   * being rebound.
   */
  private List<BookmarkItemView> holders;

  private SelectionManager selectionManager;
  /**
   * The last id/tag pair passed to setSelectedTag, joined with a slash.
   */
  private String selectedTag;

  /**
   * Construct a new IssueArchiveAdapter
   *
   * @param fragment Contextual Fragment
   * @param archiveSettings settings providing the column count
   * @param issues items shown by the adapter
   * @param itemFactory Factory instance used to build issue views
   */
  public IssueArchiveAdapter(final PreferencesFragment fragment,
      final LayoutProvider archiveSettings,
      CopyOnWriteArrayList<BookmarkItem> issues,
      ArchiveItemFactory itemFactory) {

    this.fragment = fragment;
    this.archiveSettings = archiveSettings;
    this.issues = issues;
    this.itemFactory = itemFactory;

    // The path is built under the PPUtilities home folder; for example, a home of /data/x gives
    // /data/x/assets/check.png.
    final String checkIconPath = String.format("%s/assets/check.png", PPUtilities.getHomeFolderPath());
    // getActivity() supplies the assets, so the fragment must be attached to an activity when the
    // adapter is built; 24 is passed to loadFile as its size argument.
    this.checkIcon =
        new MenuIconLoader(fragment.getResources(), this.fragment.getActivity().getAssets())
            .loadFile(checkIconPath, 24);
    this.selectionManager = new SelectionManager(this.fragment);
    this.holders = new ArrayList<BookmarkItemView>();
    // The dkgray resource color is what getBackgroundColor reports to AdapterConfig users.
    this.checkColor = this.fragment.getResources().getColor(R.color.dkgray);
  }

  /*
  ~ Regular adapter methods
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View issueView = LayoutInflater.from(parent.getContext())
        .inflate(itemFactory.getLayoutId(), parent, false);
    final RecyclerView.ViewHolder viewHolder = itemFactory.createViewHolder(issueView, this);
    // The cast requires the factory to return holders implementing BookmarkItemView; otherwise a
    // ClassCastException is thrown.
    holders.add((BookmarkItemView) viewHolder);
    return viewHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final BookmarkItemView bookmarkView = (BookmarkItemView) holder;
    final BookmarkItem issue = issues.get(position);
    // The factory's listener is not set on the view directly; it is wrapped in the
    // ArchiveItemClickHandler built below.
    final View.OnClickListener actionListener = itemFactory.createClickListener(holder, issue);

    bookmarkView.bindIssue(issue);

    // Wire up click listeners
    final ArchiveItemClickHandler clickHandler = new ArchiveItemClickHandler(bookmarkView,
        fragment, issue, actionListener);
    bookmarkView.setClickListener(clickHandler);
    // Registration is by adapter position, so rebinding the same position gives SelectionManager a
    // new handler for it.
    selectionManager.addItem(clickHandler, position);

    // Tag the view so setSelectedTag can match it
    holder.itemView.setTag(issue.getId() + "/" + issue.getTag());
  }

  @Override public int getItemCount() {
    return issues.size();
  }


  /*
  ~ Selection methods
   */
  public void resetSelection() {
    selectionManager.refreshSelectionUi();
  }

  /**
   * Counts items whose isSelected() is true and skips null entries; an empty list gives 0.
   */
  public int countSelected() {
    int index = 0;
    for (com.ralsavia.paperlitsp.presentation.view.fragment.BookmarkItem issue : issues) {
      if (issue != null && issue.isSelected()) {
        index++;
      }
    }
    return index;
  }

  public int toggleSelectAll() {
    // Despite its name, this holds the target state: true unless every item is already selected.
    // For example, 3 of 5 selected gives true and all five get selected; 5 of 5 gives false and
    // all are cleared; an empty list gives 0 != 0, which is false.
    final boolean allSelected = this.countSelected() != this.issues.size();

    for (com.ralsavia.paperlitsp.presentation.view.fragment.BookmarkItem issue : issues) {
      issue.setSelected(allSelected);
    }

    // The item flags are set first; the return value is whatever SelectionManager.setAllChecked
    // reports for the new state.
    return selectionManager.setAllChecked(allSelected);
  }

  public CopyOnWriteArrayList<com.ralsavia.paperlitsp.presentation
      .view.fragment.BookmarkItem> getSelectedIssues() {
    // A new list is built on each call, so callers can change it without touching the adapter's
    // list, though the items themselves are shared.
    final CopyOnWriteArrayList<com.ralsavia.paperlitsp.presentation
        .view.fragment.BookmarkItem> selectedIssues =
        new CopyOnWriteArrayList<BookmarkItem>();

    for (com.ralsavia.paperlitsp.presentation
        .view.fragment.BookmarkItem issue : this.issues) {
      if (issue.isSelected()) {
        selectedIssues.add(issue);
      }
    }

    return selectedIssues;
  }


  /*
  ~ Other Methods
   */
  public void setIssues(CopyOnWriteArrayList<BookmarkItem> issues) {
    // Only the reference is swapped and no notify call is made here, so the RecyclerView refreshes
    // only when the caller triggers it.
    this.issues = issues;
  }

  /*
  ~ AdapterConfig methods
   */
  @Override public Drawable getCheckIcon() {
    return this.checkIcon;
  }

  @Override public int getBackgroundColor() {
    return this.checkColor;
  }

  @Override public int getColumnCount() {
    // The column count is taken from the layout provider's getItemWidth value.
    return this.archiveSettings.getItemWidth();
  }

  public void setSelectedTag(String selectedId, String selectedTag) {
    // This uses the same id + "/" + tag format as the tags set in onBindViewHolder; for example,
    // id 12 and tag news give 12/news.
    this.selectedTag = selectedId + "/" + selectedTag;

    for (BookmarkItemView view : this.holders) {
      // Each tracked holder's root view must already carry a tag, which it gets in
      // onBindViewHolder; a view with no tag fails at toString().
      boolean isCurrent = TextUtils.equals(view.getItemView().getTag().toString(), this.selectedTag);
      // Every tracked holder is updated, so the previous highlight is cleared in the same pass
      // that sets the new one.
      view.setSelectedState(isCurrent);
    }
  }
}
