package com.ralsavia.paperlitsp.model;

/**
 * One entry of an issue's table of contents: its section type, description, author, thumbnail
 * and link. A link that is a page number points into the issue; any other link is a URL.
 */
public class TocElement {
	private final String type;
	private final String description;
	private final String author;
	private final String thumbnailUrl;
	private final String link;

	public TocElement(String type, String description, String author, String thumbnailUrl, String link) {
		this.type = type;
		this.description = description;
		this.author = author;
		this.thumbnailUrl = thumbnailUrl;
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getAuthor() {
		return author;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getLink() {
		return link;
	}

	/**
	 * The page the link names, or -1 when the link is not a page number.
	 */
	public int getPage() {
		if (link == null) {
			return -1;
		}
		try {
			return Integer.parseInt(link.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
