/*
 * Reads the stopAtEnd and reverseDirection flags from the action's XML element, both defaulting to
 * false, and exposes them to subclasses. Only reverseDirection can change after construction,
 * through the protected setter, so a subclass constructor can adjust it after this constructor has
 * read it. On finish, a target that can be found has its view removed with no completion callback.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

/**
 * Base for actions that carry the stopAtEnd and reverseDirection flags.
 */
public abstract class DirectionalAction extends BaseAction {

    private final boolean stopAtEnd;
    private boolean reverseDirection;

    public DirectionalAction(FolioItem item, Element element) {
        super(item, element);

        this.stopAtEnd = ElementParser.getBooleanAttribute(element, "stopAtEnd", false);
        this.reverseDirection = ElementParser.getBooleanAttribute(element, "reverseDirection",
                false);
    }

    public boolean isStopAtEnd() {
        return stopAtEnd;
    }

    public boolean isReverseDirection() {
        return reverseDirection;
    }

    protected void setReverseDirection(boolean value) {
        this.reverseDirection = value;
    }

	@Override
	public void onFinish() {
		super.onFinish();

		// Remove target
		if (this.findTarget() != null) {
			this.findTarget().removeView((CompletionCallback) null);
		}
	}
}
