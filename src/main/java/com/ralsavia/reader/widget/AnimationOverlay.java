/*
 * An overlay whose settings all come from a WidgetConfiguration. The image file URI is captured at
 * construction, while the numeric, boolean and list-valued settings are looked up on every getter
 * call and fall back to the given defaults.
 */
package com.ralsavia.reader.widget;

import android.net.Uri;

import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.folio.OverlayData;

import org.w3c.dom.Element;

public class AnimationOverlay extends OverlayData {

    private final Uri imageSrc;
    private final WidgetConfiguration config;

    public AnimationOverlay(FolioItem parentItem, Element element, WidgetConfiguration config) {
        super(parentItem, element);

        this.imageSrc = config.getFileUri("imageSrc");
        this.config = config;
    }

    public Uri getImageSrc() {
        return imageSrc;
    }

    public double getDelay() {
        return config.getNumber("delay", 0.0);
    }

    public double getDuration() {
        return config.getNumber("duration", 0.3);
    }

    /**
     * The cast truncates toward zero; e.g. a value of 2.9 gives 2.
     */
    public int getRepeatCount() {
        return (int) config.getNumber("repeat", 1);
    }

    public boolean isLoop() {
        return config.getBoolean("loop", false);
    }

    public String getEffect() {
        try {
            // Returns the first key the HashMap iterator yields, which does not follow document
            // order when there are several items. A missing property or an empty map throws, and
            // the catch turns that into null.
            return config.getStringListProperty("effect").getItems().keySet().iterator().next();
        } catch (Exception ex) {
        }
        return null;
    }

    public String getEasing() {
        try {
            return config.getStringListProperty("easing").getItems().keySet().iterator().next();
        } catch (Exception ex) {
        }
        return null;
    }
}
