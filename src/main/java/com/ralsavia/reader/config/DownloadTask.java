/*
 * Background job that places one publication part at a local path by reusing a file already there,
 * moving an older cache directory, or downloading through PageCache. Listeners are then told on
 * the UI thread. Progress travels through DownloadProgressForwarder, postProgress and
 * onProgressUpdate, and completion through onPostExecute, finish and notifyComplete. Callers read
 * the outcome afterwards from getError, getFilePath and isAlreadyExists.
 */
package com.ralsavia.reader.config;

import android.net.Uri;
import android.os.AsyncTask;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.HtmlCache;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTask extends AsyncTask<Void, Integer, Void> {
    private final Uri sourceUri;
    private final Uri downloadUri;
    private final String localPath;
    /**
     * A copy-on-write list lets a listener, such as the queue, remove itself during notification
     * without disturbing the loop.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    private Exception error;
    private String filePath;
    private boolean alreadyExists = false;

    public DownloadTask(Uri sourceUri, Uri downloadUri, String localPath) {
        this.sourceUri = sourceUri;
        this.downloadUri = downloadUri;
        this.localPath = localPath;
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileHelper fileHelper = new FileHelper( ReaderApplication.getInstance() );
        try {
            File destinationFile = new File( localPath );
            if ( ! destinationFile.exists() ) {
                File oldPlacedFile = new File( HtmlCache.getCachePath(sourceUri.toString()) );
                if ( oldPlacedFile.exists() && oldPlacedFile.isDirectory() ) {
                    fileHelper.moveFiles(oldPlacedFile, destinationFile.getParentFile());
                } else {
                    // A null file from the cache becomes an IOException, so it takes the same
                    // error path as a failed copy.
                    File tempFile = PageCache.getInstance().getCachedFileSync(downloadUri.toString(), Integer.MAX_VALUE, true, progressListener,true,true);
                    if (tempFile != null) fileHelper.copyRecursively(tempFile, destinationFile);
                    else throw new IOException("Error downloading part");
                }
            } else {
                alreadyExists = true;
            }
            filePath = destinationFile.getAbsolutePath();
        } catch ( IOException e ) {
            e.printStackTrace();
            error = e;
        }

        return null;
    }

    /**
     * Created during construction and passed to the synchronous fetch, so that byte counts come
     * back here as percentages.
     */
    final ResultCallback progressListener = new DownloadProgressForwarder(this);

    @Override
    protected void onPostExecute(Void aVoid) {
        finish(aVoid);
    }

    /**
     * Runs on the UI thread after the background work, so every listener hears of completion
     * there, whether or not an error occurred.
     */
    protected void finish(Void aVoid) {
        super.onPostExecute(aVoid);
        notifyComplete();
    }

    public Exception getError() {
        return error;
    }

    public String getFilePath() {
        return filePath;
    }


    public synchronized void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    private synchronized void notifyProgress(int progress, int contentLength) {
        for (DownloadListener listener : listeners) {
            listener.onProgress(progress, contentLength);
        }
    }

    public synchronized void notifyComplete() {
        Iterator<DownloadListener> listenerIterator = listeners.iterator();
        while (listenerIterator.hasNext()) {
            DownloadListener next = listenerIterator.next();
            next.onComplete(this);
        }
    }

    // Lets the progress forwarder publish progress, as publishProgress is protected.
    void postProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        handleProgress(values);
    }

    /**
     * values[0] is the percentage and values[1] the raw progress count, passed on in that order as
     * onProgress's two arguments.
     */
    protected void handleProgress(Integer... values) {
        super.onProgressUpdate(values);
        notifyProgress(values[0], values[1]);
    }

    /**
     * Two tasks match when their download URIs match; DownloadQueue relies on this to merge
     * duplicates and to locate tasks.
     */
    @Override
    public boolean equals(Object o) {
        DownloadTask other = (DownloadTask) o;
        return downloadUri.equals(other.downloadUri);
    }

    public boolean isAlreadyExists() {
        return alreadyExists;
    }

    public String getDownloadUri() {
        return downloadUri.toString();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DownloadListener> getListeners() {
        return listeners;
    }

    public void addListeners(List<DownloadListener> listeners) {
        this.listeners.addAll(listeners);
    }
}
