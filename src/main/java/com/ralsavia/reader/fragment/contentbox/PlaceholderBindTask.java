/*
 * Fills a list of container view ids with content box fragments, one slot per run call. Each slot
 * takes its placeholder from the IssueList by position, or from PlaceholderContentFactory once the
 * list runs out. It builds a fragment through ContentBoxFactory and starts the fragment's image
 * load, and PlaceholderLoadCallback then commits that slot's own transaction. Once every slot is
 * processed, the host is told a single time through onPlaceholdersLoaded.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.view.ViewGroup;

import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.feed.IssueList;
import com.ralsavia.reader.content.ContentKind;

public class PlaceholderBindTask implements Runnable {
	
	final PlaceholderHost host;
	
	private final int[] itemIds;
	private final FragmentManager fragmentManager;
	private final IssueList placeholders;
	private final ViewGroup container;
	private final String sectionName;
	private final ContentBoxFactory factory;
	private final GestureDetectorCompat imageLoader;
	private final PlaceholderContentFactory contentFactory;
	private final boolean allowed;
	
	private int index;
	private boolean finished;
	
	public PlaceholderBindTask(PlaceholderHost host,
							   int[] itemIds,
							   FragmentManager fragmentManager,
							   IssueList placeholders,
							   ViewGroup container,
							   String sectionName,
							   ContentBoxFactory factory,
							   GestureDetectorCompat imageLoader,
							   PlaceholderContentFactory contentFactory,
							   boolean allowed) {
		
		this.host = host;
		this.itemIds = itemIds;
		this.fragmentManager = fragmentManager;
		this.placeholders = placeholders;
		this.container = container;
		this.sectionName = sectionName;
		this.factory = factory;
		this.imageLoader = imageLoader;
		this.contentFactory = contentFactory;
		this.allowed = allowed;
	}
	
	@Override
	public void run() {
		
		FragmentActivity activity = host.getActivity();
		// Nothing advances while the host is not ready or has no activity, so a later run retries
		// the same slot.
		if(host.isReady() &&  activity != null && !finished && index < itemIds.length) {
			
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			
			BannerRequest placeholder;
			if(index < placeholders.size()) {
				placeholder = placeholders.get(index);
			} else {
				placeholder = contentFactory.nextPlaceholder();
			}
			
			if(placeholder != null) {
				
				ContentKind kind = placeholder.getType();
				int viewId = itemIds[index];
				
				// A slot that got no placeholder, or whose view id is not in the container, is
				// skipped but still counted.
				if(container.findViewById(viewId) != null) {
					
					String tag = String.valueOf(viewId);
					int placeholderIndex = host.getPlaceholderIndex(viewId);
					GenericContentBoxFragment item = factory.createFragment(kind, placeholder, sectionName, placeholderIndex, allowed);
					item.setGestureDetector(imageLoader);
					
					item.loadImage(activity.getResources(), new PlaceholderLoadCallback(this, transaction, viewId, item, tag));
				}
			}
			
			index++;
		}
		
		// With three ids, the third run moves index to 3 and fires onPlaceholdersLoaded in that
		// same run. An empty array fires it on the first run. Moving index past length keeps later
		// runs from firing it again.
		if(index == itemIds.length) {
			host.onPlaceholdersLoaded();
			index++;
			finished = true;
		}
	}
}
