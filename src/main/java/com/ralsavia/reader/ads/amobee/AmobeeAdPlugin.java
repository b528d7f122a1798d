package com.ralsavia.reader.ads.amobee;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.amobee.adsdk.AdManager;
import com.amobee.adsdk.AmobeeAdPlaceholder;
import com.ralsavia.reader.advertising.AdPlugin;

/**
 * Shows a banner through the Amobee SDK's shared AdManager. The detach and attach calls below only
 * change that manager's refresh, so showBanner must run before either of them.
 */
public class AmobeeAdPlugin implements AdPlugin {
    
    private int refreshInterval = 30;
    private AdManager adManager;
    
    public AmobeeAdPlugin() {
    }

    @Override
    public void showBanner(Activity activity, RelativeLayout container, String adUrl, int minWidth,
            int minHeight, int bottomMargin, int placementMargin, int interval, int alpha,
            String backgroundColor, int closeButtonImageHandle) {
        
        adManager = AdManager.getInstance(activity);
        this.refreshInterval = interval;
        Uri adUri = Uri.parse(adUrl);
        String adSpace = adUri.getQueryParameter("adSpace");
        adUrl = adUrl.replace("neomobile://", "http://");
        adUrl = adUrl.split("\\?")[0];
        adUrl = adUrl.split("#")[0];
        // Without an adSpace no placeholder view is added to the container.
        if (!TextUtils.isEmpty(adSpace)) {
            adManager.setServerURL(adUrl);
            adManager.parameters().setAdSpace(adSpace);
            adManager.setUseInternalBrowser();
            adManager.setRefreshInterval(refreshInterval);
            adManager.setAmobeeListener(new AmobeeAdListener());

            AmobeeAdPlaceholder amobeeView = new AmobeeAdPlaceholder(activity);
            RelativeLayout.LayoutParams rules = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rules.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rules.bottomMargin = bottomMargin;
            amobeeView.setLayoutParams(rules);
            amobeeView.setBannerSize(minWidth, minHeight);
            container.addView(amobeeView);
        }
    }

    @Override
    public void detach(Activity activity) {
        // While paused the refresh interval is set to 0. Attach restores the interval passed to
        // showBanner and requests an ad right away.
        adManager.setRefreshInterval(0);
    }

    @Override
    public void attach(Activity activity) {
        adManager.setRefreshInterval(refreshInterval);
        adManager.getAd();
    }
}
