/*
 * Gets an available issue update along with its preferences store, and provides the Activity whose
 * preferences are read.
 */
package com.ralsavia.reader.util;

import android.app.Activity;
import android.content.SharedPreferences;

public interface UpdateListener{
    public void onUpdateAvailable(String issueToken, String currentVersion, SharedPreferences prefs, String pubId, String issueId);
    Activity getActivity();
}
