/*
 * Passes a duration in seconds, read from the element's time attribute, to the target's updateView
 * together with the completion callback. A missing target is reported through assertCondition and
 * then skipped.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class SleepAction extends BaseAction {

    private final float seconds;

    public SleepAction(OverlayData item, Element element) {
        super(item, element);

        // The default is 0, and the parsed double is narrowed to float.
        this.seconds = (float) ElementParser.getDoubleAttribute(element, "time", 0);
    }

    @Override
    protected void doAction(CompletionCallback callback) {
        // A time of zero or less skips the target entirely, and the callback is not invoked here.
        if (this.seconds > 0) {

            final OverlayData target = this.findTarget();
            assertCondition(target != null, String.format(
                    "SleepActionData.DoAction - can't find target '%s'", this.getTarget()));

            if (target != null) {
                target.updateView(this.seconds, callback);
            }
        }
    }
}
