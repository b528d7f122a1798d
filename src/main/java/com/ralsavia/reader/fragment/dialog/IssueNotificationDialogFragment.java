/*
 * Non-cancelable loading dialog with no title and no buttons whose body shows the
 * issue_notification_name string. The title is null because getCustomView returns null.
 */
package com.ralsavia.reader.fragment.dialog;

import android.os.Bundle;
import android.view.View;

import com.ralsavia.reader.StringIds;

public class IssueNotificationDialogFragment extends LoadingDialogFragment {

    @Override
    protected Object getTitle() {
        return getCustomView();
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    protected String getLoadingMessage() {
        return getActivity().getString(StringIds.issue_notification_name);
    }
}
