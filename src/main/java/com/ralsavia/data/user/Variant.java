/*
 * Maps one variant record from JSON into typed fields and answers questions about its size. parse
 * copies each key into a field and normalizes the format type against FORMAT_TYPES. compareArea
 * orders variants by pixel area, and exceedsScreen checks the dimensions against the display in
 * either orientation.
 */
package com.ralsavia.data.user;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralsavia.reader.util.JsonDataObject;

public class Variant extends JsonDataObject {


    public static final String[] DEVICE_TYPES = new String[]{"tablet", "phone", "universal"};
    public static final String[] FORMAT_TYPES = new String[]{"none", "pdf", "folio", "hpub"};
    public static final String[] STATUSES = new String[]{"ready", "processing"};

    private int variantId;
    private String platform;
    /**
     * Starts as "none" and parse replaces it with the result of readType, so it always holds one
     * of FORMAT_TYPES.
     */
    private String type = "none";
    private int narrowDimension;
    private int wideDimension;
    private int issueUniqueId;
    private String status;
    private String uploadFilename;
    private String metadataUrl;

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    /**
     * The base setData must run before the reads below. Ids pass -1 as the default value and
     * dimensions pass 0.
     */
    public Variant parse(String data){
        Variant json = (Variant) super.setData(data);
        variantId = getInt("variantId", -1);
        issueUniqueId = getInt("issueUniqueId", -1);
        platform = getString("platform");
        type = readType();
        narrowDimension = getInt("narrowDimension", 0);
        wideDimension = getInt("wideDimension", 0);
        status = getString("status");
        uploadFilename = getString("uploadFilename");
        metadataUrl = getString("metadataUrl");
        return json;
    }

    /**
     * Empty or unlisted types become "none". "pdf" stays "pdf", while "PDF" or "epub" becomes
     * "none" because the match is case-sensitive.
     */
    private String readType() {
        String type = getString("type");
        if (TextUtils.isEmpty(type) || !isKnownType(type)) {
            type = "none";
        }
        return type;
    }

    private boolean isKnownType(String type) {
        boolean isKnown = false;
        for (String knownType : FORMAT_TYPES) {
            if (type.equals(knownType)) {
                isKnown = true;
                break;
            }
        }
        return isKnown;
    }

    public int getVariantId() {
        return variantId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    /**
     * Compares against the normalized type, so matchesType("none") is true for a variant whose
     * JSON type was unknown.
     */
    public boolean matchesType(String type) {
        return this.type.equals(type);
    }

    public int getNarrowDimension() {
        return narrowDimension;
    }

    public int getWideDimension() {
        return wideDimension;
    }

    /**
     * Positive when this variant is larger: 1024x768 against 800x600 gives 786432 - 480000 =
     * 306432.
     */
    public int compareArea(Variant other) {
        return (narrowDimension * wideDimension) - (other.getNarrowDimension() * other.getWideDimension());
    }

    /**
     * The narrow dimension is compared with the screen's shorter side and the wide dimension with
     * the longer side, so rotation does not matter. A 1200x1900 variant exceeds a 1080x1920 screen
     * because 1200 > 1080.
     */
    public boolean exceedsScreen(DisplayMetrics displayMetrics) {
        return narrowDimension > Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) || wideDimension > Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
