package com.ralsavia.reader.gap;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The keys the app keeps in its "Ralsavia" preferences, as pages may ask about them.
 */
public class KeyValueStore {

    private final SharedPreferences preferences;

    public KeyValueStore(Context context) {
        preferences = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }
}
