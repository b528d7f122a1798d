package com.ralsavia.reader.util.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ralsavia.reader.fragment.home.HomePanelFactory;

/**
 * Class responsible for supporting the navigation behaviour. 
 */
public interface NavigationHelper {

	/**
     * Configures the activity responsible for the navigation.
     * @param a The activity to be configured.
	 * @param hpFactory The home panel factory.
     */
	void install(AppCompatActivity a, HomePanelFactory hpFactory, int rootBackgroundColor,
				 int backgroundColor, int headerBackgroundColor, int headerTextColor,
				 Uri headerLogo, int scrollingPatternOpacity);

	void onCreateOptionsMenu(Menu menu);
	
	void onConfigurationChanged(Configuration newConfig);
	
	/**
	 * Returns true when the item was handled.
	 */
	boolean onOptionsItemSelected(MenuItem item);
	
	void onNewIntent(Intent intent);
	
	/**
	 * Implementations may return null instead of defaultValue when they have no value source.
	 */
	public Object getExtra(String name, Object defaultValue);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onPrepareOptionsMenu(Menu menu);

	/**
	 * ToolbarNavigationHelper hides its content and stops playback here.
	 */
	void onHide();

	/**
	 * Implementations stop their configuration subscriptions here. ToolbarNavigationHelper also
	 * destroys any web view and removes its content fragment.
	 */
	void onShow();

	/**
	 * This method is called when the parent activity is paused.
	 */
	void onPause();

	/**
	 * This method is called when the parent activity is destroyed.
	 */
	void onDestroy();

	/**
	 * This method is called when the back button is pressed.
	 * It gives handlers a chance to perform certain actions based on this
     * event.
	 */
	boolean onBackPressed();
}
