package com.ralsavia.reader.util;

import android.content.Context;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.billing.BillingService;

/**
 * This task performs the authorization request with the billing service on another thread
 * so it doesn't block the UI/main thread.
 */
class AuthorizationTask implements Runnable
{
    /**
     * These fields are read again by AuthorizationResultTask on the main thread after this task
     * finishes.
     */
    final String username;
    final String password;
    final IssueActionListener callback;
    final String appId;
    final Context context;
    final DeepLinkHandler owner;
    
    AuthorizationTask(DeepLinkHandler owner, String user, String password, 
              Context context, String appId, IssueActionListener callback)
    {
        this.owner     = owner;
        this.username  = user ;
        this.password  = password;
        this.context   = context;
        this.appId     = appId;
        this.callback  = callback;
    }

    /**
     * Runs on a worker thread. If isAuthorized throws, the error is logged and a failed result is
     * posted, so the callback still hears the outcome.
     */
    @Override
    public void run()
    {
        boolean authed = false;
        try
        {
            authed = BillingService.getInstance().isAuthorized(username, password);
            // Deliver the result on the main thread.
            ReaderApplication.postOnMainThread(new AuthorizationResultTask(this, authed));
        }
        catch (Exception e)
        {
             Log.e("Ralsavia", "PPApplication.startAuthorizationProcedure - exception while verify authorization: " + e.getMessage(), e);
             ReaderApplication.postOnMainThread(new AuthorizationResultTask(this, false));
        }
    }


}
