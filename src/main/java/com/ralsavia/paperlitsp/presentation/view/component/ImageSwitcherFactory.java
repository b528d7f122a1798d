package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Makes the two image views of the home screen's background switcher: blurred covers that fill
 * the switcher.
 */
public class ImageSwitcherFactory implements ViewSwitcher.ViewFactory {

    private final Context context;

    public ImageSwitcherFactory(Context context) {
        this.context = context;
    }

    @Override
    public View makeView() {
        BlurredCachedUrlImageView imageView = new BlurredCachedUrlImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
