package com.ralsavia.paperlitsp.interactor;

import android.text.TextUtils;

import com.ralsavia.api.client.ApiException;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import java.io.IOException;

/**
 * Sends one feedback request on the repository executor and reports success or failure through the
 * main-thread runner.
 */
public class ActionRequestInteractor implements ActionInteractor {
    private final TaskExecutor repository;
    private final TaskRunner mainThread;
    private final RalsaviaApiService api;

    private String feedbackUrl;
    private String defaultBundle;
    private String feedbackType;
    private String text;

    ActionCallback callback;

    public ActionRequestInteractor(TaskExecutor repository, TaskRunner mainThread,
            RalsaviaApiService api) {
        this.repository = repository;
        this.mainThread = mainThread;
        this.api = api;
    }

    /**
     * @param callback     The callback to notify success or error.
     */
    @Override
    public void execute(String feedbackUrl, String defaultBundle, String feedbackType, String text, ActionCallback callback) {
        // TextUtils.isEmpty treats null and an empty string alike; the check runs on the caller's
        // thread before anything is queued.
        if (callback == null || TextUtils.isEmpty(feedbackUrl) || TextUtils.isEmpty(defaultBundle)
                || TextUtils.isEmpty(feedbackType) || TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Interactor callback cannot be null. request parameters cannot be empty");
        }
        // Store the parameters in the local copies
        this.feedbackUrl = feedbackUrl;
        this.defaultBundle = defaultBundle;
        this.feedbackType = feedbackType;
        this.text = text;
        // Store the callback in the local copy
        this.callback = callback;
        // Run the request on the repository executor
        repository.execute(this);
    }

    /**
     * Called by the repository executor service. Sends the request through the
     * API service and notifies the main thread of the success or of the
     * error condition.
     */
    @Override
    public void run() {
        try {
            // Success is reported only when this returns normally; unchecked exceptions are not
            // caught and leave run().
            api.sendFeedback(feedbackUrl, defaultBundle, feedbackType, text);
            notifySuccess();
        } catch (IOException | ApiException e) {
            // Both failure kinds share one error result whose token is the exception message.
            notifyError(new ActionErrorResult(this, e));
        }
    }

    private void notifySuccess() {
        mainThread.post(new ActionSuccessNotifier(this));
    }

    private void notifyError(final KeyProvider error) {
        mainThread.post(new ActionErrorNotifier(this, error));
    }
}
