/*
 * Loads the account's publication list off the UI thread and shows it in a CatalogView. attachView
 * stores the view and queues this presenter on the executor. run asks the session listener for the
 * profile through CatalogInteractorListener, whose callbacks return to postPublications or
 * postError, which post a Runnable to the UI runner. The view must be attached before run, because
 * the posted Runnables read the view field.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.social.listeners.ProfileListener;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

public class CatalogPresenterImpl implements CatalogPresenter {

    private ProfileListener listener = new CatalogInteractorListener(this);
    private final TaskExecutor executor;
    private final TaskRunner uiThread;
    /**
     * Package-private so that NotifyPublicationsLoaded and NotifyCatalogError can call it on the
     * UI thread.
     */
    CatalogView view;
    private SocialSessionListener interactor;

    public CatalogPresenterImpl(SocialSessionListener interactor, TaskExecutor executor, TaskRunner uiThread) {
        this.interactor = interactor;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void attachView(CatalogView viewCallback) {
        if (viewCallback == null) {
            throw new IllegalArgumentException("Interactor callback cannot be null!!!");
        }

        view = viewCallback;
        executor.execute(this);
    }

    @Override
    public void run() {
        loadPublications();
    }

    private void loadPublications() {
        interactor.onProfileLoaded(listener);
    }

    void postPublications(final PublicationList list) {
        uiThread.post(new NotifyPublicationsLoaded(this, list));
    }

    void postError(KeyProvider errorResult) {
        uiThread.post(new NotifyCatalogError(this, errorResult));
    }
}
