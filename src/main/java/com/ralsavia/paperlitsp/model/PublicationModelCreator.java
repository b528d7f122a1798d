/*
 * Parcelable creator for PublicationModel: createFromParcel delegates to the Parcel constructor,
 * and newArray to createModelArray, which returns an array of nulls of the requested size.
 */
package com.ralsavia.paperlitsp.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicationModelCreator implements Parcelable.Creator<PublicationModel> {

	@Override
	public PublicationModel createFromParcel(Parcel in) {
		return createModel(in);
	}

	@Override
	public PublicationModel[] newArray(int size) {
		return createModelArray(size);
	}

	
	public PublicationModel createModel(Parcel in) {
		return new PublicationModel(in);
	}
	
	public PublicationModel[] createModelArray(int size) {
		return new PublicationModel[size];
	}
}
