package com.ralsavia.reader.util.menu;

import com.ralsavia.reader.config.ConfigResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets configResolver on a FolioMenuBuilder. This has to happen before buildMenu, which calls it
 * directly.
 */
public final class MenuProviderInjector implements MembersInjector<FolioMenuBuilder> {
    private final Provider<ConfigResolver> provider;

    public MenuProviderInjector(Provider<ConfigResolver> provider) {
        // This check runs only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public void injectMembers(FolioMenuBuilder builder) {
        // A null builder fails at once instead of being skipped.
        if(builder == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            builder.configResolver = this.provider.get();
        }
    }

    public static MembersInjector<FolioMenuBuilder> create(Provider<ConfigResolver> provider) {
        return new MenuProviderInjector(provider);
    }
}
