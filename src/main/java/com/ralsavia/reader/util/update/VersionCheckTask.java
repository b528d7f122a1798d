/*
 * Fetches the update-check response off the main thread and gives it to the checker.
 * doInBackground calls fetchVersion, which returns the HTTP GET body or null after an IO failure.
 * onPostExecute then passes that result, null included, to parseResponse on the main thread.
 */
package com.ralsavia.reader.util.update;

import android.os.AsyncTask;

import com.ralsavia.reader.util.PPUtilities;

import java.io.IOException;

public class VersionCheckTask extends AsyncTask<Void, Void, String> {

    final UpdateChecker checker;

    public VersionCheckTask(UpdateChecker checker) {
        super();

        this.checker = checker;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchVersion(params);
    }

    protected String fetchVersion(Void ... objects) {
        String response = null;
        try {
            response = PPUtilities.httpGet(checker.checkUrl);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        onVersionLoaded(result);
    }

    protected void onVersionLoaded(String response) {
        checker.parseResponse(response);
    }

}
