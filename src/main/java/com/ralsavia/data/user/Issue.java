/*
 * Models one issue from its JSON and picks which downloadable variant to use on this device. parse
 * stores the data, then reads the gallery URL from tableOfContents, the product ids from the
 * product object and the variant through findVariant. These cached fields must be refreshed on
 * each parse because later getters read them. The variant search tries the device type first and
 * "universal" second, and within each type tries the formats in FORMATS order. Metadata getters
 * prefer the chosen variant's values, and getCacheKeys turns the assets array into cache keys with
 * running page offsets.
 */
package com.ralsavia.data.user;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.config.CacheKey;
import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Issue extends JsonDataObject {

	private String galleryUrl;
	private int productId;
    private String storeProductId;
	private Variant variant;
	/**
	 * Consulted only when several folio variants compete, to pick one sized for this screen.
	 */
	private final DisplayMetrics displayMetrics;
	/**
	 * Fixed at construction, so the same Issue keeps its device choice across parses.
	 */
	private final String deviceType;

	// List with the priority of formats.
	public static final String [] FORMATS = {"pdf", "folio", "hpub"};

	public Issue(DisplayMetrics displayMetrics, DisplayMode displayMode) {
		this.displayMetrics = displayMetrics;
		// Only DISPLAY_PHONE maps to "phone", and every other display mode counts as a tablet.
		switch (displayMode){
			case DISPLAY_PHONE:
				deviceType = "phone";
				break;
			default:
				deviceType = "tablet";
		}
	}

	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

    public Issue parse(String data) {
		// Must run before the readers below, which all read the new data through getObject.
		Issue issue = (Issue) super.setData(data);
		galleryUrl = readGalleryUrl();
        JSONObject jsonObject = getProduct();
        productId = readProductId(jsonObject);
        storeProductId = readStoreProductId(jsonObject);
        // Chosen last, because resolveMetadata, hasAssets and the variant getters depend on it.
        variant = findVariant();
        return issue;
    }

    private JSONObject getProduct() {
        Object object = getObject("product");
        JSONObject jsonObject = null;
        // A JSON null prints as "null", so both a missing product and an explicit null product
        // yield null here.
        if (object != null && !TextUtils.equals("null", object.toString())) {
            jsonObject = (JSONObject) object;
        }
        return jsonObject;
    }

	public String getVariantType() {
		if (variant != null) {
			return variant.getType();
		} else {
			// hasAssets checks for this "none" value.
			return "none";
		}
	}

	public int getVariantId() {
		if (variant != null) {
			return variant.getVariantId();
		} else {
			// -1 marks that no variant was selected.
			return -1;
		}
	}

	private Variant findVariant(){

		Variant auxResult = null;
		Object variantsObject = getObject("variants");
		// A missing, non-array or empty variants value leaves the result null, so the metadata
		// getters fall back to top-level keys.
		if(variantsObject != null && variantsObject instanceof JSONArray && ((JSONArray)variantsObject).length() > 0){
			try {
				// 1. Search for a variant for the device type.
				auxResult = findVariantForType((JSONArray) variantsObject, deviceType);

				// Universal variants are considered only when no variant of the device's own type
				// matched any format.
				if(auxResult == null){
					// 2. Search for a universal variant.
					auxResult = findVariantForType((JSONArray) variantsObject, "universal");
				}

			} catch (JSONException e) {
				// A JSON error in any entry ends the search here and leaves the result null.
				Log.e("Issue", "Problem occurred parsing variant");
				e.printStackTrace();
			}
		}

		return  auxResult;
	}



	private Variant findVariantForType(JSONArray variantsObject, String variantType) throws JSONException {

		Variant auxResult = null;
		ArrayList<Variant> parsedVariants = parseVariants(variantsObject, variantType);


		// The loop stops at the first format with at least one match, so a pdf variant wins over
		// folio, and folio wins over hpub.
		for(int i = 0; i < Issue.FORMATS.length && auxResult == null; i++){

			ArrayList<Variant> typedVariants = filterByFormat(parsedVariants, Issue.FORMATS[i]);

			if(typedVariants.size() > 0){

				switch (Issue.FORMATS[i]){
					case "pdf":
					case "hpub":
						// For pdf and hpub, the first matching variant in array order is taken.
						auxResult = typedVariants.get(0);
						break;
					case "folio":
						// Folio variants can differ in size, so the one that suits the screen is
						// chosen.
						auxResult = pickFolio(typedVariants);
						break;
				}
			}
		}

		return auxResult;
	}

	private Variant pickFolio(List<Variant> folioVariants) {

		Variant result = null;

		if(folioVariants != null && folioVariants.size() > 0){

            // A single folio is returned without any screen check.
            if (folioVariants.size() == 1) {
                result = folioVariants.get(0);
            }else {

                // Sorts the filtered list in place by Variant.compareArea.
                Collections.sort(folioVariants, new HttpStreamHelper(this));

                // Sorted by area: take the first variant that exceeds the screen, else the last one.
                Iterator<Variant> iterator = folioVariants.iterator();
                // With three sorted variants where only the second and third exceed the screen,
                // the second is returned.
                while (iterator.hasNext()) {
                    result = iterator.next();
                    if (result.exceedsScreen(displayMetrics)) {
                        break;
                    }
                }
            }
		}

		return result;
	}

	private ArrayList<Variant> parseVariants(JSONArray variantsObject, String variantType) throws JSONException {

		ArrayList<Variant> parsedVariants = new ArrayList<>();
		for(int i = 0; i < variantsObject.length(); i++){
			Object data = variantsObject.get(i);
			// Each entry is turned back into text and parsed as a Variant. The platform is
			// compared exactly, so "Phone" would not match "phone".
			Variant variant = new Variant().parse(data.toString());
			// keep only the variants for the requested platform
			if(variant.getPlatform().equals(variantType)){
				parsedVariants.add(variant);
			}
		}

		return parsedVariants;
	}

	private ArrayList<Variant> filterByFormat(ArrayList<Variant> parsedVariants, String format){

		ArrayList<Variant> filteredVariants = new ArrayList<>();
		for(Variant variant : parsedVariants){
			// Whether a variant counts as the format is decided by Variant.matchesType.
			if(variant.matchesType(format)){
				filteredVariants.add(variant);
			}
		}

		return filteredVariants;
	}
	
	/**
	 * The method takes care of reading the value from |local| stored variants
	 * when available, otherwise it falls back to reading from top
	 */
	private String resolveMetadata(String key) {
		// With no variant, every metadata key is read from the issue's top level. With a variant,
		// the top level is never consulted, even when the variant lacks the key.
		return variant != null ? variant.getString(key) : getString(key);
	}

    public List<CacheKey> getCacheKeys() {
        List<CacheKey> list = new ArrayList<CacheKey>();
        JSONArray variants = getAssets();
        if (variants != null) {
            // offset is the running page count: assets of 10 and 20 pages get starting offsets 0
            // and 10, and a third asset would start at 30.
            int offset = 0;
            for (int i = 0; i < variants.length(); i++) {
            	JSONObject jsonObject;
            	// rows stays 0 when an asset fails to parse, so that asset is left out of the list
            	// and the next asset reuses the same offset.
            	int rows = 0;
            	try {
            		jsonObject = variants.getJSONObject(i);
            		CacheKey cacheKey = parseAsset(jsonObject, offset);
            		rows = cacheKey.getRows();
            		list.add(cacheKey);
            	} catch (JSONException e) {
            		Logger.warning("Exception trying to parse the issue part " + i + " of " + getIssueId() + ": " + e.getMessage());
            	}
                offset += rows;
            }
        }
        return list;
    }

    private JSONArray getAssets() {
        // The cast throws ClassCastException when "assets" holds something other than an array.
        return (JSONArray)getObject("assets");
    }

    /**
     * The second argument is the starting row supplied by getCacheKeys. A missing url,
     * numberOfPages or sizeInBytes throws JSONException, which the caller logs.
     */
    private CacheKey parseAsset(JSONObject jsonObject, int numbOfRows) throws JSONException {
        String fileId = jsonObject.getString("url");
        int rows = jsonObject.getInt("numberOfPages");
        int sizeInBytes = jsonObject.getInt("sizeInBytes");
        return new CacheKey(fileId, numbOfRows, rows, sizeInBytes);
    }

	public boolean hasAssets() {
		// True when a variant is selected or when the assets array is non-empty.
		boolean hasVariant = variant != null && !getVariantType().equals("none");
		boolean hasAsset = getAssets() != null && getAssets().length() > 0;
		return hasVariant || hasAsset;
	}

    public String getUniqueId() {
        return getString("uniqueId");
    }

    public String getMetadataUrl() {
        return  resolveMetadata("metadataUrl");
    }

    public String getIssueId() {
        return getString("issueId");
    }

    public String getCaption() {
        return getString("caption");
    }

    public Date getPublishedOn() {
        // The cast throws if publishedOn is not a string, and the date format is left to
        // PPUtilities.parseDateTime.
        return PPUtilities.parseDateTime((String)getObject("publishedOn"));
    }

    public String getIssueName() {
        return getString("issueName");
    }

    public int getProductId() {
        return productId;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public String getPublicationId() {
        return getString("publicationId");
    }

    public boolean isNotForSale() {
        // Throws if isForSale is not a Boolean, and throws a NullPointerException if getObject
        // yields null.
        return !(Boolean) getObject("isForSale");
    }

    public boolean hasGalleryUrl() {
        return !TextUtils.isEmpty(galleryUrl);
    }

    public String getGalleryUrl() {
        return galleryUrl;
    }

	private String readGalleryUrl(){
		String url = "";

		Object tableOfContents = getObject("tableOfContents");
		// Both a missing key and a JSON null count as no table of contents, which leaves url as
		// "".
		boolean hasTableOfContents = (tableOfContents != null && !TextUtils.equals("null", tableOfContents.toString()));

		if(hasTableOfContents){
			JSONObject jsonObject = (JSONObject) tableOfContents;
			try {
				// A missing galleryUrl is ignored, so url stays "" and hasGalleryUrl returns
				// false.
				url = jsonObject.getString("galleryUrl");
			} catch (JSONException e) {
			}
		}

		return url;
	}

	private int readProductId(JSONObject jsonObject) {
		// -1 stands for no product or no readable productId, and equals compares this value too.
		int productId = -1;

		if (jsonObject != null) {
			try {
				productId = jsonObject.getInt("productId");
			} catch (JSONException e) {
				Logger.warning("Exception parsing the product id: " + e.getMessage());
			}
		}
		return productId;
	}

    private String readStoreProductId(JSONObject jsonObject) {
        String storeProductId = "";
        // Only the googleplay entry under storeProducts is read, and a missing level leaves "" as
        // the result.
        if (jsonObject != null && jsonObject.has("storeProducts")) {
            JSONObject storeProducts = jsonObject.optJSONObject("storeProducts");
            if (storeProducts != null && storeProducts.has("googleplay")) {
                JSONObject googleplayObj = storeProducts.optJSONObject("googleplay");
                try {
                    storeProductId = googleplayObj.getString("storeProductId");
                } catch (JSONException e) {
                    Logger.warning("Exception parsing the store product id: " + e.getMessage());
                }
            }
        }
        return storeProductId;
    }

    public String getThumbnailsUrl() {
        return getString("thumbnailsUrl");
    }

    public String getDownloadUrl() {
        return resolveMetadata("downloadUrl");
    }

    public String getStatus() {
        return  resolveMetadata("status");
    }

    public String getUploadedOn() {
        return  resolveMetadata("uploadedOn");
    }

    public String getMetadataModifiedOn() {
        return resolveMetadata("metadataModifiedOn");
    }
	
	@Override
	public boolean equals(Object object) {
        // If it is the same object then it is the same, simple!
        if (object == this) {
            return true;
        }

        // Check correspondence
        if(object == null || object.getClass() != this.getClass()){
            return false;
        }

        Issue other = (Issue)object;

        // Equality mixes cached fields with live getters. The metadata URL and status come from
        // the selected variant when there is one, so two issues parsed from the same JSON on
        // different device types can compare unequal.
        return TextUtils.equals(this.galleryUrl, other.getGalleryUrl())
                && this.productId == other.getProductId()
                && TextUtils.equals(this.getMetadataUrl(), other.getMetadataUrl())
                && TextUtils.equals(this.getIssueId(), other.getIssueId())
                && TextUtils.equals(this.getCaption(), other.getCaption())
                && TextUtils.equals(this.getIssueName(), other.getIssueName())
                && TextUtils.equals(this.getPublicationId(), other.getPublicationId())
                && TextUtils.equals(this.getThumbnailsUrl(), other.getThumbnailsUrl())
                && TextUtils.equals(this.getStatus(), other.getStatus())
                && this.isNotForSale() == other.isNotForSale();
	}
	
}
