/*
 * Holds the application's configuration as one JSON object in a lazily created singleton, loaded
 * from a JSON string and read through string, integer, boolean and color accessors. Lookups prefer
 * a key with a -phone or -tablet suffix matching the display type before the plain key. A static
 * lock guards loading and getValue. Listeners are told when configuration arrives while none was
 * held. compareConfig classifies a new JSON against the current one as unchanged, changed in
 * general settings, or changed only in panel settings, and lists the panels whose URLs differ.
 */
package com.ralsavia.reader.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.errors.KeyNotFoundException;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PPConfiguration {

    /**
     * Static lock shared by singleton creation and by the locked reads and writes of configJson
     * and loaded.
     */
    private static final Object lock = new Object();

    private static volatile PPConfiguration instance = null;
    private JSONObject configJson = null;
    private String configUrl;
    private boolean loaded = false;
    /**
     * Copy-on-write list: notification iterates over a snapshot, so listeners can add or remove
     * themselves during onLoaded.
     */
    private final List<ItemLoadedCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Only resolves the configuration URL from app resources; no JSON is loaded here. A failure is
     * logged, and configUrl keeps whatever had been assigned by then.
     */
    private PPConfiguration() {

        try {
            Context context = ReaderApplication.getInstance();
            configUrl = context.getString(StringIds.configuration_url);

            configUrl = PPUtilities.replaceParameters(configUrl);
        }
        catch (Exception e) {
            Log.e("Reader", "PPConfiguration.loadConfiguration - "+configUrl, e);
        }
    }

    /**
     * Double-checked locking: the volatile field is read once outside the lock and checked again
     * inside it, so only one instance is constructed.
     */
    public static PPConfiguration getInstance() {
        PPConfiguration _instance = instance;

        if (_instance == null) {
            synchronized (lock) {
                _instance = instance;
                if (_instance == null) {
                    instance = new PPConfiguration();
                    _instance = instance;
                }
            }
        }

        return _instance;
    }

    public boolean isLoaded() {
        synchronized (lock) {
            return loaded;
        }
    }

    public String getValue(String key) {
        synchronized (lock) {
            return getValueWithDefault(key, null);
        }
    }

    /**
     * Does not take the lock itself; getValue wraps this same lookup inside the lock.
     */
    public String getValueWithDefault(String key, String value) {
        return lookupValue(key, value, ReaderApplication.getDisplayType(), configJson);
    }

    /**
     * Example on a phone: if the -phone value is blank and the plain value is " red ", the blank
     * device value is skipped and "red" is returned. Whitespace-only values count as absent and
     * fall through to the default.
     */
    private String lookupValue(String key, String value, DisplayMode deviceLayout, JSONObject json) {
        String keyExtension;
        if (deviceLayout == DisplayMode.DISPLAY_PHONE) {
            keyExtension = "-phone";
        }
        else {
            keyExtension = "-tablet";
        }

        try {
            // the device specific key (-phone or -tablet) is checked first, then the plain key
            if (json != null) {
                String toCheck = key + keyExtension;

                if (json.has(toCheck)) {
                    String configValue = json.getString(toCheck);
                    if (configValue != null && configValue.trim().compareTo("") != 0) {
                        return configValue.trim();
                    }
                }

                if (json.has(key)) {
                    String configValue = json.getString(key);
                    if (configValue != null && configValue.trim().compareTo("") != 0) {
                        return configValue.trim();
                    }
                }
            }

            // Logs only when a non-empty default is returned in place of a missing value.
            if (TextUtils.isEmpty(value) == false) {
                Logger.debug("PPConfiguration.getConfigurationWithDefault - " + key + " can't be found, returning: " + value);
            }
        }
        catch (JSONException e) {
            Log.e("Reader", "PPConfiguration.getConfigurationWithDefault - key: " + key + ", exception: " + e.getMessage(), e);
        }

        // Reached when neither key holds a non-blank string, when json is null, or after a
        // JSONException.
        return value;
    }

    public Integer getInteger(String key) {
        Integer value;

        // A missing key gives 0 instead of null; a present but non-numeric value makes parseInt
        // throw NumberFormatException.
        if (getValue(key) == null) {
            Log.e("Reader", "PPConfiguration.getConfigurationInteger value for key: " + key + " = null");
            value = 0;
        }
        else {
            value = Integer.parseInt(getValue(key));
        }

        return value;
    }

    public Integer getBrowserHeaderHeight() {
        return getInteger("ui-browser-header-height");
    }

    public String loadFromPreferences() {

        Context context = ReaderApplication.getInstance();

        SharedPreferences preferences = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);

		/* Here we don't want a default value,
		 * we want to deal with the fact that
		 * the key may not be present in preferences.
		 */
        String customPlistUrl = preferences.getString("plist", null);

        if (customPlistUrl != null) {
            if (customPlistUrl.startsWith("http://")) {
                Log.d("Reader", "PPConfiguration.loadConfigurations - custom zip in use: " + customPlistUrl);
                configUrl = PPUtilities.replaceParameters(customPlistUrl);
            }
        }

        return configUrl;
    }

    public String getArticleUrl() {
        return PPUtilities.replaceParameters(getValue("article-url"));
    }

    /**
     * Tokens are substituted first, using the escape flag, and then the remaining parameters are
     * replaced.
     */
    public String buildFeedsUrl(String publicationId, String issueId, boolean escape) {
        String feedsUrl = getValue("feeds-url");
        Assertions.assertNotNull(feedsUrl);

        feedsUrl = PPUtilities.replaceToken(feedsUrl, "{publicationId}", publicationId, escape);
        feedsUrl = PPUtilities.replaceToken(feedsUrl, "{issueId}", issueId, escape);
        feedsUrl = PPUtilities.replaceParameters(feedsUrl);

        return feedsUrl;
    }

    /**
     * first is captured before parsing. A null string leaves the current JSON unchanged. A parse
     * error also leaves it unchanged and skips notification. Listeners are notified, while the
     * lock is still held, only when no configuration was held before this call, so a null string
     * on an empty configuration still notifies them.
     */
    public void loadFromJson(String jsonString) {
        synchronized (lock) {
            try {
                boolean first = configJson == null;
                if (jsonString != null) {
                    configJson = new JSONObject(jsonString);
                    loaded = true;
                }
                if (first) {
                    notifyListeners();
                }
            }
            catch (JSONException e) {
                Log.e("Reader", "PPApplication.LoadConfigurationFromJson - error: " + e.getMessage(), e);
            }
        }
    }

    private void notifyListeners() {
        for (ItemLoadedCallback listener : listeners) {
            listener.onLoaded(this);
        }
    }

    public void addListener (ItemLoadedCallback listener) {
        listeners.add(listener);
    }

    public void removeListener (ItemLoadedCallback listener) {
        listeners.remove(listener);
    }

    /**
     * A missing leading # is added, so ff0000 becomes #ff0000. An empty or missing value throws
     * KeyNotFoundException, and text that parseColor rejects throws IllegalArgumentException.
     */
    public int getColor(String key) throws KeyNotFoundException {
        String colorString = getValue(key);
        if (!TextUtils.isEmpty(colorString)) {
            if (!colorString.startsWith("#")) {
                colorString = "#" + colorString;
            }
            return Color.parseColor(colorString);
        }
        throw new KeyNotFoundException(key);
    }

    /**
     * Both kinds of getColor failure are logged and replaced by defaultColor.
     */
    public int getColorOrDefault(String key, int defaultColor) {
        int color = defaultColor;
        try {
            color = getColor(key);
        }
        catch (KeyNotFoundException|IllegalArgumentException e) {
            Log.d("Reader", e.getMessage());
        }
        return color;
    }

    /**
     * True only for the text true in any letter case; a missing key gives false.
     */
    public boolean getBoolean(String key) {
        String value = getValue (key);
        return Boolean.parseBoolean(value);
    }

    public boolean getBooleanWithDefault(String key, String defaultValue) {
        String value = getValueWithDefault (key, defaultValue);
        return Boolean.parseBoolean(value);
    }

    /**
     * The current JSON is taken under the lock and compared outside it, and no current
     * configuration counts as FULL. General settings are compared before panel settings, so FULL
     * wins. Changed panel names are appended to the caller's list only for STRUCTURE, and that
     * list must be non-null in that case.
     */
    public ChangeType compareConfig(JSONObject json, List<String> changedPanels) {
        ChangeType changeType;
        DisplayMode contentMode = ReaderApplication.getDisplayType();
        JSONObject currentJson;
        synchronized (lock) {
            currentJson = configJson;
        }
        if (currentJson != null) {
            changeType = ChangeType.NONE;
            JSONObject[] current = splitConfig(currentJson, contentMode);
            JSONObject[] newData = splitConfig(json, contentMode);
            // Equal key counts, together with every current key found with an equal value in the
            // new object, mean the key sets and values match.
            if ((current[0].length() != newData[0].length()) || !sameJson(current[0], newData[0])) {
                changeType = ChangeType.FULL;
            }
            else if ((current[1].length() != newData[1].length()) || !sameJson(current[1], newData[1])) {
                changeType = ChangeType.STRUCTURE;
                changedPanels.addAll(changedPanels(current[1], newData[1], contentMode));
            }
        }
        else {
            changeType = ChangeType.FULL;
        }

        return changeType;
    }

    /**
     * Only panels named in both configurations are compared, so added or removed panels are not
     * reported. A panel counts as changed when its URL count differs or when any URL at the same
     * index differs.
     */
    private List<String> changedPanels(JSONObject c1, JSONObject c2, DisplayMode contentMode) {
        List<String> modifiedPanels = new ArrayList<>();

        Map<String,List<String>> cfg1 = parsePanels(c1, contentMode);
        Map<String,List<String>> cfg2 = parsePanels(c2, contentMode);

        for (String panelName1 : cfg1.keySet()) {
            List<String> urls1 = cfg1.get(panelName1);
            List<String> urls2 = cfg2.get(panelName1);
            if (urls2 != null) {
                // items are here in both configurations
                if (urls1.size() != urls2.size()) {
                    modifiedPanels.add(panelName1);
                }
                else {
                    for (int i=0; i<urls1.size(); i++) {
                        if (!urls1.get(i).equals(urls2.get(i))) {
                            modifiedPanels.add(panelName1);
                            break;
                        }
                    }
                }
            }
        }

        return modifiedPanels;
    }

    /**
     * Scans panel indices 1 to 200 and maps each panel name to its URLs. A newsstand-panel-i-name
     * starts a first-level panel, whose lowercased name becomes the prefix for second-level keys.
     * A second-level name starts a new group under its own name. Indices with neither kind of name
     * stay in the previous group. Example: name News and URL u1 at index 1, plus URL u2 at index
     * 2, give News→[u1,u2]. A later group with the same name replaces the earlier entry.
     */
    private Map<String,List<String>> parsePanels(JSONObject json, DisplayMode contentMode) {
        Map<String, List<String>> panels = new HashMap<>();

        String panelKey1;
        String panelKey2;
        String prevPanelName = "";
        String panelName = "";
        panelKey1 = "newsstand-panel-%d-name";
        panelKey2 = "second-level-%s-panel-%d-name";
        List<String> panelUrls = new ArrayList<>();

        for (int i=1; i<201; i++) {
            String key1 = String.format(panelKey1, i);
            String currentName = lookupValue(key1, "", contentMode, json);
            if (!TextUtils.isEmpty(currentName)) {
                // a new first level panel starts: store the urls collected so far
                if (!TextUtils.isEmpty(prevPanelName)) {
                    panels.put(prevPanelName, panelUrls);
                }
                panelUrls = new ArrayList<>();
                panelName = currentName;
            }
            else {
                String key2 = String.format(panelKey2, panelName.toLowerCase(), i);
                currentName = lookupValue(key2, "", contentMode, json);
                // a new second level panel starts: store the urls collected so far
                if (!TextUtils.isEmpty(currentName)) {
                    if (!TextUtils.isEmpty(prevPanelName)) {
                        panels.put(prevPanelName, panelUrls);
                    }
                    panelUrls = new ArrayList<>();
                }
                else {
                    currentName = prevPanelName;
                }
            }

            // The first-level URL key wins; the second-level key uses the lowercased current
            // first-level name.
            String url = lookupValue(String.format("newsstand-panel-%d-url", i), "", contentMode, json);
            if (TextUtils.isEmpty(url)) {
                url = lookupValue(String.format("second-level-%s-panel-%d-url", panelName.toLowerCase(), i), "", contentMode, json);
            }
            if (!TextUtils.isEmpty(url)) {
                panelUrls.add(url);
            }

            prevPanelName = currentName;
        }
        if (!TextUtils.isEmpty(prevPanelName)) {
            panels.put(prevPanelName, panelUrls);
        }

        return panels;
    }

    /**
     * One-directional: a key of json1 that is missing from json2 makes get throw, which counts as
     * a difference.
     */
    private boolean sameJson(JSONObject json1, JSONObject json2) {
        boolean res = true;

        Iterator j1Iter = json1.keys();
        while (j1Iter.hasNext()) {
            String key = (String)j1Iter.next();
            try {
                if (!json1.get(key).equals(json2.get(key))) {
                    res = false;
                    break;
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                res = false;
                break;
            }
        }

        return res;
    }

    /**
     * The round trip through toString copies the input, so removing the deploy-type keys leaves
     * the caller's object intact. Keys suffixed for the other display type are dropped: -phone on
     * tablet, -tablet otherwise. Keys starting with newsstand-panel-, de- or second-level- go to
     * index 1, and all other keys go to index 0.
     */
    private JSONObject[] splitConfig(JSONObject json, DisplayMode contentMode) {
        // array of json objects with simple properties at position 0 and for panel objects at position 1
        JSONObject[] splitted = new JSONObject[2];
        splitted[0] = new JSONObject();
        splitted[1] = new JSONObject();

        String contentModeKeySuffix = (contentMode == DisplayMode.DISPLAY_TABLET) ? "-phone" : "-tablet";
        try {
            JSONObject tmp = new JSONObject(json.toString());

            tmp.remove("deploy-type");
            tmp.remove("deploy-type-tablet");
            tmp.remove("deploy-type-phone");

            Iterator tmpIterator = tmp.keys();
            while (tmpIterator.hasNext()) {
                String key = (String)tmpIterator.next();

                if (key.endsWith(contentModeKeySuffix)) {
                    // do not consider property for other content mode
                }
                else if (key.startsWith("newsstand-panel-")
                        || key.startsWith("de-")
                        || key.startsWith("second-level-")) {
                    // put JSON object with properties describing panels
                    splitted[1].put(key, tmp.get(key));
                }
                else {
                    // put JSON object with simple properties
                    splitted[0].put(key, tmp.get(key));
                }
            }
        }
        catch (JSONException e) {
            // On a JSON error the partly filled pair is returned as it is.
            e.printStackTrace();
        }

        return splitted;
    }
}
