/*
 * Button overlay model. Construction requires a data element. Events go to the view listener only
 * when ActionOverlayListener classifies them as action-overlay events; any other event just
 * completes the callback.
 */
package com.ralsavia.reader.folio;

import junit.framework.Assert;

import com.ralsavia.reader.ActionOverlayListener;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class ButtonOverlayData extends OverlayData {

	public ButtonOverlayData(FolioItem item, Element data) {
		super(item, data);
		// getElementsByTagName searches all descendants, so the first nested data element at any
		// depth satisfies the check.
		Element dataElement = (Element) data.getElementsByTagName("data").item(0);
		Assert.assertTrue("ButtonOverlayData - <data> section is missing", dataElement != null);
	}

	@Override
	public boolean handleEvent(String attribute, String rawValue, CompletionCallback playbackView) {
		ActionOverlayListener actionOverlayListener = new ActionOverlayListener();
		if (actionOverlayListener.isActionOverlay(attribute, rawValue, getViewListener()))
		{
			// The base class gets the first chance at the event; only events it leaves unhandled
			// are forwarded to the view listener together with the callback.
			boolean handled = super.handleEvent(attribute, rawValue, playbackView);
			if (!handled)
			{
				getViewListener().setAttribute(attribute, rawValue, playbackView);
			}
		}
		else
        {
            if (playbackView != null)
            {
                playbackView.onComplete();
            }
        }
        return true;
	}
}
