/*
 * Fragment for the full-text search panel over the current issue. performSearch resets the list
 * and old page hits and refuses to run unless every page file is in PdfPageCache. It then starts
 * with the first part through loadPartAsync and SearchPartCallback, leaving the rest in
 * partsToSearch; searchStream runs the engine search with a SearchResultCallback. addResult
 * appends each hit and resets the search once MAX_RESULTS is reached, and resetSearch clears
 * progress state and the footer, also on destroy.
 */
package com.ralsavia.reader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.adapter.SearchResultAdapter;
import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;
import com.ralsavia.reader.config.CacheKey;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.AlertDialogHelper;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.PPTextView;
import com.ralsavia.pdf.render.PdfEngine;
import com.ralsavia.pdf.render.SearchResult;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchFragment extends Fragment {

  /**
   * Must be non-null once ReaderEventRouter.inject returns, since onCreateView calls setActivity
   * on it right after.
   */
  ContentsClickListener searchPresenter;
  private final ProgressBarStyler themeApplier = new ProgressBarStyler();
  private LinearLayout rootView;
  /**
   * Each search replaces this list and builds a new adapter around it, so addResult always appends
   * to the list the current adapter shows.
   */
  List<SearchResult> results = new ArrayList<SearchResult>();
  private final static Integer MAX_RESULTS = 100;

  private SearchResultAdapter resultsAdapter;

  EditText searchEditText;
  ListView resultsList;
  PPTextView noResultsView;
  ProgressBar progressBar;
  View footerView;
  /**
   * resetSearch sets it back to 0; performSearch stamps the start time, which searchStream passes
   * to searchAsync.
   */
  Long searchStartTime = Long.valueOf(0);
  ArrayList<CacheKey> partsToSearch;
  /**
   * performSearch sets this to the issue's page count.
   */
  int partIndex;
  int matchCount;

  PdfEngine searchEngine = PdfEngine.create(getActivity());

  private AdapterView.OnItemClickListener resultClickListener = new SearchResultItemClickListener(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (LinearLayout) inflater.inflate(LayoutIds.native_search, container, false);

    ReaderEventRouter.inject(this);
    ReaderActivity activity = (ReaderActivity)this.getActivity();
    searchPresenter.setActivity(activity);

    themeApplier.applyBackgroundColor(getResources(), "ui-panels-darkening-layer", ColorResources.panels_darkening_layer,
        rootView);
    rootView.setOnTouchListener(new SearchTouchListener(this));

    rootView.findViewById(ViewIds.reader_search_empty_space).setOnClickListener(new SearchClickListener(this));

    searchEditText = (EditText) rootView.findViewById(ViewIds.search_edit_text);
    searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

    ImageView closeButton = (ImageView) rootView.findViewById(ViewIds.search_close);
    closeButton.setOnClickListener(new SearchButtonClickListener(this));

    results = new ArrayList<SearchResult>();

    resultsList = (ListView) rootView.findViewById(ViewIds.search_list);
    resultsAdapter = new SearchResultAdapter(getActivity(), results);

    footerView = ((LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(LayoutIds.native_search_listview_footer, null, false);
    resultsList.addFooterView(footerView);
    // The footer starts hidden; performSearch makes it visible when a search begins.
    footerView.setVisibility(View.GONE);

    resultsList.setAdapter(resultsAdapter);

    noResultsView = (PPTextView) rootView.findViewById(ViewIds.search_no_results);

    resultsList.setOnItemClickListener(resultClickListener);

    return rootView;
  }

  /**
   * Hides progress, optionally clears the query, and removes the footer so that performSearch's
   * footer-count check adds it back once. Any exception is swallowed, so a call before the views
   * exist ends quietly; addResult passes false to keep the query text.
   */
  void resetSearch(boolean removeText) {
    try {
      // setup view
      searchStartTime = 0L;
      if (progressBar != null) {
        progressBar.setVisibility(View.INVISIBLE);
      }
      if (removeText) {
        // remove query text
        searchEditText.setText("");
      }
      // remove footer view so next search can add it again properly
      resultsList.removeFooterView(footerView);
    } catch (Exception e) {
    }
  }

  /**
   * Returns false at the first page whose part file is missing from PdfPageCache; an issue with no
   * pages passes.
   */
  private boolean allPartsDownloaded(Issue iss) {
    Iterator<CacheKey> iterator = iss.getPages().iterator();
    while (iterator.hasNext()) {
      CacheKey key = iterator.next();
      File f = PdfPageCache.getInstance().getPartFile(key.getName());
      if (!f.exists()) {
        return false;
      }
    }
    return true;
  }

  void performSearch(String query) {

    hideKeyboard();

    // setup the view to show the waiting state
    results = new ArrayList<SearchResult>();
    resultsList = (ListView) rootView.findViewById(ViewIds.search_list);
    resultsAdapter = new SearchResultAdapter(getActivity(), results);
    // Adds the footer only when resetSearch has removed it, so repeated searches never stack
    // footers.
    if (resultsList.getFooterViewsCount() == 0) {
      resultsList.addFooterView(footerView);
    }
    resultsList.setAdapter(resultsAdapter);
    noResultsView.setVisibility(View.GONE);
    resultsList.setVisibility(View.VISIBLE);
    footerView.setVisibility(View.VISIBLE);
    // progressBar is first looked up here, so resetSearch before any search skips it.
    progressBar = (ProgressBar) rootView.findViewById(ViewIds.search_progress_bar);

    // destroy all the PdfPages
    releaseParts();

    // remember search start time
    searchStartTime = System.currentTimeMillis();

    // counter of total number of matches
    matchCount = 0;

    // select all parts file
    ReaderActivity activity = (ReaderActivity)getActivity();
    Issue iss = activity.getIssue();
    // When a part is missing, the search ends after the alert, with the list already reset and old
    // page hits already cleared.
    if (!allPartsDownloaded(iss)) {
      // sorry, search works only if all parts are downloaded
      AlertDialogHelper alertHelper = new AlertDialogHelper(getActivity(), null,
          getActivity().getString(StringIds.search_avaiability_only_after_download), true, getActivity().getString(StringIds.ok), null, null);
      alertHelper.show();
      return;
    }

    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }

    // setup parts to search and start searching
    partsToSearch = new ArrayList<CacheKey>();
    partsToSearch.addAll(iss.getPages());
    partIndex = iss.getPageCount();
    // An issue with no pages starts no search; otherwise only the first part is started here and
    // the rest stay in partsToSearch.
    if (partsToSearch.size() > 0) {
      searchPart(partsToSearch.remove(0), query);
    }
  }

  /**
   * With no focused view nothing is hidden, and any failure is logged rather than thrown.
   */
  private void hideKeyboard() {
    // hide virtual keyboard ( if any )  
    try {
      InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      View view = this.getActivity().getCurrentFocus();
      if (view != null) {
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    } catch (Exception e) {
      Logger.error(e.toString());
    }
  }

  final void searchPart(final CacheKey part, final String query) {
    PdfPageCache cache = PdfPageCache.getInstance();
    // A Handler on the main looper posts the async callbacks to the UI thread, where the list can
    // be updated.
    Handler handler = new Handler(getActivity().getMainLooper()); // main looper!

    File f = cache.getPartFile(part.getName());
    Logger.debug("SearchFragment.searchInPart - checking for " + f.getAbsolutePath());
    // Parts with no cached file are skipped; part.getRows() is passed to the callback as the page
    // index.
    if (f.exists()) { // file already in the cache
      final int pageIndex = part.getRows();
      cache.loadPartAsync(handler, f, new SearchPartCallback(this, query, pageIndex, handler));
    }
  }

  /**
   * Each search call carries searchStartTime along with a SearchResultCallback for this part index
   * and query.
   */
  final void searchStream(final String query, final int partIndex, final PdfEngine engine, InputStream stream, Handler handler) {
    engine.searchAsync(handler, searchStartTime, stream, query, new SearchResultCallback(this, partIndex, query));
  }

  /**
   * Only records the hit bounds on the page at the result's page index; nothing here changes the
   * visible page.
   */
  void openSearchResult(SearchResult result) {
    // position the issue at the desired page
    ReaderActivity activity = (ReaderActivity)getActivity();
    Issue iss = activity.getIssue();
    iss.getPageAt(result.getPageIndex()).addSearchHit(result.getBounds());
  }

  private void releaseParts() {
    //destroy all the PdfPages
    ReaderActivity activity = (ReaderActivity)getActivity();
    Issue iss = activity.getIssue();
    // Pages are addressed from 1 to getPageCount inclusive, e.g. a 10-page issue clears
    // getPageAt(1) through getPageAt(10).
    for (int i = 1; i <= iss.getPageCount(); i++) {
      iss.getPageAt(i).clearSearchHits();
    }
  }

  final void addResult(final SearchResult sr) {
    results.add(sr);
    resultsAdapter.notifyDataSetChanged();
    // With MAX_RESULTS at 100, the hundredth result calls resetSearch(false): the query text
    // stays, but progress hides and the footer is removed.
    if (results.size() >= MAX_RESULTS) {
      resetSearch(false);
    }
  }

  // Menu methods
  public void showPanel() {
    // The base view is made visible before the 250 ms slide-in starts, using reader_search_layout
    // when present and the root view otherwise.
    Animation slideInAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_in_from_right);
    slideInAnimation.setDuration(250L);
    View searchView = rootView.findViewById(ViewIds.reader_search_layout);
    View baseView = rootView;
    if (searchView != null) baseView = searchView;
    View searchContainer = rootView.findViewById(ViewIds.reader_search_container);
    baseView.setVisibility(View.VISIBLE);
    searchContainer.startAnimation(slideInAnimation);
  }

  // Menu methods
  public void hidePanel() {
    View searchView = rootView.findViewById(ViewIds.reader_search_layout);
    View baseView = rootView;
    if (searchView != null) baseView = searchView;
    // A panel already GONE starts no slide-out, but the keyboard is hidden either way;
    // ViewHideAnimationListener receives the base view for the end of the slide.
    if (baseView.getVisibility() != View.GONE) {
      View searchContainer = rootView.findViewById(ViewIds.reader_search_container);
      Animation slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_out_to_right);
      slideOutAnimation.setDuration(250L);
      slideOutAnimation.setAnimationListener(new ViewHideAnimationListener(this, baseView));
      searchContainer.startAnimation(slideOutAnimation);
    }
    hideKeyboard();
  }

  public boolean isSearchShowing() {
    View searchView = rootView.findViewById(ViewIds.reader_search_layout);
    View baseView = rootView;
    if (searchView != null) baseView = searchView;
    // INVISIBLE counts as not showing; during the hide slide this still returns true.
    return baseView.getVisibility() == View.VISIBLE;
  }

  @Override
  public void onDestroy() {
    // Clears the query text as well before the fragment goes away.
    this.resetSearch(true);
    super.onDestroy();
  }

}
