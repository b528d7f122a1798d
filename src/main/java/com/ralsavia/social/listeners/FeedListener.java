/*
 * KeyListener that also receives a SubscriptionList through onFeedReceived.
 */
package com.ralsavia.social.listeners;

import com.ralsavia.data.user.SubscriptionList;

public interface FeedListener extends KeyListener {

	public void onFeedReceived(SubscriptionList subs);
	
}
