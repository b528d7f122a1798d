package com.ralsavia.reader.ads;

import com.ralsavia.reader.advertising.AdPlugin;
import com.ralsavia.reader.ads.amobee.AmobeeAdPlugin;
import com.ralsavia.reader.ads.view.RalsaviaAdPlugin;

/**
 * Picks the banner plugin for the scheme of the configured banner URL.
 */
public class BannerFactory {

    public AdPlugin createForScheme(String scheme) {
        if ("neomobile".equals(scheme)) {
            return new AmobeeAdPlugin();
        }
        return new RalsaviaAdPlugin();
    }
}
