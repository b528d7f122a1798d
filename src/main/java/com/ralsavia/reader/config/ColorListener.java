package com.ralsavia.reader.config;

/**
 * Receives navigation colour updates from a NavigationTheme. Each colour is a packed ARGB int.
 */
public interface ColorListener {
	/**
	 * Notify of an update in the background color
	 *
	 * @param newColor the new color to apply at background
	 */
	void onBackgroundChanged(int newColor);

	/**
	 * Notify of an update of the tint color
	 *
	 * @param newTint the new color for the tint
	 */
	void onTintChanged(int newTint);

	/**
	 * Notify of an update in the secondary tint color
	 *
	 * @param newTint the new tint color
	 */
	void onSecondaryTintChanged(int newTint);
}
