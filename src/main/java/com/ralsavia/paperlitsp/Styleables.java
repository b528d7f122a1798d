package com.ralsavia.paperlitsp;

import com.ralsavia.android.manchestercity.R;

/**
 * Attribute sets of the app's custom views.
 */
public final class Styleables {
    public static final int[] PoweredByView = R.styleable.PoweredByView;
}
