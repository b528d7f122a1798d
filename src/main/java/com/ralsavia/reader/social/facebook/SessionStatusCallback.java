/*
 * Receives state changes of the session opened by FacebookSocialPlatform and routes them to the
 * callbacks stored on that platform. OPENED clears the offline flag and fetches the profile with
 * tracking on, CLOSED notifies the logout listener, and failure states report an error to the
 * login callback.
 */
package com.ralsavia.reader.social.facebook;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.ralsavia.reader.ReaderApplication;

import org.json.JSONException;
import org.json.JSONObject;

class SessionStatusCallback implements StatusCallback {
  final FacebookSocialPlatform platform;

  SessionStatusCallback(final FacebookSocialPlatform platform) {
    this.platform = platform;
  }

  @Override
  public void call(Session session, SessionState state, Exception exception) {
    switch (state) {
    case OPENED:
      ReaderApplication.getInstance().setOfflineFlag(false);
      //if the session opens, fetch user data
      platform.requestUserInfo(session, platform.loginCallback, true);
      break;
    case CLOSED:
      if (platform.logoutListener != null) {
        platform.logoutListener.onLogout();
      }
      break;
    case CLOSED_LOGIN_FAILED:
    default:
      ReaderApplication.getInstance().setOfflineFlag(false);
      JSONObject oJsonError = new JSONObject();
      try {
        oJsonError.put("result", "error");
        // The error text is the state's name, for example CLOSED_LOGIN_FAILED.
        oJsonError.put("error", state.toString());
      } catch (JSONException e) {
      }
      platform.loginCallback.onError(oJsonError);
      break; 
	// Though listed after default, these labels still match exactly, so these intermediate states
	// do nothing.
	case CREATED:
	case CREATED_TOKEN_LOADED:
	case OPENED_TOKEN_UPDATED:
	case OPENING:		
	break;
    }
  }
}
