/*
 * Offers static get and put of int values in the same private preferences file the push
 * registration code uses, through the most recently created instance of this service.
 */
package com.ralsavia.reader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class PPPreferenceService extends Service {

    /**
     * Set in onCreate, so the static methods depend on the service having been created first.
     */
    private static PPPreferenceService instance = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; they use the static methods instead.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Uses the same "Ralsavia" file as the push registration code.
     */
    public static int getPreferenceInt(String key, int defaultVal) {
        return instance.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE)
                .getInt(key, defaultVal);
    }

    public static void putPreferenceInt(String key, int val) {
        SharedPreferences prefs = instance.getSharedPreferences("Ralsavia",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, val);
        edit.apply();
    }

}
