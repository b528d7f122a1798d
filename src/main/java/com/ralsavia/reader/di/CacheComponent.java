/*
 * Declares the one accessor through which callers obtain a PageCache from a built cache component.
 */
package com.ralsavia.reader.di;

import com.ralsavia.reader.util.cache.PageCache;

public interface CacheComponent {
    PageCache getCache();
}
