package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationTabsAdapter;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of tabs bound to a {@link ViewPager}.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    final SlidingTabStrip tabStrip;

    ThemeManager analytics;

    ButtonStyleHelper themeHelper;

    MenuIconLoader colorProvider;

    /**
     * Holds the title text view of each tab, not the tab roots; used to recolor and unregister
     * them.
     */
    private List<TextView> tabViews = new ArrayList<>();

    private int selectedTemplate;

    /**
     * Tab clicked after populating; must be set before setViewPager and be below the page count,
     * or getChildAt returns null.
     */
    private int currentTab = 0;

    /**
     * Layout id for the tab
     */
    private int tabResId;

    /**
     * Id inside the layout where to set the tab iltle
     */
    private int titleViewId;

    private int tabTextColor;

    /**
     * Listener set through {@link #setOnPageChangeListener(ViewPager.OnPageChangeListener)}
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Used to store a reference to the ViewPager we have attached
     */
    ViewPager viewPager;

    private int tabScrollOffset;

    int selectedTextColor = Color.BLACK;
    int unselectedTextColor = Color.WHITE;

    public SlidingTabLayout(final Context context) {
        // The three-argument constructor already injects, so injection runs again here.
        this(context, null);
        injectDependencies();
    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        injectDependencies();
    }

    /**
     * Inject dependencies into this instance.
     */
    private void injectDependencies() {
        Injector.inject(this);
    }

    /**
     * Set text resource color for all tabs
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        // Also used by populateTabs, so tabs created later get the same color.
        tabTextColor = textColor;
        for (TextView tabView : tabViews) {
            tabView.setTextColor(tabTextColor);
        }
    }


    public SlidingTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        Injector.inject(this);

        injectDependencies();

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        //by default, use the primary tint color
        tabTextColor = context.getResources().getColor(R.color.primary_tint_color_1);

        // 24dp in pixels, e.g. 48 at density 2.0.
        tabScrollOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p/>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(final TabColorizer tabColorizer) {
        tabStrip.setTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for the underlying tab strip theme
     *
     * @param colors
     */
    public void setSelectedIndicatorColors(final int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the color of the tab strip bottom border (view's background)
     *
     * @param color
     */
    public void setBottomBorderColor(int color) {
        tabStrip.setBottomBorderColor(color);
    }

    /**
     * Set the colors to be used for divider tab strip theme
     *
     * @param colors
     */
    public void setDividerColors(final int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * Set the page change listener
     *
     * @param listener
     */
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Sets the resources belows to fill the tab view with an icon and a title
     *
     * @param tabResId   - the ID of the tab layout
     * @param titleViewId - the ID of the textview that will contain the title to be
     *                   displayed
     */
    public void setTabResources(final int tabResId, final int titleViewId) {
        // A tabResId of 0 keeps the default text tabs built by createTabView.
        this.tabResId = tabResId;
        this.titleViewId = titleViewId;
    }

    /**
     * Set the {@link ViewPager} for us to use.
     *
     * @param viewPager - the ViewPager attached to this SlidingTabLayout
     */
    public void setViewPager(final ViewPager viewPager) {
        // Old tabs are removed even when the pager is null; the pager's previous page change
        // listener is replaced.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            populateTabs();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setTabResources(int, int)}.
     */
    protected TextView createTabView(final Context context) {
        final TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // If we're running on Honeycomb or newer, then we can use the Theme's
            // selectableItemBackground to ensure that the View has a pressed state
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }

        // 16dp on every side, e.g. 32 pixels at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);


        return textView;
    }

    private void populateTabs() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener(this);

        //unregister events from all old views
        for (View tabView : tabViews) {
            // Old views are unregistered from the ThemeManager before the list is cleared so no
            // listener keeps a removed tab.
            analytics.removeListeners(tabView);
        }

        tabViews.clear();

        for (int i = 0; i < adapter.getCount(); ++i) {
            View tabView = null;
            TextView tabTitleView = null;
            TextView textView = null;

            // A custom layout must contain sliding_tab_view_text_view_custom, or the next lines
            // throw.
            if (tabResId != 0) {
                // If there is a custom tab view, inflate it and get the title view
                tabView = LayoutInflater.from(getContext()).inflate(tabResId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(titleViewId);

                textView = (TextView) tabView.findViewById(R.id.sliding_tab_view_text_view_custom);
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Icons are loaded only for a PublicationTabsAdapter with a non-empty tab id; the
                // layout must then contain sliding_tab_view_image_view.
                if(adapter instanceof PublicationTabsAdapter && !((PublicationTabsAdapter) adapter).getTabId(i).isEmpty()) {

                    final ImageView imageView = (ImageView) tabView.findViewById(R.id.sliding_tab_view_image_view);
                    imageView.setBackgroundColor(getResources().getColor(R.color.transparent));

                    // Load the bitmap.
                    final String icon = ((PublicationTabsAdapter) adapter).getTabId(i);
                    final int iconSize = (int) getResources().getDimension(R.dimen.sliding_tab_view_image_view_size);

                    imageView.setImageDrawable(colorProvider.loadIcon(icon, iconSize));
                }

            }

            if (tabView == null) {
                tabView = createTabView(getContext());
            }

            // A default tab is itself the title view.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            // The custom text view takes precedence over the view found by titleViewId.
            if(textView == null) {
                textView = tabTitleView;
            }

            if (textView != null) {
                textView.setText(adapter.getPageTitle(i));
                textView.setTextColor(tabTextColor);
            }

            // Theme styling applies only to FragmentPagerAdapter pages, keyed by the item id cast
            // to int.
            if(adapter instanceof FragmentPagerAdapter) {
                final FragmentPagerAdapter indexedPagerAdapter = (FragmentPagerAdapter) adapter;

                //register final listeners for tab text
                analytics.bindStringResource((int) indexedPagerAdapter.getItemId(i), textView);
                themeHelper.bindText(selectedTemplate, analytics, textView);
            }

            tabView.setOnClickListener(tabClickListener);
            tabViews.add(textView);

            tabStrip.addView(tabView);
        }

        // Runs after all tabs exist because the color listeners work on the strip's children.
        applyIndicatorColors();

        // Selects the starting tab through its click listener; nothing is selected when the
        // adapter has fewer than currentTab + 1 pages.
        final View startTab = tabStrip.getChildAt(currentTab);
        if (startTab != null) {
            startTab.performClick();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Unregister events
     */
    @Override
    protected void onDetachedFromWindow() {
        for (TextView tabView : tabViews) {
            analytics.removeListeners(tabView);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Scroll to tab at the given position. Used when clicking a tab and when page scrolling
     *
     * @param position
     * @param positionOffset
     */
    final void scrollToTab(final int position, final int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Positions outside the strip are ignored.
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(position);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Tab left 300 with offset 48 scrolls to 252, keeping part of the previous tab
            // visible; the first tab at rest scrolls to its own left edge.
            if (position > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the
                // offset
                targetScrollX -= tabScrollOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private void applyIndicatorColors() {
        // Only custom tab layouts get indicator colors; a helper value of -1 keeps the defaults,
        // black selected and white unselected.
        if (tabResId > 0) {
            tabStrip.setIndicatorsEnabled(true);
            int textColor = themeHelper.getIconColor(selectedTemplate);
            if(textColor != -1) selectedTextColor = getResources().getColor(textColor);
            textColor = themeHelper.getIconResource(selectedTemplate);
            if(textColor != -1) unselectedTextColor = getResources().getColor(textColor);
            int labelColor = themeHelper.getLabelColor(selectedTemplate);
            analytics.addListener(labelColor, new LabelColorListener(this, tabStrip));
            labelColor = themeHelper.getBackgroundResource(selectedTemplate);
            analytics.addListener(labelColor, new BackgroundColorListener(this, tabStrip));
        }
    }

    /**
     * Requires a pager; the current item gets the selected color, and SRC_IN tints each icon to
     * that color while keeping its alpha.
     */
    final void updateTabColors() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            int color = unselectedTextColor;
            if(viewPager.getCurrentItem() == i) color = selectedTextColor;
            final ImageView imageView = (ImageView) tabStrip.getChildAt(i).findViewById(R.id.sliding_tab_view_image_view);
            if(imageView != null) imageView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            final TextView textView = (TextView) tabStrip.getChildAt(i).findViewById(R.id.sliding_tab_view_text_view_custom);
            if(textView != null) textView.setTextColor(color);
        }
    }

    /**
     * Only custom tab layouts register icon and text views, so only they are unregistered here;
     * tabViews is left as is.
     */
    public void recycleTabs() {
        if(tabResId > 0) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                final ImageView imageView = (ImageView) tabStrip.getChildAt(i).findViewById(R.id.sliding_tab_view_image_view);
                final TextView textView = (TextView) tabStrip.getChildAt(i).findViewById(R.id.sliding_tab_view_text_view_custom);

                analytics.removeListeners(imageView);
                analytics.removeListeners(textView);
            }
            analytics.removeListeners(tabStrip);
        }

    }

    /**
     * Read by populateTabs and applyIndicatorColors, so it must be set before setViewPager.
     */
    public void setSelectedTemplate(int selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    public void setCurrentTab(int index){
        currentTab = index;
    }

}
