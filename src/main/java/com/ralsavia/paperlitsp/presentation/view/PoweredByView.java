/*
 * Image view that shows the powered-by logo when the injected app configuration enables the UI,
 * and otherwise hides itself with GONE. Each constructor calls initView. initView injects
 * dependencies, reads the styled attribute, decides whether to load the drawable, and sets
 * visibility from whether one was loaded. In the layout editor the logo is always shown, and the
 * configuration is not consulted.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.Styleable;
import com.ralsavia.paperlitsp.controller.Injector;

public class PoweredByView extends ImageView {

    public AppConfiguration appSettings;

    public PoweredByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PoweredByView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PoweredByView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Injection must come first, because shouldShowLogo reads appSettings outside edit mode; a
        // null appSettings there would throw.
        Injector.inject(this);
        setAdjustViewBounds(true);
        int logoResource = resolveLogoResource(context, attrs);
        Drawable drawable = loadLogo(logoResource);
        setImageDrawable(drawable);
        // Visibility follows the drawable: GONE also removes the view from layout, so it takes no
        // space when no logo is loaded.
        if (drawable != null) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private int resolveLogoResource(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                Styleable.PoweredByView, 0, 0);
        try {
            return array.getInteger(0, -1);
        } finally {
            // Recycling in finally releases the TypedArray even if reading the attribute throws.
            array.recycle();
        }
    }

    private Drawable loadLogo(int logoResource) {
        if (!shouldShowLogo(logoResource)) {
            return null;
        } else {
            // API 21 and later use the getDrawable overload with a theme argument, passed as null.
            // Older versions use the one-argument form, the only one available there.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? getResources().getDrawable(R.drawable.powered_by_logo, null)
                    : getResources().getDrawable(R.drawable.powered_by_logo);
        }
    }

    private boolean shouldShowLogo(int logoResource) {
        if (isInEditMode()){
            return true;
        } else {
            return appSettings.isUiEnabled();
        }
    }
}
