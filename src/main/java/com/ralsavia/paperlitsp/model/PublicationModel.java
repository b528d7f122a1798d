/*
 * Parcelable key and value pair. Both strings travel as one two-element string array, key first,
 * and CREATOR rebuilds the model from that array in the same order.
 */
package com.ralsavia.paperlitsp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PublicationModel implements Parcelable {
	
	private String key;
	private String value;
	
	
	public static final Parcelable.Creator<PublicationModel> CREATOR = new PublicationModelCreator();
	
	
	/**
	 * Reads the array in the order writeToParcel writes it: index 0 is the key, index 1 the value.
	 */
	public PublicationModel(Parcel in) {
		String[] paramsString = new String[2];
		in.readStringArray(paramsString);
		key = paramsString[0];
		value = paramsString[1];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(new String[] {key, value});
	}
	
	
	public PublicationModel(String key, String value) {
		this.key = key;
		this.value = value;
	}



	public String getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}
	
	/**
	 * Equal when it is the same instance, or the same class with matching key and value;
	 * TextUtils.equals treats two nulls as equal.
	 */
	@Override
	public boolean equals(Object object) {
		boolean isEqual = true;

		if (object != this) {
			if (object == null || object.getClass() != this.getClass()) {
				isEqual = false;
			} else {
				PublicationModel tmpModel = (PublicationModel) object;
				if (!TextUtils.equals(key, tmpModel.key)) {
					isEqual = false;
				}
				
				if(!TextUtils.equals(value, tmpModel.value)) {
					isEqual = false;
				}
			}
		}

		return isEqual;
	}

	
}
