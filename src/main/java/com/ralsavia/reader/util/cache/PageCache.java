/*
 * Caches remote files and page bitmaps in the app's cache directory, naming each entry by an MD5
 * hash of its URL, optionally prefixed with a stored cache timestamp, and keeping validation
 * headers in a side ".ppfileinfo" file per URL. getCachedUrlSync checks freshness and, when
 * needed, calls downloadUrlToFile, which fills a temp file and renames it into place; archive URLs
 * are then unzipped. Async requests run on a shared pool of five threads, and callbacksByUrl
 * merges callbacks for a URL already in flight. Reads look at a two-byte "v1"/"v2" header and wrap
 * the stream in an XOR or AES-CBC decoding layer. Page images come from a pages service URL, are
 * stored as PNG, or are routed to PdfPageCache, depending on network type and whether the issue is
 * local.
 */
package com.ralsavia.reader.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.stetho.urlconnection.StethoURLConnectionManager;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.FeedLoader;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.cache.CacheHeaders;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.HttpConnectionFactory;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.XorInputStream;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import junit.framework.Assert;

/**
 * Disk cache for downloaded files and page bitmaps. Cached files may be stored in an
 * obfuscated (v1) or AES-encrypted (v2) form and are decoded when they are read.
 */
public class PageCache implements ConnectionFactory {

    /**
     * One hour (60 * 60 = 3600 seconds); every overload that takes no max age passes this value.
     */
    private final int maxAge = 60 * 60;                          // default max age of cached files, in seconds

    private final int threadCount = 5;
    /**
     * A single fixed pool of five threads runs CacheFetchTask, UrlLoadRunnable and
     * DownloadRunnable work, so these jobs compete for the same five slots.
     */
    private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool( threadCount);
    /**
     * The synchronized wrapper makes each single add or remove atomic; iterating it still needs a
     * lock on the list.
     */
    final List<CacheTask> pendingRequests = Collections.synchronizedList(new ArrayList<CacheTask>());
    /**
     * Holds one entry per URL whose async fetch has been queued; later requests for the same URL
     * only append their callback here.
     */
    final Map<String, List<ResultCallback>> callbacksByUrl = Collections.synchronizedMap(new HashMap<String, List<ResultCallback>>());
    private final Context context;
    private File cacheDir;
    private File filesDir;
    private final FileHelper cacheFileHelper;
    /**
     * Volatile so a thread reading the singleton sees the fully assigned reference.
     */
    private static volatile PageCache instance;

    /**
     * getUrl calls this listener without a null check, so it must be assigned before getUrl runs.
     */
    CacheListener cache;

    // recently used bitmaps goes into this array to prevent re-reading from disk
    private final Stack<CachedBitmap> recentBitmaps = new Stack<CachedBitmap>();
    private final int maxRecentBitmaps= 4;

    private final HttpConnectionFactory connectionHelper = new HttpConnectionFactory();

    boolean ready = false;

    /**
     * Dereferences instance directly, so get(Context) must have created the singleton first; it
     * also refreshes the directory fields.
     */
    public static PageCache getInstance() {
        instance.checkCacheDirectory();     // re-check the cache directories
        return instance;
    }

    /**
     * Creates the singleton on first call, then re-reads the cache and files directories on every
     * call so later path building uses the context's current values.
     */
    public static  PageCache get(Context context) {
        if (instance==null){
            instance = new PageCache(context);
        }
        instance.checkCacheDirectory();     // re-check the cache directories
        return instance;
    }
    /**
     * Class constructor.
     */
    private PageCache(Context context) {
        this.context = context;
        this.cacheFileHelper = new FileHelper(context);
        checkCacheDirectory();
    }

    private PageCache() {
        this(ReaderApplication.getInstance());
    }

    /**
     * Assert.assertNotNull throws an assertion error when the platform returns no directory, so
     * the cache never runs with a null base path.
     */
    private void checkCacheDirectory()
    {
        cacheDir = context.getCacheDir();
        Assert.assertNotNull("PPCache.checkCacheDirectory - An error occurs creating the cache directory", cacheDir);
        filesDir = context.getFilesDir();
        Assert.assertNotNull("PPCache.checkCacheDirectory - An error occurs creating the files directory", filesDir);
    }

    /**
     * Reads the URL's stored headers so the returned path uses the current cache timestamp; the
     * file need not exist.
     */
    public File getCacheFile( String url)
    {
        CacheHeaders infoFile = getFileInfo(url);
        return getCachedFile(url, infoFile);
    }

