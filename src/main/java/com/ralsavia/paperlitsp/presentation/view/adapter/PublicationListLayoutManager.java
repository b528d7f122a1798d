package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Lays the publication list out in the given number of columns.
 */
public class PublicationListLayoutManager extends GridLayoutManager {

    public PublicationListLayoutManager(Context context) {
        super(context, 1);
    }

    public void setColumns(int columns) {
        setSpanCount(columns);
    }
}
