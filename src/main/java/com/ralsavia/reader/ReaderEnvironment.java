package com.ralsavia.reader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * The device state the page views read: network, screen size, density.
 */
public class ReaderEnvironment {

	private static ReaderEnvironment instance;

	private final AppContext app;

	private ReaderEnvironment(AppContext app) {
		this.app = app;
	}

	public static synchronized ReaderEnvironment getInstance() {
		if (instance == null) {
			instance = new ReaderEnvironment(ReaderApplication.getInstance());
		}
		return instance;
	}

	public boolean hasNetwork() {
		return app.hasNetwork();
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) app.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The shorter side of the screen, in pixels.
	 */
	public static int getScreenSize() {
		DisplayMetrics metrics = getInstance().app.getApplicationContext().getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	public static int dpToPixels(int dp) {
		return ReaderApplication.dpToPx(dp);
	}
}
