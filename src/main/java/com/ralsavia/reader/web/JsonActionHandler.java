/*
 * Contract for an action invoked with a Context and JSON array arguments, which reports its
 * outcome through the given JsonResultListener rather than a return value.
 */
package com.ralsavia.reader.web;

import android.content.Context;

import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;

public interface JsonActionHandler {
	//=====================================================================================
	// void handle(Context context, JSONArray arguments, JsonResultListener listener)
	//=====================================================================================
	void handle(Context context, JSONArray arguments, JsonResultListener listener);
}
