/*
 * Lays the archive out as a vertical grid with four columns in portrait and five in landscape, and
 * derives each card's width from the screen width. configure must run first; until then
 * getLayoutManager returns null and getItemWidth returns 0.
 */
package com.ralsavia.reader.fragment.archive;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.ralsavia.reader.ResourceIds;

public class GridLayoutProvider implements LayoutProvider {

	private Activity activity;
	private RecyclerView.LayoutManager configuredLayoutManager;
	private int itemWidth;

	public GridLayoutProvider(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void configure() {
		// number of horiz cards for screen
		int numHorizCard = 4;
		// detects device orientation
		boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		if (isLandscape)
			numHorizCard = 5;

		configuredLayoutManager = new GridLayoutManager(activity, numHorizCard, GridLayoutManager.VERTICAL, false);
		// calculates items width
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Uses integer division, then subtracts padding for both sides. For example, a
		// 1080-pixel-wide portrait screen with 8-pixel padding gives 1080 / 4 - 16 = 254.
		itemWidth = dm.widthPixels / numHorizCard
				- (int) activity.getResources().getDimension(ResourceIds.ra_issue_container_padding) * 2; // container
		// padding on both sides

	}

	@Override
	public RecyclerView.LayoutManager getLayoutManager() {
		return configuredLayoutManager;
	}

	@Override
	public int getItemWidth() {
		return itemWidth;
	}

}
