/*
 * Builds the pager's tab fragments once, in the constructor. Which tabs appear depends on how many
 * publication ids there are and on what the injected ButtonStyleHelper reports for the type. Tabs
 * are added in order: an issues tab and/or a publication tab, then the archive tab, then a
 * bookmarks tab when allowed. Paging calls read this list by index. A search query and sort set
 * through setFilter are pushed to every tab at once and applied again whenever getItem returns a
 * tab.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchiveIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.TabbedFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.MainPublicationIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PreferencesFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SecondaryPublicationSelectionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Definisce un PagerAdapter.
 */
public class PublicationTabsAdapter extends FragmentPagerAdapter {

	/**
	 * List order is page order; getCount, getItem, getPageTitle, getTabId and getItemId all index
	 * into it.
	 */
	private final List<TabbedFragment> fragments = new ArrayList<>();

	/**
	 * Package-private so PublicationTabsAdapterMembersInjector can set it; the tab-building code
	 * below reads it.
	 */
	ButtonStyleHelper presenter;

	private int issueType;

	/**
	 * Null until setFilter is called; kept so getItem can apply the same filter again.
	 */
	private String query;

	private String sort;

	/**
	 * Crea una nuova istanza di questo adapter.
	 *
	 * @param context dal quale recuperare le risorse
	 * @param fm      la FragmentManager responsabile per i Fragment
	 */
	public PublicationTabsAdapter(Context context, final FragmentManager fm, int type, List<String> publicationIds, String publicationCode) {
		super(fm);

		// injection prima di ogni operazione
		Injector.inject(this);

		// inseriamo il riferimento alla tipologia delle pubblicazioni
		this.issueType = type;

		// Must run after injection, because the tab rules read presenter.
		createTabs(context, type, publicationIds, publicationCode);
	}

	/**
	 * Crea il tab.
	 */
	private void createTabs(Context context, int type, List<String> publicationIds, String publicationCode) {
		// issues and/or supplements
		createIssueTabs(context, type, publicationIds, publicationCode);

		// archive
		addArchiveTab(context, type, publicationIds);

		// bookmarks
		addBookmarksTab(context, type, publicationIds);
	}

	private void createIssueTabs(Context context, int type, List<String> publicationIds, String publicationCode) {

		// publicationIds must be non-null. An empty list adds no issue tabs, but the archive tab
		// is still added afterwards.
		int nbIds = publicationIds.size();

		if (nbIds > 0) {

			fragments.clear();

			// Custom condition for choosing tabs
			boolean showSupplements = presenter.isCheckable(type);
			// Exactly one of the issues tab and the supplements-mode publication tab is chosen
			// from isCheckable.
			boolean showIssues = !showSupplements;
			// For ids [a, b] with isCheckable false there are two tabs: issues for a and
			// supplements for publicationCode. For ids [a] with isCheckable false there is only
			// the issues tab. For ids [a] with isCheckable true there is one publication tab
			// titled as issues, for a.
			boolean showPubSelection = (nbIds > 1) || showSupplements;

			// issues and/or supplements+related
			if (showIssues) {
				addIssuesTab(context, type, publicationIds);
			}

			if (showPubSelection) {
				addPublicationTab(context, type, publicationIds, publicationCode, showSupplements);
			}
		}
	}

	private void addIssuesTab(Context context, int type, List<String> publicationIds) {
		// The main issues tab always uses the first publication id.
		fragments.add(MainPublicationIssueSelectionFragment.newInstance(context.getString(R.string.issues_tab_title), R.string.key_main_publication_label, publicationIds.get(0), type));
	}

	private void addPublicationTab(Context context, int type, List<String> publicationIds, String publicationCode, boolean showSupplements) {
		String title;
		int key;

		if (showSupplements) {
			title = context.getString(R.string.issues_tab_title);
			// In supplements mode the given publicationCode is replaced by the first id, so the
			// publication tab plays the role of the main issues tab.
			publicationCode = publicationIds.get(0);
			key = R.string.key_main_publication_label;
		} else {
			title = context.getString(R.string.supplelments_tab_title);
			key = R.string.key_secondary_publications_label;
		}

		fragments.add(SecondaryPublicationSelectionFragment.newInstance2(title, key, publicationCode, type));
	}

	private void addArchiveTab(Context context, int type, List<String> publicationIds) {
		// aggiungiamo il Fragment dell'archivio
		fragments.add(ArchiveIssueSelectionFragment.newInstance(context.getString(R.string.archive_tab_title), R.string.key_archive_label, publicationIds, type));
	}

	private void addBookmarksTab(Context context, int type, List<String> publicationIds) {

		// Bookmarks appear only when the presenter reports the type as floating.
		if (presenter.isFloating(type)) {
			fragments.add(PreferencesFragment.newInstance(context.getString(R.string.bookmarks_tab_title), publicationIds, R.string.key_bookmarks_label, type));
		}
	}

	/**
	 * @see PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * @see FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		// Applies the current query and sort to the tab each time it is fetched, so a tab created
		// after setFilter still gets the filter.
		TabbedFragment abstractTabFragment = fragments.get(position);
		// force choice of sub-publication on fragment
		abstractTabFragment.selectPublication(query, sort);
		return abstractTabFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragments.get(position).getTitle();
	}

	/**
	 * Restituisce l'id associato.
	 *
	 * @param position la posizione
	 * @return l'id
	 */
	public String getTabId(int position) {
		// The id is computed by the fragment itself from the presenter and the issue type fixed in
		// the constructor.
		return fragments.get(position).getTabTitle(presenter, issueType);
	}

	@Override
	public long getItemId(int position) {
		// FragmentPagerAdapter uses this id to tag and find existing fragments, so each tab needs
		// its own id.
		return fragments.get(position).getItemId();
	}

	/**
	 * Asks for a data reload in child fragments
	 */
	public void refreshTabs() {
		// Only tabs already in the list are reset.
		for (TabbedFragment fragment : fragments) {
			fragment.resetContent();
		}
	}

	public void setFilter(String query, String sort) {
		this.query = query;
		this.sort = sort;
		// Stores the filter first so later getItem calls reapply it, then pushes it to every
		// existing tab.
		for (TabbedFragment fragment : fragments) {
			fragment.selectPublication(query, sort);
		}
	}
}
