/*
 * Runs on a low-priority thread started by checkPartsSize and sums the sizes of the parts not yet
 * stored. When the total in thousands of KB exceeds 20, it posts a long toast on the main thread
 * with that amount filled in. The check happens only while the app is downloading and its version
 * string is not "wifi". Any exception is logged and the thread ends.
 */
package com.ralsavia.reader.util.pdfcache;

import android.content.Context;
import android.util.Log;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.CacheKey;
import com.ralsavia.reader.cache.Issue;

class PdfSizeChecker implements Runnable {
    final PdfCache cache;
    final Issue issue;

    PdfSizeChecker(PdfCache cache, Issue issue) {
        this.cache = cache;
        this.issue = issue;
    }

    @Override
    public void run() {
        try {
            int missingSize = 0;
            // Warn only for large downloads outside of wifi
            if(ReaderApplication.getInstance().isDownloading() && ReaderApplication.getInstance().getAppVersion().compareTo("wifi") != 0) {
                int totalKilobytes;
                if(issue.getPages().size() == 0) {
                    CacheKey item = issue.getFallbackPage();
                    // createPartIfMissing only serves as an existence test here; the request it
                    // builds is discarded.
                    if(cache.createPartIfMissing(item.getName()) != null) {
                        totalKilobytes = item.getSizeKb();
                        missingSize += totalKilobytes;
                    }
                } else {
                    for(int part = 0; part < issue.getPages().size(); ++part) {
                        CacheKey page = issue.getPage(part);
                        if(cache.createPartIfMissing(page.getName()) != null) {
                            totalKilobytes = page.getSizeKb();
                            missingSize += totalKilobytes;
                        }
                    }
                }

                AppContext activity = ReaderApplication.getInstance();
                // Integer division truncates; 25,600 KB gives 25, which triggers the toast, while
                // 20,999 KB gives 20, which does not.
                totalKilobytes = missingSize / 1000;
                if(totalKilobytes > 20) {
                    // The literal "%d" in the string resource is replaced directly, without
                    // String.format.
                    String message = ((Context)activity).getString(StringIds.issue_download_message).replace("%d", "" + totalKilobytes);
                    // Posted because a toast must be shown from the main thread.
                    ReaderApplication.postOnMainThread(new ToastRunnable(this, activity, message));
                }
            }
        } catch (Exception e) {
            Log.e("ReaderApp", "PPPdfCache.checkPdfPartsSize - Exception", e);
        }

    }
}
