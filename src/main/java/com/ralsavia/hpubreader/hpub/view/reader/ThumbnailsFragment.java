/*
 * Shows the book's pages as a grid of thumbnails and passes a tapped position on as a page
 * request. onCreate restores the Book from saved state or from the arguments built by newInstance.
 * onCreateView then builds the adapter from that Book, the issue identifiers, the issue directory
 * and the loaded bookmarks, so onCreate must have run first. onSaveInstanceState writes the values
 * back under the same keys that newInstance uses.
 */
package com.ralsavia.hpubreader.hpub.view.reader;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.hpubreader.IntegerIds;
import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.hpubreader.ui.reader.fragment.CallbackFragment;
import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.hpubreader.hpub.view.adapter.ThumbnailAdapter;

public class ThumbnailsFragment extends CallbackFragment {

    public static final String TAG = ThumbnailsFragment.class.getSimpleName();

    protected Book book;
    private RecyclerView recyclerView;
    private ThumbnailAdapter adapter;

    public static ThumbnailsFragment newInstance(String publicationId, String issueId, String issueDirectory, Book book) {
        ThumbnailsFragment fragment = new ThumbnailsFragment();
        Bundle args = new Bundle();
        args.putString("READER_INTENT_PUBLICATION_ID", publicationId);
        args.putString("READER_INTENT_ISSUE_ID", issueId);
        args.putString("READER_INTENT_ISSUE_DIR", issueDirectory);
        args.putSerializable("READER_INTENT_BOOK_JSON", book);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments; if neither bundle is present, book stays
        // null and the adapter receives null.
        if (savedInstanceState != null) {
            this.book = (Book) savedInstanceState.getSerializable("READER_INTENT_BOOK_JSON");
        } else if (getArguments() != null) {
            this.book = (Book) getArguments().getSerializable("READER_INTENT_BOOK_JSON");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_reader_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.rv);

        RecyclerView.LayoutManager manager;

        // The column count comes from an integer resource, so it can differ between configurations
        // such as screen sizes or orientations.
        manager = new GridLayoutManager(getActivity(), getResources().getInteger(IntegerIds.thumbnails_columns));
        recyclerView.setLayoutManager(manager);

        // Bookmarks are read through bookmarkManager at view creation and handed to the adapter
        // along with a fixed "hpub" format label. Taps reach ThumbnailClickListener, which calls
        // this fragment's listener.
        adapter = new ThumbnailAdapter(publicationId, issueId, "hpub", book, issueDir, bookmarkManager.load(), new ThumbnailClickListener(this));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match newInstance, so onCreate reads the Book the same way whether the fragment
        // is new or restored.
        super.onSaveInstanceState(outState);
        outState.putString("READER_INTENT_PUBLICATION_ID", publicationId);
        outState.putString("READER_INTENT_ISSUE_ID", issueId);
        outState.putString("READER_INTENT_ISSUE_DIR", issueDir);
        outState.putSerializable("READER_INTENT_BOOK_JSON", book);}
}
