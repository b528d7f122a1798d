/*
 * Declares the application-wide contract that the reader's components call into. It groups
 * activity lifecycle hooks, access to shared managers and services, issue opening and reading,
 * registration of several listener kinds, offline and network state, font and bitmap loading, the
 * user profile and screen metrics. The interface itself fixes no call order. The last four methods
 * repeat android.content.Context signatures, so an implementation that is also a Context can take
 * them from its superclass.
 */
package com.ralsavia.reader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.ralsavia.reader.activity.folioreader.ProgressListener;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.config.DownloadQueue;
import com.ralsavia.reader.config.AppUser;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.billing.PurchaseListener;
import com.ralsavia.reader.social.ShareCallback;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.splash.SplashStateController;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.StringCallback;
import com.ralsavia.reader.util.ViewMode;
import com.ralsavia.reader.util.navigation.StringListCallback;
import com.ralsavia.reader.util.filecache.FileCache;

import java.io.File;
import java.util.List;

/**
 * The main application interface.
 * 
 */
public interface AppContext {

	public void initialize();
	
	public void reset();

	public ViewMode getImageLoader();

	public ImageLoadListener getDownloadManager();
	
	public FileCache getNetworkManager();

	public SplashStateController getDatabase();

	public IssueArchive getSessionManager();

	public void setOrientation(int orientation);

	public void attachActivity(Activity activity);

	public void detachActivity(Activity activity);

	public void resumeActivity(Activity activity);

	public void pauseActivity(Activity activity);

	public void showToast(Context context, int resid);

	public void openUrl(Context context, String url, String title);

	/**
	 * All seven parameters after the context are Strings, so the compiler cannot catch a swapped
	 * argument. folioId comes before issueId here, as in openIssue.
	 */
	public void startReader(Context context, String folioId, String issueId, String issueUrl, String issueTitle, String thumbnailUrl,
			String thumbnailText);

	/**
	 * Takes the same leading folioId and issueId pair as startReader, but no URL, title or
	 * thumbnail values.
	 */
	public void openIssue(Context context, String folioId, String issueId, ShareListener shareListener);

	public void setCurrentIssue(Issue issue);

	public void setFolioListener(ProgressListener callback);

	public void addRalsaviaListener(ShareCallback callback);

	public void removeRalsaviaListener(ShareCallback callback);

	public ShareCallback getCurrentListener();
	
	public boolean isOfflineMode();

	public void setOfflineFlag(boolean flag);

	public void addInterceptor(StringCallback interceptor);
	
	/**
	 * Members of an interface are implicitly public, so this method, and the others declared
	 * without the modifier, are as public as the rest.
	 */
	void removeInterceptor(StringCallback interceptor);
	
	public void storeSession(String sessionId, PurchaseListener itemListener);

	public boolean isTablet();
	
	public void setDebugMode(boolean isEmulator);

	public void clearCache();

	public void setAppId(String appId);

	public Issue getCurrentIssue();
	
	/**
	 * Typefaces can be obtained by name, from a File, from an asset path plus a typeface name, by
	 * an int id, or from a relative path string in loadTypeface.
	 */
	public Typeface loadFont(String name);

	public Bitmap loadBitmap(String name);

	public Typeface loadTypefaceFromFile(File path);

	public Typeface loadTypefaceFromAsset(String path, String typefaceName);

	public Typeface getTypefaceById(int id);

	public FavoriteList buildFilterResult(List<String> providerIds, List<String> filters);

	public FavoriteList getCurrentIssueList();
	
	public String getAppVersion();
	
	public DownloadNotifier getSettings();

	public boolean hasNetwork();

	public DisplayMetrics getDisplayMetrics2();

	public AppUser getUserProfile();

	public void setUserProfile(AppUser user);

	public void clearCurrentUser();

	public void onFirstContentShown();

	public Typeface loadTypeface(String relPaths);

	public ActionEvent getAnalytics();

	public String getLanguage();

	/**
	 * This group is also implicitly public; the missing modifier changes nothing for implementers.
	 */
	boolean isFirstRun();

	void reloadConfig();

	DownloadQueue getIssueArchive();

	boolean isDownloading();

	void startSync();
	
	void stopSync();

	int getScreenWidth();
	
	int getScreenHeight();
	
	void addArchiveListener(StringListCallback contentCallback);
	
	void removeArchiveListener(StringListCallback contentCallback);

	/**
	 * An implementation that extends android.content.Context already has public methods with these
	 * four signatures, and they satisfy the interface without extra bodies.
	 */
	public PackageManager getPackageManager();
	
	public Context getApplicationContext();
	
	/**
	 * Same signature as Context.getSharedPreferences, so mode takes the platform's Context mode
	 * flags.
	 */
	public SharedPreferences getSharedPreferences (String name, int mode);
	
	public Resources getResources();
}
