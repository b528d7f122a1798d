package com.ralsavia.data.user;

import com.ralsavia.reader.util.JsonDataObject;

public class BaseFragment extends JsonDataObject {
	
	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

	public BaseFragment parse(String data) {
		return (BaseFragment) super.setData(data);
	}
    public Integer getChannelId() {
        // The casts throw if a value is of another type.
        return (Integer) getObject("channelId");
    }

    public String getTitle() {
        return getString("title");
    }

    public boolean isEnabled() {
        // A missing "isEnabled" counts as false; the cast throws if it is not a Boolean. FeedList
        // calls this for every item.
        Object value = getObject("isEnabled");
        return value != null && (Boolean) value;
    }
	
	@Override
	public boolean equals(Object object) {
		boolean isEqual = false;
		if(object == this){
			isEqual = true;
		}else if(object == null || object.getClass() != this.getClass()){
			isEqual = false;
		}

		return isEqual;
	}
}
