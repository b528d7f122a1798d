/*
 * KeyListener that also receives a PublicationList through onProfileReceived.
 */
package com.ralsavia.social.listeners;

import com.ralsavia.data.user.PublicationList;

public interface ProfileListener extends KeyListener {

	public void onProfileReceived(PublicationList pubs);
	
}
