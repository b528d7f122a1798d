/*
 * Sets BillingConnector's analytics field from a provider, asking the provider for a value on each
 * injectMembers call; create is the static factory that wraps a provider.
 */
package com.ralsavia.paperlitsp.controller;

import com.ralsavia.api.client.RalsaviaApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BillingConnector_MembersInjector implements MembersInjector<BillingConnector> {
    private final Provider<RalsaviaApiService> analyticsProvider;

    public BillingConnector_MembersInjector(Provider<RalsaviaApiService> analyticsProvider) {
        // The assert only checks when assertions are enabled; otherwise a null provider surfaces
        // later as a NullPointerException inside injectMembers.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(BillingConnector instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.analytics = this.analyticsProvider.get();
        }
    }

    public static MembersInjector<BillingConnector> create(Provider<RalsaviaApiService> analyticsProvider) {
        return new BillingConnector_MembersInjector(analyticsProvider);
    }

}
