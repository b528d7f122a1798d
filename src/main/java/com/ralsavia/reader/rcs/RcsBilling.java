/*
 * Registers purchases, restores transactions and checks the subscription against a billing server
 * whose URLs come from PPConfiguration. The public entry points build a URL or form string
 * containing place-holders, which replaceRcsParameters fills in. The string is then sent through
 * requestRcsGet or sendRcsPost, and both repeat a request with HttpClient to read the body of an
 * error status. verifySubscription shares state with the readers through two places: a dated
 * yes/no record in shared preferences, and the raw server answer saved as Billing/billing.json.
 * checkSubscription uses that record to decide whether to ask the server again, and
 * readBillingJson and readBillingXml turn the saved file into one flat JSON object tagged with
 * "__name". Purchase registration reports through a Callback of RegistrationResult, and each
 * subscription check ends with a local broadcast.
 */
package com.ralsavia.reader.rcs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.AppUser;
import com.ralsavia.reader.errors.HttpErrorException;
import com.ralsavia.reader.fragment.dialog.DialogHelper;
import com.ralsavia.reader.fragment.dialog.DialogType;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.IndexLabel;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * Offer protocol to configure and use the RCS billing implementation.
 * 
 */
public class RcsBilling {
	/**
	 * Static, so the two values are shared by all callers in the process; within this class only
	 * the three methods below read or write them.
	 */
	private static int firstCounter = 0;
	private static int secondCounter = 0;
	/**
	 * Used for the first attempt of every GET and POST here; the repeat requests made after an
	 * error status go through a separate DefaultHttpClient instead.
	 */
	private static final ConnectionFactory connectionFactory = new RcsConnectionFactory();

	/**
	 * Returns a new array each call, first counter then second, so changing it does not alter the
	 * stored counts.
	 */
	public static int[] getCounters() {
		return new int[] { firstCounter, secondCounter };
	}

	public static void setCounters(int firstCount, int secondCount) {
		firstCounter = firstCount;
		secondCounter = secondCount;
	}

	public static void resetCounters() {
		firstCounter = 0;
		secondCounter = 0;
	}

	/**
	 * Replaces the place-holder "{userId}" with the current user ID.
	 * 
	 * @param stringToAnalyze
	 * @param forRequestParameters
	 * @return String
	 */
	private static String replaceUserId(String stringToAnalyze,
			boolean forRequestParameters) {
		String strToRet = "";
		AppUser ralsaviaUser = ReaderApplication.getInstance()
				.getUserProfile();
		if (ralsaviaUser == null) {
			// without a user profile the device identifier is used
			strToRet = PPUtilities.replaceToken(stringToAnalyze, "{userId}", ""
					+ PPUtilities
							.getDeviceId2((Context) ReaderApplication.getInstance()),
					forRequestParameters);
		} else {
			// With a profile, its user ID converted by String.valueOf fills the place-holder;
			// forRequestParameters is passed through to replaceToken unchanged.
			strToRet = PPUtilities.replaceToken(stringToAnalyze, "{userId}",
					String.valueOf(ralsaviaUser.getUserId()), forRequestParameters);
		}
		return strToRet;
	}

	/**
	 * Replaces the place-holders "{rcsAppId}" and "{appId}" with the RCS
	 * Application ID, when one is available.
	 * 
	 * @param urlToAnalyze
	 *            a String representing the URL.
	 * @param forRequestParameters
	 *            if the ID is to be used as query parameter.
	 * @return String containing the source URL with place-holder substituted.
	 */
	private static String replaceRcsAppIds(final Context context,
			String urlToAnalyze, boolean forRequestParameters) {
		// Starts from the input, so the text comes back unchanged when no app ID resolves; both
		// place-holder spellings receive the same resolved value.
		String strToRet = urlToAnalyze;
		RcsAppIdRequest rcsAppIdRequest = new RcsAppIdRequest(context);
		if (!TextUtils.isEmpty(rcsAppIdRequest.resolveAppId())) {
			strToRet = PPUtilities.replaceToken(strToRet, "{rcsAppId}",
					rcsAppIdRequest.resolveAppId(), forRequestParameters);
			strToRet = PPUtilities.replaceToken(strToRet, "{appId}",
					rcsAppIdRequest.resolveAppId(), forRequestParameters);
		}
		return strToRet;
	}

