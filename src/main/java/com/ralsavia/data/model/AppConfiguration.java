/*
 * Holds the app's merged JSON configuration and splits it into typed sections: billing,
 * advertising, analytics, support, whitelist, newsstand, feed, ui and platform. Most getters
 * delegate to these sections. Construction layers the data: a phone or tablet settings asset
 * first, then the configuration saved in SharedPreferences if the app version is unchanged. The
 * sections are then built, and the legacy PPConfiguration is fed from merged.json. Later,
 * applyRemoteConfiguration and setConfiguration merge new JSON over the current data and call
 * rebuildSections, but only applyRemoteConfiguration saves the result.
 */
package com.ralsavia.data.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ralsavia.api.R;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfiguration extends JsonDataObject<AppConfiguration> {
    private Context context;
    private ApiConfig newsstandConfig;
    private ChannelsConfig feedConfig;
    private BillingConfig billingConfig;
    private ProjectConfig platformConfig;
    private AdsConfig adsConfig;
    private SharedPreferences preferences;
    private AnalyticsConfig analyticsConfig;
    private PrivacyConfig supportConfig;
    private UrlConfig whitelistConfig;
    private PoweredByConfig uiConfig;

    /**
     * Read once from resources at construction. Later merges don't change it.
     */
    private String listEndpoint;
    /**
     * Only markInitialized sets this, and nothing in this class clears it.
     */
    private boolean initialized;
    /**
     * Set by AppConfigLoader.loadConfig from the credentials check. It is separate from
     * isPreviewer, which reads the platform section.
     */
    private boolean previewMode;

    public AppConfiguration(Context context, DisplayMode priority) {
        this.context = context;
        // The asset text must become the base data first, because the merge and the section
        // parsing below work on it. A missing asset leaves it empty.
        setData(readSettingsAsset(context.getAssets(), priority));

        listEndpoint = context.getString(R.string.appviewer_list_endpoint);
        // Must be set before loadSavedConfiguration, which reads this file.
        preferences = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);

        String prefsValues = loadSavedConfiguration();

        applySavedConfiguration(prefsValues);

        // Sections are built after the saved overlay so they include it. loadLegacyConfiguration
        // reads billingConfig and analyticsConfig, so it must run after this.
        rebuildSections();

        loadLegacyConfiguration(context);
    }

    /**
     * Returns the saved configuration only when the stored app version matches the installed one.
     * Example: stored -1 (nothing saved yet) against installed 42. Version 42 is saved, the saved
     * configuration is deleted and "" is returned, so an install or update starts without the old
     * overlay.
     */
    private String loadSavedConfiguration() {
        String prefsValues;
        prefsValues = preferences.getString("SPConfiguration.savedConfiguration", "");
        int previousAppVersion = getSavedAppVersion();
        // If the package lookup fails the code stays 0, which still differs from a stored -1 and
        // clears the saved data.
        int appVersionCode = 0;
        try {
            appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appVersionCode != previousAppVersion) {
            saveAppVersion(appVersionCode);
            preferences.edit().remove("SPConfiguration.savedConfiguration").apply();
            prefsValues = "";
        }
        return prefsValues;
    }

    /**
     * A saved configuration that merge rejects with IllegalArgumentException is deleted, so the
     * next start doesn't try it again. Other exception types are not caught here.
     */
    private void applySavedConfiguration(String prefsValues) {
        try {
            if (!TextUtils.isEmpty(prefsValues)) {
                merge(prefsValues);
            }
        } catch (IllegalArgumentException e) {
            Logger.warning("Exception applying the saved configuration. Removing it for safety");
            preferences.edit().remove("SPConfiguration.savedConfiguration").apply();
        }
    }

    /**
     * Copies billing, advertising and analytics values into the JSON from the merged.json asset,
     * then loads the result into the PPConfiguration singleton. Any exception, such as a missing
     * asset or a failed section read, is only logged.
     */
    private void loadLegacyConfiguration(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream stream = assetManager.open("merged.json");
            String mergedDataString = PPUtilities.readStreamAsString(stream, "UTF-8");
            JSONObject mergedData = new JSONObject(mergedDataString);

            mergedData.put("billing-inapp-transactions-url", billingConfig.getRegisterTransactionUrl());
            mergedData.put("billing-restore-transactions-url", billingConfig.getRestoreTransactionUrl());
            // Ad and analytics keys are written only when enabled, so a disabled provider keeps
            // whatever merged.json itself holds for that key.
            putIfEnabled(mergedData, isBannerEnabled(), "advertising-banner-url", getBannerUrl());
            putIfEnabled(mergedData, isInterstitialEnabled(), "advertising-interstitial-url", getInterstitialUrl());
            putIfEnabled(mergedData, analyticsConfig.isFlurryEnabled(), "analytics-flurry", analyticsConfig.getFlurryApiKey());
            putIfEnabled(mergedData, analyticsConfig.isGoogleEnabled(), "analytics-google-v3", analyticsConfig.getGoogleTrackingId());

            PPConfiguration.getInstance().loadFromJson(mergedData.toString());
        } catch (Exception e) {
            Logger.warning("Failed to load the legacy configuration file");
        }
    }

    private void putIfEnabled(JSONObject data, boolean enabled, String key, String value)
            throws JSONException {
        if (enabled) {
            data.put(key, value);
        }
    }

    private String readSettingsAsset(AssetManager assetManager, DisplayMode priority) {
        String name;
        // DISPLAY_PHONE selects settings.phone. Every other mode selects settings.tablet.
        if (priority == DisplayMode.DISPLAY_PHONE) {
            name = "settings.phone";
        } else {
            name = "settings.tablet";
        }

        String data = "";

        try {
            InputStream stream = assetManager.open(name);
            data = PPUtilities.readStreamAsString(stream, "UTF-8");
        } catch (IOException e) {
            Logger.error("Failed to load settings from assets");
        }

        return data;
    }

    /**
     * Saves the whole merged data as text, which loadSavedConfiguration reads back at the next
     * start if the app version is unchanged.
     */
    private void saveConfiguration() {
        preferences.edit().putString("SPConfiguration.savedConfiguration", toString()).apply();
    }

    /**
     * Expects an envelope like {"error":false,"result":{...}} and merges only the result object.
     * Returns true only after merge, rebuild and save have all run. "error":true returns false
     * with no change. A JSONException, NullPointerException or IllegalArgumentException is logged
     * and gives false.
     */
    public boolean applyRemoteConfiguration(String response) {
        boolean result = false;

        try {
            JSONObject responseJSON = new JSONObject(response);
            if (!responseJSON.getBoolean("error")) {
                JSONObject resultJSON = responseJSON.getJSONObject("result");

                // For previewers, billing is removed from the response before the merge, so it
                // takes no billing values from it.
                removeBillingIfPreviewer(resultJSON);
                merge(resultJSON.toString());

                // The section objects were parsed from the old data, so they must be rebuilt to
                // see the merge before it is saved.
                rebuildSections();
                saveConfiguration();

                result = true;
            }
        } catch (JSONException | NullPointerException | IllegalArgumentException e) {
            Logger.error("Error parsing configuration data: " + e.getMessage());
        }

        return result;
    }

    private void removeBillingIfPreviewer(JSONObject resultJSON) {
        if (isPreviewer()) {
            resultJSON.remove("billing");
        }
    }

    /**
     * Must run before any getter that delegates to a section. The constructor and both merge paths
     * call it. Every section except platform is replaced with a new object parsed from the current
     * data.
     */
    private void rebuildSections() {
        billingConfig = new BillingConfig().load(getString("billing"));
        adsConfig = new AdsConfig().load(getString("advertising"));
        analyticsConfig = new AnalyticsConfig().load(getString("analytics"));
        supportConfig = new PrivacyConfig().setData(getString("support"));
        whitelistConfig = new UrlConfig().setData(getString("whitelist"));
        newsstandConfig = new ApiConfig().parse(getString("newsstand"));
        feedConfig = new ChannelsConfig().setData(getString("feed"));
        uiConfig = new PoweredByConfig().parse(getString("ui"));
        if (platformConfig == null) {
            // platform config also holds values set at runtime, so it is only created once
            platformConfig = new ProjectConfig().setData(getString("platform"));
        }
    }

    public boolean isNewsstandEnabled() {
        return newsstandConfig.isEnabled();
    }

    public boolean isFeedEnabled() {
        return feedConfig.isEnabled();
    }

    public String getFeedUrl() {
        return feedConfig.getChannelsUrl();
    }

    public String getFeedItemsUrl() {
        return feedConfig.getChannelItemsUrl();
    }

    /**
     * Invalid JSON is printed and ignored, leaving data and sections untouched. Otherwise the
     * payload is normalized in place, merged, and the sections rebuilt. Unlike
     * applyRemoteConfiguration, there is no error envelope, no billing removal for previewers, and
     * nothing is saved.
     */
    public void setConfiguration(String rawPayload) {
        JSONObject config = null;
        try {
            config = new JSONObject(rawPayload);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        new ConfigNormalizer().normalize(config);

        merge(config.toString());
        rebuildSections();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void markInitialized() {
        this.initialized = true;
    }

    public String getNewsstandUrl() {
        return newsstandConfig.getIssuesUrl();
    }

    public String getLoginUrl() {
        return billingConfig.getLoginUrl();
    }

    public String getNewsstandHost() {
        return newsstandConfig.getIssuesPagesUrl();
    }

    public String getNewsstandApiKey() {
        return newsstandConfig.getPublicationsUrl();
    }

    public String getNewsstandKey() {
        return newsstandConfig.getVariantAssetsUrl();
    }

    /**
     * isOfflineReady always returns true, so this returns true without reaching isReady.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean isConfigured() {
        if (isOfflineReady()) {
            return true;
        }

        return isReady();
    }

    public boolean isOfflineReady() {
        return true;
    }

    public boolean hasSupport() {
        return supportConfig.hasPrivacyPolicy();
    }

    public String getSupportUrl() {
        return supportConfig.getPrivacyPolicyUrl();
    }

    public boolean isReady() {
        return true;
    }

    public String getConfigurationUrl() {
        return platformConfig.getString("configurationUrl");
    }

    public String getSessionTokenRequestUrl() {
        return platformConfig.getString("sessionTokenRequestUrl");
    }

    public boolean isPreviewer() {
        // A missing isAppPreviewer value counts as false instead of failing to unbox.
        // applyRemoteConfiguration relies on this before the platform section holds that key.
        Object value = platformConfig.getObject("isAppPreviewer");
        return value != null && (boolean) value;
    }

    public String getApiTokens() {
        return platformConfig.getString("apiTokens");
    }

    public String getPlatformName() {
        return platformConfig.getProjectId();
    }

    public List<String> getNewsstandProducts() {
        return newsstandConfig.getTemplates();
    }

    public String getSponsorUrl() {
        return adsConfig.getSponsorUrl();
    }

    public boolean isSponsorEnabled() {
        return adsConfig.isSponsorEnabled();
    }

    public String getInterstitialUrl() {
        return adsConfig.getInterstitialUrl();
    }

    public boolean isInterstitialEnabled() {
        return adsConfig.isInterstitialEnabled();
    }

    public String getBannerUrl() {
        return adsConfig.getBannerUrl();
    }

    public boolean isBannerEnabled() {
        return adsConfig.isBannerEnabled();
    }

    public String getListEndpoint() {
        return listEndpoint;
    }

    public String getVerifyReceiptUrl() {
        return billingConfig.getVerifyReceiptUrl();
    }

    public String getLogoutUrl() {
        return billingConfig.getLogoutUrl();
    }

    public String getCouponRedeemUrl() {
        return billingConfig.getCouponRedeemUrl();
    }

    public List<String> getLoginScopes() {
        return billingConfig.getLoginScopes();
    }

    public String getProductsUrl() {
        return billingConfig.getProductsUrl();
    }

    public boolean isInAppEnabled() {
        return billingConfig.isInAppEnabled();
    }

    public boolean isLoginEnabled() {
        return billingConfig.isLoginEnabled();
    }

    public String getBlankValue() {
        return "";
    }

    public String getSupportEndpoint() {
        return supportConfig.getUrl();
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public String getWhitelistValue() {
        return whitelistConfig.getUrl();
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * The value is stored as the platform section's project id, which getPlatformName returns.
     * platformConfig is never replaced by rebuildSections, so the value survives later merges.
     */
    public void setSessionToken(String sessionToken) {
        platformConfig.setProjectId(sessionToken);
    }

    /**
     * Kept in the platform section, which survives rebuildSections.
     */
    public void setApiTokens(String apiTokens) {
        platformConfig.setSecret(apiTokens);
    }

    public int getSavedAppVersion() {
        // -1 means no version has been saved yet.
        return preferences.getInt("SPConfiguration.appVersion", -1);
    }

    public void saveAppVersion(int version) {
        preferences.edit().putInt("SPConfiguration.appVersion", version).apply();
    }

    public boolean isUiEnabled() {
        return uiConfig.isShowLogo();
    }
}
