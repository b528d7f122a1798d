/*
 * Immutable value holder for one feed content box: the constructor takes all ten fields in a fixed
 * order and each getter returns its field unchanged, with no validation or defaults, so null
 * strings pass straight through.
 */
package com.ralsavia.reader.feed;

import com.ralsavia.reader.content.ContentKind;

/**
 * One content box ("object") of the feed: header, title, picture and its alignment, kind, uuid,
 * the content url and the url opened on a tap.
 */
public class BannerRequest {

	private final String caption;
	private final String title;
	private final String imageUrl;
	private final String imageAlign;
	private final ContentKind type;
	private final String uuid;
	private final String url;
	private final String clickUrl;
	/**
	 * The two flags are set independently, so a box may need a subscription, be exclusive, both or
	 * neither.
	 */
	private final boolean subscriptionRequired;
	private final boolean exclusive;

	/**
	 * Argument order matters because eight of the parameters are Strings; swapping url and
	 * clickUrl, for example, still compiles.
	 */
	public BannerRequest(String caption, String title, String imageUrl, String imageAlign, ContentKind type,
			String uuid, String url, String clickUrl, boolean subscriptionRequired, boolean exclusive) {
		this.caption = caption;
		this.title = title;
		this.imageUrl = imageUrl;
		this.imageAlign = imageAlign;
		this.type = type;
		this.uuid = uuid;
		this.url = url;
		this.clickUrl = clickUrl;
		this.subscriptionRequired = subscriptionRequired;
		this.exclusive = exclusive;
	}

	public String getCaption() {
		return caption;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImageAlign() {
		return imageAlign;
	}

	public ContentKind getType() {
		return type;
	}

	public String getUuid() {
		return uuid;
	}

	public String getUrl() {
		return url;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public boolean isSubscriptionRequired() {
		return subscriptionRequired;
	}

	public boolean isExclusive() {
		return exclusive;
	}
}
