/*
 * ArrayList of PublicationModel with linear lookups by key.
 */
package com.ralsavia.paperlitsp.model;

import java.util.ArrayList;
import java.util.List;

public class PublicationModelList extends ArrayList<PublicationModel> {
	
	
	public List<String> getKeys() {
		List<String> keys = new ArrayList<String>();
		
		for(PublicationModel model : this) {
			keys.add(model.getKey());
		}
		
		return keys;
	}
	
	/**
	 * With duplicate keys the value of the last match wins; no match returns null.
	 */
	public String getValueByKey(String key) {
		String value = null;
		for(PublicationModel model:this) {
			if(model.getKey().equals(key)) {
				value = model.getValue();
			}
		}
		
		return value;
	}
	
	public boolean removeByKey(String key) {
		PublicationModel modelToRemove = null;
		for(PublicationModel model:this) {
			if(model.getKey().equals(key)) {
				modelToRemove = model;
			}
		}
		
		// remove matches by equals, so the first element with the same key and value as the last
		// match is removed; no match returns false.
		return this.remove(modelToRemove);
	}
}
