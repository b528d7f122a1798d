/*
 * Defines the downloadedIssues table for LocalIssuesArchive: the create statement, the
 * version-by-version upgrade, the mapping from a PublicationInfo to row values, the column list
 * used for reads, and the local broadcast intents for additions and deletions. The archive
 * reference is used only during upgrade, to stamp a default download date.
 */
package com.ralsavia.reader.archive;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.debug.Logger;

/**
 * Schema della tabella downloadedIssues: creazione, upgrade, colonne e intent di notifica.
 *
 */
public class IssueSchema implements SchemaContract, ArchiveColumns {

    LocalIssuesArchive archive;
    
    public IssueSchema(LocalIssuesArchive that) {
        this.archive = that;
    }

    @Override
    public String getCreateTableSql() {
        return "create table downloadedIssues (_id integer primary key autoincrement, publicationId text not null, issueId text not null, publicationName text not null, issueName text not null, aspectRatio text not null default 0, issueDownloadDate text not null, issueType text not null );";
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
        // Databases older than version 3 gain aspectRatio and issueDownloadDate. A
        // SQLiteException, for example when the column already exists, is logged and the upgrade
        // continues.
        if (oldVersion < 3) {
            // Aggiunta colonna aspectRatio per supporto
            // file a rapporto altezza/larghezza variabile
            try {
                db.execSQL("ALTER TABLE downloadedIssues ADD COLUMN aspectRatio REAL NOT NULL DEFAULT 0");
            } catch (SQLiteException e) {
                Logger.debug("Avoided SqliteException at onUpgrade from version" + oldVersion
                        + " to " + newVersion + ". adding the aspect ratio");
            }
            
            // aggiunta della data di download dell'issue
            try {
                // Existing rows get the time of the upgrade as their download date, formatted by
                // LocalIssuesArchive in UTC.
                db.execSQL("ALTER TABLE downloadedIssues ADD COLUMN issueDownloadDate TEXT DEFAULT '"
                        + archive.getCurrentDate() + "' NOT NULL ");
            } catch (SQLiteException e) {
                Logger.debug("Avoided SqliteException at onUpgrade from version" + oldVersion
                        + " to " + newVersion + ". adding the download date");
            }
            
        }
        
        // This step is not wrapped like the earlier ones, so a SQLiteException here propagates out
        // of upgrade. Upgrading from version 2 runs both blocks; from version 3 only this one
        // runs.
        if (oldVersion < 4) {
            // Aggiunta colonna issueType 
            db.execSQL("ALTER TABLE downloadedIssues ADD COLUMN issueType TEXT NOT NULL DEFAULT 'pdf'");
        }
        
    }

    @Override
    public ContentValues buildValues(PublicationInfo issueToAdd) {
        ContentValues values = new ContentValues();
        // Stored columns follow the PublicationInfo getters: title as publicationId, name as
        // issueId, directory as publicationName, path as issueName, scale as aspectRatio and
        // source as the download date.
        values.put("publicationId", issueToAdd.getTitle());
        values.put("issueId", issueToAdd.getName());
        values.put("publicationName", issueToAdd.getDirectory());
        values.put("issueName", issueToAdd.getPath());
        values.put("aspectRatio", issueToAdd.getScale());
        values.put("issueDownloadDate", issueToAdd.getSource());
        values.put("issueType", issueToAdd.getType());
        return values;
    }

    @Override
    public Intent buildNewIssueIntent(PublicationInfo issueToAdd) {
        // Uses the same extra keys for issue and publication as buildDeleteIntent, including
        // pubblicationId, spelled as written.
        Intent notification = new Intent("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED");
        notification.putExtra("issueId", issueToAdd.getName());
        notification.putExtra("issueName", issueToAdd.getPath());
        notification.putExtra("pubblicationId", issueToAdd.getTitle());
        notification.putExtra("publicationName", issueToAdd.getDirectory());
        notification.putExtra("aspectRatio", issueToAdd.getScale());
        notification.putExtra("archivedDate", issueToAdd.getSource());
        notification.putExtra("archivedType", issueToAdd.getType());
        return notification;
    }

    @Override
    public Intent buildDeleteIntent(Issue issue) {
        Intent notification = new Intent("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED");
        notification.putExtra("issueId", issue.getIssueId());
        // In the delete intent, the issueName extra carries the issue's thumbnail URL and
        // publicationName carries its title.
        notification.putExtra("issueName", issue.getThumbnailUrl());
        notification.putExtra("pubblicationId", issue.getPublicationId());
        notification.putExtra("publicationName", issue.getTitle());
        return notification;
    }

    @Override
    public String[] getColumnNames() {
        // The order matters: LocalIssuesArchive.readIssue reads the cursor by position, from 0 for
        // publicationName to 6 for issueType.
        return new String[] { 
               "publicationName", "issueName", "issueId", "publicationId", "aspectRatio",
               "issueDownloadDate", "issueType"
        };
    }
}
