package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.reader.fragment.SidePanel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of IssueDetailsFragment.
 */
public final class IssueDetailsFragmentMembersInjector
        implements MembersInjector<IssueDetailsFragment> {
    private final MembersInjector<TemplatedFragment> supertypeInjector;
    /**
     * The provider names do not match the fields they feed. userProvider supplies themeManager,
     * accountProvider issueManager, dataProvider styleHelper, analyticsProvider broadcastManager
     * and editionProvider tocLauncher.
     */
    private final Provider<ThemeManager> userProvider;
    private final Provider<SocialSessionListener> accountProvider;
    private final Provider<ButtonStyleHelper> dataProvider;
    private final Provider<android.support.v4.content.LocalBroadcastManager> analyticsProvider;
    private final Provider<SidePanel> editionProvider;

    public IssueDetailsFragmentMembersInjector(
            MembersInjector<TemplatedFragment> supertypeInjector, Provider<ThemeManager> userProvider,
            Provider<SocialSessionListener> accountProvider, Provider<ButtonStyleHelper> dataProvider,
            Provider<android.support.v4.content.LocalBroadcastManager> analyticsProvider, Provider<SidePanel> editionProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider surfaces
        // later, at injection time.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert editionProvider != null;
        this.editionProvider = editionProvider;
    }

    /**
     * The supertype injector runs first, so TemplatedFragment's fields are set before this class's
     * own. Each field takes one get() from its provider, and the provider decides whether that
     * object is shared or new.
     */
    @Override
    public void injectMembers(IssueDetailsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        instance.themeManager = userProvider.get();
        instance.issueManager = accountProvider.get();
        instance.styleHelper = dataProvider.get();
        instance.broadcastManager = analyticsProvider.get();
        instance.tocLauncher = editionProvider.get();
    }

    /**
     * Static factory that is equivalent to the constructor.
     */
    public static MembersInjector<IssueDetailsFragment> create(
            MembersInjector<TemplatedFragment> supertypeInjector, Provider<ThemeManager> userProvider,
            Provider<SocialSessionListener> accountProvider, Provider<ButtonStyleHelper> dataProvider,
            Provider<android.support.v4.content.LocalBroadcastManager> analyticsProvider, Provider<SidePanel> editionProvider) {
        return new IssueDetailsFragmentMembersInjector(supertypeInjector, userProvider, accountProvider,
                dataProvider, analyticsProvider, editionProvider);
    }
}
