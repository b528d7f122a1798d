package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.Context;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

/**
 * Builds a new LoginPresenter on every create(). Providers are read in constructor argument order.
 */
public final class LoginPresenterFactory implements b.a.a_2 {
    private final e.a.a_2<Context> context;
    private final e.a.a_2<RalsaviaApiService> client;
    private final e.a.a_2<TaskExecutor> executor;
    private final e.a.a_2<TaskRunner> store;

    @Override
    public Object b() {
        return create();
    }

    public LoginPresenterFactory(e.a.a_2<Context> context, e.a.a_2<RalsaviaApiService> client, e.a.a_2<TaskExecutor> executor, e.a.a_2<TaskRunner> store) {
        // These null checks only run when assertions are enabled.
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
        return new LoginPresenter(this.context.b(), this.client.b(), this.executor.b(), this.store.b());
    }

    public static b.a.a_2<LoginPresenter> newInstance(e.a.a_2<Context> context, e.a.a_2<RalsaviaApiService> client, e.a.a_2<TaskExecutor> executor, e.a.a_2<TaskRunner> store) {
        return new LoginPresenterFactory(context, client, executor, store);
    }
}
