package com.ralsavia.paperlitsp.presentation.view.component.blur;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into a blurred copy.
 */
public interface BlurTransform {

    Bitmap blur(Bitmap bitmap);
}
