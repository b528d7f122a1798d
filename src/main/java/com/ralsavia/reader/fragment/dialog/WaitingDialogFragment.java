package com.ralsavia.reader.fragment.dialog;

import android.app.Activity;

import com.ralsavia.reader.StringIds;

/**
 * Loading dialog with the please-wait text. It keeps the given activity to read that string.
 */
final class WaitingDialogFragment extends LoadingDialogFragment {
    final Activity activity;

    WaitingDialogFragment(Activity parent) {
    	super();
        activity = parent;
    }

    @Override
    protected String getLoadingMessage() {
        return activity.getResources().getString(StringIds.please_wait);
    }

}
