/*
 * Contract for the reader chrome the host activity drives: panels, the download panel, toolbar,
 * system UI, bookmarks and page navigation. ReaderPresenter implements it.
 */
package com.ralsavia.reader.ui;

import android.content.res.Configuration;
import android.net.Uri;

public interface ReaderControls {
	void refreshPanels();
	void cancelHideTimer();
	void pause();

	/**
	 * In ReaderPresenter the two values are passed to DownloadProgressFragment.updateProgressText.
	 */
	void setDownloadProgress(int id, float progress);
	void setIndexEnabled(int page, boolean enabled);

	void setDownloadStatus(int status);
	void addBookmark(int page, Uri baseUri, String author, String publication, String issueTitle, String issueId, String fileName);
	void setToolbarProgress(int progress);
	void onPageTurned();
	int getCurrentPageIndex();

	void showDefaultDownloadPanel();
	void showDownloadPanel(String issueTitle, String author);
	void hideToolbarMenu();
	void toggleBookmarks();
	void toggleSearch();
	void onTap();
	boolean isDownloadPanelVisible();
	void previousPage();
	void nextPage();
	void setChromeVisible(boolean shown);

	/**
	 * Returns true when open panels were closed, so the caller should consume the back press.
	 */
	boolean handleBackPress();
	boolean isOpen();
	void toggleThumbnails();
	void close();
	void setTitle(String title);
	void refreshUi();
	void stopListening();
	void hideSystemUi();
	void resetDownloadPanel();
	boolean isToolbarVisible();
	void dismissPanels();
	void onConfigChanged(Configuration configuration);
}
