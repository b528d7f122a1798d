/*
 * Wraps a PagerAdapterContract and forwards items, count, positions, paging and the stateful
 * update hooks to it, while the StatefulFragmentPagerAdapter superclass also gets destroyItem,
 * setPrimaryItem and startUpdate.
 */
package com.ralsavia.reader.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ralsavia.reader.fragment.home.PanelFragment;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.util.navigation.PagerAdapterContract;
import com.ralsavia.reader.view.StatefulFragmentPagerAdapter;

public class DelegatingPagerAdapter extends StatefulFragmentPagerAdapter implements PagerAdapterContract {

	private final PagerAdapterContract delegate;

	public DelegatingPagerAdapter(FragmentManager fm, PagerAdapterContract delegate) {
		super(fm);
		this.delegate = delegate;
	}

	@Override
	public Fragment getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public int getItemPosition(PanelFragment currentFragment) {
		return delegate.getItemPosition(currentFragment);
	}

	@Override
	public int getItemPosition(Object object) {
		return delegate.getItemPosition(object);
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The delegate sees the item before the superclass destroys it.
        delegate.destroyItem(container, position, object);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The order is reversed here: the superclass sets the primary item first, then the
        // delegate is told.
        super.setPrimaryItem(container, position, object);
        delegate.setPrimaryItem(container, position, object);        
    }

    @Override
    public void setPagingEnabled(boolean b) {
        delegate.setPagingEnabled(b);
    }

    /*
     * Stateful Methods
     */

    @Override
    public void finishUpdate() {
        delegate.finishUpdate();
    }

    @Override
    public void bindFragment(WebPanelFragment webFragment, int position) {
        delegate.bindFragment(webFragment, position);
    }

    @Override
	public void notifyDataSetChanged() {
		delegate.notifyDataSetChanged();
	}


    @Override
    public void startUpdate() {
        // Paging is enabled only around the superclass's startUpdate, which is given a null
        // container, and is left disabled afterwards whatever its earlier state.
        setPagingEnabled(true);
        super.startUpdate((ViewGroup) null);
        setPagingEnabled(false);
    }
}
