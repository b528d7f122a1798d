package com.ralsavia.reader.config;

/**
 * One picture of a post gallery: the size picked ("large", "medium", ...) and its url.
 */
public class PostImage {

	final PostGalleryLoader loader;
	private final String size;
	private final String source;

	PostImage(PostGalleryLoader loader, String size, String source) {
		this.loader = loader;
		this.size = size;
		this.source = source;
	}

	public String getSize() {
		return size;
	}

	public String getSource() {
		return source;
	}
}
