/*
 * A bound and started service that keeps one Firebase reference and rebroadcasts its
 * configuration. onStartCommand reads the URI from the intent data, detaches from any previous
 * reference and registers the service itself as a value listener on the new one. Each map-valued
 * snapshot is turned into a JsonMapper string and sent as a local broadcast with BROADCAST_ACTION
 * and CONFIG_EXTRA, which FirebaseConfigReceiver waits for. Bound clients reach the service
 * through FirebaseBinder and add child listeners relative to the current reference, so
 * onStartCommand must have set that reference first.
 */
package com.ralsavia.reader.service.firebase;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.JsonMapper;
import com.ralsavia.reader.util.debug.Logger;

import java.util.Map;

import org.json.JSONException;

/**
 * This service receives configuration updates from Firebase.
 */
public class FirebaseService extends Service implements ValueEventListener
{
    private Firebase firebase;
    private PPConfiguration settings;
    private FileHelper configStore;
    
    private FirebaseBinder binder;

    @Override
    public IBinder onBind(Intent intent)
    {
        // The binder is created once and then reused, so every client gets the same
        // FirebaseBinder.
        if (binder == null)
        {
            binder = new FirebaseBinder(this);
        }
        return binder;
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        configStore = new FileHelper(this);
        settings = PPConfiguration.getInstance();
    }

    @Override
    public void onDestroy()
    {
        if (firebase != null)
        {
            firebase.removeEventListener(this);
        }
        super.onDestroy();
    }

    /**
     * Connect to Firebase at the URI given in the intent and watch
     * it for updates
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null && intent.getData() != null)
        {
            Uri uri = intent.getData();
            Firebase.setAndroidContext(this);
            if (firebase != null)
            {
                // Detaching first keeps a restart with a new URI from leaving the service
                // listening on two locations.
                firebase.removeEventListener(this);
            }
            firebase = new Firebase(uri.toString());
            firebase.addValueEventListener(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        Object value = snapshot.getValue();
        // Only map values are forwarded; scalars, lists and null snapshots are ignored.
        if(value instanceof java.util.Map<?,?>) {
            Logger.debug("Firebase.onDataChange" + value.toString());
            try
            {
                @SuppressWarnings("unchecked")
                JsonMapper mapper = new JsonMapper((Map<String,Object>) value);
                
                Intent intent = new Intent(FirebaseSubscription.BROADCAST_ACTION);
                // The configuration is sent as the JsonMapper text of the map, not as the map
                // itself.
                intent.putExtra(FirebaseSubscription.CONFIG_EXTRA, mapper.toString());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            catch (JSONException e)
            {
                Logger.error("Exception parsing the FireBase configuration update: " + e.getMessage());
            }
        }
    }

    @Override
    public void onCancelled(FirebaseError error)
    {
        Logger.debug("Firebase.onCancelled" + error.getMessage());
    }

    public ValueEventListener addChildListener(ValueEventListener listener, String childPath)
    {
        // firebase stays null until onStartCommand has run with a URI, so this call needs that to
        // have happened.
        Firebase childRef = firebase.child(childPath);
        return childRef != null ? childRef.addValueEventListener(listener) : null;
    }

    public void removeChildListener(ValueEventListener listener, String childPath)
    {
        // Removal goes through a fresh child reference, so childPath must match the one given to
        // addChildListener.
        Firebase childRef = firebase.child(childPath);
        childRef.removeEventListener(listener);
    }
}
