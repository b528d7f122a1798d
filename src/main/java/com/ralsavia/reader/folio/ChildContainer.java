/*
 * Marks a folio item that has child items, which FolioItem walks by casting.
 */
package com.ralsavia.reader.folio;

import java.util.List;

public interface ChildContainer {
	abstract List<? extends FolioItem> getChildren();
}
