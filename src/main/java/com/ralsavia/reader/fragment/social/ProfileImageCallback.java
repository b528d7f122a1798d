/*
 * Cache callback that puts a downloaded bitmap into the fragment's profile image view. The url
 * argument is not checked.
 */
package com.ralsavia.reader.fragment.social;

import android.graphics.Bitmap;

import com.ralsavia.reader.util.cache.ResultCallback;

/**
 * Shows the downloaded profile image
 *
 */
class ProfileImageCallback extends ResultCallback {

    final SocialProfileFragment fragment;

    ProfileImageCallback(SocialProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapReady(String url, Bitmap bitmap) {
        fragment.profileImage.setImageBitmap(bitmap);
    }
}
