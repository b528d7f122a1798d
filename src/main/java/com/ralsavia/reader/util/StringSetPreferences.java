/*
 * Each call reads the stored array and rebuilds a HashSet from it; calls that change the set write
 * the whole array back with a synchronous commit. No copy is kept in memory between calls. Because
 * the array is rebuilt from a HashSet, the stored order follows the set's iteration order, not
 * insertion order.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores a string set as a JSON array string under key in the "Ralsavia" preferences. A missing
 * key reads as an empty array.
 */
public class StringSetPreferences {
    private final Context context;
    private final String key;

    public StringSetPreferences(String key, Context context){
        this.key = key;
        this.context = context;
    }

    public boolean removeString(String stringToRemove){
        boolean wasRemoved=false;
        String stringSet = load();
        try {
            Set<String> set = toSet(new JSONArray(stringSet));
            wasRemoved= set.remove(stringToRemove);
            // Writes only when the string was present. Removing an absent string leaves storage
            // untouched and returns false.
            if(wasRemoved ){
                save(new JSONArray(set).toString());
            }
        } catch (JSONException e) {
            Log.e("Ralsavia", "PPPreferenceStringSetHelper.removeString - " + e.getMessage());
        }
        return wasRemoved;
    }

    public Set<String> getSet(){

        JSONArray array = new JSONArray();
        String storedValues = load();
        try
        {
            // If the stored text is not a valid array, the empty array created above is kept and
            // an empty set is returned.
            array = new JSONArray(storedValues);
        } catch (JSONException e)
        {
            Log.e("Ralsavia", "PPPreferenceStringSetHelper.getSetString  ", e);
        }

        return toSet(array);
    }

    public void addString(String stringToAdd) {
        String stringSet = load();
        try {
            Set<String> set = toSet(new JSONArray(stringSet));
            // Adding a string that is already present still rewrites the stored value.
            set.add(stringToAdd);
            save(new JSONArray(set).toString());
        } catch (JSONException e) {
            Log.e("Ralsavia", "PPPreferenceStringSetHelper.addString - " + e.getMessage());
        }
    }

    private void save(String setString) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = context.getSharedPreferences("Ralsavia", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, setString);
        editor.commit();
    }

    private String load() {
        SharedPreferences settings = context.getSharedPreferences("Ralsavia", 0);
        String jsonString = settings.getString(key, "[]");
        return jsonString;
    }

    private Set<String> toSet(JSONArray array) {
        Set<String> set = new HashSet<String>();
        for (int i = 0; i < array.length(); i++) {
            try {
                // An element that getString cannot read is logged and skipped; the other elements
                // are kept.
                set.add(array.getString(i));
            } catch (JSONException e) {
                Log.e("Ralsavia", "PPPreferenceStringSetHelper.getSetFromJsonArray - " + e.getMessage());
            }
        }
        return set;
    }
}
