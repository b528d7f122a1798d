/*
 * Hands out a BillingClient that the app module binds from an AuthorizationChecker taken from the
 * given provider; get and create both route to provideStore.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.ralsavia.reader.billing.AuthorizationChecker;
import com.ralsavia.reader.billing.BillingClient;

/**
 * Each call passes whatever storeProvider.get() returns to bindStore, which hands it back as
 * BillingClient. Nothing is kept between calls.
 */
public final class PublicationStoreFactory implements Factory {
	private final AppModule module;

	private final Provider<AuthorizationChecker> storeProvider;

	@Override
	public Object get() {
		return provideStore();
	}

	public PublicationStoreFactory(AppModule module, Provider<AuthorizationChecker> storeProvider) {
		// These checks run only with assertions enabled; otherwise a null argument is stored and
		// fails at the first get.
		assert module != null;
		this.module = module;
		assert storeProvider != null;
		this.storeProvider = storeProvider;
	}

	public BillingClient provideStore() {
		BillingClient myStore = module.bindStore(storeProvider.get());
		// A null from the module is refused here, so callers of get never receive null.
		if (myStore == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myStore;
		}
	}

	public static Factory<BillingClient> create(AppModule module, Provider<AuthorizationChecker> storeProvider) {
		return new PublicationStoreFactory(module, storeProvider);
	}
}
