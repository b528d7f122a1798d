/*
 * Pauses by hiding its target overlay's view and hands finished to hideView; a missing target
 * fails an assertion and nothing is hidden.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class PauseAction extends BaseAction {
	
	public PauseAction(OverlayData container, Element element) {
		super(container, element);
	}

	@Override
	protected void doAction(CompletionCallback finished) {
		
		OverlayData target = findTarget();

		assertCondition(
			target != null,
			String.format(
				"PauseActionData.DoAction - can't find target '%s'",
				getTarget()));

		if (target != null) {
			target.hideView(finished);
		}
	}

}
