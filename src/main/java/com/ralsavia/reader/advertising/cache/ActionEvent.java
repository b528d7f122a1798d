/*
 * Contract for the ad cache: start binds the app, activity and configuration, setActivity follows
 * later activities, and the other methods request banners, overlays and interstitials and report
 * whether loading has finished.
 */
package com.ralsavia.reader.advertising.cache;

import android.app.Activity;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.advertising.AdvertisingCallback;
import com.ralsavia.reader.config.PPConfiguration;

public interface ActionEvent {

  public void start(ReaderApplication app, Activity activity, PPConfiguration config);

  public void setActivity(Activity activity);

  public void onLoaded(WebViewHost host);

  public void requestBanner(WebViewHost host, String templateId);

  public void showInterstitial(AdvertisingCallback callback);

  public void requestOverlay(Activity activity);

  public void refresh();

  public boolean getLoaded();
}
