/*
 * Dagger members injector that sets AnalyticsTracker.repository from a provider, fetching a value
 * from it on each injectMembers call; create is a static factory for the same constructor.
 */
package com.ralsavia.reader.analytics.tracker;

import com.ralsavia.reader.analytics.AnalyticsSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AnalyticsTrackerInjector implements MembersInjector<AnalyticsTracker>
{
    private final Provider<AnalyticsSettings> repositoryProvider;
    
    public AnalyticsTrackerInjector(final Provider<AnalyticsSettings> repositoryProvider) {
        // The assert is checked only when assertions are enabled; otherwise a null provider fails
        // later, at get, during injection.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }
    
    @Override
    public void injectMembers(final AnalyticsTracker repository) {
        if (repository == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        repository.repository = this.repositoryProvider.get();
    }
    
    public static MembersInjector<AnalyticsTracker> create(final Provider<AnalyticsSettings> provider) {
        return new AnalyticsTrackerInjector(provider);
    }
}
