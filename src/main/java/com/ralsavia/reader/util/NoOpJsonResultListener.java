/*
 * Implements every JsonResultListener callback with an empty body, so passing it discards all
 * results and failures.
 */
package com.ralsavia.reader.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * No Operation Implementation of {@link JsonResultListener}
 */

public class NoOpJsonResultListener implements JsonResultListener {

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onArray(JSONArray jsonArray) {

    }

    @Override
    public void onObject(JSONObject jsonObject) {

    }

    @Override
    public void onFailureObject(JSONObject jsonObject) {

    }

    @Override
    public void onFailure(String message) {

    }

}
