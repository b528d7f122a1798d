/*
 * Shows the downloaded issues of a set of publications in a RecyclerView and lets the user select
 * and delete them. The publication names arrive in the arguments or the saved state under one
 * shared key. An activation broadcast calls registerReceivers, which loads issues from the shared
 * archive and starts listening for new downloads. The archive answers through accept, which sorts
 * the issues by descending name, wraps each as an ArchiveIssue and posts a RefreshTask that builds
 * the layout and adapter. Deleting runs confirmDelete, a yes/no dialog, deleteSelected and then
 * DeleteCompleteCallback, and the presenter is marked not ready in between.
 */
package com.ralsavia.reader.fragment.archive;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.reader.DialogStringIds;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.archive.ArchiveCallback;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.fragment.archive.adapter.IssueAdapter;
import com.ralsavia.reader.fragment.archive.adapter.SelectionHost;
import com.ralsavia.reader.fragment.archive.receiver.IssueReceiver;
import com.ralsavia.reader.fragment.dialog.DeletingDialogFragment;
import com.ralsavia.reader.fragment.dialog.YesNoDialogFragment;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers the adapter's isSelectionMode from editMode, takes single new issues through
 * onIssueSelected, and receives full loads from the archive through accept.
 */
public class ArchiveFragment extends Fragment
        implements SelectionHost, IssueSelectionListener, ArchiveCallback<ArrayList<PublicationInfo>> {

    private ProgressBar progressBar;
    private Button selectAllButton;
    private LinearLayout contentLayout;
    private TextView noIssueView;
    private RecyclerView recyclerView;
    private Button modifyButton;
    /**
     * Package-private so DeleteCompleteCallback can disable it and reset its icon after a delete.
     */
    ImageButton deleteButton;

    private LayoutProvider layoutProvider;
    private AdapterProvider adapterProvider;

    private MenuIconLoader iconLoader;

    /**
     * Kept sorted by descending name, which findInsertIndex relies on. It is null when nothing has
     * been loaded or after the last issue is deleted, and the helper classes read and change it
     * directly.
     */
    ArrayList<ArchiveIssue> issues;
    /**
     * Created once in refreshList and kept when the view is recreated, so selection state lives
     * here and not in the RecyclerView.
     */
    IssueAdapter adapter;
    private boolean editMode = false;
    /**
     * Listens for new-issue downloads only while the archive is active. Its ready flag is cleared
     * during a delete and set again after each load, refresh or finished delete.
     */
    IssueReceiver presenter;
    private BroadcastReceiver activateReceiver = new ActivateReceiver(this);
    private Drawable trashIcon;
    Drawable trashIconOff;
    private ArchiveListener listener;
    /**
     * Holds the last colour given to applyTextColor so onCreateView can apply it to views created
     * later.
     */
    private int pendingTextColor = -1;

    /**
     * Static, so every instance shares it; each onCreate reassigns it from the application's
     * session manager.
     */
    private static IssueArchive issueArchive;
    private ArrayList<String> publicationList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the saved state holds the list; on first creation the arguments from
        // newInstance do. Both use the same key.
        restorePublicationList(savedInstanceState == null ? getArguments() : savedInstanceState);
        Resources resources = getResources();
        iconLoader = new MenuIconLoader(resources, getActivity().getAssets());
        issueArchive = ReaderApplication.getInstance().getSessionManager();
        // Registered here and removed only in onDestroy, so activation broadcasts arrive for the
        // fragment's whole life, not only while its view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(activateReceiver,
                new IntentFilter("ArchiveFragment.activateAction"));
        // An adapter left on this instance from an earlier view is told to redraw.
        if(adapter !=null) {
            adapter.notifyDataSetChanged();
        }
        presenter = new IssueReceiver(this);
    }

    private void restorePublicationList(Bundle savedInstance){
        if(savedInstance!=null) {
            publicationList = savedInstance.getStringArrayList("ArchiveFragment.publicationList");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.native_archive, container, false);
        progressBar = (ProgressBar) v.findViewById(ViewIds.pb_archivepanel_progressbar);

        deleteButton = (ImageButton) v.findViewById(ViewIds.ib_archivepanel_delete);
        // Must come after deleteButton is found, because updateTrashIcons sets the button's
        // minimum width.
        updateTrashIcons();
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        selectAllButton = (Button) v.findViewById(ViewIds.btn_archivepanel_select_all);
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));

        modifyButton = (Button) v.findViewById(ViewIds.btn_archivepanel_modify);
        modifyButton.setOnClickListener(new ModifyClickListener(this));

        contentLayout = (LinearLayout) v.findViewById(ViewIds.ll_archivepanel_content);
        noIssueView = (TextView) v.findViewById(ViewIds.tv_archivepanel_no_issue);
        recyclerView = (RecyclerView) v.findViewById(ViewIds.rv_archivepanel_issues);
        recyclerView.setHasFixedSize(true);

        // Issues loaded before the view existed are shown at once; otherwise the list stays hidden
        // until accept posts a refresh.
        if (issues != null) {
            refreshList();
        }
        // Applies any colour that was set before these views existed.
        applyTextColor(this.pendingTextColor);
        return v;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshList(); // updating layout parameter
    }

    @Override
    public void onDestroyView() {
        // The presenter is registered only while the archive is active; removing it here stops
        // new-issue broadcasts from reaching a fragment with no views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(presenter);
        if(adapter !=null)
            adapter.releaseViews();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(activateReceiver);
        super.onDestroy();
    }

    @Override
    public void accept(ArrayList<PublicationInfo> data) {
        // A null result clears the issues. An empty list matches neither branch, so the issues
        // shown before stay unchanged.
        if (data == null) {
            issues = null;
        } else if (data.size() > 0) {
            Collections.sort(data, new IssueComparator(this));
            ArrayList<ArchiveIssue> archiveIssues = new ArrayList<ArchiveIssue>();
            for (PublicationInfo issueInfo : data) {
                archiveIssues.add(new ArchiveIssue(issueInfo));
            }
            issues = archiveIssues;
        }

        // The refresh is posted to the view's queue instead of running here. It is skipped when no
        // view exists, and onCreateView then shows the stored issues.
        if (getView() != null) {
            getView().post(new RefreshTask(this));
        }
        presenter.setReady(true);
    }

    private void updateTrashIcons() {
        // Both icons load only once; later calls only re-measure the button.
        if (this.trashIcon == null) {
            this.trashIcon = this.loadDrawable("trash-icon");
        }
        if (this.trashIconOff == null) {
            this.trashIconOff = this.loadDrawable("trash-icon-off");
        }
        if(this.trashIcon!=null) {
            // Sets the minimum width to the icon's height, so the button is at least as wide as
            // the icon is tall.
            int width = this.trashIcon.getIntrinsicHeight();
            deleteButton.setMinimumWidth(width);
        }
    }

    private Drawable loadDrawable(String fileName) {
        return this.iconLoader.loadIcon(fileName, 24);
    }

    /**
     * Needs the views from onCreateView. It hides the progress bar, reports the issues to the
     * listener (null included), then shows either the list or the no-issue text.
     */
    public void refreshList() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (listener != null) {
            listener.onIssuesChanged(issues);
        }

        if (issues != null && issues.size() > 0) {
            noIssueView.setVisibility(View.GONE);
            contentLayout.findViewById(ViewIds.ll_archivepanel_downloadedissues).setVisibility(View.VISIBLE);
            // Uses the default grid unless an adapter provider was set. configure must run before
            // getLayoutManager, since GridLayoutProvider builds its manager there.
            if (adapterProvider == null) {
                layoutProvider = new GridLayoutProvider(getActivity());
            } else {
                layoutProvider = adapterProvider.getLayoutProvider();
            }
            RecyclerView.LayoutManager layoutManager;
            layoutProvider.configure();
            layoutManager = layoutProvider.getLayoutManager();
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }

            // The adapter is only created or updated while the fragment is attached, because
            // IssueAdapter is built with this fragment as its host.
            if (!isDetached() && isAdded()) {

                // only if adapter does not exist we create it, otherwise we update the stored data
                // and apply it again to a recreated view
                if (adapter == null) {
                    adapter = new IssueAdapter(this, layoutProvider, issues, adapterProvider);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setIssues(issues);
                    // After the view is recreated, the new RecyclerView has no adapter, so the
                    // kept adapter is attached again.
                    if (recyclerView.getAdapter() != adapter) {
                        recyclerView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            contentLayout.findViewById(ViewIds.ll_archivepanel_downloadedissues).setVisibility(View.GONE);
            noIssueView.setVisibility(View.VISIBLE);
        }
        presenter.setReady(true);
    }

    /**
     * Needs an existing adapter. Selecting 10 of 10 issues gives the delete-all title and message;
     * selecting 3 of 10 gives the plural strings for 3, with 3 also filled into the message.
     */
    final void confirmDelete() {
        int selected = adapter.getSelectedCount();
        if (selected == 0) {
            //do nothing
            return;
        }

        YesNoDialogFragment dialog = new YesNoDialogFragment();
        dialog.setListener(new DeleteDialogCallback(this));
        String title, message;
        if (selected == issues.size()) {
            title = this.getResources().getString(StringIds.ra_dialog_deleteall_title);
            message = this.getResources().getString(StringIds.ra_dialog_deleteall_msg);
        } else {
            title = this.getResources().getQuantityString(
                    DialogStringIds.ra_dialog_delete_n_issues_title, selected);
            message = this.getResources().getQuantityString(
                    DialogStringIds.ra_dialog_delete_n_issues_msg, selected, selected);
        }
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("msg", message);
        dialog.setArguments(arguments);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog_yes_no");
    }

    /**
     * Needs the adapter and issues. With 5 of 5 selected the button reads "deselect all"; with any
     * smaller count it reads "select all".
     */
    final void updateSelectAllText() {
        int selected = adapter.getSelectedCount();
        if (selected == issues.size()) {
            selectAllButton.setText(this.getResources().getText(StringIds.deselect_all));
        } else {
            selectAllButton.setText(getResources().getText(StringIds.select_all));
        }
    }

    /**
     * Entering edit mode resets the select-all text and shows the off trash icon. Leaving hides
     * both buttons. Either way the adapter redraws its selection, so it must already exist.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            modifyButton.setText(StringIds.cancel);
            selectAllButton.setText(this.getResources().getText(StringIds.select_all));
            selectAllButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setImageDrawable(trashIconOff);
        } else {
            modifyButton.setText(StringIds.modify);
            selectAllButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        adapter.refreshSelection();
    }

    /**
     * The same selected list goes to the archive and to the callback, so the callback removes
     * exactly the issues that were deleted.
     */
    final void deleteSelected() {
        presenter.setReady(false);
        ArrayList<PublicationInfo> selectedIssues = adapter.getSelectedIssues();
        int selectedIssueSize = selectedIssues.size();
        showWaitDialog();
        issueArchive.removeIssues(selectedIssues, new DeleteCompleteCallback(this, selectedIssues));
    }

    private void showWaitDialog() {
        DeletingDialogFragment dialog = new DeletingDialogFragment();
        dialog.show(getActivity().getSupportFragmentManager(), "wait_deleting_dialog");
    }

    /**
     * Finds the dialog by the tag used in showWaitDialog, and does nothing if it is already gone.
     */
    final void dismissWaitDialog() {
        DialogFragment fragment = (DialogFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("wait_deleting_dialog");
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @Override
    public boolean isSelectionMode() {
        return editMode;
    }

    /**
     * Results come back asynchronously through accept.
     */
    public void loadIssues(){
        issueArchive.loadIssuesByPublicationId(this, this.publicationList);
    }

    @Override
    public void onIssueSelected(PublicationInfo issueInfo) {
        ArchiveIssue issue = new ArchiveIssue(issueInfo);
        if (issues == null) {
            issues = new ArrayList<ArchiveIssue>();
        }
        if (issues.size() == 0) {
            issues.add(issue);
            //first time
            refreshList();
        } else {
            int position = findInsertIndex(issue);
            if (position >= 0) {
                issues.add(position, issue);
                if (adapter != null) {
                    adapter.notifyItemInserted(position);
                }
            }
        }
    }

    /**
     * Returns the first position whose name sorts below the new one, keeping descending order, or
     * -1 if the name already exists. For the list [C, B, A], "B2" compares below "C" (result 1),
     * then above "B", so it goes in at 1. A name below all others goes at the end.
     */
    private int findInsertIndex(ArchiveIssue issue) {
        int result = 0;
        if (issues != null && issues.size() > 0) {
            String name = issue.getName();
            for (int i = 0; i < issues.size(); i++) {
                if (name.compareTo(issues.get(i).getName()) == 0) {
                    return -1; //do not add doubles
                } else if (name.compareTo(issues.get(i).getName()) > 0) {
                    result = i;
                    break;
                } else {
                    result = i + 1;
                }
            }

        }
        return result;
    }

    @Override
    public void onSelectionChanged() {
        // The delete button is enabled, with the lit icon, only while at least one issue is
        // selected.
        if (adapter.getSelectedCount() > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setImageDrawable(this.trashIcon);
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setImageDrawable(this.trashIconOff);
        }
        updateSelectAllText();
    }

    /**
     * Called by ActivateReceiver. Activating loads issues and starts listening for new downloads;
     * deactivating stops listening.
     */
    void registerReceivers(boolean active) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        if (active) {
            this.loadIssues();
            lbm.registerReceiver(presenter, new IntentFilter("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED"));
        } else {
            // reset from selection mode
            if (this.editMode) {
                // Leaves edit mode, so the next activation starts in browse mode with no pending
                // selection UI.
                toggleEditMode();
            }
            lbm.unregisterReceiver(presenter);
        }
    }

    public void setAdapterProvider(AdapterProvider provider) {
        this.adapterProvider = provider;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as newInstance, so restorePublicationList reads either bundle the same
        // way.
        outState.putStringArrayList("ArchiveFragment.publicationList", publicationList);
    }

    public static ArchiveFragment newInstance(List<String> publicationNames) {
        ArchiveFragment fragment = new ArchiveFragment();
        Bundle arguments = new Bundle();
        // The names are put into a new ArrayList because the Bundle method takes an ArrayList.
        arguments.putStringArrayList("ArchiveFragment.publicationList", new ArrayList<String>(publicationNames));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Select corresponding issue in adapter.
     */
    public void applyFilter(String publName, String issueName) {
        // Does nothing until the adapter has been created by a refresh.
        if (adapter != null) {
            adapter.selectIssue(publName, issueName);
        }
    }

    /**
     * Change the text color of text views.
     * If the views are not created yet, the color is kept and applied when they are.
     */
    public void applyTextColor(int color) {
        // The colour is stored first so a later onCreateView can reapply it.
        this.pendingTextColor = color;
        // noIssueView marks whether onCreateView has run. Both trash drawables are tinted with
        // SRC_IN, so each icon takes the colour in its own shape.
        if (noIssueView != null) {
            noIssueView.setTextColor(color);
            modifyButton.setTextColor(color);
            selectAllButton.setTextColor(color);
            trashIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            trashIconOff.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            this.pendingTextColor = color;
        }
    }

    /**
     * Set a listener receiving a callback when the currently loaded issues change
     */
    public void setListener(ArchiveListener listener) {
        this.listener = listener;
    }


}
