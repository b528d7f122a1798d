/*
 * Service that owns four broadcast receivers and forwards their events to AnalyticsManager through
 * small listener classes that hold this service. onCreate creates the lists and the controller,
 * each onStartCommand registers receivers, and onDestroy unregisters them. The configuration and
 * connectivity receivers go through the service context, and the subscription and user-change
 * receivers through LocalBroadcastManager. Two lists record which manager each receiver used, so
 * each is unregistered through the same one.
 */
package com.ralsavia.reader.wiring;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.receiver.CallbackReceiver;
import com.ralsavia.reader.receiver.ConnectivityReceiver;
import com.ralsavia.reader.receiver.OrientationReceiver;
import com.ralsavia.reader.receiver.SubscriptionReceiver;

import java.util.ArrayList;
import java.util.List;

public class ReceiverService extends Service {

	/**
	 * Package-private so the listener classes can reach it. It is assigned in onCreate, before any
	 * receiver is registered.
	 */
	AnalyticsManager controller;
	private ReceiverBinder binder;

	private LocalBroadcastManager localBroadcastManager;
	private List<BroadcastReceiver> localReceivers;
	private List<BroadcastReceiver> receivers;

	@Override
	public IBinder onBind(Intent intent) {
		// The binder is created on the first bind and reused for every later bind.
		if (binder == null){
			binder = new ReceiverBinder(this);
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();			
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		localReceivers = new ArrayList<BroadcastReceiver>();
		receivers =  new ArrayList<BroadcastReceiver>();
		controller =  AnalyticsManager.getInstance();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {			
		// Each start command registers a fresh set of four receivers and appends them to the
		// lists. After n starts, onDestroy unregisters all 4n of them.
		registerReceivers();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {			
		unregisterReceivers();
		super.onDestroy();			
	}

	private void registerReceivers() {
		ConnectivityReceiver connectivityReceiver = createConnectivityReceiver();
		OrientationReceiver configurationReceiver = createConfigurationReceiver();
		SubscriptionReceiver subscriptionReceiver = createSubscriptionReceiver();
		CallbackReceiver userChangeReceiver = createUserChangeReceiver();

		// System broadcasts need the context's registerReceiver, while the two app-internal
		// actions below stay within the process through LocalBroadcastManager.
		registerReceiver(configurationReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		localBroadcastManager.registerReceiver(subscriptionReceiver, new IntentFilter("RCS_SUBSCRIPTION_CHECK"));
		localBroadcastManager.registerReceiver(userChangeReceiver, new IntentFilter("com.ralsavia.reader.receiver.RCS_CURRENT_USER_CHANGE"));
		
		receivers.add(configurationReceiver);
		receivers.add(connectivityReceiver);
		localReceivers.add(subscriptionReceiver);
		localReceivers.add(userChangeReceiver);		
	}

	/**
	 * Local receivers are removed through LocalBroadcastManager and system ones through the
	 * context, matching how registerReceivers added them.
	 */
	private void unregisterReceivers() {
		for (BroadcastReceiver receiver : localReceivers){
			localBroadcastManager.unregisterReceiver(receiver);
		}
		for (BroadcastReceiver receiver : receivers){
			unregisterReceiver(receiver);
		}	
	}

	private CallbackReceiver createUserChangeReceiver() {
		return new CallbackReceiver(new UserChangeListener(this));
	}

	private SubscriptionReceiver createSubscriptionReceiver() {
		return new SubscriptionReceiver(new SubscriptionListener(this));
	}

	private OrientationReceiver createConfigurationReceiver() {
		return new OrientationReceiver(new ConfigurationListener(this));
	}

	private ConnectivityReceiver createConnectivityReceiver() {
		return new ConnectivityReceiver(new ConnectivityListener(this));
	}


}
