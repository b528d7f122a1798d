/*
 * Keeps the last-read page of each issue in a one-table SQLite database, keyed by
 * "folioId/issueId". saveCurrentPage updates the row for that key and inserts one when none
 * matched. getSavedPageNumber reads the page back with 1 as the default, and removeSavedPage
 * deletes the row. Each call opens and closes its own database handle.
 */
package com.ralsavia.reader.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;

/**
 * Stores the current page number for each issue in a small SQLite database.
 */
public class CurrentPagesDbHelper extends SQLiteOpenHelper {

    public CurrentPagesDbHelper() {
        // The schema is at version 1 with an empty onUpgrade, so a schema change needs a version
        // bump plus upgrade code.
        super((Context) ReaderApplication.getInstance(), "dbCurrentPages", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlCreatePages = "create table currentPages (_issueId text primary key, pageNumber integer not null);";
        db.execSQL(sqlCreatePages);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /* Nothing to do here */
    }

    public void saveCurrentPage(int pageNumber, String folioId, String issueId) {

        String compositeIssueId;
        // Folio "f1" and issue "42" give the key "f1/42"; a null part appears as "null" in the
        // key.
        compositeIssueId = buildIssueKey(folioId, issueId);

        ContentValues values;
        values = new ContentValues();
        values.put("_issueId", compositeIssueId);
        values.put("pageNumber", pageNumber);

        int updated;

        SQLiteDatabase database;
        database = getWritableDatabase();
        // Update-then-insert acts as an upsert: the first save inserts a row and later saves
        // overwrite it. Unlike the read and delete methods, this method does not catch exceptions.
        updated = database.update("currentPages", values, "_issueId =?", new String[] { compositeIssueId});
        if (updated == 0) {
            // Not updated because nothing was present
            database.insert("currentPages", null, values);
        }

        database.close();

    }

    public int getSavedPageNumber(String folioId, String issueId) {

        int result;
        result = 1; // First page by default

        try {

            Cursor cursor;
            SQLiteDatabase database;
            database = getReadableDatabase();

            final String compositeKey;
            compositeKey = this.buildIssueKey(folioId, issueId);

            cursor = database.query("currentPages", new String[] { "_issueId", "pageNumber" }, "_issueId=?", new String[] { compositeKey}, null, null, null, null);

            // With no saved row, or on any exception, the result stays 1.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                // The integer column is read as text and then parsed.
                result = Integer.parseInt(cursor.getString(1));
            }
            if (cursor != null) {
                cursor.close();
            }

            database.close();

        } catch (Exception exception) {
            Log.w("Ralsavia", "PPCurrentPagePersistenceHelper.getSavedPageNumberForIssue - Exception querying for current page", exception);
        }

        return result;

    }

    public int removeSavedPage(String folioId, String issueId) {

        int result;
        result = 0;

        try {

            SQLiteDatabase myDB = getWritableDatabase();
            // Returns the number of rows deleted: 1 when a page was saved, 0 when none was or the
            // delete threw, since _issueId is the primary key.
            result = myDB.delete("currentPages", "_issueId=?", new String[] { buildIssueKey(folioId, issueId)});
            myDB.close();

        } catch (Exception e) {
            Log.w("Ralsavia", "PPCurrentPagePersistenceHelper.removeSavedPageNumberForIssue - Exception deleting row", e);
        }

        return result;

    }

    private String buildIssueKey(String folioId, String issueId) {

        String result;
        result = String.format("%s/%s", folioId, issueId);
        return result;

    }
}
