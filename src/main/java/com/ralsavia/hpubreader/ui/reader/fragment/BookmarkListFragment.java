package com.ralsavia.hpubreader.ui.reader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.hpubreader.ui.reader.adapter.BookmarkAdapter;

/**
 * Shows the stored bookmarks and hands the selected one to the host activity.
 */
public class BookmarkListFragment extends BaseReaderFragment {

    public static final String TAG = BookmarkListFragment.class.getSimpleName();

    protected BookmarksListener listener;

    private RecyclerView recyclerView;
    private BookmarkAdapter adapter;

    public static BookmarkListFragment newInstance() {
        return new BookmarkListFragment();
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as
     *                           given here.
     * @return Return the View for the fragment's UI, or {@code null}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_reader_recyclerview, container, false);

        recyclerView = (RecyclerView) view.findViewById(ViewIds.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A new adapter is built on each view creation, so the list is reloaded from the store
        // every time.
        adapter = new BookmarkAdapter(new BookmarkSelectForwarder(this));
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Called when a fragment is first attached to its context.
     */
    @Override
    public void onAttach(Activity activity) {
        // The base class requires ReaderFragmentListener, so the activity must implement both that
        // interface and BookmarksListener.
        super.onAttach(activity);

        try {
            listener = (BookmarksListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteraction");
        }
    }

    /**
     * Only valid after onCreateView, because the adapter is created there.
     */
    public void refresh() {
        adapter.refreshData();
    }
}