    /**
     * The name is the MD5 of the URL alone, with no timestamp, so rewriting the same page key
     * replaces the same file.
     */
    public File getPageFile(String url, Issue source)
    {
        File dir = new File(getCacheDirectory(source));
        return new File(dir, PPUtilities.md5Hash(url));
    }

    /**
     * For publication "p" and issue "i" this gives "<cacheDir>/p/i/", with a trailing slash so a
     * hashed name can be appended directly.
     */
    public String getCacheDirectory( Issue issue)
    {
        return cacheDir + "/" + issue.getPublicationId()+ "/" + issue.getIssueId() + "/";
    }

    public String getCachePath( Issue issue, String path)
    {
        return getCacheDirectory( issue) + PPUtilities.md5Hash(path);
    }

    /**
     * Same layout as getCachePath but under filesDir, which the platform does not clear the way it
     * may clear the cache directory.
     */
    public String getFilesPath( Issue issue, String path)
    {
        return getFilesDirectory( issue) + PPUtilities.md5Hash(path);
    }

    public String getFilesDirectory( Issue issue)
    {
        return filesDir + "/" + issue.getPublicationId()+ "/" + issue.getIssueId() + "/";
    }

// -------------------------------------------------------------------------------------------
private void downloadUrlToFile(String fURL, File dest, File freshDest, ResultCallback cb, boolean needSecond, CacheHeaders infoFile, ConnectionFactory connectionFactory) throws IOException {
    // Downloads fURL into a temp file and renames it to freshDest, leaving dest untouched on 304,
    // on an ETag match or on any failure before the rename; on success it rewrites the URL's
    // header file with the new validators.
    HttpURLConnection connection1 = null, connection2 = null;
    File tempFile = null;
    StethoURLConnectionManager stethoManager = null;
    long prevTimestamp = 0;
    int totalBytes = 0;

    if (connectionFactory==null) {
        connectionFactory = this;
    }

    try {
        connection1 = connectionFactory.openConnection( fURL);
        // Conditional headers go out only when a cached copy exists and a timestamp was recorded;
        // otherwise the server is asked for the full body.
        if (dest.exists() && infoFile.getCacheTimestampMillis() != 0)
            infoFile.addToRequest(connection1);
        int code = connection1.getResponseCode();
        // Not modified: touching dest's modification time makes checkFreshness treat it as fresh
        // for another full max-age window.
        if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            dest.setLastModified(System.currentTimeMillis());
            return;
        }
        if (code != HttpURLConnection.HTTP_OK)
            throw new IOException("PPCache.downloadUrlToFile - " + fURL + " - http error code: " + code);
        // With needSecond a second connection to the same URL is opened and must also return 200;
        // both connections are handed to readResponse.
        if (needSecond) {
            connection2 = connectionFactory.openConnection( fURL);
            code = connection2.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("PPCache.downloadUrlToFile - " + fURL + " - http error code: " + code);
        }

        String lastModified = connection1.getHeaderField("Last-Modified");
        String etag = connection1.getHeaderField("ETag");
        // A server that ignores If-None-Match but sends the same ETag is handled like a 304: the
        // body is not read and dest is only touched.
        String storedEtag = infoFile != null ? infoFile.get ("If-None-Match") : null;
        if (!TextUtils.isEmpty(etag) && etag.equals(storedEtag)) {
            dest.setLastModified(System.currentTimeMillis());
            return;
        }
        connectionHelper.saveCookies(connection1);

        // The temp file is created in cacheDir so the later renameTo stays on the same filesystem.
        tempFile = File.createTempFile("cache", ".tmp", cacheDir);

        InputStream is = connectionHelper.readResponse(connection1, connection2, needSecond, this);
        BufferedInputStream dataStream = new BufferedInputStream(is);
        BufferedOutputStream destStream = null;
        try {
        destStream = new BufferedOutputStream(new FileOutputStream(tempFile));

        byte data[] = new byte[1024];
        int count;
        totalBytes = 0;
        // getContentLength returns -1 when the server sends no length, and that value is passed on
        // to the progress callback as is.
        int contentLength = connection1.getContentLength();
        if (stethoManager != null) stethoManager.postConnect();
        while ((count = dataStream.read(data, 0, data.length)) >= 0) {
            destStream.write(data, 0, count);

            // report progress at most once a second
            totalBytes += count;
            long currentTime = System.currentTimeMillis();
            // prevTimestamp starts at 0, so the first chunk always reports; after that, reports
            // come only once more than 1000 ms have passed, e.g. a chunk at t=1500 reports when
            // the last report was at t=400.
            if (cb != null && currentTime > prevTimestamp + 1000) {
                prevTimestamp = currentTime;
                ReaderApplication.postOnMainThread(new ProgressNotifier(this, cb, totalBytes, contentLength));
                Logger.debug( "PPCache.downloadUrlToFile - downloaded " + totalBytes/1024 +
                        "K of " + contentLength/1024 + "K");
            }
        }
        destStream.flush();
        destStream.close();
        } finally {
            try {
                if (destStream != null) destStream.close();
            } finally {
                dataStream.close();
            }
        }

        // Locked on this, the same monitor as the bitmap list, so the size check, delete, rename
        // and header write run as one step for concurrent downloads.
        synchronized (this) {
            // delete/rename need to be atomic
            if (tempFile.length() < 1) {
                Log.e("Ralsavia", "PPCache.downloadUrlToFile - " + fURL + ", downloaded empty file, contentLength: " + connection1.getContentLength());
                throw new IOException("PPCache.downloadUrlToFile - " + fURL + " - downloaded file is empty");
            }
            if (dest.exists())
                dest.delete();
            // freshDest carries the new timestamp in its hashed name, so the new file never
            // overwrites the old name; dest is removed just before.
            if (!tempFile.renameTo(freshDest.getAbsoluteFile()))
                throw new IOException("PPCache.downloadUrlToFile - " + fURL + " - can't rename temp file to " + dest.getAbsoluteFile());
            if (!TextUtils.isEmpty(lastModified))
                infoFile.setIfModifiedSince(lastModified);
            if (!TextUtils.isEmpty(etag))
                infoFile.setIfNoneMatch(etag);
            // The header file is named by the URL hash alone, so it always records the latest
            // timestamp, which getCachedFile uses to find the current data file.
            PrintWriter out = new PrintWriter(getFileInfoFile(fURL));
            out.print(infoFile.toString());
            out.close();
        }
        Logger.debug( "PPCache.downloadUrlToFile - " + fURL + " downloaded");

    } finally {
        // After a successful rename tempFile no longer exists and this delete does nothing; after
        // a failure it removes the partial download.
        if (tempFile != null) tempFile.delete();
        if (connection1 != null) {
            connection1.disconnect();
            if (connection2 != null) connection2.disconnect();
        }
    }
}

