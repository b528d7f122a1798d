package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * Allows complete control over the indsactors colors displayed within the {@link SlidingTabLayout}.
 */
public interface TabColorizer {

    /**
     * @param position - the tab position
     * @return - return the color of the indicator used when {@code position} is selected.
     */
    public int getIndicatorColor(int position);

    /**
     * @param position - the tab position
     * @return - return the color of the divider drawn to the right of {@code position}.
     */
    public int getDividerColor(int position);

}
