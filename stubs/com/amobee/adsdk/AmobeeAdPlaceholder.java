// Stand-in for com.amobee.adsdk.AmobeeAdPlaceholder (Amobee Ad SDK, not served by any registry here):
// the view a banner would fill; it keeps the banner size and stays empty, as no ad network answers here.
package com.amobee.adsdk;

import android.app.Activity;
import android.view.View;

public class AmobeeAdPlaceholder extends View {

    private int bannerWidth;
    private int bannerHeight;

    public AmobeeAdPlaceholder(Activity activity) {
        super(activity);
    }

    public void setBannerSize(int width, int height) {
        this.bannerWidth = width;
        this.bannerHeight = height;
    }
}
