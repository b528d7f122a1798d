/*
 * Drives the home screen. onCreate binds the layout, starts billing, loads the logo, restores
 * saved state and builds the toolbar controller. onConfigurationLoaded then picks a template and
 * adds the issue details and tabbed fragments. Choosing a template from the toolbar menu passes
 * this activity as the OnIndexChangedListener to templateManager.addIndexListener. onIndexChanged
 * then broadcasts the choice synchronously and moves both fragments into the new template's
 * containers. Local broadcasts feed in cover images, publication picks, web links and loading
 * errors, while colorManager callbacks restyle the toolbar, menu and popover. Activity results go
 * to billing first, then to every registered ActivityResultListener.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.paperlitsp.controller.BillingConnector;
import com.ralsavia.paperlitsp.controller.HomeNavigationController;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.controller.MenuHost;
import com.ralsavia.paperlitsp.cache.CachedDataSource;
import com.ralsavia.paperlitsp.presentation.view.ActivityResultListener;
import com.ralsavia.paperlitsp.presentation.view.ActivityResultRegistry;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.FeedPagerController;
import com.ralsavia.paperlitsp.presentation.view.OnIndexChangedListener;
import com.ralsavia.paperlitsp.presentation.view.component.BurgerArrowDrawable;
import com.ralsavia.paperlitsp.presentation.view.component.BurgerThickness;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ImageSwitcherFactory;
import com.ralsavia.paperlitsp.presentation.view.component.PopoverDelegate;
import com.ralsavia.paperlitsp.presentation.view.component.PublicationPopover;
import com.ralsavia.paperlitsp.presentation.view.fragment.ContactUsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.CreditsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.FeedFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.IssueDetailsFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PublicationSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.TabbedContainerFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.WebDialogFragment;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Home screen activity. It hosts the template switcher, the issue details and tabbed fragments,
 * the toolbar menu of templates and publications, and the loading overlay. Most local receivers
 * are registered in onResume and dropped in onPause. Colour listeners are replaced in each
 * onResume and are all cleared in onDestroy.
 */
public class PPNativeHomeActivity extends MenuActivity implements Toolbar.OnMenuItemClickListener, SpinnerListener, ComponentHolder, PublicationSelectionListener, ActivityMenuHost, PopoverDelegate, ActivityResultRegistry, OnIndexChangedListener {

	/**
	 * Tag for the phone-sized publication fragment and for its back-stack entry.
	 * dismissPublicationFragment uses it to find that fragment again.
	 */
	private static final String PUBLICATION_FRAGMENT_TAG = "PublicationSelectionFragment.publicationSelectionView";

	/**
	 * Bundle key for liveTemplateList. The list is written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static final String LIVE_TEMPLATE_LIST = "PPNativeHomeActivity.liveTemplateList";

	/**
	 * The tab is stored as a Serializable and read back with a cast in onCreate.
	 */
	private static final String SELECTED_TAB = "PPNativeHomeActivity.selectedTab";
	private static final String PUBLICATION_ID = "PPNativeHomeActivity.publicationId";

	/**
	 * Saved flag and title for the first toolbar level. onCreate re-adds a menu level with the
	 * title only when the flag was true.
	 */
	private static final String FIRST_TOOLBAR_TITLE = "PPNativeHomeActivity.firstToolbarTitle";
	private static final String FIRST_TOOLBAR_ENABLED = "PPNativeHomeActivity.firstToolbarEnabled";

	/**
	 * Key for the second-level menu titles, which are handed to HomeNavigationController on
	 * restore.
	 */
	private static final String SECOND_TOOLBAR_TITLES = "PPNativeHomeActivity.tagsSecondLevel";

