package com.ralsavia.reader.fragment.home.panels.layout;

/**
 * Told when a content box has loaded its image and can be shown.
 */
public interface ContentBoxCallback {
	void onComplete();
}
