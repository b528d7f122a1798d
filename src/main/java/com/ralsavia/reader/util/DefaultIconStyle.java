package com.ralsavia.reader.util;

/**
 * Accepts every link target, so the annotation icon is always drawn.
 */
public class DefaultIconStyle implements StringFilter {

	@Override
	public boolean accepts(String url) {
		return true;
	}
}