	/**
	 * Replaces the userId and RCS application ID place-holders and, if
	 * requested, the unique identifier one. Place holders are {userId},
	 * {rcsAppId}, {appId} and {uniqueIdentifier}.
	 * 
	 * @param strToReplaceIn
	 *            a String representing the URL/param string to analyze
	 * @param encode
	 *            a boolean, encoding parameters in the current string.
	 * @param replaceUId
	 *            a boolean, replacing the unique identifier if true.
	 * @return a String containing the source URL with place-holder substituted.
	 */
	private static String replaceRcsParameters(final Context context,
			String strToReplaceIn, boolean encode, boolean replaceUId) {
		Logger.debug("strToRet before replacement: \"" + strToReplaceIn + "\"");
		// Order is user ID, then app IDs, then, only when replaceUId is set, the device identifier
		// followed by replaceParametersWithDecode; encode is handed to every replacement step.
		String strToRet = replaceUserId(strToReplaceIn, encode);
		strToRet = replaceRcsAppIds(context, strToRet, encode);
		if (replaceUId)
			strToRet = PPUtilities
					.replaceParametersWithDecode(
							PPUtilities.replaceToken(strToRet,
									"{uniqueIdentifier}",
									""
											+ PPUtilities
													.getDeviceId2((Context) ReaderApplication
															.getInstance()), encode),
							encode);
		Logger.debug("replaceRCSParameters() - strToRet after replacement: \""
				+ strToRet + "\"");
		return strToRet;
	}

	/**
	 * Check if the URL has a correct form.
	 * 
	 * @param url
	 *            URL to validate.
	 * @return Boolean
	 */
	private static boolean isValidUrl(String url) {
		// Both java.net.URL parsing and conversion to a URI must succeed. For example, a URL still
		// holding an unreplaced place-holder such as "{userId}" parses as a URL but fails toURI,
		// because braces are not legal URI characters, so false is returned.
		boolean result = true;
		try {
			URL tempUrl = new URL(url);
			tempUrl.toURI();
		} catch (MalformedURLException e) {
			result = false;
		} catch (URISyntaxException e) {
			result = false;
		}
		return result;
	}

	/**
	 * Make GET request to retrieve infos about the RCS subscription status.
	 * 
	 * @param urlStr
	 *            URL where make GET request.
	 * @param context
	 *            Context.
	 * 
	 * @return String
	 */
	private static String requestRcsGet(String urlStr, final Context context) {
		// Stays empty when the substituted URL is invalid or both attempts fail, so callers treat
		// an empty string as no answer.
		String response = "";
		// Both the user and app IDs and the device identifier are substituted, with encoding on.
		String updatedUrl = RcsBilling.replaceRcsParameters(context, urlStr,
				true, true);
		if (isValidUrl(updatedUrl)) {
			try {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				response = PPUtilities.httpGetWithHeaders(updatedUrl, headers,
						connectionFactory);
				Logger.debug("Response retrieved: " + response);
			} catch (HttpErrorException badReqExc) {
				Logger.debug("BadRequestException, trying to retrieve the content of bad request");
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(updatedUrl);
				httpget.setHeader("Accept", "application/json");
				try {
					response = PPUtilities.readStreamAsString(httpclient
							.execute(httpget).getEntity().getContent(), "UTF-8");
					Logger.debug("rcsGETRequest() BadRequestException - Response retrieved: "
							+ response);
				} catch (IOException e) {
					badReqExc.printStackTrace();
					Logger.debug("rcsGETRequest() BadRequestException - Impossible to retrieve response from server");
				}
			} catch (IOException e) {
				e.printStackTrace();
				Logger.debug("Generic IOException - Impossible to retrieve response from server");
			}
		}
		return response;
	}

