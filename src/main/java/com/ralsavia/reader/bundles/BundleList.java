/*
 * Parses the items array of a bundle feed into BundleInfo objects kept in this instance's list.
 */
package com.ralsavia.reader.bundles;

import com.ralsavia.reader.util.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BundleList extends JsonDataObject {

    private List<BundleInfo> bundles = new ArrayList<BundleInfo>();

    @Override
    public JsonDataObject setData(String data) {
        return parseJson(data);
    };

    public BundleList parseJson(String data) {
        BundleList bundlesList = (BundleList) super.setData(data);
        // Calls the base setData rather than the override, which delegates back to this method.
        // The items entry is then read as a JSON array.
        parseItems((JSONArray) bundlesList.getObject("items"));
        return bundlesList;
    }

    public List<BundleInfo> getBundles() {
        return bundles;
    }
    private void parseItems(JSONArray items) {
        String itemJson = "";
        for (int i=0; i<items.length(); i++) {
            try {
                itemJson = items.getString(i);
                // Each element is read as a JSON string and loaded into a new BundleInfo. Elements
                // that throw JSONException are skipped silently, so the list can be shorter than
                // the array.
                bundles.add(new BundleInfo().setData(itemJson));
            } catch (JSONException e) {}
        }
    }
}
