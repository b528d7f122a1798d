package com.ralsavia.reader.advertising;

import android.os.Binder;

import com.ralsavia.reader.advertising.cache.BannerAdBase;

/**
 * Binder handed out by the banner service; gives the bound client the service itself.
 */
public class AdBinder extends Binder {

  private final BannerAdBase service;

  public AdBinder(BannerAdBase service) {
    this.service = service;
  }

  public BannerAdBase getService() {
    return service;
  }
}
