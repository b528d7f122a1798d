package com.ralsavia.reader.util;

/**
 * Decides whether a link target is accepted.
 */
public interface StringFilter {

	boolean accepts(String url);
}
