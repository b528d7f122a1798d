/*
 * Handles the result of an issue authorization and the download that follows. When the user is
 * authorized, it sends a success JSON object to the responder, then has a FeedLoader mark the
 * issue's file as updated and registers this handler with it. A successful download hands folio
 * issues to the PdfCache as a source and starts other issues directly. A failed authorization
 * answers with an error JSON object, and a failed download shows a toast.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.widget.Toast;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.cache.FeedLoader;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.util.cache.ResultCallback;
import com.ralsavia.reader.util.pdfcache.PdfCache;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveCallbackHandler extends ResultCallback implements IssueActionListener {

    private final AppContext app;
    private final PdfCache downloader;
    private final JsonResultListener responder;

    public ArchiveCallbackHandler(AppContext app, PdfCache downloader,
            JsonResultListener responder) {
        this.downloader = downloader;
        this.app = app;
        this.responder = responder;
    }

    @Override
    public void onAuthorized(Context context, String pubId,
            String issueId, int qboId) {
        // Report the archive result
        final JSONObject result = new JSONObject();
        // If a put fails, the exception is only printed and the partly filled object is still
        // sent, so the responder always gets an answer.
        try {
            result.put("result", "success");
            result.put("alreadyArchived", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responder.onObject(result);

        final FeedLoader feedLoader = new FeedLoader();
        feedLoader.onFileUpdated(pubId, issueId);
        // Registers this handler as the FeedLoader's completion callback.
        feedLoader.onComplete(this);
    }

    @Override
    public void onNotAuthorized(Context context, String pubId) {
        final JSONObject result = new JSONObject();
        try {
            result.put("result", "error");
            result.put("error", "not authorized");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responder.onObject(result);
    }

    @Override
    public void onDownloadSuccess(final Issue issue) {
        if (issue.isFolio()) {
            downloader.attachSource((FolioData) issue);
        } else {
            downloader.startIssue(issue);
        }
    }

    @Override
    public void onDownloadError(Exception e) {

        int myErrorStringId;
        myErrorStringId = StringIds.reader_loadingError;

        AppContext ralsaviaContext;
        ralsaviaContext = app;
        // When the app is not downloading, the offline variant of the loading error is shown
        // instead.
        if (!ralsaviaContext.isDownloading()) {
            myErrorStringId = StringIds.reader_loadingErrorWhileOffline;
        }
        Toast.makeText((Context) app, myErrorStringId, Toast.LENGTH_LONG).show();
    }

}
