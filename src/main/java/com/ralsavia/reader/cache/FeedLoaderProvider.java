package com.ralsavia.reader.cache;

public enum FeedLoaderProvider implements b.a.a_2
{
	INSTANCE;
	
	/**
	 * Every call creates a new FeedLoader. Only the provider itself is a single instance.
	 */
	@Override
	public Object b() {
		return create();
	}
	
	public FeedLoader create()
	{
		return new FeedLoader();
	}
	
    public static b.a.a_2<FeedLoader> provider()
    {
    	return INSTANCE;
    }
}
