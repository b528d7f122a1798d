/*
 * Wraps the remote API's configuration JSON. Parsing stores the data through the inherited
 * setData, then copies each string of the "templates" array into a list that getTemplates returns.
 * The URL getters and isEnabled read their keys from the parsed data on every call. setData is
 * routed through parse, so either entry point fills the template list.
 */
package com.ralsavia.data.model;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Contains the end points of the remote API.
 */
public class ApiConfig extends JsonDataObject {
	
	/**
	 * Filled only by parse, and never cleared, so parsing twice on one instance lists every
	 * template twice.
	 */
	private ArrayList<String> templates;
	
	public ApiConfig(){
		super();
		
		this.templates = new ArrayList<String>();
	}
	
	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

	public ApiConfig parse(String data) {
		// The parent must store the new data first, because getObject below reads from it.
		ApiConfig config = (ApiConfig) super.setData(data);

        Object templateObject = getObject("templates");
        // A missing, empty or non-array "templates" value leaves the list unchanged. An element
        // that getString cannot read is logged and skipped, and later elements still load.
        if (templateObject != null && !TextUtils.isEmpty(templateObject.toString()) && templateObject instanceof JSONArray) {
            JSONArray templateJSONArray = (JSONArray) templateObject;
            for(int i=0; i<templateJSONArray.length(); i++){
                try {
                    this.templates.add(templateJSONArray.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

		return config;
	}

    public List<String> getTemplates(){
        return templates;
    }

    public boolean isEnabled() {
        // The cast throws when "enabled" is not a Boolean, and unboxing throws a
        // NullPointerException if getObject yields null.
        return (Boolean) getObject("enabled");
    }
	
    //Get the issues URL
    public String getIssuesUrl() {
    	return getString("issuesUrl");    	
    }
    //Get the publications URL
    public String getPublicationsUrl() {
    	return getString("publicationsUrl");
    }
    //Get the url that retrieve the issue pages
    public String getIssuesPagesUrl() {
    	return getString("issuesPagesUrl");
    }
    //Get the variant assets URL
    public String getVariantAssetsUrl() {
    	return getString("variantAssetsUrl");
    	
    }
}
