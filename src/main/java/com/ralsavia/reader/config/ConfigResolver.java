package com.ralsavia.reader.config;

/**
 * Abstraction over how one key is read from a PPConfiguration.
 */
public interface ConfigResolver {
	String resolve(PPConfiguration config, String key, String defaultValue);
}
