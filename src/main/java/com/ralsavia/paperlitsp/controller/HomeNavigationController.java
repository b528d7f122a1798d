/*
 * Drives the home screen's two toolbar levels. Second-level content is a stack of fragments:
 * showFragment replaces the second-level container, pushes the tag and title onto two parallel
 * stacks and animates the icon from burger to arrow. popFragment removes the top fragment. When
 * the stack empties it runs the reverse animation, and HomeAnimationListener then hides the view.
 * addMenuItems and setMenuItems toggle the first-level toolbar and hide or show the given menu
 * items. HomeToolbarListener, registered with the theme, recolors both toolbars, the burger icon,
 * the titles and the status bar.
 */
package com.ralsavia.paperlitsp.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.activity.SpinnerListener;
import com.ralsavia.paperlitsp.presentation.view.component.BurgerArrowDrawable;
import com.ralsavia.paperlitsp.presentation.view.component.BurgerState;
import com.ralsavia.paperlitsp.presentation.view.component.BurgerThickness;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.util.PPUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class HomeNavigationController implements MenuHost {

    /**
     * The top of the stack is the fragment shown; fragmentTitles is kept in step with it, index
     * for index.
     */
    private Stack<String> fragmentTags = new Stack<>();
    private Stack<String> fragmentTitles = new Stack<>();
    /**
     * Recreated by each showSecondLevel and null before the first call, which HomeToolbarListener
     * checks for.
     */
    BurgerArrowDrawable burgerDrawable;
    /**
     * Set by addMenuItems, cleared by setMenuItems and reported through isLoading.
     */
    private boolean firstLevelShown = false;
    /**
     * The same object as activity; the constructor's cast throws ClassCastException unless the
     * activity implements SpinnerListener.
     */
    SpinnerListener host;
    AppCompatActivity activity;
    private NavigationTheme theme;

    public HomeNavigationController(AppCompatActivity activity, List<String> tags, NavigationTheme theme) {
        this.activity = activity;
        this.host = (SpinnerListener) activity;
        this.theme = theme;
        this.theme.addColorListener(new HomeToolbarListener(this));
        // Shows again each fragment the fragment manager still holds under one of the given tags,
        // pushing it with an empty title.
        if (tags != null) {
            for (String tag : tags) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    this.showFragment(fragment, "", tag);
                }
            }
        }
        // Sets the status bar's starting color; later changes come through HomeToolbarListener.
        setStatusBarColor(theme.getSecondaryBackgroundColor());
    }

    public void showSecondLevel() {
        host.showSpinner();
        getSecondLevelView().setVisibility(View.VISIBLE);
        burgerDrawable = new BurgerArrowDrawable(activity, theme.getApplicationTintColor(), BurgerThickness.THIN);
        getSecondLevelToolbar().setNavigationIcon(burgerDrawable);
        getSecondLevelToolbar().setNavigationOnClickListener(new BackClickListener(this));
        burgerDrawable.setState(BurgerState.ARROW);
        burgerDrawable.start();
    }

    public void hideSecondLevel() {
        host.hideSpinner();
        getSecondLevelToolbar().setNavigationOnClickListener(null);
        burgerDrawable.setState(BurgerState.BURGER);
        // hideSecondLevel expects showSecondLevel to have run, or burgerDrawable is null. The
        // listener hides the container only after the icon animation ends, so the container stays
        // visible while the icon animates.
        burgerDrawable.setAnimatorListener(new HomeAnimationListener(this));
        burgerDrawable.start();
    }

    @Override
    public void showFragment(Fragment fragment, String title, String id) {

        showSecondLevel();

        // Each fragment is added to the back stack under its tag; it slides in from the right, and
        // the replaced fragment has no exit animation.
        activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_right, 0).replace(R.id.native_home_activity_fragment_second_level, fragment, id).addToBackStack(id).commit();
        fragmentTags.push(id);
        fragmentTitles.push(title);

        setSecondLevelTitle(title);
    }

    public void popFragment() {

        // Stack.peek throws EmptyStackException on an empty stack, so callers such as refreshMenu
        // check hasSecondLevel first.
        String peek = fragmentTags.peek();
        if (peek != null) {
            setSecondLevelTitle("");
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(peek);
            fragmentManager.beginTransaction().setCustomAnimations(0, R.anim.slide_out_to_right).remove(fragment).commit();
            fragmentTags.pop();
            fragmentTitles.pop();
            //Hide the menu view if we are back to first level
            if (fragmentTags.empty()) {
                hideSecondLevel();
            } else {
                // Restores the title of the new top fragment: popping B from [A, B] shows A's
                // title.
                setSecondLevelTitle(fragmentTitles.peek());
            }
        }
    }

    public boolean hasSecondLevel() {
        return !fragmentTags.isEmpty();
    }

    public void setSecondLevelTitle(String title) {
        ((TextView) activity.findViewById(R.id.native_home_activity_toolbar_second_level_title)).setText(title);
    }

    /**
     * Goes back one second-level step, and does nothing at the first level.
     */
    @Override
    public void refreshMenu() {
        if (hasSecondLevel()) {
            popFragment();
        }
    }

    @Override
    public void addMenuItems(String title, List<MenuItem> items) {
        // Hides the given items, gives the first-level toolbar a burger icon, the title and a
        // menu-button listener, then shows it.
        firstLevelShown = true;
        if (items != null) {
            for (MenuItem item : items) {
                item.setVisible(false);
            }
        }
        BurgerArrowDrawable arrow = new BurgerArrowDrawable(activity, theme.getApplicationTintColor(), BurgerThickness.THIN);
        getFirstLevelToolbar().setNavigationIcon(arrow);
        ((TextView) getFirstLevelToolbar().findViewById(R.id.native_home_activity_toolbar_first_level_title)).setText(title);
        getFirstLevelToolbar().setNavigationOnClickListener(new MenuClickListener(this));
        getFirstLevelToolbar().setVisibility(View.VISIBLE);
    }

    /**
     * True from addMenuItems until the next setMenuItems.
     */
    @Override
    public boolean isLoading() {
        return firstLevelShown;
    }

    @Override
    public void setMenuItems(List<MenuItem> items) {
        // Undoes addMenuItems: the items become visible again, the title is cleared and the
        // toolbar is hidden.
        firstLevelShown = false;
        if (items != null) {
            for (MenuItem item : items) {
                item.setVisible(true);
            }
        }
        ((TextView) activity.findViewById(R.id.native_home_activity_toolbar_first_level_title)).setText("");
        getFirstLevelToolbar().setVisibility(View.GONE);
    }

    @Override
    public String getCurrentIssueId() {
        // The id is read back from the first-level title text, so it is empty after setMenuItems;
        // the result is null only when the toolbar view is absent.
        return getFirstLevelToolbar() != null ? ((TextView) getFirstLevelToolbar()
                .findViewById(R.id.native_home_activity_toolbar_first_level_title)).getText().toString()
                : null;
    }

    @Override
    public void clearMenu() {
        theme.addColorListener(null);
    }

    void setFirstLevelTextColor(int color) {
        ((TextView) getFirstLevelToolbar().findViewById(R.id.native_home_activity_toolbar_first_level_title)).setTextColor(color);
    }

    final void setSecondLevelTextColor(int color) {
        ((TextView) getSecondLevelToolbar().findViewById(R.id.native_home_activity_toolbar_second_level_title)).setTextColor(color);
    }

    @Override
    public ArrayList<String> getMenuTitles() {
        // Returns a copy of the tags with the bottom of the stack first; changing it does not
        // touch the stack.
        return new ArrayList<String>(fragmentTags);
    }

    /**
     * The views are looked up on every call, so each getter returns null when the id is not in the
     * current layout.
     */
    final View getSecondLevelView() {
        return activity.findViewById(R.id.second_level);
    }

    final Toolbar getFirstLevelToolbar() {
        return (Toolbar) activity.findViewById(R.id.native_home_activity_toolbar_first_level);
    }

    final void setStatusBarColor(int color) {
        // Needs Lollipop window APIs; on older versions the call does nothing.
        if (PPUtilities.isLollipopOrLater()) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    final Toolbar getSecondLevelToolbar() {
        return (Toolbar) activity.findViewById(R.id.native_home_activity_toolbar_second_level);
    }

}
