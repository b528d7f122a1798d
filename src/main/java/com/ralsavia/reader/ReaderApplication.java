/*
 * Serves as the app-wide Application and routing hub: onCreate sets the static instance first,
 * then starts services, crash reporting, dependency injection and the configuration listener.
 * openUrl turns a URL into navigation by resolving scheme-less paths against the home folder,
 * possibly finishing the calling screen, then dispatching by URL kind, ppbt parameter or
 * app-scheme host to activities, intents, billing, social handlers or panels. onActivityResumed
 * and onActivityPaused keep the static currentActivity, close timer and pending launch current,
 * and static helpers depend on that state. onLoaded, registered in onCreate, picks the archive and
 * navigation mode that routing reads. Fonts, user profile, audio and transitions are handled here
 * too.
 */
package com.ralsavia.reader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.facebook.stetho.Stetho;
import com.ralsavia.reader.activity.BaseActivity;
import com.ralsavia.reader.activity.BottomWebActivity;
import com.ralsavia.reader.activity.DataUriActivity;
import com.ralsavia.reader.activity.DimmedDialogActivity;
import com.ralsavia.reader.activity.FullscreenActivity;
import com.ralsavia.reader.activity.MainActivity;
import com.ralsavia.reader.activity.NavigableWebActivity;
import com.ralsavia.reader.activity.PPAbstractWebViewActivity;
import com.ralsavia.reader.activity.PPBrowserActivity;
import com.ralsavia.reader.activity.PPGalleryActivity;
import com.ralsavia.reader.activity.PPHeaderActivity;
import com.ralsavia.reader.activity.PPImageGalleryActivity;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.activity.PPSignInActivity;
import com.ralsavia.reader.activity.PanelActivity;
import com.ralsavia.reader.activity.PopoverActivity;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.activity.folioreader.PPFolioVideoPlayerActivity;
import com.ralsavia.reader.activity.folioreader.ProgressListener;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.advertising.cache.BannerAdBase;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.wiring.ReceiverService;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.PurchaseListener;
import com.ralsavia.reader.rcs.RcsAppIdRequest;
import com.ralsavia.reader.config.ChangeType;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.DownloadQueue;
import com.ralsavia.reader.config.ItemLoadedCallback;
import com.ralsavia.reader.config.AppUser;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.archive.ArchiveType;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.archive.LocalIssuesArchive;
import com.ralsavia.reader.archive.RemoteIssuesArchive;
import com.ralsavia.reader.cache.FeedLoader;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.di.CacheComponentImpl;
import com.ralsavia.reader.di.ReaderComponent;
import com.ralsavia.reader.di.ReaderComponentImpl;
import com.ralsavia.reader.errors.KeyNotFoundException;
import com.ralsavia.reader.di.AppModule;
import com.ralsavia.reader.di.CacheModule;
import com.ralsavia.reader.push.PPPushHelperReceiver;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.service.ViewService;
import com.ralsavia.reader.service.firebase.FirebaseService;
import com.ralsavia.reader.service.firebase.FirebaseSubscription;
import com.ralsavia.reader.social.AnalyticsShareListener;
import com.ralsavia.reader.social.ShareCallback;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.social.ShortenUrlAndShareTask;
import com.ralsavia.reader.share.twitter.TwitterSocialPlatformHelper;
import com.ralsavia.reader.splash.SplashStateController;
import com.ralsavia.reader.util.ArchiveCallbackHandler;
import com.ralsavia.reader.util.CloseListener;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.HtmlCache;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.JsonArchiveCallback;
import com.ralsavia.reader.util.JsonResultListener;
import android.net.MailTo;
import com.ralsavia.reader.util.NoOpJsonResultListener;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.SelectionCallback;
import com.ralsavia.reader.util.ShareImageHelper;
import com.ralsavia.reader.util.StringCallback;
import com.ralsavia.reader.util.ViewMode;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.filecache.FileCache;
import com.ralsavia.reader.util.filecache.FileCacheImpl;
import com.ralsavia.reader.util.navigation.StringListCallback;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;
import com.ralsavia.reader.util.update.UpdateCheckable;
import com.ralsavia.reader.util.update.UpdateChecker;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import junit.framework.Assert;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.config.ConfigurationBuilder;
import org.acra.sender.HttpSender;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** Base application class. */
@ReportsCrashes(formUri = "", reportType = HttpSender.Type.JSON)
public class ReaderApplication extends android.support.multidex.MultiDexApplication
    implements AppContext, ItemLoadedCallback {

  /**
   * Uses the looper of the thread that initializes this class; postOnMainThread relies on that
   * being the main thread.
   */
  private static final Handler mainHandler = new Handler();

  public boolean enabled = false;

  /** Context of current activity (may be null). */
  static Activity currentActivity = null;

  /**
   * While true, startReaderActivity loads the feed but does not register another
   * ReaderLoadCallback, so repeated taps queue one launch at most. It is set to true in
   * startReaderActivity and not reset in this class.
   */
  static boolean readerLaunchPending = false;

  /**
   * Progress dialog shown by stopSync and dismissed and dropped by clearCache; at most one is
   * referenced at a time, since stopSync clears the previous one before creating a new one.
   */
  private Dialog loadingDialog;

  /**
   * Returned as is by getIssueArchive; the same queue serves the whole process.
   */
  private final DownloadQueue downloadQueue = new DownloadQueue();

  /**
   * Besides reading and writing the stored user file, this object is the lock that setUserProfile
   * and clearCurrentUser synchronize on.
   */
  private final FileHelper fileStorage = new FileHelper(this);

  private final Map<String, Typeface> fontCache = new HashMap<String, Typeface>();

  /**
   * Selection callbacks waiting for the banner binder to report loaded; pauseActivity adds to it
   * and flushPendingCallbacks attaches and empties it.
   */
  private final List<SelectionCallback> pendingCallbacks =
      new ArrayList<SelectionCallback>();
  /**
   * Copy-on-write so reset can iterate while listeners add or remove themselves during the
   * callback.
   */
  private final List<StringCallback> networkListeners =
      new CopyOnWriteArrayList<StringCallback>();
  /**
   * Copy-on-write list of content listeners registered through addArchiveListener.
   */
  final List<StringListCallback> contentListeners =
      new CopyOnWriteArrayList<StringListCallback>();
  /**
   * Content held for the next listener: addArchiveListener hands it to the first listener added
   * after it was set and then drops it.
   */
  List<String> pendingContent = null;
  private AppUser currentUser;

  /**
   * Set by setDebugMode and returned by isTablet.
   */
  private boolean debugMode = false;

  private Issue currentIssue;
  /**
   * One-shot listener: setOrientation reports to it once and then clears it.
   */
  private ProgressListener progressListener;
  /**
   * Created lazily by getNetworkManager.
   */
  private FileCache fileCache;
  /**
   * Chosen in onLoaded from the archive-type setting; null until then, which getSessionManager
   * returns as is.
   */
  private IssueArchive archive;

  /**
   * Created lazily by getSettings and kept for the process.
   */
  private DownloadNotifier downloadNotifier;

  private ShareCallback shareCallback;

  /**
   * The four typefaces are filled together on the first getTypefaceById call and reused
   * afterwards.
   */
  private Typeface boldFont;
  private Typeface italicFont;
  private Typeface boldItalicFont;
  private Typeface regularFont;

  /** The application context. */
  static AppContext instance;

  /** Class of the main activity. */
  private static Class<? extends Activity> mainActivityClass;

  /** Class of the home activity. */
  private static Class homeActivityClass;

  /** Cached display type. */
  private static DisplayMode displayType;

  /** ID of the null icon. */
  private static int nullIconId = AppResources.null_icon;

  /** ID of the fallback icon. */
  private static int fallbackIconId = AppResources.null_icon;

  /**
   * Rebuilt each time the main activity resumes, after the old instance's receivers are
   * unregistered; getDatabase returns it.
   */
  private static SplashStateController splashStateController;
  /** Whether the first activity resume has already been handled. */
  static boolean resumeInitialized;
  /** Navigation mode that determines how the app displays web pages. */
  private static ViewMode navigationMode;

  /** Timer scheduled when an activity pauses. */
  private static Timer closeTimer;
  /** Base URL for local files. */
  private static String fileBaseUrl = null;

  public static boolean ready = false;

  /** Whether we already broadcast our "something on screen" message. */
  private static boolean firstContentShown = false;

  /** Activity class that is pending. */
  static Class<? extends Activity> pendingActivityClass;

  /** Broadcast manager. */
  private android.support.v4.content.LocalBroadcastManager broadcastManager;

  /**
   * Zero means the launch timing has not started; startSync sets it once, and openRalsaviaUrl only
   * records a reader launch while it is still zero.
   */
  static long appStartTime = 0L;

  /** Context used when opening the reader. */
  static Context readerContext = null;

  /** Binder of the view service. */
  ViewService downloadService;

  /**
   * Banner service handle. bindBannerService binds the service while this is null and otherwise
   * restarts it through this reference; resumes pass it the current activity.
   */
  static ActionEvent serviceBinder;

  /**
   * Set to true when a read or download URL arrives before launch timing started, and to false
   * when the open reader just changes page.
   */
  static boolean openingReader = false;
  /**
   * Set to true on each activity resume.
   */
  static boolean appInForeground = false;
  /** Debug display of folio overlays, toggled from the folio reader's menu. */
  public static boolean debugOverlays = false;

  /**
   * Static so static URL handlers can reach social platform handlers; bindSocialService binds only
   * while it is null, and the login, logout, status, invite and OAuth branches dereference it.
   */
  static SocialService socialService;

  private final Handler uiHandler = new Handler();
  /**
   * Posted one second after the first startSync call; startSync removes any earlier post first so
   * it is queued at most once.
   */
  private final Runnable launchTimeoutTask = new UpdateTimeTask(this);

  /**
   * Returned by getDownloadManager; openRalsaviaUrl reaches it through the application context for
   * read and download URLs.
   */
  ImageLoadListener imageLoader;

  /**
   * Captured once in onCreate; getScreenWidth and getScreenHeight read it instead of querying the
   * display again.
   */
  private DisplayMetrics displayMetrics;

  /**
   * Launch state built in onCreate; onFirstContentShown reads launchTime and launchCount from it.
   */
  private AppSettings launchInfo;

  /** Firebase subscription. */
  FirebaseSubscription firebaseSubscription;

  /**
   * Negative value marks the density as not yet read; dpToPx fills it from the resources on first
   * use.
   */
  private static float density = -1.0F;

  /**
   * At most one player is kept; stopAudio releases it and playAudioFile replaces it.
   */
  static MediaPlayer audioPlayer;

  /** Get the components for the dependency injection. */
  @SuppressWarnings("unchecked")
  public static <T extends Context & AppContext> T getInstance() {
    // Fails with an assertion error if called before onCreate or setInstance. The instance is
    // the running Application (this class or SPApplication), so callers use it both as a
    // Context and as an AppContext.
    Assert.assertNotNull(instance);
    return (T) instance;
  }

  /** Configure developer toolbox Stetho. */
  private void initDebugTools() {
    // Stetho is given this Application; WebView remote debugging is switched on only from KitKat,
    // the API level where setWebContentsDebuggingEnabled exists.
    Stetho.initializeWithDefaults(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  @Override
  public void onCreate() {
    // Assigned before super.onCreate and the rest of set-up, so static helpers that call
    // getInstance work while the application is still initializing.
    instance = this;
    super.onCreate();

    // Debug tools are gated on hasNetwork, which returns false in this class; a subclass can
    // override it to enable them.
    if (hasNetwork()) {
      initDebugTools();
    }

    // The receiver service is started as a plain started service, with no binding from here.
    startService(new Intent(this, ReceiverService.class));
    BillingService.startBillingService(this, PPUtilities.getAppPackageInfo(this).packageName);

    // Needed before setUserProfile, clearCurrentUser or onFirstContentShown run, since they
    // broadcast through it.
    broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);

    // CookieSyncManager requires createInstance before its getInstance can be used anywhere in the
    // process.
    CookieSyncManager.createInstance(this);

    // Registers this object so that onLoaded runs with the loaded configuration, which sets the
    // archive and navigation mode.
    PPConfiguration.getInstance().addListener(this);

    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Log.d("Ralsavia",
        "PPApplication.onCreate - screen is " + display.getWidth() + "x"
            + display.getHeight());

    // Metrics are read from the default display at start-up; later orientation changes do not
    // refresh this copy.
    displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);

    // Launch state is created before the component graph is built; onFirstContentShown later reads
    // timing from it.
    launchInfo = AppSettings.create(this, displayMetrics, display);
    initAcra();

    // The component becomes the delegate of ReaderEventRouter, then injects the cache object built
    // from CacheModule and finally this application.
    ReaderComponent component = ReaderComponentImpl.builder()
        .setAppModule(new AppModule(this))
        .build();
    ReaderEventRouter.setDelegate(component);

    component.inject(CacheComponentImpl.builder()
        .setCacheModule(new CacheModule(this))
        .build()
        .getCache());
    component.inject(this);

    // Bound last, once the instance and injected fields are in place.
    bindSocialService();
  }

  private void initAcra() {
    String url = getString(StringIds.birdflight_url);
    // Crash reporting starts only when the configured report string is non-empty; the package name
    // is appended to it to form the form URI.
    if (!TextUtils.isEmpty(url)) {
      ConfigurationBuilder config = new ConfigurationBuilder(this);
      config.setFormUri(url + getPackageName());
      ACRA.init(this, config);
    }
  }

  @Override
  public void reloadConfig() {
    Intent intent = new Intent(this, ViewService.class);
    // A connection object is built on every call, but binding happens only while downloadService
    // is still null.
    EngineServiceConnection connection = new EngineServiceConnection(this);
    if (downloadService == null) {
      bindService(intent, connection, BIND_AUTO_CREATE);
    }
  }

  @Override
  public DisplayMetrics getDisplayMetrics2() {
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    return displayMetrics;
  }

  @Override
  public int getScreenHeight() {
    // Returns the longer side whatever the orientation: 1080 by 1920 and 1920 by 1080 both give
    // 1920.
    return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
  }

  @Override
  public int getScreenWidth() {
    // Returns the shorter side, so the same two example metrics both give 1080.
    return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
  }

  @Override
  public Typeface getTypefaceById(final int id) {
    // All four fonts are loaded on the first call, whatever the requested id; any loading error
    // leaves Typeface.DEFAULT in that slot.
    if (boldFont == null) {
      boldFont = loadFont2("assets/app-font-bold.ttf");
    }
    if (italicFont == null) {
      italicFont = loadFont2("assets/app-font-italic.ttf");
    }
    if (boldItalicFont == null) {
      boldItalicFont = loadFont2("assets/app-font-bold-italic.ttf");
    }
    if (regularFont == null) {
      regularFont = loadFont2("assets/app-font.ttf");
    }
    // Ids other than BOLD, ITALIC and BOLD_ITALIC, such as Typeface.NORMAL, fall to the regular
    // font.
    switch (id) {
      case Typeface.BOLD:
        return boldFont;
      case Typeface.ITALIC:
        return italicFont;
      case Typeface.BOLD_ITALIC:
        return boldItalicFont;
      default:
        return regularFont;
    }
  }

  /**
   * Loads the font.
   *
   * @param relativePath
   *          The relative path of the font file
   * @return The font, or the default typeface if it could not be loaded
   */
  private Typeface loadFont2(final String relativePath) {
    Typeface tf = Typeface.DEFAULT;
    try {
      // The scheme-specific part of the file base URL supplies the home folder path, and the
      // relative path is appended to it; any exception is logged and Typeface.DEFAULT returned.
      Uri fileUrl = Uri.parse(getFileBaseUrl());
      tf = loadTypefaceFromFile(new File(fileUrl.getEncodedSchemeSpecificPart() + relativePath));
    } catch (Exception ex) {
      Logger.warning("Error assigning customized font file: " + relativePath + " "
          + ex.getMessage());
    }
    return tf;
  }

  @Override
  public Typeface loadTypefaceFromFile(final File file) {
    String fileName = file.getAbsolutePath();
    // Cache lookup by absolute path; a hit, including a stored default for a missing file, skips
    // the file system entirely.
    Typeface tf = fontCache.get(fileName);
    if (tf == null) {
      tf = Typeface.DEFAULT;

      // A missing file yields Typeface.DEFAULT, except before Ice Cream Sandwich where the bundled
      // asset named Roboto-Regular is loaded instead.
      if (file.exists()) {
        tf = Typeface.createFromFile(file);
      } else {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
          tf = loadFont("Roboto-Regular");
        }
      }
      // Stored even when the file was missing, so a font file created later is not picked up in
      // this process.
      fontCache.put(fileName, tf);
    }
    return tf;
  }

  @Override
  public boolean isOfflineMode() {
    // Returns whether PPUtilities reports the app as a viewer bundle; initFirebase uses the same
    // check.
    return PPUtilities.isAppViewerBundle(this);
  }

  @Override
  public Typeface loadFont(final String fontName) {
    String cacheKey = "androidAsset://" + fontName;
    Typeface tf = fontCache.get(cacheKey);
    if (tf == null) {
      String assetPath = fontName + ".ttf";
      tf = Typeface.createFromAsset(getAssets(), assetPath);
      fontCache.put(cacheKey, tf);
    }
    return tf;
  }

  @Override
  public String getLanguage() {
    // Returns the application label from the package manager.
    return getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
  }

  @Override
  public boolean hasNetwork() {
    return false;
  }

  public static Activity getCurrentActivity() {
    return currentActivity;
  }

  /** Callback called once an activity has resumed. */
  public static void onActivityResumed(final Activity activity) {
    // Any loading dialog still open from the previous screen is dismissed before the new activity
    // becomes current.
    instance.clearCache();

    // Requires setMainActivityClass to have been called before the first resume. Resuming the main
    // activity rebuilds the splash controller and lets onFirstContentShown fire again.
    if (mainActivityClass.isInstance(activity)) {
      if (splashStateController != null) {
        // The old controller's receivers are unregistered before it is replaced, so two
        // controllers do not listen at once.
        splashStateController.unregisterReceivers();
      }
      splashStateController = new SplashStateController((Context) instance);
      firstContentShown = false;
    }
    currentActivity = activity;
    appInForeground = true;
    // A queued activity class is launched from the newly resumed activity and cleared, so it
    // starts once.
    if (pendingActivityClass != null) {
      currentActivity.startActivity(new Intent(currentActivity, pendingActivityClass));
      pendingActivityClass = null;
    }

    if (serviceBinder != null) {
      serviceBinder.setActivity(activity);
    }

    // Cancelling the Timer drops the TimeoutTask scheduled by the last pause, so a resume within
    // two seconds of a pause keeps it from running.
    if (null != closeTimer) {
      closeTimer.cancel();
    }

    // The first resume of the process runs detachActivity, which resumes WebView timers, binds the
    // banner service and checks for a configuration update.
    if (!resumeInitialized) {
      instance.detachActivity(activity);
      resumeInitialized = true;
    }
    AnalyticsManager.getInstance().trackActivityCreated(activity);
    // pauseActivity here attaches the banner binder to the resumed activity if it is a
    // SelectionCallback, or queues it.
    instance.pauseActivity(activity);
  }

  /** Callback called once an activity has paused. */
  public static void onActivityPaused(final Activity activity) {
    AnalyticsManager.getInstance().trackActivityPaused(activity);

    // A new Timer runs TimeoutTask after 2000 ms unless the next onActivityResumed cancels it.
    TimeoutTask timeoutTask = new TimeoutTask();
    closeTimer = new Timer();
    closeTimer.schedule(timeoutTask, 2000L);

    // Cleared only when the pausing activity is still the current one, so an activity that has
    // already resumed in its place keeps its slot.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  /**
   * Posts the runnable on the main thread handler.
   *
   * @param r
   *          - the runnable containing code to execute on the mainHandler's thread.
   */
  public static void postOnMainThread(final Runnable r) {
    mainHandler.post(r);
  }

  @Override
  public boolean isDownloading() {
    // True when any network reported by getAllNetworkInfo is connected; startReaderActivity passes
    // this value on to ReaderLoadCallback.
    ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
    boolean connected = false;
    for (NetworkInfo netInfo : netInfos) {
      if (netInfo.isConnected()) {
        connected = true;
        break;
      }
    }
    return connected;
  }

  @Override
  public boolean isFirstRun() {
    // Returns false, so startFolioReader and startPdfReader go on to open the reader.
    return false;
  }

  @Override
  public void setOfflineFlag(final boolean isOfflineMode) {
  }

  /** Returns the type of the active network connection. */
  @Override
  public String getAppVersion() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    String type = "";
    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

    if (netInfo != null) {
      // Mobile variants map to "cellular"; for example TYPE_WIFI gives "wifi", TYPE_BLUETOOTH
      // gives "unknown", and no active network gives "none". reset sends this string to the
      // registered network listeners.
      switch (netInfo.getType()) {
        case ConnectivityManager.TYPE_MOBILE:
        case ConnectivityManager.TYPE_MOBILE_MMS:
        case ConnectivityManager.TYPE_MOBILE_SUPL:
        case ConnectivityManager.TYPE_MOBILE_DUN:
        case ConnectivityManager.TYPE_MOBILE_HIPRI:
          type = "cellular";
          break;
        case ConnectivityManager.TYPE_WIFI:
          type = "wifi";
          break;
        case ConnectivityManager.TYPE_ETHERNET:
          type = "ethernet";
          break;
        default:
          type = "unknown";
          break;
      }
    } else {
      type = "none";
    }
    return type;

  }

  /**
   * Build a path from the given parts.
   *
   * @param base
   *          The base of the path
   * @param subPath
   *          The sub path to add to the base
   * @return The built path
   */
  public static String buildFilePath(final String base, final String subPath) {
    // File joins the two parts with a single separator between them.
    File basFile = new File(base);
    return new File(basFile, subPath).getPath();
  }

  public static void openUrl(final Context context, final String url) {
    // Overloads fill in a null issue and a listener that ignores results.
    openUrl(context, null, url, new NoOpJsonResultListener());
  }

  public static void openUrl(final Context context, final String url,
      final JsonResultListener resultListener) {
    openUrl(context, null, url, resultListener);
  }

  public static void openUrl(final Context context, final Issue issue, final String url) {
    openUrl(context, issue, url, new NoOpJsonResultListener());
  }

  public static void openUrl(final Context context, final Issue issue,
      final String url, final JsonResultListener resultListener) {
    Log.d("Ralsavia", "PPApplication.openUrl - " + url);
    String urlParam = url;
    Context currentContext;
    // A null context falls back to the current activity, then to the application itself.
    if (context == null) {
      currentContext = currentActivity;
      if (currentContext == null) {
        currentContext = (Context) getInstance();
      }
      Assertions.assertTrue(currentContext != null);
    } else {
      currentContext = context;
    }

    String baseUrl = getFileBaseUrl();
    // A URL with no colon has no scheme, so it is treated as a path under the home folder base
    // URL.
    if (!urlParam.contains(":") && baseUrl != null) {
      urlParam = buildFilePath(baseUrl, urlParam);
    }

    Uri fileUri = Uri.parse(urlParam);
    // Only hierarchical URIs are queried, since Uri.getQueryParameter throws
    // UnsupportedOperationException on opaque ones such as mailto links.
    boolean closeCurrentView = "true".equals(
        fileUri.isHierarchical() ? fileUri.getQueryParameter("closeCurrentView")
            : null);

    // The caller finishes when it is a web-view activity other than MainActivity opening a non-gap
    // URL, a header screen in LEGACY mode, or a header or browser screen given
    // closeCurrentView=true. These checks see the URL before parameter replacement.
    boolean closeActivityFlag = (currentContext instanceof PPAbstractWebViewActivity)
        && !(currentContext instanceof MainActivity) && !PPUtilities.isGapUrl(urlParam);
    boolean closePopoverFlag = navigationMode == ViewMode.LEGACY
        && currentContext instanceof PPHeaderActivity;
    boolean closeCurrentViewFlag = closeCurrentView && (currentContext instanceof PPHeaderActivity
        || currentContext instanceof PPBrowserActivity);

    if (closeActivityFlag || closePopoverFlag || closeCurrentViewFlag) {
      ((Activity) currentContext).finish();
    }

    // Replace app parameters in the url.
    urlParam = PPUtilities.replaceParameters(urlParam);

    Log.d("Ralsavia", "PPApplication.openUrl - after replacement: " + urlParam);
    // Checks run in this order and the first match wins, so a URL matching two kinds is handled by
    // the earlier branch.
    if (PPUtilities.isRalsaviaUrl(urlParam)) {
      openRalsaviaUrl(currentContext, issue, urlParam, resultListener);
    } else if (PPUtilities.isMailtoUrl(urlParam)) {
      openMailto(currentContext, urlParam);
    } else if (PPUtilities.isPpAudioUrl(urlParam)) {
      openAudioUrl(currentContext, urlParam);
    } else if (PPUtilities.isVideoUrl(urlParam)) {
      openVideo(currentContext, urlParam);
    } else if (PPUtilities.isGalleryUrl(urlParam)) {
      openImageGallery(currentContext, urlParam);
    } else if (PPUtilities.isGalleryHtmlUrl(urlParam)) {
      Log.d("Ralsavia", "openUrl: is gallery html url");
      openGallery(currentContext, urlParam);
    } else if (PPUtilities.isLocalFileUrl(urlParam)) {
      openLocalFile(currentContext, urlParam, resultListener);
    } else {
      // A pptrack parameter is reported to analytics before the ppbt routing below.
      if (PPUtilities.getUrlParameter(urlParam, "pptrack") != null) {
        AnalyticsManager.getInstance().trackPushTracking(urlParam);
      }
      String variable = PPUtilities.getUrlParameter(urlParam, "ppbt");
      if (variable != null) {
        Log.d("Ralsavia", "PPApplication.openUrl - ppbt: " + variable + ", url: " + urlParam);
        // ppbt is matched ignoring case: "header", "popover" and unrecognized values open a
        // popover, "safari" hands the URL to an external viewer, and "panels" opens the data URI
        // screen.
        if (variable.equalsIgnoreCase("header")) {
          openPopover(currentContext, urlParam);
        } else if (variable.equalsIgnoreCase("browser")) {
          openBrowser(currentContext, urlParam, true);
        } else if (variable.equalsIgnoreCase("popover")) {
          openPopover(currentContext, urlParam);
        } else if (variable.equalsIgnoreCase("strip")) {
          openStrip(currentContext, urlParam);
        } else if (variable.equalsIgnoreCase("mini")) {
          openMini(currentContext, urlParam);
        } else if (variable.equalsIgnoreCase("side")) {
          openSide(currentContext, urlParam);
        } else if (variable.equalsIgnoreCase("safari")) {
          openExternal(currentContext, urlParam);
        } else if (variable.equalsIgnoreCase("panels")) {
          openDataUri(currentContext, urlParam);
        } else {
          openPopover(currentContext, urlParam);
        }
      } else if (PPUtilities.isNitfUrl(urlParam)) {
        // The article URL comes from the configured template and the open PDF reader; when it
        // cannot be built, nothing is opened.
        String articleUrl = getArticleHtmlUrl(urlParam);
        if (articleUrl != null) {
          if (PPUtilities.isLocalFileUrl(articleUrl)) {
            openLocalFile(currentContext, articleUrl, resultListener);
          } else {
            openBrowser(currentContext, articleUrl, false);
          }
        }
      } else if (PPUtilities.isTelUrl(urlParam)) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlParam));
        startIntent(currentContext, intent);
      } else if (PPUtilities.isMarketUrl(urlParam)) {
        openViewIntent(currentContext, urlParam);
      } else if (PPUtilities.isSamsungAppsUrl(urlParam)) {
        openSamsungApps(currentContext, urlParam);
      } else {
        // A URL ending in ".mp3", in any case, is offered to other apps as audio/mp3 rather than
        // opened in a web screen.
        if (urlParam != null && urlParam.toLowerCase().endsWith(".mp3")) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setDataAndType(Uri.parse(urlParam), "audio/mp3");
          startIntent(currentContext, intent);
        } else {
          try {
            // HOME8 and NATIVE open the in-app browser with navigation; LEGACY, or a mode not yet
            // set, goes to an external viewer. ActivityNotFoundException is caught only on this
            // path.
            if (navigationMode == ViewMode.HOME8
                || navigationMode == ViewMode.NATIVE) {
              openBrowser(currentContext, urlParam, true);
            } else {
              openExternal(currentContext, urlParam);
            }
          } catch (ActivityNotFoundException anfe) {
            Log.e("Ralsavia", "PPApplication.openUrl exception: ", anfe);
          }

        }
      }
    }

  }

  private static void openDataUri(final Context context, final String url) {
    Intent popover = new Intent(context, DataUriActivity.class);
    popover.setData(Uri.parse(url));
    // The caller's canonical class name is passed as SENDER.
    popover.putExtra("SENDER", context.getClass().getCanonicalName());
    startIntent(context, popover);
  }

  private static void openExternal(final Context context, final String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The fragment is stripped before the URL is handed to an external app.
    intent.setData(Uri.parse(PPUtilities.stripFragment(url)));
    startIntent(context, intent);
  }

  /** Opens a local file, from the home folder if it exists or from the assets otherwise. */
  private static void openLocalFile(final Context context, final String url, final JsonResultListener jsonResultListener) {
    String localPath = url.replace("file://", "");
    if (!localPath.startsWith("/")) {
      localPath = "/" + localPath;
    }
    String newUrl;
    String homeFolderPath = PPUtilities.getHomeFolderPath();
    if (new File(homeFolderPath).exists()) {
      newUrl = "file://" + PPUtilities.getHomeFolderPath() + localPath;
    } else {
      newUrl = "file:///android_asset" + localPath;
    }
    openUrl(context, newUrl, jsonResultListener);
  }

  public static void openAudioUrl(final Context context, final String url) {
    // Every "PPAUDIO:" occurrence is removed, and the rest names a file in the page cache;
    // playback has no close listener.
    String fileName = url.replace("PPAUDIO:", "");
    playAudioFile(null, PageCache.getInstance().getCacheFile(fileName), fileName);
  }

  private static void playAudioFile(final CloseListener closeListener, final File audioFile, final String fileName) {
    FileInputStream stream = null;
    try {
      stream = new FileInputStream(audioFile);
      FileDescriptor fd = stream.getFD();
      // Any player still held is released first, so a new player is built for the requested file.
      // After an I/O or state error the player is released and the reference dropped, so the next
      // call starts from a new player.
      stopAudio();
      if (audioPlayer == null) {
        audioPlayer = new MediaPlayer();
        audioPlayer.setDataSource(fd);
        audioPlayer.setOnCompletionListener(new PlaybackCompletionListener(closeListener));
        // prepare runs synchronously, so start below begins on a fully prepared player.
        audioPlayer.prepare();
      }
      audioPlayer.start();
      // The view is reported to analytics only after playback starts; the exception paths skip it.
      AnalyticsManager.getInstance().trackArticleView(getInstance().getCurrentIssue(),
          "audio", fileName, null);
    } catch (IOException e) {
      Log.e("Ralsavia", "PPApplication - openAudioUrl" + e);
      if (audioPlayer != null) {
        audioPlayer.release();
      }
      audioPlayer = null;
    } catch (IllegalStateException e) {
      Log.e("Ralsavia", "PPApplication - openAudioUrl" + e);
      if (audioPlayer != null) {
        audioPlayer.release();
      }
      audioPlayer = null;
    } finally {
      // The stream is closed in every path. setDataSource(FileDescriptor) lets the caller close
      // the descriptor after the call returns, so playback continues.
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          Log.e("Ralsavia", "PPApplication - openAudioUrl" + e);
        }
      }
    }
  }

  public static void stopAudio() {
    if (audioPlayer != null) {
      // stop is called only while playing; release then frees the player and the reference is
      // dropped so the next playback builds a new one.
      if (audioPlayer.isPlaying()) {
        audioPlayer.stop();
      }
      audioPlayer.release();
      audioPlayer = null;
    }
  }

  private static void openImageGallery(final Context context, final String url) {
    Intent intent = new Intent(context, PPImageGalleryActivity.class);
    intent.setData(Uri.parse(url));
    startIntent(context, intent);
  }

  private static void openGallery(final Context context, final String url) {
    String urlParam = url;
    // Wrapped gallery URLs are unwrapped to the target in their "url" parameter; the unchanged URL
    // travels in the original_url extra.
    if (url.contains("/gallery2.php")) {
      urlParam = extractGalleryUrl(url);
    }
    Intent intent = new Intent(context, PPGalleryActivity.class);
    intent.setData(Uri.parse(urlParam));
    intent.putExtra("original_url", url);
    startIntent(context, intent);
  }

  private static String extractGalleryUrl(final String url) {
    String extractedUrl = "";
    // The first "url" parameter wins; when there is none, an empty string is returned.
    List<NameValuePair> params = URLEncodedUtils.parse(URI.create(url), "UTF-8");
    for (NameValuePair param : params) {
      if (param.getName().equals("url")) {
        extractedUrl = URLDecoder.decode(param.getValue());
        break;
      }
    }
    return extractedUrl;
  }

  private static void openStrip(final Context context, final String url) {
    openActivity(context, url, BottomWebActivity.class);
  }

  private static void openSide(final Context context, final String url) {
    openActivity(context, url, PanelActivity.class);
  }

  private static void openHeader(final Context context, final String url) {
    Intent intent = new Intent(context, PPHeaderActivity.class);
    intent.setData(Uri.parse(url));
    intent.putExtra("SENDER", context.getClass().getCanonicalName());
    startIntent(context, intent);
  }

  private static void openPopover(final Context context, final String url) {
    // HOME8, NATIVE or a phone display gets the header screen; only a non-phone display in LEGACY
    // mode gets PopoverActivity.
    if (navigationMode == ViewMode.HOME8 || navigationMode == ViewMode.NATIVE
        || PPUtilities.getDisplayType(context) == DisplayMode.DISPLAY_PHONE) {
      openHeader(context, url);
    } else {
      openActivity(context, url, PopoverActivity.class);
    }
  }

  public static void openMini(final Context context, final String url) {
    if (navigationMode == ViewMode.NATIVE) {
      openHeader(context, url);
    } else {
      // Launch context falls back from the given context to the current activity, then to the
      // billing service's current activity; with none available a warning is logged and a
      // NullPointerException thrown.
      if (context != null) {
        openActivity(context, url, DimmedDialogActivity.class);
      } else {
        if (currentActivity != null) {
          openActivity(currentActivity, url, DimmedDialogActivity.class);
        } else {
          BillingService service = BillingService.getInstance();
          if (service.getCurrentActivity() != null) {
            openActivity(service.getCurrentActivity(), url,
                DimmedDialogActivity.class);
          } else {
            Log.w("Ralsavia",
                "PPApplication.openMiniUrl: no activity can launch the url: " + url);
            throw new NullPointerException();
          }
        }
      }
    }
  }

  private static void openViewIntent(final Context context, final String url) {
    startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }

  /**
   * Opens a Samsung Apps URL.
   *
   * @param url
   *          Samsung Apps URL
   */
  private static void openSamsungApps(final Context context, final String url) {
    // The last path segment is taken as a package name, for example "a/b/com.example.reader" gives
    // "com.example.reader".
    String[] parts = url.split("/");
    String packageNameApp = parts[parts.length - 1];

    // The named app is launched if installed; otherwise the store app whose package is named here
    // is opened on the URL, and without it an alert is shown.
    if (PPUtilities.isPackageInstalled(packageNameApp)) {
      PPUtilities.launchAppByPackage(packageNameApp, context);
    } else if (PPUtilities.isPackageInstalled("com.sec.android.app.samsungapps")) {
      Intent i = getInstance().getPackageManager().getLaunchIntentForPackage(
          "com.sec.android.app.samsungapps");
      i.setData(Uri.parse(url));
      startIntent(context, i);
    } else {
      PPUtilities.showAlert(context, StringIds.samsung_app_unavailable_text, StringIds.samsung_app_unavailable_button);

    }
  }

  public static void openBrowser(final Context context, final String url,
      final boolean showNavigation) {
    Intent intent;
    // Non-phone displays outside HOME8 and NATIVE use NavigableWebActivity with a SHOW_NAVIGATION
    // flag; otherwise showNavigation chooses the browser screen over the header screen.
    if (navigationMode != ViewMode.HOME8 && navigationMode != ViewMode.NATIVE
        && PPUtilities.getDisplayType((Context) instance) != DisplayMode.DISPLAY_PHONE) {
      intent = new Intent(context, NavigableWebActivity.class);
      intent.setData(Uri.parse(url));
      intent.putExtra("SHOW_NAVIGATION", showNavigation);
    } else {
      if (showNavigation) {
        intent = new Intent(context, PPBrowserActivity.class);
      } else {
        intent = new Intent(context, PPHeaderActivity.class);
      }
      intent.setData(Uri.parse(url));
      intent.putExtra("SENDER", context.getClass().getCanonicalName());
    }
    startIntent(context, intent);
  }

  private static void startIntent(final Context context, final Intent intent) {
    Context currentContext = context;
    // Contexts that are not activities start through the current activity
    if (!(context instanceof Activity)) {
      // A non-activity context needs a current activity here; if currentActivity is null the call
      // below fails with NullPointerException.
      currentContext = currentActivity;
    }
    currentContext.startActivity(intent);
  }

  private static void openActivity(final Context context, final String url,
      final Class<? extends PPAbstractWebViewActivity> activityClass) {
    Intent intent = new Intent(context, activityClass);
    intent.setData(Uri.parse(url));
    startIntent(context, intent);
  }

  /**
   * Opens a specific issue in the reader, or moves the open reader to the given page.
   *
   * @param context
   *          Context from which the url is called
   * @param publicationId
   *          Publication identifier
   * @param issueId
   *          Issue identifier
   * @param page
   *          The page in which the reader will start
   */
  public static void startReaderActivity(final Context context,
      final String publicationId, final String issueId, final Integer page) {
    PPPdfReaderActivity reader = PPPdfReaderActivity.getInstance();
    // The open PDF reader is reused when its getIssueTitle equals publicationId and its getAuthor
    // equals issueId, both ignoring case; page must be non-null because it is unboxed.
    if (reader != null
        && publicationId != null
        && issueId != null
        && reader.getAuthor() != null
        && reader.getIssueTitle() != null
        && publicationId.compareToIgnoreCase(reader.getIssueTitle()) == 0
        && issueId.compareToIgnoreCase(reader.getAuthor()) == 0) {
      openingReader = false;
      reader.goToPage(page.intValue(), false);
      instance.clearCache();
    } else {
      Log.d("Ralsavia", "PPApplication.startReaderActivity - ralsavia://read/" + publicationId + "/" + issueId + "/" + page);
      // The connectivity result from isDownloading is captured before loading and handed to the
      // callback.
      final boolean isOfflineMode = getInstance().isDownloading();

      FeedLoader feedLoader = new FeedLoader();
      // The feed is told about the issue on every call, even when a launch is already pending.
      feedLoader.onFileUpdated(publicationId, issueId);
      int pageNumber = page;
      if (!readerLaunchPending) {
        readerLaunchPending = true;
        feedLoader.onComplete(new ReaderLoadCallback(context, publicationId, issueId, pageNumber, isOfflineMode));
      }
    }
  }

  @Override
  public void clearCache() {
    try {
      // IllegalArgumentException from dismiss means the owning window is gone; the finally block
      // drops the reference in every path, including that early return.
      if (loadingDialog != null) {
        if (loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
      }
    } catch (IllegalArgumentException e) {
      Logger.warning("PPApplication.closeLoadingDialog - the activity that owns this dialog was already closed");
      return;
    } finally {
      loadingDialog = null;
    }
  }

  @Override
  public boolean isTablet() {
    // Returns the debug flag set through setDebugMode.
    return debugMode;
  }

  static boolean startFolioReader(final Context context,
      final String publicationId, final String issueId, final Integer page,
      final String publicationTitle, final String issueTitle) {
    boolean readerStarted = false;

    try {
      if (!getInstance().isFirstRun()) {
        // A folio reader already in front just selects the page; otherwise a new one is started
        // and a calling PDF reader is finished, so the two readers do not stack.
        if (context instanceof PPFolioReaderActivity) {
          ((PPFolioReaderActivity) context).onPageSelected(publicationId, issueId,
              page);
        } else {
          Intent intent = new Intent(context, PPFolioReaderActivity.class);
          intent.putExtra("READER_INTENT_PUBLICATION_ID", publicationId);
          intent.putExtra("READER_INTENT_ISSUE_ID", issueId);
          intent.putExtra("READER_INTENT_PUBLICATION_NAME", publicationTitle);
          intent.putExtra("READER_INTENT_ISSUE_NAME", issueTitle);
          startIntent(context, intent);
          if (context instanceof PPPdfReaderActivity) {
            ((PPPdfReaderActivity) context).finish();
          }
        }
      }

      readerStarted = true;
      instance.clearCache();
    } catch (Exception e) {
      Log.e("Ralsavia", "PPApplication.startReaderActivity - Exception: " + e);
    }

    // Runs after both success and failure; setOfflineFlag does nothing in this class.
    getInstance().setOfflineFlag(false);
    return readerStarted;
  }

  static boolean startPdfReader(final Context context,
      final String publicationId, final String issueId, final Integer page) {
    boolean readerStarted = false;

    try {
      if (!getInstance().isFirstRun()) {
        // The page number goes in the intent, and a calling folio reader is finished after the
        // start.
        Intent intent = new Intent(context, PPPdfReaderActivity.class);
        intent.putExtra("READER_INTENT_PUBLICATION_ID", publicationId);
        intent.putExtra("READER_INTENT_ISSUE_ID", issueId);
        intent.putExtra("READER_INTENT_PAGE_NUMBER", page);
        startIntent(context, intent);
        if (context instanceof PPFolioReaderActivity) {
          ((PPFolioReaderActivity) context).finish();
        }
      }

      readerStarted = true;
      instance.clearCache();

      // The caller's page chrome is made visible after launching.
      if (context instanceof PPPdfReaderActivity) {
        ((PPPdfReaderActivity) context).getPageFragment().setChromeVisible(true);
      }
      if (context instanceof PPFolioReaderActivity) {
        ((PPFolioReaderActivity) context).getPageFragment().setChromeVisible(true);
      }
      readerStarted = true;
    } catch (Exception e) {
      Log.e("Ralsavia", "PPApplication.startReaderActivity - Exception: " + e);
    }

    getInstance().setOfflineFlag(false);
    return readerStarted;
  }

  /**
   * Check the platform for an update.
   */
  @Override
  public void resumeActivity(final Activity activity) {
    // The behaviour setting comes from the configuration; a null checker means no update check
    // runs.
    UpdateCheckable updateCheckable = createUpdateChecker(
        PPConfiguration.getInstance().getValue("app-update-checker-behaviour"), activity);

    if (updateCheckable != null) {
      updateCheckable.check();
    }
  }

  public UpdateCheckable createUpdateChecker(final String updateCheckerBehaviour,
      final Activity activity) {
    UpdateChecker updateCheckable = null;

    if (!TextUtils.isEmpty(updateCheckerBehaviour)) {
      // The setting is lower-cased before matching, so the single recognized value matches in any
      // case; every other value returns null.
      switch (updateCheckerBehaviour.toLowerCase()) {
        case "piri_media":
          updateCheckable = new UpdateChecker(activity);
          break;
        default:
          break;
      }
    }
    return updateCheckable;
  }

  @Override
  public ImageLoadListener getDownloadManager() {
    return imageLoader;
  }

  @Override
  public Bitmap loadBitmap(final String imageUrl) {
    // Returns null in this class, so callers must handle a missing bitmap.
    return null;
  }

  private static void resolveHomeActivity(final boolean hasSideMenus) {
    // Requires navigationMode to be set, since switching on a null enum throws. HOME8 picks the
    // header screen with side menus, BaseActivity without; the only call here passes false.
    switch (navigationMode) {
      case HOME8:
        if (hasSideMenus) {
          homeActivityClass = PPHeaderActivity.class;
        } else {
          homeActivityClass = BaseActivity.class;
        }
        break;
      case LEGACY:
      case NATIVE:
      default:
        homeActivityClass = MainActivity.class;
        break;
    }
  }

  static void openHtmlIssue(final Context context, final String pathOrUrl) {
    // Parameters are replaced before the fullscreen activity opens, and any loading dialog is then
    // dismissed.
    String url = PPUtilities.replaceParameters(pathOrUrl);
    Log.v("Ralsavia", "PPApplication.openHtmlIssue - " + url);
    Intent intent = new Intent(context, FullscreenActivity.class);
    intent.setData(Uri.parse(url));
    startIntent(context, intent);
    instance.clearCache();
  }

  /** Get the base URL for local files. */
  public static String getFileBaseUrl() {
    if (TextUtils.isEmpty(fileBaseUrl)) {
      fileBaseUrl = "file://"
          + PPUtilities.getHomeFolderPath()
          + "/";
    }
    return fileBaseUrl;
  }

  private static void openVideo(final Context context, final String url) {
    Intent intent = new Intent(context, PPFolioVideoPlayerActivity.class);
    intent.setData(Uri.parse(url));
    startIntent(context, intent);
  }

  private static void openRalsaviaUrl(final Context context, final Issue issue,
      final String url, final JsonResultListener jsonResultListener) {
    Uri fileUri = Uri.parse(url);
    String host = fileUri.getHost();
    // The loader is read from the caller's application context, which must implement AppContext.
    ImageLoadListener imageLoadListener = ((AppContext) context.getApplicationContext()).getDownloadManager();

    if (host.equalsIgnoreCase("read")) {
      // Before launch timing starts, a read URL marks a reader as opening, remembers the caller,
      // starts the one-second timeout and shows the loading dialog.
      if (appStartTime == 0L) {
        openingReader = true;
        readerContext = context;
        instance.startSync();
        instance.stopSync();
      }

      // The loader receives the raw URL and reports through a JsonArchiveCallback wrapping the
      // caller's listener.
      imageLoadListener.onImageLoaded(context, issue, url,
          new JsonArchiveCallback(jsonResultListener));
    } else if (host.equalsIgnoreCase("download")) {
      // Same launch marking as for read URLs, but without showing the loading dialog.
      if (appStartTime == 0L) {
        openingReader = true;
        readerContext = context;
        instance.startSync();
      }

      // Results go through ArchiveCallbackHandler, built with a loader from the PDF page cache.
      imageLoadListener.onImageLoaded(context, issue, url, new ArchiveCallbackHandler(
          instance,
          PdfPageCache.getInstance().initLoader((Context) instance),
          jsonResultListener));
    } else if (host.equalsIgnoreCase("buy")) {
      // The loading dialog is shown before billing starts; the first path segment is the product
      // id, for example a path "/item1" gives "item1".
      instance.stopSync();

      List<String> params = fileUri.getPathSegments();
      if (params.size() > 0) {
        String arg = params.get(0);
        BillingService.getInstance().checkBillingSupport(arg);
      }
    } else if (host.equalsIgnoreCase("inapprestore")) {
      instance.stopSync();
      // Restore is reported with false, and the dialog is shown first.
      BillingService.getInstance().handleRestoreResult(false);
    } else if (host.equalsIgnoreCase("sharing")) {
      String sharingUrl = PPConfiguration.getInstance().getValue("sharing-url");
      // Opens the configured sharing page; without one nothing happens.
      if (sharingUrl != null) {
        openUrl(context, sharingUrl);
      }
    } else if (host.equalsIgnoreCase("bookmarks")) {
      try {
        // With a remote archive, a missing user triggers an archive-state broadcast with reason 0;
        // a signed-in user archives the issue described by the saved launch state.
        if (getArchiveType() == ArchiveType.REMOTE_ARCHIVE) {
          android.support.v4.content.LocalBroadcastManager broadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
          if (getInstance().getUserProfile() == null) {
            Intent intend = new Intent("issue_archive_state_changed");
            intend.putExtra("reason", 0);
            broadcastManager.sendBroadcast(intend);
          } else {
            JSONObject launchInfo = AppSettings.getInstance().getFullState();
            String publicationId = PPUtilities.getJsonString(launchInfo, "publicationId");
            String issueId = PPUtilities.getJsonString(launchInfo, "issueId");
            String publicationTitle = PPUtilities.getJsonString(launchInfo, "publicationName");
            String issueTitle = PPUtilities.getJsonString(launchInfo, "issueName");
            // The aspect ratio is read as a string and parsed to float for PublicationInfo.
            String aspectRatio = PPUtilities.getJsonString(launchInfo, "aspectRatio");

            PublicationInfo pInfo = new PublicationInfo(publicationId,
                issueId,
                issueTitle,
                publicationTitle,
                Float.parseFloat(aspectRatio),
                null);

            getInstance().getSessionManager().archiveIssue(pInfo, new ArchiveStateBroadcaster(broadcastManager));

          }
        } else {
          // With a local archive the bookmarks panel opens only when the caller is a
          // ReaderActivity.
          if (context instanceof ReaderActivity) {
            ((ReaderActivity) context).openPanel(host);
          }
        }
      } catch (KeyNotFoundException e) {
        e.printStackTrace();
      }
    } else if (host.equalsIgnoreCase("toc")
        || host.equalsIgnoreCase("thumbnails")
        || host.equalsIgnoreCase("search")) {
      // The host name itself names the panel to open.
      if (context instanceof ReaderActivity) {
        ((ReaderActivity) context).openPanel(host);
      }
    } else if (host.equalsIgnoreCase("login")) {
      List<String> params = fileUri.getPathSegments();
      // The platform key is the first path segment, defaulting to "mail"; the same default applies
      // to the logout, status, share and invite branches.
      String arg = params.size() > 0 ? params.get(0) : "mail";
      socialService.getShareHandler(arg).login(
          context,
          new PlatformJsonForwarder(jsonResultListener));

    } else if (host.equalsIgnoreCase("logout")) {
      List<String> params = fileUri.getPathSegments();
      String arg = "mail";
      if (params.size() > 0) {
        arg = params.get(0);
      }
      socialService.getShareHandler(arg).logout(
          context,
          new PlatformSuccessCallback(arg, jsonResultListener));
    } else if (host.equalsIgnoreCase("loginStatus")) {
      List<String> params = fileUri.getPathSegments();
      String arg = params.size() > 0 ? params.get(0) : "mail";
      socialService.getShareHandler(arg).fetchUserInfo(
          context,
          new ResultJsonForwarder(jsonResultListener));
    } else if (host.equalsIgnoreCase("share")) {
      List<String> params = fileUri.getPathSegments();
      String platformId = params.size() > 0 ? params.get(0) : "mail";
      // The second path segment is the URL to share; the current listener, when present, receives
      // it with the platform.
      String shareUrl = params.size() > 1 ? params.get(1) : "";

      ShareCallback listener = instance.getCurrentListener();
      if (listener != null) {
        listener.onResult(shareUrl, platformId);
      }
    } else if (host.equalsIgnoreCase("invitefriends")) {
      List<String> params = fileUri.getPathSegments();
      String arg = params.size() > 0 ? params.get(0) : "mail";
      socialService.getShareHandler(arg).invite(
          context,
          new JsonCallbackForwarder(jsonResultListener));
    } else if (host.equalsIgnoreCase("androidOAuth")) {
      // The OAuth verifier comes from the query string, and the handler registered under "twitter"
      // completes login with it.
      String verifier = fileUri.getQueryParameter("oauth_verifier");
      ((TwitterSocialPlatformHelper) socialService.getShareHandler("twitter"))
          .completeLogin(context, verifier);
    } else if (host.equalsIgnoreCase("androidOAuthLogin")) {
      List<String> params = fileUri.getPathSegments();
      if (!params.isEmpty()) {
        // The first path segment holds a URL-encoded target, opened decoded in a browser screen
        // without navigation.
        openBrowser(context, URLDecoder.decode(params.get(0)), false);
      }
    } else if (host.equalsIgnoreCase("crash")) {
      String o = null;
      Log.d("Ralsavia", "Crash : " + o.toString());
    } else if (host.equalsIgnoreCase("template")) {
      // Handle templates.
      List<String> params = fileUri.getPathSegments();
      String uid = fileUri.getQueryParameter("id");
      String contentUrl = fileUri.getQueryParameter("contentUrl");
      String ppNav = fileUri.getQueryParameter("ppnav");

      if (params != null && params.size() > 0 && !TextUtils.isEmpty(uid)
          && !TextUtils.isEmpty(contentUrl)) {
        String templateName = params.get(0);
        String customParameters = "filename:" + uid + ".xml";
        customParameters += ",xpath://" + templateName.toUpperCase();

        // ppnav defaults to "primary" when absent.
        if (TextUtils.isEmpty(ppNav)) {
          ppNav = "primary";
        }

        String templateUrl = "file://templates/html/" + templateName + "/" + templateName
            + ".html?hwacceleration=true&ppnav={ppnav}&contentUrl={contentUrl}&customParameters={customParameters}#ppbt=header";
        templateUrl = PPUtilities.replaceToken(templateUrl, "{contentUrl}",
            contentUrl, true);
        templateUrl = PPUtilities.replaceToken(templateUrl, "{ppnav}", ppNav,
            true);
        templateUrl = PPUtilities.replaceToken(templateUrl, "{customParameters}",
            customParameters, true);
        // The filled template URL is dispatched again through openUrl.
        openUrl(context, templateUrl);

      }
    } else if (host.equalsIgnoreCase("close")) {
      // Finishes the caller when it is an activity other than MainActivity or BaseActivity, or any
      // browser or header screen.
      boolean isActivityAndNotNativeView = context instanceof Activity
          && !(context instanceof MainActivity) && !(context instanceof BaseActivity);
      boolean isRalsaviaBrowserOrHeaderView =
          context instanceof PPBrowserActivity
              || context instanceof PPHeaderActivity;
      if (isActivityAndNotNativeView || isRalsaviaBrowserOrHeaderView) {
        ((Activity) context).finish();
      }
    } else {
      // Unknown hosts first try a side panel match, then a URL configured under "<host>-url", and
      // otherwise report failure to the listener.
      if (!openPanelByUrl(context, url)) {
        String handlerUrl = PPConfiguration.getInstance().getValue(host + "-url");
        if (!TextUtils.isEmpty(handlerUrl)) {
          openUrl(context, handlerUrl);
        } else {
          jsonResultListener.onFailure("");
        }
      }
    }
  }

  /**
   * Detects if a side menu panel was clicked.
   *
   * @param url
   *          Clicked panel URL
   * @return True if a panel was clicked|False otherwise
   */
  private static boolean openPanelByUrl(final Context context, String url) {
    PPConfiguration config = PPConfiguration.getInstance();
    // Wrapped panel links are unwrapped to their panelUrl query parameter before matching.
    if (url.startsWith("ralsavia://androidPanelUrl")) {
      url = Uri.parse(url).getQueryParameter("panelUrl");
    }

    boolean panelFound = false;
    int index = 0;
    String lastPrefix = "";
    // Find the index of the clicked panel, looking at 200 panels at most.
    for (int i = 1; i < 201; i++) {
      String prefix = "newsstand-panel-" + i;
      String panelUrl = config.getValue(prefix + "-url");
      if (!TextUtils.isEmpty(panelUrl)) {
        String panelName = config.getValue(prefix + "-name");

        if (!TextUtils.isEmpty(panelName)) {
          lastPrefix = panelName;
        }
      } else {
        panelUrl = config.getValue("second-level-" + lastPrefix.toLowerCase() + "-panel-" + i
            + "-url");
      }

      if (!TextUtils.isEmpty(panelUrl)) {
        if (url.equals(panelUrl)) {
          panelFound = true;
          break;
        } else {
          // Only panels with a URL count towards the index, so gaps in the numbering do not shift
          // it.
          index++;
        }
      }
    }

    if (panelFound) {
      // A match opens the home screen on that panel index.
      instance.showToast(context, index);
    }

    return panelFound;
  }

  @Override
  public void openIssue(final Context context, final String platform, final String shareUrl, final ShareListener socialCallback) {
    String config = PPConfiguration.getInstance().getValue("social-urlshortener-url");
    // Nothing happens, and the callback is not called, when no shortener URL is configured.
    if (!TextUtils.isEmpty(config)) {
      String url = PPUtilities.replaceParameters(config);
      url = PPUtilities.replaceToken(url, "{url}", shareUrl, true);
      url = PPUtilities.replaceToken(url, "{platform}", platform, true);
      // Leftover brace tokens such as "{unknown}" are removed after the known ones are replaced.
      url = url.replaceAll("\\{([^}]*.?)\\}", "");
      new ShortenUrlAndShareTask(url, platform, context, socialCallback,
          socialService).execute(new Void[0]);
    }
  }

  @Override
  public void setCurrentIssue(final Issue issue) {
    currentIssue = issue;
  }

  @Override
  public void startReader(final Context context, final String shareUrl, final String platform,
      final String pageId, final String publicationId, final String issueId,
      final String issueType) {
    String shortenerUrl = PPConfiguration.getInstance().getValue("social-urlshortener-url");
    String packageName = PPUtilities.getAppPackageInfo(this).packageName;
    if (!TextUtils.isEmpty(shortenerUrl)) {
      AnalyticsShareListener listener = new AnalyticsShareListener(packageName, platform);
      // Page, publication and issue ids are filled before replaceParameters; url, platform and
      // issueType after it.
      String url = PPUtilities.replaceToken(shortenerUrl, "{pageId}", pageId, true);
      url = PPUtilities.replaceToken(url, "{publicationId}", publicationId, true);
      url = PPUtilities.replaceToken(url, "{issueId}", issueId, true);
      url = PPUtilities.replaceParameters(url);
      url = PPUtilities.replaceToken(url, "{url}", shareUrl, true);
      url = PPUtilities.replaceToken(url, "{platform}", platform, true);
      url = PPUtilities.replaceToken(url, "{issueType}", issueType, true);
      url = url.replaceAll("\\{([^}]*.?)\\}", "");
      new ShortenUrlAndShareTask(url, platform, context, listener, socialService).execute(new Void[0]);
    }
  }

  @Override
  public void storeSession(final String id, final PurchaseListener listener) {
    // Delegates to the billing service with the given id and listener.
    BillingService.getInstance().runCallback(id, listener);
  }

  @Override
  public void startSync() {
    // Only the first call records the start time and schedules the timeout; later calls do
    // nothing.
    if (appStartTime == 0L) {
      appStartTime = System.currentTimeMillis();

      uiHandler.removeCallbacks(launchTimeoutTask);
      uiHandler.postDelayed(launchTimeoutTask, 1000L);
    }
  }

  static void onReaderLaunchFailed(final Activity activity, final String publicationId,
      final String issueId, final Integer page) {
    Log.e("Ralsavia", "PPApplication.onReaderLaunchFailed - " + publicationId + "/" + issueId + "/" + page);
    // Logs the identifiers and shows the loading-error alert.
    PPUtilities.showAlert(activity, StringIds.reader_loadingError, android.R.string.ok);
  }

  public static void setOpeningReader(final boolean val) {
    openingReader = val;
  }

  @Override
  public void stopSync() {
    // Does nothing without a current activity; otherwise the previous dialog is dismissed before
    // the progress dialog is shown over it.
    if (currentActivity != null) {
      clearCache();
      loadingDialog = new Dialog(currentActivity,
          StyleIds.Theme_Base_AppCompat_NoActionBar);
      loadingDialog.setContentView(LayoutIds.open_url_progress_dialog);
      loadingDialog.show();
    }
  }

  @Override
  public ShareCallback getCurrentListener() {
    return null;
  }

  @Override
  public void openUrl(final Context context, final String publicationId, final String issueId) {
    String url = PPConfiguration.getInstance().getValue("billing-paywall-url");
    // A paywall URL must be configured, or the assertion fails.
    Assert.assertNotNull(url);
    url = PPUtilities.replaceToken(url, "{publicationId}", publicationId, true);
    url = PPUtilities.replaceToken(url, "{issueId}", issueId, true);

    // Without a stored user the device id fills {userId}; a signed-in user keeps the token at this
    // step.
    if (getUserProfile() == null) {
      url = PPUtilities.replaceToken(url, "{userId}",
          PPUtilities.getDeviceId2(context), true);
    }

    // An {rcsAppId} token makes the open asynchronous: the app id request resolves it and
    // RcsAppIdUpdater receives the URL in a one-element array.
    if (url.contains("{rcsAppId}")) {
      String[] urls = { url };
      RcsAppIdUpdater listener = new RcsAppIdUpdater(this, urls, context);
      new RcsAppIdRequest(context).resolveAppIdAsync(listener);
    } else {
      openUrl(context, PPUtilities.replaceParameters(url));
    }
  }

  private static void openMailto(final Context context, final String url) {
    boolean openedExternal = false;
    MailTo mailDetails = MailTo.parse(url);
    Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    sendIntent.setType("text/html");
    // To and CC are wrapped in one-element arrays, as EXTRA_EMAIL and EXTRA_CC expect.
    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailDetails.getTo() });
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, mailDetails.getSubject());
    sendIntent.putExtra(Intent.EXTRA_CC, new String[] { mailDetails.getCc() });
    String body = PPUtilities.replaceParameters(mailDetails.getBody());
    body = PPUtilities.replaceToken(body, "{userId}", PPUtilities.getDeviceId2(context), true);
    if (!TextUtils.isEmpty(body)) {
      // The regex matches a literal backslash followed by n, so a body with the two characters \n
      // between "a" and "b" becomes "a<br />b".
      body = body.replaceAll("\\\\n", "<br />");
      if (body == null) {
        body = "";
      }
      sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Uri.decode(body)));
      // ShareImageHelper may send the mail itself; when it reports false, or the body is empty,
      // the intent is started here.
      openedExternal = new ShareImageHelper(context, sendIntent).shareHtmlWithImages(body);
    }
    if (!openedExternal) {
      // Requires an Activity context for startActivityForResult; request code 84 is fixed.
      try {
        ((Activity) context).startActivityForResult(sendIntent, 84);
      } catch (ActivityNotFoundException anfe) {
        Log.e("Ralsavia", "PPApplication.openMailto exception: ", anfe);
      }
    }
  }

  private static String getArticleHtmlUrl(final String article) {
    String articleUrlTpl = PPConfiguration.getInstance().getArticleUrl();
    String articleUrl = null;

    // Needs both an article template and an open PDF reader with both identifiers; otherwise null
    // is returned.
    if (articleUrlTpl != null && PPPdfReaderActivity.getInstance() != null) {
      String publicationId = PPPdfReaderActivity.getInstance().getIssueTitle();
      String issueId = PPPdfReaderActivity.getInstance().getAuthor();

      if (publicationId != null && issueId != null) {
        articleUrl = PPUtilities.replaceToken(articleUrlTpl, "{publicationId}",
            publicationId, true);
        articleUrl = PPUtilities.replaceToken(articleUrl, "{issueId}", issueId, true);
        articleUrl = PPUtilities.replaceParameters(articleUrl);
        // The article token is filled last, after general parameter replacement.
        articleUrl = PPUtilities.replaceToken(articleUrl, "{articleUrl}", article, true);

        Log.v("Ralsavia", "PPApplication.getArticleHtmlUrl - " + articleUrl);
      }
    }
    return articleUrl;
  }

  /**
   * Converts dp units to pixels.
   *
   * @param dp
   *          The actual dp
   * @return The calculated pixels
   */
  public static int dpToPx(final int dp) {
    // Density is read once from the application resources and reused for later conversions.
    if (density < 0.0F) {
      density = instance.getResources().getDisplayMetrics().density;
    }

    // Math.round rounds to the nearest pixel, halves up: density 1.0 and 10 dp give 10, and
    // density 1.5 and 10 dp give 15.
    return Math.round(density * dp);
  }

  /**
   * Returns the smallest screen size in dp.
   *
   * @return The smallest screen size in dp.
   */
  public static int getSmallestScreenDp() {
    return PPUtilities.getSmallestScreenDp((Context) instance);
  }

  /**
   * Returns the display type. The result is cached, so it is calculated only if it's
   * null.
   *
   * @return the display type
   */
  public static DisplayMode getDisplayType() {
    // initDisplayType can overwrite this cached value.
    if (displayType == null) {
      displayType = PPUtilities.getDisplayType((Context) instance);
    }
    return displayType;
  }

  /** Returns the current user, loading it from internal storage if needed. */
  @Override
  public AppUser getUserProfile() {
    // The user file is read only while no user is cached; a read or parse failure is logged and
    // null returned, so the next call tries again.
    if (currentUser == null) {
      try {
        File file = fileStorage.getFileInDir("userLogin", "PP_user.json");
        if (file.exists()) {
          String content = fileStorage.readFile(file);
          currentUser = new AppUser(content);
        }
      } catch (Exception e) {
        Log.d("Ralsavia", "Current user not loaded: ", e);
      }
    }
    return currentUser;
  }

  /**
   * Sets the current AppUser.
   *
   * @param user
   *          The user that is going to be the current user
   */
  public void setUserProfile(final AppUser user) {
    // Writing and broadcasting happen under the fileStorage lock; user must be non-null, since
    // toString is called on it.
    synchronized (fileStorage) {
      currentUser = user;
      String jsonString = user.toString();
      fileStorage.writeStringToDirFile(jsonString, "userLogin", "PP_user.json");

      // Broadcast a message stating that the user has changed
      broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.receiver.RCS_CURRENT_USER_CHANGE"));
    }
  }

  /**
   * Clear information about the current user.
   */
  public void clearCurrentUser() {
    synchronized (fileStorage) {
      // The cached user and the stored file are removed before listeners are told.
      currentUser = null;
      fileStorage.deleteRecursively(fileStorage.getFileInDir("userLogin", "PP_user.json").getAbsolutePath());
      broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.receiver.RCS_CURRENT_USER_CHANGE"));
    }
  }

  @Override
  public Issue getCurrentIssue() {
    return currentIssue;
  }

  @Override
  public FavoriteList getCurrentIssueList() {
    // A new FavoriteStore loads from storage on every call, with no caching.
    return new FavoriteStore().load();
  }

  @Override
  public FavoriteList buildFilterResult(final List<String> folioIdList, final List<String> issueIdList) {
    return new FavoriteStore().loadFiltered(folioIdList, issueIdList);
  }

  @Override
  public void setFolioListener(final ProgressListener listener) {
    progressListener = listener;
  }

  @Override
  public void setOrientation(final int val) {
    // Delivers the value once to the listener and clears it, so later calls do nothing until a new
    // listener is set.
    if (progressListener != null) {
      progressListener.onProgress(val);
      progressListener = null;
    }
  }

  @Override
  public DownloadQueue getIssueArchive() {
    return downloadQueue;
  }

  @Override
  public DownloadNotifier getSettings() {
    // Created on first use with this application and reused.
    if (downloadNotifier == null) {
      downloadNotifier = new DownloadNotifier(this);
    }
    return downloadNotifier;
  }

  @Override
  public void setAppId(final String message) {
    // Forwards the message only while the view service is bound.
    if (downloadService != null) {
      downloadService.showText(message);
    }
  }

  @Override
  public FileCache getNetworkManager() {
    // Built on first use over the shared page cache.
    if (fileCache == null) {
      fileCache = new FileCacheImpl(this, PageCache.getInstance());
    }
    return fileCache;
  }

  @Override
  public void attachActivity(final Activity clas) {
    // -1 means no panel index is attached.
    showToast((Context) clas, -1);
  }

  /** Opens the home activity, optionally on the given panel. */
  @Override
  public void showToast(final Context context, final int panelIndex) {
    // The home class is resolved once; a later change of navigation mode does not change it.
    if (homeActivityClass == null) {
      resolveHomeActivity(false);
    }
    Intent intent = new Intent(this, homeActivityClass);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (panelIndex != -1) {
      intent.putExtra("PANEL_INDEX", panelIndex);
    }
    startIntent(context, intent);
    // The caller is finished unless it is BaseActivity, MainActivity or a Service, so the home
    // screen replaces it.
    if (!(context instanceof BaseActivity) && !(context instanceof MainActivity)
        && !(context instanceof Service)) {
      ((Activity) context).finish();
    }
  }

  @Override
  public void addRalsaviaListener(final ShareCallback inetInterface) {
    shareCallback = inetInterface;
  }

  @Override
  public void removeRalsaviaListener(final ShareCallback inetInterface) {
    // Removes the listener only when it is the one registered.
    if (shareCallback == inetInterface) {
      shareCallback = null;
    }
  }

  @Override
  public IssueArchive getSessionManager() {
    return archive;
  }

  @Override
  public ViewMode getImageLoader() {
    // Returns the navigation mode, null until onLoaded or setNavigationMode sets it.
    return navigationMode;
  }

  @Override
  public void detachActivity(final Activity activity) {
    // resumeTimers acts on all WebViews in the process, so a throwaway WebView is enough.
    new WebView(activity).resumeTimers();

    bindBannerService(PPConfiguration.getInstance());

    checkConfigurationUpdate(activity);
    AnalyticsManager.getInstance().trackActivityResumed(activity);
  }

  /**
   * Checks the config status. Forces the main activity start if the update is a full
   * one, otherwise schedules the update.
   */
  private void checkConfigurationUpdate(final Activity activity) {
    PPConfiguration config = PPConfiguration.getInstance();

    // Update options are read before the activity check, and the stored previous configuration is
    // passed on to the page cache lookup.
    boolean applyImmediately = config.getBooleanWithDefault("configuration-update-apply-immediately", "false");
    final String title = config.getValueWithDefault(
        "configuration-update-apply-notification-title", "");
    final String message = config.getValueWithDefault(
        "configuration-update-apply-notification-message", "");
    final String previousConfiguration = config.loadFromPreferences();

    // Skips the main activity and the sign-in screen; a FULL change restarts the main activity,
    // anything else is scheduled.
    if (activity != null
        && !mainActivityClass.isInstance(activity)
        && !(activity instanceof PPSignInActivity)) {
      if (HtmlCache.getUpdateStatus(config) == ChangeType.FULL) {
        launchMainActivity(activity);
      } else {
        scheduleConfigUpdate(config, applyImmediately, title, message,
            previousConfiguration);
      }
    }
  }

  /**
   * Schedule the config update.
   */
  private void scheduleConfigUpdate(final PPConfiguration config,
      final boolean applyImmediately, final String title,
      final String message, final String previousConfiguration) {
    ConfigurationUpdateListener listener = new ConfigurationUpdateListener(this,
        config, applyImmediately, title,
        message);

    // The listener gets the update options and handles the cached result.
    PageCache.getInstance().getCachedUrlAsync(previousConfiguration, 0, listener);
  }

  void showErrorDialog(final String title, final String message) {
    // Shown over the current activity with a single OK button.
    new DialogDismisser(this, currentActivity, title,
        message, true, null, null, getResources().getString(StringIds.ok)).show();
  }

  final void launchMainActivity(final Activity activity) {
    Intent mainIntent = new Intent(activity, mainActivityClass);
    // CLEAR_TOP removes screens above an existing main activity, and the caller is finished.
    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(mainIntent);
    activity.finish();
  }

  private void bindBannerService(final PPConfiguration configuration) {
    Intent intent = new Intent(this, BannerAdBase.class);
    // The first call binds the service; later calls restart it with the current activity and
    // configuration.
    if (serviceBinder == null) {
      bindService(intent, new ArchiveServiceConnection(this, configuration), BIND_AUTO_CREATE);
    } else {
      serviceBinder.start(this, currentActivity, configuration);
    }
  }

  public void flushPendingCallbacks() {
    // Each queued callback gets the binder once, and the queue is then emptied.
    for (SelectionCallback callback : pendingCallbacks) {
      callback.setTouchListener(serviceBinder);
    }
    pendingCallbacks.clear();
  }

  @Override
  public void pauseActivity(final Activity clas) {
    if (clas instanceof SelectionCallback) {
      SelectionCallback callback = (SelectionCallback) clas;
      // Attaches at once when the binder is loaded; otherwise queues the callback for
      // flushPendingCallbacks.
      if (serviceBinder != null && serviceBinder.getLoaded()) {
        callback.setTouchListener(serviceBinder);
      } else {
        pendingCallbacks.add(callback);
      }
    }
  }

  @Override
  public ActionEvent getAnalytics() {
    return serviceBinder;
  }

  @Override
  public void initialize() {
  }

  @Override
  public void reset() {
    // The network type is computed once and sent to each listener.
    String ver = getAppVersion();
    for (StringCallback callback : networkListeners) {
      callback.onResult(ver);
    }
  }

  @Override
  public void addInterceptor(final StringCallback callback) {
    networkListeners.add(callback);
  }

  @Override
  public void removeInterceptor(final StringCallback callback) {
    networkListeners.remove(callback);
  }

  @Override
  public void addArchiveListener(final StringListCallback callback) {
    // Held content goes to this first new listener before it joins the list.
    if (pendingContent != null) {
      callback.deliver(pendingContent);
      pendingContent = null;
    }
    contentListeners.add(callback);
  }

  @Override
  public void removeArchiveListener(final StringListCallback callback) {
    contentListeners.remove(callback);
  }

  @Override
  public SplashStateController getDatabase() {
    return splashStateController;
  }

  @Override
  public void setDebugMode(final boolean enabled) {
    debugMode = enabled;
  }

  public static boolean isTabletDevice() {
    String model = Build.MODEL;
    // True only for two exact model strings.
    return model.equals("GT-P1000") || model.equals("GT-P1010");
  }

  /**
   * Loads the font configured under the given key.
   *
   * @param fontKey
   *          The configuration key of the font file
   * @return The font, or the default typeface if it could not be loaded
   */
  public Typeface loadTypeface(final String fontKey) {
    return loadTypefaceFromAsset(fontKey, "");
  }

  @Override
  public Typeface loadTypefaceFromAsset(final String fontKey,
      final String fallbackPath) {
    // The configured file name is prefixed with "assets/" and resolved under the home folder by
    // loadFont2; for example "serif.ttf" loads home/assets/serif.ttf.
    return loadFont2("assets/" + PPConfiguration.getInstance().getValueWithDefault(fontKey, fallbackPath));
  }

  @Override
  public void onLoaded(final PPConfiguration configuration2) {
    // Push registration starts before the archive is created.
    PPPushHelperReceiver.registerInBackground();
    try {
      // KeyNotFoundException leaves the archive unchanged and logs the stack trace.
      switch (getArchiveType()) {
        case REMOTE_ARCHIVE:
          archive = new RemoteIssuesArchive(this);
          break;
        case LOCAL_ARCHIVE:
          archive = new LocalIssuesArchive(this);
          break;
        default:
          break;
      }
    } catch (KeyNotFoundException e) {
      e.printStackTrace();
    }
    String navigationModePref = configuration2.getValue("newsstand-navigation-mode");
    // Missing or "legacy"-containing values give LEGACY; otherwise "native" in the value gives
    // NATIVE, and anything else gives HOME8. For example "legacy-native" is LEGACY because legacy
    // is checked first.
    navigationMode = ViewMode.LEGACY;
    if (!TextUtils.isEmpty(navigationModePref)
        && !navigationModePref.contains("legacy")) {
      navigationMode = navigationModePref.contains("native") ? ViewMode.NATIVE
          : ViewMode.HOME8;
    }
    initFirebase();
  }

  /** Get the archive type based on the application configuration. */
  public static ArchiveType getArchiveType() throws KeyNotFoundException {
    PPConfiguration config = PPConfiguration.getInstance();
    Assertions.assertNotNull(config);
    String archiveMode = config.getValue("archive-type");
    // "rcs" or "ralsavia", in any case, selects the remote archive; a missing or other value
    // selects the local one.
    if (!TextUtils.isEmpty(archiveMode)
        && (archiveMode.equalsIgnoreCase("rcs") ||
            archiveMode.equalsIgnoreCase("ralsavia"))) {
      return ArchiveType.REMOTE_ARCHIVE;
    }
    return ArchiveType.LOCAL_ARCHIVE;
  }

  /** Starts and binds the social service. */
  private void bindSocialService() {
    Intent intent = new Intent(this, SocialService.class);
    // The service is started as well as bound, so it keeps running after an unbind; binding is
    // skipped once the handle is set.
    if (socialService == null) {
      ServiceBinderConnection connection = new ServiceBinderConnection(this);
      startService(intent);
      bindService(intent, connection, BIND_AUTO_CREATE);
    }
  }

  /** Starts the firebase service when the app is a viewer bundle. */
  private void initFirebase() {
    // Runs only for viewer bundles; the stored URL defaults to the empty Uri string when none is
    // saved.
    if (isOfflineMode()) {
      String firebaseUrl = getSharedPreferences("Ralsavia", Context.MODE_PRIVATE)
          .getString("firebaseUrl", Uri.EMPTY.toString());
      Intent intent = new Intent(this, FirebaseService.class);
      intent.setData(Uri.parse(firebaseUrl));
      startService(intent);
      bindFirebase(intent);
    }
  }

  /** Bind the firebase service. */
  private void bindFirebase(final Intent intent) {
    bindService(intent, new ToolbarStyleConnection(this), BIND_AUTO_CREATE);
  }

  public synchronized void onFirstContentShown() {
    // Fires once per main-activity resume cycle, since onActivityResumed resets the flag.
    if (!firstContentShown) {
      firstContentShown = true;
      AnalyticsManager analytics = AnalyticsManager.getInstance();
      JSONObject joInfo = launchInfo.getFullState();
      try {
        long launchTime = joInfo.getLong("launchTime");
        int launchCount = joInfo.getInt("launchCount");
        String event;
        // A launchCount of 1 selects the first-launch event; the value is elapsed milliseconds,
        // for example launchTime 1000 and now 3500 give "2500".
        if (launchCount == 1) {
          event = "launch-first-time";
        } else {
          event = "launch-others-time";
        }
        analytics.trackEvent(event, String.valueOf(System.currentTimeMillis() - launchTime));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Sent even when the launch data was missing from the JSON.
      broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.PPApplication.first_content"));
    }
  }

  /** Initialize the display type. */
  public static void initDisplayType(final Context context) {
    displayType = PPUtilities.getDisplayType(context);
  }

  /** Set the app context. */
  public static void setInstance(final AppContext context) {
    // Only an Application subclass is accepted; anything else throws IllegalArgumentException.
    if (context instanceof Application) {
      instance = context;
    } else {
      throw new IllegalArgumentException("IPPApplication must extends Application");
    }
  }

  public static void setMainActivityClass(final Class<? extends Activity> clas) {
    // Must be set before the first activity resumes, since onActivityResumed and
    // checkConfigurationUpdate call isInstance on it.
    mainActivityClass = clas;
  }

  public static Class<?> getMainActivityClass() {
    return mainActivityClass;
  }

  public static int getNullIconId() {
    return nullIconId;
  }

  public static void setNullIconId(final int id) {
    nullIconId = id;
  }

  public static int getFallbackIconId() {
    return fallbackIconId;
  }

  public static void setFallbackIconId(final int id) {
    fallbackIconId = id;
  }

  /** Set the navigation mode. */
  public static void setNavigationMode(final ViewMode mode) {
    // A later onLoaded call overwrites this value from the configuration.
    navigationMode = mode;
  }

  /**
   * Performs an activity transition according to the navigation flow.
   *
   * @param activity
   *          The activity that requires the transition
   * @param newActivityNavPos
   *          Position of the activity in the navigation
   * @param direction
   *          The direction of the navigation
   */
  public static void overrideTransition(final Activity activity,
      final int newActivityNavPos, final int direction) {
    int transition = 3;

    boolean smallestScreen;
    // Phones use the smaller-screen choices below.
    if (getDisplayType() == DisplayMode.DISPLAY_PHONE) {
      smallestScreen = true;
    } else {
      smallestScreen = false;
    }

    // Direction 1: position 0 gives 1, position 3 keeps 3, position 2 gives 5 off phones and 3 on
    // phones, others give 0.
    if (direction == 1) {
      if (newActivityNavPos == 0) {
        transition = 1;
      } else if (newActivityNavPos != 3) {
        if (newActivityNavPos == 2) {
          if (!smallestScreen) {
            transition = 5;
          }
        } else {
          transition = 0;
        }
      }
    } else if (direction == 2) {
      // Direction 2: positions 1 and 3 give 2 on phones and 4 elsewhere, others give 0.
      if (newActivityNavPos == 1 || newActivityNavPos == 3) {
        transition = smallestScreen ? 2 : 4;
      } else {
        transition = 0;
      }
    } else if (direction == 3) {
      // Direction 3: position 1 gives 2, position 2 gives 5 off phones and 3 on phones, others
      // give 0; any other direction gives 0.
      if (newActivityNavPos == 1) {
        transition = 2;
      } else if (newActivityNavPos == 2) {
        if (!smallestScreen) {
          transition = 5;
        }
      } else {
        transition = 0;
      }
    } else {
      transition = 0;
    }
    applyTransition(activity, transition);
  }

  /**
   * Apply the transition for the given activity.
   *
   * @param activity
   *          Activity to transition
   * @param transition
   *          Type of the transition
   */
  public static void applyTransition(final Activity activity, final int transition) {
    int open;
    int closed;
    // Values without a case, including 0, use the same pair as case 2.
    switch (transition) {
      case 1:
        open = AnimationResources.web_view_fade_in;
        closed = AnimationResources.splashcreen_fade_out;
        break;
      case 2:
        open = AnimationResources.activity_open_translate;
        closed = AnimationResources.activity_close_scale;
        break;
      case 3:
        open = AnimationResources.activity_open_scale;
        closed = AnimationResources.activity_close_translate;
        break;
      case 4:
        open = AnimationResources.activity_open_from_bottom;
        closed = AnimationResources.activity_close_from_bottom;
        break;
      case 5:
        open = AnimationResources.activity_open_from_top;
        closed = AnimationResources.activity_close_from_top;
        break;
      default:
        open = AnimationResources.activity_open_translate;
        closed = AnimationResources.activity_close_scale;
        break;
    }

    // Applies the enter and exit animations to the pending activity transition.
    activity.overridePendingTransition(open, closed);
  }
}
