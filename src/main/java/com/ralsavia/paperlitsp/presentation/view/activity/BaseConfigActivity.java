/*
 * Lets subclasses react, through two abstract callbacks, when the app configuration becomes ready
 * or changes, and reports resume and pause to analytics. After injection in onCreate, onPostCreate
 * either calls onConfigurationLoaded at once when the configuration is already initialized, or
 * waits for a loaded local broadcast. Update and error broadcasts are heard only between onResume
 * and onPause. The three receivers hold this activity and call back into its configuration field
 * and callbacks. Small helpers each wrap one fragment transaction.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.reader.analytics.AnalyticsManager;

/**
 * Super class for Activities that need to react when the configuration has been loaded
 */
public abstract class BaseConfigActivity extends AppCompatActivity {

    /**
     * Shared with the loaded and updated receivers, which mark it initialized before calling back.
     */
    AppConfiguration configuration;

    AnalyticsManager analyticsTracker;

    private BroadcastReceiver configErrorReceiver = new ConfigErrorReceiver(this);
    private BroadcastReceiver configLoadedReceiver = new ConfigLoadedReceiver(this);
    private BroadcastReceiver configUpdatedReceiver = new ConfigUpdatedReceiver(this);

    /**
     * Gets null when the configuration was already initialized at onPostCreate, and otherwise the
     * loaded broadcast's extras.
     */
    protected abstract void onConfigurationLoaded(Bundle bundle);

    protected abstract void onConfigurationUpdated(Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before onPostCreate and onResume use configuration and analyticsTracker.
        Injector.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Without this check, an activity created after the loaded broadcast was sent would wait
        // for that broadcast forever.
        if (configuration.isInitialized()) {
            onConfigurationLoaded(null);
        } else {
            IntentFilter configLoadedFilter = new IntentFilter("SPApplication.configurationLoaded");
            broadcastManager.registerReceiver(configLoadedReceiver, configLoadedFilter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter configUpdatedFilter = new IntentFilter("SPApplication.configurationUpdated");
        broadcastManager.registerReceiver(configUpdatedReceiver, configUpdatedFilter);
        IntentFilter configErrorFilter = new IntentFilter("SPApplication.configurationError");
        broadcastManager.registerReceiver(configErrorReceiver, configErrorFilter);
        analyticsTracker.trackActivityCreated(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.unregisterReceiver(configUpdatedReceiver);
        broadcastManager.unregisterReceiver(configErrorReceiver);
        analyticsTracker.trackActivityPaused(this);
    }

    @Override
    protected void onDestroy() {
        // The loaded receiver removes itself only when it fires, so it is removed here in case no
        // loaded broadcast ever came.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configLoadedReceiver);
        super.onDestroy();
    }

    /**
     * commit() only schedules the transaction. Each of these helpers must run before the
     * activity's state is saved, or commit() throws IllegalStateException.
     */
    protected void addFragment(int containerId, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment, tag);
        fragmentTransaction.commit();
    }

    protected Fragment findFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Replace removes the fragments already in the container before adding this one under the tag.
     */
    protected void replaceFragment(int containerId, Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment, tag);
        fragmentTransaction.commit();
    }

    protected void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment).commit();
    }

    protected void hideFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment).commit();
    }
}
