/*
 * Two kinds of issue archive: one kept locally and one remote.
 */
package com.ralsavia.reader.archive;

public enum ArchiveType {

	LOCAL_ARCHIVE,
	REMOTE_ARCHIVE
	
}
