/*
 * ServiceConnection used by SocialConnector's connect: it turns the bound service into a
 * SocialService for its owner and reports disconnects to the owner's listener.
 */
package com.ralsavia.social.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.api.RalsaviaLoadListener;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.service.SocialServiceBinder;

class TapListener implements ServiceConnection {

	private final SocialConnector owner;
	
	TapListener(SocialConnector owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Unbinds at once, so the binding lasts only for this handoff.
		owner.activity.unbindService(this);
		// The binder must be a SocialServiceBinder, or the cast throws.
		SocialService s = ((SocialServiceBinder)service).getService();
		owner.onServiceReady(s);
	}
	
	/**
	 * A disconnect reaches a RalsaviaLoadListener as onLoadStarted.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (owner.listener != null && owner.listener instanceof RalsaviaLoadListener) 
			((RalsaviaLoadListener)owner.listener).onLoadStarted();
	}

}
