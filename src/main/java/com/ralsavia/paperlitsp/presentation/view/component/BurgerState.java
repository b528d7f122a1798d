package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * The two shapes of {@link BurgerArrowDrawable}.
 */
public enum BurgerState {
    BURGER,
    ARROW
}
