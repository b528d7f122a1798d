/*
 * Resolves configuration values to localized text: the configured value, or the default, names a
 * string resource prefixed with "reader_", and that resource's text is returned when it exists.
 */
package com.ralsavia.paperlitsp.model;

import android.content.Context;

import com.ralsavia.reader.config.ConfigResolver;
import com.ralsavia.reader.config.PPConfiguration;

public class LocalizedStringResolver implements ConfigResolver {
	private Context context;


	public LocalizedStringResolver(Context context) {
		this.context = context;
	}
	
	@Override
	public String resolve(PPConfiguration configInfo, String id, String defaultValue) {
		return resolveResourceString(configInfo.getValueWithDefault(id, defaultValue));
	}
	
	private String resolveResourceString(String resourceName) {
		String packageName = context.getPackageName();
		String moduleName = "string";
		
		int resId = context.getResources().getIdentifier("reader_" + resourceName, moduleName, packageName);
		
		// getIdentifier returns 0 when no such resource exists, and then the raw value is
		// returned; for example, "close" looks up reader_close.
		if (resId != 0) {
			return context.getString(resId);
		} else {
			return resourceName;
		}
	}
}
