/*
 * Tracks the issue being shown and, once loading finishes, asks a remote service whether the cloud
 * copy is newer than the local one. onItemLoaded stores the listener, the issue and a private
 * preferences file; onFinished queues CheckUpdateTask, which calls checkNow; checkNow hands
 * issueListListener to remoteService, and that listener's onDataLoaded calls handleIssueUpdate.
 * When a newer date is found, a SaveRefusalTask is posted through mainThreadRunner and runs
 * saveRefusal, which notifies the listener unless that date is already stored for the issue.
 * onStarted clears the stored state, so pending results then do nothing.
 */
package com.ralsavia.paperlitsp.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.social.listeners.SocialDataListener;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.LoadListener;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.UpdateListener;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Checks asynchronously whether the loaded issue has an update in the cloud that hasn't been refused yet.
 */
public class IssueUpdateChecker implements LoadListener {

    /**
     * Name of the private SharedPreferences file whose entries map a publicationId/issueId key to
     * an updated date string.
     */
    private static final String REF_PREFS = "SPIssueUpdateChecker.refusedUpdates";
    private final SocialSessionListener remoteService;
    private final TaskExecutor taskQueue;
    private final TaskRunner mainThreadRunner;
    private final AppConfiguration urlBuilder;
    private final ImageLoader updateService;
    /**
     * Package-visible so IssueListListener can read it; null between onStarted and the next
     * onItemLoaded.
     */
    Issue issue;
    /**
     * Prevents a second check from being queued while one is pending; set in onFinished and
     * cleared by IssueListListener.onDataLoaded.
     */
    boolean updateInProgress = false;
    private UpdateListener activity;
    private SharedPreferences refusedUpdatesPrefs;
    private SocialDataListener issueListListener = new IssueListListener(this);

    public IssueUpdateChecker(SocialSessionListener remoteService,
                       TaskExecutor taskQueue,
                       TaskRunner mainThreadRunner,
                       AppConfiguration urlBuilder,
                       ImageLoader updateService) {
        this.remoteService = remoteService;
        this.taskQueue = taskQueue;
        this.mainThreadRunner = mainThreadRunner;
        this.urlBuilder = urlBuilder;
        this.updateService = updateService;
    }

