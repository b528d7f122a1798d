/*
 * Shows a splash until the app configuration is ready, optionally with a sponsor logo, then opens
 * PPNativeHomeActivity after a delay and finishes. For a previewer session it first deletes local
 * files and the stored URL and auth token, runs SPSignInActivity for a result, stores the returned
 * values and starts a new configuration load. The launch is a LaunchHomeRunnable on a handler:
 * startSplash posts it, onPause cancels it, and onResume reposts it once readyToLaunch is set. A
 * saved flag keeps a recreated activity from starting login twice.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.AppConfigLoader;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.PPSignInActivity;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;

public class SPSplashScreenActivity extends BaseConfigActivity {

    AppConfigLoader sessionManager;

    FileHelper cacheManager;

    AppSettings bundleSettings;

    AppConfiguration appConfig;

    @InjectView(R.id.sp_splash_screen_sponsor_container)
    LinearLayout sponsorContainer;

    /**
     * Zero until startSplash finds an enabled sponsor with a URL, then 2000 ms; nothing resets it.
     */
    private int delayMillis = 0;
    Handler handler = new Handler();
    private boolean isPreviewer;
    /**
     * Set in startSplash; from then on, each onResume reposts the launch.
     */
    private boolean readyToLaunch = false;
    private boolean loginLaunched;
    private Runnable launchRunnable = new LaunchHomeRunnable(this);

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_splash_screen);
        Injector.inject(this);
        ButterKnife.inject(this);
        applyOrientation();
        handleNotificationIntent();

        // The saved flag lets a recreation, such as after rotation, skip starting login again.
        loginLaunched = savedInstanceState != null &&
                        savedInstanceState.getBoolean("SPSplashScreenActivity.loginActivityAlreadyLaunched");
        isPreviewer = sessionManager.isPreviewer();
        if (isPreviewer && !loginLaunched) {
            launchLogin();
        }
    }

    private void applyOrientation() {
        if (PPUtilities.getDisplayType(this).equals(DisplayMode.DISPLAY_PHONE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void launchLogin() {
        // Set first so that a state save while login is showing records it.
        loginLaunched = true;
        File cacheFolder = getFilesDir();
        // Deletes everything under the app's private files directory before signing in again.
        cacheManager.deleteRecursively(cacheFolder.getAbsolutePath());
        getSharedPreferences("Ralsavia", MODE_PRIVATE)
                .edit()
                .remove("FirebaseService.firebaseUrl")
                .remove(PPSignInActivity.AUTH_TOKEN_KEY)
                .apply();
        Intent loginIntent = new Intent(this, SPSignInActivity.class);
        // onActivityResult acts only on this same request code.
        startActivityForResult(loginIntent, 8080);
    }

    private void handleNotificationIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null &&
                extras.getBoolean("PPApplication.launchAppFromNotification", false)) {
            AnalyticsManager.getInstance().trackEvent("launchFromPush", "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending launch so home does not open while the splash is paused; onResume
        // posts it again with the full delay.
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (readyToLaunch) {
            handler.postDelayed(launchRunnable, delayMillis);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code finishes the splash without loading.
        if (requestCode == 8080) {
            if (resultCode == RESULT_OK) {
                String firebaseUrl = data.getStringExtra("FirebaseService.firebaseUrl");
                String firebaseToken = data.getStringExtra(PPSignInActivity.AUTH_TOKEN_KEY);
                String projectId = data.getStringExtra("projectId");
                String bundleId = data.getStringExtra("bundleId");
                getSharedPreferences("Ralsavia", MODE_PRIVATE)
                        .edit()
                        .putString("FirebaseService.firebaseUrl", firebaseUrl)
                        .putString(PPSignInActivity.AUTH_TOKEN_KEY, firebaseToken)
                        .putString("projectId", projectId)
                        .putString("bundleId", bundleId)
                        .apply();
                bundleSettings.setBundleId(bundleId);
                // With the returned values stored, configuration loading is started again.
                sessionManager.startLoading(this);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SPSplashScreenActivity.loginActivityAlreadyLaunched", loginLaunched);
    }

    @Override
    protected void onConfigurationLoaded(Bundle bundle) {
        Logger.debug("Configuration Loaded, the app is previewer: " + isPreviewer);
        // Previewers get no splash here; for them, startSplash runs only from
        // onConfigurationUpdated.
        if (!isPreviewer) {
            startSplash();
        }
    }

    @Override
    protected void onConfigurationUpdated(Bundle bundle) {
        Logger.debug("Configuration Updated");
        startSplash();
    }

    /**
     * Example: with the sponsor enabled and a non-empty URL, the logo is shown and the launch
     * waits 2000 ms; otherwise it waits delayMillis, which is 0 unless set earlier. Removing
     * callbacks first leaves only one launch pending when both the loaded and updated callbacks
     * call this.
     */
    private void startSplash() {
        Logger.debug("Initializing splash");
        String sponsorUrl = appConfig.getSponsorUrl();
        if (appConfig.isSponsorEnabled() && !TextUtils.isEmpty(sponsorUrl)) {
            Logger.debug("Sponsor logo enabled, adding to layout");
            showSponsorLogo(sponsorUrl);
            delayMillis = 2000;
        }
        handler.removeCallbacks(launchRunnable);
        handler.postDelayed(launchRunnable, delayMillis);
        readyToLaunch = true;
    }

    private void showSponsorLogo(String sponsorUrl) {
        // Adds the logo only to an empty container, so repeated startSplash calls don't stack
        // logos.
        if (sponsorContainer.getChildCount() == 0) {
            CachedUrlImageView sponsorLogo = new CachedUrlImageView(this);
            // 100 dp converted to pixels, used as both width and height.
            int sponsorSize = ReaderApplication.dpToPx(100);
            sponsorLogo.setLayoutParams(new LinearLayout.LayoutParams(sponsorSize, sponsorSize));
            Uri sponsorUri = Uri.parse(sponsorUrl);
            sponsorLogo.setImageURI(sponsorUri);
            sponsorContainer.addView(sponsorLogo, 0);
        }
    }

    final void launchHome() {
        Logger.debug("Launching home");
        Intent intent = new Intent(this, PPNativeHomeActivity.class);
        startActivity(intent);
        // Finishing the splash means pressing back from home does not return here.
        finish();
    }

}
