/*
 * Checks that the path exists before reading the file as UTF-8 text through the shared helper;
 * when nothing exists there, the script gets a failure and no read is attempted.
 */
package com.ralsavia.reader.plugin.file;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.PPUtilities;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Replies with the content of the file at the given path.
 */
public class FileReadPlugin implements JsonActionHandler {
	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		try {
			String filePath = args.getString(0);
			// The path is used as given, so a relative one resolves against the process's working
			// directory.
			File file = new File(filePath);
			if(file.exists()) {
				String fileContent = PPUtilities.readFileUtf8(filePath);
				callback.onMessage(fileContent);
			} else {
				callback.onFailure("File not found");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure("Error parsing arguments");
		}
	}
}
