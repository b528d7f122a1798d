/*
 * Builds the video surface each time the container is attached: a new TextureView whose
 * SurfaceTextureListener is the overlay, so its surface reaches setSurfaceVideoView. Detaching
 * removes the TextureView and the controls, so hiding and showing the overlay gives a new surface
 * while the same controls view is reused.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

class SurfaceAttachListener implements View.OnAttachStateChangeListener {

    final VideoOverlayView overlay;

    SurfaceAttachListener(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // add elements to the container
        overlay.textureView = new TextureView(overlay.getContext());
        overlay.textureView.setSurfaceTextureListener(overlay);
        overlay.textureView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        overlay.videoContainer.addView(overlay.textureView);
        // Added after the TextureView so the controls draw on top in the FrameLayout.
        overlay.videoContainer.addView(overlay.controls);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        overlay.videoContainer.removeView(overlay.textureView);
        overlay.videoContainer.removeView(overlay.controls);
    }

}
