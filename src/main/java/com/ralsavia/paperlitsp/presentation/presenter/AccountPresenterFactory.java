/*
 * Dagger factory that returns a new SocialLoginPresenter on each get() or create(). The presenter
 * is built from a Context, RalsaviaApiService, TaskExecutor and TaskRunner, each read from its
 * provider at call time.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

public final class AccountPresenterFactory implements Factory {
    private final Provider<Context> context;
    private final Provider<RalsaviaApiService> client;
    private final Provider<TaskExecutor> store;
    private final Provider<TaskRunner> settings;

    @Override
    public Object get() {
        return create();
    }

    /**
     * Each assert only runs with assertions enabled; otherwise a null provider is kept and fails
     * when create() calls get() on it.
     */
    public AccountPresenterFactory(Provider<Context> context, Provider<RalsaviaApiService> client, Provider<TaskExecutor> store, Provider<TaskRunner> settings) {
        assert context != null;
        this.context = context;
        assert client != null;
        this.client = client;
        assert store != null;
        this.store = store;
        assert settings != null;
        this.settings = settings;
    }

    public SocialLoginPresenter create() {
        // Arguments go in constructor order: the store provider supplies the TaskExecutor and the
        // settings provider the TaskRunner.
        return new SocialLoginPresenter(this.context.get(), this.client.get(), this.store.get(), this.settings.get());
    }

    /**
     * Static entry point that wraps the four providers in a new factory, typed for
     * SocialLoginPresenter.
     */
    public static Factory<SocialLoginPresenter> newInstance(Provider<Context> context, Provider<RalsaviaApiService> client, Provider<TaskExecutor> store, Provider<TaskRunner> settings) {
        return new AccountPresenterFactory(context, client, store, settings);
    }
}
