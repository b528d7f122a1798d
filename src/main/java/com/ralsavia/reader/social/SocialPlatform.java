/*
 * Contract each social network backend fulfils: lifecycle hooks forwarded from the host Activity,
 * plus login, logout, user-info fetch, share and invite, which report their results through the
 * supplied callback or listener.
 */
package com.ralsavia.reader.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface SocialPlatform {

  //start callbacks
  public void onResume(Activity ctx);

  public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data);

  public void onPause(Activity ctx);

  //end callbacks

  public void login(Context ctx, LoginCallback loginCallback);

  public void logout(Context ctx, LogoutListener listener);

  public void fetchUserInfo(Context ctx, LoginCallback loginCallback);

  public void share(Context ctx, String message, ShareListener listener);

  public void invite(Context ctx, InviteCallback inviteCallback);
}
