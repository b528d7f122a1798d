/*
 * Background task that downloads each multimedia url of an issue through the cache's path resolver
 * and unpacks zip files into the issue's files directory. After each url it publishes progress, so
 * PdfCache.reportProgress runs on the UI thread. PdfCache.startMultimediaDownload starts it with
 * the thumbnails url first when there is one, and PdfCache.restart cancels it.
 */
package com.ralsavia.reader.util.pdfcache;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.cache.Issue;

import java.io.File;
import java.io.IOException;

/**
 * Raw AsyncTask; doInBackground and onProgressUpdate cast their arrays and forward to the typed
 * helpers.
 */
class MultimediaLoader extends AsyncTask {
    final PdfCache cache;
    final Issue issue;
    final String thumbsKey;

    MultimediaLoader(PdfCache cache, Issue issue, String thumbsKey) {
        this.cache = cache;
        this.issue = issue;
        this.thumbsKey = thumbsKey;
    }

    protected Void downloadFiles(String... urls) {
        for(int index = 0; index < urls.length; ++index) {
            String url = urls[index];

            try {
                // Cancellation is checked before each url, so a cancelled task skips the remaining
                // downloads.
                if(!this.isCancelled()) {
                    File file = this.cache.pathResolver.getCachedFileSync(url, true);
                    // Only a zip that exists after the download is unpacked; other files stay
                    // where the resolver put them.
                    if (url.endsWith(".zip") && file != null && file.exists()) {
                        String path = cache.pathResolver.getFilesPath(this.issue,url);
                        // The first entry holds the thumbnails when a thumbs url is set
                        if(index == 0 && !TextUtils.isEmpty(this.thumbsKey)) {
                            // A thumbs url at index 0 unpacks into "thumbs" under the issue
                            // directory instead of its usual files path.
                            path = cache.pathResolver.getFilesDirectory(this.issue) + "thumbs";
                        }
                        cache.unzipper.copyRecursively(file, new File(path));
                    }
                }
            } catch (IOException e) {
                // An IOException affects only this url; the loop continues with the next.
                Log.e("ReaderApp", "PPPdfCache.startLoadingMultimediaFiles - " + e);
            }
            // Progress is published for every url, including failed and skipped ones.
            publishProgress(new Void[0]);

        }
        return null;
    }

    protected void refreshProgress(Void... values) {
        this.cache.reportProgress();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast holds because startMultimediaDownload passes a String[] to execute.
        return downloadFiles((String[])objects);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        refreshProgress((Void[])values);
    }
}
