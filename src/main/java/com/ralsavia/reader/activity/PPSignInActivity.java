/*
 * Activity that binds to SocialService, takes its gplus share handler as the sign-in provider and
 * starts a login as soon as the service connects. A successful login stores the auth token,
 * fetches the profile image and starts loader 1; its AppViewerListLoader result either fills the
 * app list or opens an error dialog, and choosing an item finishes the activity with that item's
 * URL, project ID, bundle ID and the auth token. updateUiState moves the views between logged-out,
 * logged-in and data-downloaded states. While the list scrolls, the floating header's margins are
 * recomputed from a scroll offset built from cached item heights.
 */
package com.ralsavia.reader.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ResourceIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.adapter.AppSelectionAdapter;
import com.ralsavia.reader.bundles.BundleCatalog;
import com.ralsavia.reader.bundles.BundleInfo;
import com.ralsavia.reader.loader.AppViewerListLoader;
import com.ralsavia.reader.loader.LoadResult;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.service.SocialServiceBinder;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.social.SocialPlatform;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity used to sign in with Google+ and obtain the auth token. This
 * activity lets the user choose an app available for a bundle. Uses a
 * SocialPlatform instance to do log in and log out work.
 */
public class PPSignInActivity extends android.support.v4.app.FragmentActivity implements ServiceConnection,
		android.support.v4.app.LoaderManager.LoaderCallbacks, OnClickListener, OnScrollListener, OnItemClickListener,
		LoginCallback, LogoutListener {

	/**
	 * Used both as the AppSettings key for the stored token and as the result intent extra name.
	 */
	static public String AUTH_TOKEN_KEY = "authToken";

	// Fields
	private TextView statusText;
	private SignInButton signInButton;
	private View signInLayout, signOutButton, progressView, noContentView;
	private ListView appListView;
	private RelativeLayout appSelectionLayout;
	/**
	 * Set only when a login returns a non-empty token; sent back in the result intent, where it is
	 * null if no token was received.
	 */
	private String authToken;

	private FrameLayout logoContainer;
	/**
	 * Footer holding the logo when the list is longer than the screen; kept so addFooterLogo can
	 * remove it before adding a new one.
	 */
	private View footerLogo;

	/**
	 * While non-null, onIssuesLoaded ignores every loader result.
	 */
	AlertDialog errorDialog;

	boolean initialized = false;
	boolean dataLoaded = false;
	/**
	 * Extra header height in pixels, non-zero only on phones; applied to several views in onCreate
	 * and on the first logged-in state, then reset to 0 so later logged-in states add nothing.
	 */
	private float headerShift = 0;

	// Controls the animation of the list header
	LinearLayout floatingHeader;
	/**
	 * Pixel offsets used by updateHeaderPosition: the header follows the list until the scroll
	 * offset reaches their sum, then rests at -headerOffset.
	 */
	int floatOffset, headerOffset;
	boolean headerPinned;

	// Header and list view handling
	private Hashtable<Integer, Integer> itemHeights;
	View listHeader;
	int listOffset;
	RoundedImageView profileImage;

	private SocialPlatform signInProvider;
	private AppContext session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Call the parent onCreate() method
		super.onCreate(savedInstanceState);

		// Load UI layout and initialize some UI elements
		setContentView(LayoutIds.sign_in_activity);
		session = ReaderApplication.getInstance();

		// Binding leads to onServiceConnected, which creates the sign-in provider and starts
		// login; until then signInProvider is null, which onStart, onStop and the sign-in click
		// check for.
		Intent serviceIntent = new Intent(this, SocialService.class);

		// Bind to SocialService
		bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);

		// Must run before the shift calls at the end of onCreate, which read headerShift.
		computeHeaderOffset();

		floatingHeader = (LinearLayout) findViewById(ViewIds.floating_header_layout);
		statusText = (TextView) findViewById(ViewIds.sign_in_status);
		signInButton = (SignInButton) findViewById(ViewIds.sign_in_button);
		signInLayout = findViewById(ViewIds.sign_in_layout);
		signOutButton = findViewById(ViewIds.sign_out_button);
		progressView = findViewById(ViewIds.sign_in_progress);
		appListView = (ListView) findViewById(ViewIds.app_selection_list);
		appSelectionLayout = (RelativeLayout) findViewById(ViewIds.app_selection_list_layout);

		logoContainer = (FrameLayout) findViewById(ViewIds.sign_in_ui_logo_container);
		noContentView = findViewById(ViewIds.app_selection_no_content);

		appListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new SignInKeyboardLayoutListener(this));

		// Create and add a header to the list view
		listHeader = createListHeader();
		// Added as not selectable, so it never reaches onItemClick; as a header it takes list
		// position 0 and counts in the scroll offset.
		appListView.addHeaderView(listHeader, null, false);
		appListView.setOnScrollListener(this);
		itemHeights = new Hashtable<Integer, Integer>();

		observeBottomHeader();
		observeFloatingHeader();

		profileImage = (RoundedImageView) findViewById(ViewIds.app_list_header_user_profile_image);

		// Add click listener to Google Sign-In button
		signInButton.setOnClickListener(this);

		// Shifts the placeholder and title heights and the progress view's top margin by
		// headerShift, which stays 0 on non-phone displays.
		shiftHeight(headerShift, ViewIds.sign_in_ui_placeholder);
		shiftHeight(headerShift, ViewIds.sign_in_ui_login_title);
		shiftTopMargin(headerShift, ViewIds.sign_in_progress);

	}

	@Override
	public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
		// The cast holds because onCreateLoader only builds AppViewerListLoader, whose result is a
		// LoadResult.
		onIssuesLoaded(loader, (LoadResult) data);

	}

	private void computeHeaderOffset() {

		// On phones, headerShift is a 16:9 height for the screen width minus the header dimension,
		// e.g. a 1080-pixel-wide screen gives 607.5 minus that dimension; other display types keep
		// 0.
		if (PPUtilities.getDisplayType(this) == DisplayMode.DISPLAY_PHONE) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			headerShift = (metrics.widthPixels / 16f) * 9f
					- getResources().getDimension(
							ResourceIds.appwiewer_login_header);
		}

	}

	private void shiftTopMargin(float shift, int viewId) {

		View view = findViewById(viewId);
		// The view's parent must be a FrameLayout for this cast to succeed.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		// The float shift is added and then truncated, e.g. a margin of 10 with shift 7.9 becomes
		// 17.
		params.topMargin = (int) (params.topMargin + shift);
		view.setLayoutParams(params);
	}

	private void shiftHeight(float shift, int viewId) {

		View view = findViewById(viewId);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = (int) (params.height + shift);
		view.setLayoutParams(params);

	}

	private void observeFloatingHeader() {
		View view = findViewById(ViewIds.floating_header_layout);
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new SignInLayoutWaitListener(this, view));

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set this's activity as active
		ReaderApplication.onActivityResumed(this);
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Set this's activity as stopped
		ReaderApplication.onActivityPaused(this);
	}

	@Override
	protected void onDestroy() {

		// Unbinds before super.onDestroy, pairing the bindService made in onCreate.
		unbindService(this);

		// Call the parent onDestroy() method
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onServiceConnected calls onResume itself, covering a start that happened before the
		// connection.
		if (signInProvider != null) {
			signInProvider.onResume(this);
		}
	}

	@Override
	public void onStop() {

		// Paused before super.onStop, mirroring the order in onStart.
		if (signInProvider != null) {
			signInProvider.onPause(this);
		}

		super.onStop();
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();

		// Perform Google+ login
		if (id == ViewIds.sign_in_button) {
			// Show loading status.
			statusText.setText("Loading…");
			// A click before the service connects only changes the status text.
			if (signInProvider != null) {
				signInProvider.login(this, this);
			}
		}
		// Perform Google+ logout
		else if (id == ViewIds.sign_out_button) {
			// Removes any logo that addFooterLogo placed in the container before logging out; the
			// activity passes itself as the logout listener, so onLogout follows.
			logoContainer.removeAllViews();
			signInProvider.logout(this, this);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the provider, whatever the request code.
		signInProvider.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The gplus handler from the bound service becomes the provider; login starts at once with
		// this activity as callback, so onSuccess or onError follows.
		signInProvider = ((SocialServiceBinder) service).getService().getShareHandler(
				"gplus");
		signInProvider.onResume(this);
		signInProvider.login(this, this);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	/**
	 * default falls through to LOGGED_OUT, so any other state resets to the signed-out view.
	 */
	private void updateUiState(SignInState state) {

		switch (state) {
		// Shows progress while the app list loads; the header shift is applied to the profile
		// image container and the no-content view, then cleared.
		case LOGGED_IN:
			signOutButton.setOnClickListener(this);
			appSelectionLayout.setVisibility(View.INVISIBLE);
			signInLayout.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);
			noContentView.setVisibility(View.GONE);

			shiftHeight(headerShift,
					ViewIds.app_list_header_user_profile_image_container);
			shiftTopMargin(headerShift, ViewIds.app_selection_no_content);

			headerShift = 0;
			break;

		case DATA_DOWNLOADED:
			appSelectionLayout.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			noContentView.setVisibility(View.GONE);
			break;

		default:
		case LOGGED_OUT:
			signInLayout.setVisibility(View.VISIBLE);
			signInButton.setEnabled(true);
			statusText.setText("Signed out.");
			progressView.setVisibility(View.INVISIBLE);
			// Clearing the adapter removes the previous user's app list.
			appListView.setAdapter(null);
			appSelectionLayout.setVisibility(View.INVISIBLE);
			noContentView.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onSuccess(JSONObject json) {

		// getString throws at the first missing key, so keys read before it keep their parsed
		// values and later ones keep these defaults.
		String name = "Unknown";
		String auth_token = "";
		String profileImageUrl = "";

		// Parse JSON response params
		try {

			name = json.getString("name");
			auth_token = json.getString("authToken");
			profileImageUrl = json.getString("profileImageUrl");

		} catch (JSONException e) {
			// Intentionally blank
		}

		// Update UI information with profile fields
		statusText.setText(name);

		updateUiState(SignInState.LOGGED_IN);

		// An empty or missing token leaves authToken and the stored setting unchanged.
		if (!TextUtils.isEmpty(auth_token)) {
			authToken = auth_token;

			// Store auth token on settings
			AppSettings.getInstance().putValue(AUTH_TOKEN_KEY, auth_token);

		}

		// Perform a asynchronous request to get the profile image
		PageCache.getInstance().getBitmapAsync(profileImageUrl,
				new SignInBitmapCallback(this));

		// forceLoad starts a fresh load even when initLoader returns an already existing loader 1,
		// so every successful login refetches the list.
		getSupportLoaderManager().initLoader(1, null, this).forceLoad();
	}

	@Override
	public void onError(JSONObject json) {
		// Error, go back to login state
		updateUiState(SignInState.LOGGED_OUT);
	}

	@Override
	public void onLogout() {
		// Completed logout, go back to login state
		updateUiState(SignInState.LOGGED_OUT);
	}

	// Build the loader for the app list
	@Override
	public android.support.v4.content.Loader<LoadResult<BundleCatalog>> onCreateLoader(
			int id, Bundle args) {
		// Every ID yields an AppViewerListLoader; only ID 1 is requested.
		return new AppViewerListLoader(this);
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader loader) {
		// nothing to be done here
	}

	public void onIssuesLoaded(
			android.support.v4.content.Loader<LoadResult<BundleCatalog>> loader,
			LoadResult<BundleCatalog> results) {
		Exception error = results.getError();

		// Results are dropped while an error dialog exists, so only one error dialog is created.
		if (errorDialog == null) {
			if (error != null) {
				showError(error.getMessage());
			} else {
				populateAppList(results.getResult());
			}
		}
	}

	/**
	 * Method called by onIssuesLoaded to refresh the app selection list with
	 * latest information
	 */
	private void populateAppList(BundleCatalog catalog) {

		AppSelectionAdapter adapter = new AppSelectionAdapter(this, catalog);
		appListView.setAdapter(adapter);

		// This code assesses whether the logo should be included in the list
		// view
		appListView.post(new SignInAdapterRefresher(this, adapter));

		appListView.setOnItemClickListener(this);
		// DATA_DOWNLOADED hides the no-content view, so the empty-catalog check must come after
		// it.
		updateUiState(SignInState.DATA_DOWNLOADED);

		if (!catalog.hasBundles()) {
			noContentView.setVisibility(View.VISIBLE);
		}
	}

	void addFooterLogo(BaseAdapter listAdapter) {

		// Visible rows are counted as last minus first position, e.g. positions 0 to 5 give 5.
		int visibleItemCount = appListView.getLastVisiblePosition()
				- appListView.getFirstVisiblePosition();

		// Any earlier footer is removed first so repeated calls do not stack footers.
		if (footerLogo != null) {
			appListView.removeFooterView(footerLogo);
			footerLogo = null;
		}

		View logoView = getLayoutInflater().inflate(
				LayoutIds.appview_image_logo, null);
		// The logo becomes a list footer only when getCount() - 1 exceeds that count, e.g. 8 items
		// with positions 0 to 5 visible gives 7 > 5; otherwise it goes into the fixed logo
		// container.
		if (listAdapter.getCount() - 1 > visibleItemCount) {

			logoView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			logoView.setPadding(ReaderApplication.dpToPx(16), 0, 0,
					ReaderApplication.dpToPx(16));

			appListView.addFooterView(logoView, null, false);
			footerLogo = logoView;

		} else {
			logoContainer.addView(logoView);
		}
	}

	/**
	 * Method called by onIssuesLoaded to handle error responses from loader
	 */
	private void showError(String message) {

		// The dialog is stored in errorDialog, which blocks later loader results; the neutral
		// button's listener receives this activity.
		errorDialog = new AlertDialog.Builder(this)
				.setTitle(getString(StringIds.error))
				.setMessage(
						"An error occurred loading the app list.\n\nReason: "
								+ message)
				.setNeutralButton(StringIds.ok,
						new SignInDialogDismissListener(this)).show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Reads the BundleInfo stored as the tag on the row's title view; finish returns its URL,
		// project and bundle IDs and the auth token with RESULT_OK.
		View title = view
				.findViewById(ViewIds.appviewer_app_selection_list_item_title);

		// Retrieve the information stored in the selected item
		BundleInfo appInfo = (BundleInfo) title.getTag();

		String firebaseUrl = appInfo.getFirebaseUrl();
		String projectId = appInfo.getProjectId();
		String bundleId = appInfo.getBundleId();

		Intent result = new Intent();
		result.putExtra("FirebaseService.firebaseUrl", firebaseUrl);
		result.putExtra("projectId", projectId);
		result.putExtra("bundleId", bundleId);
		result.putExtra(AUTH_TOKEN_KEY, authToken);

		setResult(RESULT_OK, result);
		finish();
	}

	/**************************************************************************
	 * Header animation section
	 * 
	 *************************************************************************/

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Intentionally left blank
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The header is repositioned on every scroll callback.
		updateHeaderPosition();
	}

	final void updateHeaderPosition() {
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) floatingHeader.getLayoutParams();
		// Default is fully scrolled off at -headerOffset; below headerOffset + floatOffset the
		// header follows the list, e.g. headerOffset 200, floatOffset 50 and offset 100 give
		// margin -50.
		int margin = -headerOffset;

		if (computeListScrollOffset() < headerOffset + floatOffset) {
			margin = (computeListScrollOffset() * -1) + floatOffset;

			headerPinned = true;
		}

		layout.setMargins(0, margin, 0, margin + layout.height);
		floatingHeader.setLayoutParams(layout);
	}

	final int computeListScrollOffset() {

		// Offset is how far the first visible child is above the top plus cached heights of all
		// earlier positions, e.g. first position 2 at top -30 with heights 100 and 80 gives 210;
		// unrecorded positions add nothing.
		View topChild = appListView.getChildAt(0);
		// Stays 0 when the list has no children yet.
		int offset = 0;

		if (topChild != null) {
			offset = -topChild.getTop();
			itemHeights.put(appListView.getFirstVisiblePosition(),
					topChild.getHeight());

			for (int i = 0; i < appListView.getFirstVisiblePosition(); ++i) {
				if (itemHeights.get(i) != null) {
					offset += itemHeights.get(i);
				}
			}

		}

		return offset;
	}

	private void observeBottomHeader() {
		View view = findViewById(ViewIds.floating_header_bottom);
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewHeightListener(this, view));

	}

	private View createListHeader() {
		// Inflated without a parent, so the layout's root params are ignored and the list applies
		// its own.
		return getLayoutInflater().inflate(LayoutIds.app_list_header, null);
	}
}
