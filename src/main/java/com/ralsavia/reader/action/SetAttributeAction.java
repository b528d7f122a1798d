/*
 * Forwards an attribute name and value, read from the element's attr and value attributes, to the
 * target's handleEvent together with the completion callback. A missing target is reported through
 * assertCondition and then skipped.
 */
package com.ralsavia.reader.action;

import android.text.TextUtils;

import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class SetAttributeAction extends BaseAction {

    String attribute;
    String value;

    public SetAttributeAction(OverlayData item, Element element) {
        super(item, element);

        this.attribute = element.getAttribute("attr");
        this.value = element.getAttribute("value");
    }

    @Override
    protected void doAction(CompletionCallback callback) {
        // TextUtils.isEmpty treats null and empty alike, and DOM getAttribute yields an empty
        // string for an absent attribute. So omitting either attribute makes the action a no-op
        // that never invokes the callback.
        if (!TextUtils.isEmpty(this.attribute) && !TextUtils.isEmpty(this.value)) {

            final OverlayData target = this.findTarget();
            assertCondition(target != null, String.format(
                    "SetActionData.DoAction - can't find target '%s'", this.getTarget()));

            if (target != null) {
                target.handleEvent(this.attribute, this.value, callback);
            }
        }
    }
}
