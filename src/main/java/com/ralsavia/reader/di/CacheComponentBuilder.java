/*
 * Collects the CacheModule that CacheComponentImpl reads, rejecting a null module when it is set
 * and a missing one at build time.
 */
package com.ralsavia.reader.di;

public final class CacheComponentBuilder {

    CacheModule cacheModule;

    CacheComponentBuilder() {
    }

    public CacheComponentBuilder setCacheModule(CacheModule cacheModule_) {
        if (cacheModule_ == null)
            throw new NullPointerException("cacheModule");
        this.cacheModule = cacheModule_;
        return this;
    }

    /**
     * The builder itself is passed to CacheComponentImpl, which reads cacheModule once while it is
     * constructed, so later setter calls do not change a component already built.
     */
    public CacheComponent build() {
        if (cacheModule == null)
            throw new IllegalStateException("cacheModule must be set");
        return new CacheComponentImpl(this);
    }
}
