package com.ralsavia.reader.billing.samsung.vo;

/**
 * The outcome of a Samsung IAP call: error code 0 means success.
 */
public class TapListener {

	private final int errorCode;
	private final String errorString;

	public TapListener(int errorCode, String errorString) {
		this.errorCode = errorCode;
		this.errorString = errorString;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorString() {
		return errorString;
	}
}