	/**
	 * Make POST request to communicate to the RCS service purchase informations
	 * and retrieve info about status purchase.
	 * 
	 * @param url
	 *            URL where to make POST request.
	 * @param params
	 *            post parameters to send to the server via POST in the
	 *            following format: key1=value1&key2=value2&key3=value3&...
	 * @param context
	 *            android context
	 * @param performReplacement
	 *            if the place-holders in URL and parameters are to be replaced.
	 * @return the response code and content, or null if none was received.
	 */
	private static IndexLabel sendRcsPost(String url, String params,
			final Context context, Boolean performReplacement) {
		// Null until the first POST returns; it is also what is returned when that POST throws.
		IndexLabel output = null;
		// URL and parameters are substituted separately, both with encoding and with the device
		// identifier.
		if (performReplacement) {
			url = replaceRcsParameters(context, url, true, true);
			params = replaceRcsParameters(context, params, true, true);
			Logger.debug(String.format("Ready to send POST request: %s", params));
		}
		HttpPost httpPost;
		try {
			output = PPUtilities.httpPostForResponse(url, params,
					connectionFactory);
			// On any status other than 200, the POST is repeated with HttpClient to read the error
			// body. The status from the first attempt is kept, and only the label is replaced, and
			// only when the new body is non-empty.
			if (output != null && output.index != 200) {
				HttpClient httpClient = new DefaultHttpClient();
				httpPost = new HttpPost(url);
				// The string is split on '&' and each part at its first '='; parts with no '=' or
				// beginning with '=' are dropped, so "a=1&b&=c" sends only the pair a=1.
				final String[] elements = params.split("&");
				if (elements.length > 0) {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					for (String element : elements) {
						int equalsIndex = element.indexOf("=");
						if (equalsIndex > 0) {
							String name = element.substring(0, equalsIndex), value = element
									.substring(equalsIndex + 1, element.length());
							nameValuePairs.add(new BasicNameValuePair(name, value));
						}
					}
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					try {
						String body = PPUtilities.readStreamAsString(httpClient
								.execute(httpPost).getEntity().getContent(), "UTF-8");
						if (!TextUtils.isEmpty(body)) {
							output = new IndexLabel(output.index, body);
							Logger.debug("rcsPOSTRequest() BadRequestException - Response retrieved: "
									+ output.label);
						}
					} catch (IOException e) {
						e.printStackTrace();
						Logger.debug("rcsPOSTRequest() BadRequestException - Impossible to retrieve response from server");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.debug("rcsPOSTRequest() - Generic IOException - Impossible to retrieve response from server");
			return output;
		}
		Logger.debug("rcsPOSTRequest() - Response retrieved: " + output);
		return output;
	}

	/**
	 * Parse the receipt received from the app and retrieve the content of the
	 * signed-receipt element.
	 * 
	 * @param signedReceipt
	 *            the entire receipt.
	 * @return JSONObject representing the content of the signed receipt.
	 */
	private static JSONObject parseReceipt2(String signedReceipt) {
		// Stays null when no signed-receipt element is found or any parse step fails.
		JSONObject receiptObj = null;
		try {
			ByteArrayInputStream bi = new ByteArrayInputStream(
					signedReceipt.getBytes("UTF-8"));

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(bi, null);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// The token after the signed-receipt start tag is taken as its text, URL-decoded
				// and parsed as JSON; if the element occurs more than once, the last one wins.
				if ((event == XmlPullParser.START_TAG)
						&& (parser.getName().equals("signed-receipt"))) {
					parser.next();
					String receiptJSON = URLDecoder.decode(parser.getText(),
							"UTF-8");
					receiptObj = new JSONObject(receiptJSON);
				}
				event = parser.next();
			}
		} catch (UnsupportedEncodingException e) {
			Logger.debug("parseReceipt() - UnsupportedEncodingException while parsing receipt in decoding it");
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			Logger.debug("parseReceipt() - XmlPullParserException while parsing receipt in set input or getting eventType");
			e.printStackTrace();
		} catch (JSONException e) {
			Logger.debug("parseReceipt() - JSONException while creating JSONObject from parsed receipt");
			e.printStackTrace();
		} catch (IOException e) {
			Logger.debug("parseReceipt() - IOException while creating JSONObject at parser.next() call");
			e.printStackTrace();
		}
		return receiptObj;
	}

	/**
	 * Restore the transaction for RCS users.
	 * 
	 * @param service
	 *            {@link BillingService}
	 * @param receipt
	 *            the signed receipt containing the orders to restore
	 * @param signatures
	 *            the signature of each line of the receipt. This parameter is
	 *            used to match the line of receipt with the signature
	 * @param type
	 *            the purchase type
	 */
	public static void restoreTransactions(final BillingService service,
			String receipt, ArrayList<String> signatures, String type) {
		// Nothing happens when the transactions URL is not configured or the receipt is empty.
		String url = PPConfiguration.getInstance().getValue(
				"billing-inapp-transactions-url");
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(receipt))
			return;

		JSONObject queueObj = parseReceipt2(receipt);

		if (queueObj != null) {
			JSONArray purchaseItems;
			try {
				// The receipt JSON must hold an "orders" key; when it is missing, the
				// JSONException handler ends the method with no dialog shown.
				purchaseItems = (JSONArray) queueObj.get("orders");
				int purchaseQty = purchaseItems.length();
				Logger.debug("callRestoreTransactionForRCS(): \n\t- purchase items to restore:"
						+ purchaseItems.toString()
						+ "\n\t- type:"
						+ type
						+ "\n\t- signatures:" + signatures.toString());
				// With zero orders, no dialog is shown and the method returns.
				if (purchaseQty > 0) {
					// When isDownloading is true, a waiting dialog opens and the iterator is
					// started with the orders, the signatures and a two-element array holding 0
					// and the order count; otherwise the connection error dialog is shown on the
					// service.
					if (ReaderApplication.getInstance().isDownloading()) {

						DialogHelper.showDialog(
								DialogType.WAITING_DIALOG,
								"RCSBilling.waiting_dialog_restore",
								null);
						RcsRestoreResultListener res = new RcsRestoreResultListener(
								service, type);
						new RcsRestoreTransactionsIterator(res, new Integer[] {
								0, purchaseQty }, service, purchaseItems,
								signatures).advance();
					} else {
						DialogHelper.showErrorDialog(service,
								"RCSBilling.conn_error_dialog");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Register the purchase for an RCS user.
	 * 
	 * @param billingService
	 * @param productId
	 *            a SKU representing the purchased product.
	 * @param purchaseData
	 *            a string containing the inapp purchase data signed by the
	 *            stores.
	 * @param signature
	 *            a string containing the signature of the purchase data.
	 */
	public static void registerPurchase(final BillingService billingService,
			String productId, String purchaseData, String signature) {
		// a waiting dialog is shown while the purchase is registered
		if (ReaderApplication.getInstance().isDownloading()) {
			// This tag is the one RegisterTransactionCallback dismisses when the result arrives.
			DialogHelper.showDialog(DialogType.WAITING_DIALOG,
					"RCSBilling.waiting_dialog_register", null);
			Callback<RegistrationResult> res = new RegisterTransactionCallback(
					billingService);
			// sendPurchaseRecord performs the POST on the current thread and invokes the callback
			// before returning.
			sendPurchaseRecord(billingService, productId, purchaseData,
					signature, res);
		} else {
			DialogHelper.showErrorDialog(billingService,
					"RCSBilling.conn_error_dialog");
		}
		// Runs in both branches; in the first one it comes after the callback has already run its
		// own verifySubscription.
		verifySubscription(billingService);
	}

	public static void sendPurchaseRecord(final BillingService billingService,
			String productId, String purchaseData, String signature,
			Callback<RegistrationResult> res) {
		// success needs a 200 answer containing a success or temporary element, while
		// recordRequestSent only needs a non-empty body, whatever its status.
		boolean success = false, recordRequestSent = false;
		String purchaseUrl = PPConfiguration.getInstance().getValue(
				"billing-inapp-transactions-url");
		if (!TextUtils.isEmpty(purchaseUrl)) {
			try {
				// Base64.DEFAULT inserts line breaks into long output. The encoded purchase data
				// and the signature are wrapped in a JSON object, which is sent as the receiptId
				// form value.
				String encodedReceipt = Base64.encodeToString(
						(purchaseData).getBytes("UTF-8"), Base64.DEFAULT);
				JSONObject receiptObj = new JSONObject();
				receiptObj.put("receiptId", encodedReceipt);
				receiptObj.put("signature", signature);
				Logger.debug("callRestoreTransactionForRCS() - purchase to record: \n\tpurchaseData: "
						+ purchaseData
								.toString()
						+ "\n\tsignature: "
						+ signature
						+ "\n\tproductId: " + productId + "\n\treceipt: " + purchaseData.toString());

				// The {userId} and {uniqueIdentifier} place-holders are left in place here and
				// filled in by sendRcsPost.
				final String params = String.format(
						"userid={userId}&udid={uniqueIdentifier}&typo=google&prodid=%s&receiptId=%s",
						productId, receiptObj.toString());

				IndexLabel response = sendRcsPost(purchaseUrl, params,
						billingService, true);
				if (response != null) {
					Logger.debug(String
							.format("response to record request sent: code=%d, content=%s",
									response.index, response.label));
					recordRequestSent = !TextUtils.isEmpty(response.label);
					XmlPullParser parser;
					// The body is read as XML and only start tags are checked, so a matching
					// element at any depth sets success.
					if (recordRequestSent && response.index == 200) {
						parser = Xml.newPullParser();
						parser.setInput(new ByteArrayInputStream(response.label
								.getBytes()), null);
						int event = parser.getEventType();
						while (event != XmlPullParser.END_DOCUMENT) {
							if (event == XmlPullParser.START_TAG) {
								// <success> it is the case of new purchase
								// <temporary> it is the case of existing
								// purchase
								if (parser.getName().equals("success")
										|| parser.getName().equals("temporary")) {
									success = true;
								}
							}
							event = parser.next();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				Logger.debug("problem while encoding in Base64 the receipt ");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				Logger.debug("problem while parsing xml response ");
				e.printStackTrace();
			} catch (IOException e) {
				Logger.debug("problem while parsing xml response ");
				e.printStackTrace();
			}
		}
		// A 200 body with a success element gives SUCCESS, and a non-empty body with any other
		// outcome gives SENT_RETURNED_ERROR. A missing URL, a null response, an empty body or an
		// exception before the POST gives NOT_SENT. An XML parse failure after a non-empty body
		// still gives SENT_RETURNED_ERROR, because recordRequestSent was already set.
		if (res != null) {
			if (success)
				res.onResult(RegistrationResult.SUCCESS);
			else
				res.onResult(recordRequestSent ? RegistrationResult.SENT_RETURNED_ERROR
						: RegistrationResult.NOT_SENT);
		}
	}

	public static boolean isRcsBillingEnabled() {
		// Only the text "true", in any letter case, enables it; a missing key defaults to "false".
		return Boolean.parseBoolean(PPConfiguration.getInstance()
				.getValueWithDefault("billing-usercsbilling", "false"));
	}

	public static boolean checkSubscription(boolean updatePurchase) {
		// The stored record is a JSON object with hasSubscription and lastCheck; a missing or
		// malformed one leaves both flags false.
		boolean subscriptionIsValid = false, checkDone = false;

		final Context context = (Context) ReaderApplication.getInstance();
		SharedPreferences pref = context.getSharedPreferences(
				"Ralsavia", Context.MODE_PRIVATE);
		String subscriptionCheckStr = pref.getString(
				"rcsSubscriptionCheck", "");

		try {
			JSONObject subscriptionCheck = new JSONObject(subscriptionCheckStr);
			String lastValidation = subscriptionCheck.getString("lastCheck");
			subscriptionIsValid = subscriptionCheck
					.getBoolean("hasSubscription");
			// True when the stored check was not made today.
			checkDone = !PPUtilities.isTodayDate(lastValidation);
		} catch (JSONException e) {
			Logger.debug("RCS Authorization status not present or not valid");
		}
		// check again when the stored result is not from today or is negative
		if (updatePurchase && (checkDone || !subscriptionIsValid)
				&& ReaderApplication.getInstance().isDownloading()) {
			// A record saying true and checked today returns true with no request. A record saying
			// false still calls the server when updatePurchase is set and isDownloading is true,
			// even if it was checked today.
			subscriptionIsValid = verifySubscription(context);
		}
		return subscriptionIsValid;
	}

	/**
	 * Returns at once; the check later runs on a background task started from the main thread, and
	 * its result is delivered only through the broadcast from verifySubscription.
	 */
	public static void checkSubscriptionAsync(Context context) {
		ReaderApplication
				.postOnMainThread(new ResetStateRunnable(context));
	}

	/**
	 * Check if user has an active subscription for current application.
	 * 
	 * @return boolean
	 */
	public static boolean verifySubscription(final Context context) {
		// false unless no authorization URL is configured or the subscription
		// is confirmed
		boolean hasRCSSubscription = false;
		PPConfiguration conf = PPConfiguration.getInstance();
		String authorizationUrl = conf.getValue("billing-authorization-url");
		// With no authorization URL, the user counts as subscribed and nothing is stored or
		// deleted, but the broadcast is still sent.
		if(TextUtils.isEmpty(authorizationUrl)) {
			hasRCSSubscription = true;
		} else {
			// Billing must be enabled and isDownloading true; otherwise the result stays false and
			// the stored record and file are left untouched.
			if (!TextUtils.isEmpty(authorizationUrl) && isRcsBillingEnabled()
					&& ReaderApplication.getInstance().isDownloading()) {
				String strToRet = "";
				RcsAppIdRequest rcsAppIdRequest = new RcsAppIdRequest(context);
				// Without an app ID, no request is made and a server error alert is posted to the
				// main thread.
				if (!TextUtils.isEmpty(rcsAppIdRequest.resolveAppId())) {
					strToRet = RcsBilling.requestRcsGet(authorizationUrl,
							context);
					// The old record is removed and billing.json is deleted before the answer is
					// examined, so an empty answer leaves neither behind; the removal takes effect
					// only at commit() below.
					SharedPreferences.Editor checkEditor = context.getSharedPreferences(
							"Ralsavia", Context.MODE_PRIVATE)
							.edit();
					checkEditor
							.remove("rcsSubscriptionCheck");
					// here we purge the old record about the previous
					// billing.json
					FileHelper fh = new FileHelper(
							(Context) ReaderApplication.getInstance());
					File subscript = fh.getFileInDir("Billing", "billing.json");
					fh.deleteRecursively(subscript.getAbsolutePath());
					if (!TextUtils.isEmpty(strToRet)) {
						try {
							// A literal "null" body counts as no subscription, but it is still
							// written to billing.json, where readBillingJson turns it into an
							// error.
							if (!strToRet.equalsIgnoreCase("null")) {
								JSONObject retCheck = new JSONObject(strToRet);
								// Only a "subscription" key makes the result true. An error whose
								// code is 532 triggers a second GET for subscription details,
								// which are merged into the saved answer while the result stays
								// false.
								if (retCheck.has("subscription")) {
									hasRCSSubscription = true;
								} else if (retCheck.has("error")) {
									JSONObject errorCheck = (JSONObject) retCheck
											.get("error");
									if (errorCheck.has("code")
											&& (Integer) errorCheck.get("code") == 532) {
										String subInfoUrl = conf
												.getValue("billing-getsubscription-url");
										if (!TextUtils.isEmpty(subInfoUrl)) {
											String subInfo = RcsBilling
													.requestRcsGet(subInfoUrl,
															context);
											if (!TextUtils.isEmpty(subInfo)
													&& !subInfo
															.equals("null")) {
												JSONObject subscriprtionInfo = new JSONObject(
														subInfo);
												retCheck.put("subscription",
														subscriprtionInfo
																.get("subscription"));
											}
										}
									}
								}
								// The possibly extended answer is what gets written to
								// billing.json.
								strToRet = retCheck.toString();
							} else {
								hasRCSSubscription = false;
							}

							/*
							 * Store the result together with the date of the
							 * check
							 */
							JSONObject subscriptionCheckJson = new JSONObject();
							subscriptionCheckJson.put("hasSubscription",
									hasRCSSubscription);
							// lastCheck holds a Date object, so when the record is turned into a
							// string it carries the Date's toString text, which checkSubscription
							// passes to isTodayDate.
							subscriptionCheckJson.put("lastCheck",
									Calendar.getInstance(Locale.US).getTime());
							checkEditor.putString(
									"rcsSubscriptionCheck",
									subscriptionCheckJson.toString());
							fh.writeStringToDirFile(strToRet, "Billing",
									"billing.json");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						hasRCSSubscription = false;
					}
					// commit() writes synchronously, so checkSubscription sees the new record as
					// soon as this method returns.
					checkEditor.commit();
				} else {
					ReaderApplication
							.postOnMainThread(new ServerErrorRunnable());
				}
			}
		}
		// Sent on every path, including the early true for a missing URL, and carrying the same
		// value this method returns.
		Intent rcsSubscriptionCheck = new Intent("RCS_SUBSCRIPTION_CHECK");
		rcsSubscriptionCheck.putExtra(
				"it.rcs.gazzettadigitaledition.hasRCSSubscriptions",
				hasRCSSubscription);
		android.support.v4.content.LocalBroadcastManager.getInstance(context)
				.sendBroadcast(rcsSubscriptionCheck);
		Log.d("Reader",
				"BillingService.rcsSubscriptionCheck - Intent Sent: "
						+ hasRCSSubscription);
		return hasRCSSubscription;
	}

	public static JSONObject readBillingXml() {
		// Returns an empty object when the file is missing, and whatever was built so far when
		// parsing fails.
		JSONObject res = new JSONObject();
		File file = new FileHelper((Context) ReaderApplication.getInstance())
				.getFileInDir("Billing", "billing.json");
		if (file.exists()) {
			String xmlString = PPUtilities.readFileUtf8(file.getAbsolutePath());

			try {
				XmlPullParser parser = Xml.newPullParser();
				ByteArrayInputStream inxml = new ByteArrayInputStream(
						xmlString.getBytes("UTF-8"));

				parser.setInput(inxml, null);
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					if ((event == XmlPullParser.START_TAG)) {
						String eleName = parser.getName();
						if (!TextUtils.isEmpty(eleName)) {
							// Root and error elements only set "__name"; they are not stored as
							// entries themselves.
							if (eleName.compareToIgnoreCase("root") == 0
									|| eleName.compareToIgnoreCase("error") == 0) {
								res.put("__name", eleName);
							} else {
								// Elements with attributes become nested objects whose keys get a
								// '_' prefix, which is the same convention normalizeKeys applies
								// to '@' keys. Elements without attributes store the text of the
								// next token. For example, a root holding a status element with
								// attribute code 1 and a name element with text x gives
								// {"__name":"root","status":{"_code":"1"},"name":"x"}. The result
								// is flat, so a repeated element name keeps only its last value.
								int attributesQty = parser.getAttributeCount();
								if (attributesQty > 0) {
									JSONObject neste = new JSONObject();
									for (int i = 0; i < attributesQty; i++) {
										neste.put("_" + parser.getAttributeName(i), parser.getAttributeValue(i));
									}
									res.put(eleName, neste);
								} else {
									parser.next();
									res.put(eleName, parser.getText());
								}
							}
						}
					}
					event = parser.next();
				}
			} catch (XmlPullParserException | JSONException | IOException e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	public static JSONObject readBillingJson() {
		// Yields the same shape as readBillingXml from whichever form verifySubscription saved.
		// Text starting with '<' is handed to readBillingXml, which reads the file again, and the
		// text "null" gives {"__name":"error"}.
		JSONObject res = new JSONObject();
		File file = new FileHelper((Context) ReaderApplication.getInstance())
				.getFileInDir("Billing", "billing.json");
		if (file.exists()) {
			String xmlString = PPUtilities.readFileUtf8(file.getAbsolutePath());
			if (xmlString.startsWith("<")) {
				res = RcsBilling.readBillingXml();
			} else {
				try {
					if (xmlString.equalsIgnoreCase("null")) {
						res.put("__name", "error");
					} else {
						JSONObject retCheck = new JSONObject(xmlString);
						boolean hasSub = retCheck.has("subscription");
						// Fields of the error object are copied to the top level next to "__name",
						// matching the XML layout.
						if (retCheck.has("error")) {
							res.put("__name", "error");
							JSONObject errorObj = (JSONObject) retCheck.get("error");
							Iterator<String> iter = errorObj.keys();
							while (iter.hasNext()) {
								String key = iter.next();
								res.put(key, errorObj.get(key));
							}
						} else {
							res.put("__name", "root");
						}
						// For example, {"subscription":{"@id":"5"}} becomes
						// {"__name":"root","subscription":{"_id":"5"}}; an array value is
						// rewritten element by element in place.
						if (hasSub) {
							Object preObj = retCheck
									.get("subscription");
							if (preObj instanceof JSONObject) {
								preObj = RcsBilling
										.normalizeKeys((JSONObject) preObj);
							} else if (preObj instanceof JSONArray) {
								for (int i = 0; i < ((JSONArray) preObj)
										.length(); i++) {
									JSONObject tempObj = RcsBilling
											.normalizeKeys((JSONObject) ((JSONArray) preObj)
													.get(i));
									((JSONArray) preObj).put(i, tempObj);
								}
							}
							res.put("subscription", preObj);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	private static JSONObject normalizeKeys(JSONObject input)
			throws JSONException {
		// Builds a new object rather than editing the input. Nested objects are converted
		// recursively, but objects inside nested arrays keep their keys. A key such as "@type"
		// becomes "_type", and other keys are copied as they are.
		JSONObject res = new JSONObject();
		Iterator<String> iterator = input.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			Object value = input.get(key);
			if (value instanceof JSONObject) {
				value = RcsBilling.normalizeKeys((JSONObject) value);
			}
			String newKey = key.startsWith("@") ? "_" + key.substring(1) : key;
			res.put(newKey, value);
		}
		return res;
	}
}
