/*
 * Callbacks for a social session's readiness and for profile, feed and section loads or updates,
 * each given a listener of the matching type.
 */
package com.ralsavia.social.listeners;

public interface SocialSessionListener {
	
	public void onSessionReady();
	
	public void onProfileLoaded(ProfileListener profileWrapper);
	public void onFeedLoaded(FeedListener feedWrapper);
	
	public void onSectionLoaded(String sectionId, int pageSize, SocialDataListener listener);
	public void onSectionUpdated(String sectionId, String nextCursor, SocialDataListener listener);
	
}
