/*
 * Loads the fragment's cover image once layout has given the root view a real width, asking for
 * half that width. If the fragment has no view yet, the listener stays registered and tries again
 * on the next layout pass.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

class CoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IssueDetailsFragment fragment;

    CoverLayoutListener(IssueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        final View rootView = fragment.getView();
        if (rootView != null) {
            // Detaching first means later layout passes do not reload the cover.
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            int w = rootView.getWidth();
            // The '#cover' suffix is appended to the stored URI. For a 1080-pixel-wide root, the
            // requested width is 540.
            fragment.coverImageView.setImageUriWithWidth(Uri.parse(fragment.coverImageUri + "#cover"), w
                    / 2);
        }
    }
}
