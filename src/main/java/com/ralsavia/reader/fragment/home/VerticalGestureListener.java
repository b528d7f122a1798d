/*
 * Turns vertical touch gestures into PanelFragment calls. Scrolls report the Y travel since the
 * gesture began, and flings report that travel, its negation and the vertical velocity.
 */
package com.ralsavia.reader.fragment.home;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The GestureListener for the vertical scrolling/swiping panels
 */
public class VerticalGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PanelFragment listener;

    public VerticalGestureListener(PanelFragment listener) {
      this.listener = listener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Measured from the down event, so it is cumulative, unlike distanceY: down at 500, now at
      // 650 gives 150.
      final float offset = e2.getRawY() - e1.getRawY();
      listener.onNativeScroll(offset);
      return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
      final float offset = e2.getRawY() - e1.getRawY();
      listener.onSwipe(offset, -offset, velY);
      return super.onFling(e1, e2, velX, velY);
    }
  }
