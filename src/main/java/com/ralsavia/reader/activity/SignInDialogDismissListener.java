/*
 * A dialog click listener that clears the sign-in activity's errorDialog reference, whichever
 * button is pressed.
 */
package com.ralsavia.reader.activity;

import android.content.DialogInterface;

class SignInDialogDismissListener implements DialogInterface.OnClickListener {

private final PPSignInActivity activity;

SignInDialogDismissListener(PPSignInActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	activity.errorDialog = null;
}

}
