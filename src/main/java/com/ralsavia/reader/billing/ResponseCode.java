package com.ralsavia.reader.billing;

/** A possible response code from an In-app Billing request. */
public enum ResponseCode {

	/** The request was successful. */
	RESULT_OK,

	/** The user canceled. */
	RESULT_USER_CANCELED,

	/** The In-app Billing service is unavailable. */
	RESULT_BILLING_UNAVAILABLE,

	/** The requested product is not available for purchase. */
	RESULT_ITEM_UNAVAILABLE,

	/** The requested purchase is invalid. */
	RESULT_DEVELOPER_ERROR,

	/**
	 * This indicates that an unexpected error occurred during the request.
	 */
	RESULT_ERROR,

	/** The user already owns this item. */
	RESULT_ITEM_ALREADY_OWNED,

	/** The user does not own this item. */
	RESULT_ITEM_NOT_OWNED;

	// We will be conservative, and assume total failure if we get a response
	// code we aren't expecting.
	public static ResponseCode fromOrdinal(int i) {
		// Maps a raw ordinal to a constant, so order matters; out-of-range values such as -1 or 8
		// become RESULT_ERROR.
		ResponseCode[] values = values();
		return (i < 0 || i >= values.length) ? RESULT_ERROR : values[i];
	}

}
