package com.ralsavia.reader.rcs;

/**
 * Told the RCS app id once it has been resolved.
 */
public interface AppIdCallback {

	void onAppIdResolved(String appId);
}
