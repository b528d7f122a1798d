/*
 * Live-config listener that parses the value's string form as a URI and loads it into the
 * activity's imageLogo with setImageURI.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.net.Uri;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;

class LogoCallback extends BaseViewListener {
  final PPNativeHomeActivity activity;

  LogoCallback(PPNativeHomeActivity activity, View context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onValue(Object value) {
    Uri uri = Uri.parse(value.toString());
    this.activity.imageLogo.setImageURI(uri);
  }
}
