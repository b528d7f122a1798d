/*
 * Receives the local configuration-update broadcast registered in the activity's onCreate and
 * calls the page's Ralsavia.onConfigurationUpdated hook, ignoring any script error it raises.
 */
package com.ralsavia.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConfigurationUpdateReceiver extends BroadcastReceiver {

private final PPAbstractWebViewActivity activity;
		
ConfigurationUpdateReceiver(PPAbstractWebViewActivity activity) {
	this.activity = activity;
}

@Override
public void onReceive(Context context, Intent intent) {
	if (activity.webView != null) {
		activity.webView.loadUrl("javascript:try { Ralsavia.onConfigurationUpdated(); } catch(e) {};");
	}
}

}
