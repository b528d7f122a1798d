/*
 * Inverts the reverseDirection value after the parent constructor has set it, so the element's
 * attribute is negated rather than replaced.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.OverlayData;

import org.w3c.dom.Element;

public class PlayInReverseAction extends SetFollowingStateAction {

    public PlayInReverseAction(OverlayData item, Element element) {
        super(item, element);
        
        setReverseDirection(!isReverseDirection());
    }

}
