/*
 * Keeps a local SQLite record of downloaded issues in the downloadedIssues table of dbIssues and
 * removes their cached files on deletion. Table layout, row values, read columns and broadcast
 * intents come from the schema field, an IssueSchemaV2. This class does the opening, querying and
 * deleting. Each database operation calls open() for a writable handle and close() afterwards,
 * most of them inside synchronized (lock). Adding an issue inserts a row and sends a local
 * NEW_ISSUE_DOWNLOADED broadcast. Deleting one removes the row and saved page, then starts an
 * IssueFetchTask with an ArchiveDeleteCallback; lists load on a new thread through
 * ListDeliverTask, and bulk removal starts an ArchiveLoadTask.
 */
package com.ralsavia.reader.archive;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.util.CurrentPagesDbHelper;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.ResultCallback;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Mantiene l'immagine locale dell'archivio remoto. Ad ogni issue downloadato viene aggiunto un
 * record all'interno del database locale <code>dbIssues</code>.
 */
public class LocalIssuesArchive extends SQLiteOpenHelper implements IssueArchive {

    /**
     * Handle from getWritableDatabase. It is replaced on each open() and closed by close(), so it
     * is only usable between those two calls.
     */
    private SQLiteDatabase database;
    /**
     * Serializes the open, query and close sequences of insert, delete, list loading and hasIssue,
     * so one thread's close cannot cut into another's work.
     */
    private final Object lock = new Object();
    /**
     * Formats dates as yyyy-MM-dd HH:mm:ss in UTC for download stamps and for the upgrade default.
     */
    private DateFormat dateFormat;

    final Context context;
    CacheListener issueStore;
    /**
     * Chooses table layout, row mapping and intents; the constructor sets it to IssueSchemaV2.
     */
    SchemaContract schema;
    
