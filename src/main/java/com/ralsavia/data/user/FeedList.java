/*
 * Parses an "items" array into BaseFragment channels, keeps only those whose isEnabled is true,
 * and stores the raw JSON as this object's data. Equality compares the kept lists element by
 * element.
 */
package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedList extends JsonDataObject {
    private List<BaseFragment> items;
	
	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

    public FeedList(){
        this(new ArrayList<BaseFragment>());
    }

    private FeedList(ArrayList<BaseFragment> items){
        this.items = items;
    }

	public FeedList parse(String data) {
		try {
			JSONObject jObj = new JSONObject(data);
			JSONArray arr = jObj.getJSONArray("items");
			for(int i = 0; i < arr.length(); i++){
				String auxData = arr.getJSONObject(i).toString();
                BaseFragment category = new BaseFragment().parse(auxData);
                // BaseFragment.isEnabled treats a missing flag as false, so {"title":"News"} is
                // dropped while {"isEnabled":true} is kept.
                if(category.isEnabled()) {
                    items.add(category);
                }
			}

		} catch (JSONException e) {
			// A missing items array or a non-object entry stops the loop, and channels added so
			// far stay.
			Logger.error("Error parsing the feed list");
		}
		return (FeedList) super.setData(data);
	}

    public List<BaseFragment> getItems(){
        return this.items;
    }
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = false;
		if(object == this){
			isEqual = true;
		}else if(object == null || object.getClass() != this.getClass()){
			isEqual = false;
		}else {
			FeedList baseFragments = (FeedList) object;

            // BaseFragment.equals is true only for the same instance, so two separately parsed
            // lists compare unequal unless both are empty.
            isEqual = this.items.equals(baseFragments.items);
		}

		return isEqual;
	}
}
