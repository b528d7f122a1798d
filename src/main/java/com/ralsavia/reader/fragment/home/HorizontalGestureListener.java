/*
 * Turns horizontal touch gestures into PanelFragment calls. Scrolls report the X travel since the
 * gesture began, and flings report that travel, its negation and the horizontal velocity.
 */
package com.ralsavia.reader.fragment.home;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The GestureListener for the horizontal scrolling/swiping panels
 */
public class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PanelFragment listener;

    public HorizontalGestureListener(PanelFragment listener) {
      this.listener = listener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Measured from the down event, so it is cumulative, unlike distanceX: down at 300, now at
      // 180 gives -120.
      final float offset = e2.getRawX() - e1.getRawX();
      listener.onNativeScroll(offset);
      return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
      final float offset = e2.getRawX() - e1.getRawX();
      listener.onSwipe(offset, -offset, velX);
      return super.onFling(e1, e2, velX, velY);
    }
  }
