/*
 * Binds the home activity's layout views to its fields. inject looks up each required view by id
 * in the source object o, casts it to the field's type and stores it, and attaches a click
 * listener to the menu button. reset later sets all ten of those fields back to null.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;

/**
 * Typed on T so that any PPNativeHomeActivity subclass can be filled through the same injector.
 */
public class PPNativeHomeActivity$$ViewInjector<T extends PPNativeHomeActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup uses findRequiredView, so each id has to exist in the layout being bound. The
     * description strings are passed to the finder, which puts them in its message when a view is
     * absent or has another type.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T activity, Object o) {
        activity.backgroundImage = (ImageSwitcher) finder.castView((View) finder.findRequiredView(o,
                R.id.native_home_issue_details_blurred_background, "field 'backgroundImage'"),
                R.id.native_home_issue_details_blurred_background, "field 'backgroundImage'");
        activity.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(o,
                R.id.native_home_activity_toolbar, "field 'toolbar'"), R.id.native_home_activity_toolbar,
                "field 'toolbar'");
        // The menu button view is held in a local, so the same instance receives both the field
        // value and the click listener.
        View view = (View) finder.findRequiredView(o, R.id.native_home_activity_menu_button,
                "field 'menuButton' and method 'onPressMenuButton'");
        activity.menuButton = (ImageView) finder.castView(view, R.id.native_home_activity_menu_button,
                "field 'menuButton'");
        // The listener is given this injector and the activity. It stays on the view after reset,
        // because reset only clears fields.
        view.setOnClickListener(new MenuButtonClickListener(this, activity));
        activity.imageLogo = (CachedUrlImageView) finder.castView((View) finder.findRequiredView(o,
                R.id.native_home_activity_logo, "field 'imageLogo'"), R.id.native_home_activity_logo,
                "field 'imageLogo'");
        activity.templateSwitcherView = (ViewAnimator) finder.castView((View) finder.findRequiredView(o,
                R.id.native_home_activity_template_switcher, "field 'templateSwitcherView'"),
                R.id.native_home_activity_template_switcher, "field 'templateSwitcherView'");
        activity.loadingSpinner = (FrameLayout) finder.castView((View) finder.findRequiredView(o,
                R.id.native_home_activity_loading_progress, "field 'loadingSpinner'"),
                R.id.native_home_activity_loading_progress, "field 'loadingSpinner'");
        // Both swipe areas are typed as plain View, so they are stored without a castView step.
        activity.swipeIgnoreArea = (View) finder.findRequiredView(o, R.id.native_home_activity_menu_swipe_ignore_area,
                "field 'swipeIgnoreArea'");
        activity.swipeSensibleArea = (View) finder.findRequiredView(o,
                R.id.native_home_activity_menu_swipe_sensible_area, "field 'swipeSensibleArea'");
        activity.errorLabel = (TextView) finder.castView((View) finder.findRequiredView(o,
                R.id.native_home_activity_error_label, "field 'errorLabel'"), R.id.native_home_activity_error_label,
                "field 'errorLabel'");
        activity.loadingProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(o,
                R.id.native_home_activity_loading_progressbar, "field 'loadingProgress'"),
                R.id.native_home_activity_loading_progressbar, "field 'loadingProgress'");
    }

    /**
     * Clears exactly the fields that inject sets, leaving the activity with no reference to those
     * views.
     */
    @Override
    public void reset(T activity) {
        activity.backgroundImage = null;
        activity.toolbar = null;
        activity.menuButton = null;
        activity.imageLogo = null;
        activity.templateSwitcherView = null;
        activity.loadingSpinner = null;
        activity.swipeIgnoreArea = null;
        activity.swipeSensibleArea = null;
        activity.errorLabel = null;
        activity.loadingProgress = null;
    }
}