    @SuppressLint("SimpleDateFormat")
    public LocalIssuesArchive(Context fromContext) {
        
        // Version 5 matches the highest step in IssueSchemaV2.upgrade, where metadataUrl is added.
        // Raising it needs a matching upgrade step.
        super(fromContext, "dbIssues", null, 5);
        
        this.context = fromContext;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        ReaderEventRouter.inject(this);
        
        // SQLiteOpenHelper runs onCreate and onUpgrade only when the database is opened, so schema
        // must be set before the first open().
        schema = new IssueSchemaV2(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(schema.getCreateTableSql());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        schema.upgrade(db, oldVersion, newVersion);
    }

    /**
     * Each call fetches a writable handle again and returns this archive, so callers can chain a
     * query. Every open is expected to be followed by close().
     */
    public IssueArchive open() {
    	database = getWritableDatabase();
        return this;
    }

    @Override
    public void close() {
        database.close();
    }

    /**
     * Richiede al database locale gli issue downloadati.
     * 
     * @param sortOrder
     *            La colonna su cui ordinare in modo decrescente
     * @param publicationList
     *            Gli id delle publication da filtrare, o null per tutte
     * @return Un cursore sugli issue downloadati del database locale dbIssues
     */
    private Cursor queryIssues(String sortOrder, ArrayList<String> publicationList) {
        // Example: ids [a, b] give the where clause publicationId=? OR publicationId=? with params
        // [a, b]. A null or empty list leaves where null, which returns every row.
        String where = null;
        String params[] = null;

        String columns[] = schema.getColumnNames();

        if ((publicationList != null) && publicationList.size() > 0) {
            params = new String[publicationList.size()];
            where = "";
            for (int i = 0; i < publicationList.size(); i++) {
                where = where.concat("publicationId=?");
                params[i] = publicationList.get(i);
                if (i < publicationList.size() - 1) {
                    where = where.concat(" OR ");
                }
            }
        }

        // A sort column such as issueDownloadDate becomes issueDownloadDate DESC. An empty one
        // leaves the row order to SQLite.
        if (!TextUtils.isEmpty(sortOrder)) {
            sortOrder += " DESC ";
        }

        // The returned cursor belongs to the caller, which must close both the cursor and the
        // database.
        open();
        return database.query("downloadedIssues", columns, where, params, null, null,
                sortOrder);

    }

    /**
     * Aggiunge l'issue all'archivio locale e notifica l'aggiunta con un broadcast locale.
     */
    public void archiveIssue(PublicationInfo issueToAdd) {

        // insertIssue may skip the row when fields are missing or the issue is already archived,
        // but the broadcast below is sent either way.
        insertIssue(issueToAdd);

        Intent notification = schema.buildNewIssueIntent(issueToAdd);
        android.support.v4.content.LocalBroadcastManager.getInstance(context)
                .sendBroadcast(notification);
    }

    @Override
    public void archiveDownloadedIssue(Issue issueData) {
        if (issueData != null) {
            // Wraps the downloaded issue with the current UTC time as its archive date. A null
            // issue does nothing.
            PublicationInfo info = new PublicationInfo(issueData, getCurrentDate());
            archiveIssue(info);
        }
    }

    /**
     * Elimina il record relativo all'issue dal database locale e ne cancella i file.
     * 
     * @param publicationId
     *            ID
     * @param issueId
     *            ID
     */
    @Override
    public void deleteIssue(String publicationId, String issueId) {
        // Deletes with an ArchiveDeleteCallback and notifyRemoved set to false.
        deleteIssueNotifying(publicationId, issueId, false);
    }

    private void insertIssue(PublicationInfo itemToAdd) {

        // Skips items missing a title, name, directory or path. It also skips items whose title
        // and name already match an archived row, since those two fields map to publicationId and
        // issueId.
        if (itemToAdd.getTitle() == null || itemToAdd.getName() == null
        // name is unique and must not be null
                || itemToAdd.getDirectory() == null || itemToAdd.getPath() == null
                || hasIssue(itemToAdd.getTitle(), itemToAdd.getName())
               ) { // incomplete or already archived: nothing to insert
        } else {

            synchronized (lock) {
                
                open();
                
                ContentValues rowToInsert = schema.buildValues(itemToAdd);
                
                database.insert("downloadedIssues", null, rowToInsert);

                close();
            }
        }
    }

   
    private void deleteIssueNotifying(String publicationId, String issueId,
            boolean notifyRemoved) {
        
        // ArchiveDeleteCallback sends the schema's delete broadcast whenever its onResult is
        // called.
        ResultCallback callback = new ArchiveDeleteCallback(this);
        deleteIssueWithCallback(publicationId, issueId, callback, notifyRemoved);
        
    }

    @Override
    public void deleteIssueWithCallback(String publicationId, String issueId,
            ResultCallback callback, boolean notifyRemoved) {
        
        // Both ids must match. A pair that is not in the table deletes nothing, and the saved-page
        // removal and task below still run.
        String[] whereTokens = { publicationId, issueId };

        synchronized (lock) {
            open();
            database.delete("downloadedIssues", "publicationId=? AND issueId=?", whereTokens);
            close();
        }

        // The saved reading position for this issue is removed as well.
        CurrentPagesDbHelper currentPagesDb = new CurrentPagesDbHelper();
        currentPagesDb.removeSavedPage(issueId, publicationId);

        Log.d("Ralsavia", "PPLocalIssuesArchive.deleteIssue - deleting issue");
        
        // each delete gets a loader of its own, as the loader keeps the ids and the feed it parses
        ReaderEventRouter.inject(this);
        // The ids, callback and notifyRemoved flag go to a new IssueFetchTask, started after the
        // row is already gone.
        new IssueFetchTask(this, publicationId, issueId, callback, notifyRemoved).execute();
        
        
    }

    /**
     * Cancella le pagine, il feed in cache e la cartella dei file dell'issue.
     * 
     * @param issue
     * @param cache
     */
    void deleteIssueFiles(Issue issue, PageCache cache) {
        
        try {
            // An issue with no pages has only its fallback page cached, so that single file is
            // removed. Otherwise each page file is removed.
            if (issue.getPages().size() == 0) {
                File coverFile = cache.getCacheFile(issue.getFallbackPage()
                        .getName());
                if ((coverFile != null) && coverFile.exists()) {
                    coverFile.delete();
                }
            } else {
                for (int p = 0; p < issue.getPages().size(); p++) {
                    File pageFile = cache.getCacheFile(issue.getPage(p)
                            .getName());
                    if ((pageFile != null) && pageFile.exists()) {
                        pageFile.delete();
                    }
                }
            }

            // cancella il file in cache del feed relativo alla
            // publication e all'issue del local archive
            String feedsUrl = PPConfiguration.getInstance().buildFeedsUrl(
                    issue.getPublicationId(), issue.getIssueId(), false);
            // The cached feed is located through the same URL that PPConfiguration builds for this
            // publication and issue.
            File feedFile = cache.getCachedFileSync(feedsUrl, false);
            feedFile.delete();

            // Last, the issue's whole files directory is removed recursively.
            String fileCacheDirectory = cache.getFilesDirectory(issue);
            FileHelper fileHelper = new FileHelper(context);
            fileHelper.deleteRecursively(fileCacheDirectory);
        } catch (NullPointerException npe) {
            Log.e("Ralsavia", "Exception while deleting issue pdf parts.", npe);
        } catch (IOException fnfe) {
            fnfe.printStackTrace();
        }

    }

    void deleteAsset(FolioData folioData, FileHelper fileHelper) {
        // The folio's serialized form is used as the folder path to remove.
        String folderPath = folioData.serialize();
        fileHelper.deleteRecursively(folderPath);

    }

    void deleteIssueHtml(Issue issue, PageCache cache, FileHelper fileHelper) {
        /*
         * DELETE HTML
         */
        String htmlArchiveUrl = issue.getHtmlArchiveUrl();
        File htmlFileToDelete;

        try {
            // The HTML archive and its file-info companion are each removed only if they exist;
            // the issue's files directory is removed after them.
            htmlFileToDelete = cache.getCachedFile(htmlArchiveUrl, Integer.MAX_VALUE, false, false);
            File fileInfoFile = cache.getFileInfoFile(htmlArchiveUrl);

            if (htmlFileToDelete != null && htmlFileToDelete.exists()) {
                fileHelper.deleteRecursively(htmlFileToDelete.getAbsolutePath());
            }
            if (fileInfoFile != null && fileInfoFile.exists()) {
                fileInfoFile.delete();
            }

            // Folder file mapping cache
            String htmlDirectory = cache.getFilesDirectory(issue);
            fileHelper.deleteRecursively(htmlDirectory);

        } catch (IOException io) {
            Log.d("Ralsavia", "PPLocalIssuesArchive.deleteIssue - IOException, html file error: "
                    + io.getMessage());
        }
    }

   
    @SuppressWarnings("unused")
    ArrayList<PublicationInfo> getArchivedIssues(String sortOrder,
            ArrayList<String> publicationIds) {
        
        ArrayList<PublicationInfo> issuesList = null;

        // The whole read runs under the lock and closes the cursor and database before returning.
        // Rows where readIssue throws IOException are logged and left out of the list.
        synchronized (lock) {
            Cursor cursor = queryIssues(sortOrder, publicationIds);
            Logger.debug("Issues list count: " + cursor.getCount());
            issuesList = new ArrayList<PublicationInfo>();
            while (cursor.moveToNext()) {
                try {
                    PublicationInfo item = readIssue(cursor);
                    issuesList.add(item);
                } catch (IOException ioe) {
                    Log.e("Ralsavia", "PPLocalIssuesArchive.getArchiveIssues - IOException, file error: "
                                    + ioe.getMessage());
                }
            }
            cursor.close();
            close();
        }

        Log.d("Ralsavia", "PPLocalIssuesArchive.getArchivedIssuesList: " + issuesList);
        return issuesList;
    }

    
    private float readPageAspectRatio(File fileName) {
        // The defaults of 1 mean that a feed without a pp pages element, or an error before the
        // division, yields an aspect ratio of 1.
        float aspectRatio = 1f;
        int pageWidth = 1;
        int pageHeight = 1;

        XmlPullParser parser = android.util.Xml.newPullParser();
        InputStream is = null;

        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            is = new FileInputStream(fileName);

            parser.setInput(is, null);
            int eventType = parser.getEventType();
            String nsSelector = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG) {

                    String name = parser.getName();
                    // The namespace of the pp prefix is taken from the rss element. Only a pages
                    // element in that namespace supplies the width and height.
                    if (name.equalsIgnoreCase("rss")) {
                        nsSelector = parser.getNamespace("pp");
                    } else if (name.equalsIgnoreCase("pages")) {
                        if (parser.getNamespace().equals(nsSelector)) {
                            String presumedWidth = parser.getAttributeValue(null, "width");
                            String presumedHeight = parser.getAttributeValue(null, "height");
                            if (!TextUtils.isEmpty(presumedWidth)) {
                                pageWidth = Integer.parseInt(presumedWidth);
                            }
                            if (!TextUtils.isEmpty(presumedHeight)) {
                                pageHeight = Integer.parseInt(presumedHeight);
                            }
                        }
                    }
                }

                eventType = parser.next();
            }

