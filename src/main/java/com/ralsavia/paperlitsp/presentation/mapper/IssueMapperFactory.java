package com.ralsavia.paperlitsp.presentation.mapper;

import com.ralsavia.data.model.AppConfiguration;

/**
 * Builds a new IssueMapper on every create(), reading the configuration from the provider each
 * time.
 */
public final class IssueMapperFactory implements b.a.a_2 {
    private final e.a.a_2<AppConfiguration> provider;

    @Override
    public Object b() {
        return create();
    }

    public IssueMapperFactory(e.a.a_2<AppConfiguration> provider) {
        // This null check only runs when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public IssueMapper create() {
        return new IssueMapper(this.provider.b());
    }

    public static b.a.a_2<IssueMapper> newInstance(e.a.a_2<AppConfiguration> provider) {
        return new IssueMapperFactory(provider);
    }
}
