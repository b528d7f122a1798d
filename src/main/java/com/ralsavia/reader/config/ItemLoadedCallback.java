/*
 * One-method callback that is handed a loaded PPConfiguration.
 */
package com.ralsavia.reader.config;

public interface ItemLoadedCallback 
{
	void onLoaded( PPConfiguration item );
}
