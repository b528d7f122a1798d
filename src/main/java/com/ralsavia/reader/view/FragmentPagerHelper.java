/*
 * Caches the pager's panel fragments in a sparse array keyed by position and asks the panel
 * factory only for positions not yet cached. bindFragment inserts a web panel at a position and
 * moves the panel already there up one slot. notifyDataSetChanged undoes that move, so the two are
 * called as a pair. When setPagingEnabled was last given false, finishUpdate and destroyItem drop
 * cache entries. setPrimaryItem and destroyItem also switch playback on panels that implement
 * LifecycleContext.
 */
package com.ralsavia.reader.view;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.fragment.home.PanelFragment;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.state.LifecycleContext;
import com.ralsavia.reader.util.navigation.PagerAdapterContract;

/**
 * Keeps the pager's panel fragments by position and creates missing ones through the panel factory.
 */
public class FragmentPagerHelper implements PagerAdapterContract {
	
	/**
	 * Keys are pager positions, so gaps between keys are allowed.
	 */
	final SparseArray<Fragment> fragmentsByPosition = new SparseArray<Fragment>();

	private final HomePanelFactory fragmentFactory;
	
	private Object primaryItem;
	private int currentPosition;
	
	private boolean keepFragments;

	public FragmentPagerHelper(HomePanelFactory fragmentFactory) {
		this.fragmentFactory = fragmentFactory;
	}

	@Override
	public void startUpdate() {
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = fragmentsByPosition.get(position);
		if(fragment == null) {
			// On a cache miss the new fragment is stored, so later calls for the same position
			// return this instance until it is removed.
			fragment = fragmentFactory.createFragment(position, 0, false);
			fragmentsByPosition.put(position, fragment);
		}
		return fragment;	
	}

	@Override
	public void bindFragment(WebPanelFragment webPanelFragment, int position) {
	   	Fragment fragment = fragmentsByPosition.get(position);
    	if(fragment!=null) {//The panel at this position is moved to the next position
    		fragmentsByPosition.remove(position);
    		// Example: binding a web panel at 3 while panel A sits at 3 moves A to 4 and puts the
    		// web panel at 3. Any entry already at 4 is replaced by A.
    		fragmentsByPosition.put((position+1), fragment);
    	}
    	fragmentsByPosition.put(position, webPanelFragment);
		fragmentFactory.addFragmentPanel(webPanelFragment, position);
		// Remembered so notifyDataSetChanged knows which move to undo.
		currentPosition = position;
	}

	@Override
	public void notifyDataSetChanged() {
		fragmentFactory.removeFragmentPanels();
    	// Continuing the example, A goes from 4 back to 3 and the web panel is dropped. With
    	// nothing at 4, the entry at 3 is simply removed.
    	final Fragment fragment = fragmentsByPosition.get(currentPosition+1);
    	if(fragment!=null) {//The panel at the next position is moved back to the current position
    		fragmentsByPosition.remove((currentPosition+1));
    		fragmentsByPosition.put(currentPosition, fragment);
    	} else {
    		fragmentsByPosition.remove(currentPosition);
    	}
    	// -2 marks that no web panel is bound.
    	currentPosition = -2;
	}

	@Override
	public int getCount() {
		return fragmentFactory.getPanelCount();
	}

	@Override
	public int getItemPosition(PanelFragment fragment) {
		int idx = fragmentsByPosition.indexOfValue(fragment);
		// Returns the cached position key, or the negative result of indexOfValue when the
		// fragment is not cached.
		return (idx>=0) ? fragmentsByPosition.keyAt(idx) : idx;
	}

	@Override
	public int getItemPosition(Object fragment) {
		// Always -2, the value PagerAdapter uses for POSITION_NONE, so every item is reported as
		// gone on each data change.
		return -2;
	}

	@Override
	public void finishUpdate() {
		// When fragments are not kept, the cache is emptied after every update, so getItem asks
		// the factory again for each position.
		if(!keepFragments) {
			fragmentsByPosition.clear();
		}
	}

	@Override
	public void destroyItem(ViewGroup pagerContainer, int position, Object object) {
		// Panels leaving the pager are hidden and stopped before their cache entry is dropped.
		if(object instanceof LifecycleContext) {
			
			LifecycleContext f = (LifecycleContext)object;
			f.setVisible(false);
			f.setPlaying(false);
			
		}
		if(!keepFragments) {
			Fragment fragment = fragmentsByPosition.get(position);
			if(fragment != null) {
				// With retain-instance turned off, the fragment is destroyed along with its host
				// instead of being kept across configuration changes.
				fragment.setRetainInstance(false);
			}
			fragmentsByPosition.remove(position);
		}
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The new primary starts playing before the old one stops. Passing the same object again
		// changes nothing.
		if(primaryItem != object) {
			if(object instanceof LifecycleContext) {
				((LifecycleContext)object).setPlaying(true);
			}
			if(primaryItem != null && primaryItem instanceof LifecycleContext) {
				((LifecycleContext)primaryItem).setPlaying(false);
			}
			primaryItem = object;
		}
	}
	
	@Override
	public void setPagingEnabled(boolean enabled) {
		// With paging enabled, fragments stay cached across updates and across item destruction.
		keepFragments = enabled;
	}
}
