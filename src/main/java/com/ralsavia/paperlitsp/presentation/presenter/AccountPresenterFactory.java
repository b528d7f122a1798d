package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.Context;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

/**
 * Produces SocialLoginPresenter instances. Each create() reads all four providers in constructor
 * argument order.
 */
public final class AccountPresenterFactory implements b.a.a_2 {
    private final e.a.a_2<Context> context;
    private final e.a.a_2<RalsaviaApiService> client;
    private final e.a.a_2<TaskExecutor> store;
    private final e.a.a_2<TaskRunner> settings;

    @Override
    public Object b() {
        return create();
    }

    public AccountPresenterFactory(e.a.a_2<Context> context, e.a.a_2<RalsaviaApiService> client, e.a.a_2<TaskExecutor> store, e.a.a_2<TaskRunner> settings) {
        // These null checks only run when assertions are enabled.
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
        return new SocialLoginPresenter(this.context.b(), this.client.b(), this.store.b(), this.settings.b());
    }

    public static b.a.a_2<SocialLoginPresenter> newInstance(e.a.a_2<Context> context, e.a.a_2<RalsaviaApiService> client, e.a.a_2<TaskExecutor> store, e.a.a_2<TaskRunner> settings) {
        return new AccountPresenterFactory(context, client, store, settings);
    }
}
