/*
 * Enum singleton factory whose get and create return a new FeedLoader on each call.
 */
package com.ralsavia.reader.cache;

import dagger.internal.Factory;

public enum FeedLoaderProvider implements Factory
{
	INSTANCE;
	
	@Override
	public Object get() {
		return create();
	}
	
	public FeedLoader create()
	{
		return new FeedLoader();
	}
	
    public static Factory<FeedLoader> provider()
    {
    	return INSTANCE;
    }
}
