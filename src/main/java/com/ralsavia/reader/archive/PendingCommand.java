/*
 * Command that RemoteIssuesArchive queues as JSON when a request fails and replays later. It holds
 * the command key plus the issue fields needed to rebuild a PublicationInfo.
 */
package com.ralsavia.reader.archive;

import com.google.gson.Gson;
import com.ralsavia.reader.config.PublicationInfo;

public class PendingCommand {

	final String command;
	final String issueName;
	final String issueLanguage;
	final String issueKey;
	final String issueVersion;
	final float issueScale;
	final String issueTag;

	public PendingCommand(String command, String issueName, String issueLanguage, String issueKey, String issueVersion, float issueScale, String issueTag) {
		this.command = command;
		this.issueName = issueName;
		this.issueLanguage = issueLanguage;
		this.issueKey = issueKey;
		this.issueVersion = issueVersion;
		this.issueScale = issueScale;
		this.issueTag = issueTag;
	}

	public PendingCommand(String command, PublicationInfo issue) {
		// Title, name, directory, path, scale and source are stored as issueName, issueLanguage,
		// issueKey, issueVersion, issueScale and issueTag respectively.
		this(command, issue.getTitle(), issue.getName(), issue.getDirectory(), issue.getPath(), issue.getScale(), issue.getSource());
	}

	public PublicationInfo toIssue() {
		// Arguments go in name, language, version, key, scale, tag order, with version before key.
		return new PublicationInfo(this.issueName, this.issueLanguage, this.issueVersion, this.issueKey, this.issueScale, this.issueTag);
	}

	/**
	 * Each call makes a new Gson instance, and the final fields are filled by Gson from the JSON
	 * field names.
	 */
	public static PendingCommand fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PendingCommand.class);
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
