package com.ralsavia.reader;

import com.ralsavia.reader.action.ActionTarget;

/**
 * Tells whether an overlay event can go on to the overlay's view: only when a view listens.
 */
public class ActionOverlayListener {

	public boolean isActionOverlay(String attribute, String value, ActionTarget target) {
		return target != null;
	}
}
