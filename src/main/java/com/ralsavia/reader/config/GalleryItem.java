/*
 * Describes one panel item (title, id, subtitle, page URL, thumbnail, panel type, section, flags)
 * plus a mutable page index and position. createFragment turns it into a web panel fragment.
 */
package com.ralsavia.reader.config;

import android.support.v4.app.Fragment;

import com.ralsavia.reader.fragment.home.PanelSection;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;

public class GalleryItem {
	private final String title;
	private final String id;
	private final String subtitle;
	private final String url;
	private final String thumbnailUrl;
	private final PanelSection panelType;
	private final int sectionId;
	private int flags;

	/**
	 * Page index and position start at 1 until a caller sets them.
	 */
	private int pageIndex = 1;
	private int position = 1;

	/**
	 * URL-only item: empty strings for the text fields, no panel type, and -1 for both section id
	 * and flags.
	 */
	public GalleryItem(String url) {
		this("", "", "", url, "", null, -1, -1);
	}

	public GalleryItem(String title, String id, String subtitle, String url, String thumbnailUrl, PanelSection panelType, int sectionId, int flags) {
		this.title = title;
		this.id = id;
		this.subtitle = subtitle;
		this.url = url;
		this.thumbnailUrl = thumbnailUrl;
		this.panelType = panelType;
		this.sectionId = sectionId;
		this.flags = flags;
	}

	public GalleryItem(String title, String url) {
		// The first argument is the title, and id stays empty.
		this(title, "", "", url, "", null, -1, -1);
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getUrl() {
		return url;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/**
	 * The fragment gets the section id passed here, not the one stored in this item.
	 */
	public Fragment createFragment(int sectionId, boolean isSubItem) {
		return WebPanelFragment.newInstance (this, sectionId, isSubItem);
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public PanelSection getPanelType() {
		return panelType;
	}

	public int getSectionId() {
		return sectionId;
	}

	public String getId() {
		return id;
	}

	public int getFlags() {
		return flags;
	}
}
