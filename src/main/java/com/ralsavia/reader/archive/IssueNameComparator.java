/*
 * Orders PublicationInfo objects by title with String.compareTo, so for ASCII titles uppercase
 * sorts before lowercase. SortingListCallback uses it, and a null title throws.
 */
package com.ralsavia.reader.archive;

import com.ralsavia.reader.config.PublicationInfo;

import java.util.Comparator;

class IssueNameComparator implements Comparator {

	final SortingListCallback owner;

	IssueNameComparator(SortingListCallback owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareByName((PublicationInfo)first, (PublicationInfo)second);
	}

	public int compareByName(PublicationInfo first, PublicationInfo second) {
		return first.getTitle().compareTo(second.getTitle());
	}
}
