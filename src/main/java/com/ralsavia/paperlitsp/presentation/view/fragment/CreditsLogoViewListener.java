/*
 * Receives a configured value for the credits dialog logo and shows it by parsing the value as a
 * URI into the fragment's image view.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.net.Uri;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;

class CreditsLogoViewListener extends BaseViewListener {
    final CreditsDialogFragment fragment;

    CreditsLogoViewListener(CreditsDialogFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void onValue(Object data) {
        // Any value type is accepted, because its toString form is what gets parsed.
        Uri uri = Uri.parse(data.toString());
        fragment.ivLogo.setImageURI(uri);
    }
}
