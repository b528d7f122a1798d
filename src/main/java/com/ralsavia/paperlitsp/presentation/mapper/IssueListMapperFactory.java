/*
 * Dagger factory that builds a new IssueListMapper on each get() or create(), reading the
 * AppConfiguration from its provider at that moment.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.ralsavia.data.model.AppConfiguration;

public final class IssueListMapperFactory implements Factory {
    private final Provider<AppConfiguration> provider;

    @Override
    public Object get() {
        return create();
    }

    public IssueListMapperFactory(Provider<AppConfiguration> provider) {
        // The assert only runs when assertions are enabled; otherwise a null provider is stored
        // and fails at create().
        assert provider != null;
        this.provider = provider;
    }

    public IssueListMapper create() {
        return new IssueListMapper(this.provider.get());
    }

    public static Factory<IssueListMapper> newInstance(Provider<AppConfiguration> provider) {
        return new IssueListMapperFactory(provider);
    }
}
