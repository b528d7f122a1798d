package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.res.Configuration;

import java.util.HashMap;

/**
 * Display mode per page; a page with no stored mode follows the screen's current orientation.
 */
class LandscapeByPageMap extends HashMap<Integer, Boolean> {

	final FolioPagerAdapter owner;

	LandscapeByPageMap(FolioPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public Boolean get(Object page) {
		Boolean landscape = super.get(page);
		if (landscape == null) {
			landscape = owner.viewPager.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE;
		}
		return landscape;
	}
}
