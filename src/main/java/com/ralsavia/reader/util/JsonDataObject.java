package com.ralsavia.reader.util;

import android.util.Log;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.util.debug.Logger;

/**
 * T is the concrete subclass so setters can be chained. data stays null until setData parses
 * successfully; most accessors then throw IllegalStateException.
 */
public abstract class JsonDataObject<T extends JsonDataObject> {

    private JSONObject data;

    /**
     * Sets the data in a format suitable to be used by other methods
     * @param data String representation of the data
     */
    @SuppressWarnings("unchecked")
    public T setData(String data) {
        try {
            this.data = new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            Log.w("Ralsavia", "PPJsonDataObject.setData - the data provided is not valid", e);
        }
        return (T) this;
    }

    /**
     * Sets the data using the content of the given file
     * @param file The file containing the data of this object
     */
    @SuppressWarnings("unchecked")
    public T setDataFromFile(File file) {
        String content = PPUtilities.readFileUtf8(file.getAbsolutePath());
        return setData(content);
    }

    public boolean hasData(){
        // True only when parsed data has at least one key.
        return data != null && data.keys() != null && data.keys().hasNext();
    }


    /**
     * Returns a string value of the item for the given key
     * @param key key of the item
     */
    public String getString(String key) {
        Object value = getObject(key);
        // A missing key and a JSON null both come back as null.
        return (value == null || value.equals(JSONObject.NULL)) ? null : value.toString();
    }

    public int getInt(String key, int defaultValue){
        int output = defaultValue;
        try {
            Object value =  data.get(key);
            // Only values stored as Integer count; a Long, Double or numeric string yields
            // defaultValue.
            if(value instanceof  Integer){
                output = (Integer)value;
            }
        } catch (JSONException e) {
            Logger.warning("Error trying to retrieve the integer value for key [" + key + "] - " + e.getMessage());
        }
        catch (NullPointerException e) {
            throw new IllegalStateException("The object has no data assigned");
        }

        return output;
    }

    /**
     * Returns the object contained in the value for the given key
     * @param key Key of the object to be returned.
     * @return  The object if found in the data structure, a null
     * value otherwise.
     */
    public Object getObject(String key){
        Object value = null;
        try {
             value = data.get(key);
        } catch (JSONException e) {
            Logger.warning("Error trying to retrieve the value for key [" + key + "] - " + e.getMessage());
        }
        catch (NullPointerException e) {
            throw new IllegalStateException("The object has no data assigned");
        }

        return value;
    }

    /**
     * Sets the corresponding value for the provided key into the data structure
     * @param key key of the value
     * @param value the value to be set, this must be one of these supported types: Boolean,
     *              JSONArray, JSONObject, Number, String, or the JSONObject.NULL object.
     */
    public void put(String key, Object value){
        try {
            data.put(key, value);
        } catch (JSONException e) {
            Logger.warning("Error trying to setting the value for key [" + key + "] - " + e.getMessage());
        }
        catch (NullPointerException e) {
            throw new IllegalStateException("The object has no data assigned");
        }
    }

    /**
     * This method merges the json provided
     * note: the json string provided will NOT be merged if the value's class contained in each
     * key is different. Then throwing an IllegalArgumentException
     * Nested json objects are merged key by key, any other value replaces the base value.
     * @param data String representing a valid json
     */
    public void merge(String data) {
        // Holds the key being merged, so the warning can name it.
        String actualKey = "";
        try {
            // Merging works on a copy that replaces data only after every key succeeds. A type
            // mismatch or unparsable input therefore leaves data unchanged.
            JSONObject clonedBase = new JSONObject(this.data.toString());
            JSONObject updateData = new JSONObject(data);

            Iterator<String> updateKeys = updateData.keys();

            while(updateKeys.hasNext()){
                String nextKey = updateKeys.next();
                actualKey = nextKey;
                mergeKey(nextKey, clonedBase, updateData);
            }

            this.data = clonedBase;
        } catch (JSONException e) {
            Logger.warning("Error trying to setting the value for key [" + actualKey + "] - " + e.getMessage());
        }
        catch (NullPointerException e) {
            throw new IllegalStateException("The object has no data assigned");
        }

    }

    private void mergeKey(String locatedKey, JSONObject baseJson, JSONObject updateData) {
        try {
            if (baseJson.has(locatedKey)) {
                Object baseValue = baseJson.get(locatedKey);
                Object updateValue = updateData.get(locatedKey);
                // JSON null on either side skips the type check, so null may replace a value and
                // the reverse. Example: base {"a":1} merged with {"a":"x"} throws, while
                // {"a":null} stores null. Integer and Long count as different types, so 1 against
                // 3000000000 also throws.
                if (!updateValue.getClass().equals(baseValue.getClass()) &&
                        !updateValue.equals(JSONObject.NULL) && !baseValue.equals(JSONObject.NULL)) {
                    throw new IllegalArgumentException("Provided data for key [" +
                            locatedKey + "] has different value types compared to the base");
                }
                // Nested objects recurse key by key, keeping base keys the update lacks. Arrays
                // and scalars are replaced whole.
                if (baseValue instanceof JSONObject && updateValue instanceof JSONObject) {
                    Iterator levelKeys = ((JSONObject) updateValue).keys();
                    JSONObject baseLevelJson = (JSONObject) baseJson.get(locatedKey);
                    JSONObject levelUpdateJson = (JSONObject) updateValue;
                    while (levelKeys.hasNext()) {
                        String nextLevelKey = (String) levelKeys.next();
                        mergeKey(nextLevelKey, baseLevelJson, levelUpdateJson);
                    }
                } else {
                    baseJson.put(locatedKey, updateValue);
                }
            } else {
                // Keys absent from the base are added unchanged.
                baseJson.put(locatedKey, updateData.get(locatedKey));
            }
        } catch (JSONException e) {
            // A JSONException skips only this key; the remaining keys still merge.
            Logger.error("Error merging the data for key: " + locatedKey);
        }
    }

    @Override
    public String toString() {
        return this.data.toString();
    }

    public JSONObject getData() {
        return data;
    }
}
