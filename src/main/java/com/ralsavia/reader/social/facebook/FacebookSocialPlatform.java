/*
 * Drives Facebook login, logout, profile fetch, feed sharing and friend invites through the SDK's
 * Session and WebDialog classes. A single SessionStatusCallback, built in the constructor,
 * receives session state changes; login and logout park the caller's callback in package-visible
 * fields that it answers later. share and invite need an OPENED session and otherwise log in
 * first, with a callback that repeats the request after success. Profile data comes back through
 * UserInfoCallback and is packed into JSON by buildUserInfo.
 */
package com.ralsavia.reader.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.Builder;
import com.facebook.Session.OpenRequest;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.FeedDialogBuilder;
import com.facebook.widget.WebDialog.RequestsDialogBuilder;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.social.InviteCallback;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.social.SocialPlatform;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSocialPlatform implements SocialPlatform {

  private final String pictureUrlFormat = "http://graph.facebook.com/%s/picture?type=large";
  private final StatusCallback statusCallback;
  /**
   * Set by login and answered by SessionStatusCallback; each login overwrites it, so only the
   * latest caller hears the outcome.
   */
  LoginCallback loginCallback;
  WebDialog requestDialog;
  /**
   * Set by logout; SessionStatusCallback calls it when the session reaches CLOSED.
   */
  LogoutListener logoutListener;

  public FacebookSocialPlatform() {
    statusCallback = new SessionStatusCallback(this);
  }

  @Override
  public void login(final Context context, final LoginCallback loginCallback) {

    // The offline flag stays raised during login; SessionStatusCallback lowers it when the session
    // opens or login fails.
    ReaderApplication.getInstance().setOfflineFlag(true);
    this.loginCallback = loginCallback;

    Session session = new Builder(context).build();
    Session.setActiveSession(session);

    // The cast requires an Activity; any other Context throws ClassCastException here.
    OpenRequest openRequest = new OpenRequest((Activity) context).setCallback(statusCallback);
    String permissions = PPConfiguration.getInstance().getValue("social-facebook-permissions-list");
    // The setting is a comma-separated list split as is, so "a,b" gives two permissions and "a, b"
    // keeps the leading space in " b".
    if (!TextUtils.isEmpty(permissions)) {
      openRequest.setPermissions(Arrays.asList(permissions.split(",")));
    }

    session.openForRead(openRequest);
  }

  @Override
  public void logout(final Context context, final LogoutListener listener) {
    logoutListener = listener;
    Session session = getSession(context);
    if (session != null) {
      // The callback is attached before closing so the CLOSED transition reaches logoutListener;
      // with no active or cached session, nothing runs and the listener is not called.
      session.addCallback(statusCallback);
      session.closeAndClearTokenInformation();
    }
  }

  @Override
  public void fetchUserInfo(final Context context, final LoginCallback loginCallback) {

    Session session = getSession(context);

    // Profile fetches made here pass track=false; without a session the callback receives
    // {"result":"error"} immediately.
    if (session != null) {
      requestUserInfo(session, loginCallback, false);
    } else {
      JSONObject oJsonError = new JSONObject();
      try {
        oJsonError.put("result", "error");
      } catch (JSONException e) {
      }
      loginCallback.onError(oJsonError);
    }
  }

  /**
   * Prefers the active session and falls back to one restored from the token cache; the result may
   * be null.
   */
  private Session getSession(final Context context) {
    Session session = Session.getActiveSession();
    if (session == null) {
      session = Session.openActiveSessionFromCache(context);
    }
    return session;
  }

  @Override
  public void share(final Context context, final String link, final ShareListener listener) {
    String appId = context.getString(StringIds.facebook_app_id);
    // An empty facebook_app_id resource means Facebook is not set up, so sharing fails at once.
    if (!TextUtils.isEmpty(appId)) {
      Session session = getSession(context);

      // Only the exact OPENED state counts; any other state, or no session, goes to the login
      // branch.
      if (session != null && session.getState() == SessionState.OPENED) {
        Bundle params = new Bundle();
        params.putString("link", link);

        FeedDialogCompleteListener completeListener = new FeedDialogCompleteListener(listener, link);

        new FeedDialogBuilder(context, session, params).setOnCompleteListener(completeListener).build().show();
      } else {
        //session not active, open and when opened call share again
        this.login(context, new ShareAfterLoginCallback(this, context, link, listener));
      }
    } else {
      listener.onError("Facebook not configured");
    }
  }

  @Override
  public void invite(final Context context, final InviteCallback inviteCallback) {

    Session session = getSession(context);

    if (session != null && session.getState() == SessionState.OPENED) {

      Bundle params = new Bundle();
      String message = PPConfiguration.getInstance().getValueWithDefault("social-invitefriends-message", "Good read");
      params.putString("message", message);

      // Kept in a field so its window can be set to full screen before the dialog is shown.
      requestDialog = new RequestsDialogBuilder(context, session, params)
          .setOnCompleteListener(new InviteResultListener(this, inviteCallback)).build();

      Window dialog_window = requestDialog.getWindow();

      dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);

      requestDialog.show();
    } else {
      // InviteAfterLoginCallback calls invite again after a successful login, and that call then
      // finds the OPENED session.
      login(context, new InviteAfterLoginCallback(this, context, inviteCallback));
    }

  }

  //------------------------------------------------------------------------------
  //- Session call backs
  //------------------------------------------------------------------------------


  void requestUserInfo(Session session, final LoginCallback loginCallback, boolean track) {
    // Runs the /me request asynchronously; track decides whether UserInfoCallback records a social
    // analytics event.
    Request.executeMeRequestAsync(session,
        new UserInfoCallback(this, track, loginCallback));
  }

  //------------------------------------------------------------------------------
  //- ON ACTIVITY RESULT
  //------------------------------------------------------------------------------


  @Override
  public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
  }

  //------------------------------------------------------------------------------
  //- ONRESUME AND ONPAUSE
  //------------------------------------------------------------------------------


  @Override
  public void onResume(Activity ctx) {
  }

  @Override
  public void onPause(Activity ctx) {
  }


  /**
   * Builds the success payload with result, platform, name, userId and profileImageUrl keys; a
   * JSONException is only logged, so a partly filled object may be returned.
   */
  JSONObject buildUserInfo(GraphUser user, String imageUrl) {
    JSONObject jsonInfo = new JSONObject();

    try {
      jsonInfo.put("result", "success");
      jsonInfo.put("platform", "facebook");
      jsonInfo.put("name", user.getName());
      jsonInfo.put("userId", user.getId());
      jsonInfo.put("profileImageUrl", imageUrl);
    } catch (JSONException e) {
      Log.d("Ralsavia", "PPFacebookSocialPlatformHelper.getJsonInfoForUserAndImageProfile - Exception during user info creation: ",
          e);
    }

    return jsonInfo;
  }
}
