package com.ralsavia.reader.push;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.HttpConnectionFactory;
import com.ralsavia.reader.util.JsonResultListener;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

import org.json.JSONArray;

/**
 * Posts args[0] as JSON to the custom push URL and stores it locally when the server accepts it.
 */
class PushPostTask extends AsyncTask<Void, Void, Boolean> {

	final CustomPushHandler owner;
	final String url;
	final JSONArray args;
	final JsonResultListener callback;

	/**
	 * Prepares the Task to publish the specified args
	 * 
	 * @param owner
	 * @param url
	 * @param args
	 * @param callback
	 */
	PushPostTask(CustomPushHandler owner, String url, JSONArray args,
			JsonResultListener callback) {
		super();
		this.owner = owner;
		this.url = url;
		this.args = args;
		this.callback = callback;
	}

	/**
	 * Asynchronously posts the payload to the URL
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		return postPayload(params);
	}

	/**
	 * Post the result of the request to the UI Thread
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}

	/**
	 * Posts the first argument as JSON to the URL and, on success, saves it
	 * 
	 * @param params
	 *            Void
	 * @return Boolean the result
	 */
	protected Boolean postPayload(Void... params) {
		Boolean result = false;
		// An empty URL or null args skips the request and yields false, which is reported as
		// "error".
		if (!TextUtils.isEmpty(url) && args != null) {
			HttpURLConnection urlConnection = null;
			OutputStreamWriter out = null;
			try {
				HttpConnectionFactory helper = new HttpConnectionFactory();
				urlConnection = helper
						.openConnection(url);
				// Request properties, method and output mode must be set before connect();
				// HttpURLConnection rejects them once connected.
				urlConnection.setRequestProperty("Content-Type",
						"application/json");
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);
				urlConnection.connect();
				// An empty args array throws here after connecting; the catch below turns that
				// into false.
				String payload = args.getString(0);
				out = new OutputStreamWriter(
						urlConnection.getOutputStream());
				out.write(payload);
				out.flush();
				final int response = urlConnection.getResponseCode();
				// Only 200 and 201 count as success; any other status leaves the stored copy
				// unchanged.
				if (response == HttpURLConnection.HTTP_OK
						|| response == HttpURLConnection.HTTP_CREATED) {
					// Save push data to filesystem
					FileHelper fileHelper = new FileHelper(
							ReaderApplication.getInstance());
					// Same directory and file name that PushInfoHandler reads back.
					fileHelper.writeStringToDirFile(payload, "PushService",
							"infoPushService.json");
					result = true;
				}
			} catch (Exception e) {
				// Any failure, including I/O and JSON errors, is only logged, and the caller sees
				// "error".
				Log.e("Ralsavia", e.toString());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Log.e("Ralsavia", e.toString());
					}
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}
		return result;
	}

	/**
	 * Delivers the final result to the UI Thread
	 * 
	 * @param result
	 *            Boolean
	 */
	protected void deliverResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			owner.sendResult("success", url, callback);
		} else {
			owner.sendResult("error", url, callback);
		}
	}

}
