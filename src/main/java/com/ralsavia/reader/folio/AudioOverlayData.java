/*
 * Audio overlay model. The constructor reads the audio URL text and a background-playback flag
 * from the element, and getAudioUrl resolves the stored URL through the content stack on each
 * call.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class AudioOverlayData extends OverlayData{

    private final String continuePlayingInBackgroundKey = "continuePlayingInBackground";
    private String audioUrl;
    private boolean continuePlayingInBackground;

    public AudioOverlayData(FolioItem item, Element data) {
        super(item, data);
        // Stays null when the element has no audioUrl text.
        audioUrl = ElementParser.getText(data, "audioUrl", (String) null, true);
        continuePlayingInBackground = ElementParser.getBooleanElement(data, continuePlayingInBackgroundKey, false, true);
    }

    /**
     * Returns the resolved URL of the audio associated with this model
     */
    public String getAudioUrl() {
    	Uri uri = getContentStack().resolveUri(audioUrl, false, 0);
        return uri.toString();
    }

    public boolean isContinuePlayingInBackground() {
        return continuePlayingInBackground;
    }

    @Override
    public boolean handleEvent(String attribute, String rawValue, CompletionCallback playbackView) {
        boolean handled = super.handleEvent(attribute, rawValue, playbackView);
        // Events the base class leaves unhandled still complete the callback. True is returned
        // either way, so every event counts as consumed.
        if (!handled){
        	if (playbackView != null)
            {
                playbackView.onComplete();
            }
        }
        return true;
    }
}
