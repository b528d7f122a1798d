/*
 * Shows one page opened from a URI in a toolbar view; the URI and the install arguments supply its
 * back icon, title and background. install must run first. It picks the layout, builds the back
 * icon and starts a subscription whose ToolbarTintListener recolors backIcon. It then reads the
 * pptitle, backgroundcolor and opacity parameters and commits the content fragment for the URI
 * without its #fragment. Back presses, extras, onHide, onShow and the three navigation helpers act
 * on contentFragment, the web-specific ones only when it is a WebPanelFragment. onShow tears down:
 * it stops the subscription, destroys any web view and removes the fragment.
 */
package com.ralsavia.reader.util.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.fragment.home.PanelFragment;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.view.PPConfigurableTextView;

/**
 * Class responsible for supporting the basic navigation mechanisms in the
 * application.
 */
@SuppressWarnings("deprecation")
public class ToolbarNavigationHelper implements NavigationHelper {

	/**
	 * Activity object we are managing navigation for.
     */
	private AppCompatActivity activity;

	/**
	 * Supplies the title, the color parameters and the page address read in install.
	 */
	private final Uri uri;

	private PanelFragment contentFragment;

	/**
	 * Started in install and stopped only in onShow.
	 */
	private FirebaseSubscription configWatcher;

	private Toolbar toolbar;

	/**
	 * Package-visible so ToolbarTintListener can recolor it; stays null when both icon loads in
	 * install return null.
	 */
	BitmapDrawable backIcon;

	/**
	 * Constructor.
	 * @param uri The uri used to open this Activity.
	 */
	public ToolbarNavigationHelper(Uri uri) {
		this.uri = uri;
	}

