/*
 * Runs openContent again; openContent posts it with a 500 ms delay while waiting for issueId.
 */
package com.ralsavia.reader.fragment.contentbox;

class ReloadRunnable implements Runnable {

	final GenericContentBoxFragment owner;


	ReloadRunnable(GenericContentBoxFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.openContent();
	}

}
