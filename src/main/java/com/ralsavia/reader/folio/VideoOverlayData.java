/*
 * Video overlay model with two ways to build it. One constructor reads the video URL and playback
 * flags from child elements and resolves the URL through the item's content stack. The other takes
 * every value directly, including the autostart settings declared in the base class. handleEvent
 * reports every event as handled and does nothing more for events the base class leaves unhandled.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class VideoOverlayData extends OverlayData{

    private final String playInContextKey = "playInContext";
    private final boolean playInContextDefault = true;

    private final String showControlsKey = "showControlsByDefault";
    private final boolean showControlsDefault = false;

    private final String hideWhenFinishedKey = "hideWhenFinishedPlaying";
    private final boolean hideWhenFinishedDefault = true;

    private final String allowPauseKey = "allowPause";
    private final boolean allowPauseDefault = true;

    private Uri videoUri;
    private boolean playInContext;
    private boolean showControls;
    private boolean hideWhenFinished;
    private boolean allowPause;

    public VideoOverlayData(FolioItem item, Element data) {
        super(item, data);
        String videoUrl = ElementParser.getText(data, "videoUrl", (String) null, true);
        // Resolved once here through the passed item's content stack, so getVideoUri only returns
        // the stored Uri.
        videoUri = item.getContentStack().resolveUri(videoUrl, false);
        playInContext = ElementParser.getBooleanElement(data, playInContextKey, playInContextDefault, true);
        showControls = ElementParser.getBooleanElement(data, showControlsKey, showControlsDefault, true);
        hideWhenFinished = ElementParser.getBooleanElement(data, hideWhenFinishedKey, hideWhenFinishedDefault, true);
        allowPause = ElementParser.getBooleanElement(data, allowPauseKey, allowPauseDefault, true);
    }

    /**
     * Creates a video overlay from values given directly instead of
     * values parsed from the element.
     */
    public VideoOverlayData(FolioItem item, Element data, Uri videoUri, boolean playInContext, boolean showControls,
                            boolean hideWhenFinished, boolean allowPause, boolean autoStart, float autoStartDelay) {
        // The assignments below replace whatever the base constructor set for type and for the
        // autostart fields.
        super(item, data);

        this.type = "video";
        this.videoUri = videoUri;
        this.playInContext = playInContext;
        this.showControls = showControls;
        this.hideWhenFinished = hideWhenFinished;
        this.allowPause = allowPause;
        // Fields declared in OverlayData
        this.autoStart = autoStart;
        this.autoStartDelay = autoStartDelay;
    }

    /**
     * Returns the Uri of the video associated with this model
     */
    public Uri getVideoUri() {
        return videoUri;
    }

    public boolean isPlayInContext() {
        return playInContext;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public boolean isHideWhenFinished() {
        return hideWhenFinished;
    }

    @Override
    public boolean handleEvent(String attribute, String rawValue, CompletionCallback playbackView) {
        boolean handled = super.handleEvent(attribute, rawValue, playbackView);
        // Unlike the other overlay types in this package, events left unhandled here do not
        // complete the callback.
        if (!handled) {

        }
        return true;
    }
}
