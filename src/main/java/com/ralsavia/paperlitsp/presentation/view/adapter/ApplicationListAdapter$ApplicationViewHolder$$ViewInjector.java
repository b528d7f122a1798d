/*
 * Binds the three views of an application list row into an ApplicationViewHolder. inject looks up
 * each view by id in the source, casts it to the field's type and stores it; reset clears the same
 * three fields.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavia.android.manchestercity.R;

public class ApplicationListAdapter$ApplicationViewHolder$$ViewInjector<T extends ApplicationListAdapter.ApplicationViewHolder>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws when the id is absent from the row, naming the quoted field. So
		// a layout missing any of these ids fails when the holder is built, not later when a row
		// is bound.
		target.appNameTextView = finder.castView((View) finder.findRequiredView(source,
				R.id.application_list_element_app_name, "field 'appNameTextView'"), R.id.application_list_element_app_name, "field 'appNameTextView'");
		target.bundleIdTextView = finder.castView((View) finder.findRequiredView(source,
				R.id.application_list_element_bundle_id, "field 'bundleIdTextView'"), R.id.application_list_element_bundle_id, "field 'bundleIdTextView'");
		target.iconImageView = finder.castView((View)
		finder.findRequiredView(source, R.id.application_list_element_icon, "field 'iconImageView'"), R.id.application_list_element_icon, "field 'iconImageView'");
	}

	@Override
	public void reset(T target) {
		// After reset the holder no longer refers to the row's views, and inject must run again
		// before anything binds data into them.
		target.appNameTextView = null;
		target.bundleIdTextView = null;
		target.iconImageView = null;
	}
}
