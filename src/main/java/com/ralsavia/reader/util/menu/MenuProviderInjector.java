/*
 * Dagger members injector that sets FolioMenuBuilder's package-private configResolver. Each
 * injectMembers call asks the provider again, so whether builders share one resolver depends on
 * the provider.
 */
package com.ralsavia.reader.util.menu;

import com.ralsavia.reader.config.ConfigResolver;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuProviderInjector implements MembersInjector<FolioMenuBuilder> {
    private final Provider<ConfigResolver> configResolverProvider;

    public MenuProviderInjector(Provider<ConfigResolver> configResolverProvider) {
        assert configResolverProvider != null;
        this.configResolverProvider = configResolverProvider;
    }

    @Override
    public void injectMembers(FolioMenuBuilder builder) {
        if(builder == null) {
            // A null target is rejected before the provider is consulted.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            builder.configResolver = this.configResolverProvider.get();
        }
    }

    /**
     * Static factory returning a new injector around the given provider.
     */
    public static MembersInjector<FolioMenuBuilder> create(Provider<ConfigResolver> configResolverProvider) {
        return new MenuProviderInjector(configResolverProvider);
    }
}
