package com.ralsavia.reader.util;

import android.content.Intent;

/**
 * Work an activity hands its lifecycle to: registered when it starts, unregistered when it stops,
 * and given its activity results.
 */
public interface ActivityHook {

	void register();

	void unregister();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
