package com.ralsavia.reader.config;

import android.net.Uri;

/**
 * Colours for navigation chrome. DefaultNavigationTheme implements the setters and
 * addColorListener as no-ops, so callers cannot rely on them having an effect.
 */
public interface NavigationTheme {
	/**
	 * Get the color to apply to various components depending on the current
	 * view.
	 *
	 * @return the current background color.
	 */
	int getBackgroundColor();

	/**
	 * Get the secondary background color for navigation stack.
	 *
	 * @return the background color of secondary level of navigation
	 */
	int getSecondaryBackgroundColor();

	/**
	 * Get the tint color to apply to various components depending on the current
	 * view.
	 *
	 * @return the current tint color.
	 */
	int getTintColor();

	/**
	 * Get the primary tint color
	 *
	 * @return the tint color of first level of navigation
	 */
	int getApplicationTintColor();

	/**
	 * Get the secondary tint color
	 *
	 * @return the tint color of secondary level of navigation
	 */
	int getSecondaryTintColor();

	/**
	 * Registers a receiver for the colour updates described in ColorListener.
	 */
	void addColorListener(ColorListener listener);

	void setTintColor(int color);

	void setSecondaryBackgroundColor(int color);

	void setBackgroundColor(int color);

	/**
	 * Retrieve the background color for the given uri
	 *
	 * @param uri the uri to look for
	 * @return the color to apply as background in the current location
	 */
	int getBackgroundColorForUri(Uri uri);
}
