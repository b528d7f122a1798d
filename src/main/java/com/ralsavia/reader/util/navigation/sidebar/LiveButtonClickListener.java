/*
 * Click handler for the live button: it resolves a panel URL from configuration in two steps and
 * opens it through the owner of the given task.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ralsavia.reader.config.PPConfiguration;

class LiveButtonClickListener implements View.OnClickListener
{
    final LiveEventsLoadTask task;

    LiveButtonClickListener(LiveEventsLoadTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public void onClick(View v)
    {
        PPConfiguration configuration = PPConfiguration.getInstance();

        String url = configuration.getValue("newsstand-live-events-url");

        // The host of the configured URL names the panel; for example, host "scores" leads to the
        // key "scores-url".
        String panelId = url != null ? Uri.parse(url).getHost() : null;

        if(!TextUtils.isEmpty(panelId))
        {
            String panelUrl = configuration.getValue(panelId + "-url");

            // Nothing happens if either configuration value is missing or empty.
            if(!TextUtils.isEmpty(panelUrl))
            {
                // Load the matching panel
                task.owner.openPanelUrl(panelUrl);
            }
        }
    }
}
