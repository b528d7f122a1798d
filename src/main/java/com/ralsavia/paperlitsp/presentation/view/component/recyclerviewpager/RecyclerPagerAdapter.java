/*
 * Gives each RecyclerView row a fragment that lives only while the row is on screen. On attach,
 * the subclass's createFragment gets the state saved for that adapter position, and the fragment
 * is put into the row's container at once. On detach, the fragment's state is saved under its
 * position and the fragment is removed. Every holder must be a RecyclerPagerViewHolder, as the
 * casts require.
 */
package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView adapter whose rows are fragments, like a fragment state pager: a row's fragment is
 * created when the row is attached and removed, with its state kept, when it is detached.
 */
public abstract class RecyclerPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FragmentManager fragmentManager;
    /**
     * Saved states are keyed by adapter position, so a state follows the position rather than the
     * item shown there.
     */
    private final SparseArray<Fragment.SavedState> states = new SparseArray<>();

    public RecyclerPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The fragment for the position, or null when the row shows no fragment.
     */
    public abstract Fragment createFragment(int position, Fragment.SavedState initialState);

    public abstract void onFragmentChanged(int position, Fragment fragment);

    public abstract void bindViewHolder(RecyclerPagerViewHolder viewHolder, int position);

    /**
     * A row whose view is an empty container for the fragment.
     */
    public RecyclerPagerViewHolder createPagedViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return createViewHolder(container);
    }

    public RecyclerPagerViewHolder createViewHolder(View view) {
        return new RecyclerPagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecyclerPagerViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // A row that is no longer bound to a position gets no fragment.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Fragment fragment = createFragment(position, states.get(position));
        if (fragment != null) {
            // FragmentManager places a fragment by container id, so a container without one gets a
            // generated id first.
            if (holder.itemView.getId() == View.NO_ID) {
                holder.itemView.setId(View.generateViewId());
            }
            // commitNow runs the replace before returning, so the fragment is in place when
            // onFragmentChanged is called; AllowingStateLoss lets it run even after the activity
            // has saved its state.
            fragmentManager.beginTransaction().replace(holder.itemView.getId(), fragment).commitNowAllowingStateLoss();
            ((RecyclerPagerViewHolder) holder).fragment = fragment;
            onFragmentChanged(position, fragment);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        RecyclerPagerViewHolder pagerHolder = (RecyclerPagerViewHolder) holder;
        if (pagerHolder.fragment != null) {
            int position = holder.getAdapterPosition();
            // The state is saved before the remove, while the fragment is still added, because
            // saveFragmentInstanceState needs a fragment that is currently in the manager.
            if (position != RecyclerView.NO_POSITION && pagerHolder.fragment.isAdded()) {
                states.put(position, fragmentManager.saveFragmentInstanceState(pagerHolder.fragment));
            }
            fragmentManager.beginTransaction().remove(pagerHolder.fragment).commitNowAllowingStateLoss();
            // The reference is cleared so that a reused holder does not remove this fragment a
            // second time.
            pagerHolder.fragment = null;
        }
        super.onViewDetachedFromWindow(holder);
    }
}
