/*
 * Holds one named state of a container overlay: its id, the ids of the children it shows, and two
 * flags fixed at construction. The flags record whether any listed child has landscape bounds
 * (eventBound) or portrait bounds (actionBound), and ContainerOverlayData uses them to decide
 * which states count as visible.
 */
package com.ralsavia.reader.folio;

import java.util.List;

public class OverlayState
{
    final ContainerOverlayData owner;
    private String id;
    private List<String> items;
    private boolean eventBound;
    private boolean actionBound;
    
    public OverlayState(final ContainerOverlayData owner, final ContainerOverlayData source, final String id, final List<String> items) {
        this.owner = owner;
        this.eventBound = false;
        this.actionBound = false;
        this.id = id;
        this.items = items;
        // source.getOverlays() must be non-null here; an id with no matching child leaves both
        // flags unchanged.
        for (final String itemId : items) {
            final OverlayData overlay = this.findOverlay(source.getOverlays(), itemId);
            if (overlay != null) {
                // |= keeps a flag true once any item sets it; e.g. items a and b, where only b has
                // landscape bounds, give eventBound true.
                this.eventBound |= overlay.getLandscapeBounds() != null;
                this.actionBound |= overlay.getPortraitBounds() != null;
            }
        }
    }
    
    // returns the last overlay whose id matches
    private OverlayData findOverlay(final List<OverlayData> list, final String id) {
        OverlayData found = null;
        for (final OverlayData overlayData : list) {
            if (overlayData.title.equals(id)) {
                found = overlayData;
            }
        }
        return found;
    }
    
    public String getId() {
        return this.id;
    }
    
    public List<String> getItems() {
        return this.items;
    }
    
    public boolean isEventBound() {
        return this.eventBound;
    }
    
    public boolean isActionBound() {
        return this.actionBound;
    }
}
