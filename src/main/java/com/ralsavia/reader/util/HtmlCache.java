package com.ralsavia.reader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.ChangeType;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.cache.CacheHeaders;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the home archive and issue archives unpacked under the app files directory, and decides
 * when they must be refreshed.
 */
public class HtmlCache {

    /**
     * Get the path where webContent for the given url should be located.
     * Note that a single file will return an absolute path that can be used
     * directly, while a zip will return a directory within which other files
     * and directories should be present.
     *
     * @param url The content url
     * @return the cache file path
     */
    public static String getCachePath(String url) {
        // The same url always maps to the same name. The headers file for it lives at this path +
        // ".ppfileinfo".
        String filePath = PPUtilities.md5Hash(url);
        File cacheFile = new File(ReaderApplication.getInstance()
                .getApplicationContext().getFilesDir(), filePath);
        return cacheFile.getAbsolutePath();
    }

    /**
     * Fetches the home url.
     * @param callback The {@link ResultCallback}
     */
    public static void updateHomeAsync(final ResultCallback callback) {
        updateAsync(PPConfiguration.getInstance().loadFromPreferences(), callback);
    }

    /**
     * Update the html cache image, given a homeUrl.
     * @param homeUrl the url to retrieve.
     * @param callback the {@link ResultCallback}
     */
    public static void updateAsync(final String homeUrl, final ResultCallback callback) {
        Assertions.assertNotNull(callback);
        HtmlCacheUpdateTask newTask = new HtmlCacheUpdateTask(homeUrl, callback);
        // The work runs on a new thread. Results reach the callback through postOnMainThread.
        new Thread(newTask).start();
    }

    /**
     * The actual update goes here.
     * @param url The url.
     * @param caller The {@link ResultCallback}
     */
    public static void doUpdate(final String url, final ResultCallback caller) {
        try {
            String homeUrl = url;
            // Only urls ending in .zip or .pp5 are unpacked. Other urls, and null, go unchanged to
            // onStart.
            if (!(url == null) && (url.endsWith(".zip") || url.endsWith(".pp5"))) {
                homeUrl = prepareHomeArchive(homeUrl, caller);
            }

            Log.d("Ralsavia", "PPHtmlCache.updateAsync - "
                    + "homeUrl: " + url);
            ReaderApplication.postOnMainThread(new UpdateSuccessTask(caller, homeUrl));
        } catch (Exception e) {
            Log.e("Ralsavia", "PPHtmlCache.updateAsync - " + e.getMessage(), e);
            ReaderApplication.postOnMainThread(new UpdateErrorTask(caller));
            AnalyticsManager.getInstance().trackEvent(
                    "update-error", e.getMessage());
        }
    }

