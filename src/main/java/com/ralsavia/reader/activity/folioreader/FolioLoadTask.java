/*
 * Fetches the current issue's folio content off the main thread and hands the result, on the main
 * thread, to the owning loader, which attaches it to the activity.
 */
package com.ralsavia.reader.activity.folioreader;

import android.os.AsyncTask;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.folio.Folio;
import com.ralsavia.reader.folio.FolioData;

class FolioLoadTask extends AsyncTask<Boolean, Integer, Folio> {
	private PPFolioReaderActivity activity;
	private boolean reload;
	final AsyncFolioLoader owner;

	public FolioLoadTask(AsyncFolioLoader owner, PPFolioReaderActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	protected Folio doInBackground(Boolean... params) {
		return loadFolio(params);
	}

	@Override
	protected void onPostExecute(Folio folio) {
		onFolioLoaded(folio);
	}

	protected Folio loadFolio(Boolean... params) {
		// The reload flag is kept in a field so onFolioLoaded can pass it on once the background
		// step has finished.
		reload = params[0];
		// The current issue must be a FolioData; any other type throws ClassCastException on the
		// background thread and no folio is delivered.
		FolioData folioData = (FolioData) ReaderApplication.getInstance().getCurrentIssue();

		return folioData.getFolioContent();
	}

	protected void onFolioLoaded(Folio folio) {
		super.onPostExecute(folio);
		owner.openFolio(activity, folio, reload);
	}

}
