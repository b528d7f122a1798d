/*
 * Application base that implements AppContext with a few real behaviours: MultiDex setup, a static
 * instance, the current issue, a connectivity check, screen metrics, a persisted user profile and
 * a one-time first-content analytics event. Most other AppContext methods do nothing or return
 * null, false, zero or Typeface.DEFAULT here, and SPApplication overrides several of them with
 * injected objects. The user profile is cached in currentUser, and changes to it are made while
 * holding the fileStorage lock and announced with a local broadcast.
 */
package com.ralsavia.paperlitsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.activity.folioreader.ProgressListener;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.billing.PurchaseListener;
import com.ralsavia.reader.config.DownloadQueue;
import com.ralsavia.reader.config.AppUser;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.social.ShareCallback;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.splash.SplashStateController;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.StringCallback;
import com.ralsavia.reader.util.ViewMode;
import com.ralsavia.reader.util.filecache.FileCache;
import com.ralsavia.reader.util.navigation.StringListCallback;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RalsaviaBaseApplication extends MultiDexApplication implements AppContext {

    //region fields
    private final DownloadQueue listeners = new DownloadQueue();
    private Issue currentIssue;
    /**
     * -1 means not yet measured; getScreenWidth fills it once and keeps it for the life of the
     * process.
     */
    private int cachedScreenSize = -1;
    /**
     * Also the lock object that setUserProfile and clearCurrentUser hold while changing the user
     * field and file.
     */
    private final FileHelper fileStorage = new FileHelper(this);
    private AppUser currentUser;
    /**
     * Guarded by the synchronized onFirstContentShown; once true it is never reset.
     */
    private boolean firstContentShown;
    //endregion

    private static RalsaviaBaseApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned when the framework calls onCreate, so it is null before that.
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded once startup code
        // runs.
        MultiDex.install(this);
    }

    // AppContext pure methods
    @Override
    public void initialize() {
    }

    @Override
    public void setAppId(String bundleId) {
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public void detachActivity(Activity activity) {
    }

    @Override
    public void pauseActivity(Activity activity) {
    }

    @Override
    public void resumeActivity(Activity activity) {
    }

    /**
     * The getters from here to getImageLoader all return null in this class; SPApplication
     * overrides getSettings, getSessionManager and getDownloadManager with injected objects.
     */
    @Override
    public DownloadNotifier getSettings() {
        return null;
    }

    @Override
    public IssueArchive getSessionManager() {
        return null;
    }

    @Override
    public ImageLoadListener getDownloadManager() {
        return null;
    }

    @Override
    public FileCache getNetworkManager() {
        return null;
    }

    @Override
    public ActionEvent getAnalytics() {
        return null;
    }

    @Override
    public SplashStateController getDatabase() {
        return null;
    }

    @Override
    public ViewMode getImageLoader() {
        return null;
    }

    /**
     * SPApplication overrides this to decode the image through its image loader.
     */
    @Override
    public Bitmap loadBitmap(String url) {
        return null;
    }

    @Override
    public void showToast(Context context, int resId) {
    }

    @Override
    public void addInterceptor(StringCallback listener) {
    }

    @Override
    public void removeInterceptor(StringCallback listener) {
    }

    @Override
    public void addArchiveListener(StringListCallback showRoom) {
    }

    @Override
    public void removeArchiveListener(StringListCallback showRoom) {
    }

    @Override
    public void setFolioListener(ProgressListener actionListener) {
    }

    @Override
    public void startReader(Context context, String token, String publicationId, String publication, String incomeTime, String outTime, String user) {
    }

    /**
     * SPApplication overrides this and getCurrentIssue with its own field, so this one is unused there.
     */
    @Override
    public void setCurrentIssue(Issue issue) {
        currentIssue = issue;
    }

    @Override
    public Issue getCurrentIssue() {
        return currentIssue;
    }

    @Override
    public void stopSync() {
    }

    @Override
    public void reloadConfig() {
    }

    @Override
    public boolean isDownloading() {
        // Reports connectivity: true only when an active network exists and is connected, false
        // when there is none; getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        return isConnected;
    }

    @Override
    public void storeSession(String key, PurchaseListener listener) {
    }

    @Override
    public void openIssue(Context context, String program, String uuid, ShareListener shareListener) {
    }

    /**
     * SPApplication overrides this with the device configuration's previewer flag.
     */
    @Override
    public boolean isOfflineMode() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void startSync() {
    }

    @Override
    public void addRalsaviaListener(ShareCallback callback) {
    }

    @Override
    public void removeRalsaviaListener(ShareCallback callback) {
    }

    @Override
    public ShareCallback getCurrentListener() {
        return null;
    }

    @Override
    public boolean isFirstRun() {
        return false;
    }

    @Override
    public void setDebugMode(boolean state) {

    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void openUrl(Context context, String url, String id) {
    }

    @Override
    public void setOfflineFlag(boolean lastStatus) {

    }

    /**
     * The current user, kept like the reader's in userLogin/PP_user.json and loaded lazily.
     */
    @Override
    public AppUser getUserProfile() {
        // A missing file leaves currentUser null, so the file is checked again on the next call
        // until a read succeeds.
        if (currentUser == null) {
            try {
                File file = fileStorage.getFileInDir("userLogin", "PP_user.json");
                if (file.exists()) {
                    currentUser = new AppUser(fileStorage.readFile(file));
                }
            } catch (Exception e) {
                // Any failure reading or parsing the file is logged and null is returned, with
                // another attempt on the next call.
                Log.d("Ralsavia", "Current user not loaded: ", e);
            }
        }
        return currentUser;
    }

    @Override
    public void setUserProfile(AppUser user) {
        // Holding fileStorage keeps the field, the file and the broadcast in step with
        // clearCurrentUser.
        synchronized (fileStorage) {
            currentUser = user;
            // Persists user.toString(), which getUserProfile later passes back into the AppUser
            // constructor.
            fileStorage.writeStringToDirFile(user.toString(), "userLogin", "PP_user.json");
            // Sent through LocalBroadcastManager, so only receivers in this process hear of the
            // change.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ralsavia.reader.receiver.RCS_CURRENT_USER_CHANGE"));
        }
    }

    @Override
    public void clearCurrentUser() {
        synchronized (fileStorage) {
            // Clearing the field and deleting the file together means the next getUserProfile
            // returns null.
            currentUser = null;
            fileStorage.deleteRecursively(fileStorage.getFileInDir("userLogin", "PP_user.json").getAbsolutePath());
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ralsavia.reader.receiver.RCS_CURRENT_USER_CHANGE"));
        }
    }

    /**
     * Once per process: tracks the launch time, then tells the screens that content is shown.
     */
    @Override
    public synchronized void onFirstContentShown() {
        // The flag is set before the tracking, so a JSONException does not cause a retry; the
        // broadcast is still sent.
        if (!firstContentShown) {
            firstContentShown = true;
            JSONObject joInfo = AppSettings.getInstance().getFullState();
            try {
                long launchTime = joInfo.getLong("launchTime");
                // A launchCount of 1 names the first-launch event; the value is milliseconds since
                // launchTime, e.g. launchTime 1000 and now 4500 give "3500".
                String event = joInfo.getInt("launchCount") == 1 ? "launch-first-time" : "launch-others-time";
                AnalyticsManager.getInstance().trackEvent(event, String.valueOf(System.currentTimeMillis() - launchTime));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ralsavia.reader.PPApplication.first_content"));
        }
    }

    @Override
    public DownloadQueue getIssueArchive() {
        // Returns the same DownloadQueue instance, created with this application, on every call.
        return listeners;
    }

    @Override
    public void setOrientation(int orientation) {

    }

    /**
     * Returns false without a lookup; isDownloading is the method here that queries connectivity.
     */
    @Override
    public boolean hasNetwork() {
        return false;
    }

    @Override
    public int getScreenHeight() {
        return 0;
    }

    @Override
    public Typeface loadFont(String fontName) {
        return Typeface.DEFAULT;
    }

    @Override
    public DisplayMetrics getDisplayMetrics2() {
        // Measures the default display afresh on every call, unlike getScreenWidth.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    @Override
    public Typeface loadTypefaceFromAsset(String assetsPath, String fontPath) {
        return null;
    }

    @Override
    public Typeface loadTypeface(String relPaths) {
        // Delegates to loadTypefaceFromAsset, which returns null in this class.
        return loadTypefaceFromAsset(relPaths, "");
    }

    @Override
    public FavoriteList buildFilterResult(List<String> filterPos, List<String> dataType) {
        return null;
    }

    @Override
    public Typeface loadTypefaceFromFile(File file) {
        return Typeface.DEFAULT;
    }


    @Override
    public Typeface getTypefaceById(int i) {
        return null;
    }


    @Override
    public FavoriteList getCurrentIssueList() {
        return null;
    }

    @Override
    public int getScreenWidth() {
        // Caches the smaller display dimension, so 1080 by 1920 and 1920 by 1080 both give 1080,
        // and later rotation does not change it.
        if(cachedScreenSize == -1) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            cachedScreenSize = Math.min(width, height);
        }
        return cachedScreenSize;
    }
}
