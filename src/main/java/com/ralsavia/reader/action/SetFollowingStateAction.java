/*
 * Steps its target to the following state: the direction and stop-at-end flags inherited from
 * DirectionalAction are passed to the target's applyFlags together with finished. A missing target
 * fails an assertion, and targets that are not StateTarget are left alone.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class SetFollowingStateAction extends DirectionalAction {
	
	public SetFollowingStateAction(OverlayData container, Element element) {
		super(container, element);
	}
	
	@Override
	protected void doAction(CompletionCallback finished) {
		OverlayData target = findTarget();

		Assertions.assertNotNull(target, "StateActionData.SetFollowingState - can't find action target");

		if (target != null && target instanceof StateTarget) {
				((StateTarget)target).applyFlags(
					isReverseDirection(),
					
					isStopAtEnd(),

					finished);
		}
	}
}
