/*
 * Loads a page's thumbnail in the background from the issue's thumbs directory into
 * PdfPageCache.memoryCache under the given key. It then invalidates the PageView on the UI thread
 * so the view redraws. Example: page 7 reads thumbs/007.jpg under the issue's files directory.
 */
package com.ralsavia.reader.util.pdfcache;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.view.PageView;

import java.io.File;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {

    final PdfPageCache cache;

    final int pageNumber;
    final String key;
    final PageView view;

    ThumbnailLoadTask(PdfPageCache cache, int pageNumber, String key, PageView view) {
        this.cache = cache;
        this.pageNumber = pageNumber;
        this.key = key;
        this.view = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The files directory is joined to "thumbs" without a separator, so getFilesDirectory's
        // result must end in one.
        String thumbsDirPath = PageCache.getInstance().getFilesDirectory(this.cache.issue) + "thumbs"
                + String.format("/%03d.jpg", this.pageNumber);
        File thumbFile = new File(thumbsDirPath);
        // A missing thumbnail leaves the memory cache untouched, but the view is still
        // invalidated.
        if (thumbFile.exists()) {
            Bitmap bitmap = this.cache.loadBitmapFromDisk(thumbFile);
            this.cache.memoryCache.putBitmap(this.key, bitmap);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void voids) {
        this.view.invalidate();
    }
}
