package com.ralsavia.data.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Walks a JSON configuration tree in place. Every strings section becomes one JSON object per
 * locale, and every templates value becomes a JSON array of strings. Other keys are tried as
 * nested objects and visited recursively.
 */
public class ConfigNormalizer {

    private final String stringsKey = "strings";
    private final String templatesKey = "templates";

    public void normalize(JSONObject config) {
        Iterator<String> keys = config.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            switch (key) {
                case stringsKey:
                    normalizeStrings(config);
                    break;
                case templatesKey:
                    normalizeTemplates(config);
                    break;
                // A key whose value is not an object makes getJSONObject throw. The exception is
                // printed and the key skipped, so plain values pass through unchanged.
                default:
                    // recurse into nested objects
                    try {
                        normalize(config.getJSONObject(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * A List value is used as it is. Anything else is turned into text and parsed as a JSON array,
     * so the text ["a","b"] gives the list [a, b]. The key is then reset to an empty array and
     * each id appended.
     */
    private void normalizeTemplates(JSONObject config) {
        try {
            Object templatesObj = config.get(templatesKey);

            ArrayList<String> templatesArray;
            if(templatesObj instanceof List)
                templatesArray = (ArrayList)templatesObj;
            else
                templatesArray = parseStringList(templatesObj.toString());

            // accumulate appends to an existing JSONArray. Starting from an empty array keeps a
            // single template as an array, and a failed parse leaves an empty one.
            config.put(templatesKey, new JSONArray());
            for(String templateId : templatesArray) {
                config.accumulate(templatesKey, templateId);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text that is not a JSON array yields an empty list. The exception is only printed.
     */
    private static ArrayList<String> parseStringList(String string) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(string);
            for(int i=0;i<jsonArray.length();i++) {
                String value = jsonArray.getString(i);
                arrayList.add(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Each locale value is expected as map-like text such as {title=Hello,ok=OK}. That example
     * becomes the object {"title":"Hello","ok":"OK"}, which replaces the locale's text. A space
     * after a comma stays in the next key, so "{a=1, b=2}" gives the keys "a" and " b".
     */
    private void normalizeStrings(final JSONObject config) {
        try {
            JSONObject stringsSection = config.getJSONObject(stringsKey);

            Iterator<String> keys = stringsSection.keys();
            while(keys.hasNext()) {
                String locale = keys.next();
                String rawStrings = stringsSection.optString(locale);

                String normalizedStrings = "";

                String[] pairs;

                // Drops the first and last characters, whatever they are. A value shorter than two
                // characters throws here.
                pairs = rawStrings.substring(1, rawStrings.length() - 1).split(",");

                for(int x=0;x<pairs.length;x++) {
                    String pair = pairs[x];
                    String[] keyPair;
                    keyPair = pair.split("=");
                    // keyPair[1] holds only the text up to a second '='. A pair with no '='
                    // throws, which ends the whole section, because the single catch wraps the
                    // loop.
                    normalizedStrings += "\"" + keyPair[0] + "\":\"" + keyPair[1] + "\"";

                    if(x+1 < pairs.length)
                        normalizedStrings += ",";
                }
                normalizedStrings = "{" + normalizedStrings + "}";
                stringsSection.put(locale, new JSONObject(normalizedStrings));
            }

        } catch (Exception e) {
            // Locales rewritten before a failure stay rewritten. The remaining ones keep their raw
            // text.
            e.printStackTrace();
        }
    }
}
