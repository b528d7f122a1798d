package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A popover laid over the screen: the content inflated from a layout sits under its anchor, over
 * a shadow that dismisses it when tapped.
 */
public class PublicationPopover extends RelativeLayout implements View.OnClickListener {

    private final View contentView;
    private Point contentSize;
    private PopoverDelegate delegate;

    public PublicationPopover(Context context, int layoutId) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(layoutId, this, false);
        contentView.setClickable(true);
        addView(contentView);
        setOnClickListener(this);
    }

    /**
     * The anchor's rectangle in screen coordinates.
     */
    public static Rect getAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
    }

    public void setContentSizeForViewInPopover(Point size) {
        contentSize = size;
    }

    public void setDelegate(PopoverDelegate delegate) {
        this.delegate = delegate;
    }

    public void setShadowBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Colour of the content's background.
     */
    public void setColor(int color) {
        contentView.setBackgroundColor(color);
    }

    /**
     * Adds the popover to root with its content under the anchor, right edges aligned and kept
     * inside root. The arrow directions are not drawn.
     */
    public void show(ViewGroup root, Rect anchor, int arrowDirections, boolean animated) {
        if (delegate != null) {
            delegate.onPopoverShow(this);
        }
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        LayoutParams params = new LayoutParams(contentSize.x, contentSize.y);
        params.leftMargin = Math.max(0, anchor.right - rootLocation[0] - contentSize.x);
        params.topMargin = Math.max(0, anchor.bottom - rootLocation[1]);
        contentView.setLayoutParams(params);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (delegate != null) {
            delegate.onPopoverShown(this);
        }
    }

    public void dismiss(boolean animated) {
        if (delegate != null) {
            delegate.onPopoverHide(this);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (delegate != null) {
            delegate.onPopoverDismiss(this);
        }
    }

    /**
     * A tap on the shadow around the content dismisses the popover.
     */
    @Override
    public void onClick(View v) {
        dismiss(true);
    }
}
