/*
 * Keeps a TextView's text in step with one string resource's entry inside a language map. Each
 * value received is turned into a map, the entry for the resource's string is looked up, and the
 * text is replaced only when it differs.
 */
package com.ralsavia.paperlitsp.liveconfig;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.reader.util.debug.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies text string changes to a view.
 */
class TextStringListener
		extends BaseViewListener {

	final LiveConfigurationManager manager;
	final int resourceId;

	TextStringListener(final LiveConfigurationManager manager, final View view,
	                          final int resourceId) {
		super(view);
		this.manager = manager;
		this.resourceId = resourceId;
	}

	@Override
	public void onValue(final Object newValue) {
		String key = manager.context.getString(resourceId);
		Map map = toMap(newValue);
		if (map.containsKey(key)) {
			String value = map.get(key).toString();
			Logger.debug("String changed for key " + key + "; value: " + value);
			TextView textView = (TextView)getView();
			if (!TextUtils.equals(value, textView.getText())) {
				textView.setText(value);
			}
		}
	}

	// accepts a map or the toString() form of a map ("{key=value, ...}")
	private Map toMap(final Object value) {
		Map map;
		if (value instanceof Map) {
			map = (Map)value;
		} else if (value instanceof String) {
			String text = value.toString();
			map = new HashMap();
			// Values that contain commas or '=' are cut: {title=Hello, world} yields title=Hello,
			// and the fragment " world}" has no '=', so it is skipped.
			String[] entries = text.split(",");
			for (String entry : entries) {
				String[] parts = entry.split("=");
				if (parts.length < 2) {
					continue;
				}
				map.put(parts[0].replace("{", "").trim(), parts[1].replace("}", "").trim());
			}
		} else {
			map = new HashMap();
		}
		return map;
	}
}
