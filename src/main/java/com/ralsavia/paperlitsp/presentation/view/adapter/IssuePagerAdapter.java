/*
 * Shows issue covers as pages, creating one CoverPageFragment per issue. View types, holder
 * creation, binding and the load-more progress row are handled by a ProgressAwareAdapterDelegate,
 * which calls back into this adapter through ItemAdapterDelegate. Read and download changes are
 * written into the IssueDetails objects in place, followed by a full notifyDataSetChanged. While
 * more items are loading, a null entry at the end of items stands for the progress row.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralsavia.data.user.Subscription;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerPagerAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerPagerViewHolder;
import com.ralsavia.reader.util.PPUtilities;

import java.util.Date;
import java.util.List;

/**
 * Adapter che si occupa di mostrare le copertine dell'edicola.
 */
public class IssuePagerAdapter extends RecyclerPagerAdapter implements FeedListView, ItemAdapterDelegate {

    /**
     * Read by TableOfContentsClickListener to reach the LocalBroadcastManager.
     */
    Context context;
    /**
     * May end with a null placeholder added by addLoadingItem; getItem returns that null, and the
     * delegate turns it into view type 0.
     */
    private List<IssueDetails> items;
    private OnFeedItemSelectedListener itemListener;
    /**
     * Passed to eventListener.getPriceId in createFragment to choose the price shown on each
     * cover.
     */
    private int contentType;
    private ButtonStyleHelper eventListener;
    private final LayoutInflater inflater;
    /**
     * Built in the constructor with this adapter as both the item delegate and the
     * RecyclerView.Adapter, so its callbacks land back here.
     */
    private FeedAdapterDelegate delegate;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Goes through the delegate, so types 1 and 2 reach createProgressViewHolder below and any
        // other type gets the progress layout.
        return createPagedViewHolder(viewGroup, viewType);
    }

    /**
     * Crea una nuova istanza di questo adapter.
     *
     * @param context     il Context
     * @param items       la lista delle issue
     * @param contentType il tipo di contenuto
     * @param eventListener l'helper da cui ricavare il prezzo
     */
    public IssuePagerAdapter(Context context, List<IssueDetails> items, int contentType, RecyclerView recyclerView, final ButtonStyleHelper eventListener) {
        // The context must be a FragmentActivity, because its support FragmentManager is handed to
        // the paging superclass; any other Context throws ClassCastException.
        super(((FragmentActivity) context).getSupportFragmentManager());
        this.items = items;
        this.contentType = contentType;
        this.eventListener = eventListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        // The delegate adds its scroll listener with the layout manager the RecyclerView has at
        // this moment, so the layout manager should be set before this adapter is created.
        delegate = new ProgressAwareAdapterDelegate(context, recyclerView, this, this);
    }

    /**
     * Imposta la nuova lista di elementi.
     *
     * @param items la lista di elementi
     */
    @Override
    public void setItems(List<IssueDetails> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Imposta il listener di selezione elementi.
     *
     * @param listener il listener
     */
    @Override
    public void setItemListener(OnFeedItemSelectedListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onIssueUpdated(String publicationCode, String issueCode) {

    }

    /**
     * Sets 2 on every issue whose title equals issueId and whose description equals
     * publicationId, then refreshes.
     */
    @Override
    public void markIssueRead(String issueId, String publicationId) {
        // A null entry, such as the loading placeholder, is skipped. TextUtils.equals treats two
        // nulls as equal, so a null issueId matches an issue whose title is null.
        if (items == null) return;
        for (IssueDetails issue : items) {
            if (issue != null && TextUtils.equals(issue.getTitle(), issueId) && TextUtils.equals(issue.getDescription(), publicationId)) {
                issue.setIssueNumber(2);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onDownloadUpdated(Subscription subscription, String publicationCode, Date publicationDate) {
        // The parameters are named publicationCode and publicationDate here; publicationCode
        // becomes each matched issue's access type.
        String subscriptionType = subscription.getType();
        int productId = subscription.getProductId();

        if (items != null) {

            // Compared ignoring case. A "subscription" matches issues by publication id and date
            // window, and any other type matches them by product id.
            if (subscriptionType.equalsIgnoreCase("subscription")) {
                for (IssueDetails issue : items) {
                    List<String> ids = subscription.getPublicationIds();

                    for (String id : ids) {
                        // An issue is matched when one of the subscription's publication ids
                        // equals its description, ignoring case.
                        if (id.equalsIgnoreCase(issue.getDescription())) {
                            int activationDuration = subscription.getDurationInDays();
                            Date issueDate = issue.getPublicationDate();
                            int issueDownloadable = subscription.getBackwardDurationInDays();

                            // The backward duration, the given publicationDate, the forward
                            // duration and the issue's own date are all passed to
                            // PPUtilities.isDateInRange, which decides whether the issue falls in
                            // the subscription window.
                            if (PPUtilities.isDateInRange(issueDownloadable, publicationDate, activationDuration, issueDate)) {
                                issue.setIssueNumber(1);
                                issue.setAccessType(publicationCode);
                            }
                        }
                    }
                }

            } else {

                for (IssueDetails issue : items) {

                    // The product id is compared with the value stored in the issue's page count.
                    // For example, productId 42 matches every issue whose getPageCount() returns
                    // 42.
                    int idIssueProduct = issue.getPageCount();

                    if (idIssueProduct == productId) {
                        issue.setIssueNumber(1);
                        issue.setAccessType(publicationCode);
                    }
                }
            }
        }

        // Runs even when items is null or nothing matched.
        notifyDataSetChanged();
    }

    @Override
    public void release() {

    }


    @Override
    public void markIssueUnread(String issueId, String publicationId) {
        for (IssueDetails issue : items) {
            if (issue != null && TextUtils.equals(issue.getTitle(), issueId) && TextUtils.equals(issue.getDescription(), publicationId)) {
                // Writes back 1, the same value onDownloadUpdated writes, replacing the 2 set by
                // markIssueRead.
                issue.setIssueNumber(1);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the loading placeholder. The delegate's getItemViewType relies on that
        // null to choose the progress type 0.
        return items.get(position);
    }

    /**
     * Non crea alcuna view holder per gli elementi: restituisce sempre null.
     *
     * @param inflater
     * @param parent
     * @param viewType
     * @return null
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The delegate calls this only from its non-paged createViewHolder path; this adapter
        // creates holders through createPagedViewHolder instead.
        return null;
    }

    /**
     * Ottieni una view holder paginata dalla superclasse.
     *
     * @param inflater
     * @param parent
     * @return
     */
    @Override
    public RecyclerPagerViewHolder createProgressViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Calls super rather than this.createPagedViewHolder, which goes to the delegate; the
        // delegate calls back here for types 1 and 2, so using this would recurse without end.
        return super.createPagedViewHolder(parent, 0);
    }


    @Override
    public RecyclerPagerViewHolder createPagedViewHolder(ViewGroup parent, int viewType) {
        return delegate.createPagedViewHolder(parent, viewType);
    }

    /**
     * Binds item to view.
     *
     * @param viewHolder
     * @param position
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The position must hold a real issue; the delegate sends progress holders, which are
        // ProgressViewHolder instances, no binding.
        IssueDetails item = items.get(position);
        // this is an item
        viewHolder.itemView.setTag(item);
        // The listener only broadcasts a local intent and does not read the tag set above.
        viewHolder.itemView.setOnClickListener(new TableOfContentsClickListener(this));
    }

    /**
     * Create a loading item.
     */
    @Override
    public void addLoadingItem() {
        // The null marks the progress row. The delegate's startLoading then takes the last index
        // as the row's position: with 10 issues, the placeholder sits at 10.
        if (items != null) items.add(null);
    }

    /**
     * Removes the given item at the given position.
     *
     * @param position
     */
    @Override
    public void removeItem(int position) {
        // List.remove(int) removes by index, which here is the placeholder position recorded by
        // the delegate.
        items.remove(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment createFragment(int position, Fragment.SavedState initialState) {
        Fragment fragment = null;

        // Computed once per fragment from contentType, before the item is checked.
        int priceId = eventListener.getPriceId(contentType);


        // The loading placeholder gets no fragment, so this returns null at that position.
        if (items.get(position) != null) {
            // The cover URI must be non-null, because toString() is called on it. initialState is
            // passed to newInstance and also set directly on the new fragment.
            fragment = CoverPageFragment.newInstance(priceId, items.get(position).getCoverUri().toString(), initialState, position);
            fragment.setInitialSavedState(initialState);
        }

        return fragment;
    }

    @Override
    public void bindViewHolder(RecyclerPagerViewHolder viewHolder, int position) {
        // The delegate skips ProgressViewHolder instances and forwards every other holder to
        // bindItemViewHolder.
        delegate.bindViewHolder(viewHolder, position);
    }

    @Override
    public void onFragmentChanged(int position, Fragment fragment) {
        // nothing
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 2, a null item is type 0 and any other item is type 1; for example
        // [A, B, null] gives types 2, 1, 0.
        return delegate.getItemViewType(position);
    }

    @Override
    public void startLoading() {
        // For an AsymmetricRecyclerView the delegate adds no placeholder.
        delegate.startLoading();
    }

    @Override
    public void stopLoading() {
        // The delegate always clears its loading flag here, which lets the scroll listener request
        // more pages again.
        delegate.stopLoading();
    }

    @Override
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        delegate.setLoadMoreListener(loadMoreListener);
    }
}
