/*
 * Maps one asset record from JSON into typed fields. parse hands the raw text to the base class
 * and then copies each key into a field, and setData is routed through parse so either entry point
 * fills the fields. Only the type, size, URL and page count have getters.
 */
package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;

public class Asset extends JsonDataObject {

    public static final String[] ASSET_TYPES = new String[]{"part", "stack", "html", "hpub"};

    private int variantId;
    private int assetIndex;
    private String assetType;
    private int assetNumber;
    private int assetSizeInBytes;
    private String assetName;
    private String assetUrl;
    private int numberOfPages;
    private String uploadedOn;

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    /**
     * The base setData must run first, because the getInt and getString reads below read the data
     * it stores. Ids pass -1 as the default value, and size and page count pass 0.
     */
    public Asset parse(String data) {
        Asset json = (Asset) super.setData(data);
        variantId = getInt("variantId", -1);
        assetIndex = getInt("assetIndex", -1);
        assetType = getString("assetType");
        assetNumber = getInt("assetNumber", -1);
        assetSizeInBytes = getInt("assetSizeInBytes", 0);
        assetName = getString("assetName");
        assetUrl = getString("assetUrl");
        numberOfPages = getInt("numberOfPages", 0);
        uploadedOn = getString("uploadedOn");
        return json;
    }

    public String getAssetType() {
        return assetType;
    }

    public int getAssetSizeInBytes() {
        return assetSizeInBytes;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }
}
