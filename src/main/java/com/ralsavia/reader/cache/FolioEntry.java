package com.ralsavia.reader.cache;

import com.ralsavia.reader.util.PPUtilities;

/**
 * One folio rendition listed in an issue feed. Sorting puts the rendition for the newest viewer
 * first; renditions without a target viewer come last.
 */
class FolioEntry implements Comparable<FolioEntry> {

	private final String url;
	private final String targetViewer;
	private final String narrowDimension;
	private final String wideDimension;
	private final String description;
	private final String length;

	FolioEntry(String url, String targetViewer, String narrowDimension, String wideDimension, String description, String length) {
		this.url = url;
		this.targetViewer = targetViewer;
		this.narrowDimension = narrowDimension;
		this.wideDimension = wideDimension;
		this.description = description;
		this.length = length;
	}

	String getUrl() {
		return url;
	}

	String getTargetViewer() {
		return targetViewer;
	}

	String getNarrowDimension() {
		return narrowDimension;
	}

	String getWideDimension() {
		return wideDimension;
	}

	@Override
	public int compareTo(FolioEntry other) {
		if (targetViewer == null || other.targetViewer == null) {
			return (targetViewer == null ? 1 : 0) - (other.targetViewer == null ? 1 : 0);
		}
		return PPUtilities.compareVersions(other.targetViewer, targetViewer);
	}
}
