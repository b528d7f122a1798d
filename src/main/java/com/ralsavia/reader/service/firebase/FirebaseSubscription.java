/*
 * Ties a path and a list of callbacks to the Firebase service. start() builds a
 * FirebaseConfigReceiver whose listener is a FirebaseValueForwarder over this object's callbacks,
 * then registers it for the configuration broadcast. Once that broadcast arrives, the receiver
 * binds and watches the path. stop() empties the callbacks and disconnects.
 */
package com.ralsavia.reader.service.firebase;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.reader.ReaderApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a firebase path and forwards its values to the registered callbacks.
 * 
 * <pre>
 * FirebaseSubscription sub;
 * sub = new FirebaseSubscription(node, context, new FirebaseValueCallback()
 * {
 *     public void onValue(Object data) { }
 * }); 
 * sub.start(); // now completely async
 * </pre>
 */
public class FirebaseSubscription
{
    private final Context context;
    private final String path;
    public static final String CONFIG_EXTRA = "FirebaseService.configuration";
    public static final String BROADCAST_ACTION = "FirebaseService.configurationUpdate";
    final List<FirebaseValueCallback> callbacks;
    private FirebaseConfigReceiver receiver;

    public FirebaseSubscription(Context context, String path)
    {
        this.context = context;
        this.path    = path;
        this.callbacks = new ArrayList<FirebaseValueCallback>();
    }

    public FirebaseSubscription(String path, Context context, FirebaseValueCallback callback)
    {
        this(context, path);
        this.callbacks.add(callback);
    }

    public void start()
    {
        // Restarting disconnects the previous receiver first, so each subscription keeps a single
        // attached listener.
        if(receiver != null) receiver.disconnect();
        receiver = new FirebaseConfigReceiver(
                context, 
                path,
                new FirebaseValueForwarder(this)
        );
        // The receiver is registered only in offline mode; otherwise it is built but never hears
        // the broadcast.
        if(ReaderApplication.getInstance().isOfflineMode()) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(BROADCAST_ACTION));
        }
    }
    
    public void stop()
    {
        callbacks.clear();
        receiver.disconnect();
    }
}
