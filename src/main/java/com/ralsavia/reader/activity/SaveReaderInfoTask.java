/*
 * Background task that puts the publication ID, issue ID and page number it is given into one JSON
 * object and writes it through FileHelper to infoReader.json in the Reader directory.
 */
package com.ralsavia.reader.activity;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.FileHelper;

class SaveReaderInfoTask extends AsyncTask<String, Void, Void> {

	final PPPdfReaderActivity activity;
	
	SaveReaderInfoTask(PPPdfReaderActivity activity) {
		super();
		
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... info) {

		JSONObject jsonObject = new JSONObject();

		try {

			FileHelper fh = new FileHelper((Context) ReaderApplication.getInstance());
			jsonObject.put("READER_INTENT_PUBLICATION_ID", info[0]);
			jsonObject.put("READER_INTENT_ISSUE_ID", info[1]);
			jsonObject.put("READER_INTENT_PAGE_NUMBER",
					Integer.parseInt(info[2]));

			fh.writeStringToDirFile(jsonObject.toString(), "Reader",
					"infoReader.json");

		} catch (JSONException e) {
			// A JSON failure is only logged, and the file is not written.
			e.printStackTrace();
		}

		return null;
	}

}
