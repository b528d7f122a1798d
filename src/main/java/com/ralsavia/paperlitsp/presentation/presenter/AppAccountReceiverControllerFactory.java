package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.Context;

import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.reader.concurrent.TaskRunner;

/**
 * Builds a new AppAccountReceiverController on every create(), reading all three providers each
 * time.
 */
public final class AppAccountReceiverControllerFactory implements b.a.a_2 {
    private final e.a.a_2<Context> context;
    private final e.a.a_2<ConnectionProvider> accountProvider;
    private final e.a.a_2<TaskRunner> store;

    @Override
    public Object b() {
        return create();
    }

    public AppAccountReceiverControllerFactory(e.a.a_2<Context> context, e.a.a_2<ConnectionProvider> accountProvider, e.a.a_2<TaskRunner> store) {
        // These null checks only run when assertions are enabled.
        assert context != null;
        this.context = context;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert store != null;
        this.store = store;
    }

    public AppAccountReceiverController create() {
        return new AppAccountReceiverController(this.context.b(), this.accountProvider.b(), this.store.b());
    }

    public static b.a.a_2<AppAccountReceiverController> newInstance(e.a.a_2<Context> context, e.a.a_2<ConnectionProvider> accountProvider, e.a.a_2<TaskRunner> store) {
        return new AppAccountReceiverControllerFactory(context, accountProvider, store);
    }
}
