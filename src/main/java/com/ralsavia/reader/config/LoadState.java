/*
 * Four load states: needs loading, loading, loaded and error.
 */
package com.ralsavia.reader.config;

public enum LoadState {
	NEEDSLOADING,
	LOADING,
	LOADED,
	ERROR;
}
