package com.ralsavia.reader.util;

import android.content.Context;

import com.ralsavia.reader.cache.Issue;

/**
 * Notified when an issue image has loaded. It receives the item with the report name and action
 * listener given with it.
 */
public interface ImageLoadListener {

    /**
     * @param context The calling {@link Context}.
     * @param item The {@link Issue} to update.
     * @param reportName The name passed along with the item.
     * @param actionListener The {@link IssueActionListener}.
     */
    public void onImageLoaded(Context context, Issue item,
                          String reportName, IssueActionListener actionListener);
}
