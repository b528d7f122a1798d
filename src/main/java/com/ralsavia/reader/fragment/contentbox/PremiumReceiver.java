/*
 * Updates the premium badge when a subscription-check broadcast arrives. It uses the same rule as
 * initViews, but takes the subscription flag from the intent. The fragment registers it in onStart
 * and unregisters it in onStop.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ralsavia.reader.ViewIds;

class PremiumReceiver extends BroadcastReceiver {

	final GenericContentBoxFragment owner;


	PremiumReceiver(GenericContentBoxFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		View root = owner.getView();

		// The root must be a FrameLayout because it is passed to setViewVisible as a ViewGroup.
		// Other roots, or no view yet, ignore the broadcast.
		if (root != null && root instanceof FrameLayout) {
			// A missing extra counts as no subscription, which keeps the badge visible for
			// subscription-bound boxes.
			boolean hasSubscriptions = intent.getBooleanExtra("it.rcs.gazzettadigitaledition.hasRCSSubscriptions", false);
			Log.d("ReaderApp", "PPGenericContentBoxFragment.onReceive - Intent Received: "
					+ String.valueOf(hasSubscriptions));

			boolean premiumVisible = owner.isSubscriptionRequired() && !hasSubscriptions;
			premiumVisible = owner.checkSubscription(premiumVisible);
			owner.setViewVisible((FrameLayout) root, premiumVisible, ViewIds.content_box_premium);
		}

	}

}
