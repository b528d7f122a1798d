/*
 * Dagger members injector for PPInterstitialAdActivity. Each call first runs the injector for the
 * Activity supertype, then sets the activity's bitmapLoader field from the provider.
 */
package com.ralsavia.reader.activity;

import android.app.Activity;

import com.ralsavia.reader.util.menu.MenuIconLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PPInterstitialAdActivity's icon loader.
 */
public final class InterstitialAdActivityMembersInjector implements MembersInjector<PPInterstitialAdActivity> {
    private final MembersInjector<Activity> supertypeInjector;
    private final Provider<MenuIconLoader> bitmapLoaderProvider;

    public InterstitialAdActivityMembersInjector(MembersInjector<Activity> supertypeInjector, Provider<MenuIconLoader> bitmapLoaderProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert bitmapLoaderProvider != null;
        this.bitmapLoaderProvider = bitmapLoaderProvider;
    }

    @Override
    public void injectMembers(PPInterstitialAdActivity instance) {
        // A null instance fails with NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Activity-level members are filled before the subclass field, so injection follows the
        // class hierarchy from the top down.
        this.supertypeInjector.injectMembers(instance);
        // Provider.get runs on every injection, so the provider's scope decides whether activities
        // share one MenuIconLoader.
        instance.bitmapLoader = this.bitmapLoaderProvider.get();
    }

    public static MembersInjector<PPInterstitialAdActivity> create(MembersInjector<Activity> supertypeInjector, Provider<MenuIconLoader> bitmapLoaderProvider) {
        return new InterstitialAdActivityMembersInjector(supertypeInjector, bitmapLoaderProvider);
    }
}
