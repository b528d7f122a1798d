/*
 * Resolves an issue link in two stages. onImageLoaded splits the URI path into publication and
 * issue ids and checks them against the given Issue on a new background thread. It then posts
 * handleLink to the main thread with the verdict. handleLink picks the page, calls the listener's
 * authorized or not-authorized callback, and clears the reader-opening flag.
 */
package com.ralsavia.paperlitsp.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.CurrentPagesDbHelper;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.IssueActionListener;

import java.util.List;

/**
 * Opens an issue link after checking whether the given issue is authorized.
 *
 */
public class UriLinkHandler implements ImageLoadListener {
    /**
     * Expects at least two path segments, the publication and then the issue, with an optional
     * third page number. For the path "/pub/iss/7" it calls onAuthorized with publication "pub",
     * issue "iss" and page 7.
     */
    private void handleLink(Context c, String uri, boolean authorized, IssueActionListener listener) {
        List<String> segments = Uri.parse(uri).getPathSegments();
        final String publicationId = segments.get(0);
        final String issueId = segments.get(1);
        // -1 means no page was given. It stays -1 when the third segment is absent or is not an
        // integer after trimming, and then the saved page for this issue and publication is read
        // instead.
        Integer page = -1;
        if (segments.size() > 2) {
            try {
                page = Integer.parseInt(segments.get(2).trim());
            } catch(NumberFormatException e) {

            }
        }

        if (page == -1) {
            page = new CurrentPagesDbHelper().getSavedPageNumber(issueId, publicationId);
        }

        if (authorized) {
            listener.onAuthorized(c, publicationId, issueId, page);

        } else {
            listener.onNotAuthorized(c, uri);
        }
        // Runs after either callback, so the opening flag is cleared whether or not the issue was
        // authorized.
        ReaderApplication.setOpeningReader(false);
    }

    @Override
    public void onImageLoaded(final Context context, final Issue authInfo, final String uri, final IssueActionListener listener) {

        final List<String> segments = Uri.parse(uri).getPathSegments();
        final String publicationId = segments.get(0);
        final String issueId = segments.get(1);

        // verify authorization on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Ids are compared ignoring case, so "ABC" matches "abc". A null authInfo
                    // gives false without touching its getters.
                    final boolean authorized = authInfo != null && authInfo.getPublicationId().equalsIgnoreCase(publicationId) && authInfo.getIssueId().equalsIgnoreCase(issueId);

                    ReaderApplication.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleLink(context, uri, authorized, listener);
                        }
                    });
                } catch(Exception e) {
                    // Any exception thrown during the check is logged and treated as not
                    // authorized. handleLink still runs on the main thread, so the listener always
                    // gets one of its callbacks.
                    Log.e("Ralsavia", "PPApplication.startAuthorizationProcedure - exception while verify authorization: " + e.getMessage(), e);
                    ReaderApplication.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            handleLink(context, uri, false, listener);
                        }
                    });
                }
            }
        }).start();
    }
}
