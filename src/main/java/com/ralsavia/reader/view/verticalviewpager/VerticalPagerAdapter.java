package com.ralsavia.reader.view.verticalviewpager;

import android.support.v4.app.FragmentManager;

import com.ralsavia.reader.activity.adapter.DelegatingPagerAdapter;
import com.ralsavia.reader.util.navigation.PagerAdapterContract;

/**
 * The newsstand's panel adapter for the vertical pager; the panels come from the delegate.
 */
public class VerticalPagerAdapter extends DelegatingPagerAdapter {

	public VerticalPagerAdapter(FragmentManager fm, PagerAdapterContract delegate) {
		super(fm, delegate);
	}
}
