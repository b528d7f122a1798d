/*
 * Wraps an existing WebPanelFragment as a gallery item. createFragment returns that same instance
 * for every position and placeholder flag, and the subtitle is the panel's content URL.
 */
package com.ralsavia.reader.fragment.home.embedded;

import android.support.v4.app.Fragment;

import com.ralsavia.reader.config.GalleryItem;

/**
 * Allows to load a WebPanelFragment in the gallery.
 */
public class WebPanelDescriptor extends GalleryItem {

	private final WebPanelFragment panel;

	public WebPanelDescriptor(WebPanelFragment panel) {
		super("", "", "", "", "", null, 1, -1);
		this.panel = panel;
	}

	@Override
	public Fragment createFragment(int position, boolean isPlaceholder) {
		return this.panel;
	}

	@Override
	public String getSubtitle() {
		return this.panel.getContentUrl();
	}
}
