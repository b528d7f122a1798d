/*
 * KeyListener for section data: a load-start signal plus issue lists with their publications,
 * either as loaded data or as an added page.
 */
package com.ralsavia.social.listeners;

import com.ralsavia.data.user.IssueList;
import com.ralsavia.reader.config.PublicationInfo;

import java.util.List;

public interface SocialDataListener extends KeyListener {
	
	public void onLoadStarted();
	
	public void onDataLoaded(String sectionId, IssueList data, List<PublicationInfo> publications);

	public void onDataUpdated(String sectionId, IssueList newPage, List<PublicationInfo> publications);
	
}
