/*
 * Panel whose content is one file read from a downloaded cache directory. On every resume it
 * parses the content URL's query parameters (path, xpath, filename, sectionId) and its host. It
 * then replaces the download URL with the path and starts loading. When the directory arrives, a
 * FileLoadTask reads the named file in the background with the xpath into an IssueList, then
 * subclasses get onContentLoaded.
 */
package com.ralsavia.reader.fragment.home.panels;

import android.net.Uri;

import com.ralsavia.reader.feed.IssueList;

import java.io.File;

public abstract class FileContentFragment extends PanelContentFragment {

	private File localFile;
	/**
	 * Package-private so FileLoadTask can read fileName and xpath and write fileReader directly.
	 */
	IssueList fileReader;
	String fileName;
	String xpath;
	private String host;
	private String sectionId;

	public FileContentFragment() {
	}

	@Override
	public void onResume() {
		super.onResume();

		// This runs on every resume, so each resume re-parses the URL and issues a fresh cache
		// request.
		Uri uri = Uri.parse(getContentUrl());
		String pathname = uri.getQueryParameter("path"); //$NON-NLS-1$
		xpath = uri.getQueryParameter("xpath"); //$NON-NLS-1$
		fileName = uri.getQueryParameter("filename"); //$NON-NLS-1$
		sectionId = uri.getQueryParameter("sectionId"); //$NON-NLS-1$
		host = uri.getHost();

		// PageCache is then asked for the path parameter, not the full content URL; an absent
		// parameter yields null.
		setContentUrl(pathname);

		startLoading();
	}

	@Override
	protected void onContentDownloaded(final File cachedFile) {
		// Each downloaded or refreshed directory starts a new parse task, replacing fileReader
		// when it finishes.
		localFile = cachedFile;
		FileLoadTask loadTask = new FileLoadTask(this, localFile);
		loadTask.execute();
	}
	
	@Override
	protected void onLoadFailed() {
	}

	protected abstract void onContentLoaded();

	protected abstract boolean hasNavigation();
	
	protected abstract int getLayoutId();

	protected abstract boolean isFullScreenContent();
	
	/**
	 * @return the localFile
	 */
	protected File getLocalFile() {
		return localFile;
	}

	/**
	 * @return the fileReader
	 */
	protected IssueList getFileReader() {
		return fileReader;
	}

	/**
	 * @return the host
	 */
	public String getContentHost() {
		return host;
	}

	/**
	 * @return the sectionId
	 */
	public String getSectionId() {
		return sectionId;
	}
}
