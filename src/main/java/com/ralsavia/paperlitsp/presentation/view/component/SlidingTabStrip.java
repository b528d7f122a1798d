/*
 * Custom-draws a LinearLayout of tab views. On each draw it uses the custom colorizer if one is
 * set, otherwise the built-in one, and paints the selected-tab bar, a full-width bottom border and
 * a divider at the right edge of every tab but the last. The pager reports position and offset
 * through onViewPagerPageChanged, and every setter invalidates so the next draw shows the change.
 * Setting indicator or divider colours drops any custom colorizer.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside a {@link SlidingTabLayout}. It draws a bottom border, dividers between
 * the tabs and, when the indicators are enabled, a bar under the selected tab that follows the
 * pager's scrolling.
 */
class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final int indicatorThickness;
    private final Paint bottomBorderPaint = new Paint();
    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private int selectedPosition;
    private float selectionOffset;
    private boolean indicatorsEnabled;
    private TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultTabColorizer = new SimpleTabColorizer();

    SlidingTabStrip(Context context) {
        super(context);
        // A LinearLayout does not run onDraw by default; clearing this flag makes onDraw run.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Thicknesses are dp values truncated to whole pixels: at density 1.5 the border is 3px
        // and the indicator 4px, since 4.5 is truncated.
        bottomBorderThickness = (int) (2 * density);
        indicatorThickness = (int) (3 * density);
        dividerPaint.setStrokeWidth((int) density);
        defaultTabColorizer.indicatorColors = new int[] {Color.BLACK};
        // The dividers and bottom border start out transparent, so only the black indicator shows,
        // and only once indicators are enabled.
        defaultTabColorizer.dividerColors = new int[] {Color.TRANSPARENT};
        bottomBorderPaint.setColor(Color.TRANSPARENT);
    }

    void setTabColorizer(TabColorizer tabColorizer) {
        customTabColorizer = tabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.indicatorColors = colors;
        invalidate();
    }

    void setDividerColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.dividerColors = colors;
        invalidate();
    }

    void setBottomBorderColor(int color) {
        bottomBorderPaint.setColor(color);
        invalidate();
    }

    void setIndicatorsEnabled(boolean enabled) {
        indicatorsEnabled = enabled;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final TabColorizer tabColorizer = customTabColorizer != null ? customTabColorizer : defaultTabColorizer;

        // The bar is skipped when the pager reports a position that has no matching tab.
        if (indicatorsEnabled && childCount > 0 && selectedPosition < childCount) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);
            // While the pager scrolls, the bar moves towards the next tab by the scroll offset.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View nextTitle = getChildAt(selectedPosition + 1);
                // This is linear interpolation: with offset 0.25, current left 0 and next left
                // 200, the left edge is 0.25*200 + 0.75*0 = 50.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }

        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Each divider spans from a quarter to three quarters of the height; a height of 48 gives
        // y from 12 to 36.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), height / 4, child.getRight(), height - height / 4, dividerPaint);
        }
    }

    /**
     * Cycles through the given colours by tab position.
     */
    private static class SimpleTabColorizer implements TabColorizer {
        int[] indicatorColors;
        int[] dividerColors;

        @Override
        public int getIndicatorColor(int position) {
            // The modulo cycles through the array, so with two colours tab 3 gets the colour at
            // index 1.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }
    }
}
