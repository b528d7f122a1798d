/*
 * Callbacks that the placeholder tasks use to check readiness, map view ids, attach fragments and
 * report completion.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.support.v4.app.FragmentActivity;

public interface PlaceholderHost {
	
	int getPlaceholderIndex(int viewId);
	
	void attachPlaceholder(int viewId, GenericContentBoxFragment item);
	
	boolean isAttached();
	
	FragmentActivity getActivity();
	
	boolean isReady();
	
	void onPlaceholdersLoaded();
}
