package com.ralsavia.reader.activity;

import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.util.LoadListener;

/**
 * Fills ReaderActivity's injected fields. This must run before onCreateOptionsMenu or loadIssue,
 * since both use these fields.
 */
public final class ReaderActivityMembersInjector implements b.a_2<ReaderActivity> {
    private final b.a_2<android.support.v7.a.ag> fragmentProvider;
    private final e.a.a_2<NavigationTheme> configProvider;
    private final e.a.a_2<LoadListener> helperProvider;

    public ReaderActivityMembersInjector(b.a_2<android.support.v7.a.ag> fragmentProvider, e.a.a_2<NavigationTheme> configProvider, e.a.a_2<LoadListener> helperProvider) {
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
    public void a(ReaderActivity readerActivity) {
        if (readerActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected first, then appConfig and loadListener.
        this.fragmentProvider.a(readerActivity);
        readerActivity.appConfig = this.configProvider.b();
        readerActivity.loadListener = this.helperProvider.b();
    }

    public static b.a_2<ReaderActivity> create(b.a_2<android.support.v7.a.ag> fragmentProvider, e.a.a_2<NavigationTheme> configProvider, e.a.a_2<LoadListener> helperProvider) {
        return new ReaderActivityMembersInjector(fragmentProvider, configProvider, helperProvider);
    }
}
