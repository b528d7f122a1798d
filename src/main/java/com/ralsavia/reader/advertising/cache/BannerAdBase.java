/*
 * Android Service that owns the advertising web views: a hidden loader page, one overlay banner,
 * one banner per panel host, and full-page interstitial fragments. start registers with the
 * configuration, and onLoaded(PPConfiguration) either runs the loader or marks the cache loaded at
 * once. setLoaded(true) replays the action requests that were queued while loading. Page events
 * from every web view reach onPageEvent, which feeds each view's WebViewController and attaches
 * banners once their page reports "created". The package's Runnable tasks read and write
 * loaderView, bannerView and loaderBridge on the UI thread.
 */
package com.ralsavia.reader.advertising.cache;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.advertising.AdBinder;
import com.ralsavia.reader.advertising.AdvertisingCallback;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.config.ItemLoadedCallback;
import com.ralsavia.reader.state.LifecycleContext;
import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.view.PPWebView;
import com.ralsavia.reader.web.FullscreenVideoChromeClient;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.web.WebPageClient;
import com.ralsavia.reader.web.JsonActionHandler;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class BannerAdBase extends Service implements ActionEvent, PageChangeListener, ItemLoadedCallback {

  private ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Copy-on-write lists allow onPageEvent to remove hosts while iterating them.
   */
  private final CopyOnWriteArrayList<WebViewHost> banners = new CopyOnWriteArrayList<WebViewHost>();
  private final CopyOnWriteArrayList<PendingRequest> pendingRequests = new CopyOnWriteArrayList<PendingRequest>();
  /**
   * Hidden web view for the loader page; LoaderTask sets it and LoaderCallbackTask clears it.
   */
  PPWebView loaderView;
  /**
   * Single overlay banner view; it is reused while it has a parent or busy is set.
   */
  PPWebView bannerView;
  LifecycleContext loaderBridge;
  /**
   * Set by RemoveBannerTask after the timed removal, which makes requestOverlay reattach the
   * existing view instead of building a new one.
   */
  private boolean busy = false;
  private AdBinder binder;
  private ReaderApplication application;
  private boolean loaded;
  private PPConfiguration config;
  private Activity activity;
  private WebViewController bannerBridge;
  /**
   * Activity asking for the overlay; attachBanner reads it once and then clears it.
   */
  private Activity bannerActivity;
  /**
   * Set when the loader had to wait for an activity; the next setActivity runs onLoaded again.
   */
  private boolean pendingActivate;
  private boolean active = true;
  private WebPanelFragment interstitialFragment;
  /**
   * Counts showInterstitial calls since the last interstitial closed.
   */
  private int interstitialCounter;
  private int interstitialFrequency;

  /**
   * WebView methods must run on the UI thread, so destruction goes through the activity.
   */
  void destroyWebView(final WebView webView) {
    activity.runOnUiThread(new DestroyWebViewTask(this, webView));
  }

  public WebView getLoaderView() {
    return this.loaderView;
  }

  public boolean getBusy() {
    return this.busy;
  }

  public void setBusy(boolean val) {
    this.busy = val;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The binder is made once and reused for every bind.
    if (binder == null) {
      binder = new AdBinder(this);
    }

    return binder;
  }

  @Override
  public void start(ReaderApplication app, Activity activity, PPConfiguration config) {
    this.application = app;
    this.activity = activity;
    // If the configuration is already loaded, onLoaded is called directly; onLoaded removes the
    // listener, so the work runs once per start.
    config.addListener(this);
    if (config.isLoaded()) {
      onLoaded(config);
    }
  }

  @Override
  public void refresh() {
    scheduleInterstitial();
  }

  @Override
  public void setActivity(Activity activity) {
    this.activity = activity;
    this.active = true;
    // Resumes a loader start that was waiting for an activity; without a configuration there is
    // nothing to resume.
    if (pendingActivate && this.config != null) {
      pendingActivate = false;
      onLoaded(config);
    }
  }

  @Override
  public void showInterstitial(AdvertisingCallback callback) {
    // Nothing happens until the cache is loaded.
    if (this.loaded) {
      if (this.interstitialFragment != null) {
        String lifecycleState = this.interstitialFragment.getState();
        // A fragment in "CREATED" or "STARTED" is set playing and dismissed; "STOPPED" is only
        // forgotten. Any other state keeps the fragment and the counter.
        boolean closeable = lifecycleState.equals("CREATED") || lifecycleState.equals("STARTED");
        boolean stoppable = lifecycleState.equals("STOPPED");

        if (closeable) {
          interstitialFragment.setPlaying(true);
          callback.dismiss();
        }

        if (closeable || stoppable) {
          interstitialCounter = 0;
          interstitialFragment = null;
        }
      } else {
        String url = this.config.getValue("advertising-interstitial-fullpage-url");
        if (!TextUtils.isEmpty(url)) {
          interstitialCounter++;
          // With a frequency of 5 the threshold is 3, so the third call shows the page; a
          // frequency of 3 or less shows it on the first call. The counter is reset only when the
          // fragment closes.
          if (interstitialCounter >= (interstitialFrequency - 2)) {
            HomePanelFactory factory = new HomePanelFactory(config);
            String assetFullUrl = PPUtilities.toFileUrl(url);
            // Wraps the page URL as a gallery item so the panel factory builds a web panel for it.
            GalleryItem galleryItem = new GalleryItem("", "", assetFullUrl, assetFullUrl, "", null, -1, -1);
            interstitialFragment = (WebPanelFragment) factory.createFragmentFor(-1, galleryItem, false);
            callback.showFragment(interstitialFragment);
          }
        }
      }
    }
  }

  @Override
  public void requestOverlay(Activity activity) {
    String location = config.getValue("advertising-banner-overlay-url");

    if (!TextUtils.isEmpty(location)) {
      bannerActivity = activity;
      // Reuse is chosen while the banner is on screen or after its timed removal; otherwise a new
      // view is built and attachBanner runs when its page reports "created".
      if (bannerView != null && (bannerView.getParent() != null || getBusy())) {
        attachBanner();
      } else {
        bannerView = new PPWebView(this);
        bannerBridge = new WebViewController(bannerView);

        WebPageClient webPageClient = new WebPageClient(activity, null, this.bannerView, "PPADV - banner -", false);
        FullscreenVideoChromeClient fs = new FullscreenVideoChromeClient(this.bannerView, "PPADV - banner -");

        this.bannerView.setWebChromeClient(fs);
        this.bannerView.setWebViewClient(webPageClient);

        String path = location.replace("file://", "");
        String url = String.format("file://%s/%s", PPUtilities.getHomeFolderPath(), path);

        activity.runOnUiThread(new LoadBannerTask(this, url));
      }
    }
  }

  @Override
  public void requestBanner(WebViewHost host, String templateId) {
    String location = config.getValue("advertising-panel-banner-url");

    // Dropping the host first keeps it from being listed twice, since the list accepts duplicates.
    if (this.banners.contains(host)) {
      this.banners.remove(host);
    }

    if (!TextUtils.isEmpty(location)) {
      try {
        // Puts templateId into the "{templateId}" token of the configured path.
        String path = PPUtilities.replaceToken(location, "{templateId}", templateId, true);

        WebView bannerView = new PPWebView(this);

        bannerView.getSettings().setUseWideViewPort(false);
        bannerView.setBackgroundColor(0); // transparent background

        WebViewController bridge = new WebViewController(bannerView);

        WebPageClient webPageClient = new WebPageClient(activity, null, bannerView, bannerView.toString(), false);

        bannerView.setWebChromeClient(new FullscreenVideoChromeClient(activity, bannerView));
        bannerView.setWebViewClient(webPageClient);

        path = path.replace("file://", "");
        String url = String.format("file://%s/%s", PPUtilities.getHomeFolderPath(), path);

        bannerView.loadUrl(url);

        // The host gets the view and its controller; it stays listed until its page reports
        // "created" or onLoaded(host) removes it. On an exception the host is not listed again.
        host.setWebView(bannerView);
        host.setController(bridge);

        this.banners.add(host);
      } catch (Exception e) {
        Log.w("ReaderApp", "ADVCacheManager.requestBanner - Exception creating banner: ", e);
      }
    }
  }

  @Override
  public void onLoaded(WebViewHost host) {
    banners.remove(host);
  }

  /**
   * Requests wait in pendingRequests until setLoaded(true) replays them with the current activity.
   */
  public void enqueue(JsonActionHandler listener, JSONArray data, JsonResultListener callback) {
    PendingRequest pendingRequest = new PendingRequest(this, listener, data, callback);
    pendingRequests.add(pendingRequest);
  }

  private void startLoader(String location) {
    // While the app is downloading, the loader runs with cleared cookies and a fresh random
    // number; otherwise a previously stored number alone decides whether the cache counts as
    // loaded.
    if (this.application.isDownloading()) {
      setLoaded(false);
      clearCookies();
      generateRandomNumber();
      loadLoaderPage(location);
    } else {
      scheduleInterstitial();
    }
  }

  @Override
  public void onLoaded(PPConfiguration cfg) {
    this.config = cfg;
    // The listener is removed so later configuration loads do not restart the loader.
    this.config.removeListener(this);

    String loaderLocation = this.config.getValue("advertising-loader-url");

    this.interstitialFrequency = this.config.getInteger("advertising-interstitial-fullpage-count");
    this.interstitialCounter = 0;

    // With no loader URL, the cache is loaded at once and any queued requests are released.
    if (!TextUtils.isEmpty(loaderLocation)) {
      startLoader(loaderLocation);
    } else {
      setLoaded(true);
    }
  }

  private void scheduleInterstitial() {
    long randomNumber = loadRandomNumber();
    // -1 is the marker for no stored number, in which case loaded is left as it was.
    if (randomNumber != -1) {
      setLoaded(true);
    }
  }

  private long loadRandomNumber() {
    long randomNumber = this.application.getSharedPreferences("ADV_PREFERENCES", Context.MODE_PRIVATE).getLong("RANDOM_NUMBER", -1);

    // Mirrors the stored number into AppSettings, or removes the key when it is -1, so
    // AppSettings.create must have run before this.
    storeRandomNumber(randomNumber);

    return randomNumber;
  }

  private void storeRandomNumber(long randomNumber) {
    AppSettings appSettings = AppSettings.getInstance();
    if (randomNumber != -1) {
      appSettings.putValue("randomNumber", Long.valueOf(randomNumber));
    } else {
      appSettings.removeValue("randomNumber");
    }
  }

  private void loadLoaderPage(String location) {
    // An earlier loader view is destroyed before a new one is created.
    if (loaderView != null) {
      destroyWebView(loaderView);
      loaderView = null;
    }

    // Without an activity there is no UI thread to post to, so the work waits for setActivity.
    if (activity != null) {
      activity.runOnUiThread(new LoaderTask(this, location));
    } else {
      //attendere activity
      pendingActivate = true;
    }
  }

  private void generateRandomNumber() {
    // floor of a value below 900000000, plus 1100000000, gives a number from 1100000000 to
    // 1999999999.
    long randomNumber = (long) Math.floor(Math.random() * 900000000) + 1100000000L;

    SharedPreferences.Editor editor = this.application.getSharedPreferences("ADV_PREFERENCES", Context.MODE_PRIVATE).edit();
    editor.putLong("RANDOM_NUMBER", randomNumber);
    // commit writes synchronously, so the number is saved before it is mirrored into AppSettings.
    editor.commit();

    storeRandomNumber(randomNumber);
  }

  private void clearCookies() {
    CookieManager manager = CookieManager.getInstance();

    // Four cookies are read before all cookies are wiped and are then written back, so only these
    // survive the clearing.
    String oax = findCookie(manager, "OAX", ".ads-publisher.example");
    String loginToken = findCookie(manager, "logintoken", "inapp.publisher.example");
    String stagingLoginToken = findCookie(manager, "logintoken", "staging-inapp.publisher.example");
    String casid = findCookie(manager, "CASID", ".publisher.example");

    manager.removeAllCookie();

    manager.setCookie(".ads-publisher.example", oax);
    manager.setCookie("inapp.publisher.example", loginToken);
    manager.setCookie("staging-inapp.publisher.example", stagingLoginToken);
    manager.setCookie(".publisher.example", casid);
  }

  /**
   * Returns the first trimmed "name=value" pair that begins with key, or an empty string; for key
   * "OAX", the header "a=1; OAX=9" yields "OAX=9".
   */
  private String findCookie(CookieManager manager, String key, String domain) {
    String result = "";
    String cookie = manager.getCookie(domain);
    String[] cookies = new String[0];

    if (!TextUtils.isEmpty(cookie)) {
      cookies = Pattern.compile(";").split(cookie);
    }

    int len = cookies.length;
    for (int i = 0; i < len; ++i) {
      String theCookie = cookies[i].trim();
      if (theCookie.startsWith(key)) {
        result = theCookie;
        break;
      }
    }

    return result;
  }

  /**
   * Cleared when no activity has been shown for a while; the next activity sets it again.
   */
  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isDisabled() {
    return !active;
  }

  @Override
  public boolean getLoaded() {
    return loaded;
  }

  private void setLoaded(boolean val) {
    this.loaded = val;

    if (val) {
      // Application callbacks are flushed first, then each queued request runs and the queue is
      // emptied.
      this.application.flushPendingCallbacks();

      for (PendingRequest pendingRequest : pendingRequests) {
        pendingRequest.getListener().handle(activity, pendingRequest.getData(),
            pendingRequest.getCallback());
      }
      pendingRequests.clear();
    }
  }

  @Override
  public Object onPageEvent(String eventName, Object sender) {
    if (sender != null) {
      // Loader events only move the loader's lifecycle state.
      if (sender == this.loaderView) {
        loaderBridge.logState(eventName);
      }
      if (sender == this.bannerView) {
        if (eventName.equals("initialized")) {
        }
        if (eventName.equals("created")) {
          // The overlay is attached only when its page reports "created", not when the view is
          // built.
          attachBanner();
        }
        bannerBridge.logState(eventName);
      }
      for (WebViewHost bannerView : this.banners) {
        if (sender == bannerView.getWebView()) {
          WebViewController bridge = bannerView.getController();
          if (eventName.equals("created")) {
            // A panel banner whose page reports "created" makes its host refresh and is no longer
            // tracked.
            bannerView.refresh();
            this.banners.remove(bannerView);
          }
          bridge.logState(eventName);
        }
      }
    }

    // Always returns null.
    return null;
  }

  private void attachBanner() {
    RelativeLayout bannerLayer = (RelativeLayout) bannerActivity.findViewById(ViewIds.adv_banner_layer);
    if (bannerLayer != null) {
      // The task is posted to the layer so the layout change runs on its thread.
      bannerLayer.post(new AttachBannerTask(this, bannerLayer));
    }

    // Cleared so that a later event cannot attach into the same activity again.
    bannerActivity = null;
  }
}
