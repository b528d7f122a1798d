package com.ralsavia.reader.billing.samsung;

/**
 * SamsungIapHelperWrapper starts the IapManager only after this fires.
 */
public interface BindListener {
	/*
	 * Binding result handler.
	 * 
	 * @param iBindRes Bind result code, 0 on success.
	 */
	void onBindResult(int iBindRes);
}
