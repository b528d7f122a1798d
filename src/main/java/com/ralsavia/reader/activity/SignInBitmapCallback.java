/*
 * Shows a bitmap delivered by the image cache callback in the sign-in activity's profileImage
 * view. The image URL it arrives with is not used.
 */
package com.ralsavia.reader.activity;

import android.graphics.Bitmap;

import com.ralsavia.reader.util.cache.ResultCallback;

class SignInBitmapCallback extends ResultCallback {
	
	final PPSignInActivity activity;

    SignInBitmapCallback(PPSignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public void onBitmapReady(String imageUrl, Bitmap bitmap) {
        this.activity.profileImage.setImageBitmap(bitmap);
    }
}
