/*
 * Dagger factory that builds a new AppAccountReceiverController on each get() or create(), from a
 * Context, ConnectionProvider and TaskRunner read from their providers at call time.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.reader.concurrent.TaskRunner;

public final class AppAccountReceiverControllerFactory implements Factory {
    private final Provider<Context> context;
    private final Provider<ConnectionProvider> accountProvider;
    private final Provider<TaskRunner> store;

    @Override
    public Object get() {
        return create();
    }

    public AppAccountReceiverControllerFactory(Provider<Context> context, Provider<ConnectionProvider> accountProvider, Provider<TaskRunner> store) {
        // These asserts run only when assertions are enabled; without them a null provider fails
        // at create().
        assert context != null;
        this.context = context;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert store != null;
        this.store = store;
    }

    public AppAccountReceiverController create() {
        return new AppAccountReceiverController(this.context.get(), this.accountProvider.get(), this.store.get());
    }

    /**
     * Static entry point that wraps the three providers in a new factory.
     */
    public static Factory<AppAccountReceiverController> newInstance(Provider<Context> context, Provider<ConnectionProvider> accountProvider, Provider<TaskRunner> store) {
        return new AppAccountReceiverControllerFactory(context, accountProvider, store);
    }
}
