/*
 * Static helpers that show and dismiss dialog fragments on the activity that ReaderApplication
 * reports as current, keyed by a fragment tag. showDialog shows the dialog under dialogName, and
 * dismissDialog looks it up by that same tag. Nothing is shown or dismissed when the current
 * activity is null or is not a FragmentActivity.
 */
package com.ralsavia.reader.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.util.debug.Logger;

public class DialogHelper {

    public static void showDialog(DialogType dialogType, String dialogName, Bundle args) {
        Activity callerActivity = ReaderApplication.getCurrentActivity();
        DialogFragment dialog = null;

        if (callerActivity != null && callerActivity instanceof FragmentActivity) {
        	switch (dialogType) {
            case WAITING_DIALOG:
                // The waiting dialog receives the activity directly and no arguments.
                dialog = new WaitingDialogFragment(callerActivity);
                break;
            case SIMPLE_OK:
                dialog = new OkDialogFragment();
                // The arguments carry the "title" and "msg" keys that MessageDialogFragment reads.
                // With null arguments the dialog has no OK button.
                dialog.setArguments(args);
                break;
            default:
                break;
            }
            // This tag must match the one later passed to dismissDialog.
            dialog.show(((FragmentActivity) callerActivity).getSupportFragmentManager(), dialogName);
            Logger.debug(String.format("Showing a %s dialog with tag %s", dialogType.toString(), dialogName));
        }
    }

    public static void showErrorDialog(Context context, String message) {
        String title = context.getResources().getString(StringIds.error_generic);
        String msg = context.getResources().getString(StringIds.reader_loadingErrorWhileOffline);
        
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        
        // The message parameter is used only as the fragment tag; the text shown is always the
        // offline loading error string.
        DialogHelper.showDialog(DialogType.SIMPLE_OK, message, bundle);
    }

    public static void dismissDialog(String dialogName) {
        if (!TextUtils.isEmpty(dialogName)) {
            Activity hostActivity = ReaderApplication.getCurrentActivity();
            
            if (hostActivity != null && hostActivity instanceof FragmentActivity) {
                Fragment dialog = ((FragmentActivity) hostActivity).getSupportFragmentManager().findFragmentByTag(dialogName);
                
                if (dialog != null && dialog instanceof DialogFragment) {
                    ((DialogFragment) dialog).dismiss();
                }
            }
            // Logged even when no fragment with that tag was found.
            Logger.debug(String.format("Removing dialog with tag %s", dialogName));
        } else {
            Logger.debug("Impossible to retrieve a dialog without a tag");
        }
    }
}
