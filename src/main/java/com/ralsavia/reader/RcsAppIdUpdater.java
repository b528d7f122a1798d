/*
 * Completes a URL once an app id is resolved: it swaps the "{rcsAppId}" token for the id, applies
 * parameter replacement and opens the result with the stored context.
 */
package com.ralsavia.reader;

import android.content.Context;

import com.ralsavia.reader.rcs.AppIdCallback;
import com.ralsavia.reader.util.PPUtilities;

class RcsAppIdUpdater implements AppIdCallback {

    final ReaderApplication application;
    final String[] strings;
    final Context context;

    RcsAppIdUpdater(final ReaderApplication application, final String[] strings, final Context context) {
        this.application = application;
        this.strings = strings;
        this.context = context;
    }

    @Override
    public void onAppIdResolved(final String appID) {
        // The result is written back into strings[0], so a caller holding the same array sees the
        // updated URL.
        strings[0] = PPUtilities.replaceToken(strings[0], "{rcsAppId}", appID, true);
        // Runs after the token swap, so it works on a string that already contains the resolved
        // id.
        strings[0] = PPUtilities.replaceParameters(strings[0]);
        ReaderApplication.openUrl(context, strings[0]);
    }
}
