package com.ralsavia.reader.billing.samsung.vo;

/**
 * The outcome of a Samsung IAP call: error code 0 means success. An error may come with a link to
 * a page that puts it right (ProductLinkOpener, UrlOpener open it).
 */
public class TapListener {

	private int errorCode;
	private String errorString;
	private final String linkUrl;

	public TapListener(int errorCode, String errorString) {
		this(errorCode, errorString, null);
	}

	public TapListener(int errorCode, String errorString, String linkUrl) {
		this.errorCode = errorCode;
		this.errorString = errorString;
		this.linkUrl = linkUrl;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorString() {
		return errorString;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * Records an error found on this side, e.g. a failed binding of the IAP service.
	 */
	public void notifyError(int errorCode, String errorString) {
		this.errorCode = errorCode;
		this.errorString = errorString;
	}
}
