package com.ralsavia.reader.activity;

import android.support.v7.app.AppCompatActivity;

import com.ralsavia.reader.config.NavigationTheme;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity's navigation theme.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    private final MembersInjector<AppCompatActivity> supertypeInjector;
    private final Provider<NavigationTheme> themeProvider;

    public BaseActivityMembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<NavigationTheme> themeProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert themeProvider != null;
        this.themeProvider = themeProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.supertypeInjector.injectMembers(instance);
        instance.navigationTheme = this.themeProvider.get();
    }

    public static MembersInjector<BaseActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<NavigationTheme> themeProvider) {
        return new BaseActivityMembersInjector(supertypeInjector, themeProvider);
    }
}
