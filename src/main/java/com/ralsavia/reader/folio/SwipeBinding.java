/*
 * Immutable swipe setting parsed from an element's attributes: the direction type, the handler
 * name and whether the direction is reversed.
 */
package com.ralsavia.reader.folio;

import org.w3c.dom.Element;

public class SwipeBinding {

    private final SwipeDirection type;
    private final String handler;
    private final boolean reverseDirection;

    /**
     * @return the type
     */
    public SwipeDirection getType() {
        return type;
    }

    /**
     * @return the handler
     */
    public String getHandler() {
        return handler;
    }

    /**
     * @return the reverseDirection
     */
    public boolean isReverseDirection() {
        return reverseDirection;
    }


    /**
     * Creates a new instance of {@link SwipeBinding}
     */
    public SwipeBinding(Element element) {
        // A missing type falls back to VERTICALSWIPE and a missing reverseDirection to false, per
        // the defaults passed to ElementParser.
        this.type = ElementParser.getEnumAttribute(element, "type", SwipeDirection.VERTICALSWIPE, SwipeDirection.class);
        this.handler = element.getAttribute("handler");
        this.reverseDirection = ElementParser.getBooleanAttribute(element, "reverseDirection", false);
    }

}
