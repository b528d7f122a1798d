package com.ralsavia.reader.fragment;

/**
 * Interface that defines the methods exposed by a side panel.
 */

public interface SidePanel {
	void updateState(boolean isPortrait, String title, String date, int orientation, String deviceId, String endDate, String subtitle, String googleAnalyticsId, String notificationChannel, int msisdns, String msisdnsList);
	void hide(android.support.v4.app.FragmentActivity context);
	void show(android.support.v4.app.FragmentActivity context);
	void refresh();
	/**
	 * Matches Fragment.isAdded, so a fragment implementing this interface needs no extra code for
	 * it.
	 */
	boolean isAdded();
	boolean isTocShown();
}
