/*
 * Sends page views, states, video and ad events to Adobe Mobile Analytics. Each call's data is
 * merged over a shared map of context variables (orientation, online state, user, device type,
 * site), and every value is lowercased before sending. Setters such as setOrientation and
 * refreshState rewrite that map, so later events carry the new values. Page views are delayed:
 * schedulePageView stores a DelayedEvent and queues a PageViewTask, and cancelPendingPage drops
 * the event. The task then reports only events still pending, through trackPendingPage,
 * buildPageInfo and trackPage.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.AppResources;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.tracker.DelayedEvent;
import com.ralsavia.reader.config.AppUser;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingCloudProvider extends AnalyticsProviderBase {

	private static final String OFFLINE = "offline"; //$NON-NLS-1$
	private static final String ONLINE = "online"; //$NON-NLS-1$
	private static final String STATUS_NOT_LOGGED = "not logged"; //$NON-NLS-1$
	private static final String STATUS_LOGGED_IN = "logged in";
	private static final String TRUE = "1";

	/**
	 * Shared context variables, copied into every event; synchronized because scheduler threads
	 * read it while callers update it.
	 */
	private Map<String, String> params;
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private final SimpleDateFormat compactDayFormat = new SimpleDateFormat("ddMMyyyy");
	private AppContext reader;
	private boolean configured = false;
	private ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(30);
	/**
	 * Package-visible so PageViewTask can remove its event; copy-on-write so caller and scheduler
	 * threads can add and remove without explicit locks.
	 */
	List<DelayedEvent> pendingEvents;

	public MarketingCloudProvider(AppContext context) {
		this.reader = context;
		this.pendingEvents = new CopyOnWriteArrayList<DelayedEvent>();
		initParams();
	}

	private void initParams() {
		params = Collections.synchronizedMap(new HashMap<String, String>());
		// The initial online flag comes from reader.isDownloading(); setOnlineStatus replaces it
		// later.
		final boolean connected = reader.isDownloading();
		final AppUser user = reader.getUserProfile();
		final int orientation = reader.getResources().getConfiguration().orientation;
		final String type = PPUtilities.getDisplayType(reader.getApplicationContext()) == DisplayMode.DISPLAY_PHONE ? "smartphone"
				: "tablet";
		putOrientationParams(orientation, params);
		putOnlineParams(connected, params);
		putUserParams(user, params);
		params.put("dispositivo_tipo", type);
		params.put("sito_nome", "news-site.example");
	}

	private Map<String, Object> copyParams() {
		// Iterating a synchronized map requires holding its lock, hence the block; each event gets
		// its own mutable copy.
		synchronized (params) {
			return new HashMap<String, Object>(params);
		}
	}

	/**
	 * Any non-null user counts as logged in. Gender "MALE" becomes "m" and any other non-empty
	 * value "f"; an empty gender is stored as is, and null removes the key, as for province. A
	 * null user removes all three user keys so none linger from a previous login.
	 */
	private void putUserParams(final AppUser user, final Map<String, String> params) {
		String status = STATUS_NOT_LOGGED;
		if (user != null) {
			final String userId = user.getUserId();
			String gender = user.getGender();
			final String province = user.getProvince();
			if (!TextUtils.isEmpty(gender)) {
				if (gender.equals("MALE")) {
					gender = "m";
				} else {
					gender = "f";
				}
			}
			if (gender != null) {
				params.put("utente_genere", gender);
			} else {
				params.remove("utente_genere");
			}
			if (province != null) {
				params.put("utente_provincia", province);
			} else {
				params.remove("utente_provincia");
			}
			params.put("utente_id", userId);
			status = STATUS_LOGGED_IN;
		} else {
			params.remove("utente_genere");
			params.remove("utente_provincia");
			params.remove("utente_id");
		}
		params.put("login_status", status);
	}

	private void putOnlineParams(boolean connected, final Map<String, String> params) {
		params.put("online_status", connected ? ONLINE : OFFLINE);
	}

	private void putOrientationParams(int orientation, final Map<String, String> params) {
		final boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
		params.put("dispositivo_orientamento", landscape ? "landscape" : "portrait");
	}

	/**
	 * Looks only at the root of the app's assets; an unreadable asset list counts as missing.
	 */
	public static boolean hasAdobeConfig(final Context context) {
		boolean file = false;
		final AssetManager assets = context.getAssets();
		try {
			file = Arrays.asList(assets.list("")).contains("ADBMobileConfig.json");
		} catch (IOException e) {
			// file non presente o inaccessibile
		}
		return file;
	}

	@Override
	public void onActivityStart(Activity activity) {
		Context context = activity.getApplicationContext();
		// Config must hold the context before lifecycle collection starts, so configuration comes
		// first.
		configureAdobe(context);
		final HashMap<String, Object> extra = new HashMap<String, Object>();
		extra.put("lancio_tipo", "foreground");
		Config.collectLifecycleData(activity, extra);
	}

	@Override
	public void onActivityStop(Activity activity) {
		final Context context = activity.getApplicationContext();
		// Configured here too in case a stop arrives before any start has set up the SDK.
		configureAdobe(context);
		Config.pauseCollectingLifecycleData();
	}

	private void configureAdobe(Context context) {
		if (!configured) {
			Config.setContext(context);
			Config.setDebugLogging(Boolean.valueOf(true));
			Config.setLargeIconResourceId(ReaderApplication.getFallbackIconId());
			Config.setSmallIconResourceId(AppResources.status_icon);
			configured = true;
		}
	}

	@Override
	public void refreshState() {
		putUserParams(reader.getUserProfile(), params);
	}

	@Override
	public void setSubscriber(boolean subscriber) {
		String abbonatoStr = subscriber ? "attivo" : "non attivo";
		params.put("utente_abbonato", abbonatoStr);
	}

	@Override
	public void setOrientation(int orientation) {
		putOrientationParams(orientation, params);
	}

	@Override
	public void setOnlineStatus(boolean connected) {
		putOnlineParams(connected, params);
	}

	@Override
	public void trackOpening() {
		final Map<String, Object> context = new HashMap<String, Object>();
		context.put("sezione", "opening");
		context.put("sotto_sezione", "opening");

		// Sent as an action through trackPage, then a timed action starts under the same name;
		// trackClose must use that exact name to end it.
		trackPage("gaz/opening", context);
		Analytics.trackTimedActionStart("gaz/opening", null); //$NON-NLS-1$
	}

	@Override
	public void trackClose() {
		Analytics.trackTimedActionEnd("gaz/opening", (Analytics.TimedActionBlock<Boolean>) null); //$NON-NLS-1$
	}

	@Override
	public void trackState(String stateid, Map<String, Object> d) {
		// An empty id or null map skips the call. Because putAll follows the copy, keys in d
		// override shared context values of the same name.
		if (!TextUtils.isEmpty(stateid) && d != null) {
			final Map<String, Object> context = copyParams();
			context.putAll(d);
			lowerCaseValues(context);
			Analytics.trackState(stateid.toLowerCase(), context);
		}
	}

	private void lowerCaseValues(Map<String, Object> context) {
		for (Map.Entry<String, Object> entry : context.entrySet()) {
			// Each value is replaced by its lowercased toString. Replacing the value of an
			// existing key is not a structural change, so the loop keeps iterating.
			final String value = entry.getValue().toString().toLowerCase();
			context.put(entry.getKey(), value);
		}
	}

	@Override
	public void trackPage(String pageId, Map<String, Object> info) {
		if (!TextUtils.isEmpty(pageId) && info != null) {
			final Map<String, Object> context = copyParams();
			context.putAll(info);
			lowerCaseValues(context);
			// Unlike trackState, page ids go to Analytics.trackAction, with the same merge and
			// lowercase rules.
			Analytics.trackAction(pageId.toLowerCase(), context); //$NON-NLS-1$
		}
	}

	@Override
	public String decorateUrl(String baseUrl) {
		// Rebuilds the URL from its parts so the visitor parameter lands after any existing query
		// and before the fragment: a query x=1 with fragment f ends as ?x=1&sc_visitor=<id>#f.
		final Uri original = Uri.parse(baseUrl);

		final Uri.Builder builder = new Uri.Builder();

		builder.scheme(original.getScheme());
		builder.authority(original.getAuthority());
		builder.path(original.getPath());
		builder.encodedQuery(original.getEncodedQuery());
		builder.appendQueryParameter("sc_visitor", Analytics.getTrackingIdentifier());
		builder.encodedFragment(original.getEncodedFragment());

		return builder.build().toString();
	}

	@Override
	public void trackSectionPath(String sectionName, String category,
			String sectionId) {
		// All three parts must be non-empty. Example: ("sport", "calcio", "42") reports page
		// "gaz/sport/calcio/42" with sotto_sezione "sport/calcio".
		if (!TextUtils.isEmpty(sectionName) && !TextUtils.isEmpty(category)
				&& !TextUtils.isEmpty(sectionId)) {
			final Map<String, Object> context = new HashMap<String, Object>();
			context.put("sezione", sectionName);
			context.put("sotto_sezione", sectionName + "/" + category);
			trackPage("gaz/" + sectionName + "/" + category + "/" + sectionId,
					context);
		}
	}

	@Override
	public void trackVideoPlay(Issue issue, String video, String pageName,
			String videoPosition, int currentPosition) {
		final String videoName;
		// Without a video name, the last 50 characters of videoPosition serve as the name.
		// trackVideoStart and trackVideoEnd derive it the same way, so all three address one media
		// session.
		if (TextUtils.isEmpty(video)) {
			videoName = truncateTitle(videoPosition);
		} else {
			videoName = video;
		}
		final TrackingPayload payload = buildPageInfo(issue.getTitle(),
				issue.getIssueId(), pageName, videoName,
				"video");
		trackPage(payload.getUrl(), payload.getPayload());
		final MediaSettings playerData = Media.settingsWith(videoName, currentPosition,
				"AndroidPlayer", "AndroidPlayer");
		playerData.segmentByMilestones = true;
		playerData.milestones = "25,50,75";
		// Opens the session and stops it at offset 0, leaving it stopped until trackVideoStart
		// calls Media.play with the same name.
		Media.open(playerData, null);
		Media.stop(videoName, 0.0);
	}

	@Override
	public void trackVideoStart(String video, String videoPosition,
			int currentPosition) {
		final String videoName;
		if (TextUtils.isEmpty(video)) {
			videoName = truncateTitle(videoPosition);
		} else {
			videoName = video;
		}
		Media.play(videoName, currentPosition);
	}

	@Override
	public void trackVideoEnd(String video, String videoPosition,
			int currentPosition) {
		final String videoName;
		if (TextUtils.isEmpty(video)) {
			videoName = truncateTitle(videoPosition);
		} else {
			videoName = video;
		}
		Media.stop(videoName, currentPosition);
	}

	@Override
	public void trackCampaign(String eventName, String eventProperty) {
	}

	@Override
	public void trackContext(String state, String extra) {
	}

	@Override
	public void trackTitle(String articleTitle) {
	}

	@Override
	public void onAdStart(String adType, String adName) {
		// Only interstitial ads are reported; other types return without effect.
		if (TextUtils.equals("interstitial", adType)) {
			final JSONObject state = AppSettings.getInstance().getFullState();
			String publicationName = "";
			String issueId = "";
			try {
				publicationName = state
						.getString("publicationName");
				issueId = state.getString("issueId");
			} catch (JSONException e) {
				Logger.debug("PPAdobeMarketingCloudAnalyticsProvider.onAdStart - exception retrieving issue information from state "
						+ e.getMessage());
			}

			final TrackingPayload payload = buildPageInfo(publicationName,
					issueId, "", truncateTitle(adName),
					"adv");
			trackPage(payload.getUrl(), payload.getPayload());
		}
	}

	private String truncateTitle(String adName) {
		// Keeps the last 50 characters: a 70-character name becomes substring(20, 70), while 50 or
		// fewer are returned whole. The argument must be non-null.
		final int length = adName.length();
		final int from = length > 50 ? length - 50 : 0;
		final int to = length;
		adName = adName.substring(from, to);
		return adName;
	}

	@Override
	public void schedulePageView(Issue issue, int page, String section) {
		final DelayedEvent event = new DelayedEvent(issue, page, section, 0);
		// Listed before the task is queued, so the task's remove finds it unless cancelPendingPage
		// removed an equal event first.
		pendingEvents.add(event);
		final PageViewTask task = new PageViewTask(this, event, page);
		// With the fixed 2000 ms delay, a page cancelled within two seconds is never reported.
		scheduler.schedule(task, 2000, TimeUnit.MILLISECONDS);
	}

	@Override
	public void cancelPendingPage(Issue issue, int page) {
		// A probe with a null section works because DelayedEvent equality ignores section and
		// timestamp; only the first equal event is removed.
		final DelayedEvent request = new DelayedEvent(issue, page, null, 0);
		final int indexOf = pendingEvents.indexOf(request);
		if (indexOf != -1) {
			pendingEvents.remove(request);
		}
	}

	/**
	 * Called by PageViewTask on a scheduler thread, after the event has left pendingEvents.
	 */
	void trackPendingPage(DelayedEvent ev, Issue issue, String productType) {
		final boolean trackSpread = shouldTrackSpread(ev, issue, productType,
				params);
		final String publicationName = issue.getTitle();
		final String issueId = issue.getIssueId();
		final String pageName = buildPageRange(ev.getPage(), trackSpread);
		String section = ev.getSection();
		if (section == null) {
			section = "";
		}
		final TrackingPayload payload = buildPageInfo(publicationName, issueId,
				pageName, section, productType);
		Map<String, Object> pageContext = payload.getPayload();
		// In spread mode only odd pages are reported, so a two-page spread gives one hit. Example:
		// page 5 sends "4-5", while page 4 sends nothing.
		if (trackSpread) {
			trackOddPage(ev.getPage(), payload);
		} else {
			trackPage(payload.getUrl(), pageContext);
		}
	}

	private String buildPageRange(int page, boolean spread) {
		final String pageName;
		if (spread) {
			final int pageA = page - 1;
			final int pageB = page;
			pageName = String.valueOf(pageA) + "-" + String.valueOf(pageB);
		} else {
			pageName = String.valueOf(page);
		}
		return pageName;
	}

	private void trackOddPage(int pageNumber, TrackingPayload oddPayload) {
		if (pageNumber % 2 != 0) {
			final Map<String, Object> oddMap = oddPayload.getPayload();
			trackPage(oddPayload.getUrl(), oddMap);
		}
	}

	private boolean shouldTrackSpread(DelayedEvent ev, Issue issue,
			String productType, Map<String, String> contextMap) {
		final int page = ev.getPage();
		final int pageCount = issue.getPageCount();
		final boolean startPage = page == 1;
		final boolean landscape = TextUtils.equals(
				"landscape",
				contextMap.get("dispositivo_orientamento"));
		final boolean pdf = TextUtils
				.equals(productType, "pdf");
		// A spread needs the landscape orientation currently stored in params, a pdf product and a
		// page other than 1. Example: in a 20-page landscape pdf, page 7 gives true and page 1
		// false.
		boolean spread = landscape && pdf && !startPage;

		// With an even page count the last page stands alone: page 20 of 20 gives false. With an
		// odd count the last page can still be a spread.
		if (pageCount % 2 == 0) {
			final boolean rearPage = page == pageCount;
			spread = spread && !rearPage;
		}

		return spread;
	}

	private TrackingPayload buildPageInfo(String publicationName,
			String issueId, String pageName, String contentName,
			String productType) {
		final boolean pdf = TextUtils.equals(productType,
				"pdf");
		final boolean folio = TextUtils.equals(productType,
				"folio");
		final boolean video = TextUtils.equals(productType,
				"video");
		final boolean adver = TextUtils.equals(productType,
				"adv");

		// Starts from a fresh copy of the shared context so page fields never leak into params.
		final Map<String, Object> infoMap = copyParams();
		String sectionName = "edizione premium";
		String subSectionName = sectionName + "/" + publicationName;
		String contentType = "";
		// Imposto il tipo di contenuto
		if (pdf) {
			contentType = "pagina";
		} else if (folio) {
			contentType = "rich_content";
		} else if (video) {
			contentType = "video";
		} else if (adver) {
			contentType = "adv";
		}
		// Converto la data
		final String issuead = issueId;
		final String issueAdDate = formatIssueDate(issuead);
		infoMap.put("sezione", sectionName);
		infoMap.put("sotto_sezione", subSectionName);
		infoMap.put("contenuto_tipo", contentType);
		infoMap.put("contenuto_nome", contentName);

		infoMap.put("periodico_nome", publicationName);
		infoMap.put("periodico_data", issueAdDate);

		if (pdf) {
			infoMap.put("azione_pagina", TRUE);
		} else if (adver) {
			infoMap.put("azione_adv", TRUE);
		}

		// Example for pdf: "gaz/edizione premium/<title>/<ddMMyyyy>/pagina/4-5". Folio inserts
		// contentName before the page, while video and adv end with contentName.
		String trackUrl = "gaz/" + sectionName + "/" + publicationName + "/"
				+ issueAdDate;
		if (pdf) {
			trackUrl += "/" + contentType + "/" + pageName;
		} else if (folio) {
			trackUrl += "/" + contentType + "/" + contentName + "/" + pageName;
		} else if (video || adver) {
			trackUrl += "/" + contentType + "/" + contentName;
		} else {
			// Any other product type yields an empty URL, which trackPage ignores, so nothing is
			// sent.
			trackUrl = "";
		}

		return new TrackingPayload(this, trackUrl, infoMap);
	}

	/**
	 * Converts yyyy-MM-dd to ddMMyyyy, and an unparseable date yields an empty string.
	 * Synchronized because SimpleDateFormat is not thread-safe and buildPageInfo runs on both
	 * caller and scheduler threads.
	 */
	private synchronized String formatIssueDate(String date) {
		String formatted = "";
		try {
			Date parsedDate = dayFormat.parse(date);
			formatted = compactDayFormat.format(parsedDate);
		} catch (ParseException e) {
			// data vuota in caso di errore
		}
		return formatted;
	}

}
