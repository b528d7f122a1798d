/*
 * Click handler that starts a social login through the fragment's provider, or shows the offline
 * alert when the application does not report downloading.
 */
package com.ralsavia.reader.fragment.social;

import android.content.Context;
import android.view.View;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.util.PPUtilities;

/**
 * Init login process
 *
 */
class ConnectivityAwareLoginListener implements View.OnClickListener {

    final SocialProfileFragment fragment;

    ConnectivityAwareLoginListener(SocialProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When isDownloading is false, no provider call is made and only the alert appears.
        if (ReaderApplication.getInstance().isDownloading()) {
            fragment.provider.login(view.getContext(), fragment);
        } else {
            PPUtilities.showAlert((Context) fragment.getActivity(), StringIds.fb_offline_message, StringIds.ok);
        }
    }
}
