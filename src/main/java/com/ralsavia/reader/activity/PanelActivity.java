/*
 * Shows a web view as a side panel with no header, navigation, logo or close button, loading its
 * local index. The window docks left unless the URI fragment's ppbw parameter is negative. The
 * content sits below an extra 56 dp top margin on a configurable darkening background. A click on
 * the surrounding parent finishes the panel with no transition animation.
 */
package com.ralsavia.reader.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.view.PPWebViewActivityRelativeLayout;

public class PanelActivity extends PPAbstractWebViewActivity {
    public PanelActivity() {
        headerVisible = false;
        showNavigation = false;
        showLogo = false;
        showClose = false;
        useLocalIndex = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Zero animation resources suppress the opening transition, matching the close in
        // PanelCloseListener.
        overridePendingTransition(0, 0);
    }

    @Override
    protected WindowManager.LayoutParams applyWindowLayout(WindowManager.LayoutParams layoutParams) {
        layoutParams.gravity = Gravity.LEFT;

        // A negative value docks the panel to the right
        String uriString = PPUtilities.getUrlParameter(getIntent().getData().getFragment(), "ppbw");
        if (uriString != null) {
            // For example, ppbw=-300 docks the panel right, while ppbw=300 or no parameter leaves
            // it on the left.
            if (Integer.parseInt(uriString) < 0) {
                layoutParams.gravity = Gravity.RIGHT;
            }
        }

        PPWebViewActivityRelativeLayout container = (PPWebViewActivityRelativeLayout) findViewById(ViewIds.web_view_container);
        ((FrameLayout.LayoutParams) container.getLayoutParams()).topMargin += ReaderApplication.dpToPx(56);
        container.setBackgroundColor(PPConfiguration.getInstance().getColorOrDefault("ui-panels-darkening-layer", 0x80000000));
        ((ViewGroup) container.getParent()).setOnClickListener(new PanelCloseListener(this));


        return layoutParams;
    }
}
