package com.ralsavia.reader.fragment;

/**
 * Runnable che aggiorna la progress bar nel thread principale della UI.
 */
class ProgressUpdateRunnable implements Runnable {
	final DownloadProgressFragment fragment;
	final int progress;
	final String label;

	ProgressUpdateRunnable(DownloadProgressFragment fragment, int progress, String label) {
		this.fragment = fragment;
		this.progress = progress;
		this.label = label;
	}

	@Override
	public void run() {
		fragment.setProgressBar(progress);
		fragment.setLabelText(label);
		// Only exactly 100 counts as complete. Any other value, including one above 100, never
		// triggers onDownloadComplete.
		if(progress == 100) {
			fragment.onDownloadComplete();
		}
	}
}
