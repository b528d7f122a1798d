/*
 * Loads one page of a publication's issues in the background and delivers the results to an
 * IssuesView on the UI thread. loadIssues saves the id, start index and view, then queues this
 * presenter. run asks the session listener through IssuesInteractorListener, whose callbacks land
 * in the post methods, each of which wraps the result in a Runnable for the UI runner. A later
 * loadIssues call overwrites the saved arguments, so a run queued earlier uses whatever values are
 * current when it executes.
 */
package com.ralsavia.paperlitsp.interactor;

import android.text.TextUtils;

import com.ralsavia.social.listeners.SocialDataListener;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.config.PublicationInfo;

import java.util.List;

public class IssuesPresenterImpl implements IssuesPresenter {

    private SocialDataListener listener = new IssuesInteractorListener(this);
    /**
     * Package-private so that the Notify Runnables can reach the view.
     */
    IssuesView callback;

    private final TaskExecutor executor;

    private final TaskRunner uiThread;

    private String publicationId;

    private int startIndex;

    private SocialSessionListener interactor;

    public IssuesPresenterImpl(SocialSessionListener interactor, TaskExecutor executor, TaskRunner uiThread) {
        this.interactor = interactor;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void loadIssues(String _publicationId, int _startIndex, IssuesView _callback) {
        // Both checks fail fast on the caller's thread, before anything is queued on the executor.
        if (_callback == null || TextUtils.isEmpty(_publicationId)) {
            throw new IllegalArgumentException("Interactor callback cannot be null. PublicationId cannot be empty");
        }

        publicationId = _publicationId;
        callback = _callback;
        startIndex = _startIndex;

        executor.execute(this);
    }

    @Override
    public void run() {
        interactor.onSectionLoaded(publicationId, startIndex, listener);
    }

    // Results are delivered to the view on the UI thread
    void postIssuesLoaded(final String publicationId, final IssueList list, final List<PublicationInfo> issues) {
        uiThread.post(new NotifyIssuesLoaded(this, publicationId, list, issues));
    }

    final void postIssuesUpdated(String publicationId, IssueList list, List<PublicationInfo> issues) {
        uiThread.post(new NotifyIssuesUpdated(this, publicationId, list, issues));
    }

    final void postError(KeyProvider errorResult) {
        uiThread.post(new NotifyError(this, errorResult));
    }

    final void postCleared() {
        uiThread.post(new NotifyCleared(this));
    }
}
