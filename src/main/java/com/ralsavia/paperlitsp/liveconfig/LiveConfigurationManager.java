/*
 * Keeps the latest configuration value for each string key and pushes values to per-key lists of
 * view listeners. loadConfiguration stores the ui, strings and newsstand sections parsed from
 * JSON, then starts a FirebaseSubscription for each section with this manager passed in. onValue
 * merges new values and notifies listeners only for new or changed keys. addListener replays a
 * key's stored value at once.
 */
package com.ralsavia.paperlitsp.liveconfig;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ConfigListener;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;
import com.ralsavia.reader.util.JsonConfig;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Manages the fetching and updating of live configuration.
 */
public class LiveConfigurationManager
		implements ThemeManager {

	/**
	 * This field is static, so all instances share it, and each constructor resets it to false;
	 * when it is true, add and remove log the listener count per key.
	 */
	private static boolean debugEnabled = false;

	// map of keys as specified in strings.xml and listeners to be notified when values change
	private final Map<String, List<ConfigListener>> listeners;

	final Context context;
	private final Map<String, Object> values;

	public LiveConfigurationManager(final Context context) {
		debugEnabled = false;
		this.context = context;
		this.listeners = new HashMap<>();
		this.values = new HashMap<>();
	}

	@Override
	public void bindBackgroundColor(final int key, final View view) {
		addListener(key, new BackgroundColorListener(this, view));
	}

	@Override
	public void bindTextColor(final int key, final TextView view) {
		addListener(key, new TextColorListener(this, view));
	}

	/**
	 * The listener is registered under the main-language key, not under key, so it gets that key's
	 * whole value and looks up key's string inside it; a key of 0 registers nothing.
	 */
	@Override
	public void bindStringResource(final int key, final TextView view) {
		ConfigListener listener = new TextStringListener(this, view, key);
		if (key != 0) {
			addListener(R.string.pp_main_language, listener);
		}
	}

	@Override
	public void addListener(final int resourceId, final ConfigListener listener) {
		// Listeners are filed under the resource's string, which matches the keys in values. The
		// list does not check for duplicates, so adding the same listener twice notifies it twice.
		String key = context.getString(resourceId);
		getListenerList(key, this.listeners).add(listener);

		// notify with current value
		if (values.containsKey(key)) {
			listener.onValue(values.get(key));
		}

		if (debugEnabled) {
			logStatus("adding " + listener.getView().getClass().toString());
		}
	}

	@Override
	public void removeListeners(final View view) {
		int removals = 0;
		// List.remove drops only the first match, so each key's list is emptied of the view's
		// listeners one at a time. So removals counts listeners.
		for (String key : listeners.keySet()) {
			// ArrayList.remove calls the marker's equals, which matches any listener bound to the
			// same view; a null view matches none, so nothing is removed.
			while (listeners.get(key).remove(new ViewRemovalMarker(this, view))) {
				removals++;
			}
		}

		if (debugEnabled) {
			logRemoval(view, removals);
		}
	}

	/**
	 * The JSON sections are saved before any subscription starts, and saving notifies no listener;
	 * listeners added afterwards get those values through addListener's replay.
	 */
	@Override
	public void loadConfiguration(final String jsonConfig) {

		// initial ui, strings and newsstand config
		fetchConfiguration(jsonConfig);

		// now start listening for config changes
		new FirebaseSubscription("ui", this.context, this).start();

		// strings
		new FirebaseSubscription("strings", this.context, this).start();

		// newsstand
		new FirebaseSubscription("newsstand",
				this.context, this).start();

	}

	@Override
	public void onValue(final Object newValues) {
		// The argument must be a HashMap or the cast throws ClassCastException. Listeners are
		// notified before putAll, so the comparison still sees the old values.
		HashMap<String, Object> vals = (HashMap<String, Object>) newValues;
		Set<String> keys = vals.keySet();
		notifyChangedKeys(vals, this.values, keys);
		this.values.putAll(vals);
	}

	private void fetchConfiguration(final String jsonConfig) {

		Map<String, Object> ui = null;
		Map<String, Object> strings = null;
		Map<String, Object> newsstand = null;
		try {
			JsonConfig config;
			config = new JsonConfig(jsonConfig);
			JsonConfig uiConfig = new JsonConfig(config.getString("ui"));
			JsonConfig sgConfig = new JsonConfig(config.getString("strings"));
			JsonConfig nsConfig = new JsonConfig(config.getString("newsstand"));

			ui = uiConfig.asMap();
			strings = sgConfig.asMap();
			newsstand = nsConfig.asMap();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		saveConfigurationValues(ui);
		saveConfigurationValues(strings);
		saveConfigurationValues(newsstand);
	}

	private void saveConfigurationValues(final Map<String, Object> values) {
		// A null or empty map stores nothing. Each value is stored as its toString(); for a Map
		// value that is the text form that TextStringListener.toMap parses back.
		if (null != values && !values.isEmpty()) {
			for (String key : values.keySet()) {
				Object ev = values.get(key);
				this.values.put(key, ev.toString());
			}
		}
	}

	private List<ConfigListener> getListenerList(final String key,
	                                             final Map<String, List<ConfigListener>> listenerTable) {
		if (!listenerTable.containsKey(key)) {
			listenerTable.put(key, new ArrayList<ConfigListener>());
		}

		return listenerTable.get(key);
	}

	private void notifyChangedKeys(final HashMap<String, Object> newValues,
	                               final Map<String, Object> oldValues, final Set<String> keys) {
		for (String key : keys) {
			List<ConfigListener> listenerList = listeners.get(key);
			Object newValue = newValues.get(key);
			Object oldValue = oldValues.get(key);

			boolean changed;
			// A key with no stored value counts as changed, and otherwise the values are compared
			// with equals. Example: old null and new red notifies, old red and new red does not,
			// old red and new null does not.
			changed = (oldValue != null && newValue != null && !newValue.equals(oldValue)) ||
					oldValue == null;
			if (listenerList != null && !listenerList.isEmpty() && changed) {
				for (ConfigListener listener : listenerList) {
					listener.onValue(newValue);
				}
			}
		}
	}

	private void logRemoval(final View v, final int removals) {

		if (v != null) {
			logStatus("removing " + v.getClass().toString() + " " + removals + " times");
		} else {
			Logger.warning("Trying to remove a null view!!!!");
		}
	}

	private void logStatus(final String text) {

		Set<String> keys = listeners.keySet();

		String msg = "\nLiveConfigurationListener [" + text + "] status: \n";

		for (String key : keys) {
			msg += "[" + key + "] : "
					+ listeners
					.get(key).size() + " \n";
		}

		Logger.info(msg);
	}

	@Override
	public void clearListeners() {
		// empty every listener list, keeping the keys
		Set<String> keys = listeners.keySet();
		for (String key : keys) {
			listeners.get(key).clear();
		}
	}
}
