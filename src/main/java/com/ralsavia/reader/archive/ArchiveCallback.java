/*
 * Listener that is handed one archive result, such as an issue list loaded on another thread.
 */
package com.ralsavia.reader.archive;

public interface ArchiveCallback<IssueArchiveType> {
	
	void accept(IssueArchiveType value);

}
