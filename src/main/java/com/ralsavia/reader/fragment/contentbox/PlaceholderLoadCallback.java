/*
 * Finishes one placeholder slot after its image loads. If the host is ready, the fragment goes
 * into its container view, either through the pending transaction or through the host's
 * attachPlaceholder.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.support.v4.app.FragmentTransaction;

import com.ralsavia.reader.fragment.home.panels.layout.ContentBoxCallback;

class PlaceholderLoadCallback implements ContentBoxCallback {
	
	final PlaceholderBindTask bindTask;
	final FragmentTransaction fragmentTransaction;
	/**
	 * Holds the container view id that PlaceholderBindTask passes, not a list position.
	 */
	final int index;
	final GenericContentBoxFragment item;
	final String tag;
	
	PlaceholderLoadCallback(PlaceholderBindTask bindTask,
							FragmentTransaction fragmentTransaction,
							int index,
							GenericContentBoxFragment item,
							String tag) {
		this.bindTask = bindTask;
		this.fragmentTransaction = fragmentTransaction;
		this.index = index;
		this.item = item;
		this.tag = tag;
	}
	
	@Override
	public void onComplete() {
		
		// If the host is not ready, the fragment is dropped and the transaction is never
		// committed.
		if(bindTask.host.isReady()) {
			
			if (bindTask.host.isAttached()) {
				fragmentTransaction.replace(index, item, tag);
				fragmentTransaction.commitAllowingStateLoss();
			}
			else {
				bindTask.host.attachPlaceholder(index, item);
			}
		}
	}
}
