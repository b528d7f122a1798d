/*
 * Contract for opening a link, with thumbnail and one-touch flags.
 */
package com.ralsavia.reader.view.folio;

public interface LinkHandler {

	void openLink(String link, boolean isThumbnail, boolean isLinkOneTouch);

}
