/*
 * Reads the owner's file off the main thread. It parses owner.fileName inside the cache directory
 * with owner.xpath into an IssueList stored on the owner. Back on the UI thread, it notifies the
 * owner only when parsing produced a result.
 */
package com.ralsavia.reader.fragment.home.panels;

import android.os.AsyncTask;

import com.ralsavia.reader.feed.IssueList;

import java.io.File;

class FileLoadTask extends AsyncTask<Void, Void, Void> {

	final FileContentFragment owner;
	final File file;

	FileLoadTask(final FileContentFragment owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadFileInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onFileLoaded(result);
	}

	protected Void loadFileInBackground(Void... params) {
		// Runs on the background thread and writes the owner's field directly; onContentLoaded is
		// what tells the UI thread the value is ready.
		owner.fileReader = IssueList.fromXPath(new File(file,
				owner.fileName), owner.xpath);
		return null;
	}

	protected void onFileLoaded(Void result) {
		super.onPostExecute(result);
		// A null result is dropped silently, with no failure callback to the owner.
		if (owner.fileReader != null) {
			owner.onContentLoaded();
		}
	}
}
