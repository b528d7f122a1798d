/*
 * Binds a list of archive issues to RecyclerView item views and tracks their selection. A layout
 * provider supplies the item layout, the view holder and a plain click listener. On each bind the
 * adapter wraps that listener in a SelectableClickListener and registers it with a
 * SelectionManager, so select-all and selection refreshes reach each bound item. Selection state
 * itself lives on each ArchiveIssue. Every created holder is also kept in a list, so one issue can
 * be highlighted by its title/name key and all holders released together.
 */
package com.ralsavia.reader.fragment.archive.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.fragment.archive.AdapterProvider;
import com.ralsavia.reader.fragment.archive.ArchiveFragment;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.fragment.archive.LayoutProvider;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.fragment.archive.selection.SelectableClickListener;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.util.PPUtilities;

import java.util.ArrayList;
import java.util.List;

public class IssueAdapter extends RecyclerView.Adapter implements AdapterConfig {

    private String selectedKey;

    private int backgroundColor;
    private Drawable checkIcon;
    private ArrayList<ArchiveIssue> issues;

    private ArchiveFragment archiveFragment;
    private AdapterProvider layoutProvider;
    private SelectionManager selection;
    private LayoutProvider settings;
    /**
     * Every holder created by onCreateViewHolder, kept until releaseViews; selectIssue scans it to
     * match tags.
     */
    private List<ItemView> boundViews;

    public IssueAdapter(ArchiveFragment archiveFragment, LayoutProvider settings,
                        ArrayList<ArchiveIssue> issues, AdapterProvider layoutProvider)
    {
        this.archiveFragment = archiveFragment;
        this.settings = settings;
        this.issues = issues;
        this.layoutProvider = layoutProvider;
        // The check icon is loaded once, at size 24, from the home folder's assets and shared by
        // all holders through getCheckIcon.
        String checkIconFilePath = String.format("%s/assets/check.png", PPUtilities.getHomeFolderPath());
        checkIcon = new MenuIconLoader(archiveFragment.getResources(), archiveFragment.getActivity().getAssets()).loadFile(checkIconFilePath, 24);
        selection = new SelectionManager(this.archiveFragment);
        boundViews = new ArrayList<ItemView>();
        backgroundColor = this.archiveFragment.getResources().getColor(ColorResources.dkgray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutProvider.getCount(), parent, false);
        RecyclerView.ViewHolder viewHolder = layoutProvider.createViewHolder(v, this);
        // Holders must implement ItemView, or this cast fails.
        boundViews.add((ItemView)viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemView view = (ItemView) viewHolder;
        final ArchiveIssue issue = issues.get(i);
        View.OnClickListener listener = layoutProvider.createClickListener(viewHolder, issue);
        view.bindIssue(issue);
        SelectableClickListener selectableListener = new SelectableClickListener(view,
                archiveFragment, issue, listener);
        view.setClickListener(selectableListener);
        // Registering the listener at position i lets toggleSelectAll and refreshSelection reach
        // this item.
        selection.addItem(selectableListener, i);
        // The tag uses the same title/name form that selectIssue builds, so selectIssue can match
        // this row.
        viewHolder.itemView.setTag(issue.getTitle() + '/' + issue.getName());

    }

    @Override
    public int getItemCount() {
        return issues.size();
    }

    public void refreshItem(int i) {
        notifyItemChanged(i);
    }

    public void removeItem(int i) {
        notifyItemRemoved(i);
        // Drops the tracker entry at the same index, so tracked positions stay in line with the
        // adapter's.
        selection.removeItem(i);
    }

    public void resetItems() {
        notifyDataSetChanged();
        // Tracked listeners are cleared; rebinding registers fresh ones.
        selection.clearItems();
    }

    public void refreshSelection() {
        selection.refreshSelectionUi();
    }

    public int getSelectedCount() {
        int count = 0;
        for (ArchiveIssue issue : issues) {
            if (issue != null && issue.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public int toggleSelectAll() {
        // Selects all unless all are already selected. For example, 2 of 3 selected gives true and
        // 3 of 3 gives false; an empty list gives false.
        boolean checked = getSelectedCount() == issues.size() ? false : true;
        for (ArchiveIssue issue : issues) {
            issue.setSelected(checked);
        }
        // The returned count is the number of non-null tracked listeners, which can differ from
        // the number of issues.
        return selection.setAllChecked(checked);
    }

    /**
     * Get the selected issues.
     * @return The array list of selected issues.
     */
    public ArrayList<PublicationInfo> getSelectedIssues() {
        ArrayList<PublicationInfo> selected = new ArrayList<PublicationInfo>();
        for (ArchiveIssue issue : issues) {
            if (issue.isSelected()) {
                selected.add(issue);
            }
        }
        return selected;
    }

    /**
     * Swaps the list reference only; no notify call is made here.
     */
    public void setIssues(ArrayList<ArchiveIssue> i) {
        issues = i;
    }

    @Override
    public Drawable getCheckIcon() {
        return checkIcon;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getColumnCount() {
        // Returns the settings' item width, which IssueViewHolder passes as the thumbnail width in
        // the pages URL.
        return settings.getItemWidth();
    }

    public void releaseViews() {
        for (ItemView v : boundViews) {
            v.release();
        }
        boundViews.clear();
    }

    public void selectIssue(String titleId, String issueId) {
        selectedKey = titleId + '/' + issueId;
        for (ItemView item : boundViews) {
            // Only the holder whose tag matches is highlighted; all others are cleared.
            boolean selected = TextUtils.equals(item.getItemView().getTag().toString(), selectedKey);
            item.setHighlighted(selected);
        }
    }
}
