/*
 * Decides whether an issue of a publication may be opened. Unless an authorization URL is
 * configured and the application is downloading, it answers true with no check. Grants are cached
 * in the shared preferences. On a cache miss, configuration picks one of three checks: the
 * service's own check, the external subscription check, or an HTTP GET whose JSON reply carries
 * the answer. Only positive answers are stored.
 */
package com.ralsavia.reader.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.rcs.RcsBilling;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.PPUtilities;

import org.json.JSONObject;

public class AuthorizationChecker implements BillingClient {

	@Override
	public boolean isAuthorized(BillingService service, String publicationId, String issueId) {
		try {
			boolean result = true;

			String authorizationUrl =
					PPConfiguration.getInstance().getValue("billing-authorization-url");
			// checks only if the url to use is defined...
			if (authorizationUrl != null &&
					ReaderApplication.getInstance().isDownloading()) {
				String response;
				SharedPreferences prefs = ReaderApplication
						.getInstance()
						.getSharedPreferences ("Ralsavia", Context.MODE_PRIVATE);
				// granted authorizations are cached in the preferences
				String key = String.format("authorized/%s/%s", publicationId, issueId);
				boolean authorized = prefs.getBoolean(key, false);
				if (!authorized) {
					boolean useServiceCheck = Boolean.parseBoolean(
							PPConfiguration.getInstance().getValueWithDefault(
									"billing-userepubblicabilling",
									"false"));
					boolean useExternalBilling = Boolean.parseBoolean(
							PPConfiguration.getInstance().getValueWithDefault(
									"billing-usercsbilling",
									"false"));
					boolean valid;
					// The service check wins when both flags are true. The URL request runs only
					// when neither flag is set, and both flags default to false.
					if (useServiceCheck) {
						valid = service.checkAuthorization(publicationId, issueId);
					} else if (useExternalBilling) {
						valid = RcsBilling.checkSubscription(true);
					} else {
						authorizationUrl = PPUtilities.replaceToken(authorizationUrl, "{publicationId}", publicationId, true);
						authorizationUrl = PPUtilities.replaceToken(authorizationUrl, "{issueId}", issueId, true);
						response = PPUtilities.httpGet(PPUtilities.replaceParameters(authorizationUrl));

						// A null response counts as refused. A reply that lacks the isauthorized
						// field, or is malformed JSON, throws and ends in the catch below.
						valid = response != null && new JSONObject(response).getBoolean("isauthorized");
					}
					if (valid) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean(key, true);
						editor.commit();
					}
					result = valid;

				}
			}

			return result;
		} catch (Exception e) {
			Log.e("Inkleaf", "PPStoreManager.isAuthorized - " + e.getMessage(), e);
		}
		return false;
	}	
}
