/*
 * Callback that receives a view and its new left, top, right and bottom edges.
 */
package com.ralsavia.reader.util;

import android.view.View;

public interface ViewBoundsListener {
    void onBoundsChanged(View view, int left, int top, int right, int bottom);
}
