/*
 * Pager adapter that keeps one fragment per position in a list. Fragment adds and removes are
 * batched in a single transaction, opened by instantiateItem or destroyItem and committed by
 * finishUpdate. Subclasses supply new fragments through getItem and may give tags through
 * getPageTag. setPrimaryItem turns the menu and user-visible hint on for the current page only.
 * restoreState rebuilds the position list from fragments the manager stored under keys starting
 * with "f", while saveState returns null.
 */
package com.ralsavia.reader.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pager adapter keeping its fragments by position and restoring them from a saved bundle.
 */
public abstract class StatefulFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;

    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    private ArrayList<String> fragmentTags = new ArrayList<String>();
    /**
     * Indexed by position. A null slot means the fragment has to be created again.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment currentPrimaryItem = null;

    public StatefulFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);
    
    /**
     * Return the tag used when adding the fragment for the given position.
     * <p>
     * The default implementation returns null.
     * </p>
     * 
     * @param position Position within this adapter
     * @return Tag for the fragment at position
     */
    public String getPageTag(int position){
    	return null;
    }


    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        // Cached fragments are returned without touching the transaction.
        if (fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        // Created on first need and shared by all calls until finishUpdate(ViewGroup) clears it.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // getItem is called only for a position with no cached fragment.
        fragment = getItem(position);
        String tag = this.getPageTag(position);

        // Pads with nulls so set(position) is in range. For position 5 on an empty list this adds
        // six slots.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New fragments start hidden. Only the fragment passed to setPrimaryItem(ViewGroup, int, Object) gets
        // its menu and user-visible hint turned on.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        // The fragment is attached to the pager's container view by its id. The add takes effect
        // when finishUpdate commits.
        currentTransaction.add(container.getId(), fragment, tag);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Both lists grow together so the tag slot for this position exists.
        while (savedStates.size() <= position) {
            savedStates.add(null);
            fragmentTags.add(null);
        }
        
        // The tag is recorded before the fragment is removed.
        fragmentTags.set(position,fragment.getTag());
        // position must already be within fragments, which means an earlier instantiateItem(ViewGroup, int) call
        // created it.
        fragments.set(position,null);

        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Repeated calls with the same fragment do nothing. A null object just hides the previous
        // primary.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // commitAllowingStateLoss does not throw when the activity state has already been
            // saved.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            // Running pending transactions right away applies the adds and removes before this
            // method returns, so the fragments' views exist when the pager matches them in
            // isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only when the pager's view is the same object as the fragment's root
        // view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager stores nothing for this adapter.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // Needed so the SavedState entries can be unparcelled with the app's own classes.
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();
            ArrayList<String> tags = bundle.getStringArrayList("tags");
            // A stored list replaces the tag list outright. Otherwise the old tags are cleared.
            if(tags!=null)
            	fragmentTags = tags;
            else
            	fragmentTags.clear();
            
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("f")) {
                    // A key like "f3" restores position 3. A key starting with "f" but not
                    // followed by a number makes parseInt throw NumberFormatException.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Restored fragments stay without a menu until setPrimaryItem picks one.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        // The slot stays null, so instantiateItem(ViewGroup, int) calls getItem again for that
                        // position.
                        Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
}
