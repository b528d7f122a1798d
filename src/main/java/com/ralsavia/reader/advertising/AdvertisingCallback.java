/*
 * Lets the ad cache show an interstitial fragment and later dismiss it.
 */
package com.ralsavia.reader.advertising;

import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;

public interface AdvertisingCallback {

  public void showFragment(WebPanelFragment f);

  public void dismiss();

}
