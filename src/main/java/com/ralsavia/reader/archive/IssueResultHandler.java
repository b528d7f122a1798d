package com.ralsavia.reader.archive;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

/**
 * Cleans up a finished issue's stored content by archive kind, then reports the issue to the
 * task's listener, if there is one.
 */
class IssueResultHandler extends ResultCallback {

	final IssueFetchTask task;

	IssueResultHandler(IssueFetchTask task) {
		this.task = task;
	}

	@Override
	public void onDownloadSuccess(Issue issue) {
		FileHelper fileHelper = new FileHelper(this.task.owner.context);
		PageCache pageCache = PageCache.getInstance();
		// The checks run in order, so an HTML archive wins over folio. An issue with a plain archive
		// loses PageCache's unzipped copy of it, which a new download would take again otherwise.
		if(issue.hasHtmlArchive()) {
			this.task.owner.deleteIssueHtml(issue, pageCache, fileHelper);
		} else if(issue.isFolio()) {
			this.task.owner.deleteAsset((FolioData)issue, fileHelper);
		} else if(!issue.hasArchive()) {
			this.task.owner.deleteIssueFiles(issue, pageCache);
		} else {
			String archiveUrl = issue.getArchiveUrl();
			fileHelper.deleteRecursively(pageCache.getUnzippedFile(archiveUrl, pageCache.getFileInfo(archiveUrl)).getAbsolutePath());
		}

		fileHelper.deleteRecursively(pageCache.getFilesDirectory(issue));
		fileHelper.deleteRecursively(pageCache.getCacheDirectory(issue));
		// A null listener is allowed; the cleanup above still runs.
		if(this.task.listener != null) {
			this.task.listener.onResult(issue);
		}

	}
}
