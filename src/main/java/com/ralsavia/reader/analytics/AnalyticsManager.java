/*
 * Process-wide hub that fans analytics calls out to every configured tracker. Construction waits
 * for PPConfiguration to load, then initTrackers registers one tracker per provider whose keys are
 * present and replays what was queued meanwhile. Each public track or set method wraps its
 * arguments in a small Runnable and schedules it one second ahead on a single background thread;
 * that Runnable then iterates the shared trackers map. Only trackEvent and trackScreen hold data
 * back while trackers are not started; every other call is scheduled at once and reaches whatever
 * trackers exist when it runs, possibly none.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.ItemLoadedCallback;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.StringPair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Singleton provider for analytics dispatch.
 */
public class AnalyticsManager implements ItemLoadedCallback {

    /**
     * Guards first creation in getInstance; the volatile field lets the unlocked fast path see a
     * fully built instance.
     */
    private static final Object lock = new Object();
    private static volatile AnalyticsManager instance;

    /**
     * Id-to-template lookup read by getEventName, filled entirely by the EventNameMap constructor.
     */
    private final Map<String, String> eventNames = new EventNameMap(this);

    /**
     * Keyed by provider class, so there is at most one tracker per provider. It is package-private
     * because the task classes iterate it on the executor thread, and iteration follows HashMap
     * order, not the order trackers were added.
     */
    final Map<Class, AnalyticsTracker> trackers = new HashMap<>();

    /**
     * One worker runs tasks one at a time; with the fixed delay below, tasks fire in the order
     * they were scheduled.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Each dispatch waits this long, one second, after the track call before it reaches trackers.
     */
    private final int delayMillis = 1000;

    /**
     * Set once by initTrackers; decides whether trackEvent and trackScreen dispatch now or park
     * their data.
     */
    private boolean started = false;

    /**
     * Holds only the latest screen requested before start, because earlier ones are overwritten.
     * ScreenTrackTask clears it when it runs.
     */
    Runnable pendingScreen;
    /**
     * Events requested before start, replayed in arrival order by flushPending; copy-on-write, so
     * adds and the draining loop need no external lock.
     */
    private final CopyOnWriteArrayList<StringPair> pendingEvents = new CopyOnWriteArrayList<>();

    /**
     * Double-checked creation: the outer read skips locking once the instance exists, and the
     * re-check under the lock stops two racing threads from each building a manager.
     */
    public static AnalyticsManager getInstance() {
        AnalyticsManager tracker = instance;
        if (tracker == null) {
            synchronized (lock) {
                tracker = instance;
                if (instance == null) {
                    tracker = new AnalyticsManager();
                    instance = tracker;
                }
            }
        }
        return tracker;
    }

    /**
     * If configuration is already loaded, trackers start now; otherwise this manager registers as
     * a listener and onLoaded starts them later.
     */
    private AnalyticsManager() {
        PPConfiguration configuration2 = PPConfiguration.getInstance();
        if (!configuration2.isLoaded()) {
            configuration2.addListener(this);
        } else {
            initTrackers(configuration2);
        }
    }

    /**
     * Runs at most once because of the started flag. Each add method reads its own keys and
     * registers a tracker only when they are present. started becomes true before flushPending, so
     * replayed events are scheduled rather than queued again.
     */
    private void initTrackers(PPConfiguration configuration2) {
        if (!started) {
            addFlurryTracker(configuration2);
            addGoogleTracker(configuration2);
            addGoogleV3Tracker(configuration2);
            addWebtrekkTracker(configuration2);
            addOmnitureTracker(configuration2);
            addRalsaviaTracker(configuration2);
            addAppsFlyerTracker(configuration2);
            addPlatformTracker();
            addFacebookTracker();
            started = true;
            flushPending();
        }
    }

    /**
     * Gated by an app string resource, not by configuration; an empty resource means no Facebook
     * tracker.
     */
    private void addFacebookTracker() {
        AppContext appContext = ReaderApplication.getInstance();
        String fbAppId = ((Context) appContext).getString(StringIds.facebook_app_id);
        if (!TextUtils.isEmpty(fbAppId)) {
            trackers.put(FacebookProvider.class, new FacebookProvider());
        }
    }

