package com.ralsavia.reader.activity;

import android.support.v7.app.AppCompatActivity;

import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.util.LoadListener;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ReaderActivity's injected fields. This must run before onCreateOptionsMenu or loadIssue,
 * since both use these fields.
 */
public final class ReaderActivityMembersInjector implements MembersInjector<ReaderActivity> {
    private final MembersInjector<AppCompatActivity> fragmentProvider;
    private final Provider<NavigationTheme> configProvider;
    private final Provider<LoadListener> helperProvider;

    public ReaderActivityMembersInjector(MembersInjector<AppCompatActivity> fragmentProvider, Provider<NavigationTheme> configProvider, Provider<LoadListener> helperProvider) {
        // These asserts only run when assertions are enabled; otherwise null providers pass
        // silently.
        assert fragmentProvider != null;
        this.fragmentProvider = fragmentProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public void injectMembers(ReaderActivity readerActivity) {
        if (readerActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected first, then appConfig and loadListener.
        this.fragmentProvider.injectMembers(readerActivity);
        readerActivity.appConfig = this.configProvider.get();
        readerActivity.loadListener = this.helperProvider.get();
    }

    public static MembersInjector<ReaderActivity> create(MembersInjector<AppCompatActivity> fragmentProvider, Provider<NavigationTheme> configProvider, Provider<LoadListener> helperProvider) {
        return new ReaderActivityMembersInjector(fragmentProvider, configProvider, helperProvider);
    }
}
