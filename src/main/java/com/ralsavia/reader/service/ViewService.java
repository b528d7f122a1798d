/*
 * Owns a DebugOverlay from onCreate until onDestroy and adds text to it through showText, which
 * clients reach via ViewServiceBinder.
 */
package com.ralsavia.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralsavia.reader.view.debug.DebugOverlay;

/**
 * Service to display in a window over the application some message or elements.
 */
public class ViewService extends Service {
	
	private DebugOverlay view;
	private ViewServiceBinder binder;
	
	@Override
	public IBinder onBind(Intent intent) {
		if (binder == null) {
			binder = new ViewServiceBinder(this);
		}
		
		return binder;
	}
	
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		// START_STICKY lets the system recreate the service after killing it, which runs onCreate
		// again and builds a new overlay.
		return Service.START_STICKY;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		view = new DebugOverlay(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (view != null) {
			// Detaches the overlay so it does not stay after the service is gone.
			view.detach();
		}
	}
	
	/**
	 * view is created in onCreate, before any bind completes, so calls through the binder find an
	 * overlay.
	 */
	public void showText(String text) {
		view.addMessage(text);
	}

}
