/*
 * Moves its target overlay to a named state over a transition duration.
 */
package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class ChangeStateAction extends BaseAction {
	
	//attributi
	private final String state;
	
	/*
	* durata del cambiamento di stato (in secondi). Nel caso sia vuoto, viene utilizzata quella definita nel target
	*/
	private final String transitionDuration;

	public ChangeStateAction(OverlayData container, Element element) {
		super(container, element);
				
		state = element.getAttribute("state");

		// The state attribute is required.
		assertCondition(! ElementParser.isBlank(state));

		transitionDuration = element.getAttribute(durationAttribute).toUpperCase();
	}

	@Override
	protected void doAction(CompletionCallback finished) {
		
		OverlayData target = findTarget();
		
		// Only targets that implement StateTarget are changed; the duration string goes through
		// parseFloat, so an empty attribute uses the target's default, and finished is handed on
		// to setState.
		if (target != null && target instanceof StateTarget) {
				((StateTarget)target).setState(
						state,
						parseFloat(transitionDuration),
						finished);
		}
	}
}
