/*
 * Dagger factory that builds a new IssueMapper on each get() or create(), taking the
 * AppConfiguration from its provider at call time.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.ralsavia.data.model.AppConfiguration;

public final class IssueMapperFactory implements Factory {
    private final Provider<AppConfiguration> provider;

    @Override
    public Object get() {
        return create();
    }

    public IssueMapperFactory(Provider<AppConfiguration> provider) {
        // Only enforced with assertions enabled; a null provider otherwise fails later in
        // create().
        assert provider != null;
        this.provider = provider;
    }

    public IssueMapper create() {
        return new IssueMapper(this.provider.get());
    }

    public static Factory<IssueMapper> newInstance(Provider<AppConfiguration> provider) {
        return new IssueMapperFactory(provider);
    }
}
