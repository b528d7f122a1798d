/*
 * Resolves a key by delegating to the configuration's own default-aware lookup.
 */
package com.ralsavia.reader.config;

public class DefaultConfigResolver implements ConfigResolver {
	@Override
	public String resolve(PPConfiguration config, String key, String defaultValue) {
		return config.getValueWithDefault(key, defaultValue);
	}
}