//-----------------------------------------------------------------------------------------

/**
 * Gets from cache the url fURL and returns a File handle to it.
 *
 * @param fURL  http url
 * @return File the cached file, or null if it is not cached and cannot be downloaded
 * @throws IOException
 */
public File getCachedUrlSync(String fURL,
                             int maxAgeSecs,
                             boolean remoteOk,
                             ResultCallback cb,
                             boolean needSecond,
                             boolean updateUnzipped,
                             ConnectionFactory connectionFactory) throws IOException {
    // Resolves the current cached path from the stored timestamp, returns it if fresh, and
    // otherwise downloads; returns null when the entry is stale or missing and remoteOk is false
    // or no network is connected.
    CacheHeaders cacheInfo = getFileInfo(fURL);
    File dest = getCachedFile(fURL, cacheInfo);
    File unzippedFile = getUnzippedFile(fURL, cacheInfo);
    // Computed once and used both for the freshness rule and for deciding whether to download.
    boolean isConnected = isNetworkAvailable(); // WARNING: need permission ACCESS_NETWORK_STATE

    // Archive URLs are checked by their unzipped directory rather than the archive file, and on
    // success dest becomes that checked file.
    try {

        // This returns the cached url image
        // In case the image was downloaded in a raw zip format && unzipped, it returns a File pointing to unzipped Files
        //
        File targetFile = PPUtilities.isArchiveFile(fURL) ? unzippedFile : dest;

        // IMPORTANT! an exception is still raised when file is too old or does not exist
        //
        dest = checkFreshness(targetFile, maxAgeSecs, isConnected);

    } catch (FileNotFoundException e) {
        // checkFreshness signals a stale or missing entry only through FileNotFoundException, so
        // this branch holds the whole refresh path.
        Log.d("Ralsavia", "PPCache.getCachedUrlSync - file or directory is older than the max age or is not present in cache");
        if (remoteOk && isConnected) {
            //
            // The image is older than the maxAge time, or the image is not in cache.
            // Download it from the network
            //

            long now = System.currentTimeMillis();
            // Setting a new timestamp changes the hashed name: md5(T1 + url) becomes md5(T2 +
            // url), so freshDest is a different file from dest.
            cacheInfo.setCacheTimestamp(now);
            File freshDest = getCachedFile(fURL, cacheInfo);  // store freshly-downloaded data into a new filename

            downloadUrlToFile(fURL, dest, freshDest, cb, needSecond, cacheInfo, connectionFactory);

            // On 304 or an ETag match dest was only touched and still exists, so it is kept; after
            // a real download dest was deleted and freshDest replaces it.
            if (!dest.exists())
                dest = freshDest;

            // If the url in cache is an archive file perform the unzip
            if (PPUtilities.isArchiveFile(fURL)) {
                // freshDest exists only when a new body was written, so the else branch covers the
                // not-modified case.
                if (freshDest.exists()) {
                    // Delete the old unzipped directory to keep it clean and up to date
                    cacheFileHelper.deleteRecursively(unzippedFile.getAbsolutePath());
                    // Rebuilt after setCacheTimestamp, so this path uses the new timestamp and
                    // differs from unzippedFile.
                    String unzippedFilePath = getUnzippedFile(fURL, cacheInfo).getAbsolutePath();
                    File cacheInfoFile = getFileInfoFile(fURL);

                    dest = cacheFileHelper.unzipFile(unzippedFilePath, freshDest, cacheInfoFile, updateUnzipped);

                    // New timestamp
                    dest.setLastModified(now);
                } else {
                    // Nothing new was downloaded, so the existing unzipped directory is returned.
                    dest = unzippedFile;
                }
            }
        }
        else {
            // Stale or missing and not allowed or not able to download: callers receive null
            // rather than an exception.
            dest = null;
        }
    }

    return dest;
}

