/*
 * Concrete application that configures the reader library, builds the dependency graph and starts
 * background services. onCreate sets ReaderApplication's static options, then crash reporting, the
 * ReaderApplication instance and display type, then injection, and only after that checks the
 * bundle id, because appSettings is null until initComponent has run. Several AppContext methods
 * that return defaults in RalsaviaBaseApplication are overridden here to hand out or consult the
 * injected objects, so they depend on injection having run.
 */
package com.ralsavia.paperlitsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.hpubreader.ReaderInjector;
import com.ralsavia.paperlitsp.core.SessionTracker;
import com.ralsavia.paperlitsp.controller.BitmapLoadTask;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.controller.WorkerThread;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.di.AppComponentImpl;
import com.ralsavia.paperlitsp.di.HpubComponentImpl;
import com.ralsavia.paperlitsp.di.ReaderComponent;
import com.ralsavia.paperlitsp.di.AppModule;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivity;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ServiceBinderConnection;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.push.PPPushHelperReceiver;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.LoadListener;
import com.ralsavia.reader.util.ViewMode;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.wiring.ReceiverService;

import java.util.List;

import io.fabric.sdk.android.Fabric;

import junit.framework.Assert;

import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(formUri = "", reportType = HttpSender.Type.JSON)
public class SPApplication extends RalsaviaBaseApplication {

    // region fields
    AppSettings appSettings;

    /**
     * These fields and appSettings are written by SPApplicationMembersInjector during
     * initComponent and are null until then.
     */
    FavoriteStore dataRepository;

    IssueArchive contentManager;

    DownloadNotifier storageManager;

    AppConfiguration deviceInfo;

    ImageLoadListener networkUtils;

    WorkerThread backgroundThread;

    CacheListener sessionManager;

    LoadListener preferences;

    ImageLoader remoteConfig;

    /**
     * Read by SPHttpConnectionFactory for the bearer token of each image request.
     */
    SessionStore authTokenProvider;

    private Issue currentIssue;
    // endregion

    @Override
    public void onCreate() {
        // These static ReaderApplication options are set before anything else in onCreate,
        // including super.onCreate.
        ReaderApplication.setMainActivityClass(SPSplashScreenActivity.class);
        ReaderApplication.setNullIconId(R.drawable.sp_splash);
        ReaderApplication.setFallbackIconId(R.mipmap.sp_icon);
        ReaderApplication.setNavigationMode(ViewMode.NATIVE);
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        Logger.setEnabled(false);
        ReaderApplication.setInstance((AppContext) this);
        ReaderApplication.initDisplayType((Context) this);

        initComponent();

        // ensure configured bundle id
        String bundleId = getResources().getString(R.string.ralsavia_bundle_id);
        // junit's Assert throws AssertionFailedError when the resource string is empty, which ends
        // startup here.
        Assert.assertFalse("App cannot start without a valid Ralsavia bundle Id",
                TextUtils.isEmpty(bundleId));
        appSettings.setBundleId(bundleId);

        // start default services
        startService(new Intent(this, PPPreferenceService.class));
        // Starting SocialService and then binding to it keeps it running independently of the
        // binding; BIND_AUTO_CREATE would also create it if needed.
        startService(new Intent(this, SocialService.class));
        // The reader's page bridge and share paths use the service that this bind hands on.
        bindService(new Intent(this, SocialService.class), new ServiceBinderConnection(this), BIND_AUTO_CREATE);
        startService(new Intent(this, ReceiverService.class));

        // SessionTracker receives lifecycle callbacks for every activity of this process.
        registerActivityLifecycleCallbacks(new SessionTracker());

        // register push notification helper
        PPPushHelperReceiver.registerInBackground();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug("onLowMemory called");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.debug("onTrimMemory called. Level: " + level);
    }

    private void initBeforeAttach() {

    }

    private void initComponent() {
        // createComponent also installs the reader's component in ReaderInjector; Injector gets
        // this component before inject(this) fills the fields.
        ReaderComponent component = createComponent();
        Injector.setComponent(component);
        component.inject(this);
    }

    @Override
    public FavoriteList getCurrentIssueList() {
        return dataRepository.load();
    }

    @Override
    public FavoriteList buildFilterResult(List<String> folioIdList, List<String> issueIdList) {
        return dataRepository.loadFiltered(folioIdList, issueIdList);
    }

    @Override
    public boolean isOfflineMode() {
        return deviceInfo.isPreviewer();
    }

    @Override
    public void resumeActivity(Activity activity) {
    }

    @Override
    public ImageLoadListener getDownloadManager() {
        return networkUtils;
    }

    @Override
    public IssueArchive getSessionManager() {
        return contentManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initBeforeAttach();
    }

    @Override
    public DownloadNotifier getSettings() {
        return storageManager;
    }

    /**
     * Queues the task on the injected worker thread; synchronized on the application, so
     * concurrent callers post one at a time.
     */
    public synchronized void postToBackground(BitmapLoadTask bitmapLoadTask) {
        if (!backgroundThread.isAlive()) {
            Assert.assertTrue("handlerThread should be always alive", true);
        }

        backgroundThread.post(bitmapLoadTask);
    }

    public ReaderComponent createComponent() {

        // One AppModule instance backs both the app component and the HPUB reader component.
        AppModule module = new AppModule(this);

        ReaderComponent component = AppComponentImpl
                .newBuilder()
                .setAppModule(module)
                .build();

        // Each call replaces the component held by ReaderInjector.
        ReaderInjector.setComponent(HpubComponentImpl.builder()
                .setAppModule(module)
                .build());

        // The resource loader from the module is injected by the app component before the
        // component is returned.
        component.inject(module.provideResourceLoader());

        return component;
    }

    @Override
    public void setCurrentIssue(Issue issue) {
        currentIssue = issue;
    }

    @Override
    public Issue getCurrentIssue() {
        return currentIssue;
    }

    @Override
    public Bitmap loadBitmap(String url) {
        // A new SPHttpConnectionFactory per call attaches the current auth token to the image
        // request.
        return remoteConfig.decode(url, 0, 0, new SPHttpConnectionFactory(this));
    }
}
