/*
 * Shows the target's view, passing the completion callback and a stopAtEnd flag read from the
 * element. A missing target is reported through assertCondition and then skipped.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class StartAction extends BaseAction {

    private final boolean stopAtEnd;

    public StartAction(OverlayData item, Element element) {
        super(item, element);

        // Unlike DirectionalAction, the default here is true, so an element without the attribute
        // stops at the end.
        this.stopAtEnd = ElementParser.getBooleanAttribute(element, "stopAtEnd", true);
    }

    @Override
    protected void doAction(CompletionCallback callback) {

        final OverlayData target = this.findTarget();

        assertCondition(target != null, String.format(
                "StartActionData.DoAction - can't find target '%s'", this.getTarget()));

        if (target != null) {
            target.showView(callback, this.stopAtEnd);
        }
    }
}