/**
 * Returns true if a connection is available, false otherwise
 *
 * WARNING: need permission ACCESS_NETWORK_STATE
 */
private boolean isNetworkAvailable() {
    // Returns true as soon as any network reports a connected state, whatever its type.
    ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    for (NetworkInfo ni : cmgr.getAllNetworkInfo())
        if (ni.isConnected())
            return true;
    return false;
}

/**
 * Unzipped archives live under "<cacheDir>/unzipped/", named by the MD5 of the cache timestamp
 * followed by the URL.
 */
public File getUnzippedFile(String url, CacheHeaders cacheInfo) {
    String fileName = cacheInfo.getCacheTimestamp() + url;
    return new File(cacheDir, "unzipped/" + PPUtilities.md5Hash(fileName));
}

private File getCachedFile(String fURL, CacheHeaders infoFile) {
    String fileName = infoFile.getCacheTimestamp() + fURL;
    return new File(cacheDir, PPUtilities.md5Hash(fileName));
}

/**
 * Never returns null: a missing header file or a parse that yields null gives a fresh, empty
 * CacheHeaders.
 */
public CacheHeaders getFileInfo(String fURL) {
    CacheHeaders cacheInfo = null;
    File infoFile = getFileInfoFile(fURL);
    if (infoFile.exists()) {
        cacheInfo = CacheHeaders.fromJson(PPUtilities.readFileUtf8(infoFile.getAbsolutePath()));
    }
    if (cacheInfo == null)
        cacheInfo = new CacheHeaders();
    return cacheInfo;
}

/**
 * Keyed by the URL hash only, so it stays at one fixed path across timestamp changes.
 */
public File getFileInfoFile(String fURL) {
    return new File(cacheDir, PPUtilities.md5Hash(fURL) + ".ppfileinfo");
}

// -------------------------------------------------------------------------------------------

private File checkFreshness(File file, int maxAgeSecs, boolean isConnected) throws FileNotFoundException {
    // Empty files count as missing, while directories pass whatever their length. With maxAgeSecs
    // 3600, a file modified 1000 s ago is fresh; at 4000 s it is stale when online but still
    // returned offline.
    if (file.exists() && (file.length() > 0 || file.isDirectory())) {
        long createdAt = file.lastModified();
        long age = System.currentTimeMillis() - createdAt;
        if (age/1000 < maxAgeSecs || !isConnected) {  // still good: no update or not connected
            return file;
        }
    }
    // Thrown both for a missing file and for a stale one, and callers rely on it to start a
    // refresh.
    throw new FileNotFoundException();
}

// ------------------------------------


/**
 * Gets the file content located at url fURL or, if not available, downloads it to
 * local cache.
 *
 * @param fURL  http url
 * @param cb    ResultCallback object
 */
public void getCachedUrlAsync(String fURL, ResultCallback cb) {
	getCachedUrlAsync(fURL, maxAge, cb);
}

/**
 * Merges concurrent requests: if a fetch for fURL is already recorded, cb joins its list and no
 * new task is queued. A null cb still queues a fetch with an empty callback list.
 */
