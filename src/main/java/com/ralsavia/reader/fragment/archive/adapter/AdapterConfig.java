/*
 * Shared look settings that item views read: check icon, background color and column count.
 */
package com.ralsavia.reader.fragment.archive.adapter;

import android.graphics.drawable.Drawable;

public interface AdapterConfig {

    Drawable getCheckIcon();

    int getBackgroundColor();

    int getColumnCount();
}
