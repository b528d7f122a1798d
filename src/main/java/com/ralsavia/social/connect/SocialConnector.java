/*
 * Connects an activity to the social session: the first connect binds SocialService, and
 * TapListener hands the service back through onServiceReady, which stores the "gplus" share
 * handler as session, resumes it and notifies a RalsaviaLoadListener. Once session is set, connect
 * logs in directly.
 */
package com.ralsavia.social.connect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ralsavia.api.RalsaviaLoadListener;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.social.SocialPlatform;

public class SocialConnector {
	
	Activity activity;
	LoginCallback listener;
	
	private ServiceConnection connection = new TapListener(this); 
	private SocialPlatform session;
	
	public SocialConnector(Activity act, LoginCallback loginData) {
		this.activity = act;
		this.listener = loginData;
	}

	public void connect() {
		if (session == null) {
			Intent s = new Intent(activity, SocialService.class);
			activity.bindService(s, connection, Context.BIND_AUTO_CREATE);
		}
		else {
			login();
		}
	}
	
	/**
	 * Only pauses the session; session stays set, so a later connect logs in without rebinding.
	 */
	public void disconnect() {
		if (session != null) {
			session.onPause(activity);
		}
	}
	
	/**
	 * Needs session, so it is only valid after onServiceReady; before that it throws a
	 * NullPointerException.
	 */
	public void login() {
		session.login(activity, listener);
	}
	
	public void share(LogoutListener logoutListener) {
		session.logout(activity, logoutListener);
	}
	
	void onServiceReady(SocialService service) {
		session = service.getShareHandler("gplus");
		session.onResume(activity);
		
		// notify the listener that the connector can now be used
		if (listener != null && listener instanceof RalsaviaLoadListener) {
			((RalsaviaLoadListener)listener).onLoadFinished(this);
		}
	}
	
	/**
	 * Ignored until the session exists.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent resultData) {
		if (session != null) {
			session.onActivityResult(null, requestCode, resultCode, resultData);	
		}
	}

	public void logout() {
		session.fetchUserInfo(activity, listener);
	}


}
