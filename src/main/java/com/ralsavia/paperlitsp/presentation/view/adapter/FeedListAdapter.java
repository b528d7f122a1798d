/*
 * Shows feed items as cards in a RecyclerView that may be an asymmetric grid. A
 * ProgressAwareAdapterDelegate owns view types, holder creation and binding, and calls back into
 * createItemViewHolder and bindItemViewHolder. This class supplies the feed list, a null loading
 * entry and the per-position grid spans. Card sizes are worked out from the display metrics and
 * from whether the RecyclerView is an AsymmetricRecyclerView. setFeeds replaces the list that
 * getItemCount, getItem and binding read.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.FeedItem;
import com.ralsavia.paperlitsp.presentation.view.FeedView;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricAdapter;
import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricRecyclerView;
import com.ralsavia.reader.util.PPUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedListAdapter extends AsymmetricAdapter implements LoadingControl, ItemAdapterDelegate {

	private List<FeedItem> feeds;
    private FeedAdapterDelegate delegate;
    
    private Context context;
    private RecyclerView recyclerView;

    /**
     * Kept for the view that owns this list; nothing in this class calls it.
     */
    FeedView callbacks;

    /**
     * Sets only the context. feeds, recyclerView, callbacks and delegate stay null, so
     * getItemCount reports 0, and the delegate-backed methods need the three-argument constructor.
     */
    public FeedListAdapter(Context context) {
        this.context = context;
    }

	public FeedListAdapter(Context context, RecyclerView recyclerView, FeedView callbacks) {
		this(context);
		// Starts empty so the count is 0 until setFeeds supplies items.
		this.feeds = new ArrayList<FeedItem>();
		this.recyclerView = recyclerView;
		this.callbacks = callbacks;
		this.delegate = new ProgressAwareAdapterDelegate(context, recyclerView, this, this);
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}

	@Override
	public void setLoadMoreListener(OnLoadMoreListener loadMore) {
        delegate.setLoadMoreListener(loadMore);
	}

	@Override
	public void startLoading() {
        delegate.startLoading();
	}

	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        delegate.bindViewHolder(viewHolder, position);
    }

    @Override
	public void stopLoading() {
        delegate.stopLoading();
    }
	
	/**
	 * Any null loading entry is dropped too, since the new copy holds only the given items.
	 */
	public void setFeeds(List<FeedItem> feeds) {
		// Copied, so addLoadingItem and removeItem leave the caller's list alone.
		this.feeds = new ArrayList<FeedItem>(feeds);
	}

	@Override
	public int getItemCount() {
        // The null check covers the one-argument constructor, which never creates a list.
        return feeds != null ? feeds.size() : 0;
    }

	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view;
        //metrics are used to fill space. 
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // In the asymmetric grid, type 2 gets half the screen each way, for example 540x960.
        // Otherwise it spans the full width at a third of the height, 640 px. Integer division
        // drops remainders, so a width of 1081 still gives 540.
        if (viewType == 2) {
        	view = inflater.inflate(R.layout.feed_list_first_item, parent, false);
        	if (recyclerView instanceof AsymmetricRecyclerView) {
        		view.setLayoutParams(new RecyclerView.LayoutParams(metrics.widthPixels / 2, metrics.heightPixels / 2));
        	} else {
        		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels / 3));
        	}
        } else {
        	// Other types get a third each way in the asymmetric grid, 360x640 on that display.
        	// Otherwise they keep the layout params from inflation.
        	view = inflater.inflate(R.layout.feed_list_item, parent, false);
        	if (recyclerView instanceof AsymmetricRecyclerView) {
        		view.setLayoutParams(new RecyclerView.LayoutParams(metrics.widthPixels / 3, metrics.heightPixels / 3));
        	}
        }
        return new FeedViewHolder(view);
    }

	@Override
	public ProgressViewHolder createProgressViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return null;
	}
	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The position must hold a FeedItem, not the null loading entry, because its getters are
		// called below.
		FeedItem feed = feeds.get(position);

		FeedViewHolder feedHolder = (FeedViewHolder)holder;

		feedHolder.feedTitle.setText(feed.getTitle());
		feedHolder.feedDescription.setText(feed.getAbstract());

		// Both branches set visibility because holders are reused. Without the VISIBLE call, a row
		// that earlier showed an item with no author would keep its author line hidden.
		if (feed.getAuthor() != null) {
		    // The feed_author string is used as a format pattern, with the author filling its
		    // placeholder.
		    feedHolder.feedAuthor.setText(String.format(context.getString(R.string.feed_author), feed.getAuthor()));
		    feedHolder.feedAuthor.setVisibility(View.VISIBLE);
		} else {
		    feedHolder.feedAuthor.setVisibility(View.GONE);
		}

		// A date that parses to null hides the date line rather than showing stale or empty text.
		Date feedDate = PPUtilities.parseDateTime(feed.getDate());
		if (feedDate != null) {
        	// The time is measured from now, giving text such as "5 minutes ago".
        	CharSequence dateStr = DateUtils.getRelativeTimeSpanString(feedDate.getTime());
		    feedHolder.feedDate.setText(dateStr);
            feedHolder.feedDate.setVisibility(View.VISIBLE);
        } else {
            feedHolder.feedDate.setVisibility(View.GONE);
        }

        if (feed.getImageUri() != null) {
            // Transparent is set first, which clears the image a reused holder showed for an
            // earlier item before the new URI is applied.
            feedHolder.feedThumb.setImageResource(android.R.color.transparent);
            feedHolder.feedThumb.setImageURI(feed.getImageUri());
            feedHolder.feedThumb.setVisibility(View.VISIBLE);
        } else {
            feedHolder.feedThumb.setVisibility(View.GONE);
        }

        // The listener holds the bound position, not the item, so it reports whatever index this
        // row had when it was last bound.
        holder.itemView.setOnClickListener(new FeedItemClickListener(this, position));
	}

	@Override
	public void addLoadingItem() {
		// The null entry stands for the loading row and raises getItemCount by one; binding code
		// must not treat it as a feed.
		feeds.add(null);
	}

	@Override
	public void removeItem(int position) {
		// remove(int) shifts every later feed down one place. Positions held by existing click
		// listeners keep their old values until those rows are bound again.
		feeds.remove(position);
	}
	
    /**
     * Position 0 spans 2 columns and 2 rows; every other position spans 1x1. The span depends only
     * on the position, not on the item stored there.
     */
    @Override
    public AsymmetricItem getAsymmetricItem(final int position) {
        return new AsymmetricItem() {
            @Override
            public int getColumnSpan() {
                return position == 0 ? 2 : 1;
            }

            @Override
            public int getRowSpan() {
                return position == 0 ? 2 : 1;
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel out, int flags) {

            }
        };
    }

    /**
     * This is a static nested class, so holders keep no reference to the adapter. All five views
     * are filled by ButterKnife in the constructor.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.feed_thumb)
        CachedUrlImageView feedThumb;
        @InjectView(R.id.feed_title)
        TextView feedTitle;
        @InjectView(R.id.feed_description)
        TextView feedDescription;
        @InjectView(R.id.feed_author)
        TextView feedAuthor;
        @InjectView(R.id.feed_date)
        TextView feedDate;

        public FeedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

}
