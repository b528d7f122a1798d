/*
 * Orders Variant objects for sorting by delegating to Variant.compareArea. The stored Issue is not
 * used in the comparison.
 */
package com.ralsavia.data.user;

import java.util.Comparator;

class HttpStreamHelper implements Comparator {

	final Issue issue;

	HttpStreamHelper(Issue issue) {
		this.issue = issue;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareVariants((Variant) o1,(Variant) o2);
	}

	public int compareVariants(Variant v1, Variant v2){
		return v1.compareArea(v2);
	}
};