	/**
	 * Tint for every toolbar menu icon and for the burger drawable. onCreate replaces this
	 * starting value with the primary tint colour.
	 */
	int toolbarColor = -16777216;
	/**
	 * Both colours are re-read from resources on every onResume in applyColors. The accent colour
	 * tints the selected menu icon.
	 */
	int accentBackgroundColor;
	int primaryBackgroundColor;
	/**
	 * Template names last passed to selectTemplate, and null until then. onCreateOptionsMenu
	 * builds template items only when this holds more than one name.
	 */
	List<String> templateList = null;
	/**
	 * Template index, where 0 makes setupTemplates fall back to the first template of the list. It
	 * is saved and restored under the TemplatedFragment key.
	 */
	int selectedTemplate = 0;
	/**
	 * Switcher behind the issue details. It gets its factory and fades in setupBackgroundSwitcher
	 * and its image in setCoverImage.
	 */
	@InjectView(R.id.native_home_issue_details_blurred_background)
	ImageSwitcher backgroundImage;
	@InjectView(R.id.native_home_activity_toolbar)
	Toolbar toolbar;
	@InjectView(R.id.native_home_activity_menu_button)
	ImageView menuButton;
	@InjectView(R.id.native_home_activity_logo)
	CachedUrlImageView imageLogo;
	@InjectView(R.id.native_home_activity_template_switcher)
	ViewAnimator templateSwitcherView;
	/**
	 * Loading overlay, faded in or out by setLoadingVisibility. Whether it still has a parent
	 * decides in onResume if the loading error receiver is registered.
	 */
	@InjectView(R.id.native_home_activity_loading_progress)
	FrameLayout loadingSpinner;
	/**
	 * Handed to setMenuContent in onCreate.
	 */
	@InjectView(R.id.native_home_activity_menu_swipe_ignore_area)
	View swipeIgnoreArea;
	/**
	 * Resized by showSpinner to 0 by 0 and by hideSpinner back to a strip.
	 */
	@InjectView(R.id.native_home_activity_menu_swipe_sensible_area)
	View swipeSensibleArea;
	@InjectView(R.id.native_home_activity_error_label)
	TextView errorLabel;
	@InjectView(R.id.native_home_activity_loading_progressbar)
	ProgressBar loadingProgress;
	/**
	 * None of these managers is assigned in this class. onCreate uses bitmapProvider right after
	 * Injector.inject(this), so they have to be in place by then.
	 */
	ThemeManager colorManager;
	MenuIconLoader bitmapProvider;
	ButtonStyleHelper templateManager;
	CachedDataSource publicationManager;
	NavigationTheme settingsManager;
	/**
	 * Saved as a fresh ArrayList copy and replaced by the restored list in onCreate.
	 */
	List<String> liveTemplateList = new ArrayList<String>();
	PublicationPopover publicationPopover;
	/**
	 * Receives forwarded onActivityResult calls in registration order. Duplicates are kept, and
	 * unregister removes only the first match.
	 */
	private ArrayList<ActivityResultListener> viewListeners = new ArrayList<ActivityResultListener>();
	/**
	 * Starts at MAIN_PUBLICATION, is updated by onPublicationSelected and is saved with the
	 * instance state.
	 */
	private PublicationType selectedTab = PublicationType.MAIN_PUBLICATION;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * Created at the end of onCreate and returned by getComponent. hasMenuItems and applyMenuItems
	 * dereference it, so they can only run after that point.
	 */
	private MenuHost toolbarController;

	/**
	 * Each receiver is built with this activity. The receivers are registered and dropped through
	 * localBroadcastManager.
	 */
	private BroadcastReceiver openWebContentReceiver = new WebContentReceiver(this);
	private BroadcastReceiver issueDetailsReceiver = new CoverImageReceiver(this);
	private BroadcastReceiver loadingErrorReceiver_ = new LoadingErrorReceiver(this);
	/**
	 * Last url given to setCoverImage, stored even when it is empty. It is saved with the instance
	 * state and passed to the phone publication fragment.
	 */
	private String coverImageUri;
	/**
	 * Id of the menu item drawn in the accent colour. When no item has this id, for example the
	 * starting 0, menu.findItem returns null and nothing is highlighted.
	 */
	int selectedMenuItemId = 0;
	/**
	 * Created during construction, so it posts to the looper of the thread that builds the
	 * activity.
	 */
	private Handler handler = new Handler();

	/**
	 * Copy-on-write, so the list can be iterated while tasks are added or removed. onDestroy
	 * empties it.
	 */
	List<QueuedTask> templateChangeTasks = new CopyOnWriteArrayList<QueuedTask>();
	private BillingConnector billingController;
	private MenuItem publicationMenuItem;
	private List<MenuItem> menuItems;
	/**
	 * Written by setCurrentIssue, read by loadMenuItems and saved under the issue selection key.
	 */
	private int currentIssue = 0;
	private PublicationList publicationList = null;
	private String publicationId = null;
	/**
	 * Null on a fresh start and passed as is to HomeNavigationController.
	 */
	private ArrayList<String> tagsSecondLevel = null;

	private BroadcastReceiver publicationSelectedReceiver_ = new PublicationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before injection, because every injected view is required and is
		// looked up in it.
		setContentView(R.layout.native_home_activity);

		// Inject views
		ButterKnife.inject(this);

		// Set support toolbar as actionbar
		setSupportActionBar(toolbar);
		// setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
		// here.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Dependency Injection
		Injector.inject(this);

		// The same manager instance serves every register, unregister and send in this class.
		localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

		setMenuContent(swipeIgnoreArea);

		// The bind here is matched by unbind in onDestroy.
		setupBilling();

		Resources resources = getResources();

		// Load the header logo at the configured logo height
		int logoHeight = (int) getResources().getDimension(R.dimen.app_logo_height);
		// getDimension returns pixels as a float, and the cast truncates it. For example, 48.7
		// gives an icon height of 48.
		BitmapDrawable logoDrawable = bitmapProvider.loadIcon("newsstand-header-logo", logoHeight);
		imageLogo.setImageDrawable(logoDrawable);

		toolbarColor = resources.getColor(R.color.primary_tint_color_1);

