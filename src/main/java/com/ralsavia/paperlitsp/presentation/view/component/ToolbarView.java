/*
 * Builds a full-screen overlay, added straight to the activity's decor view, that holds a
 * background image and a vertical column of ResideMenuItem rows. Opening makes it visible, brings
 * it to the front and scales the activity's content view by scaleValue; closing hides it and
 * restores scale 1. While closed, dispatchTouchEvent watches for a rightward drag to open it and
 * otherwise forwards each event to the activity's window. While open it takes touches itself, and
 * a tap on it outside the items closes it; release takes the overlay off the window.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.presentation.view.ArchiveListener;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.special.ResideMenu.ResideMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The side menu of the home screen. It lies over the activity's window, hidden until opened; when
 * open the content shrinks to the scale value and the items list shows on the left. A swipe from
 * the left edge opens it, except on the ignored content view.
 */
public class ToolbarView extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    /**
     * These three are not assigned in this class; ToolbarViewMembersInjector fills them, and
     * setBackgroundFromUrlString uses all three.
     */
    ImageLoader imageLoader;
    TaskExecutor executor;
    TaskRunner runner;

    private final Activity activity;
    private final ImageView background;
    private final LinearLayout itemsLayout;
    private final List<ResideMenuItem> items = new ArrayList<>();
    private ArchiveListener archiveListener;
    private View ignoredView;
    private float scaleValue = 0.5f;
    /**
     * The value -1 matches neither direction constant, so by default the swipe is allowed; only
     * DIRECTION_LEFT is checked.
     */
    private int disabledDirection = -1;
    private boolean open;
    private float downX;
    /**
     * This is decided on each ACTION_DOWN and cleared once the menu opens, so one drag opens it at
     * most once.
     */
    private boolean swipeAllowed;

    public ToolbarView(Activity activity) {
        super(activity);
        this.activity = activity;
        Injector.inject(this);
        background = new ImageView(activity);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The background is added first, so the items column is drawn over it.
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // A tap beside the items closes the menu.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The overlay starts hidden; it is attached to the decor view at full size right away and
        // shown only by setCurrentItem.
        setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setArchiveListener(ArchiveListener listener) {
        this.archiveListener = listener;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setSwipeDirectionDisable(int direction) {
        this.disabledDirection = direction;
    }

    public void addItem(ResideMenuItem item, int direction) {
        items.add(item);
        rebuildItems();
    }

    public void setItems(List<ResideMenuItem> newItems, int direction) {
        items.clear();
        items.addAll(newItems);
        rebuildItems();
    }

    private void rebuildItems() {
        itemsLayout.removeAllViews();
        for (ResideMenuItem item : items) {
            // A view may have only one parent, so an item still held by another layout is taken
            // out first; otherwise addView would throw.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            itemsLayout.addView(item);
        }
    }

    /**
     * Opens the menu on the side of the given direction.
     */
    public void setCurrentItem(int direction) {
        open = true;
        setVisibility(View.VISIBLE);
        bringToFront();
        View content = activity.findViewById(android.R.id.content);
        // With the default pivot at the centre, 0.5 shrinks the content to half its width and
        // height around its middle.
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
    }

    public boolean isOpen() {
        return open;
    }

    public void toggle() {
        if (open) {
            closeMenu();
        } else {
            setCurrentItem(DIRECTION_LEFT);
        }
    }

    private void closeMenu() {
        open = false;
        setVisibility(View.GONE);
        View content = activity.findViewById(android.R.id.content);
        content.setScaleX(1f);
        content.setScaleY(1f);
    }

    /**
     * Touches on this view never start the opening swipe.
     */
    public void setContent(View content) {
        this.ignoredView = content;
    }

    /**
     * Loads the image at the URL, blurred, as the menu's background.
     */
    public void setBackgroundFromUrlString(final String url) {
        // The screen size in pixels is read on the calling thread and used as the decode size.
        final int width = activity.getResources().getDisplayMetrics().widthPixels;
        final int height = activity.getResources().getDisplayMetrics().heightPixels;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Decoding runs on the executor, and a null result leaves the current background
                // unchanged.
                final Bitmap bitmap = imageLoader.decode(url, width, height, null);
                if (bitmap != null) {
                    // The bitmap is handed to runner, so the ImageView is set through it rather
                    // than on the executor's thread.
                    runner.post(new Runnable() {
                        @Override
                        public void run() {
                            background.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /**
     * Every touch of the activity passes here: the open menu takes it, otherwise the window gets
     * it after the left-edge swipe check.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (open) {
            // When open, the overlay handles the event as a normal view, which lets its click
            // listener close it.
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                // A drag may open the menu only if left is not disabled and the finger went down
                // outside the ignored view.
                swipeAllowed = disabledDirection != DIRECTION_LEFT && !isInIgnoredView(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // The menu opens after a rightward drag of more than 80 dp in raw pixels; at
                // density 2.0 that means more than 160 pixels from the down point.
                if (swipeAllowed && ev.getRawX() - downX > getResources().getDisplayMetrics().density * 80) {
                    swipeAllowed = false;
                    setCurrentItem(DIRECTION_LEFT);
                    // The move that opens the menu is consumed and never reaches the window.
                    return true;
                }
                break;
            default:
                break;
        }
        // This is the same fallback as Activity.dispatchTouchEvent: the window's views get the
        // event first, then the activity's onTouchEvent if none took it.
        return activity.getWindow().superDispatchTouchEvent(ev) || activity.onTouchEvent(ev);
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        // With no ignored view set, no touch is excluded.
        if (ignoredView == null) {
            return false;
        }
        Rect rect = new Rect();
        ignoredView.getGlobalVisibleRect(rect);
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * Takes the menu off the window and drops its items.
     */
    public void release() {
        items.clear();
        itemsLayout.removeAllViews();
        // The parent is null once the overlay is already off the window, so a second call only
        // clears lists that are already empty.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