    /**
     * Registers the Marketing Cloud tracker only when hasAdobeConfig reports a configuration;
     * resolveName depends on this entry.
     */
    private void addPlatformTracker() {
        AppContext appContext = ReaderApplication.getInstance();
        MarketingCloudProvider provider;
        if (MarketingCloudProvider.hasAdobeConfig((Context) appContext)) {
            provider = new MarketingCloudProvider(ReaderApplication.getInstance());
            trackers.put(MarketingCloudProvider.class, provider);
        }
    }

    /**
     * Needs a non-empty dev key. Unlike the trim checks used for other providers, a
     * whitespace-only key passes here.
     */
    private void addAppsFlyerTracker(PPConfiguration configuration2) {
        String key = configuration2.getValue("analytics-appsflyer-devkey");
        if (!TextUtils.isEmpty(key)) {
            AppTrackerProvider provider = new AppTrackerProvider(key, ReaderApplication.getInstance());
            trackers.put(AppTrackerProvider.class, provider);
        }
    }

    private void addRalsaviaTracker(PPConfiguration configuration2) {
        String id = configuration2.getValue("analytics-ralsavia");
        if (id != null && id.trim().length() > 0) {
            RalsaviaAnalyticsProvider provider = new RalsaviaAnalyticsProvider(id);
            trackers.put(RalsaviaAnalyticsProvider.class, provider);
        }
    }

    /**
     * The id and the server must both be non-blank after trimming, yet the untrimmed values are
     * passed on.
     */
    private void addOmnitureTracker(PPConfiguration configuration2) {
        String id = configuration2.getValue("analytics-omniture");
        String server = configuration2.getValue("analytics-server-omniture");
        if (id != null && server != null && id.trim().length() > 0 && server.trim().length() > 0) {
            OmnitureAnalyticsProvider provider = new OmnitureAnalyticsProvider(id, server);
            trackers.put(OmnitureAnalyticsProvider.class, provider);
        }
    }

    /**
     * Uses the same id and domain check as Omniture. The session string joins the package name and
     * version name with dots turned into underscores: package a.b with version 1.0 gives a_b1_0.
     * Of the trackers added here, only this one gets an EventWhitelist filter.
     */
    private void addWebtrekkTracker(PPConfiguration configuration2) {
        String id = configuration2.getValue("analytics-webtrekk");
        String server = configuration2.getValue("analytics-domain-webtrekk");
        if (id != null && server != null && id.trim().length() > 0 && server.trim().length() > 0) {
            AppContext appContext = ReaderApplication.getInstance();
            PackageInfo info = PPUtilities.getAppPackageInfo((Context) appContext);
            String appSession = info.packageName.replace(".", "_") + info.versionName.replace(".", "_");
            WebtrekkAnalyticsProvider provider =
                    new WebtrekkAnalyticsProvider(
                            server, id, appSession, info.packageName, info.versionName, appContext.getResources(),
                            configuration2);
            provider.setEventFilter(new EventWhitelist(appContext.getResources()));
            trackers.put(WebtrekkAnalyticsProvider.class, provider);
        }
    }

