/*
 * Connects a SplashStateContext state machine to the splash UI through local broadcasts. The state
 * machine treats this controller as its view. Each load method first registers receivers for the
 * reply actions, then broadcasts a request. Each receiver unregisters itself on its first delivery
 * and forwards one event to the state machine, so a reply is handled at most once per
 * registration. unregisterReceivers removes all seven receivers, for example when the splash is
 * torn down.
 */
package com.ralsavia.reader.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class SplashStateController implements SplashStateListener {
	
 	final SplashStateContext stateMachine;
 	
	/**
	 * Each receiver is created once and holds this controller, so the same object is registered
	 * again on each load and unregistered by identity.
	 */
	final BroadcastReceiver bannerLoadingReceiver = new BannerLoadingReceiver(this);
	final BroadcastReceiver bannerLoadedReceiver = new BannerLoadedReceiver(this);
	final BroadcastReceiver introLoadedReceiver = new IntroLoadedReceiver(this); 
	final BroadcastReceiver bannerCloseReceiver = new BannerCloseReceiver(this);
	final BroadcastReceiver introCloseReceiver = new IntroCloseReceiver(this);
	final BroadcastReceiver tourHelpLoadedReceiver = new TourHelpLoadedReceiver(this);
	final BroadcastReceiver tourHelpCloseReceiver = new TourHelpCloseReceiver(this);
	
	private final Context context;
	private LocalBroadcastManager broadcastManager;

	
	/**
	 * setView links the state machine back to this controller, so its load and send calls arrive
	 * here. It runs before start can trigger any of them.
	 */
	public SplashStateController(Context context, SplashStateContext stateMachine) {
		this.context = context;
		this.stateMachine = stateMachine;
		this.broadcastManager = LocalBroadcastManager.getInstance(this.context);
		stateMachine.setView(this);
	}
	
	public SplashStateController(Context context){
		this(context, new SplashStateContext());		
	}

	/**
	 * Resets the state machine to its intro state, which is expected to drive the later load calls
	 * through this listener.
	 */
	public void start() {
		stateMachine.resetToIntro();
	}
	
	@Override
	public void loadBanner() {
		// Receivers are registered before the request is broadcast, so a reply cannot arrive
		// before anything is listening for it.
		broadcastManager.registerReceiver(bannerLoadedReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.bannerLoaded"));
		broadcastManager.registerReceiver(bannerCloseReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeBanner"));
		broadcastManager.registerReceiver(bannerLoadingReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.bannerLoadingStarted"));


		broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadBanner"));
		
	}

	@Override
	public void loadIntro() {
		broadcastManager.registerReceiver(introLoadedReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.introLoaded"));
		broadcastManager.registerReceiver(introCloseReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeIntro"));
		broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadIntro"));		
	}
	
	
    @Override
    public void loadTourHelp() {
        broadcastManager.registerReceiver(tourHelpLoadedReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.tourHelpLoaded"));
        broadcastManager.registerReceiver(tourHelpCloseReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeTourHelp"));
        broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.loadTourHelp"));     
    }
	

	@Override
	public void listenBannerClose() {		
		// Registers only the close receiver, for the case where the banner's close action is
		// needed without reloading it.
		broadcastManager.registerReceiver(bannerCloseReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeBanner"));
	}
	
	@Override
	public void sendGlobalTimeout() {
		broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.globalTimeout"));
		
	}
	
	@Override
	public void sendBannerCloseTimeout() {
		broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.bannerCloseTimeout"));
		
	}
	
	@Override
	public void sendIntroTimeout() {
		broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.introTimeout"));
		
	}
	
	@Override
	public void sendCloseBannerTimeout() {
		broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.bannerCloseTimeout"));
		
	}
	
	
	/**
	 * Removes every receiver, whether or not it is still registered. The call can be made more
	 * than once.
	 */
	public void unregisterReceivers() {
		unregisterSafely(bannerCloseReceiver);
		unregisterSafely(bannerLoadingReceiver);
		unregisterSafely(bannerLoadedReceiver);
		unregisterSafely(introCloseReceiver);
		unregisterSafely(introLoadedReceiver);
		unregisterSafely(tourHelpCloseReceiver);
		unregisterSafely(tourHelpLoadedReceiver);
	}

	/**
	 * Any IllegalArgumentException from unregistering is swallowed, so removing a receiver that
	 * has already removed itself does not fail.
	 */
	final void unregisterSafely(final BroadcastReceiver receiver) {		
		try {
			broadcastManager.unregisterReceiver(receiver);
		}
		catch(IllegalArgumentException iae){
			//no real action needed
		}
	}

	
}
