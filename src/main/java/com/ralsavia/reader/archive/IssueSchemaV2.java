/*
 * Extends the downloadedIssues schema with a metadataUrl column filled from
 * PublicationInfo.getDescription. The column is added to the create statement, the row values and
 * the read columns, and the new-issue broadcast gains an archivedMetadataUrl extra.
 */
package com.ralsavia.reader.archive;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ralsavia.reader.config.PublicationInfo;

/**
 * Schema della tabella downloadedIssues con la colonna metadataUrl.
 */
public class IssueSchemaV2 extends IssueSchema {

    public IssueSchemaV2(LocalIssuesArchive that) {
        super(that);
    }
    
    @Override
    public String getCreateTableSql() {
        return "create table downloadedIssues (_id integer primary key autoincrement, publicationId text not null, issueId text not null, publicationName text not null, issueName text not null, aspectRatio text not null default 0, issueDownloadDate text not null, issueType text not null, metadataUrl text not null );";
    }
    
    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base upgrade steps run first, so a database at version 2 gets every earlier column
        // before metadataUrl is added for any version below 5.
        super.upgrade(db, oldVersion, newVersion);
        if (oldVersion < 5) {
            // Existing rows receive an empty string to meet NOT NULL.
            db.execSQL("ALTER TABLE downloadedIssues ADD COLUMN metadataUrl TEXT NOT NULL DEFAULT '' ");
        }
    }

    @Override
    public ContentValues buildValues(PublicationInfo issueToAdd) {
        ContentValues values = super.buildValues(issueToAdd);
        values.put("metadataUrl", issueToAdd.getDescription());
        return values;
    }

    @Override
    public String[] getColumnNames() {
        String[] names = super.getColumnNames();
        String[] returnColumns = new String[names.length + 1];
        // Copying the base list and appending keeps metadataUrl last, at position 7, where
        // readIssue reads it.
        System.arraycopy(names, 0, returnColumns, 0, names.length);
        returnColumns[names.length] = "metadataUrl";
        return returnColumns;
    }

    @Override
    public Intent buildNewIssueIntent(PublicationInfo issueToAdd) {
        Intent notification = super.buildNewIssueIntent(issueToAdd);
        notification.putExtra("archivedMetadataUrl", issueToAdd.getDescription());
        return notification;
    }
}
