package com.ralsavia.reader.activity.tourhelp;

import android.view.View;

/**
 * Gestisco il tocco sul pulsante che chiude il tour help
 */

class TourHelpCloseListener implements View.OnClickListener {
    final TourHelpActivity activity;

    TourHelpCloseListener(TourHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * Skip and final buttons both close; onPause then records the tour as shown.
     */
    public void onClick(View view) {
        activity.finish();
    }
}
