package com.ralsavia.reader.util;

/**
 * Used by {@link AuthorizationTask} to notify the caller that the authorization task has completed.
 * It is posted to the UI thread.
 */
class AuthorizationResultTask implements Runnable
{
    final boolean authorized;
    final AuthorizationTask task;
    
    AuthorizationResultTask(AuthorizationTask task, boolean authorized)
    {
        this.task = task;
        this.authorized = authorized;
    }
    
    /**
     * Runs on the main thread and hands the result to the owning DeepLinkHandler together with the
     * original context, app id and callback.
     */
    @Override
    public void run()
    {
        task.owner.handleAuthorizationResult(task.context, task.appId, authorized, task.callback);
    }
    
}
