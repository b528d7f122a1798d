/*
 * Declares a contract that maps an int variant to styling values, resource ids and flags, and
 * applies them to Android views the caller passes in. Getters return plain values for the caller
 * to use. The bind and apply methods instead receive the target views, a ThemeManager and often a
 * Context or Resources. The interface holds no state, so what each variant means belongs to the
 * implementing class.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;

/**
 * Helper for resolving button styles.
 */
public interface ButtonStyleHelper {
    int getBackgroundResource(int variant);

    int getLabelColor(int variant);

    boolean isEnabledState(int variant);

    int getTextSize(int variant);

    boolean isCheckable(int variant);

    boolean isSelectable(int variant);

    boolean isHighlighted(int variant);

    boolean isAnimated(int variant);

    int getMarginStart(int variant);

    int getMarginEnd(int variant);

    /**
     * The only styling getter without a variant argument, so its result cannot differ by variant.
     */
    int getDefaultHeight();

    boolean isFloating(int variant);

    int getIconResource(int variant);

    int lookupIdByName(String name);

    /**
     * Adds a caller-chosen fallback int to the same name-based lookup that lookupIdByName takes.
     */
    int lookupIdByNameWithDefault(String name, int fallback);

    int getStatusLabelId(int variant);

    /**
     * Returns a RecyclerView.LayoutManager, and needs an Activity rather than a plain Context,
     * plus a menu resource id.
     */
    RecyclerView.LayoutManager createPopupMenu(int variant,
                       Activity activity,
                       int menuResId);

    void bindActionButton(int variant,
                          ProductActionButton button,
                          ThemeManager theme,
                          Context context);

    /**
     * Takes the title, divider, subtitle, price, status label and root views in that order;
     * several are TextViews, so swapping two still compiles yet styles the wrong view.
     */
    void applyPriceStyle(int variant,
                         Resources resources,
                         ThemeManager theme,
                         TextView titleView,
                         View dividerView,
                         TextView subtitleView,
                         TextView priceView,
                         TextView statusLabelView,
                         View rootView);

    /**
     * Same view list as applyPriceStyle, minus the status label TextView.
     */
    void applyStatusStyle(int variant,
                          Resources resources,
                          ThemeManager theme,
                          TextView titleView,
                          View dividerView,
                          TextView subtitleView,
                          TextView priceView,
                          View rootView);

    /**
     * Returns an int and receives only the title and subtitle views, not the divider, price or
     * root views.
     */
    int computePriceStyle(int variant,
                          TextView titleView,
                          TextView subtitleView,
                          ThemeManager theme,
                          Context context);

    void bindView(int variant,
                  View container,
                  ThemeManager theme);

    /**
     * The resolve methods below each return an int from the variant, theme and context; they
     * differ only in which view they receive.
     */
    int resolveStatusColorForView(int variant,
                                  View badgeView,
                                  ThemeManager theme,
                                  Context context);

    /**
     * Folds the selected flag into the int result together with the variant.
     */
    int resolveMode(int variant, boolean selected);

    void applyToggleState(int variant,
                          boolean enabled,
                          TextView primaryLabel,
                          TextView secondaryLabel,
                          Context context);

    int resolveStatusColorForText(int variant,
                                  ThemeManager theme,
                                  Context context,
                                  TextView textView);

    int resolveDisplayColor(int variant,
                            ThemeManager theme,
                            Context context,
                            View parent);

    void bindText(int variant,
                  ThemeManager theme,
                  TextView textView);

    /**
     * Returns a boolean for the caller to check; a registered listener receives both the new and
     * the previous index through onIndexChanged.
     */
    boolean addIndexListener(int variant, OnIndexChangedListener listener);

    int lookupIconId(String name);

    int getSubtitleId(int variant);

    void bindDescription(int variant,
                         View parent,
                         ThemeManager theme,
                         Context context);

    int resolveDescriptionColor(int variant,
                                ThemeManager theme,
                                Context context,
                                View parent);

    int lookupTitleId(String name);

    int getTitleId(int variant);

    /**
     * Works on text alone: it is one of the few methods with no variant parameter.
     */
    String formatLabel(String text);

    int getSummaryId(int variant);

    int getPriceId(int variant);

    int getCountId(int variant);

    int getIndexId(int variant);

    boolean isRead(int variant);

    int getOrderId(int variant);

    int getSortId(int variant);

    boolean isDownloaded(int variant);

    int getProgressValue(int variant);

    int getMaxValue(int variant);

    boolean isLocked(int variant);

    int getOffsetValue(int variant);

    int getPageId(int variant);

    int getRowId(int variant);

    int getColumnId(int variant);

    boolean isExpanded(int variant);

    boolean isCollapsed(int variant);

    boolean isPinned(int variant);

    String getTitleText(int variant);

    String getSubtitleText(int variant);

    String getPriceText(int variant);

    String getFooterText(int variant);

    int getIconColor(int variant);
}