	/**
	 * Configures the activity responsible for the fullscreen navigation.
	 * @param a The activity to be configured.
     */
	@Override
	public void install(AppCompatActivity a, HomePanelFactory hpFactory, int rootBackgroundColor,
						int backgroundColor, int headerBackgroundColor, int headerTextColor,
						Uri headerLogo, int scrollingPatternOpacity) {

		activity = a;
		// Clearing FLAG_FULLSCREEN lets the system status bar show above this toolbar view.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		int windowOpacity = android.graphics.Color.alpha(headerBackgroundColor);
		// Any header alpha below 255, such as 0x80 from 0x80FFFFFF, selects the overlay layout; a
		// fully opaque header color selects the regular one.
		if (windowOpacity < 255) {
			a.setContentView(LayoutIds.home_fullscreen_activity_overlay);
		} else {
			a.setContentView(LayoutIds.home_fullscreen_activity);
		}

		toolbar = (Toolbar) a.findViewById(ViewIds.toolbar);
		if (toolbar != null) {
			a.setSupportActionBar(toolbar);
		}
		ActionBar ab = a.getSupportActionBar();
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(false);

		// The first choice is a back icon file in the home folder's assets, tinted to
		// headerTextColor at size 24. If that returns null the named close icon is tried, and if
		// both are null no navigation icon is set here.
		String path = String.format("%s/assets/ui-back-icon.png", PPUtilities.getHomeFolderPath());
		MenuIconLoader loader = new MenuIconLoader(a.getResources(), a.getAssets());
		backIcon = loader.loadFileTinted(path, 24, headerTextColor);
		if (backIcon == null) {
			backIcon = loader.loadTintedIcon(
					String.format("ui-browser-%s-icon", "close"), 24, headerTextColor);
		}
		if (backIcon != null) {
			toolbar.setNavigationIcon(backIcon);
		}

		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayShowTitleEnabled(false);

		// Pushed tint values reach ToolbarTintListener, which recolors backIcon in place and so
		// overrides the headerTextColor tint.
		configWatcher = new FirebaseSubscription("ui-application-navigation-tint-color",
				a, new ToolbarTintListener(this));
		configWatcher.start();

		String title = PPUtilities.getUrlParameter(uri.toString(), "pptitle");

		// The custom title view is shown only when the URI has a non-empty pptitle parameter and
		// the custom layout contains the title view.
		if (!TextUtils.isEmpty(title)) {
			ab.setCustomView(LayoutIds.actionbar_custom_layout);
			PPConfigurableTextView ab_title = (PPConfigurableTextView) ab.getCustomView().findViewById(ViewIds.actionbar_custom_layout_title);
			if (ab_title != null) {
				ab_title.setTextColor(headerTextColor);
				ab_title.setText(title);
				ab.setDisplayShowCustomEnabled(true);
			}
		}

		int backgroundactualcolor = this.parseBackgroundColor(uri.toString());
		// Removes the #fragment part, so "a/b?x=1#top" becomes "a/b?x=1" before it is given to the
		// content fragment.
		String urlToOpen = this.uri.toString().replace("#" + this.uri.getFragment(), "");

		/* Get a reference to the image view for the background */
		ImageView imageView = (ImageView) activity.findViewById(ViewIds.fullscreen_home_background);
		// Integer.MAX_VALUE means no root color was given.
		if (rootBackgroundColor != Integer.MAX_VALUE) {
			imageView.setBackgroundColor(rootBackgroundColor);
		}
		if (headerLogo != Uri.EMPTY) {
			imageView.setImageURI(headerLogo);
		}

		// The cast requires the factory to return a PanelFragment here; the parsed background
		// color goes in as the first argument and true as the last.
		contentFragment = (PanelFragment) hpFactory.createFragmentFor(backgroundactualcolor, new GalleryItem(urlToOpen), true);
		contentFragment.setPlaying(true);

		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state, at the cost that the change may not be restored.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(ViewIds.fullscreen_home_content, contentFragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Computes the background color from the "backgroundcolor" and "opacity"
	 * parameters of the url.
	 */
	private int parseBackgroundColor(String urlOriginal) {
		UrlQuerySanitizer s = new UrlQuerySanitizer();
		s.setAllowUnregisteredParamaters(true);
		Uri parsedUrl = Uri.parse(urlOriginal);
		String value = PPUtilities.getUrlParameter(parsedUrl.toString(), "backgroundcolor");

		// These defaults produce opaque white, 0xFFFFFFFF, when neither parameter is present.
		int opacityint = 255;
		String opacity = "";
		int rednumber = 255;
		int greennumber = 255;
		int bluenumber = 255;
		int argbcalculated;

		// An 8-character value is taken whole as AARRGGBB and opacity is ignored: "80FF0000" gives
		// 0x80FF0000, half-transparent red, and an unparseable one gives 0, fully transparent.
		if ((value != null) && (!TextUtils.isEmpty(value)) && (value.length()==8)) {
			//If the format is ARGB, not take into account any other parameter
			try {
				argbcalculated = Color.parseColor("#" + value);
			}catch(Exception ex) {
				argbcalculated = 0;
			}
		} else {
			opacity = PPUtilities.getUrlParameter(parsedUrl.toString(), "opacity");
			if (!TextUtils.isEmpty(opacity)) {
				// Opacity uses a 0-10 scale: 5 gives (int)(255*5/10) = 127. A non-numeric opacity
				// keeps full opacity.
				try {
					opacityint = (int) (255.0 * Integer.parseInt(opacity) / 10.0);
				} catch (NumberFormatException ex) {
					opacityint = 255;
				}
			}

			if ((value != null) && (!TextUtils.isEmpty(value))) {
				// Any other non-empty value is read as RRGGBB from its first six characters.
				// Anything after them is ignored, and fewer than six or non-hex characters
				// keep white.
				try {
					String redvalue = value.substring(0,2);
					String greenvalue = value.substring(2,4);
					String bluevalue = value.substring(4,6);

					rednumber = Integer.parseInt(redvalue,16);
					greennumber = Integer.parseInt(greenvalue,16);
					bluenumber = Integer.parseInt(bluevalue,16);
				} catch (Exception ex) {
					rednumber = 255;
					greennumber = 255;
					bluenumber = 255;
				}
			}

			// Opacity 0 is raised to alpha 1, so this branch never returns a fully transparent
			// color. For example, 00FF00 with opacity 0 gives 0x0100FF00, while 00FF00 with
			// opacity 5 gives argb(127, 0, 255, 0) = 0x7F00FF00.
			if (opacityint == 0) {
				opacityint = 1;
			}

			argbcalculated = Color.argb(opacityint, rednumber, greennumber, bluenumber);
		}

		return argbcalculated;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The same backIcon object is set again, so any tint the listener applied to it stays.
		if (backIcon != null) {
			toolbar.setNavigationIcon(backIcon);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button finishes the activity; every other item is passed to the activity's own
		// onOptionsItemSelected.
		switch (item.getItemId()) {
			case android.R.id.home:
				// app icon in action bar clicked; close the activity.
				contentFragment.isFullScreen();
				activity.finish();
				return true;
			default:
				return activity.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public Object getExtra(String key, Object defValue) {
		// Only a WebPanelFragment answers page events; any other fragment gives null, not
		// defValue.
		if (contentFragment instanceof WebPanelFragment) {
			return ((WebPanelFragment) contentFragment).onPageEvent(key, defValue);
		} else {
			return null;
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {

	}

	@Override
	public void onHide() {
		// Hiding also stops playback, undoing setPlaying(true) from install.
		contentFragment.setVisible(false);
        /* Stop playing for the web fragment */
		contentFragment.setPlaying(false);
	}

	@Override
	public void onShow() {
		// Order: stop the tint subscription, then clear and destroy any web view, then remove the
		// fragment with commitAllowingStateLoss so the removal runs even after state is saved.
		configWatcher.stop();

        /* In case a web fragment was displayed, clean-up its web view */
		if (contentFragment instanceof WebPanelFragment) {
			WebPanelFragment fgm = (WebPanelFragment) contentFragment;
			fgm.clearWebView();
			fgm.destroyWebView();
		}

		/* Remove the content fragment */

		FragmentTransaction action20Api = activity.getSupportFragmentManager().beginTransaction();
		action20Api.remove(contentFragment);
		action20Api.commitAllowingStateLoss();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean onBackPressed() {
		// The fragment's isFullScreen result is returned unchanged as this handler's answer to the
		// back press.
		return contentFragment.isFullScreen();
	}

	/**
	 * Like goForward2 and goBack2, this does nothing unless the content is a WebPanelFragment;
	 * here it calls openInBrowser.
	 */
	public void reload() {
		if (contentFragment instanceof WebPanelFragment) {
			((WebPanelFragment)contentFragment).openInBrowser();
		}
	}

	public void goForward2() {
		if (contentFragment instanceof WebPanelFragment) {
			((WebPanelFragment)contentFragment).goForward();
		}
	}

	public void goBack2() {
		if (contentFragment instanceof WebPanelFragment) {
			((WebPanelFragment)contentFragment).goBack();
		}
	}
}
