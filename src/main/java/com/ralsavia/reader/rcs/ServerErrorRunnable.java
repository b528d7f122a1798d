/*
 * When run on the main thread, shows the server error alert with an OK button on the current
 * activity; if no activity is current, nothing is shown.
 */
package com.ralsavia.reader.rcs;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.util.PPUtilities;

final class ServerErrorRunnable implements Runnable
{

	@Override
	public void run()
	{
		Activity currentActivity = ReaderApplication.getCurrentActivity();
		if (currentActivity != null) {
			PPUtilities.showAlert((Context) currentActivity, StringIds.server_error, StringIds.ok);
		}
	}

}
