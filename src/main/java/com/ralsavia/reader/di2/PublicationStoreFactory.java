package com.ralsavia.reader.di2;

import com.ralsavia.reader.billing.AuthorizationChecker;
import com.ralsavia.reader.billing.BillingClient;

/**
 * Each call passes whatever storeProvider.b() returns to bindStore, which hands it back as
 * BillingClient. Nothing is kept between calls.
 */
public final class PublicationStoreFactory implements b.a.a_2 {
	private final AppModule module;

	private final e.a.a_2<AuthorizationChecker> storeProvider;

	@Override
	public Object b() {
		return provideStore();
	}

	public PublicationStoreFactory(AppModule module, e.a.a_2<AuthorizationChecker> storeProvider) {
		assert module != null;
		this.module = module;
		assert storeProvider != null;
		this.storeProvider = storeProvider;
	}

	public BillingClient provideStore() {
		BillingClient myStore = module.bindStore(storeProvider.b());
		if (myStore == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myStore;
		}
	}

	public static b.a.a_2<BillingClient> create(AppModule module, e.a.a_2<AuthorizationChecker> storeProvider) {
		return new PublicationStoreFactory(module, storeProvider);
	}
}