		// Phones are locked to portrait; other devices keep the default orientation.
		if (resources.getBoolean(R.bool.is_phone)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The switcher needs its factory before setCoverImage below can give it an image.
		setupBackgroundSwitcher();

		boolean firstToolbar = false;
		String toolbarTitle = null;

		if (savedInstanceState != null) {
			// On restore the overlay fades out, the swipe strip is restored and the loading error
			// receiver is dropped at once.
			showLoading(false);

			// These keys must match those written in onSaveInstanceState.
			selectedTemplate = savedInstanceState.getInt("TemplatedFragment.selectedTemplate");
			liveTemplateList = savedInstanceState.getStringArrayList(LIVE_TEMPLATE_LIST);
			// Read into a local. setCoverImage below stores it into the field.
			String coverImageUri = savedInstanceState.getString("IssueDetailsFragment.coverImageUri");
			selectedTab = (PublicationType) savedInstanceState.get(SELECTED_TAB);
			publicationId = savedInstanceState.getString(PUBLICATION_ID);

			firstToolbar = savedInstanceState.getBoolean(FIRST_TOOLBAR_ENABLED);
			toolbarTitle = savedInstanceState.getString(FIRST_TOOLBAR_TITLE);

			tagsSecondLevel = savedInstanceState.getStringArrayList(SECOND_TOOLBAR_TITLES);
			this.currentIssue = savedInstanceState.getInt("MainPublicationIssueSelectionFragment.currentIssue");

			setCoverImage(coverImageUri);
		}

		// Built after the restore block, so restored second-level titles reach the controller.
		this.toolbarController = new HomeNavigationController(this, tagsSecondLevel, this.settingsManager);
		// The flag comes from the controller's isLoading value at save time.
		if (firstToolbar) {
			hasMenuItems(toolbarTitle);
		}
	}

	private void applyMenuItems() {
		getComponent().setMenuItems(menuItems);
	}

	/**
	 * Adds menuItems under the given title through the controller. On the restore path of onCreate
	 * this runs before onCreateOptionsMenu has filled menuItems.
	 */
	private void hasMenuItems(String title) {
		getComponent().addMenuItems(title, menuItems);
	}

	private void setupBackgroundSwitcher() {
		backgroundImage.setFactory(new ImageSwitcherFactory(this));
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		backgroundImage.setInAnimation(fadeIn);
		backgroundImage.setOutAnimation(fadeOut);
	}

	/**
	 * Runs on every onResume, so registerColorListeners replaces the callbacks of the last run. All
	 * of them go in onDestroy through clearListeners.
	 */
	private void applyColors(Resources resources) {
		primaryBackgroundColor = getResources().getColor(R.color.primary_background_color_3);
		accentBackgroundColor = getResources().getColor(R.color.accent_background_color_1);
		PPUtilities.setBackgroundAlpha(resources.getColor(R.color.primary_background_color_1), 1, toolbar);

		// The colours read above are set before updateMenuIconColors uses them.
		registerColorListeners();
		updateMenuIconColors();
	}

	/**
	 * Runs on every onResume, so the listeners keyed by these three views are removed before new
	 * ones are added.
	 */
	private void registerColorListeners() {
		colorManager.removeListeners(toolbar);
		colorManager.removeListeners(menuButton);
		colorManager.removeListeners(loadingSpinner);
		colorManager.addListener(R.string.key_primary_background_color_1, new ToolbarColorCallback(this, toolbar));
		colorManager.addListener(R.string.key_primary_tint_color_1, new AccentColorCallback(this, menuButton));
		colorManager.addListener(R.string.key_primary_background_color_3, new SecondaryColorCallback(this, toolbar));
		colorManager.addListener(R.string.key_accent_background_color_1, new PrimaryColorCallback(this, toolbar));
		colorManager.bindBackgroundColor(R.string.key_primary_background_color_1, loadingSpinner);
	}

	/**
	 * Tints each menu icon with toolbarColor, then tints the selected icon with the accent colour.
	 * The second pass must follow the loop, or the selected icon would be overwritten. Every menu
	 * item needs an icon, since getIcon() is dereferenced without a check. The burger drawable is
	 * rebuilt on every call with the current toolbarColor.
	 */
	final void updateMenuIconColors() {
		Menu menu = toolbar.getMenu();
		MenuItem selectedItem = menu.findItem(selectedMenuItemId);
		int length = menu.size();

		for (int i = 0; i < length; ++i) {
			menu.getItem(i).getIcon().setColorFilter(toolbarColor, PorterDuff.Mode.SRC_IN);
		}

		if (selectedItem != null) {
			selectedItem.getIcon().setColorFilter(accentBackgroundColor, PorterDuff.Mode.SRC_IN);
		}

		ImageView v = (ImageView) toolbar.findViewById(R.id.native_home_activity_menu_button);
		Drawable menuDrawable = new BurgerArrowDrawable(this, toolbarColor, BurgerThickness.THIN);
		v.setImageDrawable(menuDrawable);
	}

