/*
 * Handles the republish dialog's buttons. Yes removes the stored preference entry for the URL key
 * and reloads the issue through loadAndOpenIssue. No stores the timestamp under that key. Either
 * way the edit is applied and the activity's dialog slot is cleared, so a later update can prompt
 * again.
 */
package com.ralsavia.reader.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RepublishDialogListener implements DialogInterface.OnClickListener {
   
    final String key;
    final String publicationId;
    final String issueId;
    final String defaultValue;
    final ReaderActivity activity;
    final SharedPreferences preferences;
    RepublishDialogListener(ReaderActivity readerActivity, SharedPreferences sharedPreferences, String key, String publicationId, String issueId, String defaultValue) {
        this.activity = readerActivity;
        this.preferences = sharedPreferences;
        this.key = key;
        this.publicationId = publicationId;
        this.issueId = issueId;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor edit = this.preferences.edit();
        // Any other button only applies an unchanged editor and clears the slot.
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE :
                edit.remove(this.key);
                this.activity.loadAndOpenIssue(this.publicationId, this.issueId);
                break;
            case DialogInterface.BUTTON_NEGATIVE :
                edit.putString(this.key, this.defaultValue);
                break;
        }
        edit.apply();
        activity.republishDialog = null;
    }
}
