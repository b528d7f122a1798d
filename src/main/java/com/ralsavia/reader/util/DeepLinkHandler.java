/*
 * Resolves a reader link into an authorization outcome and a page to open. onImageLoaded reads the
 * publication and issue ids from the first two path segments and hands them, with the link and
 * listener, to an AuthorizationTask on a new thread. handleAuthorizationResult re-parses the same
 * link for the authorization outcome, settles the page and tells the listener whether the issue
 * may open. Both methods expect at least two path segments.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.net.Uri;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.cache.Issue;

import java.util.List;

public class DeepLinkHandler implements ImageLoadListener {

    @Override
    public void onImageLoaded(
            Context context,
            final Issue target,
            final String url,
            final IssueActionListener issueActionInterface) {
        // parse args from url
        List<String> parts = Uri.parse(url).getPathSegments();
        String pubId = parts.get(0);
        String issueId = parts.get(1);

        // resolve the link on a background thread
        (new Thread(new AuthorizationTask(this, pubId,issueId,context,url, issueActionInterface))) .start();
    }

    void handleAuthorizationResult(Context context, final String url, boolean authorized, IssueActionListener issueActionInterface)  {
        List<String> parts = Uri.parse(url).getPathSegments();
        String pubId = parts.get(0);
        String issueId = parts.get(1);
        // -1 marks "no page requested"; a third segment such as "/pub/issue/12" gives 12, while a
        // non-numeric one like "/pub/issue/x" leaves -1.
        Integer currentPage = -1;
        if (parts.size() > 2) {
            try {
                currentPage = Integer.parseInt(parts.get(2).trim());
            }
            catch (NumberFormatException e) {
                //do nothing
            }
        }
        // When the link gives no usable page, the page saved for this issue and publication is
        // used instead.
        if (currentPage == -1) {
            //no requested page was specified, recall the last one
            CurrentPagesDbHelper helper = new CurrentPagesDbHelper();
            currentPage = helper.getSavedPageNumber(issueId, pubId);
        }
        if (authorized) {
            issueActionInterface.onAuthorized(context, pubId, issueId, currentPage);
        } else {
            issueActionInterface.onNotAuthorized(context, url);
            // On refusal, a last path segment of "false" in any case, as in "/pub/issue/5/false",
            // stops the application from also opening the URL.
            boolean openOnPhoneError = true;
            if ("false".equalsIgnoreCase(parts.get(parts.size()-1))) {
                openOnPhoneError = false;
            }
            if (openOnPhoneError) {
                ReaderApplication.getInstance().openUrl(context, pubId, issueId);
            }
        }
        // The opening-reader flag is cleared on both the authorized and the refused path.
        ReaderApplication.setOpeningReader(false);
    }
}
