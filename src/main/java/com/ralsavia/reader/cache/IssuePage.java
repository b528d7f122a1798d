/*
 * Holds one page of an issue (its index, bounds and label) plus the annotations placed on it.
 * items holds every annotation, search hits included, and parseMetadata also puts layer and live
 * annotations into layerItems. Search hits are added and cleared as annotations with media type
 * search, which leaves the other annotations untouched.
 */
package com.ralsavia.reader.cache;

import android.graphics.Rect;

import com.ralsavia.reader.config.Gravity;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public final class IssuePage
{
	private final int index;
    private final Rect bounds;
    private final String label;
    private final Issue issue;
    
    // Annotations
    public final ArrayList<Annotation> items = new ArrayList<Annotation>();
    public final ArrayList<Annotation> layerItems = new ArrayList<Annotation>();
	
	IssuePage(Issue issue, int index, Rect bounds, String label)
	{
        // Fails with a junit AssertionFailedError when issue or bounds is null; the constructor is
        // package-private.
        Assert.assertNotNull(issue);
        Assert.assertNotNull(bounds);
	    
        this.issue = issue;
	    this.index = index;
	    this.bounds = bounds;
	    this.label = label;
	}
	
    public Issue getIssue()
    {
        return issue;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public Rect getBounds()
    {
        return bounds;
    }
    
    @Override
    public String toString()
    {
        return "PPPage I='" + index + "' B='" + bounds.toString() + "' S='" + label + "'";
    }

    public ArrayList<Annotation> getItems()
    {
        return items;
    }
    
    public ArrayList<Annotation> getLayerItems()
    {
        return layerItems;
    }
    
    public void addSearchHit(Rect rect)
    {
        // Search hits use depth 1, enabled, centered gravity and no url, and go only into items,
        // never into layerItems.
        Annotation item = new Annotation(rect, null, null, null, "search", null, 1, true, Gravity.CENTER);
        items.add(item);
    }
    
    public void clearSearchHits()
    {
        if (this.items != null)
        {
            List<Annotation> toDelete = new ArrayList<Annotation>();
            // Matches are collected first and removed afterwards, since removing while iterating
            // items would throw ConcurrentModificationException.
            for (Annotation item: items)
            {
                if (item.getMediaType().equals("search"))
                {
                    toDelete.add(item);
                }
            }
            
            items.removeAll(toDelete);
        }
    }
    
}
