/*
 * Supplies the app's own package name, read from its package info through the stored context, as
 * the analytics tracking ID.
 */
package com.ralsavia.reader.analytics;

import android.content.Context;

import com.ralsavia.reader.util.PPUtilities;

public class ContextPackageNameProvider implements AnalyticsSettings {

	private final Context context;
	
	public ContextPackageNameProvider(Context _context) {
		context = _context;
	}
	
	@Override
	public String getTrackingId() {
		return PPUtilities.getAppPackageInfo(context).packageName;
	}	

}
