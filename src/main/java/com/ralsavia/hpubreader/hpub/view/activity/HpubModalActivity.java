/*
 * Shows one web page in a full-screen WebView with a close button, and is started through the
 * intent built by createIntent. The URL and the requested orientation arrive as intent extras on
 * first start and come from the saved-instance bundle after recreation, so the two string keys
 * must match in createIntent, onCreate and onSaveInstanceState. Back steps through the WebView's
 * own history before it leaves the activity.
 */
package com.ralsavia.hpubreader.hpub.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavia.hpubreader.LayoutIds;
import com.ralsavia.hpubreader.ViewIds;

public class HpubModalActivity extends Activity {

    public static final String LOG_TAG = HpubModalActivity.class.getSimpleName();

    /**
     * Packs the URL and an ActivityInfo orientation constant into the extras that onCreate reads
     * back.
     */
    public static  Intent createIntent(Context parent, String modalUrl, int useOrientation) {
        Intent createdIntent = new Intent(parent, HpubModalActivity.class);
        createdIntent.putExtra("MODAL_INTENT_MODAL_URL", modalUrl);
        createdIntent.putExtra("MODAL_INTENT_ORIENTATION", useOrientation);
        return createdIntent;
    }

    private String modalUrl;
    private int orientation;
    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_hpub_modal);

        // Saved state takes priority over the intent so that a recreated activity keeps the values
        // it had before; if neither source is present, both fields keep their defaults.
        if (savedInstanceState != null) {
            this.modalUrl = savedInstanceState.getString("MODAL_INTENT_MODAL_URL");
            this.orientation = savedInstanceState.getInt("MODAL_INTENT_ORIENTATION");
        } else if (getIntent() != null) {
            this.modalUrl = getIntent().getStringExtra("MODAL_INTENT_MODAL_URL");
            // A missing orientation extra falls back to SCREEN_ORIENTATION_SENSOR.
            this.orientation = getIntent().getIntExtra("MODAL_INTENT_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // Set the orientation as requested
        setRequestedOrientation(this.orientation);
        Log.d(LOG_TAG, "url: " + this.modalUrl);

        findViewById(ViewIds.modalCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(ViewIds.modalWebView);
        // Setting a client is what keeps tapped links here; without one the WebView would hand
        // them to another app instead of loading them itself.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Let the WebView load every link itself
                return false;
            }
        });
        webView.loadUrl(this.modalUrl);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MODAL_INTENT_MODAL_URL", this.modalUrl);
        outState.putInt("MODAL_INTENT_ORIENTATION", this.orientation);
    }

    @Override
    public void onStop() {
        setRequestedOrientation(this.orientation);
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // Pages opened inside the modal are walked back first, and Back closes the activity only
        // when the WebView has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
