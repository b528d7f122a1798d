/*
 * Keeps a stack of visited page numbers for a reader fragment whose subclass draws pages in
 * showPage. goToPage pushes a page and then shows it, while popPage drops the top entry and shows
 * the one beneath without pushing it again, so going back never regrows the stack. Opening the
 * history is handed to the host activity, which must implement PageHistoryListener.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public abstract class PageHistoryFragment extends BaseReaderFragment {

    public static final String TAG = PageHistoryFragment.class.getSimpleName();

    protected PageHistoryListener listener;

    private final ArrayList<Integer> pageHistory = new ArrayList<>();

    /**
     * Called when a fragment is first attached to its context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (PageHistoryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public void goToPage(int pageNumber) {
        Log.d(TAG, "goToPage: " + pageNumber);
        pushPage(pageNumber);
        showPage(pageNumber);
    }

    abstract public void showPage(int pageNumber);

    public void pushPage(int pageNumber) {
        int top = pageHistory.size();

        // Ignore duplicate requests
        if (top == 0 || pageHistory.get(top -1) != pageNumber) {
            pageHistory.add(pageNumber);
        }
    }

    public void openHistory() {
        listener.onHistoryRequested();
    }

    public void popPage() {
        int top = pageHistory.size();

        // With one entry or none there is no earlier page, so nothing happens.
        if (top > 1) {
            pageHistory.remove(top - 1);
            showPage(pageHistory.get(top - 2));
        }
    }
}
