/*
 * Base of the folio item tree: each item keeps a fixed parent link, and items implementing
 * ChildContainer also expose children. Lookups walk upward to find the root Folio or the nearest
 * content stack. Title search and state changes walk downward through child containers
 * recursively. Subclasses set the title.
 */
package com.ralsavia.reader.folio;

import org.w3c.dom.Element;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.debug.Assertions;

public abstract class FolioItem {
	private final FolioItem parent;	
	private Element element;		// reference to source DOM node, kept in debug mode only
	protected String title;		// title, expected to be set by derived classes
	
	// methods
	public String getTitle() {
		return title;
	}

	public FolioItem getParent() {
		return parent;
	}

	public FolioItem(FolioItem parent) {
		super();
		this.parent = parent;
	}
	
	public FolioItem(FolioItem parent, Element source) {
		super();
		this.parent = parent;

		if (ReaderApplication.debugOverlays)
			element = source;
	}
		
	public Folio getFolio() {
		// Starts at the parent, so it needs a non-null parent; the topmost ancestor is asserted to
		// be a Folio.
		FolioItem current = parent;
		while (current.parent != null) 
			current = current.parent;

		Assertions.assertTrue(current instanceof Folio);
		return (Folio)current;
	}
	
	public ContentStackData getContentStack() {
		FolioItem current = this;
		// Checks this item and its ancestors but stops before the root, which has no parent. If
		// none of them is a content stack, the assertion fires and null is returned.
		while (current.parent != null) { 
			if (current instanceof ContentStackData)
				return (ContentStackData)current;

			current = current.parent;
		}				

		Assertions.assertTrue(false, "FolioItem.GetContentStack - can't find parent content stack");
		return null;
	}
	
	public FolioItem findByTitle(String title) {
		FolioItem item = this;
		// Depth-first search in child order: this item first, then each child's subtree in turn,
		// returning the first item whose title equals the given one, or null.
		if (!item.title.equals(title)) {
			ChildContainer container = null;
			try {
				// Items that do not implement ChildContainer throw ClassCastException here and are
				// treated as leaves.
				container = (ChildContainer)this;
			} catch (java.lang.ClassCastException e) {
				container = null;
			}
			
			if (container != null && container.getChildren() != null) {
				item = null;
				for (FolioItem child : container.getChildren()) {
					item = child.findByTitle(title);
					if (item != null)
						break;
				}
			}
			else 
				item = null;
		}
		
		return item;
	}
	
	public void setState(ContentState state, boolean forced) {
		ChildContainer container = null;
		try {
			container = (ChildContainer)this;
		} catch (java.lang.ClassCastException e) {
			container = null;
		}

		// The base only forwards the state to the children; leaves do nothing unless a subclass
		// overrides this.
		if (container != null && container.getChildren() != null) { 
			for (FolioItem child : container.getChildren())
				child.setState(state, forced);
		}
	}

	public void assertCondition(boolean condition, String message) {
		if (!condition) 
			if (message != null)
				Assertions.assertTrue(false, String.format("%s.Assert - assert failed %s", this.getClass().toString(), message));
			else
				Assertions.assertTrue(false, String.format("%s.Assert - assert failed", this.getClass().toString()));
	}
	
	public void assertCondition(boolean condition) {
		// Passes an empty string, so the message branch of the two-argument form is taken.
		assertCondition(condition, "");
	}	
}
