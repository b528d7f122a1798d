package com.ralsavia.hpubreader.ui.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.ViewIds;

/**
 * Reader menu that embeds the bookmark list as a child fragment.
 */
public class MenuFragment extends BaseReaderFragment implements View.OnClickListener {

    public static final String TAG = MenuFragment.class.getSimpleName();

    TextView bookmarkView;
    TextView annotationsView;
    TextView selectedTextsView;

    public static MenuFragment newInstance() {
        return new MenuFragment();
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
        View view = inflater.inflate(LayoutIds.fragment_reader_menu, container, false);

        bookmarkView = (TextView) view.findViewById(ViewIds.bookmarkTv);
        annotationsView = (TextView) view.findViewById(ViewIds.annotationsTv);
        selectedTextsView = (TextView) view.findViewById(ViewIds.selectedTextsTv);

        // The list is added under TAG so getBookmarkFragment can find it again by that tag.
        showFragment(BookmarkListFragment.newInstance(), BookmarkListFragment.TAG);

        bookmarkView.setOnClickListener(this);
        annotationsView.setOnClickListener(this);
        selectedTextsView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Reloads the embedded bookmark list. Does nothing if it has not been added yet.
     */
    public void openBookmarks() {
        BookmarkListFragment fragment = getBookmarkFragment();

        if (fragment != null) {
            fragment.refresh();
        }
    }

    protected void showFragment(Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction()
                                 .replace(ViewIds.content_frame, fragment, tag)
                                 .commit();
    }

    private BookmarkListFragment getBookmarkFragment() {
        // openBookmarks skips the refresh when this yields null.
        return (BookmarkListFragment) getChildFragmentManager().findFragmentByTag(BookmarkListFragment.TAG);
    }
}
