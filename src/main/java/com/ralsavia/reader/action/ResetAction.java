/*
 * Destroys the target's view and passes the completion callback to destroyView. A missing target
 * is reported through assertCondition and then skipped, and in that case this method does not
 * invoke the callback itself.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class ResetAction extends BaseAction {

	public ResetAction(OverlayData item, Element element) {
		super(item, element);
	}

	@Override
	protected void doAction(CompletionCallback callback) {

		OverlayData target = this.findTarget();
		assertCondition(target != null, String.format("ResetActionData.DoAction - can't find target '%s'", this.getTarget()));

		if (target != null) {

			target.destroyView(callback);
			Logger.debug(String.format("ResetActionData.DoAction - target: %s %s", target, target.toString()));
		}
	}
}
