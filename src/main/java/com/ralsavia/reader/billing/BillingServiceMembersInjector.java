/*
 * Members injector for BillingService. It first injects the Service-level members, then sets the
 * authorizer field from the provider, so each injected service receives whatever instance the
 * provider returns at that moment.
 */
package com.ralsavia.reader.billing;

import android.app.Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillingServiceMembersInjector implements
    MembersInjector<BillingService> {
  private final MembersInjector<Service> serviceInjector;
  private final Provider<BillingClient> authorizerProvider;

  public BillingServiceMembersInjector(
      MembersInjector<Service> serviceInjector,
      Provider<BillingClient> authorizerProvider) {
    // The asserts check only when Java assertions are enabled; otherwise null arguments are stored
    // as given.
    assert serviceInjector != null;
    this.serviceInjector = serviceInjector;
    assert authorizerProvider != null;
    this.authorizerProvider = authorizerProvider;
  }

  @Override
  public void injectMembers(BillingService instance) {
    // A null instance is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    serviceInjector.injectMembers(instance);
    instance.authorizer = authorizerProvider.get();
  }

  public static MembersInjector<BillingService> create(
      MembersInjector<Service> serviceInjector,
      Provider<BillingClient> authorizerProvider) {
    return new BillingServiceMembersInjector(serviceInjector, authorizerProvider);
  }
}
