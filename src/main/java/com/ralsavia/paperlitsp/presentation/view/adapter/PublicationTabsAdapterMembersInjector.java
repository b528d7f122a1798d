/*
 * Dagger members injector for PublicationTabsAdapter: injectMembers first runs the
 * FragmentPagerAdapter supertype injector and then sets presenter from its provider. create is the
 * static factory that builds it from these two dependencies.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.support.v4.app.FragmentPagerAdapter;

import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PublicationTabsAdapterMembersInjector implements MembersInjector<PublicationTabsAdapter> {
	private final MembersInjector<FragmentPagerAdapter> supertypeInjector;
	private final Provider<ButtonStyleHelper> presenterProvider;

	public PublicationTabsAdapterMembersInjector(MembersInjector<FragmentPagerAdapter> supertypeInjector, Provider<ButtonStyleHelper> presenterProvider) {
		// Java asserts run only when assertions are enabled, so without them a null argument is
		// stored without any check.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(PublicationTabsAdapter instance) {
		// This null check runs even with assertions disabled, so a null instance always throws.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// Whether the provider hands back a fresh or a shared ButtonStyleHelper depends on how
		// that binding is scoped.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<PublicationTabsAdapter> create(MembersInjector<FragmentPagerAdapter> supertypeInjector, Provider<ButtonStyleHelper> presenterProvider) {
		return new PublicationTabsAdapterMembersInjector(supertypeInjector, presenterProvider);
	}
}
