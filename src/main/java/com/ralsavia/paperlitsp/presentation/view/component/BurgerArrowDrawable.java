/*
 * Draws a three-line navigation icon that morphs into a back arrow, driven by one animated
 * progress value. The constructor scales the stroke width by screen density and registers the
 * drawable as its own animator's update listener. setState only records the target; start animates
 * progress from its current value to 0 or 1. Each frame stores the new progress and invalidates,
 * and draw derives both outer lines from it.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Navigation icon that turns from three lines (burger) into a back arrow and back. setState picks
 * the target shape and start animates towards it.
 */
public class BurgerArrowDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {

    private static final int SIZE_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private BurgerState state = BurgerState.BURGER;
    /** 0 is the burger, 1 the arrow. */
    private float progress;

    public BurgerArrowDrawable(Context context, int color, BurgerThickness thickness) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(thickness.width * density);
        animator.setDuration(300);
        animator.addUpdateListener(this);
    }

    public void setState(BurgerState state) {
        this.state = state;
    }

    public void start() {
        // Starting from the current progress, not from 0 or 1, avoids a jump when start is called
        // while an animation is still running.
        animator.setFloatValues(progress, state == BurgerState.ARROW ? 1f : 0f);
        animator.start();
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // This drops only Animator listeners set earlier, so the update listener added in the
        // constructor stays attached.
        animator.removeAllListeners();
        animator.addListener(listener);
    }

    public void setTint(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float half = 9 * density;
        float gap = 5 * density;
        // middle line stays; the outer lines swing from the burger rows to the arrow head
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        // At progress 0 the top line runs from (cx-9dp, cy-5dp) to (cx+9dp, cy-5dp), parallel to
        // the middle line; at 1 it runs from (cx-9dp, cy) to (cx, cy-9dp), the upper stroke of the
        // arrow head.
        float startX = cx - half;
        float endX = cx + half - progress * half;
        float startY = cy - gap + progress * gap;
        float endY = cy - gap - progress * (half - gap);
        canvas.drawLine(startX, startY, endX, endY, paint);
        // The expression 2*cy - y reflects each y about the centre, so the lower line mirrors the
        // top one.
        canvas.drawLine(startX, 2 * cy - startY, endX, 2 * cy - endY, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(SIZE_DP * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(SIZE_DP * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
