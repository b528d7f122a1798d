/*
 * Keeps in memory the account's publication list, the subscription info, the issue list for each
 * publication and the last archive result, and answers session-listener requests from them before
 * asking the API again. Profile and subscription requests first deliver any cached value, then
 * fetch from the server. Issue requests pass the server's list to the issue archive along with an
 * IssuesRefreshCallback or IssuesFetchCallback, which merges the result or forwards it.
 * onSessionReady empties all of these caches, and resolvePublicationId reads publicationList, so
 * issue requests resolve ids only after onProfileLoaded has stored a list. API failures reach
 * listeners as KeyProvider results through onKeyReady.
 */
package com.ralsavia.paperlitsp.cache;

import android.text.TextUtils;

import com.ralsavia.api.client.ApiException;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.listeners.FeedListener;
import com.ralsavia.social.listeners.KeyListener;
import com.ralsavia.social.listeners.ProfileListener;
import com.ralsavia.social.listeners.SocialDataListener;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachedDataSource implements SocialSessionListener {

    private RalsaviaApiService api;
    private IssueArchive executor;
    private PublicationList publicationList;
    private SubscriptionList subscription;
    /**
     * Keyed by the id the caller passed, not the resolved id. It is package-private because
     * IssuesRefreshCallback stores the first page here and appends later pages to the stored list.
     */
    Map<String, IssueList> issuesByPublication;
    /**
     * Holds the first publication id followed by the other ids from the last successful profile
     * load, and goes to the archive with every issue request.
     */
    private ArrayList<String> publicationIds;

    /**
     * Holds the archive result from the last refresh; IssuesRefreshCallback replaces it when a new
     * result differs, and the cached replay path only fires when it is set.
     */
    List<PublicationInfo> issues;

    public CachedDataSource(RalsaviaApiService api, IssueArchive executor) {
        issuesByPublication = new ConcurrentHashMap<String, IssueList>();
        publicationIds = new ArrayList<>();

        this.api = api;
        this.executor = executor;
    }

    /**
     * Drops every cached value so the next requests all go to the server; the map and the id list
     * are cleared in place, not replaced.
     */
    @Override
    public void onSessionReady() {
        publicationList = null;
        subscription = null;
        issues = null;

        issuesByPublication.clear();
        publicationIds.clear();
    }

    /**
     * A cached list is delivered at once and the server list is then fetched. The listener hears
     * again only when the fresh list is not equal to the cached one, so a first load notifies
     * once, an unchanged refresh notifies once in total, and a changed list notifies twice.
     */
    @Override
    public void onProfileLoaded(ProfileListener listener) {
        if (publicationList != null) {
            listener.onProfileReceived(publicationList);
        }

        try {
            PublicationList _publicationList = api.getUserAccount(true);
            if (!_publicationList.equals(publicationList)) {
                publicationList = _publicationList;

                listener.onProfileReceived(publicationList);
            }

            // Rebuilt on each successful fetch, with the first id always at position 0 and the
            // others after it.
            publicationIds.clear();
            publicationIds.add(publicationList.getFirstPublicationId());
            publicationIds.addAll(publicationList.getOtherPublicationIds());
        } catch (IOException | ApiException e) {
            // Profile failures are wrapped in ErrorResult here, while the other requests go
            // through reportError and FailureResult; both expose the exception message as the
            // token.
            listener.onKeyReady(new ErrorResult(this, e));
        }
    }

    public PublicationList getPublicationList() {
        return publicationList;
    }

    /**
     * Replays the cached page when startIndex falls inside the stored list, then always fetches
     * from startIndex and lets IssuesRefreshCallback decide whether to append or report no change.
     * For example, with 20 stored issues, startIndex 10 gives a cached reply plus a fetch, while
     * startIndex 20 skips the replay and only fetches.
     */
    @Override
    public void onSectionLoaded(final String publicationId, int startIndex, final SocialDataListener callback) {
        // Check the publication ids
        String realPublicationId = null;
        // An unknown id reports an error and leaves realPublicationId null, which skips the rest
        // of the method through the isEmpty check.
        try {
            realPublicationId = resolvePublicationId(publicationId);
        } catch (PublicationNotFoundException e) {
            reportError(callback, e);
        }

        if (!TextUtils.isEmpty(realPublicationId)) {
            // Check for cache
            final IssueList cachedValue = issuesByPublication.get(publicationId);

            if (cachedValue != null) {
                // If the cached value actually contains the needed starting index
                if (startIndex < cachedValue.getCount()) {
                    // A replay needs both the issue list and the archive result; when issues is
                    // null, nothing is sent before the fetch.
                    if (issues != null) {
                        Logger.debug("Returning cached content for publication " + publicationId + "; start index: " + startIndex + " current number of issues: " + cachedValue.getCount());
                        // return the cached issues first
                        callback.onDataLoaded(realPublicationId, cachedValue, issues);
                    }
                }

                // In any case ask for a refresh of the issues from the server
            }

            // Ask the server for the issues and merge them in the archive callback
            try {
                Logger.debug("Ask issues from server for publication " + publicationId + "; startIndex: " + startIndex);
                final IssueList list = api.getPublication(publicationId, startIndex, true);
                Logger.debug("Server returned " + list.getCount() + " issues for " + publicationId);

                // The archive is queried with every known publication id. The callback gets the
                // caller's id as the cache key and the resolved id to hand to the listener.
                executor.loadIssuesByIssueId(new IssuesRefreshCallback(this, publicationId, list, callback, realPublicationId),
                        publicationIds);
            } catch (IOException | ApiException e) {
                reportError(callback, e);
            }
        }
    }

    /**
     * Fetches the issues relative to lastIssueId and forwards them, together with the archive
     * result, through IssuesFetchCallback, which neither reads nor writes the cache.
     */
    @Override
    public void onSectionUpdated(String publicationId, String lastIssueId, SocialDataListener callback) {
        // Check the publication ids
        String realPublicationId = null;
        try {
            realPublicationId = resolvePublicationId(publicationId);
        } catch (PublicationNotFoundException e) {
            reportError(callback, e);
        }

        // Get new issues and create new callback
        try {
            Logger.debug("Ask from server for issue " + publicationId + "/" + lastIssueId);

            final IssueList list = api.getPublicationDetails(publicationId, lastIssueId, true);

            Logger.debug("Server returned " + list.getCount() + " issues for " + publicationId);

            executor.loadIssuesByIssueId(new IssuesFetchCallback(this, callback, realPublicationId, list), publicationIds);
        } catch (IOException | ApiException e) {
            reportError(callback, e);
        }
    }

    /**
     * Sends a cached subscription at once. The server value is then stored but sent only when
     * nothing was cached, so a successful call delivers exactly one value.
     */
    @Override
    public void onFeedLoaded(FeedListener listener) {
        final boolean isFound = subscription != null;
        if (isFound) {
            listener.onFeedReceived(subscription);
        }

        try {
            Logger.debug("Ask from server for subscription/products");

            // The fresh value replaces the cache even when it was not sent, so the next call
            // delivers it first.
            subscription = api.getUserInfo(true);
            if (!isFound) {
                listener.onFeedReceived(subscription);
            }
        } catch (IOException | ApiException e) {
            reportError(listener, e);
        }
    }

    /**
     * Failures reach the listener through onKeyReady as a FailureResult whose token is the
     * exception message.
     */
    private void reportError(KeyListener listener, Exception e) {
        final KeyProvider result = new FailureResult(this, e);

        listener.onKeyReady(result);
    }

    /**
     * Maps a caller id to the id stored at its position in publicationList. It throws when no list
     * is loaded yet, when indexOfPublication returns -1, or when the index exceeds getCount() - 1;
     * with 3 publications, only indices 0 to 2 resolve.
     */
    private String resolvePublicationId(String publicationId) throws PublicationNotFoundException {
        final int idx = publicationList == null ? -1 : publicationList.indexOfPublication(publicationId);
        if (idx == -1 || idx > publicationList.getCount() - 1)
            throw new PublicationNotFoundException("Publication not found for this app");

        return publicationList.getPublication(idx).getPublicationId();
    }

    /**
     * Runs the same lookup but swallows the failure and returns an empty string, so callers test
     * the result with isEmpty instead of catching an exception.
     */
    public String findPublicationIdOrEmpty(String publicationId) {
        String realPublicationId = "";
        try {
            realPublicationId = resolvePublicationId(publicationId);
        } catch (PublicationNotFoundException ignore) {
        }

        return realPublicationId;
    }
}
