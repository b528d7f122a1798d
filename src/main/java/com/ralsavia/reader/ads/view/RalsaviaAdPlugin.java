/*
 * An ad plugin that shows banners through one PPAdView kept in the container under the id
 * reader_ad_view. The first call creates that view at 1x1 pixels, bottom-centred and hidden. Every
 * call passes all banner settings to its setupAd. detach and attach do nothing for this plugin.
 */
package com.ralsavia.reader.ads.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.advertising.AdPlugin;
import com.ralsavia.reader.view.PPAdView;

public class RalsaviaAdPlugin implements AdPlugin {

    public RalsaviaAdPlugin() {
    }
    
    @Override
    public void showBanner(Activity activity, RelativeLayout container, String adUrl, int minWidth,
            int minHeight, int placementPosition, int placementMargin, int interval, int alpha,
            String backgroundColor, int closeButtonImageHandle) {
        // The existing view is reused on later calls, so repeated showBanner calls do not add a
        // second ad view.
        PPAdView adView = (PPAdView)container.findViewById(ViewIds.reader_ad_view);
        if (adView == null) {
            adView = new PPAdView(activity);
            // The view starts at 1x1 and hidden. Size, margins, interval, alpha and colour are
            // handed over in setupAd below.
            RelativeLayout.LayoutParams rules = new RelativeLayout.LayoutParams(1, 1);
            rules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rules.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adView.setLayoutParams(rules);
            adView.setClipChildren(true);
            adView.setClipToPadding(true);
            adView.setId(ViewIds.reader_ad_view);
            adView.setVisibility(View.GONE);
            container.addView(adView);
        }
        
        adView.setupAd(adUrl, minWidth, minHeight, placementPosition, placementMargin, interval, alpha, backgroundColor, closeButtonImageHandle);
    }

    @Override
    public void detach(Activity activity) {
    }

    @Override
    public void attach(Activity activity) {
    }
}
