/*
 * Supplies navigation colors by reading color keys from the PPConfiguration singleton, falling
 * back to fixed black or white when a key is missing or its text is not a valid color. The
 * secondary tint falls back to the application tint, and the URI-based background switches to a
 * secondary color when the URI asks for it.
 */
package com.ralsavia.reader.config;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.errors.KeyNotFoundException;

/**
 * Every getter reads PPConfiguration on each call, so results follow configuration reloads. All
 * setters and addColorListener do nothing.
 */
public class DefaultNavigationTheme implements NavigationTheme {
	@Override
	public int getBackgroundColor() {
		return PPConfiguration.getInstance().getColorOrDefault("ui-reader-navigation-background-color", Color.BLACK);
	}

	@Override
	public int getSecondaryBackgroundColor() {
		return PPConfiguration.getInstance().getColorOrDefault("ui-reader-navigation-background-color", Color.BLACK);
	}

	@Override
	public int getTintColor() {
		return PPConfiguration.getInstance().getColorOrDefault("ui-reader-navigation-tint-color", Color.WHITE);
	}

	@Override
	public int getApplicationTintColor() {
		int color;
		PPConfiguration cfg = PPConfiguration.getInstance();
		try {
			color = cfg.getColor("ui-application-navigation-tint-color");
		}
		catch (KeyNotFoundException|IllegalArgumentException e) {
			Log.d("Reader", e.getMessage());

			// Both a missing key and unparseable color text end here with opaque white.
			color = 0xffffffff;
		}

		return color;
	}

	@Override
	public int getSecondaryTintColor() {
		// The application tint doubles as the default, so with no secondary key both tints are the
		// same.
		int primaryColor = getApplicationTintColor();
		return PPConfiguration.getInstance().getColorOrDefault("ui-application-navigation-secondary-tint-color", primaryColor);
	}

	@Override
	public void setBackgroundColor(int color) {

	}

	@Override
	public void setSecondaryBackgroundColor(int color) {

	}

	@Override
	public void setTintColor(int color) {

	}

	@Override
	public void addColorListener(ColorListener listener) {

	}

	@Override
	public int getBackgroundColorForUri(Uri uri) {
		int color;
		PPConfiguration cfg = PPConfiguration.getInstance();
		try {
			color = cfg.getColor("ui-application-navigation-background-color");
		}
		catch (KeyNotFoundException|IllegalArgumentException e) {
			e.printStackTrace();
			color = 0xff000000;
		}

		// parse uri
		if (uri != null && TextUtils.equals(uri.getQueryParameter("ppnav"), "secondary")) {
			// Only a query parameter ppnav equal to secondary switches the color, e.g. a URI
			// ending in ?ppnav=secondary; if the secondary key is missing, the primary background
			// is kept.
			color = cfg.getColorOrDefault("ui-application-navigation-secondary-background-color", color);
		}

		return color;
	}
}
