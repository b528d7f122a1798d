/*
 * Takes the path first and the text second, turns the text into a byte stream for the shared
 * writer, and replies empty once the write returns.
 */
package com.ralsavia.reader.plugin.file;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.PPUtilities;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Writes the given content to the file at the given path.
 */
public class FileWritePlugin implements JsonActionHandler {
	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		try {
			String filePath = args.getString(0);
			String fileContent = args.getString(1);
			// getBytes() with no charset encodes with the platform default charset.
			InputStream inputStream = new ByteArrayInputStream(fileContent.getBytes());
			PPUtilities.writeStreamToFile(inputStream, filePath);
			callback.onMessage("");
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure("Error parsing arguments");
		} catch (IOException e) {
			e.printStackTrace();
			callback.onFailure("Error writing file");
		}
	}
}
