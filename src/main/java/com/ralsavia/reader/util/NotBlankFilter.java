/*
 * Accepts exactly the URLs that PPUtilities.isNitfUrl rejects.
 */
package com.ralsavia.reader.util;

public class NotBlankFilter implements StringFilter {

	@Override
	public boolean accepts(String url) {
		return !PPUtilities.isNitfUrl(url);
	}

}
