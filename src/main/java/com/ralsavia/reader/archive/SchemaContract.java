/*
 * Operations LocalIssuesArchive needs from a table schema: create and upgrade SQL, row values,
 * read columns whose order readIssue depends on, and the add and delete broadcast intents.
 */
package com.ralsavia.reader.archive;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.Issue;

public interface SchemaContract {

    String getCreateTableSql();

    void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    ContentValues buildValues(PublicationInfo issueToAdd);

    Intent buildNewIssueIntent(PublicationInfo issueToAdd);

    Intent buildDeleteIntent(Issue issue);

    String[] getColumnNames();

}