public void getCachedUrlAsync(String fURL, int maxAgeSecs, ResultCallback cb) {
	List<ResultCallback> cbList = callbacksByUrl.get(fURL);
	if (cbList != null) {
		if (cb != null) {
			cbList.add(cb);			
		}
	} else {
		List<ResultCallback> newCbList = new ArrayList<ResultCallback>();
		if (cb != null) {
			newCbList.add(cb);
		}
		Logger.debug( "Adding callback list for url [" + fURL + "] - number of urls waiting for callback: " + callbacksByUrl.size());
		callbacksByUrl.put(fURL, newCbList);
		
		// queue it up to get downloaded
		Logger.debug("PPCache.getCachedUrlAsync - adding new download task for url " + fURL + "; active download threads: " + executor.getActiveCount());
		// Queued only on the first request for this URL, so two quick calls for the same URL start
		// a single CacheFetchTask.
		executor.execute(new CacheFetchTask(this, fURL, maxAgeSecs));
	}
}

//-----------------------------------------------------------------------------------------

public Bitmap getBitmapFromDiskCache(String fURL, boolean remoteOk, boolean allowCaching) throws IOException {
    return getBitmapFromDiskCache( fURL, maxAge, remoteOk, allowCaching);
}

/**
 * Checks the in-memory list first, then loads the file from disk or network, decodes it and stores
 * it in the list when allowCaching is set.
 */
public Bitmap getBitmapFromDiskCache(String fURL, int maxAgeSecs, boolean remoteOk, boolean allowCaching) throws IOException {
    long startTime = System.currentTimeMillis();

    // if we have recently created it, return it
    if (allowCaching) synchronized (this) {
        Iterator<CachedBitmap> it = recentBitmaps.iterator();
        while (it.hasNext()) {
            CachedBitmap cb = it.next();
            // compareTo returning 0 is the same test as equals for these strings.
            if (cb.url.compareTo(fURL) == 0) {
                return cb.bitmap;
            }
        }
    }

    // remoteOk decides whether a stale or missing file may be downloaded, with no second
    // connection.
    File img = getCachedFile(fURL, maxAgeSecs, remoteOk, false);

    // cut off if needed
    if (allowCaching) synchronized (this) {
        // Evicts oldest first until fewer than four remain, so the later add keeps at most four.
        // Recycled bitmaps must no longer be drawn by callers that got them earlier.
        while (recentBitmaps.size() >= maxRecentBitmaps) {
            Bitmap bmp = recentBitmaps.get(0).bitmap;
            bmp.recycle();
            recentBitmaps.remove(0);
        }
    }

    if (img != null) {
    // Only OutOfMemoryError leads to another try, up to five decodes; a null decode deletes the
    // file and throws at once.
    for (int mods=0; mods<5; mods++) {
        InputStream stream = null;
        try {
            stream = this.openCachedStream(img.getAbsolutePath());
            Bitmap bmp = BitmapFactory.decodeStream(stream);

            if (bmp != null) {
                if (allowCaching)
                    synchronized (this) {
                        recentBitmaps.add(new CachedBitmap(fURL, bmp));
                    }
                long diff = System.currentTimeMillis() - startTime;
                Log.d("Ralsavia","PPCache.getBitmapFromDiskCache - decoded (" + bmp.getWidth() + "x" + bmp.getHeight() + " " + diff + "ms): " + fURL);
                return bmp;
            } else {
                String reason = "PPCache.getBitmapFromDiskCache - decode error in file " + img.getAbsolutePath() + ", size: " + img.length() + ", url: " + fURL;
                Log.e("Ralsavia",reason);
                if (stream != null) stream.close();
                // The file cannot be decoded, so it is removed to force a fresh download on the
                // next request.
                img.delete();
                throw new IOException(reason);
            }
        } catch (OutOfMemoryError e) {
            // Frees every bitmap in the list and asks for a garbage collection before the next
            // decode attempt.
            Log.e("Ralsavia","PPCache.getBitmapFromDiskCache - out of memory exception while decoding url: " + fURL);
            // empty the cache and try again
            synchronized (this) {
                Iterator<CachedBitmap> it = recentBitmaps.iterator();
                while (it.hasNext()) {
                    CachedBitmap cb = it.next();
                    cb.bitmap.recycle();
                }
                recentBitmaps.clear();
            }
            System.gc();
        } catch (Throwable t) {
            // Every other error passes through unchanged, after the finally block closes the
            // stream.
            throw t;
        } finally {
            if (stream != null)
                stream.close();
        }
    }

    // Reached only after five out-of-memory failures in a row.
    throw new IOException("PPCache.getBitmapFromDiskCache - " + fURL + " could not be decoded");
    }
    // Null here means the file was neither cached nor downloadable under the given rules.
    return null;
}


