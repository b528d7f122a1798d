/*
 * Implements every SocialPlatform operation as a no-op: login, logout, user-info, share and invite
 * requests return without invoking the supplied callback or listener, and lifecycle hooks are
 * ignored.
 */
package com.ralsavia.reader.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class NoopSocialPlatform implements SocialPlatform {

  /**
   * A caller waiting here for a login result is never answered, so code using this platform must
   * not depend on a callback arriving.
   */
  @Override
  public void login(final Context activity, final LoginCallback loginCallback) {

  }

  @Override
  public void logout(final Context activity, final LogoutListener listener) {

  }

  @Override
  public void fetchUserInfo(final Context activity, final LoginCallback loginCallback) {

  }

  @Override
  public void share(final Context activity, final String link, final ShareListener listener) {

  }

  @Override
  public void invite(final Context context, final InviteCallback inviteCallback) {

  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onResume(Activity activity) {

  }

  @Override
  public void onPause(Activity activity) {

  }
}
