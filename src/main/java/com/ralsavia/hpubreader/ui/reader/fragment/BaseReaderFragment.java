/*
 * Common base for the reader's fragments. It restores the issue identifiers from saved state or
 * from arguments, creates a bookmark store, and requires the host activity to implement
 * ReaderFragmentListener, which it tells when the fragment attaches and when it is destroyed.
 * Subclasses that cast the activity to further listener types call this onAttach first, so this
 * host check and notification run before their own.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralsavia.reader.favorites.storage.FavoriteStore;

abstract public class BaseReaderFragment extends Fragment {

    public static final String TAG = BaseReaderFragment.class.getSimpleName();

    protected String publicationId;
    protected String issueId;
    protected Integer pageNumber;
    protected String issueDir;

    protected FavoriteStore bookmarkManager;

    protected ReaderFragmentListener host;

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments, and with neither all four fields stay null.
        if (savedInstanceState != null) {
            publicationId = savedInstanceState.getString("READER_INTENT_PUBLICATION_ID");
            issueId = savedInstanceState.getString("READER_INTENT_ISSUE_ID");
            // Bundle.getInt returns 0 when the key is absent, so pageNumber becomes 0 rather than
            // null in that case.
            pageNumber = savedInstanceState.getInt("READER_INTENT_PAGE_NUMBER");
            issueDir = savedInstanceState.getString("READER_INTENT_ISSUE_DIR");
        } else if (getArguments() != null) {
            publicationId = getArguments().getString("READER_INTENT_PUBLICATION_ID");
            issueId = getArguments().getString("READER_INTENT_ISSUE_ID");
            pageNumber = getArguments().getInt("READER_INTENT_PAGE_NUMBER");
            issueDir = getArguments().getString("READER_INTENT_ISSUE_DIR");
        }

        bookmarkManager = new FavoriteStore();
    }

    /**
     * Called when a fragment is first attached to its context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            host = (ReaderFragmentListener) activity;
            host.onFragmentAttached();
        } catch (ClassCastException e) {
            // Rethrown with the activity's name so the failing host can be identified from the
            // crash.
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteraction");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (host != null) {
            host.onFragmentDetached();
        }
    }

}
