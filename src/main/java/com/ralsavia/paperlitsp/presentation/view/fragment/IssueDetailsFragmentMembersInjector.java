/*
 * Dagger members injector that fills the issue details fragment's injected fields. It first runs
 * the injector for the TemplatedFragment superclass, then takes one object from each of five
 * providers and assigns it to the matching field. The providers are fixed at construction, and
 * every injectMembers call asks each of them again. Whether two fragments share an object
 * therefore depends on how each provider is scoped, not on this class.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.reader.fragment.SidePanel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssueDetailsFragmentMembersInjector
        implements MembersInjector<IssueDetailsFragment> {
    /**
     * Fills the fields declared on TemplatedFragment. It runs before this class's own assignments,
     * so superclass fields are set first.
     */
    private final MembersInjector<TemplatedFragment> supertypeInjector;
    private final Provider<ThemeManager> themeManagerProvider;
    private final Provider<SocialSessionListener> issueManagerProvider;
    private final Provider<ButtonStyleHelper> styleHelperProvider;
    private final Provider<android.support.v4.content.LocalBroadcastManager> broadcastManagerProvider;
    private final Provider<SidePanel> tocLauncherProvider;

    public IssueDetailsFragmentMembersInjector(
            MembersInjector<TemplatedFragment> supertypeInjector, Provider<ThemeManager> themeManagerProvider,
            Provider<SocialSessionListener> issueManagerProvider, Provider<ButtonStyleHelper> styleHelperProvider,
            Provider<android.support.v4.content.LocalBroadcastManager> broadcastManagerProvider, Provider<SidePanel> tocLauncherProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails only when injectMembers calls it.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert themeManagerProvider != null;
        this.themeManagerProvider = themeManagerProvider;
        assert issueManagerProvider != null;
        this.issueManagerProvider = issueManagerProvider;
        assert styleHelperProvider != null;
        this.styleHelperProvider = styleHelperProvider;
        assert broadcastManagerProvider != null;
        this.broadcastManagerProvider = broadcastManagerProvider;
        assert tocLauncherProvider != null;
        this.tocLauncherProvider = tocLauncherProvider;
    }

    @Override
    public void injectMembers(IssueDetailsFragment instance) {
        // A null fragment is rejected before the supertype injector or any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // If one of these get calls throws, the fields after it stay unset, while the superclass
        // fields are already filled.
        instance.themeManager = themeManagerProvider.get();
        instance.issueManager = issueManagerProvider.get();
        instance.styleHelper = styleHelperProvider.get();
        instance.broadcastManager = broadcastManagerProvider.get();
        instance.tocLauncher = tocLauncherProvider.get();
    }

    /**
     * Static factory that calls the constructor with the same arguments in the same order.
     */
    public static MembersInjector<IssueDetailsFragment> create(
            MembersInjector<TemplatedFragment> supertypeInjector, Provider<ThemeManager> themeManagerProvider,
            Provider<SocialSessionListener> issueManagerProvider, Provider<ButtonStyleHelper> styleHelperProvider,
            Provider<android.support.v4.content.LocalBroadcastManager> broadcastManagerProvider, Provider<SidePanel> tocLauncherProvider) {
        return new IssueDetailsFragmentMembersInjector(supertypeInjector, themeManagerProvider, issueManagerProvider,
                styleHelperProvider, broadcastManagerProvider, tocLauncherProvider);
    }
}
