/*
 * Loading dialog that shows the please_wait string. DialogHelper passes the activity in directly.
 * The public no-argument constructor, which fragment recreation requires, leaves it null, and then
 * the attached activity is used.
 */
package com.ralsavia.reader.fragment.dialog;

import android.app.Activity;

import com.ralsavia.reader.StringIds;

public final class WaitingDialogFragment extends LoadingDialogFragment {
    final Activity activity;

    public WaitingDialogFragment() {
        this(null);
    }

    WaitingDialogFragment(Activity parent) {
    	super();
        activity = parent;
    }

    @Override
    protected String getLoadingMessage() {
        Activity host = activity != null ? activity : getActivity();
        return host.getResources().getString(StringIds.please_wait);
    }

}
