/*
 * Hosts an ArchiveFragment inside a tab and relays its issue list to the issue-detail screen
 * through local broadcasts. newInstance packs the publication list, template, title and container
 * id into the arguments. onCreate injects dependencies and reads those arguments back, building
 * the adapter provider that setupArchiveFragment later hands to the child. onViewCreated reuses or
 * adds the child, registers this fragment as its listener and tints it. When the child reports new
 * issues, the first one is mapped to IssueDetails and broadcast only while the tab is active, a
 * flag set by refreshContent and cleared by resetContent.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.activity.PublicationType;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.reader.fragment.archive.AdapterProvider;
import com.ralsavia.reader.fragment.archive.ArchiveFragment;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.fragment.archive.ArchiveListener;

import java.util.ArrayList;
import java.util.List;

public class ArchiveIssueSelectionFragment extends TabbedFragment implements ArchiveListener {

    /**
     * These collaborators are left null by the constructor and filled by Injector.inject in
     * onCreate. readArguments captures them, so injection has to come first.
     */
    ReaderLauncher issueRepository;
    IssueMapper issueMapper;
    ButtonStyleHelper tabLayoutHelper;
    ThemeManager themeManager;

    /**
     * Found by tag or created in setupArchiveFragment, so it stays null until onViewCreated runs;
     * selectPublication and onDestroyView check for that.
     */
    private ArchiveFragment archiveFragment;

    private ArrayList<String> publicationList;
    /**
     * Starts false. onIssuesChanged broadcasts details only while it is true.
     */
    private boolean active;
    int selectedTemplate;
    /**
     * Built once in readArguments and handed to the child on every setupArchiveFragment call.
     */
    private AdapterProvider archiveListener;

    /**
     * The keys written here must match those read in readArguments, getTitle and getItemId. The
     * list is copied into an ArrayList because Bundle stores only ArrayList of strings, and a null
     * list throws here.
     */
    public static ArchiveIssueSelectionFragment newInstance(String tabTitle, int containerId,
                                                            List<String> publicationList,
                                                            int selectedTemplate) {
        ArchiveIssueSelectionFragment fragment = new
                ArchiveIssueSelectionFragment();

        Bundle arguments = new Bundle();
        arguments.putStringArrayList("ArchiveIssueSelectionFragmentTablet.publicationList", new ArrayList<>(publicationList));
        arguments.putInt("ArchiveIssueSelectionFragmentTablet.selectedTemplate", selectedTemplate);
        arguments.putString(tabTitleKey, tabTitle);
        arguments.putInt("TabbedFragment.tabResourceId", containerId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before readArguments because the provider built there takes issueMapper,
        // tabLayoutHelper, issueRepository and themeManager.
        Injector.inject(this);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.sp_panel_archive, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after the view exists because the child goes into
        // R.id.sp_native_panel_archive, which lives in the inflated layout.
        setupArchiveFragment(getChildFragmentManager());

        final View contentView = getView();
        tabLayoutHelper.resolveStatusColorForView(selectedTemplate, contentView, themeManager, getActivity());

        if (contentView != null) {
            // The binder is posted rather than run now, so it runs on the UI thread about 100 ms
            // after this method returns.
            contentView.postDelayed(new DeferredViewBinder(this, contentView), 100);
        }
    }

    private void setupArchiveFragment(FragmentManager fragmentManager) {
        // After recreation the child manager may already hold the fragment under this tag, so it
        // is reused instead of adding a duplicate. A new child is built from the current
        // publicationList only when none is found.
        this.archiveFragment = (ArchiveFragment)
                fragmentManager.findFragmentByTag("ArchiveIssueSelectionFragmentTablet.ArchiveFragment");
        if (this.archiveFragment == null) {
            this.archiveFragment = ArchiveFragment.newInstance(this.publicationList);
            fragmentManager.beginTransaction().add(R.id.sp_native_panel_archive,
                    this.archiveFragment,
                    "ArchiveIssueSelectionFragmentTablet.ArchiveFragment").commit();
        }

        // Color, listener and provider are applied to both a reused and a new child, so the child
        // always points at this instance and its current provider.
        this.archiveFragment.applyTextColor(getTintColor(selectedTemplate));
        this.archiveFragment.setListener(this);
        this.archiveFragment.setAdapterProvider(this.archiveListener);

    }

    /**
     * Template 7 or 8 gives secondary_tint_color_1. Any other value, such as 0 from a missing
     * argument, gives primary_tint_color_1.
     */
    private int getTintColor(int template) {
        int resId;
        switch (template) {
            case 7:
            case 8:
                resId = R.color.secondary_tint_color_1;
                break;
            default:
                resId = R.color.primary_tint_color_1;
        }

        return getResources().getColor(resId);
    }


    @Override
    public void onDestroyView() {
        // Listeners are removed while getView() still returns the view, before super tears it
        // down. commitAllowingStateLoss lets the removal go through even after state has been
        // saved.
        themeManager.removeListeners(getView());

        if (archiveFragment != null) {
            getChildFragmentManager().beginTransaction().remove(this.archiveFragment).commitAllowingStateLoss();
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The activate broadcast goes out on every resume, not just the first.
        activateArchive();
    }

    private void activateArchive() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        Intent activateIntent = new Intent("ArchiveFragment.activateAction");
        activateIntent.putExtra("ArchiveFragment.activate", true);
        broadcastManager.sendBroadcast(activateIntent);
    }

    @Override
    public String getTitle() {
        // Reads the title that newInstance stored under tabTitleKey.
        return this.getArguments().getString(tabTitleKey);
    }

    @Override
    public void refreshContent() {
        this.active = true;
    }

    @Override
    public void resetContent() {
        this.active = false;
    }

    /**
     * A call made before the child exists is dropped and not replayed later.
     */
    @Override
    public void selectPublication(String pubName, String issueName) {
        if (this.archiveFragment != null) {
            this.archiveFragment.applyFilter(pubName, issueName);
        }
    }

    @Override
    public long getItemId() {
        // The container id stored by newInstance also serves as the tab's item id, widened to
        // long.
        return this.getArguments().getInt("TabbedFragment.tabResourceId");
    }

    @Override
    public PublicationType getPublicationType() {
        return PublicationType.ARCHIVE;
    }

    @Override
    public String getTabTitle(ButtonStyleHelper tabLayoutStyleHelper, int status) {
        // The tab label comes from the helper's price text for the status, not from the stored
        // title.
        return tabLayoutStyleHelper.getPriceText(status);
    }

    /**
     * Read all required arguments from current arguments bundle
     */
    private void readArguments() {
        Bundle arguments = getArguments();

        // A missing key gives 0 for the template and null for the list.
        selectedTemplate = arguments.getInt("ArchiveIssueSelectionFragmentTablet.selectedTemplate");
        publicationList = arguments.getStringArrayList("ArchiveIssueSelectionFragmentTablet.publicationList");
        this.archiveListener = new ArchivedIssueViewConfig(this, issueMapper, tabLayoutHelper,
                issueRepository, selectedTemplate, themeManager);
    }

    /**
     * Getters are passed by position to broadcastIssueDetails, so this argument order decides
     * which extra each value ends up in.
     */
    public void sendIssueDetails(IssueDetails issueDetails) {

        broadcastIssueDetails(issueDetails.getDescription(),
                issueDetails.getTitle(),
                issueDetails.getThumbnailUrl(), issueDetails.getShortDescription(),
                issueDetails.getCoverUri(),
                issueDetails.getPreviewUrl(), issueDetails.isPurchased(),
                issueDetails.getProductId(),
                issueDetails.getLanguage()
        );

    }

    /**
     * The intent goes through LocalBroadcastManager, so only receivers inside this app process get
     * it. coverImageUri must be non-null because its toString is called. The availability status
     * is always 2.
     */
    private void broadcastIssueDetails(String publicationId, String issueId,
                                       String publicationName, String issueName,
                                       Uri coverImageUri, String issueDescription,
                                       boolean hasTableOfContents, String tableOfContentsUrl,
                                       String variantType
    ) {
        Intent updateFragmentIntent = new Intent("IssueDetailsFragment.updateDetailInfo");
        updateFragmentIntent.putExtra("IssueDetailsFragment.publicationId",
                publicationId);
        updateFragmentIntent.putExtra("IssueDetailsFragment.issueId", issueId);
        updateFragmentIntent.putExtra("IssueDetailsFragment.publicationName",
                publicationName);
        updateFragmentIntent.putExtra("IssueDetailsFragment.issueName", issueName);
        updateFragmentIntent.putExtra("IssueDetailsFragment.coverImageUri",
                coverImageUri.toString());
        updateFragmentIntent.putExtra("IssueDetailsFragment.issueDescription", issueDescription);
        updateFragmentIntent.putExtra("IssueDetailFragment.availabilityStatus",
                2);
        updateFragmentIntent.putExtra("IssueDetailsFragment.hasTableOfContents",
                hasTableOfContents);
        updateFragmentIntent.putExtra("IssueDetailsFragment.tableOfContentsUrl",
                tableOfContentsUrl);
        updateFragmentIntent.putExtra("IssueDetailsFragment.publishedOn", "");
        updateFragmentIntent.putExtra("IssueDetailsFragment.variantType", variantType);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(updateFragmentIntent);
    }



    @Override
    public void onIssuesChanged(ArrayList<ArchiveIssue> archiveIssues) {
        // A null or empty list is ignored. Only the first issue is mapped, and it is sent only
        // when active: with three issues and active false, nothing is broadcast.
        if (archiveIssues != null && archiveIssues.size() > 0) {
            IssueDetails issue = this.issueMapper.toModel(archiveIssues.get(0));

            if (active) {
                sendIssueDetails(issue);
            }
        }
    }

}
