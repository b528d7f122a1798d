/*
 * Base fragment for one content box: it holds the box data, loads and aligns its image, shows a
 * premium badge, and opens the box target when tapped. Data arrives either through setData or,
 * lazily through ensureArguments, from the argument bundle that newInstance writes. Taps flow from
 * TouchListener and TapGestureListener into openContent and openLink, which may go through
 * AccessCheckTask. Images travel through PageCache, ImageDownloadCallback and BitmapLoadTask into
 * the shared image field, which bindImage and ImageLayoutListener then place. PremiumReceiver
 * updates the badge while the fragment is started.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.rcs.RcsBilling;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.content.ContentKind;
import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.fragment.home.panels.layout.ContentBoxCallback;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;

public abstract class GenericContentBoxFragment extends Fragment {

	private final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

	/**
	 * Becomes true once the fields hold data, set by setData or ensureArguments. Until then, every
	 * getter except isPremium refills the fields from the arguments.
	 */
	private boolean loaded = false;
	private String caption;
	String title;
	private String imageUrl;
	private ContentKind type;
	private String uuid;
	private String url;
	private String clickUrl;
	private String imageAlign;
	private String contentFolder;
	private boolean subscriptionRequired;
	private boolean premium;
	private boolean exclusive;
	boolean tapEnabled = true;
	private ContentBoxHost parentCallback = new PlaceholderFragmentStub();
	/**
	 * Counts openlastissue attempts. It is not reset here, so the limit in openContent counts
	 * every attempt over this instance's life.
	 */
	private int retryCount = 0;
	/**
	 * The view last passed to bindImage; releaseResources uses it together with layoutListener to
	 * unregister.
	 */
	private ImageView layoutView;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private int position;
	/**
	 * Filled on a background thread by BitmapLoadTask and read by bindImage and alignImage.
	 */
	public BitmapDrawable image;
	/**
	 * The last path segment of the openlastissue click URL.
	 */
	private String lastIssueId;
	/**
	 * Written by GuidFetchTask on the main thread; it stays null until a feed has been parsed.
	 */
	String issueId;
	private AsyncTask<Void, Void, Void> loadTask;// Ref to the AsyncTask that loads the bitmap. Needed for canceling
														// in onDetach()
	GestureDetectorCompat gestureDetector;

	/**
	 * Stores the box data in the argument bundle under the keys ensureArguments reads, and also
	 * sets the fields directly through setData. Position and premium go only to the fields, not to
	 * the bundle. The type is saved by name so that ContentKind.valueOf can read it back.
	 */
	public static void newInstance(BannerRequest jsonBox, String contentFolder, GenericContentBoxFragment frag,
			int position, boolean premium) {
		Bundle b = new Bundle();
		b.putString("PPContentBoxFragment.caption", jsonBox.getCaption());
		b.putString("PPContentBoxFragment.title", jsonBox.getTitle());
		b.putString("PPContentBoxFragment.imageUrl", jsonBox.getImageUrl());
		b.putString("PPContentBoxFragment.type", String.valueOf(jsonBox.getType()));
		b.putString("PPContentBoxFragment.uuid", jsonBox.getUuid());
		b.putString("PPContentBoxFragment.url", jsonBox.getUrl());
		b.putString("PPContentBoxFragment.clickUrl", jsonBox.getClickUrl());
		b.putString("PPContentBoxFragment.imageAlign", jsonBox.getImageAlign());
		b.putString("PPContentBoxFragment.contentFolder", contentFolder);
		b.putBoolean("PPContentBoxFragment.subscriptionRequired", jsonBox.isSubscriptionRequired());
		b.putBoolean("PPContentBoxFragment.exclusive", jsonBox.isExclusive());

		frag.setArguments(b);

		frag.setData(jsonBox, contentFolder, position, premium);
	}

	protected void initViews(ViewGroup root) {
		// The tap detector feeds TapGestureListener. TouchListener also forwards the same events
		// to any detector set with setGestureDetector.
		TapGestureListener tapGestureListener = new TapGestureListener(this);
		GestureDetectorCompat tapDetector = new GestureDetectorCompat(getActivity(),
				tapGestureListener);
		root.setOnTouchListener(new TouchListener(this, tapDetector));

		if (isPremium()) {
			loadAssetImage(root, "newsstand-premium-icon.png", ViewIds.content_box_premium);

			// The badge shows only when the box needs a subscription, the quick check reports
			// none, and the billing JSON has no "subscription" key.
			boolean premiumVisible = isSubscriptionRequired() && !RcsBilling.checkSubscription(false);
			premiumVisible = checkSubscription(premiumVisible);
			setViewVisible(root, premiumVisible, ViewIds.content_box_premium);
		}

	}

	private String withCountParam(String url) {
		// The feed URL gets a count parameter of 1, and GuidFetchTask reads only the first item of
		// the result.
		String lastIssueUrl = PPConfiguration.getInstance().buildFeedsUrl(url, "", true);
		return lastIssueUrl + "&count=1";
	}

	void parseGuidFile(File file) {
		// Parsing runs off the main thread and issueId is set only when the task finishes, so
		// callers cannot read it right after this call.
		GuidFetchTask task = new GuidFetchTask(this, file);
		task.execute();
	}

	boolean checkSubscription(boolean premiumVisible) {
		// Can only turn a visible badge off, never on: a "subscription" key in the billing JSON
		// hides it.
		if (premiumVisible && RcsBilling.readBillingJson().has("subscription")) {
			premiumVisible = false;
		}
		return premiumVisible;
	}

	protected void loadAssetImage(ViewGroup root, String filename, int resId) {
		// The file is looked up in the home folder's assets directory. A missing file or view
		// leaves the view unchanged.
		String filepath = PPUtilities.getHomeFolderPath() + String.format("/assets/" + filename);
		File imageFile = new File(filepath);
		ImageView premium = (ImageView) root.findViewById(resId);
		if (premium != null && imageFile.exists()) {
			premium.setImageURI(Uri.fromFile(imageFile));
		}
	}

	private String buildContentsUrl(String id) {
		// For example, a configured value "contents/{id}" with id 42 gives "contents/42"; an empty
		// or missing key gives an empty string.
		PPConfiguration configuration = PPConfiguration.getInstance();
		String contents = configuration.getValue("newsstand-contents-url");
		if (!TextUtils.isEmpty(contents)) {
			contents = PPUtilities.replaceToken(contents, "{id}", id, true);
		} else {
			contents = "";
		}
		return contents;
	}

	/**
	 * Open the box content. For article links (ralsavia://template) the contentUrl parameter is filled with the URL
	 * built from the configuration key newsstand-contents-url, where the token {id} is replaced with the id query
	 * parameter of the click URL; when the key is empty the contentUrl is empty.
	 * 
	 * For ralsavia://openlastissue links the feed of the last issue is fetched and the issue is opened once its id is
	 * known; until then the call is retried a few times.
	 */
	protected void openContent() {
		String clickUrl = getClickUrl();
		if (clickUrl.startsWith("ralsavia://template")) { // article
			Uri uri = Uri.parse(clickUrl);
			String id = uri.getQueryParameter("id");
			String contentUrl = buildContentsUrl(id);
			String url = clickUrl + "&ppnav=secondary&contentUrl={contentUrl}";
			url = PPUtilities.replaceToken(url, "{contentUrl}", contentUrl, true);
			openLink(url);
		} else if (clickUrl.startsWith("ralsavia://openlastissue")) {
			Uri uri = Uri.parse(clickUrl);
			lastIssueId = uri.getLastPathSegment();
			String url = withCountParam(lastIssueId);
			// Every attempt starts a new fetch, and its result reaches issueId later through
			// LastIssueCallback and GuidFetchTask.
			PageCache.getInstance().getCachedUrlAsync(url, 0, new LastIssueCallback(this));
			// On the first attempt issueId is usually still null, so the link opens on a later
			// retry once the feed has been parsed.
			if (!TextUtils.isEmpty(lastIssueId) && !TextUtils.isEmpty(issueId)) {
				clickUrl = "ralsavia://read/" + lastIssueId + "/" + issueId;
				openLink(clickUrl);
			} else {
				// Retries run 500 ms apart while retryCount stays below 4, so at most three are
				// scheduled after the first attempt. None are scheduled without a view.
				retryCount++;
				View root = getView();
				if (root != null && retryCount < 4) {
					root.postDelayed(new ReloadRunnable(this), 500);
				}
			}
		} else { // other
			openLink(clickUrl);
		}
	};

	protected void openLink(String url) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Subscription-bound links go through AccessCheckTask, which checks in the background
			// before opening; other links open at once. Nothing happens without an activity.
			if (isSubscriptionRequired()) {
				new AccessCheckTask(this, activity, url).execute();

			} else {
				ReaderApplication.openUrl(getActivity(), url);
			}
		}
	}

	protected String getCaption() {
		ensureArguments();
		return caption;
	}

	protected String getTitle() {
		ensureArguments();
		return title;
	}

	protected String getImageUrl() {
		ensureArguments();
		return imageUrl;
	}

	protected String getImageAlign() {
		ensureArguments();
		return imageAlign;
	}

	protected ContentKind getType() {
		ensureArguments();
		return type;
	}

	protected String getClickUrl() {
		ensureArguments();
		return clickUrl;
	}

	protected String getContentFolder() {
		ensureArguments();
		return contentFolder;
	}

	protected boolean isSubscriptionRequired() {
		ensureArguments();
		return subscriptionRequired;
	}

	/**
	 * Unlike the other getters, this skips ensureArguments because premium is not in the bundle.
	 */
	protected boolean isPremium() {
		return premium;
	}

	/**
	 * Position is not in the bundle either, so an instance filled only from its arguments returns
	 * 0.
	 */
	public int getPosition() {
		ensureArguments();
		return position;
	}

	public void setData(BannerRequest jsonBox, String folderPath, int position, boolean premium) {
		this.caption = jsonBox.getCaption();
		this.title = jsonBox.getTitle();
		this.imageUrl = jsonBox.getImageUrl();
		this.type = jsonBox.getType();
		this.uuid = jsonBox.getUuid();
		this.url = jsonBox.getUrl();
		this.clickUrl = jsonBox.getClickUrl();
		this.imageAlign = jsonBox.getImageAlign();
		this.contentFolder = folderPath;
		this.subscriptionRequired = jsonBox.isSubscriptionRequired();
		this.exclusive = jsonBox.isExclusive();
		this.position = position;
		this.premium = premium;

		loaded = true;
	}

	/**
	 * Does work only when setData has not run: it fills the fields from the argument bundle and
	 * marks them loaded, so later calls return at once. Position and premium keep their defaults.
	 * A missing type name makes ContentKind.valueOf throw.
	 */
	private void ensureArguments() {
		if (!loaded) {
			caption = getArguments().getString("PPContentBoxFragment.caption");
			title = getArguments().getString("PPContentBoxFragment.title");
			imageUrl = getArguments().getString("PPContentBoxFragment.imageUrl");
			imageAlign = getArguments().getString("PPContentBoxFragment.imageAlign");
			type = ContentKind.valueOf(getArguments().getString("PPContentBoxFragment.type"));
			uuid = getArguments().getString("PPContentBoxFragment.uuid");
			url = getArguments().getString("PPContentBoxFragment.url");
			clickUrl = getArguments().getString("PPContentBoxFragment.clickUrl");
			contentFolder = getArguments().getString("PPContentBoxFragment.contentFolder");
			subscriptionRequired = getArguments().getBoolean("PPContentBoxFragment.subscriptionRequired", false);
			exclusive = getArguments().getBoolean("PPContentBoxFragment.exclusive", false);

			loaded = true;
		}
	}

	protected void loadImageAsync(Resources res, File imageFile, boolean downscale, ContentBoxCallback c) {
		// Missing files and directories skip decoding but still call onComplete, so callers always
		// get their callback.
		if (imageFile.exists() && !imageFile.isDirectory()) {
			// Kept so onDetach can cancel it; a later call replaces the reference.
			loadTask = new BitmapLoadTask(this, res, imageFile, downscale, c);
			loadTask.execute();
		} else {
			c.onComplete();
		}
	}

	/**
	 * Cancels the pending bitmap load, so that its callback does not run after the fragment has been detached.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}

	public void setGestureDetector(GestureDetectorCompat gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	protected void alignImage(ImageView imageView, String imageAlign) {
		Matrix matrix = new Matrix();
		// image must be set before this runs; bindImage checks it before the first call.
		Rect bounds = image.getBounds();
		int height = bounds.height();
		int width = bounds.width();
		int dx = 0, dy = 0;

		float iw = (float) width, ih = (float) height;
		float vw = imageView.getWidth(), vh = imageView.getHeight();

		// The image is scaled to the view height and then shifted horizontally; dy stays 0.
		float scale = vh / ih;

		float dwidth = iw * scale;
		dwidth = vw - dwidth;
		// dx centers the scaled image, rounded. A 100x100 image in a 300x150 view scales by 1.5 to
		// 150 wide, leaving 150 spare, so dx is 75. "left" gives 0, "right" gives 150, and any
		// other value, including null, keeps it centered.
		dx = (int) ((dwidth * 0.5f) + 0.5f);

		if ("left".equalsIgnoreCase(imageAlign)) {
			// left aligned: no horizontal offset
			dx = 0;
		} else if ("right".equalsIgnoreCase(imageAlign)) {
			dx *= 2;
		}

		matrix.setScale(scale, scale);
		// The translation is applied after the scale, so the offsets are in view pixels.
		matrix.postTranslate(dx, dy);
		imageView.setImageMatrix(matrix);
	}

	public void loadImage(Resources res, ContentBoxCallback c) {
		String imageFilename = getImageUrl();
		// Remote images are fetched through PageCache and then decoded from the local copy by
		// ImageDownloadCallback.
		if (imageFilename.startsWith("http")) {
			PageCache pc = PageCache.getInstance();
			pc.getCachedUrlAsync(imageFilename, 0, new ImageDownloadCallback(this, res, c));
		} else {
			Uri uri = Uri.parse(imageFilename);
			// A value with a scheme uses its encoded scheme-specific part as the path. Any other
			// value is taken relative to the content folder, so "img/a.png" resolves inside it.
			File imageFile = uri.isAbsolute() ? new File(uri.getEncodedSchemeSpecificPart()) : new File(
					getContentFolder(), imageFilename);
			loadImageAsync(res, imageFile, false, c);
		}
	}

	public void releaseResources() {
		// Unregisters the layout listener from the last bound view so it stops realigning.
		if (layoutView != null) {
			ViewTreeObserver vto = layoutView.getViewTreeObserver();
			vto.removeGlobalOnLayoutListener(layoutListener);
			layoutListener = null;
		}

		// After recycling, image still refers to the bitmap, so it must not be bound or drawn
		// again.
		if (image != null && !image.getBitmap().isRecycled()) {
			image.getBitmap().recycle();
		}
	}

	public void setTapEnabled(boolean tapEnabled) {
		this.tapEnabled = tapEnabled;
	}

	protected void bindImage(ImageView imageView, String imgAlignment) {
		// Skipped once the fragment is no longer attached, since a load can finish after that.
		if (!isAdded() || isDetached()) {
			return;
		}

		if (image == null || imageView == null) {
			return;
		}

		// The image is aligned now and again on each global layout, because the view's size can
		// change after the image is set.
		imageView.setImageDrawable(image);
		alignImage(imageView, imgAlignment);

		ViewTreeObserver vto = imageView.getViewTreeObserver();
		/**
		 * We must remove the current listener, only a single instance of this listener must be associated with this
		 * layout.
		 */
		vto.removeGlobalOnLayoutListener(layoutListener);
		/** Register a bitmap matrix scaler that changes the bitmap size and aligns it. */
		layoutListener = new ImageLayoutListener(this, imageView, imgAlignment);
		vto.addOnGlobalLayoutListener(layoutListener);
		imageView.setTag(layoutListener);

		layoutView = imageView;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("ReaderApp", "PPGenericContentBoxFragment.onStart - Registering Receiver");
		// The receiver is active only between onStart and onStop, so PremiumReceiver updates the
		// badge only while the fragment is started.
		localBroadcastManager.registerReceiver(receiver, new IntentFilter("RCS_SUBSCRIPTION_CHECK"));
	}

	@Override
	public void onStop() {
		Log.d("ReaderApp", "PPGenericContentBoxFragment.onStop - Unregistering Receiver");
		localBroadcastManager.unregisterReceiver(receiver);
		super.onStop();
	}

	protected void setViewVisible(ViewGroup root, boolean enabled, int resId) {
		View v = root.findViewById(resId);
		if (v != null) {
			if (enabled) {
				v.setVisibility(View.VISIBLE);
			} else
				v.setVisibility(View.GONE);
		}
	}

	private final BroadcastReceiver receiver = new PremiumReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setParentCallback(getParentFragment());
	}

	private void setParentCallback(Fragment activity) {
		try {
			parentCallback = (ContentBoxHost) activity;
		} catch (ClassCastException e) {
			Log.d("ReaderApp", "PPContentBoxFragment.onAttachFragment - " + activity.toString()
					+ "; this fragment will not prefetch the box content");
		}
	}
}
