/*
 * Image button overlay. On construction it starts a StateImageTask that caches one scaled bitmap
 * for each entry of STATES that has an asset for the current orientation, with
 * ActivityResetCallback as the task's callback, which switches to the "normal" image. Touches, the
 * enabled, selected and pressed setters, and setAttribute all go through transitionTo.
 * transitionTo swaps the background drawable and cross-fades over the overlay's
 * stateTransitionDuration when that is positive. A confirmed single tap records an analytics event
 * and runs the overlay's "click" action while the button is visible. The drawables map and
 * currentState are the state shared between image caching and transitions.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.folio.ButtonOverlayData;
import com.ralsavia.reader.folio.OverlayAsset;
import com.ralsavia.reader.action.BaseAction;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

import java.util.HashMap;

public class ButtonOverlayView extends OverlayView {

    /**
     * Order matters: StateImageTask caches images by walking this array by index, so adding a
     * state here also adds a caching iteration.
     */
    public static final String[] STATES = {"normal", "down", "selected", "disabled"};

    final Context context;
    final BitmapLoader imageLoader;

    /**
     * Maps a state name to its scaled image. A state missing here had no asset or its bitmap
     * failed to load, and transitionTo then falls back.
     */
    private HashMap<String, Drawable> drawables = new HashMap<>();
    private final ButtonOverlayData buttonData;
    /**
     * Null until the first transition, so the first call to transitionTo never stops early on
     * "same state".
     */
    private String currentState = null;

    public ButtonOverlayView(Context context, BoundsProvider provider, ButtonOverlayData buttonData, float scale,
                             AssetHost assetHost, InterceptScrollView scrollView, PPFolioViewPager selfScroll, boolean reverse) {
        super(context, buttonData, provider, scale, assetHost, scrollView, selfScroll, reverse);
        this.context = context;
        // These inherited fields are set again here. imageLoader below is built from pageListener,
        // so it must come after this assignment.
        this.reversed = reverse;
        this.buttonData = buttonData;
        this.initialZoom = scale;
        this.pageListener = assetHost;

        imageLoader = new BitmapLoader(pageListener);

        // With the debugOverlays flag on, the overlay gets a translucent pink background with
        // alpha 90 of 255.
        if (ReaderApplication.debugOverlays) {
            backgroundColor = Color.argb(90, 255, 0, 114);
        }

        // Starts image caching as the last step of construction, after every field it reads has
        // been set.
        releaseInterception();
    }

    /**
     * Returns the first asset whose orientation flag equals reverse and whose tag equals the state
     * name, or null when none match.
     */
    OverlayAsset findState(boolean reverse, String stateName) {
        for (OverlayAsset asset : this.overlayData.getOverlayAssets()) {
            if (asset.isLandscape() == reverse && asset.getTag().equals(stateName)) {
                return asset;
            }
        }
        return null;
    }

    private void releaseInterception() {
        setClickable(true);
        new StateImageTask(this, new ActivityResetCallback(this), null).advance();
    }

    /**
     * One-step fallback for a state that has no image: "disabled" and "down" fall back to
     * "normal", and "selected" to "down". "normal" or any other name gives null.
     */
    private String previousState(String state) {
        String name = null;
        switch (state) {
            case "disabled":
                name = "normal";
                break;
            case "selected":
                name = "down";
                break;
            case "down":
                name = "normal";
                break;
        }
        return name;
    }

    /**
     * Width and height are truncated to whole units before scaling and truncated again after. A
     * 100.7-wide asset at zoom 1.5 gives 100 × 1.5 = 150 pixels. If the loader returns null, the
     * state simply stays uncached.
     */
    void cacheDrawable(String name, OverlayAsset asset) {
        int width = (int) ((int) asset.getSize().getWidth() * initialZoom);
        int height = (int) ((int) asset.getSize().getHeight() * initialZoom);
        Bitmap bmp = imageLoader.loadScaled(asset.getUri().toString(), asset.getLayout(), width, height, true, false);
        if (bmp != null) {
            Drawable drawable = new BitmapDrawable(getContext().getResources(), bmp);
            drawables.put(name, drawable);
        }
    }

    /**
     * The delay is in seconds. A null or unchanged target is skipped. Otherwise the method takes
     * the target's image, or its previousState image when the target has none, and sets it as the
     * background.
     */
    void transitionTo(String name, float delay) {
        if (name == null || (this.currentState != null && this.currentState.equals(name))) {
            return;
        }
        Drawable d2 = drawables.get(name);
        // Only one fallback step is taken. If "selected" and "down" are both missing, d2 stays
        // null and null is passed as the background.
        if (d2 == null) {
            name = previousState(name);
            d2 = drawables.get(name);
        }
        // A cross-fade needs both the current and the target image; otherwise the target is set
        // instantly.
        if (delay > 0f) {
            Drawable d1 = drawables.get(this.currentState);
            if (d1 != null && d2 != null) {
                TransitionDrawable transition = new TransitionDrawable(new Drawable[]{d1, d2});
                transition.setCrossFadeEnabled(true);
                setViewBackgroundOnUiThread(transition);
                // Seconds are converted to milliseconds: a delay of 0.25 gives a 250 ms fade.
                transition.startTransition((int) (delay * 1000));
            } else {
                setViewBackgroundOnUiThread(d2);
            }
        } else {
            setViewBackgroundOnUiThread(d2);
        }
        // Records the name actually shown, which can be the fallback rather than the request. When
        // the fallback is null, currentState becomes null too.
        this.currentState = name;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button keeps its image during touches, but the event still reaches the
        // superclass.
        if (isEnabled()) {
            String state = stateForEvent(event);
            transitionTo(state, overlayData.getStateTransitionDuration());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps the touch phase to an image. Down shows "down". Moving outside reverts to "selected" or
     * "normal", and moving back inside shows "down" again. Up settles on the selection state.
     * Other actions, such as cancel, give null, which transitionTo ignores.
     */
    private String stateForEvent(MotionEvent event) {
        String state = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                state = "down";
                break;
            case MotionEvent.ACTION_MOVE:
                state = isTouchOutside(event) ? (isSelected() ? "selected" : "normal") : "down";
                break;
            case MotionEvent.ACTION_UP:
                state = isSelected() ? "selected" : "normal";
                break;
        }
        return state;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returns true for every down event, so the gesture is always claimed.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // The analytics event is recorded for every confirmed tap, even when no click action runs.
        if (buttonData != null) {
            AnalyticsManager.getInstance().trackUserEvent(buttonData.getFolio().getTitle(), "button", null, buttonData.getTitle());
            if (buttonData.getActions() != null) {
                BaseAction action = buttonData.getActions().get("click");
                // The click action runs only when the overlay data's visibility is VISIBLE. It
                // receives null, and the tap is then reported as handled.
                if (action != null && buttonData.getVisibility() == View.VISIBLE) {
                    Log.d("Ralsavia", String.format("ButtonOverlayView.OnTapped - id: %s, action: %s", buttonData.getTitle(), action));
                    action.execute(null);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }

    @Override
    public boolean setAttribute(String key,  String value, CompletionCallback callback) {
        try {
            // parseBoolean yields true only for "true" in any letter case. null or any other text
            // gives false, so "disabled" with an unreadable value enables the button.
            boolean b = Boolean.parseBoolean(value);
            // Keys other than these three change nothing here. A null key makes the switch throw,
            // and the catch below logs it.
            switch(key) {
                case "disabled" :
                    setEnabled(!b);
                    break;
                case "selected" :
                    setSelected(b);
                    break;
                case "down" :
                    setPressed(b);
                    break;
            }
        } catch (Exception e) {
            Log.d("ButtonOverlayView onSet", String.format("Value to set on Overlay %s is not null", buttonData.getTitle()));
        }
        // The callback fires whether or not the key was recognised, and the same callback is then
        // passed on to the superclass.
        if (callback != null) {
            callback.onComplete();
        }
        return super.setAttribute(key, value, callback);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Runs before super.setEnabled, so isSelected still reflects the current selection.
        // Re-enabling shows "selected" or "normal" to match it.
        transitionTo(enabled ? (isSelected() ? "selected" : "normal") : "disabled", overlayData.getStateTransitionDuration());
        super.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        // While the button is disabled, a selection change is dropped entirely: neither the image
        // nor the selected flag changes.
        if (isEnabled()) {
            transitionTo(selected ? "selected" : "normal", overlayData.getStateTransitionDuration());
            super.setSelected(selected);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        // Pressing is ignored while the button is disabled or selected, so a selected button keeps
        // its "selected" image.
        if (isEnabled() && !isSelected()) {
            transitionTo(pressed ? "down" : "normal", overlayData.getStateTransitionDuration());
            super.setPressed(pressed);
        }
    }
}
