/*
 * A string list that starts with the single entry newsstand-archive.
 */
package com.ralsavia.reader.fragment.home.panels.archive;

import java.util.ArrayList;

final class ArchiveSectionList extends ArrayList<String> {
	ArchiveSectionList() {
		this.add("newsstand-archive");
	}

}
