package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * Line width of {@link BurgerArrowDrawable}, in dp.
 */
public enum BurgerThickness {
    THIN(2f);

    final float width;

    BurgerThickness(float width) {
        this.width = width;
    }
}
