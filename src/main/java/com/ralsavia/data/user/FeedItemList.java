/*
 * Parses an "items" array into FeedItem objects and keeps them in a growable list. addItems
 * appends another list's items to it. The raw JSON also becomes this object's data, so
 * getTotalItems can read the reported total. Two lists are equal when their item lists match
 * element by element, using FeedItem's id comparison.
 */
package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedItemList extends JsonDataObject {
    private List<FeedItem> items;
	
	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

    public FeedItemList(){
        this(new ArrayList<FeedItem>());
    }

    private FeedItemList(ArrayList<FeedItem> items){
        this.items = items;
    }

	public FeedItemList parse(String data) {
		try {
			JSONObject jObj = new JSONObject(data);
			JSONArray arr = jObj.getJSONArray("items");
			for(int i = 0; i < arr.length(); i++){
				String auxData = arr.getJSONObject(i).toString();
                FeedItem category = new FeedItem().parse(auxData);
                // parse only appends, so parsing a second response into the same object keeps the
                // earlier items.
                items.add(category);
			}

		} catch (JSONException e) {
			// Items parsed before the bad entry are kept, and super.setData still runs below.
			Logger.error("Error parsing the feed list");
		}
		return (FeedItemList) super.setData(data);
	}

    public List<FeedItem> getItems(){
        return this.items;
    }

    public String getTotalItems() {
        return getString("totalItems");
    }

    public void addItems(FeedItemList list){
        // The other list's items are added after the existing ones, in their order, and duplicates
        // are not removed.
        this.items.addAll(list.getItems());
    }

    public int getCount(){
        return items.size();
    }
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = false;
		if(object == this){
			isEqual = true;
		}else if(object == null || object.getClass() != this.getClass()){
			isEqual = false;
		}else {
			FeedItemList baseFragments = (FeedItemList) object;

            isEqual = this.items.equals(baseFragments.items);
		}

		return isEqual;
	}
}
