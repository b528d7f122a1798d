/*
 * Resolves an application id for billing, preferring a value cached in the "Ralsavia" shared
 * preferences and otherwise fetching it from an XML document at a configured URL. resolveAppId
 * first runs loadCachedAppId, which may clear a stale entry. It only goes to the network when the
 * cache comes back empty, the URL is set and the application reports it is downloading. A fetched
 * id is saved together with its check time and mirrored into AppSettings. resolveAppIdAsync hands
 * the same work to RequestTask, which stores the result in appId before calling back.
 */
package com.ralsavia.reader.rcs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.PPUtilities;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RcsAppIdRequest {
	
	/**
	 * Written by RequestTask on its background thread and read in its onPostExecute; it stays null
	 * until a task has run.
	 */
	public String appId;
	private final Context context;
	private final String preferenceKey = "rcsAppId";
	
	public RcsAppIdRequest(Context context){		
		this.context = context;
	}
	
	public String resolveAppId(){
		String cachedAppId = loadCachedAppId();
		String url = PPConfiguration.getInstance().getValue("billing-rcs-appid-android-config-url");
		// An empty string from loadCachedAppId covers both a missing entry and one just dropped as
		// stale; when any condition here fails, that empty value is returned as is.
		if(TextUtils.isEmpty(cachedAppId) && !TextUtils.isEmpty(url) && ReaderApplication.getInstance().isDownloading()){
			return requestAppIdToServer(context.getSharedPreferences("Ralsavia", 0), url);
		} else {
			return cachedAppId;
		}
	}	
	
	// Returns the cached app id; a stale cache is dropped while online so it gets requested again.
	public String loadCachedAppId(){
		String result = "";
		SharedPreferences prefs = context.getSharedPreferences("Ralsavia", 0);
		String lastCheckStr = prefs.getString("rcsAppIdLastCheck", "");		
		if (PPUtilities.isRecent(lastCheckStr) || !ReaderApplication.getInstance().isDownloading()) {
			result = prefs.getString(preferenceKey, "");
			AppSettings.getInstance().putValue(preferenceKey, result);
		} else {
			SharedPreferences.Editor edit = prefs.edit();
			edit.remove(preferenceKey);
			edit.commit();
		}
		
		return result;
	}
	
	private String requestAppIdToServer(SharedPreferences prefs, String configUrl){
		String result = "";
		String url = PPUtilities.replaceParameters(configUrl);
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// Forbidding DOCTYPE declarations stops the parser from processing a DTD in the
				// response; a parser without this feature simply carries on.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// the platform parser does not support this feature
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource(url);
			Document doc = db.parse(is);
			NodeList rootList = doc.getElementsByTagName("root");
			if (rootList.getLength() > 0) {
				Element rootElem = (Element) rootList.item(0);
				NamedNodeMap map = rootElem.getAttributes();
				if (map.getLength() > 0) {
					Node appIdNode = map.getNamedItem("appid");
					// If the root has attributes but no appid, getNamedItem gives null, and the
					// resulting NullPointerException is caught below so an empty string is
					// returned.
					result = appIdNode.getNodeValue();
					
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString(preferenceKey, result);
					// The stored time is Date.toString output, which loadCachedAppId later passes
					// to PPUtilities.isRecent.
					edit.putString("rcsAppIdLastCheck", Calendar
							.getInstance(Locale.US).getTime().toString());
					edit.commit();
					AppSettings.getInstance().putValue(preferenceKey ,result);
					return result;
				}
			}
		} catch (IOException e) {
			Log.d("ReaderApp", "RCSAppIdRequest.requestAppIdToServer - exception requesting the app id: ", e);
		} catch (ParserConfigurationException e) {
			Log.d("ReaderApp", "RCSAppIdRequest.requestAppIdToServer - exception parsing the app id response: ", e);
		} catch (SAXException e) {			
			Log.d("ReaderApp", "RCSAppIdRequest.requestAppIdToServer - exception parsing the app id response: ", e);
		} catch (NullPointerException e) {			
			Log.d("ReaderApp", "RCSAppIdRequest.requestAppIdToServer - exception parsing the app id response: ", e);
		}
		
		// Any failure leaves the preferences untouched, so a later call finds no cached id and may
		// fetch again.
		return result;		
	}
	
	public void resolveAppIdAsync(AppIdCallback callback) {
		// Always true here, so a failed lookup shows an alert instead of calling back.
		final boolean showError = true;
		
		startResolve(callback, showError);
	}
	
	private void startResolve(AppIdCallback callback, final boolean showError) {
		final RcsAppIdRequest appIdRequest = this;
		
		final AppIdCallback callbackFinal = callback;
		
		new RequestTask(appIdRequest, showError, callbackFinal).execute();
	}

}
