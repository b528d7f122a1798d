package com.ralsavia.reader.analytics;

import android.app.Activity;

import com.ralsavia.reader.cache.Issue;

import java.util.Map;

/**
 * Common surface for all analytics providers. AnalyticsProviderBase supplies no-op defaults, so
 * each provider overrides only the calls it reports.
 */
public interface AnalyticsTracker {

	/**
	 * MarketingCloudProvider runs its one-time setup here and in onActivityStop, whichever comes
	 * first.
	 */
	void onActivityStart(final Activity activity);
	
	/**
	 * AppTrackerProvider reacts here rather than in onActivityStart.
	 */
	void onActivityResume(Activity activity);
	
	void onActivityStop(final Activity activity);
	
    /**
     * Every shown provider leaves this as a no-op.
     */
    void onIssueOpen(Issue issue);
    
    /**
     * Aggiorna le informazioni sull'utente
     */
    void refreshState();
    
    /**
     * Imposta il flag di abbonato
     * @param subscriber True per abbonato attivo
     */
    void setSubscriber(boolean subscriber);
    
    /**
     * Imposta l'orientamento del dispositivo
     */
    void setOrientation(int orientation);
    
    /**
     * Imposta il flag online/offline
     * @param online True per online
     */
    void setOnlineStatus(boolean online);
    
    /**
     * Traccia la schermata di apertura
     */
    void trackOpening();
    
    /**
     * Chiude il tracciamento della schermata di apertura
     */
    void trackClose();

    /**
     * Traccia uno stato
     * @param stateId Identificativo dello stato
     * @param values Tracking Map per specificare ulteriori informazioni
     */
    void trackState(String stateId, Map<String, Object> values);

    /**
     * Traccia una pagina
     * @param pageId Identificativo della pagina
     * @param info Tracking Map per specificare ulteriori informazioni
     */
    void trackPage(String pageId, Map<String, Object> info);
    
    /**
     * Programma il tracciamento della visualizzazione di una pagina
     * @param issue
     * @param page
     * @param section la sezione della pagina
     */
    void schedulePageView(Issue issue, int page, String section);
    
    /**
     * Every shown provider leaves this as a no-op.
     */
    void trackPageDetail(Issue issue, int page, String section);
    
    /**
     * Every shown provider leaves this as a no-op.
     */
    void clearPageDetail(Issue issue, int page, String section);
    
    /**
     * Cancella una pagina in attesa dal provider che se ne occupa.
     * @param issue
     * @param page
     */
    void cancelPendingPage(Issue issue, int page);
    
    void trackScreen(String screen);

    void trackIssueAction(Issue issue, String category, String action, String value);
    
    void trackIssueEvent(Issue issue, String eventName, String eventType);
    
    void trackSection(String title, String version, String timeInterval);
    
    void trackMediaEvent(String videoName, String pageName,
    		int currentPosition, String sectionName, String jumpTo, String jumpFrom);
    
    /**
     * When video is empty, MarketingCloudProvider names the video after the last 50 characters of
     * videoPosition. currentPosition is passed through to the player calls.
     */
    void trackVideoPlay(Issue issue, String video,
    		String pageName, String videoPosition, int currentPosition);

    /**
     * Same naming rule as trackVideoPlay: an empty video falls back to videoPosition.
     */
    void trackVideoStart(String video, String videoPosition, int currentPosition);
    
    /**
     * Same naming rule as trackVideoPlay: an empty video falls back to videoPosition.
     */
    void trackVideoEnd(String video, String videoPosition, int currentPosition);

    /**
     * Traccia un evento in base al nome
     * @param eventName
     * @param json dati dell'evento in formato JSON
     */
    void trackEvent(String eventName, String json);
    
    void trackLink(String action, String url);
    
    void trackTag(String eventName, String eventTag);
    
    void trackCampaign(String eventName, String eventProperty);
    
    void trackContext(String state, String extra);
    
    void trackTitle(String articleTitle);
    
    void trackMessage(String action, String messsage);
    
    void trackProduct(String action, String messsage);
    
    /**
     * Traccia l'inizio di una pubblicita'.
     * @param adType
     * @param adName
     */
    void onAdStart(String adType, String adName);

    /**
     * Traccia percorso di sezione/sottosezione/nome_sezione
     * @param name
     * @param category
     * @param articleId
     */
    void trackSectionPath(String name, String category, String articleId);

    void trackAction(String action, String category);

    void trackNamedEvent(String eventId, String eventName, String eventProperty);
    
    void trackCategory(String eventName, String eventCategory, String eventType);

    void trackDetailedEvent(String eventName, String category, String action,
    		String targetUrl);

    /**
     * Aggiunge all'url l'identificativo del visitatore
     * @param baseUrl
     */
    String decorateUrl(String baseUrl);

    /**
     * Indica se un evento deve essere tracciato
     * @param eventName
     */
    boolean shouldTrack(String eventName);
}
