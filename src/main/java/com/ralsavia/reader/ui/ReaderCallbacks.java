/*
 * Host hooks the presenter calls for page moves, the current index and touch wiring.
 */
package com.ralsavia.reader.ui;

public interface ReaderCallbacks {
	int getCurrentPageIndex();
	void onPreviousPage();
	void onNextPage();
	void setTouchListener(TouchDispatcher ttc);
	void setPageVisible(int p, boolean disabled);
}
