/*
 * Strategy that RemoteIssuesArchive uses for the remote protocol: it builds each request URL,
 * parses a response into issues and says whether a command is available.
 */
package com.ralsavia.reader.archive;

import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.util.IndexLabel;

import java.util.ArrayList;

public interface RemoteArchiveUrlBuilder {

	String buildUrl(String commandUrl, PublicationInfo issue);

	ArrayList<PublicationInfo> parseIssues(IndexLabel response, LocalIssuesArchive localIssuesArchive, boolean flag);

	boolean isCommandEnabled(String command, Object[] args);
}
