package com.ralsavia.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralsavia.reader.util.PPUtilities;

/**
 * Checks the interstitial address off the main thread and, when it answers, opens the
 * interstitial screen with the configured size.
 */
class InterstitialLoader extends Thread {

    final String url;
    final Context context;

    InterstitialLoader(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        // If the URL fails both tests, the thread ends without starting anything.
        if (PPUtilities.isValidUrl(url) || url.startsWith("neomobile://")) {
            Intent intent = new Intent(context, PPInterstitialAdActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("width", PPInterstitialAdActivity.adWidth);
            intent.putExtra("height", PPInterstitialAdActivity.adHeight);
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
