/*
 * Activity that, when asked to load an issue, reads the data URI of its launching intent and
 * builds a NewsstandController from the shared configuration and that URI. It attaches the
 * controller as the navigation helper, then installs it into this activity with a home panel
 * factory and the header, toolbar, URL mode, color and navigation settings from the base
 * activity's getters.
 */
package com.ralsavia.reader.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.util.navigation.NavigationHelper;
import com.ralsavia.reader.util.navigation.NewsstandController;

/**
 * Loads an issue from the data URI of the launching intent.
 */
public class DataUriActivity extends BaseActivity {
		
	private NavigationHelper issueLoader;
	
	public DataUriActivity() {
		super();
	}
	
	@Override
	protected void loadIssueFromIntent() {
		Intent intent = getIntent();
		// getData() returns null when the launching intent carries no URI; that null is passed to
		// the controller as is.
		Uri dataUri = intent.getData();
		
		issueLoader = new NewsstandController(PPConfiguration.getInstance(), dataUri);
		attachNavigationHelper(issueLoader);
		
		issueLoader.install(
				this,
				new HomePanelFactory(PPConfiguration.getInstance()),
				getHeaderPosition(),
				getToolbarOptions(),
				getUrlMode(),
				getPrimaryNavColor(),
				getHeaderUri(),
				getNavigationOptions());
	}

}
