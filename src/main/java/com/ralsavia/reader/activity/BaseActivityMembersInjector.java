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
    private final Provider<NavigationTheme> navigationThemeProvider;

    public BaseActivityMembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<NavigationTheme> navigationThemeProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert navigationThemeProvider != null;
        this.navigationThemeProvider = navigationThemeProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.supertypeInjector.injectMembers(instance);
        instance.navigationTheme = this.navigationThemeProvider.get();
    }

    public static MembersInjector<BaseActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<NavigationTheme> navigationThemeProvider) {
        return new BaseActivityMembersInjector(supertypeInjector, navigationThemeProvider);
    }
}
