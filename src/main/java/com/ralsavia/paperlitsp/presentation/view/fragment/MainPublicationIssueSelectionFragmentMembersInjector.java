/*
 * Dagger members injector for the main publication issue selection fragment. It keeps the
 * TabbedFragment supertype injector and three providers passed in at construction. Each injection
 * runs the supertype injector first and then fills presenter, issueStore and viewFactory with one
 * get call each. Following the provider types, issueStore receives a ThemeManager and viewFactory
 * receives a ButtonStyleHelper.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.presenter.StorePresenter;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPublicationIssueSelectionFragmentMembersInjector
        implements MembersInjector<MainPublicationIssueSelectionFragment> {
    private final MembersInjector<TabbedFragment> supertypeInjector;
    private final Provider<StorePresenter> presenterProvider;
    private final Provider<ThemeManager> issueStoreProvider;
    private final Provider<ButtonStyleHelper> viewFactoryProvider;

    public MainPublicationIssueSelectionFragmentMembersInjector(
            MembersInjector<TabbedFragment> supertypeInjector,
            Provider<StorePresenter> presenterProvider,
            Provider<ThemeManager> issueStoreProvider,
            Provider<ButtonStyleHelper> viewFactoryProvider) {
        // These null checks run only when Java assertions are enabled. Otherwise a null argument
        // is stored and fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert issueStoreProvider != null;
        this.issueStoreProvider = issueStoreProvider;
        assert viewFactoryProvider != null;
        this.viewFactoryProvider = viewFactoryProvider;
    }

    /**
     * The TabbedFragment fields are injected before this class's own. A null instance throws at
     * once.
     */
    @Override
    public void injectMembers(MainPublicationIssueSelectionFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Fields are assigned in provider order. If a provider throws, the later fields stay unset
        // while the superclass fields are already filled.
        instance.presenter = presenterProvider.get();
        instance.issueStore = issueStoreProvider.get();
        instance.viewFactory = viewFactoryProvider.get();
    }

    /**
     * Static factory that calls the constructor with the same arguments in the same order.
     */
    public static MembersInjector<MainPublicationIssueSelectionFragment> create(
            MembersInjector<TabbedFragment> supertypeInjector,
            Provider<StorePresenter> presenterProvider,
            Provider<ThemeManager> issueStoreProvider,
            Provider<ButtonStyleHelper> viewFactoryProvider) {
        return new MainPublicationIssueSelectionFragmentMembersInjector(
                supertypeInjector, presenterProvider, issueStoreProvider, viewFactoryProvider);
    }
}
