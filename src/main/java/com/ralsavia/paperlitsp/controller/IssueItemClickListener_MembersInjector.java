/*
 * Fills an IssueItemClickListener's injected fields. The ContentsClickListener members come first,
 * through the supertype injector, then launcher and items, each asked of its provider on every
 * call. create is the static factory that takes the same three collaborators.
 */
package com.ralsavia.paperlitsp.controller;

import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;
import com.ralsavia.reader.favorites.storage.FavoriteStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IssueItemClickListener_MembersInjector implements MembersInjector<IssueItemClickListener> {
    private final MembersInjector<ContentsClickListener> supertypeInjector;
    private final Provider<ReaderLauncher> launcherProvider;
    private final Provider<FavoriteStore> itemsProvider;

    public IssueItemClickListener_MembersInjector(MembersInjector<ContentsClickListener> supertypeInjector, Provider<ReaderLauncher> launcherProvider, Provider<FavoriteStore> itemsProvider) {
        // These asserts only check when assertions are enabled; otherwise a null collaborator
        // fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert launcherProvider != null;
        this.launcherProvider = launcherProvider;
        assert itemsProvider != null;
        this.itemsProvider = itemsProvider;
    }

    @Override
    public void injectMembers(IssueItemClickListener instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Superclass members are injected before this class's own fields.
            this.supertypeInjector.injectMembers(instance);
            instance.launcher = this.launcherProvider.get();
            instance.items = this.itemsProvider.get();
        }
    }

    public static MembersInjector<IssueItemClickListener> create(MembersInjector<ContentsClickListener> supertypeInjector, Provider<ReaderLauncher> launcherProvider, Provider<FavoriteStore> itemsProvider) {
        return new IssueItemClickListener_MembersInjector(supertypeInjector, launcherProvider, itemsProvider);
    }

}
