package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.ActionGroupMode;
import com.ralsavia.reader.folio.ChildContainer;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the actions parsed from its "action" and "actiongroup" children and runs them either in
 * order or all at once.
 */
public class ActionGroup extends BaseAction implements ChildContainer {
	
	final ArrayList<BaseAction> actions;
	private final ActionGroupMode mode;

	public ActionGroup(OverlayData container, Element element) {
		
		super(container, element);
		
		mode = ElementParser.getEnumAttribute(element, "type", ActionGroupMode.SEQUENCE, ActionGroupMode.class);

		actions = new ArrayList<BaseAction>();
		
		// Only direct "action" and "actiongroup" children are collected; actions inside nested
		// groups belong to those groups.
		NodeList elements = element.getChildNodes();
		
		for (int i = 0; i < elements.getLength(); i++) {
			Node n = elements.item(i);
			if (!(n instanceof Element) || !("action".equals(((Element) n).getTagName())
					|| "actiongroup".equals(((Element) n).getTagName()))) {
				continue;
			}
			Element e = (Element) n;
			// Children get the overlay as their container, not the group, so a child with a blank
			// target acts on that overlay.
			BaseAction a = BaseAction.create(container, e);
			if (a != null) {
				actions.add(a);
			}
		}
	}

	@Override
	public List<? extends FolioItem> getChildren() {
		return actions;
	}

	@Override
	protected void doAction(final CompletionCallback finished) {
		
		if (actions.size() > 0 && actions != null) {
			
			if (mode == ActionGroupMode.SEQUENCE) {
				// In sequence mode, finished is handed to the runner that walks the children in
				// order.
				new ActionGroupRunner(this, finished, null).advance();
				
			} else {
				// Each child starts in its own AsyncTask; finished is called once all of them have
				// completed.
				final AtomicInteger running = new AtomicInteger(actions.size());
				CompletionCallback childFinished = new CompletionCallback() {
					@Override
					public void onComplete() {
						if (running.decrementAndGet() == 0 && finished != null) {
							finished.onComplete();
						}
					}
				};
				for (BaseAction action : actions)
					new ParallelActionTask(this, action, childFinished).execute();
			}
		}
		else if (finished != null) {
			// An empty group completes at once.
			finished.onComplete();
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		
		// onFinish reaches every child, whatever the mode.
		for (BaseAction a : actions) {
			a.onFinish();
		}
	}
	
}