	@Override
	public void onResume() {
		super.onResume();

		applyColors(getResources());

		localBroadcastManager.registerReceiver(issueDetailsReceiver, new IntentFilter("IssueDetailsFragment.updateDetailInfo"));
		localBroadcastManager.registerReceiver(publicationSelectedReceiver_, new IntentFilter("PublicationSelectionFragment.publicationSelectedAction"));
		localBroadcastManager.registerReceiver(openWebContentReceiver, new IntentFilter("PPNativeHomeActivity.openWebContent"));
		// The error receiver is registered only while the loading overlay is still attached to a
		// parent.
		if (loadingSpinner.getParent() != null) {
			localBroadcastManager.registerReceiver(loadingErrorReceiver_, new IntentFilter("SPApplication.loadingError"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing sees the result first. super follows, then every registered listener.
		billingController.onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
		dispatchActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns each element of a JSON array as a string, so ["a",2] gives "a" and "2". On a
	 * JSONException the stack trace is printed and the elements read so far are returned. Text
	 * that is not an array therefore yields an empty list.
	 */
	List<String> parseJsonList(String json) {

		List<String> values = new ArrayList<String>();

		try {

			JSONArray jsonarr = new JSONArray(json);
			for (int i = 0; i < jsonarr.length(); i++) {

				values.add(jsonarr.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return values;
	}

	@Override
	public void onPause() {
		super.onPause();

		localBroadcastManager.unregisterReceiver(publicationSelectedReceiver_);
		localBroadcastManager.unregisterReceiver(issueDetailsReceiver);
		localBroadcastManager.unregisterReceiver(openWebContentReceiver);
		// This receiver may not have been registered in onResume, and LocalBroadcastManager
		// ignores an unregister for a receiver it does not hold.
		localBroadcastManager.unregisterReceiver(loadingErrorReceiver_);
	}

	@Override
	protected void onDestroy() {
		// Listeners keyed by view are removed one by one, then clearListeners drops the
		// callback objects registered in registerColorListeners and onPopoverShow.
		colorManager.removeListeners(templateSwitcherView);
		colorManager.removeListeners(toolbar);
		colorManager.removeListeners(menuButton);
		colorManager.removeListeners(loadingSpinner);
		colorManager.removeListeners(imageLogo);
		colorManager.removeListeners(backgroundImage);

		colorManager.clearListeners();

		// The controller's menu is cleared and billing is unbound, matching setupBilling.
		toolbarController.clearMenu();
		billingController.unbind();

		Logger.debug("clearing template change task list");
		// Template change tasks still queued are dropped along with the activity.
		templateChangeTasks.clear();

		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Issue selection saved instance state
		outState.putInt("MainPublicationIssueSelectionFragment.currentIssue", currentIssue);

		// Issue details saved instance state
		outState.putString("IssueDetailsFragment.coverImageUri", coverImageUri);

		outState.putInt("TemplatedFragment.selectedTemplate", selectedTemplate);
		// A copy is saved, so later changes to liveTemplateList do not reach the bundle.
		outState.putStringArrayList(LIVE_TEMPLATE_LIST, new ArrayList<String>(liveTemplateList));
		outState.putSerializable(SELECTED_TAB, selectedTab);
		outState.putString(PUBLICATION_ID, publicationId);

		// The controller's isLoading result becomes the first-toolbar flag and its current issue
		// id becomes the title that onCreate re-adds.
		outState.putBoolean(FIRST_TOOLBAR_ENABLED, getComponent().isLoading());
		outState.putString(FIRST_TOOLBAR_TITLE, getComponent().getCurrentIssueId());

		outState.putStringArrayList(SECOND_TOOLBAR_TITLES, getComponent().getMenuTitles());
	}

	/**
	 * In previewer mode the fragments are not set up here, and only the template colour listeners
	 * are registered.
	 */
	@Override
	protected void onConfigurationLoaded(Bundle savedInstanceState) {
		super.onConfigurationLoaded(savedInstanceState);

		toolbar.setOnMenuItemClickListener(this);

		// The switcher uses the platform fade animations, unlike the background switcher, which
		// loads the app's own.
		Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		templateSwitcherView.setInAnimation(fadeIn);
		templateSwitcherView.setOutAnimation(fadeOut);

		List<String> templates = settings.getNewsstandProducts();

		if (!settings.isPreviewer()) {
			setupTemplates(templates);
		} else {
			registerTemplateColorListeners();
		}
	}

	@Override
	protected void openFaq() {
		ContactUsDialogFragment.newInstance().show(getSupportFragmentManager(), "PPNativeHomeActivity.contactUsFragment");
	}

	@Override
	protected void openCredits() {
		CreditsDialogFragment.newInstance().show(getSupportFragmentManager(), "PPNativeHomeActivity.creditsFragment");
	}

	/**
	 * Adds a menu level named after value, so value must not be null. A new FeedFragment for index
	 * goes into the first-level container, or an existing one is moved to that page.
	 */
	@Override
	public void setTitleText(int index, CharSequence value) {

		hasMenuItems(value.toString());
		FeedFragment fragment = (FeedFragment) findFragment("FeedFragment.FragmentContainer");

		if (fragment == null) {
			fragment = (FeedFragment) FeedFragment.newInstance(index);
			replaceFragment(refreshMenu(), fragment, "FeedFragment.FragmentContainer");
		} else {
			FeedPagerController controller = new FeedPagerController(fragment);
			controller.onPageSelected(index);
		}
		showFragment(fragment);
	}

	/**
	 * Gives the controller menuItems through setMenuItems, then hides the sign-in and feed
	 * fragments when they exist.
	 */
	@Override
	public void openHome() {

		applyMenuItems();

		Fragment fragment = findFragment("SSOFragment.FragmentContainer");
		if (fragment != null) {
			hideFragment(fragment);
		}

		fragment = findFragment("FeedFragment.FragmentContainer");
		if (fragment != null) {
			hideFragment(fragment);
		}
	}

	/**
	 * The SSO fragment is created only once and reused on later calls.
	 */
	@Override
	public void openSignIn() {
		hasMenuItems(getString(R.string.sign_in));

		Fragment fragment = findFragment("SSOFragment.FragmentContainer");
		if (fragment == null) {
			fragment = SSOFragment.newInstance();
			replaceFragment(refreshMenu(), fragment, "SSOFragment.FragmentContainer");
		}
		showFragment(fragment);
	}

	void showWebDialog(String url) {

		WebDialogFragment.newInstance(url).show(getSupportFragmentManager(), "PPNativeHomeActivity.webFragment");
	}

	/**
	 * Only newsstand mode registers the logo and template callbacks; feed mode registers nothing.
	 */
	private void registerTemplateColorListeners() {
		if (settings.isNewsstandEnabled()) {
			colorManager.addListener(R.string.key_header_logo, new LogoCallback(this, imageLogo));
			colorManager.addListener(R.string.key_templates, new FeedLoadCallback(this, templateSwitcherView));
		} else if (settings.isFeedEnabled()) {
		}
	}

	void postDelayedAction(int millis) {

		// Each call posts a separate TaskQueueRunner that runs after the given delay.
		handler.postDelayed(new TaskQueueRunner(this), millis);
	}

	/**
	 * With selectedTemplate at 0 the first template is chosen, and templateList must then be
	 * non-empty; any other value is re-applied through selectTemplate. Each fragment is added only
	 * when no fragment has its tag, so fragments restored after recreation are kept. Their
	 * container ids come from templateManager for the chosen index.
	 */
	void setupTemplates(List<String> templateList) {
		if (settings.isNewsstandEnabled()) {
			if (selectedTemplate == 0) {
				selectedTemplate = firstTemplateIndex(templateList);
			} else {
				selectedTemplate = selectTemplate(templateList, selectedTemplate);
			}

			Fragment detailFragment = findFragment("PPNativeHomeActivity.detailFragment");

			if (detailFragment == null) {
				detailFragment = IssueDetailsFragment.newInstance(selectedTemplate);
				addFragment(templateManager.getStatusLabelId(selectedTemplate), detailFragment, "PPNativeHomeActivity.detailFragment");
			}

			Fragment tabbedFragment = findFragment("PPNativeHomeActivity.tabbedContainerFragment");

			if (tabbedFragment == null) {
				tabbedFragment = TabbedContainerFragment.newInstance(selectedTemplate);
				addFragment(templateManager.getSummaryId(selectedTemplate) , tabbedFragment, "PPNativeHomeActivity.tabbedContainerFragment");
			}
		} else if (settings.isFeedEnabled()) {
		}
	}

	/**
	 * The first name is resolved by lookupIdByNameWithDefault with getDefaultHeight() as its
	 * default. The result is then applied through selectTemplate. An empty list throws on get(0).
	 */
	int firstTemplateIndex(List<String> templateList) {
		String firstTemplateName = templateList.get(0);
		int id = templateManager.lookupIdByNameWithDefault(firstTemplateName, templateManager.getDefaultHeight());
		return selectTemplate(templateList, id);
	}

	/**
	 * Uses the same branching as onMenuItemClick. The publication item opens the picker, and any
	 * other id is highlighted and handed with this listener to addIndexListener, whose result is
	 * returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.native_home_activity_menu_publication) {
			onPublicationMenuClicked(item);
			return true;
		} else {
			setSelectedMenuItem(id);
			return templateManager.addIndexListener(id, this);
		}

	}

	private void onPublicationMenuClicked(MenuItem item) {
		// Phones get the full-screen fragment, and other devices get the popover.
		if (getResources().getBoolean(R.bool.is_phone)) {
			showPublicationSelectionFragment();
		} else {
			showPublicationPopover(item);
		}
	}

	private void showPublicationSelectionFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		PublicationSelectionFragment publicationFragment = PublicationSelectionFragment.newInstance(coverImageUri);

		// The fragment slides in from the bottom with no exit animation. It goes on the back stack
		// so that Back removes it.
		FragmentTransaction transaction = fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_from_bottom, 0)
				.replace(R.id.native_home_activity_fullscreen_overlay_content, publicationFragment, PUBLICATION_FRAGMENT_TAG)
				.addToBackStack(PUBLICATION_FRAGMENT_TAG);

		transaction.commit();
	}

	private void showPublicationPopover(MenuItem item) {
		// Rows are capped at 3. The row height is turned from px into whole dp, and 70 dp is
		// added. For example, 5 publications with a 144 px row at density 2.0 give 3 × 72 + 70 =
		// 286 dp.
		int rowsToShow = (publicationManager.getPublicationList().getCount() < 3 ? publicationManager.getPublicationList().getCount() : 3);
		int heightDP = rowsToShow * Math.round(getResources().getDimension(R.dimen.row_publication_height) / getResources().getDisplayMetrics().density) + 70;
		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
		// Kept in the field, because onPopoverShow and onPopoverDismiss use the field rather than
		// their argument.
		publicationPopover = new PublicationPopover(this, R.layout.publication_selection_layout);
		int popoverHeight = PPUtilities.dpToPx(this, heightDP);
		int popoverWidth = PPUtilities.dpToPx(this, 200);
		publicationPopover.setContentSizeForViewInPopover(new Point(popoverWidth, popoverHeight));
		publicationPopover.setDelegate(this);
		publicationPopover.setShadowBackgroundColor(getResources().getColor(R.color.translucent_black_background_30_percent));
		Rect anchorRect = PublicationPopover.getAnchor(toolbar);
		// The anchor is narrowed to a strip one menu item wide at the toolbar's right edge.
		anchorRect.left = anchorRect.right - (int) getResources().getDimension(R.dimen.menu_item_width);
		publicationPopover.show(root, anchorRect, 15, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		boolean created = false;
		// The menu and menuItems are rebuilt from scratch on each call, so an earlier build leaves
		// no duplicates.
		menu.clear();
		menuItems = new ArrayList<MenuItem>();
		if (templateList != null && templateList.size() > 1) {
			getMenuInflater().inflate(R.menu.template_selection_menu, menu);

			for (int i = 0; i < templateList.size(); i++) {
				String name = templateList.get(i);
				// Each template item takes its id from lookupIconId and its icon from
				// lookupTitleId.
				int id = templateManager.lookupIconId(name);
				String newString = templateManager.formatLabel(name);

				MenuItem item = toolbar.getMenu().add(Menu.NONE, id, Menu.NONE, newString);
				int drawableId = templateManager.lookupTitleId(name);
				item.setIcon(this.getResources().getDrawable(drawableId));
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menuItems.add(item);
			}

			// Sets template item visibility for the current tab before the publication item is
			// added and the selected item is highlighted.
			onPublicationSelected(selectedTab);
			addPublicationMenuItem();
			setSelectedMenuItem(templateManager.getSubtitleId(this.selectedTemplate));
			created = true;
		} else {
			created = addPublicationMenuItem();
		}

		// Returning false tells Android not to display the menu. This happens when there are no
		// template items and no publication item.
		return created;
	}

	private boolean addPublicationMenuItem() {
		boolean created = false;
		// Added only for a highlighted template when the publication list exists and has more than
		// one publication.
		if (templateManager.isHighlighted(selectedTemplate) &&
				publicationManager.getPublicationList() != null &&
				publicationManager.getPublicationList().getCount() > 1) {
			// Add publication box
			publicationMenuItem = toolbar.getMenu().add(Menu.NONE, R.id.native_home_activity_menu_publication, Menu.NONE, "Publications");
			publicationMenuItem.setIcon(getResources().getDrawable(R.drawable.publication_selection_actionbar));
			publicationMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			created = true;
		}
		return created;
	}

	/**
	 * invalidateOptionsMenu schedules onCreateOptionsMenu again, which rebuilds the items from the
	 * new list. The index is returned unchanged.
	 */
	int selectTemplate(List<String> newTemplateList, int index) {
		this.templateList = newTemplateList;
		templateList = newTemplateList;
		invalidateOptionsMenu();
		setSelectedMenuItem(templateManager.getSubtitleId(index));
		setTemplateSwitcherChild(templateManager.getTitleId(index));
		return index;
	}

	void setSelectedMenuItem(int id) {
		selectedMenuItemId = id;
		updateMenuIconColors();
	}

	private void setTemplateSwitcherChild(int id) {
		// An id that is not a direct child gives -1, which ViewAnimator wraps to its last child.
		templateSwitcherView.setDisplayedChild(templateSwitcherView.indexOfChild(findViewById(id)));
	}

	@Override
	protected void onConfigurationUpdated(Bundle savedInstanceState) {
	}

	@OnClick(R.id.native_home_activity_menu_button)
	public void onPressMenuButton() {
		showMenu();
	}

	/**
	 * The url is always stored, but a null or empty url leaves the background as it was. In the
	 * enabled state the background and placeholder are cleared before the URI loads. Otherwise the
	 * image is removed and templateManager picks a colour for the view.
	 */
	void setCoverImage(String imageUrl) {
		coverImageUri = imageUrl;
		if (!TextUtils.isEmpty(imageUrl)) {
			if (templateManager.isEnabledState(selectedTemplate)) {
				backgroundImage.setBackgroundColor(Color.TRANSPARENT);
				backgroundImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
				backgroundImage.setImageURI(Uri.parse(imageUrl));
			} else {
				backgroundImage.setImageDrawable(null);
				templateManager.resolveStatusColorForView(selectedTemplate, backgroundImage, colorManager, this);
			}
			setBackgroundUrl(imageUrl);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		boolean result = false;
		if (id == R.id.native_home_activity_menu_publication) {
			onPublicationMenuClicked(item);
			result = true;
		} else {
			setSelectedMenuItem(id);
			result = templateManager.addIndexListener(id, this);
		}
		return result;
	}

	@Override
	public void onIndexChanged(int templateIndex, int viewIndex) {
		// Reselecting the current template does nothing. For example, with selectedTemplate 2,
		// choosing 2 again changes nothing.
		if (selectedTemplate != templateIndex) {
			setTemplateSwitcherChild(viewIndex);
			changeTemplate(templateIndex);
		}
	}

	/**
	 * Both fragments must already exist under their tags, as setupTemplates adds them. The first
	 * transaction is executed at once, so the same instances are fully removed before the second
	 * transaction adds them to the new containers.
	 */
	void changeTemplate(int index) {
		Intent intent = new Intent("PPNativeHomeActivity.templateSelection");
		intent.putExtra("TemplatedFragment.selectedTemplate", index);
		// Delivered at once: removing the fragments below unregisters their receivers.
		localBroadcastManager.sendBroadcastSync(intent);

		this.selectedTemplate = index;
		int newTabbedId = templateManager.getOrderId(selectedTemplate);
		int newDetailId = templateManager.getSortId(selectedTemplate);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft1 = fm.beginTransaction();
		Fragment tabbedFragment = findFragment("PPNativeHomeActivity.tabbedContainerFragment");
		Fragment detailFragment = findFragment("PPNativeHomeActivity.detailFragment");
		ft1.remove(tabbedFragment);
		ft1.remove(detailFragment);
		ft1.commit();
		fm.executePendingTransactions();

		FragmentTransaction ft2 = fm.beginTransaction();
		ft2.add(newTabbedId, tabbedFragment, "PPNativeHomeActivity.tabbedContainerFragment");
		ft2.add(newDetailId, detailFragment, "PPNativeHomeActivity.detailFragment");
		ft2.commit();
	}

	private void setupBilling() {
		billingController = new BillingConnector(this);
		billingController.bind();
	}

	/**
	 * Hands out the billing service from the connector bound in onCreate.
	 */
	public BillingSPService setupMenu() {
		return billingController.getBillingService();
	}

	/**
	 * Unregisters the error receiver, restores the swipe strip through hideSpinner and fades the
	 * overlay out.
	 */
	void showLoading(boolean bool) {
		localBroadcastManager.unregisterReceiver(loadingErrorReceiver_);

		hideSpinner();
		setLoadingVisibility(View.GONE);
	}

	//Show Error TextView
	void showError(String error) {
		errorLabel.setText(error);
		errorLabel.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
	}

	/**
	 * Collects one id per template for the tab: getPriceId for the main and secondary tabs, and
	 * resolveMode with the phone flag for archive and bookmark. The template items stay visible
	 * only when the ids differ. For example, ids {a, a, b} show them, while {a, a, a} hides them.
	 * With no template items only the tab is stored, and menuItems is filled only when
	 * templateList holds more than one name.
	 */
	@Override
	public void onPublicationSelected(PublicationType selectedTab) {
		this.selectedTab = selectedTab;
		if (menuItems != null && menuItems.size() != 0) {
			Set<Object> priceIds = new HashSet<Object>();
			switch (selectedTab) {
				case MAIN_PUBLICATION:
					for (String name : templateList) {

						priceIds.add(templateManager.getPriceId(templateManager.lookupIdByName(name)));
					}
					break;
				case SECONDARY_PUBLICATION:
					for (String name : templateList) {
						priceIds.add(templateManager.getPriceId(templateManager.lookupIdByName(name)));
					}
					break;
				case ARCHIVE:
					for (String name : templateList) {
						priceIds.add(
								templateManager.resolveMode(templateManager.lookupIdByName(name),
														getResources().getBoolean(R.bool.is_phone)));
					}
					break;
				case BOOKMARK:
					for (String name : templateList) {
						priceIds.add(
								templateManager.resolveMode(templateManager.lookupIdByName(name),
														getResources().getBoolean(R.bool.is_phone)));
					}
					break;
				default:
					break;
			}

			// Template menu items are only shown when the templates differ for this tab
			boolean multiTemplate = priceIds.size() > 1;
			for (MenuItem item : menuItems) {
				item.setVisible(multiTemplate);
			}
		}
	}

	public void setCurrentIssue(int issue) {
		this.currentIssue = issue;
	}

	/**
	 * Returns the value last set by setCurrentIssue or restored in onCreate.
	 */
	public int loadMenuItems() {
		return this.currentIssue;
	}

	@Override
	public boolean isSignedIn() {
		// The result comes from templateManager.isCheckable for the selected template.
		return templateManager.isCheckable(selectedTemplate);
	}

	@Override
	public void setPublicationId(String publicationId) {
		this.publicationId = publicationId;
	}

	@Override
	public String getPublicationId() {
		return this.publicationId;
	}

	@Override
	public void register(ActivityResultListener listener) {
		viewListeners.add(listener);
	}

	@Override
	public void unregister(ActivityResultListener listener) {
		int index = viewListeners.indexOf(listener);
		if (index >= 0) {
			viewListeners.remove(index);
		}
	}

	//Forward onActivityResult to the registered listeners
	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		// The size is read on every pass, so a listener added during dispatch is also called.
		for (int i = 0; i < viewListeners.size(); ++i) {
			viewListeners.get(i).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Container id for first-level fragments, used by setTitleText and openSignIn.
	 */
	public int refreshMenu() {
		return R.id.native_home_activity_fragment_first_level;
	}

	@Override
	public MenuHost getComponent() {
		return toolbarController;
	}

	@Override
	public void showSpinner() {
		// Collapses the swipe-sensible area to 0 by 0.
		swipeSensibleArea.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
	}

	@Override
	public void hideSpinner() {
		// Restores it as a 40 dp wide strip at full parent height.
		swipeSensibleArea.setLayoutParams(new RelativeLayout.LayoutParams(PPUtilities.dpToPx(this, 40), RelativeLayout.LayoutParams.MATCH_PARENT));

	}

	/**
	 * Colours the popover title and adds a background callback for the popover. onPopoverHide and
	 * onPopoverDismiss remove them again.
	 */
	@Override public void onPopoverShow(PublicationPopover popover) {
		final TextView titleLabel = (TextView) popover.findViewById(R.id.publication_selection_popover_title);
		colorManager.bindTextColor(R.string.key_primary_tint_color_3, titleLabel);

		colorManager.addListener(R.string.key_primary_background_color_3, new BackgroundColorCallback(this, publicationPopover));
	}

	@Override public void onPopoverShown(PublicationPopover popover) {

	}

	@Override public void onPopoverHide(PublicationPopover popover) {
		final TextView titleLabel = (TextView) popover.findViewById(R.id.publication_selection_popover_title);
		colorManager.removeListeners(titleLabel);
	}

	@Override public void onPopoverDismiss(PublicationPopover popover) {
		colorManager.removeListeners(publicationPopover);
		dismissPublicationFragment();
	}

	/**
	 * The popover's layout holds this fragment under the same tag; it is removed so the next
	 * popover can inflate it again. An absent fragment is skipped.
	 */
	private void dismissPublicationFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag(PUBLICATION_FRAGMENT_TAG);

		if (fragment != null) {
			fragmentManager.beginTransaction()
					.remove(fragment)
					.commit();
		}
	}

	@Override
	public void onComplete() {
		super.onComplete();

		// A profile level is added when an account exists; otherwise a sign-in level is added.
		if (accountManager.hasAccount()) {
			hasMenuItems(getString(R.string.menu_item_profile));
		} else {
			hasMenuItems(getString(R.string.sign_in));
		}
	}

	@Override
	public void onBackPressed() {
		// The controller is null only before onCreate has finished. It refreshes its menu before
		// the default back handling.
		if (toolbarController != null) {
			toolbarController.refreshMenu();
		}
		super.onBackPressed();
	}

	public void setLoadingVisibility(int visibility) {
		// Does nothing when the overlay already has the target visibility. Otherwise it runs a 500
		// ms fade with no start delay, and the listener receives the target visibility.
		if (loadingSpinner.getVisibility() != visibility) {
			Animation animation;

			if (visibility == View.GONE) {
				animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
				animation.setStartOffset(0);
				animation.setAnimationListener(new FadeOutListener(this, visibility));
			} else {
				animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
				animation.setStartOffset(0);
				animation.setAnimationListener(new FadeInListener(this, visibility));
			}

			animation.setDuration(500);
			loadingSpinner.startAnimation(animation);
		}
	}

}
