/*
 * Image target for the profile thumbnail. A loaded bitmap goes to profileThumb on
 * SSOProfileFragment, and it is dropped when that view is null.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.graphics.Bitmap;

import com.ralsavia.paperlitsp.core.image.ImageTarget;

class ProfileThumbCallback implements ImageTarget {

  final SSOProfileFragment fragment;

  ProfileThumbCallback(SSOProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void setImageBitmap(Bitmap bitmap) {
    if (fragment.profileThumb != null) {
      fragment.profileThumb.setImageBitmap(bitmap);
    }
  }
}
