/*
 * Declares, with no implementation, what a pager adapter for home panels offers: finding positions
 * for fragments or arbitrary objects and fragments for positions, binding web panel fragments,
 * switching paging on or off, and bracketing changes with start, finish and change notification.
 */
package com.ralsavia.reader.util.navigation;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ralsavia.reader.fragment.home.PanelFragment;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;

public interface PagerAdapterContract {
    int getItemPosition(PanelFragment fragment);

    int getItemPosition(Object object);

    Fragment getItem(int position);

    void destroyItem(ViewGroup container, int position, Object object);

    void bindFragment(WebPanelFragment fragment, int position);

    void setPagingEnabled(boolean status);

    int getCount();

    void setPrimaryItem(ViewGroup container, int id, Object fragment);

    void startUpdate();

    void finishUpdate();

    void notifyDataSetChanged();
}
