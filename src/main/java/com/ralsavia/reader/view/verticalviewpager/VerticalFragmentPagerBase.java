package com.ralsavia.reader.view.verticalviewpager;

import android.support.v4.app.FragmentManager;

import com.ralsavia.reader.view.StatefulFragmentPagerAdapter;

/**
 * Base of the fragment adapters shown in a vertical pager.
 */
public abstract class VerticalFragmentPagerBase extends StatefulFragmentPagerAdapter {

	public VerticalFragmentPagerBase(FragmentManager fm) {
		super(fm);
	}
}