    @Override
    public void onItemLoaded(UpdateListener activity, Issue item) {
        this.activity = activity;
        this.issue = item;
        // The preferences come from the listener's activity, so they exist only after onItemLoaded
        // has run.
        refusedUpdatesPrefs =
                activity.getActivity()
                .getSharedPreferences(REF_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void onStarted() {
        // Clearing these makes checkNow and saveRefusal skip any work still in flight for the
        // previous issue.
        activity = null;
        issue = null;
        refusedUpdatesPrefs = null;
    }

    @Override
    public void onValueChanged(String publicationId, String issueId) {
        // Fills the newsstand host template with the publication and issue ids, page 1 and size
        // small, then drops that URL from both the PageCache and the bitmap cache.
        String resourceUrl = PPUtilities.replaceToken(urlBuilder.getNewsstandHost(), "{publicationId}", publicationId, true);
        resourceUrl = PPUtilities.replaceToken(resourceUrl, "{issueId}", issueId, true);
        resourceUrl = PPUtilities.replaceToken(resourceUrl, "{pageNumber}", "1", true);
        resourceUrl = PPUtilities.replaceToken(resourceUrl, "{size}", "small", true);
        PageCache.getInstance().removeCachedFile(resourceUrl);
        updateService.evict(resourceUrl);
    }

    @Override
    public void onFinished() {
        if (!updateInProgress) {
            updateInProgress = true;
            taskQueue.execute(new CheckUpdateTask(this));
        }
    }

    private void scheduleSaveRefusal(String publicationAndIssueId, String updatedDate) {
        mainThreadRunner.post(new SaveRefusalTask(this, publicationAndIssueId, updatedDate));
    }

    /**
     * Starts the update check. The result will be notified to the {@link com.ralsavia.reader.util.UpdateListener} instance.
     */
    final void checkNow() {
        // Without a listener or an issue no request is made.
        if (activity != null && issue != null) {
            remoteService.onSectionUpdated(
                    issue.getPublicationId(),
                    issue.getIssueId(),
                    issueListListener);
        }
    }

    final void saveRefusal(String publicationAndIssueId, String updatedDate) {
        // Counts as already refused only when the preferences hold exactly this date under the
        // key; a missing or different stored date counts as new.
        boolean alreadyRefused = refusedUpdatesPrefs != null
                && TextUtils.equals(updatedDate, refusedUpdatesPrefs.getString(publicationAndIssueId, null));

        // don't do anything if controller was disposed
        if (activity != null && this.issue != null && !alreadyRefused) {
            final Issue issue = this.issue;
            final String publicationId = issue.getPublicationId();

            final String issueId = issue.getIssueId();
            // The preferences are handed to the listener together with the key and date; this
            // class only reads them.
            activity.onUpdateAvailable(publicationAndIssueId, updatedDate, refusedUpdatesPrefs, publicationId, issueId);
        }
    }

    final void handleIssueUpdate(IssueList cloudIssues, List<PublicationInfo> localIssues, String publicationId, String issueId) {
        // Only a cloud issue with status "ready" is compared; an unknown id or any other status
        // ends the check without a result.
        com.ralsavia.data.user.Issue cloudIssue = cloudIssues.findIssue(issueId);
        if (cloudIssue != null && cloudIssue.getStatus().equals("ready")) {
            String updatedDate = getUpdatedDate(findIssue(issueId, localIssues), cloudIssue);
            if (!TextUtils.isEmpty(updatedDate)) {
                 // here updatedDate is different from an empty string if an update is found
                String refusalKey = publicationId + "/" + issueId;
                scheduleSaveRefusal(refusalKey, updatedDate);
            }
        }
    }

    /**
     * Returns a string with the date that was updated.
     *
     * @param localIssue  the issue found in the device
     * @param cloudIssue the issue found in the cloud
     * @return a string with the date updated in the cloud
     * or an empty string if there is no updated date
     */
    private String getUpdatedDate(PublicationInfo localIssue, com.ralsavia.data.user.Issue cloudIssue) {
        // All three values use the pattern yyyy-MM-dd HH:mm:ss, the local one taken from
        // getSource. If either cloud date is after the local date, the later cloud string is
        // returned: with uploadedOn two hours after the local date and metadataModifiedOn one hour
        // before it, the difference is positive and uploadedOn is returned, while equal cloud
        // times yield modifiedOn. A missing local or cloud issue, or a parse failure, leaves the
        // empty string.
        String updatedDate = "";
        if (cloudIssue != null && localIssue != null) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String updatedOn = cloudIssue.getUploadedOn();
                String modifiedOn = cloudIssue.getMetadataModifiedOn();
                Date localIssueDate = dateFormat.parse(localIssue.getSource());
                Date updateOnDate = dateFormat.parse(updatedOn);
                Date modifiedOnDate = dateFormat.parse(modifiedOn);
                if (updateOnDate.after(localIssueDate) || modifiedOnDate.after(localIssueDate)) {
                    long updateOnTime = updateOnDate.getTime();
                    long modifiedOnTime = modifiedOnDate.getTime();
                    long updateOnDifference = updateOnTime - modifiedOnTime;
                    updatedDate = (updateOnDifference > 0) ? updatedOn : modifiedOn;
                }
            } catch (ParseException pe) {
                Logger.warning("Parse exception when checking for issue update: " + pe.getMessage());
            }
        }
        return updatedDate;
    }

    /**
     * Linear scan returning the first local entry whose name equals the issue id, or null, which
     * getUpdatedDate treats as no update.
     */
    private PublicationInfo findIssue(String issueId, List<PublicationInfo> localIssues) {
        PublicationInfo foundIssue = null;
        for (PublicationInfo item : localIssues) {
            if (item.getName().equals(issueId)) {
                foundIssue = item;
                break;
            }
        }
        return foundIssue;
    }
}
