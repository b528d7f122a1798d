/*
 * Dagger factory that builds a new LoginPresenter on each get() or create(), reading the Context,
 * RalsaviaApiService, TaskExecutor and TaskRunner from their providers at call time.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

public final class LoginPresenterFactory implements Factory {
    private final Provider<Context> context;
    private final Provider<RalsaviaApiService> client;
    private final Provider<TaskExecutor> executor;
    private final Provider<TaskRunner> store;

    @Override
    public Object get() {
        return create();
    }

    public LoginPresenterFactory(Provider<Context> context, Provider<RalsaviaApiService> client, Provider<TaskExecutor> executor, Provider<TaskRunner> store) {
        // Asserts are checked only when assertions are enabled; otherwise a null provider is
        // stored and surfaces at create().
        assert context != null;
        this.context = context;
        assert client != null;
        this.client = client;
        assert executor != null;
        this.executor = executor;
        assert store != null;
        this.store = store;
    }

    public LoginPresenter create() {
        // Provider values are read in constructor order, so each presenter gets the values current
        // at creation.
        return new LoginPresenter(this.context.get(), this.client.get(), this.executor.get(), this.store.get());
    }

    /**
     * Static entry point that wraps the four providers in a new factory.
     */
    public static Factory<LoginPresenter> newInstance(Provider<Context> context, Provider<RalsaviaApiService> client, Provider<TaskExecutor> executor, Provider<TaskRunner> store) {
        return new LoginPresenterFactory(context, client, executor, store);
    }
}
