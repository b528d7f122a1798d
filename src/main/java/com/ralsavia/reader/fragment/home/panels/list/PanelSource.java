package com.ralsavia.reader.fragment.home.panels.list;

import android.support.v4.app.Fragment;

/**
 * The pages of a panel pager: their count, the fragment of each, and the source they come from.
 */
public interface PanelSource {

    Fragment getItem(int position);

    int getCount();

    void setSource(PanelSource panelSource);
}