    /**
     * Created when either id is non-empty, but only the v3 id is passed. That id may therefore be
     * null when only the ralsavia id is set.
     */
    private void addGoogleV3Tracker(PPConfiguration configuration2) {
        String id = configuration2.getValue("analytics-google-v3");
        String ralsaviaId = configuration2.getValue("analytics-google-ralsavia");
        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(ralsaviaId)) {
            GoogleAnalyticsProvider provider = new GoogleAnalyticsProvider(id);
            trackers.put(GoogleAnalyticsProvider.class, provider);
        }
    }

    /**
     * Trims the id before passing it, whereas addGoogleV3Tracker passes its id unmodified.
     */
    private void addGoogleTracker(PPConfiguration configuration2) {
        String id = configuration2.getValue("analytics-google");
        if (id != null && id.trim().length() > 0) {
            LegacyGoogleAnalyticsProvider provider = new LegacyGoogleAnalyticsProvider(id.trim());
            trackers.put(LegacyGoogleAnalyticsProvider.class, provider);
        }
    }

    /**
     * Same blank check as addGoogleTracker; the trimmed id is passed.
     */
    private void addFlurryTracker(PPConfiguration configuration2) {
        String id = configuration2.getValue("analytics-flurry");
        if (id != null && id.trim().length() > 0) {
            FlurryAnalyticsProvider provider = new FlurryAnalyticsProvider(id.trim());
            trackers.put(FlurryAnalyticsProvider.class, provider);
        }
    }

    /**
     * Removes itself as a listener before starting trackers, so later configuration notifications
     * do not reach it; the started guard in initTrackers makes any repeat call a no-op anyway.
     */
    @Override
    public void onLoaded(PPConfiguration configuration) {
        configuration.removeListener(this);
        initTrackers(configuration);
    }

    /**
     * Every dispatch goes through here, so all track calls share the one-second delay and the
     * single worker thread.
     */
    private void schedule(Runnable task) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public void trackActivityCreated(Activity activity) {
        Runnable notify = new NotifyActivityStart(this, activity);
        schedule(notify);
    }

    public void trackActivityResumed(Activity activity) {
        Runnable notify = new NotifyActivityResume(this, activity);
        schedule(notify);
    }

    public void trackActivityPaused(Activity activity) {
        // Paused activities are reported through ActivityNotifyTask, which calls onActivityStop on
        // each tracker.
        Runnable notify = new ActivityNotifyTask(this, activity);
        schedule(notify);
    }

    /**
     * Before start, the pair is kept in pendingEvents; afterwards it is scheduled. For example,
     * two events sent before configuration loads are both replayed by flushPending in their
     * original order.
     */
    public void trackEvent(String category, String event) {
        if (started) {
            Runnable notify = new EventDispatchTask(this, category, event);
            schedule(notify);
        } else {
            pendingEvents.add(new StringPair(category, event));
        }
    }

    /**
     * Looks up the category in configuration under the given key. If the key has no value, or the
     * event is null, nothing is tracked or queued.
     */
    public void trackEventByKey(String key, String event) {
        PPConfiguration configuration2 = PPConfiguration.getInstance();
        String category = configuration2.getValue(key);
        if (category != null && event != null) {
            trackEvent(category, event);
        }
    }

    public void trackPublication(Issue issue) {
        Runnable notify = new PublicationNotifyTask(this, issue);
        schedule(notify);
    }

    public void trackPageView(Issue issue, int page, String name) {
        Runnable notify = new PublicationPageNotifyTask(this, issue, page, name);
        schedule(notify);
    }

    public void trackPageAction(Issue issue, int page, String name) {
        Runnable notify = new PublicationPageAltNotifyTask(this, issue, page, name);
        schedule(notify);
    }

    public void trackPageIndex(Issue issue, int page) {
        Runnable notify = new PublicationIndexNotifyTask(this, issue, page);
        schedule(notify);
    }

    /**
     * Returns the stored template with its placeholders unexpanded, or null for ids that
     * EventNameMap does not define.
     */
    public String getEventName(String id) {
        return eventNames.get(id);
    }

    /**
     * Unlike trackEvent, only one pre-start screen survives: a second call before start replaces
     * the first.
     */
    public void trackScreen(String name) {
        Runnable notify = new ScreenTrackTask(this, name);
        if (started) {
            schedule(notify);
        } else {
            pendingScreen = notify;
        }
    }

    public void trackArticleView(Issue issue, String category, String subCategory, String label) {
        Runnable notify = new NotifyIssueEvent(this, issue, category, subCategory, label);
        schedule(notify);
    }

    public void trackLink(String referrer, String url) {
        Runnable notify = new NotifyLink(this, referrer, url);
        schedule(notify);
    }

    /**
     * Splits the pptrack parameter out of the url and passes its value alongside the url without
     * it. For example, p?id=1&pptrack=abc gives value abc and url p?id=1.
     */
    public void trackPushTracking(String url) {
        String value = PPUtilities.getUrlParameter(url, "pptrack");
        String key = "pptrack=" + value;

        // The ampersand-prefixed form is removed first, so a parameter that follows another leaves
        // no stray ampersand.
        String trimmed = url.replace("&" + key, "").replace(key, "");
        Runnable notify = new NotifyTag(this, value, trimmed);
        schedule(notify);
    }

    public void trackAction(String category, String event) {
        Runnable notify = new NotifyAdStart(this, category, event);
        schedule(notify);
    }

    public void trackAdEvent(String category, String event) {
        Runnable notify = new NotifyAction(this, category, event);
        schedule(notify);
    }

    public void trackSearch(String category, String event) {
        Runnable notify = new NotifyMessage(this, category, event);
        schedule(notify);
    }

    public void trackAdClick(String category, String event) {
        Runnable notify = new NotifyProduct(this, category, event);
        schedule(notify);
    }

    public void trackEventWithCategory(String category, String action, String label) {
        Runnable notify = new NotifyNamedEvent(this, category, action, label);
        schedule(notify);
    }

    public void trackDownload(Issue issue, int page, String name) {
        Runnable notify = new NotifyIssueInt(this, issue, page, name);
        schedule(notify);
    }

    public void trackPurchase(Issue issue, String category, String label) {
        Runnable notify = new NotifyIssueStrings(this, issue, category, label);
        schedule(notify);
    }

    public void trackUserEvent(String category, String action, String label, String value) {
        Runnable notify = new NotifyFourStrings(this, category, action, label, value);
        schedule(notify);
    }

    public void trackTimedEvent(String category, String action, String label) {
        Runnable notify = new NotifySection(this, category, action, label);
        schedule(notify);
    }

    public void trackSocialEvent(String provider, String action, String path) {
        Runnable notify = new NotifyCategory(this, provider, action, path);
        schedule(notify);
    }

    public void trackMediaEvent(String name, String action, int time, String label, String category, String url) {
        Runnable notify = new NotifySixValues(this, name, action, time, label, category, url);
        schedule(notify);
    }

    public void trackAppStart() {
        Runnable notify = new NotifyOpening(this);
        schedule(notify);
    }

    public void trackAppStop() {
        Runnable notify = new NotifyClose(this);
        schedule(notify);
    }

    public void trackEventWithParams(String event, Map<String, Object> params) {
        Runnable notify = new NotifyPage(this, event, params);
        schedule(notify);
    }

    public void trackUserAttributes(String name, Map<String, Object> attributes) {
        Runnable notify = new NotifyState(this, name, attributes);
        schedule(notify);
    }

    public void trackCustomDimension(String name, String value, String scope) {
        Runnable notify = new ThreeStringNotifyTask(this, name, value, scope);
        schedule(notify);
    }

    public void trackBookEvent(Issue issue, String category, String action, String label, int time) {
        Runnable notify = new PublicationStringsIntNotifyTask(this, issue, category, action, label, time);
        schedule(notify);
    }

    public void trackMetric(String name, String unit, int value) {
        Runnable notify = new StringIntNotifyTask(this, name, unit, value);
        schedule(notify);
    }

    public void trackCounter(String category, String action, int count) {
        Runnable notify = new StringIntAltNotifyTask(this, category, action, count);
        schedule(notify);
    }

    public void trackError(String cause, String fatal) {
        Runnable notify = new StringPairNotifyTask(this, cause, fatal);
        schedule(notify);
    }

    public void trackScreenView(String name) {
        Runnable notify = new StringNotifyTask(this, name);
        schedule(notify);
    }

    public void trackTiming(String category, String label) {
        Runnable notify = new StringPairAltNotifyTask(this, category, label);
        schedule(notify);
    }

    /**
     * Runs once, from initTrackers, after started is true. The deferred screen is scheduled as it
     * is, and each queued event goes back through trackEvent, which now schedules it. Taking from
     * the head keeps the original order.
     */
    private void flushPending() {
        if (pendingScreen != null) {
            schedule(pendingScreen);
        }
        while (!pendingEvents.isEmpty()) {
            StringPair event = pendingEvents.remove(0);
            trackEvent(event.first, event.second);
        }
    }

    public void trackSessionStart() {
        Runnable notify = new SessionStartTask(this);
        schedule(notify);
    }

    public void setOptOut(boolean disabled) {
        Runnable notify = new BooleanNotifyTask(this, disabled);
        schedule(notify);
    }

    public void trackRating(int rating) {
        Runnable notify = new IntNotifyTask(this, rating);
        schedule(notify);
    }

    public void setDebugMode(boolean status) {
        Runnable notify = new BooleanAltNotifyTask(this, status);
        schedule(notify);
    }

    /**
     * Lets the Marketing Cloud tracker rewrite a url; without that tracker the url comes back
     * unchanged. Reads trackers directly on the caller's thread, not through the executor.
     */
    public String resolveName(String url) {
        AnalyticsTracker tracker = trackers.get(MarketingCloudProvider.class);
        if (tracker != null) {
            return tracker.decorateUrl(url);
        } else {
            return url;
        }
    }
}