//-----------------------------------------------------------------------------------------

    /**
     * Gets asynchronously the decoded/unciphered bitmap URL fURL and passes it to callback cb.
     *
     * @param fURL url of the image
     * @param cb   receives the result
     */
    public void getBitmapAsync(String fURL, ResultCallback cb) {
        this.getBitmapAsync(fURL, maxAge, cb);
    }

    /**
     * Gets asynchronously the decoded/unciphered bitmap URL fURL and passes it to callback cb.
     *
     * @param fURL      url of the image
     * @param maxAgeSec max cached age
     * @param cb        receives the result
     */
    public void getBitmapAsync(String fURL, int maxAgeSec, ResultCallback cb) {
        // The download result goes to a ResizedImageCallback built with the same max age, which
        // wraps cb rather than calling it directly.
        this.getCachedUrlAsync(fURL, maxAgeSec, new ResizedImageCallback(cb, maxAgeSec));
    }

//------------------------------------------------------------------------------------------

    /**
     * Returns a decoded InputStream into the given local file.
     *
     * @param file cached file
     * @return InputStream
     */
    public InputStream openDecodedStream(File file) throws IOException {
        // Two streams on one file: the first is read and closed while probing the header, and the
        // second starts at byte 0 so decryptStream sees the header itself.
        return wrapStream(new FileInputStream(file), new FileInputStream(file));
    }

    @Override
    public HttpURLConnection openConnection(String fURL) throws IOException {
        return connectionHelper.openConnection(fURL);
    }

    public void removeCachedFile(String url) {
        // getCacheFile builds a path without checking it, so the null test always passes; deleting
        // a missing file has no effect.
        File file = getCacheFile(url);
        if (file != null)
            file.delete();
    }

    public File getCachedFileSync(String fURL, boolean updateCache) throws IOException {
        return getCachedFile(fURL, maxAge, updateCache, false);
    }

    /**
     * updateCache is passed as remoteOk, so false means the cache is read only and a stale or
     * missing entry returns null.
     */
    public File getCachedFile(String fURL, int maxAgeSecs, boolean updateCache, boolean needSecond) throws IOException {
        return getCachedUrlSync( fURL, maxAgeSecs, updateCache, null, needSecond, false, this);
    }

    public File getCachedFileSync(String fURL, boolean updateCache, ConnectionFactory connectionFactory) throws IOException {
        return getCachedFileSync( fURL, maxAge, updateCache, false, connectionFactory);
    }

    public File getCachedFileSync(String fURL, int maxAgeSecs, boolean remoteOk, boolean needSecond, ConnectionFactory connectionFactory) throws IOException {
        return getCachedUrlSync( fURL, maxAgeSecs, remoteOk, null, needSecond, false, connectionFactory);
    }

    public File getCachedFileSync(String fURL, int maxAgeSecs, boolean updateCache, ResultCallback cb, boolean needSecond, boolean updateUnzipped) throws IOException {
        return getCachedUrlSync( fURL, maxAgeSecs, updateCache, cb, needSecond, updateUnzipped, this);
    }

    /**
     * Opens its own stream, which detectEncryption closes after reading two bytes.
     */
    public EncryptionMode getEncryptionType( String fileName) throws IOException {
        return detectEncryption( new FileInputStream(fileName));
    }

    /**
     * Reads only the first two bytes and always closes the stream. A file shorter than two bytes
     * gets -1 for the missing bytes and is reported as Nothing.
     */
    public EncryptionMode detectEncryption(InputStream stream) throws IOException {
        try {
            int b1 = stream.read();
            int b2 = stream.read();

            if ((b1 == 'v') && (b2 == '1'))
                return EncryptionMode.Obfuscate;
            if ((b1 == 'v') && (b2 == '2'))
                return EncryptionMode.AES128;

            return EncryptionMode.Nothing;
        } finally {
            if (stream!=null)
                stream.close();
        }
    }

    /**
     * Returns an InputStream into the local cached file. If the cached file is armored with some form of encryption,
     * the stream is wrapped with a decrypting layer so that it is returned decoded.
     *
     * @param fileName
     * @return InputStream
     */
    public InputStream openCachedStream(String fileName) throws IOException {
        // The probe stream is already closed, so a second stream is opened here and starts again
        // from byte 0.
        EncryptionMode mode = getEncryptionType(fileName);

        InputStream stream = new BufferedInputStream(new FileInputStream(fileName), 128 * 1024);

        return decryptStream( mode, stream, fileName);
    }


    /**
     * Wraps an InputStream with a decrypting stream, if necessary.
     *
     * @param sourceStream  stream to decode on the fly
     * @param probeStream   separate stream on the same data, used (and closed) to detect the encryption mode
     * @return InputStream  the decrypting stream, if necessary
     */
    public InputStream wrapStream(InputStream sourceStream, InputStream probeStream) throws IOException {
        EncryptionMode mode = detectEncryption(probeStream);

        return decryptStream( mode, new BufferedInputStream(sourceStream, 128 * 1024), "InputStream");
    }

    /**
     * For v2 the layout is 'v', '2', a 16-byte IV, then the AES-CBC body with PKCS7 padding; the
     * header bytes are consumed here before the cipher layer is added.
     */
    private InputStream decryptStream( EncryptionMode mode, InputStream stream, String origin) throws IOException {
        if (mode == EncryptionMode.Obfuscate) {
            stream = new BufferedInputStream(new XorInputStream(stream), 128 * 1024);
        } else if (mode == EncryptionMode.AES128) {
            // Set before the reads so the error message has a value even when the first read
            // fails.
            int b2 = (int) '0';
            try {
                int b1 = stream.read();
                b2 = stream.read();
                Assert.assertTrue(b1 == 'v');
                Assert.assertTrue(b2 == '2');
                byte[] b3 = new byte[16];
                Assert.assertTrue(16 == stream.read(b3, 0, 16));
                IvParameterSpec initv = new IvParameterSpec(b3);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                byte[] k = PPUtilities.getXorMask(2);
                // The key bytes come from PPUtilities.getXorMask(2), and the IV comes from the
                // file header.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), initv);

                stream = new BufferedInputStream(new CipherInputStream(stream, cipher), 128*1024);
            }
            catch (Exception e) {
                // Any setup failure, such as a missing cipher provider or a short header, is
                // logged and rethrown as an IOException that keeps the original cause.
                Log.e("Ralsavia","cannot undo v" + b2 + " file " + origin + ", " + e.getMessage(), e);
                throw new IOException("cannot undo v" + b2 + " file " + origin, e);
            }
        }

        return stream;
    }

    /**
     * Stores the bitmap as PNG under the page path for url, creating the issue directory first.
     */
    public void putBitmapIntoCache(String url, Bitmap bitmap, Issue source) throws IOException {
        long startTime = System.currentTimeMillis();
        new File(getCacheDirectory(source)).mkdirs();

        File dest = getPageFile(url, source);

        File temp = null;
        try {
            // write to an intermediate file first
            temp = new File(String.format("%s.temp%d", dest.getAbsolutePath(), new Random().nextInt()));
            FileOutputStream fos = new FileOutputStream(temp);
            BufferedOutputStream bos = new BufferedOutputStream(fos, 128 * 1024);

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

            bos.close();
            fos.close();

            // The old file is deleted before the rename, so readers never see a half-written page.
            if (dest.exists())
                dest.delete();
            if (!temp.renameTo(dest))
                Log.e("Ralsavia","PPCache.putBitmapIntoCache - can't rename " + temp.getAbsolutePath() + " to " + dest.getAbsolutePath());
            // Cleared so the finally block does not delete a file that has already been renamed.
            temp = null;

            long duration = System.currentTimeMillis() - startTime;
            Log.v("Ralsavia","PPCache.putBitmapIntoCache - " + url + " in " + duration + " ms");
        }
        finally {
            if (temp != null)
                temp.delete();  // remove on exception if errored
        }
    }

    public void fetchAsync(String url, String key, ResultCallback cb) {
        // Runs the load on the shared five-thread pool; UrlLoadRunnable is given this cache, the
        // URL, the key and the callback.
        executor.execute( new UrlLoadRunnable( this, url, key, cb));
    }

    void getUrl(final String url, String key, final ResultCallback cb) {
        // Passes the URL and key to the listener, then registers a FileDownloadCallback that wraps
        // cb to receive completion.
        cache.onFileUpdated(url, key);
        cache.onComplete(new FileDownloadCallback( this, cb));
    }

    public void fetchImage(final String publicationId, final String issueId, final int page,
                           final int width, final int height, final ResultCallback cb) {
        // Queues a DownloadRunnable for one page image on the shared pool.
        executor.execute(new DownloadRunnable(this, publicationId, issueId, page, width, height, cb));
    }

    public void loadImage(final String publicationId, final String issueId, final int page,
                          final int width, final int height, final ResultCallback cb) {
        PdfPageCache pdfCache = PdfPageCache.getInstance();

        // The same key names the on-disk page file, so a page already stored under it is found
        // without another request.
        String key = pdfCache.buildCacheKey(publicationId, issueId, page, height, width, null);
        FeedLoader loader = new FeedLoader();
        loader.onFileUpdated(publicationId, issueId);

        Issue issue = loader.getIssue();

        File unzipped = getPageFile( key, issue);

        // A page already on disk is delivered on the main thread without touching the network.
        if (unzipped!=null && unzipped.exists()) {
            ReaderApplication.postOnMainThread(new FileCompleteRunnable( this, cb, unzipped));
            return;
        }

        IssueArchive sessionManager = ReaderApplication.getInstance().getSessionManager();
        // With no session manager nothing is started and cb is never called.
        if (sessionManager != null) {
            try {
                boolean issueIsLocal = sessionManager.hasIssue(publicationId, issueId);
                // Wi-Fi always uses the pages service, and any other connected network uses it
                // only when the issue is not local; e.g. cellular with a local issue goes to the
                // PDF path.
                if (getNetworkType().compareTo("wifi")==0 || (isNetworkAvailable() && !issueIsLocal)) {
                    String url = buildPagesServiceUrl(publicationId, issueId, page, width, height);
                    startRequestThread(new CacheTask(url, key, issue, cb));
                } else {
                    pdfCache.queuePdfPartRequest(loader, key, height, width, page, cb);
                }
            } catch (Exception e) {
                // Any failure deciding or queuing the request is reported through cb with a null
                // first argument.
                cb.onFileError(null, e);
            }
        }
    }

    /**
     * Returns "none" when there is no active network, and "unknown" for types not listed.
     */
    private String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();

        String netType = "none";
        if (ni != null) {
        switch (ni.getType())
        {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            {
                netType = "cellular";
                break;
            }

            case ConnectivityManager.TYPE_ETHERNET:
            {
                netType = "ethernet";
                break;
            }

            case ConnectivityManager.TYPE_WIFI:
            {
                netType = "wifi";
                break;
            }

            default:
            {
                netType = "unknown";
            }
        }
        }
        return netType;
    }

    /**
     * QueueWorker runs on its own lowest-priority thread, outside the shared executor.
     */
    final void startPrefetchThread() {
        QueueWorker queueWorker = new QueueWorker( this);
        Thread thread = new Thread(queueWorker);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Each request starts its own lowest-priority thread to run QueueEnqueuer with the task.
     */
    private void startRequestThread(CacheTask t) {
        QueueEnqueuer r = new QueueEnqueuer( this, t);
        Thread thread = new Thread(r);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Posts exactly one main-thread notice: FileTaskNotifier when the page was stored and its file
     * exists, otherwise TaskErrorNotifier, including for a null bitmap or any exception.
     */
    void loadWorkInfo(CacheTask requestInfo) {
        String serviceUrl = requestInfo.getUrl();
        String key = requestInfo.getKey();

        try {
            Bitmap b = downloadBitmap(serviceUrl);
            if (b != null) {
                putBitmapIntoCache(key, b, requestInfo.getSource());
                File unzipped = getPageFile( key, requestInfo.getSource());
                if (unzipped != null && unzipped.exists()) {
                    ReaderApplication.postOnMainThread(new FileTaskNotifier( this, requestInfo, unzipped));
                    return;
                }
            }
        }
        catch (Exception e) {
            // can get fetching (404) errors, network (io) errors
            Log.e("Ralsavia", "PPCache.processServerRequest - Exception loading Bitmap from url: " + e);
        }
        ReaderApplication.postOnMainThread(new TaskErrorNotifier( this, requestInfo));
    }
    
	/**
	 * Uses a plain URLConnection rather than connectionHelper; BitmapFactory returns null when the
	 * data cannot be decoded.
	 */
	public Bitmap downloadBitmap(String url) throws IOException {
		URL imageUrl = new URL(url);
		URLConnection connection = imageUrl.openConnection();
		connection.connect();
		InputStream responseStream = connection.getInputStream();
		BufferedInputStream bufferedStream = new BufferedInputStream(responseStream, 8*1024);
		Bitmap image = BitmapFactory.decodeStream(bufferedStream);
		
		if(bufferedStream!=null) bufferedStream.close();
		if(responseStream!=null) responseStream.close();
		return image;
	}

    /**
     * With width 800 and height 0 this passes "width=800", "" and ""; with both set to 800 the
     * pieces are "width=800", "&" and "height=800", inserted into the format string read from
     * resources.
     */
    public String buildPagesServiceUrl(String magazineId, String issueId, int pageNumer, int width, int height) {
        String screenWidth = width > 0 ? "width=" + width : "";
        String screenHeight = height > 0 ? "height=" + height : "";
        String amp = "";
        if (height != 0 && width != 0) amp = "&";
        return String.format(context.getString(StringIds.pages_service_url),
                magazineId, issueId, pageNumer, screenWidth, amp, screenHeight);
    }
}
