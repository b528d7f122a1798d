package com.ralsavia.reader.config;

/**
 * One picture of a post gallery: the size picked ("large", "medium", ...) and its url.
 */
public class PostImage {

	final PostGalleryLoader loader;
	final String key;
	private final String source;

	PostImage(PostGalleryLoader loader, String key, String source) {
		this.loader = loader;
		this.key = key;
		this.source = source;
	}

	public String getSource() {
		return source;
	}
}
