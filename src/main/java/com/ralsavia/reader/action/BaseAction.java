/*
 * Base for the actions a folio item runs: create turns an "action" or "actiongroup" element into
 * the matching subclass, and execute runs the subclass's doAction through an ActionRunner that
 * repeats it loopCount times. Subclasses locate the overlay they act on with findTarget and turn
 * duration attributes into seconds or milliseconds, falling back to the target's own transition
 * duration.
 */
package com.ralsavia.reader.action;

import android.text.TextUtils;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public abstract class BaseAction extends FolioItem {
	
	private final String target;
	
	/**
	 * Number of times doAction runs; defaults to 1, and -1 repeats without end.
	 */
	final int loopCount;
	
	/**
	 * Attribute name subclasses read for a transition duration in seconds.
	 */
	protected final String durationAttribute = "stateTransitionDuration";

	public BaseAction(FolioItem container, Element element) {
		
		super(container, element);
		
		target = element.getAttribute("target");
		loopCount = ElementParser.getIntAttribute(element, "loopCount", 1);
	}

	public String getTarget() {
		return target;
	}
	
	public static BaseAction create(OverlayData container, Element element) {
		
		BaseAction action = null;
		
		// Group elements are built directly; every other element is dispatched on its selector
		// attribute.
		if (element.getTagName().equals("actiongroup")) {
			action = new ActionGroup(container, element);
		} else {
			String selector = element.getAttribute("selector");
			
			// valueOf is case-sensitive. A selector not named in ActionSelector, including an empty
			// one, fails the assertion and creates no action.
			ActionSelector selectorValue;
			try {
				selectorValue = ActionSelector.valueOf(selector);
			} catch (IllegalArgumentException e) {
				container.assertCondition(false, "Action.Create - unknown selector '" + selector + "'");
				return null;
			}
			
			switch(selectorValue) {
			case changestate:
				action = new ChangeStateAction(container, element);
				break;
			case nextstate:
				action = new SetFollowingStateAction(container, element);
				break;
			case playslideshow:
				action = new PlaySlideShowAction(container, element);
				break;
			case prevstate:
				action = new PlayInReverseAction(container, element);
				break;
			case sleep:
				action = new SleepAction(container, element);
				break;
			case start:
				action = new StartAction(container, element);
				break;
			case reset:
				action = new ResetAction(container, element);
				break;
			case stop:
				action = new StopAction(container, element);
				break;
			case pause:
				action = new PauseAction(container, element);
				break;
			case set:
				action = new SetAttributeAction(container, element);
				break;
			
			default:
				container.assertCondition(false, "Action.Create - unknown selector '" + selector + "'");
				break;
			}
		}
		
		return action;
	}

	protected OverlayData findTarget() {
		OverlayData overlay = null;
		
		try {
			// A blank target means the action's parent overlay; otherwise the content stack is
			// searched by title, and an item that is not an OverlayData yields null.
			overlay = ElementParser.isBlank(target) ? (OverlayData) this.getParent() : (OverlayData)(this.getContentStack().findByTitle(target));
		}
		catch (ClassCastException e) {
			overlay = null;
		}
		
		return overlay;
	}
	
	public final void execute(final CompletionCallback finished) {
		new ActionRunner(this, finished, null).advance();
	}
	
	protected abstract void doAction(CompletionCallback finished);
	
	public void onFinish() {
		
	}
	
	protected float parseFloat(String value) {
		// An empty value falls back to the target's state transition duration, so findTarget must
		// find a target in that case.
		return !TextUtils.isEmpty(value) ? Float.parseFloat(value) : findTarget().getStateTransitionDuration();
	}
	
	protected long parseDurationMillis(String value) {
		// Seconds to milliseconds, truncated: "1.5" gives 1500 and "0.0004" gives 0.
		return (long) (parseFloat(value) * 1000.0f); 
	}
}
