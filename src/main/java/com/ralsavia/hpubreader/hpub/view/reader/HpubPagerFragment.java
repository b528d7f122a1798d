/*
 * Shows an issue's pages in a ViewPager and reports each selected page, with its path under the
 * issue directory, to the host listener and to pushPage. newInstance packs the identifiers, start
 * page, issue directory and Book into arguments. onCreate takes the Book from saved state or from
 * those arguments, and onCreateView then uses it to set the activity orientation and build the
 * adapter. onCreate must therefore run first. Page selections flow from the ViewPager through
 * PagerPageListener into loadPage.
 */
package com.ralsavia.hpubreader.hpub.view.reader;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.StringRes;
import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.hpubreader.common.PathUtils;
import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.hpubreader.hpub.view.activity.HpubReaderActivity;
import com.ralsavia.hpubreader.hpub.view.adapter.HpubPagerAdapter;
import com.ralsavia.hpubreader.ui.reader.fragment.PageHistoryFragment;

import java.util.Locale;

/**
 * Hosts a ViewPager over the book's pages. Page numbers are pager items, 0-based like the positions
 * of the thumbnails, page links and bookmarks that ask for them.
 */
public class HpubPagerFragment extends PageHistoryFragment {

    public static final String TAG = HpubPagerFragment.class.getSimpleName();

    private Button nextButton;
    private Button backButton;
    private ViewPager pager;
    private Book book;
    private HpubPagerAdapter pagerAdapter;
    /**
     * Gates updateNavButtons; while it is false, the buttons keep the text and visibility the
     * layout inflated them with.
     */
    private boolean navigationReady = false;

    /**
     * The keys match those written in onSaveInstanceState, so a recreated fragment finds each
     * value under the same key in either bundle.
     */
    public static HpubPagerFragment newInstance(String publicationId, String issueId, int lastPage, String issueDir, Book book) {
        HpubPagerFragment fragment = new HpubPagerFragment();
        Bundle args = new Bundle();
        args.putString("READER_INTENT_PUBLICATION_ID", publicationId);
        args.putString("READER_INTENT_ISSUE_ID", issueId);
        args.putInt("READER_INTENT_PAGE_NUMBER", lastPage);
        args.putString("READER_INTENT_ISSUE_DIR", issueDir);
        args.putSerializable("READER_INTENT_BOOK_JSON", book);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so after recreation the Book written in
        // onSaveInstanceState is used.
        if (savedInstanceState != null) {
            this.book = (Book) savedInstanceState.getSerializable("READER_INTENT_BOOK_JSON");
        } else if (getArguments() != null) {
            this.book = (Book) getArguments().getSerializable("READER_INTENT_BOOK_JSON");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_reader_hpub, container, false);
        pager = (ViewPager) rootView.findViewById(ViewIds.hpubPager);
        nextButton = (Button) rootView.findViewById(ViewIds.buttonNext);
        backButton = (Button) rootView.findViewById(ViewIds.buttonBack);
        // book must already be non-null here, since it is read for the orientation before the
        // pager is built.
        setOrientation(book.getOrientation());
        setupPager(book);
        updateNavButtons();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("READER_INTENT_PUBLICATION_ID", publicationId);
        outState.putString("READER_INTENT_ISSUE_ID", issueId);
        outState.putInt("READER_INTENT_PAGE_NUMBER", pageNumber);
        outState.putString("READER_INTENT_ISSUE_DIR", issueDir);
        outState.putSerializable("READER_INTENT_BOOK_JSON", book);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupPager(Book book) {
        // Pages are served from issueDir, the same root that loadPage joins each page entry to.
        String path = issueDir;

        Log.d(TAG, "THE PATH FOR LOADING THE PAGES WILL BE: " + path);
        pagerAdapter = new HpubPagerAdapter(getChildFragmentManager(),
                book, path, (HpubReaderActivity) getActivity());
        pager.setAdapter(pagerAdapter);

        // Keeps one page on each side of the current one, so the pager holds at most three page
        // fragments at once.
        pager.setOffscreenPageLimit(1);
        ViewPager.OnPageChangeListener pageChangeListener = new PagerPageListener(this);

        pager.addOnPageChangeListener(pageChangeListener);

        // -1 means no page has been restored yet, so start from the first one
        if (pageNumber != -1) {
            Log.d(TAG, "Page number already initialized.");
            // The restored value is also passed to the listener's onPageSelected, which calls loadPage, so it
            // is reported without waiting for a page change.
            goToPage(pageNumber);
            pageChangeListener.onPageSelected(pageNumber);
        } else {
            // A fresh start records and reports item 0.
            pageNumber = 0;
            loadPage(0);
        }
    }

    /**
     * When the item actually changes, the pager calls PagerPageListener, which runs loadPage for
     * the new position.
     */
    @Override
    public void showPage(int page) {
        pager.setCurrentItem(page);
    }

    public Book getBook() {
        return book;
    }

    public boolean isNavigationReady() {
        return navigationReady;
    }

    private void updateNavButtons() {
        if (isNavigationReady()) {
            // Worked example: with 5 pages the last index is 4, so current 4 shows the finish
            // label. With a single page, 0 is both first and last; the last-page branch wins, and
            // the back button is left as it is because the count is not above 1.
            int totalItemCount = getBook().getPages().size();
            int current = pager.getCurrentItem();
            if (current == totalItemCount - 1) {
                Log.d(TAG, "Last page detected.");
                nextButton.setText(getString(StringRes.lbl_finish));
                if (totalItemCount > 1) {
                    backButton.setVisibility(View.VISIBLE);
                }
            } else if (current == 0) {
                Log.d(TAG, "First page detected.");
                backButton.setVisibility(View.GONE);
                nextButton.setText(getString(StringRes.lbl_next));
            } else {
                backButton.setVisibility(View.VISIBLE);
                nextButton.setText(getString(StringRes.lbl_next));
            }
        }
    }

    private void goBack() {
        int current = pager.getCurrentItem();
        // At item 0 this gives -1, and the guard below leaves the pager where it is.
        int next = current - 1;
        int totalItems = getBook().getPages().size();

        Log.d(TAG, "All items: " + totalItems + ", current item: " + current + ", next item: " + next);

        if (next >= 0) {
            pager.setCurrentItem(next);
            updateNavButtons();
        }
    }

    private void setOrientation(String orientation) {
        // Locale.ROOT makes the match case-insensitive and independent of the device locale, so
        // "Landscape" matches LANDSCAPE. Any other value, for example "both", lets the sensor pick
        // any rotation. orientation must be non-null, or toUpperCase throws.
        switch (orientation.toUpperCase(Locale.ROOT)) {
            case "PORTRAIT":
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case "LANDSCAPE":
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            default:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }
    }

    // Reports the selected page and its path to the listener
    protected void loadPage(int position) {
        // position must lie within the book's page list, or List.get throws
        // IndexOutOfBoundsException. For example, position 2 reads the third entry, and that entry
        // is then joined to issueDir by PathUtils.buildPath.
        String pageURL = book.getPages().get(position);
        Log.d(TAG, "onPageSelected: position=" + position + ", page=" + pageURL);
        listener.onPageSelected(position, PathUtils.buildPath(issueDir, pageURL));
        // This runs after the listener call on every selection, so the restored page reported from
        // setupPager is recorded too.
        pushPage(position);
    }
}
