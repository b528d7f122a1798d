/*
 * Dispatches the gap URLs a page loads to native action handlers. The constructor builds one
 * handler per action name, created once per web view and reused for every call. handleUrl picks a
 * handler by the URL's last path segment and parses its arguments. It wraps the callback id in a
 * listener that posts the answer back to the same WebView. Dispatch failures (unknown action, bad
 * JSON) go through that same listener.
 */
package com.ralsavia.reader.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.ralsavia.reader.bridge.account.InviteFriendsHandler;
import com.ralsavia.reader.bridge.account.LoginStatusHandler;
import com.ralsavia.reader.bridge.account.ShareHandler;
import com.ralsavia.reader.bridge.endpoint.JsCallHandler;
import com.ralsavia.reader.bridge.endpoint.JsCancelHandler;
import com.ralsavia.reader.bridge.endpoint.JsInvokeHandler;
import com.ralsavia.reader.bridge.endpoint.JsRegisterHandler;
import com.ralsavia.reader.bridge.endpoint.JsUnregisterHandler;
import com.ralsavia.reader.gap.KeyValueStore;
import com.ralsavia.reader.gap.content.GapArchivedIssuesAction;
import com.ralsavia.reader.gap.content.GapCacheAgedFileAction;
import com.ralsavia.reader.gap.content.GapCacheFileAction;
import com.ralsavia.reader.gap.content.GapCachedPageUrlAction;
import com.ralsavia.reader.gap.content.GapClearStoredAction;
import com.ralsavia.reader.gap.content.GapContainsKeyAction;
import com.ralsavia.reader.gap.content.GapDownloadIssueAction;
import com.ralsavia.reader.gap.content.GapPanelIndexAction;
import com.ralsavia.reader.gap.tracking.GapAnalyticsAction;
import com.ralsavia.reader.gap.tracking.GapTrackEventAction;
import com.ralsavia.reader.gap.tracking.GapTrackStateAction;
import com.ralsavia.reader.plugin.bridge.BillingHandler;
import com.ralsavia.reader.plugin.bridge.LoginHandler;
import com.ralsavia.reader.plugin.bridge.LogoutHandler;
import com.ralsavia.reader.plugin.bridge.UserInfoHandler;
import com.ralsavia.reader.plugin.dialog.DialogAlertPlugin;
import com.ralsavia.reader.plugin.dialog.DialogChoicePlugin;
import com.ralsavia.reader.plugin.dialog.DialogPromptPlugin;
import com.ralsavia.reader.plugin.events.PageChangePlugin;
import com.ralsavia.reader.plugin.favorites.FavoriteAddPlugin;
import com.ralsavia.reader.plugin.favorites.FavoriteCheckPlugin;
import com.ralsavia.reader.plugin.favorites.FavoritesListPlugin;
import com.ralsavia.reader.plugin.file.FileReadPlugin;
import com.ralsavia.reader.plugin.file.FileWritePlugin;
import com.ralsavia.reader.plugin.overlay.CachedBoundsPlugin;
import com.ralsavia.reader.plugin.overlay.FullscreenPlugin;
import com.ralsavia.reader.plugin.overlay.InlinePlugin;
import com.ralsavia.reader.plugin.overlay.ScreenBoundsPlugin;
import com.ralsavia.reader.plugin.overlay.WebViewBounds;
import com.ralsavia.reader.plugin.store.PurchasePlugin;
import com.ralsavia.reader.plugin.webview.CreatedHandler;
import com.ralsavia.reader.plugin.webview.InitializedHandler;
import com.ralsavia.reader.plugin.webview.PausedHandler;
import com.ralsavia.reader.plugin.webview.ResumedHandler;
import com.ralsavia.reader.plugin.webview.StartedHandler;
import com.ralsavia.reader.plugin.webview.StoppedHandler;
import com.ralsavia.reader.push.CustomPushHandler;
import com.ralsavia.reader.push.PushInfoHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.NoOpJsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the native actions a page asks for with
 * {@code ralsavia://gap/<action>?callback=<id>&args=<JSON array>}. The handler of the action gets the
 * activity the WebView lives in and the arguments; whatever it answers goes back to the page as
 * {@code Ralsavia.onGapSuccess(id, result)} or {@code Ralsavia.onGapFailure(id, error)}. Without a
 * callback id the answer is dropped.
 */
public class GapUrlHandler {

	/**
	 * Used to build the view-bound handlers and, in handleUrl, to find the activity and to answer
	 * the page.
	 */
	private final WebView webView;
	/**
	 * Keys are matched against the last path segment only, so the gap/, plugin/ and bridge/ groups
	 * below are just grouping. Every name must be distinct, because a second put with the same
	 * name replaces the first.
	 */
	private final Map<String, JsonActionHandler> actions = new HashMap<String, JsonActionHandler>();

	public GapUrlHandler(WebView view) {
		webView = view;
		// One bounds object is shared by screenBounds and cachedBounds, so both actions work on
		// the same instance.
		WebViewBounds bounds = new WebViewBounds(view);

		// gap/: content cache, archive and tracking
		actions.put("cacheFile", new GapCacheFileAction());
		actions.put("cacheAgedFile", new GapCacheAgedFileAction());
		actions.put("cachedPageUrl", new GapCachedPageUrlAction());
		actions.put("getArchivedIssues", new GapArchivedIssuesAction());
		actions.put("downloadIssue", new GapDownloadIssueAction());
		actions.put("clearStored", new GapClearStoredAction());
		// The key store is built once from the view's context and kept by the containsKey action.
		actions.put("containsKey", new GapContainsKeyAction(new KeyValueStore(view.getContext())));
		actions.put("panelIndex", new GapPanelIndexAction(view));
		actions.put("analytics", new GapAnalyticsAction());
		actions.put("trackAction", new GapTrackEventAction());
		actions.put("trackState", new GapTrackStateAction());

		// plugin/: dialogs, files, favorites, overlays, page events, store, RCS user
		actions.put("alert", new DialogAlertPlugin());
		actions.put("choice", new DialogChoicePlugin());
		actions.put("prompt", new DialogPromptPlugin());
		actions.put("readFile", new FileReadPlugin());
		actions.put("writeFile", new FileWritePlugin());
		actions.put("favorites", new FavoritesListPlugin());
		actions.put("addFavorite", new FavoriteAddPlugin());
		actions.put("removeFavorite", new FavoriteCheckPlugin());
		actions.put("goInline", new InlinePlugin(view));
		actions.put("goFullscreen", new FullscreenPlugin(view));
		actions.put("screenBounds", new ScreenBoundsPlugin(bounds));
		actions.put("cachedBounds", new CachedBoundsPlugin(bounds));
		actions.put("onPageChange", new PageChangePlugin(view));
		actions.put("created", new CreatedHandler(view));
		actions.put("initialized", new InitializedHandler(view));
		actions.put("started", new StartedHandler(view));
		actions.put("paused", new PausedHandler(view));
		actions.put("resumed", new ResumedHandler(view));
		actions.put("stopped", new StoppedHandler(view));
		actions.put("purchase", new PurchasePlugin());
		actions.put("billing", new BillingHandler());
		actions.put("userLogin", new LoginHandler());
		actions.put("userLogout", new LogoutHandler());
		actions.put("userInfo", new UserInfoHandler());

		// bridge/: social account and cached endpoints
		actions.put("share", new ShareHandler());
		actions.put("inviteFriends", new InviteFriendsHandler());
		// These account classes share simple names with the imported plugin handlers, so they are
		// written out in full; "login" and "userLogin" reach different classes.
		actions.put("login", new com.ralsavia.reader.bridge.account.LoginHandler());
		actions.put("loginStatus", new LoginStatusHandler());
		actions.put("logout", new com.ralsavia.reader.bridge.account.LogoutHandler());
		actions.put("call", new JsCallHandler(view));
		actions.put("invoke", new JsInvokeHandler(view));
		actions.put("cancel", new JsCancelHandler(view));
		actions.put("register", new JsRegisterHandler(view));
		actions.put("unregister", new JsUnregisterHandler(view));

		// push/: custom push
		actions.put("customPush", new CustomPushHandler());
		actions.put("pushInfo", new PushInfoHandler());
	}

	/**
	 * An unknown action or unreadable arguments are answered as a failure.
	 */
	public void handleUrl(String url) {
		Uri uri = Uri.parse(url);
		String callbackId = uri.getQueryParameter("callback");
		// Handlers always get a listener, never null, so they may answer unconditionally.
		JsonResultListener callback = callbackId == null ? new NoOpJsonResultListener() : new GapResultCallback(webView, callbackId);
		// A URL without a path has no last segment. HashMap.get(null) finds nothing in this map,
		// so such a URL counts as an unknown action.
		JsonActionHandler handler = actions.get(uri.getLastPathSegment());
		if (handler == null) {
			// The full URL is logged, and the failure is sent before returning, so a page that
			// gave a callback id still hears back.
			Log.w("Ralsavia", "GapUrlHandler.handleUrl - no action for " + url);
			callback.onFailure("Unknown action");
			return;
		}
		// Missing args become an empty array, so actions without arguments may omit the parameter.
		// Malformed args reach the catch below.
		String args = uri.getQueryParameter("args");
		// A web view in a dialog has the activity wrapped in a themed context.
		Context context = webView.getContext();
		// Unwraps ContextWrappers until an Activity appears. If the chain holds none, the handler
		// gets the innermost base context instead, which is not an Activity.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		try {
			// A JSONException in this try, such as from parsing args, is answered as "Invalid
			// Arguments". Other exceptions are not caught here and propagate to the caller of
			// handleUrl.
			handler.handle(context, new JSONArray(args == null ? "[]" : args), callback);
		} catch (JSONException e) {
			Log.w("Ralsavia", "GapUrlHandler.handleUrl - bad arguments in " + url, e);
			callback.onFailure("Invalid Arguments");
		}
	}
}
