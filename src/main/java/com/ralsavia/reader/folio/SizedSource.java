package com.ralsavia.reader.folio;

/**
 * Image source with dimension
 */
public class SizedSource {

	private final String source;
	// Width and height are taken swapped from size
	private final Dimensions size;

	/**
	 * size is stored as given. The width and height are swapped in the getters.
	 */
	public SizedSource(String source, Dimensions size) {
		this.source = source;
		this.size = size;
	}

	public String getSource() {
		return source;
	}

	public double getWidth() {
		return size.getHeight();
	}

	public double getHeight() {
		return size.getWidth();
	}

}
