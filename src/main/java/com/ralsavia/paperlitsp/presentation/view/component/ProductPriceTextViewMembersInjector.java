/*
 * Injects a ProductPriceTextView: after the TextView injector runs, injectBilling gets a
 * LocalBroadcastManager and paymentRepository a CachedDataSource. Each value is taken from its
 * provider on every injectMembers call, and create is a static shortcut for the constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ralsavia.paperlitsp.cache.CachedDataSource;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that fills the TextView fields first, then injectBilling and
 * paymentRepository.
 */
public final class ProductPriceTextViewMembersInjector implements MembersInjector<ProductPriceTextView> {
  private final MembersInjector<TextView> superInjector;
  private final Provider<LocalBroadcastManager> injectBillingProvider;
  private final Provider<CachedDataSource> paymentRepositoryProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider fails later, in
   * injectMembers.
   */
  public ProductPriceTextViewMembersInjector(MembersInjector<TextView> superInjector, Provider<LocalBroadcastManager> injectBillingProvider, Provider<CachedDataSource> paymentRepositoryProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert injectBillingProvider != null;
    this.injectBillingProvider = injectBillingProvider;
    assert paymentRepositoryProvider != null;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public void injectMembers(ProductPriceTextView instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // These fields are set only after superInjector returns, so if it throws, neither of them is
    // set.
    instance.injectBilling = injectBillingProvider.get();
    instance.paymentRepository = paymentRepositoryProvider.get();
  }

  public static MembersInjector<ProductPriceTextView> create(MembersInjector<TextView> superInjector, Provider<LocalBroadcastManager> injectBillingProvider, Provider<CachedDataSource> paymentRepositoryProvider) {
    return new ProductPriceTextViewMembersInjector(superInjector, injectBillingProvider, paymentRepositoryProvider);
  }
}
