/*
 * Loads the user's subscription data in the background and shows it in a SubscriptionView.
 * attachView stores the view and queues this presenter on the executor. run asks the session
 * listener for the feed through SubscriptionInteractorListener, whose callbacks reach
 * postSubscription or postError, and each result is posted to the UI runner as a Runnable. The
 * view must be set before run, because the posted Runnables read it.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.listeners.FeedListener;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

public class SubscriptionPresenterImpl implements SubscriptionPresenter {

    private RalsaviaApiService api;
    private SocialSessionListener interactor;
    /**
     * Package-private so that NotifySubscriptionLoaded can read the login flag from it when it
     * runs.
     */
    AppConfiguration settings;
    private FeedListener subscriptionListener = new SubscriptionInteractorListener(this);

    private final TaskExecutor executor;

    private final TaskRunner uiThread;

    /**
     * Read by the posted Runnables on the UI thread, so it must be set before the executor runs
     * this presenter.
     */
    SubscriptionView view;

    public SubscriptionPresenterImpl(TaskExecutor executor, TaskRunner uiThread, AppConfiguration settings, RalsaviaApiService api, SocialSessionListener interactor) {
        this.executor = executor;
        this.uiThread = uiThread;
        this.settings = settings;
        this.api = api;
        this.interactor = interactor;
    }

    @Override
    public void attachView(SubscriptionView subscriptionView) {
        // Fails fast on the caller's thread, before anything is queued.
        if (subscriptionView == null) {
            throw new IllegalArgumentException("Interactor callback cannot be null.");
        }

        view = subscriptionView;
        executor.execute(this);
    }

    @Override
    public void run() {
        interactor.onFeedLoaded(subscriptionListener);
    }

    void postSubscription(final SubscriptionList list) {
        uiThread.post(new NotifySubscriptionLoaded(this, list));

    }

    void postError(KeyProvider errorResult) {
        uiThread.post(new NotifySubscriptionError(this, errorResult));
    }
}
