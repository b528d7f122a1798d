/*
 * Handles the update dialog's buttons: the positive choice opens this app's store listing, and the
 * negative choice does nothing.
 */
package com.ralsavia.reader.util.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ralsavia.reader.fragment.dialog.DialogActionListener;

class StoreRedirectListener implements DialogActionListener {

    final UpdateChecker checker;

    StoreRedirectListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onPositive() {
        try {
            // The market scheme needs an installed store app; without one startActivity throws
            // ActivityNotFoundException, and the same listing opens as a web page instead.
            String url = "market://details?id=" + checker.packageName;
            checker.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
        catch (ActivityNotFoundException e) {
            String url = "https://play.google.com/store/apps/details?id=" + checker.packageName;
            checker.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }

    @Override
    public void onNegative() {}

}