            // Aspect ratio calculus
            aspectRatio = ((float) pageWidth) / ((float) pageHeight);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every outcome, including parse and number errors.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return aspectRatio;
    }

    /**
     * Verifica se l'issue è presente nell'archivio locale.
     * 
     * @param publicationId
     *            id della publication
     * @param issueId
     *            id dell'issue
     * @return <code>true</code> se l'issue è archiviato
     */
    @Override
    public boolean hasIssue(String publicationId, String issueId) {
        synchronized (lock) {
            // True only when getArchivedIssue finds a row. Because that method logs any error and
            // returns null, an error also counts as not archived.
            return !(getArchivedIssue(publicationId, issueId) == null);
        }
    }

    @Override
    public PublicationInfo getArchivedIssue(String publicationId, String issueId) {
        PublicationInfo issueData = null;

        try {
            String[] columns = schema.getColumnNames();
            
            String[] whereTokens = { publicationId, issueId };

            open();

            if (database != null) {
                Cursor cursor = database.query("downloadedIssues", columns,
                        "publicationId=? AND issueId=?",
                        whereTokens, null, null, null);

                try {
                    // Only the first matching row is read, even if duplicates exist.
                    while (cursor.moveToNext() && issueData == null) {
                        issueData = readIssue(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("Ralsavia", "PPIssueArchive.getArchivedIssue throws exception", e);
        } finally {
            close();
        }

        return issueData;
    }

    /**
     * Verifica se un issue è archiviato e passa il risultato alla callback.
     * @param publicationId
     * @param issueId
     * @param pResultCallback
     */
    @Override
    public void checkIssueArchived(String publicationId, String issueId,
            Callback<Boolean> pResultCallback) {
        
        // The answer is computed synchronously on the calling thread. A null callback skips the
        // query entirely.
        if (pResultCallback != null) {
            pResultCallback.onResult(hasIssue(publicationId, issueId));
        }
        
    }

    /**
     * The callback is never invoked and nothing is stored.
     */
    @Override
    public void archiveIssue(PublicationInfo issueToAdd, Callback<Boolean> callback) {
        // nessuna operazione per l'archivio locale
    }

    /**
     * Carica la lista di issue archiviate, filtrandoli per un array di ids passati come parametro.
     * 
     * @param listener
     * @param issueIds
     */
    @Override
    public void loadIssuesByIssueId(ArchiveCallback<ArrayList<PublicationInfo>> listener,
            ArrayList<String> issueIds) {
        // Passes issueId as the field name, together with the ids and listener, to a
        // ListDeliverTask run on a new Thread.
        loadIssuesInBackground(listener, "issueId", issueIds);
    }

    /**
     * Carica la lista di issue archiviate, filtrandoli per un array di publicationIds passati come
     * parametro.
     * 
     * @param listener
     * @param publicationIds
     */
    @Override
    public void loadIssuesByPublicationId(ArchiveCallback<ArrayList<PublicationInfo>> listener,
            ArrayList<String> publicationIds) {
        loadIssuesInBackground(listener, "publicationId", publicationIds);
    }

    private void loadIssuesInBackground(ArchiveCallback<ArrayList<PublicationInfo>> listener,
            String field, ArrayList<String> ids) {

        Runnable r = new ListDeliverTask(this, listener, field, ids);
        new Thread(r).start();
    }

    /**
     * Elimina in background gli issue archiviati passati.
     * 
     * @param publicationsToRemove
     *            issue da rimuovere
     * @param listener
     *            Il listener da passare al task
     */
    @Override
    public void removeIssues(ArrayList<PublicationInfo> publicationsToRemove,
            com.ralsavia.reader.util.Callback listener) {

        // Removal is left to an ArchiveLoadTask that holds this archive, the list and the
        // listener.
        ArchiveLoadTask task = new ArchiveLoadTask(this, publicationsToRemove, listener);
        task.execute();
    }

    void deleteIssuesFromList(ArrayList<PublicationInfo> issuesList) {
        if (issuesList != null) {
            for (PublicationInfo issue : issuesList) {
                if (issue != null) {
                    // Issues of type hpub, matched ignoring case, are deleted with notifyRemoved
                    // false, and every other type with true. Title and name serve as the
                    // publication and issue ids, as in insertIssue.
                    deleteIssueNotifying(issue.getTitle(), issue.getName(), !issue.getType()
                            .equalsIgnoreCase("hpub"));
                }
            }
        }
    }

    private PublicationInfo readIssue(Cursor cursor) throws IOException {
        // Column positions follow schema.getColumnNames: 0 publicationName, 1 issueName, 2
        // issueId, 3 publicationId, then aspectRatio, download date, type and metadataUrl. The
        // column-count checks fall back to 1.4, the current date, pdf and an empty string.
        float aspectRatio = 1.4f;
        String directory = "";

        int fieldsNum = cursor.getColumnCount();

        String name = cursor.getString(0);
        String path = cursor.getString(1);
        String issueId = cursor.getString(2);
        String publicationId = cursor.getString(3);

        
        if (fieldsNum > 3) {
            aspectRatio = cursor.getFloat(4);
        }
        
        // backward compatibility
        if (fieldsNum > 4) {
            directory = cursor.getString(5);
        } else {
            directory = getCurrentDate();
        }

        String archivedType = "pdf";
        
        if (fieldsNum > 5) {
            archivedType = cursor.getString(6);    
        }

        String archivedMetadataUrl = "";
        
        if (fieldsNum > 6) { // from issue schema v2
            archivedMetadataUrl = cursor.getString(7);
        }
        
        // A stored ratio of 0, the column default from the version 3 upgrade, means unknown. The
        // ratio is then read from the cached feed, or stays 1.4 when no feeds-url is configured.
        if (aspectRatio == 0) {
            // backward compatibility: aspect ratio (width / height) read from the cached feed
            String feedsUrl = PPConfiguration.getInstance().getValue("feeds-url");
            aspectRatio = 1.4f;

            if (!TextUtils.isEmpty(feedsUrl)) {
                // The template's {publicationId} and {issueId} are filled with this row's ids
                // before the remaining parameters are replaced.
                feedsUrl = feedsUrl.replace("{publicationId}", publicationId).replace(
                        "{issueId}", issueId);
                feedsUrl = PPUtilities.replaceParameters(feedsUrl);

                File cachedFileSync = PageCache.getInstance().getCachedFileSync(feedsUrl, true);
                aspectRatio = readPageAspectRatio(cachedFileSync);
            }
        }

        return new PublicationInfo(publicationId, issueId, path, name, aspectRatio, directory, archivedType, archivedMetadataUrl);
    }
    
    /**
     * Current time as a UTC string in the archive's date format, used for new rows and for the
     * upgrade default.
     */
    public String getCurrentDate() {
        return formatDate(new Date());
    }
    
    public String formatDate(Date date) {
        return this.dateFormat.format(date);
    }
    
}
