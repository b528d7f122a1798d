/*
 * Wraps a JSON document whose "items" array holds asset records. The list keeps only the raw data,
 * and getAssets builds fresh Asset objects from it on every call.
 */
package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AssetList extends JsonDataObject {

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    public AssetList parse(String json) {
        return (AssetList) super.setData(json);
    }

    /**
     * Items whose parsed Asset reports no data are dropped. A JSONException ends the loop and
     * returns the assets gathered so far, and a list without data yields an empty list.
     */
    public List<Asset> getAssets() {
        List<Asset> assets = new ArrayList<>();
        if (hasData()) {
            try {
                JSONArray items = (JSONArray) getObject("items");
                for (int i = 0; i < items.length(); i++) {
                    Asset asset = new Asset().parse(items.get(i).toString());
                    if (asset.hasData()) {
                        assets.add(asset);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return assets;
    }
}
