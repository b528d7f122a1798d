/*
 * Wraps one feed entry's JSON. The item id and source name sit at the top level, while title,
 * abstract, content, image, author, url and date come from the nested "data" object. getItemData
 * returns that object only when it is present and not the literal text "null". Each getter falls
 * back to "" or null when there is no data object. Two items are equal when their ids match
 * ignoring case.
 */
package com.ralsavia.data.user;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class FeedItem extends JsonDataObject {
	
	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

	public FeedItem parse(String data) {
		return (FeedItem) super.setData(data);
	}

    public String getItemId() {
        return getString("itemId");
    }

    public String getTitle() {
        JSONObject currentData = getItemData();
        String title = "";
        if(currentData != null){
            // optString returns "" for a missing key, so a title read from the data object is
            // never null.
            title = currentData.optString("title");
        }
        return title;
    }

    public String getAbstract() {
        JSONObject currentData = getItemData();
        String desc = "";
        if(currentData != null){
            desc = currentData.optString("abstract");
        }
        return desc;
    }

    public String getContent() {
        JSONObject currentData = getItemData();
        String content = "";
        if(currentData != null){
            String contentUnicode = currentData.optString("content");
            content = new String(contentUnicode.getBytes(Charset.forName("UTF-8")), Charset.forName("UTF-8"));
        }
        return content;
    }

    public Uri getImageUri() {
        JSONObject currentData = getItemData();
        Uri imageUri = null;
        if(currentData != null){
            String strImageUri = currentData.optString("imageUrl");
            // optString never returns null, so the check that matters is the literal "null", which
            // is how an explicit JSON null reads. An empty string still produces a Uri.
            if(strImageUri != null && !TextUtils.equals("null", strImageUri)) {
                imageUri = Uri.parse(strImageUri);
            }
        }
        return imageUri;
    }

    public String getSourceName() {
        return getString("sourceName");
    }

    private JSONObject getItemData() {
        Object object = getObject("data");
        JSONObject jsonObject = null;
        // A JSON null prints as "null", so comparing the text rejects both missing and explicit
        // null data. Any other non-object value makes the cast throw ClassCastException.
        if (object != null && !TextUtils.equals("null", object.toString())) {
            jsonObject = (JSONObject) object;
        }
        return jsonObject;
    }

    public String getAuthor() {
        String author = null;
        JSONObject currentData = getItemData();
        // An empty or missing author returns null rather than "", unlike the other getters of the
        // data object.
        if(currentData != null && !TextUtils.isEmpty(currentData.optString("author"))){
            author = currentData.optString("author");
        }
        return author;
    }

    public Uri getUrl() {
        JSONObject currentData = getItemData();
        String url = "";
        if(currentData != null){
            url = currentData.optString("url");
        }
        // With no data object, Uri.parse("") returns an empty Uri rather than null.
        return Uri.parse(url);
    }

    public String getDate() {
        JSONObject currentData = getItemData();
        String date = null;
        if(currentData != null){
            // A missing date key gives "" here, while a missing data object gives null.
            date = currentData.optString("date");
        }
        return date;
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        if(object == this){
            isEqual = true;
        }else if(object == null || object.getClass() != this.getClass()){
            isEqual = false;
        }else {
            FeedItem baseFragments = (FeedItem) object;

            // Ids are compared ignoring case, so "AB1" equals "ab1".
            isEqual = this.getItemId().equalsIgnoreCase(baseFragments.getItemId());
        }

        return isEqual;
    }
}
