package com.ralsavia.reader.config;

/**
 * Abstraction over how one key is read from a Configuration2.
 */
public interface ConfigResolver {
	String resolve(Configuration2 config, String key, String defaultValue);
}