    private static String prepareHomeArchive(String homeUrl, final ResultCallback callback)
            throws IOException {
        String cachePath = getCachePath(homeUrl);
        boolean isUpdated = unzipArchive(cachePath, homeUrl, callback);

        SharedPreferences settings = ReaderApplication.getInstance()
                .getSharedPreferences("HOME_PREFERENCES", Context.MODE_PRIVATE);
        // This is read after unzipArchive, so it names the folder that call may just have created.
        // An empty value means cachePath itself is used.
        final String originalHomeFolder = settings
                .getString("HOME_FOLDER", "");
        if (!TextUtils.isEmpty(originalHomeFolder)) {
            cachePath = String.format("%s/%s", cachePath, originalHomeFolder);
        }

        if (!isUpdated) {
            // If the file doesn't need a new copy force the cache read
            PageCache.getInstance().getCachedUrlAsync(homeUrl, 0, null);
        }

        String configFile = cachePath + "/merged.json";
        File configFileObj = new File(configFile);
        PPConfiguration conf = PPConfiguration.getInstance();
        // This must run before the newsstand-navigation-mode check below, which reads the
        // configuration loaded here.
        if (configFileObj.exists()) {
            // use the configuration from the unzipped archive
            conf.loadFromJson(PPUtilities.readFileUtf8(configFile));
        }

        // Make an empty gap.js
        InputStream istream = new ByteArrayInputStream(" ".getBytes());
        // gap.js is written with a single space, one byte.
        final String gapJsFileName = cachePath + "/gap.js";
        PPUtilities.writeStreamToFile(istream, gapJsFileName);
        Assertions.assertTrue(new File(gapJsFileName).exists(), "PPHtmlCache.parseConfiguration - "
                + "gap.js file not found; webviews will not work correctly");

        // tell the app where the home page index.html is
        String indexHtmlFilePath = cachePath + "/index.html";
        File homeFile = new File(indexHtmlFilePath);
        // A missing index.html is an error only when newsstand-navigation-mode is empty.
        if (!homeFile.exists()
                // newsstand configuration has no home html page
                && (TextUtils.isEmpty(conf.getValue("newsstand-navigation-mode")))) {
            throw new FileNotFoundException("Archive seems to be missing its index. html file, "
                    + indexHtmlFilePath + " can't be found.");
        }
        String filePath = "file://" + indexHtmlFilePath;

        // Stores the home page url under "PPWebActivity.data" in the private "Home" directory. A
        // JSONException is only printed.
        JSONObject activitiesInfo = new JSONObject();
        try {
            FileHelper fileHelper = new FileHelper(ReaderApplication.getInstance().getApplicationContext());
            activitiesInfo.put("PPWebActivity.data", filePath);
            fileHelper.writeStringToDirFile(activitiesInfo.toString(),
                    "Home", "infoHome.json");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Unzip the given archive.
     * @param destPath The final location of the unzipped files.
     * @param homeUrl The file to unzip.
     * @param callback The {@link ResultCallback}
     * @return true if the archive had to be downloaded because it or its headers were missing
     * @throws IOException on error
     */
    public static boolean unzipArchive(final String destPath, final String homeUrl,
                           final ResultCallback callback) throws IOException {
        long start = System.currentTimeMillis();
        boolean forceUpdate = PPConfiguration.getInstance()
                .getBooleanWithDefault("configuration-update-apply-immediately", "false");

        PageCache cache = PageCache.getInstance();
        AppContext app = ReaderApplication.getInstance();
        File parsedInfo = new File(destPath + ".ppfileinfo");
        File downloadedFile = cache.getCachedFileSync(homeUrl,
                Integer.MAX_VALUE, false, null, false, true);

        boolean missingFile = false;
        // Whether the headers of the unzipped archive are missing
        if (!parsedInfo.exists()) {
            missingFile = true;
        }

        // Whether the zip is not on the device for some reason
        boolean missingZip = false;
        if (downloadedFile == null
                || !downloadedFile.exists()) {
            missingZip = true;
        }

        boolean isUpdated = missingFile || missingZip;

        // download the zip always if it's missing or if it should be updated immediately
        if (isUpdated || forceUpdate) {
            downloadedFile = cache.getCachedFileSync(homeUrl, 0, true, callback, false, false);
        }

        CacheHeaders downloadedInfo = cache.getFileInfo(homeUrl);
        CacheHeaders currentInfo = CacheHeaders.fromJson(PPUtilities.readFileUtf8(parsedInfo.getAbsolutePath()));
        SharedPreferences settings = app.getSharedPreferences("HOME_PREFERENCES", Context.MODE_PRIVATE);
        String homeFolder = settings.getString("HOME_FOLDER", "");

        // The archive counts as up to date only if a header file existed and the downloaded
        // headers equal the saved ones. Anything else re-copies it.
        if ((downloadedInfo != null)
               && (!missingFile)
               && (downloadedInfo.equals(currentInfo))) {
            Log.i("Ralsavia", "PPHtmlCache.unzipArchive - "
                    + homeUrl + ", is up to date");
        } else {
            Log.i("Ralsavia",
                    "PPHtmlCache.unzipArchive - " +
                            homeUrl +
                            ", updated " + (downloadedFile.length()/1024) + "K, " +
                            (System.currentTimeMillis() - start) + "ms");

            // copy new html files into a new home folder
            String previousHomeFolder = homeFolder;
            // New folder names are five digits, from 10000 to 89999.
            homeFolder = String.valueOf(new Random().nextInt(80000) + 10000);
            Logger.debug(String.format("PPHtmlCache.unzipArchive - new home folder: %s", homeFolder));

            // set new home folder in shared preferences
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("HOME_FOLDER", homeFolder);
            // commit() writes synchronously, so prepareHomeArchive reads the new name afterwards.
            editor.commit();

            Logger.debug("PPHtmlCache.unzipArchive - copying new conf to file dir");

            FileHelper fileHelper = new FileHelper(app.getApplicationContext());
            // With no folder recorded yet, this path is destPath plus "/", so the whole destPath
            // tree is deleted.
            fileHelper.deleteRecursively(destPath + "/" + previousHomeFolder);
            fileHelper.copyRecursively(downloadedFile,
                    new File(destPath + "/" + homeFolder));

            // Without downloaded headers no header file is saved, so the next run sees it missing
            // and updates again.
            if (downloadedInfo != null) {
                saveHeaders(downloadedInfo, parsedInfo);
            }

            Log.d("Ralsavia", "PPHtmlCache.unzipArchive - "
                    + homeUrl + ", updated");

            // The toast is shown only when a network is available.
            if (app.hasNetwork()) {
                ReaderApplication.postOnMainThread(new ConfigUpdatedToastTask(app, homeFolder));
            }
            app.initialize();

        }
        return isUpdated;
    }

    /**
     * Overwrites any existing header file. A failure is only logged, so the next run re-copies the
     * archive.
     */
    private static void saveHeaders(CacheHeaders downloadedInfo, File infoFile) {
        try {
            infoFile.createNewFile();
            FileWriter writer = new FileWriter(infoFile);
            try {
                writer.write(downloadedInfo.toString());
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.e("Ralsavia", "PPHtmlCache.unzipArchive - "
                    + "error while creating " + infoFile.getAbsolutePath(), e);
        }
    }

    /**
     * Get the existing update status of the HTML cache, checking whether it's needed or not.
     * @param currentConf The {@link PPConfiguration}
     * @return A {@link ChangeType}
     */
    public static ChangeType getUpdateStatus(final PPConfiguration currentConf) {
        // The list of changed configuration paths is discarded.
        return checkUpdateStatus(currentConf, new ArrayList<String>());
    }

    /**
     * Get the needed level of update, possibly saving which configuration files should be updated
     * @param currentConf The {@link PPConfiguration}
     * @param confPaths The paths to the updated files.
     * @return A {@link ChangeType}
     */
    public static ChangeType checkUpdateStatus(final PPConfiguration currentConf,
                                                List<String> confPaths) {
        ChangeType updateType = ChangeType.NONE;
        if (HtmlCache.isModifiedSince(currentConf)) {
            String homeUrl = currentConf.loadFromPreferences();
            CacheHeaders headers = PageCache.getInstance().getFileInfo(homeUrl);
            File unzippedFile = PageCache.getInstance().getUnzippedFile(homeUrl, headers);
            if (unzippedFile.isDirectory()) {
                String mergedConfPath = new File(unzippedFile, "merged.json").getAbsolutePath();
                String prevMergedConfText = PPUtilities.readFileUtf8(mergedConfPath);
                updateType = ChangeType.NONE;
                try {
                    updateType = currentConf.compareConfig(new JSONObject(prevMergedConfText),
                            confPaths);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // a structure change will solve any value changes in that part
                if (updateType == ChangeType.STRUCTURE) {
                    return updateType;
                }
            }
            updateType = ChangeType.FULL;
        }
        return updateType;
    }

    /**
     * Check if the remote config.zip differs
     * from the one backed up locally.
     * @param currentConf The {@link PPConfiguration}
     * @return true if the configuration has been modified
     */
    private static boolean isModifiedSince(final PPConfiguration currentConf) {
        String homeUrl = currentConf.loadFromPreferences();
        CacheHeaders downloadedInfo = PageCache.getInstance().getFileInfo(homeUrl);
        String cachePath = getCachePath(homeUrl);

        String infoPath = cachePath + ".ppfileinfo";
        CacheHeaders currentInfo =
                CacheHeaders.fromJson(PPUtilities.readFileUtf8(new File(infoPath).getAbsolutePath()));

        String currentLastModified = null;
        if (currentInfo != null) {
            currentLastModified = currentInfo.get("If-Modified-Since");
        }

        String downloadLastModified = null;
        if (downloadedInfo != null) {
            downloadLastModified = downloadedInfo.get("If-Modified-Since");
        }

        String currentETag = null;
        if (currentInfo != null) {
            currentETag = currentInfo.get("If-None-Match");
        }

        String downloadETag = null;
        if (downloadedInfo != null) {
            downloadETag = downloadedInfo.get("If-None-Match");
        }

        boolean noModDate = true;
        if (!TextUtils.isEmpty(currentLastModified) && !TextUtils.isEmpty(downloadLastModified)) {
            noModDate = false;
        }

        boolean noEtag = true;
        if (!TextUtils.isEmpty(currentETag) && !TextUtils.isEmpty(downloadETag)) {
            noEtag = false;
        }

        boolean diffModDate = false;
        if (!noModDate && (!currentLastModified.equalsIgnoreCase(downloadLastModified))) {
            diffModDate = true;
        }

        boolean diffEtag = false;
        if (!noEtag && (!currentETag.equalsIgnoreCase(downloadETag))) {
            diffEtag = true;
        }

        return diffModDate || diffEtag;
    }

    /**
     * Fetches an archive from the remote site.
     * @param url The archive url.
     * @param callback The {@link ResultCallback}
     * @param item The item to which we are applying the archive
     */
    public static void fetchArchiveAsync(final String url, final ResultCallback callback,
                                         final Issue item) {
        // The callback must not be null.
        Assert.assertNotNull(callback);
        ArchiveFetchTask newTask = new ArchiveFetchTask(url, callback, item);
        new Thread(newTask).start();
    }

    /**
     * Fetches an archive.
     * @param url The archive url.
     * @param callback The {@link ResultCallback}
     * @param item The item to which we are applying the archive
     * @throws IOException on error
     */
    static void fetchArchive(final String url, final ResultCallback callback,
                             final Issue item) throws IOException {
        PageCache cache = PageCache.getInstance();
        String filesPath = cache.getFilesDirectory(item);
        File destPath = new File(filesPath);
        if (!destPath.exists()) {
            File archive = cache.getCachedFileSync(url, 0, true, callback, false, true);
            FileHelper fileHelper = new FileHelper(ReaderApplication.getInstance().getApplicationContext());
            fileHelper.deleteRecursively(filesPath);
            fileHelper.copyRecursively(archive, new File(filesPath));
            ReaderApplication.getInstance().getSessionManager().archiveDownloadedIssue(item);
            callback.onStart(url);
        } else {
            callback.onStart(url);
        }
    }
}
