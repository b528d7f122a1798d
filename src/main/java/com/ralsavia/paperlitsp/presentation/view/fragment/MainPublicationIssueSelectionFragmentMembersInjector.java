package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.presenter.StorePresenter;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of MainPublicationIssueSelectionFragment.
 */
public final class MainPublicationIssueSelectionFragmentMembersInjector
        implements MembersInjector<MainPublicationIssueSelectionFragment> {
    private final MembersInjector<TabbedFragment> supertypeInjector;
    private final Provider<StorePresenter> presenterProvider;
    private final Provider<ThemeManager> userProvider;
    /**
     * The provider names do not match their fields. userProvider feeds issueStore and
     * navigatorProvider feeds viewFactory.
     */
    private final Provider<ButtonStyleHelper> navigatorProvider;

    public MainPublicationIssueSelectionFragmentMembersInjector(
            MembersInjector<TabbedFragment> supertypeInjector,
            Provider<StorePresenter> presenterProvider,
            Provider<ThemeManager> userProvider,
            Provider<ButtonStyleHelper> navigatorProvider) {
        // These asserts run only when assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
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
        instance.presenter = presenterProvider.get();
        instance.issueStore = userProvider.get();
        instance.viewFactory = navigatorProvider.get();
    }

    /**
     * Static factory that is equivalent to the constructor.
     */
    public static MembersInjector<MainPublicationIssueSelectionFragment> create(
            MembersInjector<TabbedFragment> supertypeInjector,
            Provider<StorePresenter> presenterProvider,
            Provider<ThemeManager> userProvider,
            Provider<ButtonStyleHelper> navigatorProvider) {
        return new MainPublicationIssueSelectionFragmentMembersInjector(
                supertypeInjector, presenterProvider, userProvider, navigatorProvider);
    }
}
