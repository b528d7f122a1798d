/*
 * Dagger members injector for ReaderActivity. It first runs the AppCompatActivity injector on the
 * instance, then fills the package-visible appConfig and loadListener fields from their providers.
 * Every injectMembers call asks the providers again, so each provider's scope decides whether
 * instances are shared between activities.
 */
package com.ralsavia.reader.activity;

import android.support.v7.app.AppCompatActivity;

import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.util.LoadListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReaderActivityMembersInjector implements MembersInjector<ReaderActivity> {
    private final MembersInjector<AppCompatActivity> fragmentProvider;
    private final Provider<NavigationTheme> appConfigProvider;
    private final Provider<LoadListener> loadListenerProvider;

    public ReaderActivityMembersInjector(MembersInjector<AppCompatActivity> fragmentProvider, Provider<NavigationTheme> appConfigProvider, Provider<LoadListener> loadListenerProvider) {
        // These null checks run only when JVM assertions are enabled.
        assert fragmentProvider != null;
        this.fragmentProvider = fragmentProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert loadListenerProvider != null;
        this.loadListenerProvider = loadListenerProvider;
    }

    @Override
    public void injectMembers(ReaderActivity readerActivity) {
        if (readerActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected before this class's own fields.
        this.fragmentProvider.injectMembers(readerActivity);
        readerActivity.appConfig = this.appConfigProvider.get();
        readerActivity.loadListener = this.loadListenerProvider.get();
    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static MembersInjector<ReaderActivity> create(MembersInjector<AppCompatActivity> fragmentProvider, Provider<NavigationTheme> appConfigProvider, Provider<LoadListener> loadListenerProvider) {
        return new ReaderActivityMembersInjector(fragmentProvider, appConfigProvider, loadListenerProvider);
    }
}
