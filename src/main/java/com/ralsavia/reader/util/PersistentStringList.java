package com.ralsavia.reader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import com.ralsavia.reader.util.debug.Assertions;

/**
 * Keeps a string list in the "Ralsavia" preferences under key; every change rewrites the stored
 * value immediately.
 */
public class PersistentStringList implements Iterable<String> {

    private final String key;
    private final Context context;
    private ArrayList<String> list;

    public PersistentStringList(String preferenceKey, Context context) {
        this.key = preferenceKey;
        this.context = context;
        // Stays null when nothing is stored; get, remove and iterator all need a loaded or added
        // list.
        this.list = load();
    }

    /**
     * Adds the string element given as a parameter to the persistent list.
     * @param element String to be added to the end of the list.
     */
    public void add(String element) {
        // The first add creates the list when none was stored.
        if(this.list == null){
            this.list = new ArrayList<>();
        }
        this.list.add(element);
        persist();
    }

    public void remove(String item) {
        Assertions.assertNotNull(this.list);
        this.list.remove(item);
        persist();
    }

    /**
     * Checks if the persistent list has not been created yet.
     * @return <b>true</b> if there is no persistent list.
     * <br><b>false</b> otherwise.
     */
    public boolean isEmpty() {
        // An empty but stored list returns false. For example, after adding and removing the only
        // element, isEmpty is false and size is 0.
        return this.list == null;
    }

    /**
     * Returns the element at the specified position in the persistent list.
     * @param index index of the element to return.
     * @return element at the specified position in the list.
     */
    public String get(int index){
        return list.get(index);
    }


    /**
     * Returns the number of elements in the persistent list.
     * @return the number of elements in the persistent list,
     * or -1 if the list is not initialized yet.
     */
    public int size(){
        return list != null ? list.size() : -1;
    }

    @Override
    public Iterator iterator() {
        return this.list.iterator();
    }

    /**
     * Replaces whatever is stored under key. Instances already constructed keep their previously
     * loaded copy.
     */
    public static void saveList(Context context, String key, ArrayList<String> list) {
        SharedPreferences settings = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
    }

    private void persist() {
        SharedPreferences settings = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // putString with a null value removes the key.
        String json = list != null ? new com.google.gson.Gson().toJson(this.list) : null;
        editor.putString(this.key, json);
        editor.commit();
    }

    private ArrayList<String> load() {
        ArrayList<String> assetsArrayList = null;
        SharedPreferences settings = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        String jsonString = settings.getString(this.key, "");
        // With no stored value the list stays null.
        if (!TextUtils.isEmpty(jsonString)) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type type = new StringListTypeToken(this).getType();
            assetsArrayList = (ArrayList<String>) gson.fromJson(jsonString, type);
        }
        return assetsArrayList;
    }
}
