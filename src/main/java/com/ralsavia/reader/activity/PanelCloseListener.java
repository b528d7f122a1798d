/*
 * Closes a PanelActivity on click and passes zero to overridePendingTransition, so the panel
 * disappears without an exit animation.
 */
package com.ralsavia.reader.activity;

import android.view.View;

class PanelCloseListener implements View.OnClickListener {
	
	final PanelActivity activity;
	
    PanelCloseListener(PanelActivity panelActivity) {
        this.activity = panelActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
