/*
 * Base for views shown in a system overlay window. Construction calls init, which first runs
 * inflateLayout: it inflates the given layout into this LinearLayout and calls bindViews. Next
 * attachToWindow builds non-focusable, translucent layout params with the subclass's gravity and
 * adds the view, hidden, to the WindowManager. Last, updateVisibility shows the view and calls
 * onShown only when shouldShow allows it. These hooks run inside the constructor, so subclass
 * overrides run before the subclass's own field initializers.
 */
package com.ralsavia.reader.view.debug;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralsavia.reader.service.ViewService;

/**
 * Base class for views placed in a system overlay window.
 */
public abstract class OverlayWindow extends LinearLayout {

    protected WindowManager.LayoutParams params;
    private final int layoutId;

    public OverlayWindow(ViewService context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        init();
    }

    public int getLayoutGravity() {
        return Gravity.CENTER;
    }

    private void createLayoutParams() {
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // getLayoutGravity is read while the subclass is still being constructed, so an override
        // can rely only on state this constructor has already set.
        params.gravity = getLayoutGravity();
    }

    private void inflateLayout() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layoutId, this);
        bindViews();
    }

    protected void bindViews() {
    }

    public boolean shouldShow() {
        return true;
    }

    protected void attachToWindow() {
        createLayoutParams();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(this, params);
        // The view starts hidden, and updateVisibility, which init calls next, sets its real
        // visible state.
        super.setVisibility(View.GONE);
    }

    protected void init() {
        inflateLayout();
        attachToWindow();
        updateVisibility();
    }

    /**
     * Removes the view that attachToWindow added to the WindowManager during construction.
     */
    public void detach() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(this);
    }

    public void updateVisibility() {
        if (!shouldShow()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // onShown runs each time updateVisibility finds shouldShow true, so any fill-in a
            // subclass does there repeats on every such call.
            onShown();
        }
    }

    /**
     * Invoked when the view is made visible. This allows populating the view inflated by
     * {@link #inflateLayout()} with data.
     */
    protected void onShown() {
    }
}
