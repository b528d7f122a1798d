/*
 * Shows one book page in a page web view and turns the view's callbacks into navigation calls or
 * into other activities. newInstance stores the URL, book and anchor in the arguments and keeps
 * the navigator in a field. The web view is loaded with the anchor once, in onCreateView. Page
 * links, taps and menu actions go to the PageNavigator, while mail links, external URLs and
 * highlights start activities.
 */
package com.ralsavia.hpubreader.hpub.view.reader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.hpubreader.hpub.view.activity.HpubModalActivity;
import com.ralsavia.hpubreader.hpub.view.component.HpubPageListener;
import com.ralsavia.hpubreader.hpub.view.component.HpubSinglePageWebView;

public class WebPageFragment extends Fragment implements HpubPageListener {

    public static final String TAG = WebPageFragment.class.getSimpleName();

    private HpubSinglePageWebView webView;
    private String baseUrl;
    private Book book;
    private PageNavigator navigator;
    private String anchor;

    public static WebPageFragment newInstance(String url, Book book, PageNavigator navigator, String anchor) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("base_url", url);
        args.putSerializable("book_json", book);
        args.putSerializable("anchor", anchor);
        fragment.setArguments(args);
        // navigator is kept only as a field, not in the arguments: a page that the system
        // restores gets it from the pager adapter through setNavigator.
        fragment.navigator = navigator;
        return fragment;
    }

    public void setNavigator(PageNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The anchor is not taken from saved state, so a page restored by the system opens without
        // it.
        if (savedInstanceState != null) {
            this.baseUrl = savedInstanceState.getString("base_url");
            this.book = (Book) savedInstanceState.getSerializable("book_json");
        } else if (getArguments() != null) {
            this.baseUrl = getArguments().getString("base_url");
            this.book = (Book) getArguments().getSerializable("book_json");
            this.anchor = getArguments().getString("anchor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_reader_hpub_webview, container, false);
        // The arguments are read again here, so these values replace whatever onCreate loaded,
        // including those taken from saved state.
        baseUrl = getArguments().getString("base_url");
        book = (Book) getArguments().getSerializable("book_json");
        webView = (HpubSinglePageWebView) view.findViewById(ViewIds.pageWebView);
        webView.setListener(this);
        webView.loadBook(book, baseUrl, anchor);
        // Clearing the anchor means a view rebuilt for the same fragment instance loads the page
        // without jumping to it again.
        anchor = null;
        return view;
    }

    @Override
    public void navigateToPageIndex(int index) {
        // The navigator must have been set, by newInstance or setNavigator, before the web view
        // reports any event, or this call throws NullPointerException.
        navigator.goToPage(index);
    }

    @Override
    public void onTap() {
        // A tap anywhere on the page advances to the next page.
        navigator.showNextPage();
    }

    @Override
    public void openMailto(String mailto) {
        Uri uri = Uri.parse(mailto);
        // The URI is handed to whichever app handles ACTION_VIEW for that scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app handles the URI, the link is ignored.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open this URI.
        }
    }

    @Override
    public void openHighlight(String url) {
        // The current requested orientation is passed along to the modal activity with the URL.
        startActivity(HpubModalActivity.createIntent(getActivity(), url, getActivity().getRequestedOrientation()));
    }

    @Override
    public void openExternalUrl(String link) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void navigateToPageAnchor(int index, String anchor) {
        navigator.goToPageWithAnchor(index, anchor);
    }

    @Override
    public void showSections() {
        // The section view maps to the thumbnail grid.
        navigator.showThumbnails();
    }

    @Override
    public void showLastView() {
        // "Last view" maps to stepping one page back.
        navigator.showPreviousPage();
    }

    @Override
    public void showLibrary() {
        // The library action maps to the contents view.
        navigator.showContents();
    }

}
