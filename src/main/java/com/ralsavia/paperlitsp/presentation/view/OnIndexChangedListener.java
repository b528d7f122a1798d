package com.ralsavia.paperlitsp.presentation.view;

/** Callback used to notify index changes. */
public interface OnIndexChangedListener {
    /** Invoked when the selected index changes. */
    void onIndexChanged(int index, int previousIndex);
}
