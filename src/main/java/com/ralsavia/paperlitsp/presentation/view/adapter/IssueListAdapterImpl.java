/*
 * Feeds a RecyclerView from a list of IssueDetails. View-type choice, holder creation and binding
 * go to a ProgressAwareAdapterDelegate, which calls back into this adapter's item methods. Every
 * issue holder created here is tracked, so selection changes and release reach rows directly.
 * Selection is a key built from an issue's description and title. Read, unread and download
 * updates change the IssueDetails in place and then rebind the whole list.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.data.user.Subscription;
import com.ralsavia.paperlitsp.controller.UpdateRules;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.presenter.StorePresenter;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the issue list; view types, loading rows and paging are handled by a
 * {@link FeedAdapterDelegate}.
 */
public class IssueListAdapterImpl extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	implements
		FeedListView,
		ItemAdapterDelegate {

	private FeedAdapterDelegate delegate;

	private List<IssueDetails> issues;

	Context context;

	ThemeManager colorRegistry;

	OnFeedItemSelectedListener listener;

	final ButtonStyleHelper styleHelper;

	/**
	 * Every issue holder created so far, kept until release so listeners can be removed and
	 * selection pushed without a rebind.
	 */
	private List<IssueListAdapterImpl$IssueViewHolder> viewHolders;

	/**
	 * Key of the selected issue in description/title form, matched against each row's tag.
	 */
	private String selectedKey;
	
	/**
	 * Fixed at construction from styleHelper.getTextSize(displayMode), and passed to each price
	 * view's configure call.
	 */
	final int columnCount;

	int displayMode;
	
	StorePresenter actionHandler;
	
	public IssueListAdapterImpl(Context context,
		StorePresenter actionHandler,
		RecyclerView parent,
		List<IssueDetails> issues,
		ThemeManager colorRegistry,
		int displayMode,
		ButtonStyleHelper styleHelper) {
		this.styleHelper = styleHelper;
		this.viewHolders = new ArrayList<>();
		this.context = context;
		this.issues = issues;
		this.colorRegistry = colorRegistry;
		this.displayMode = displayMode;
		this.actionHandler = actionHandler;
		this.columnCount = styleHelper.getTextSize(displayMode);
		// Created last, with this adapter passed as both of its callback arguments.
		delegate = new ProgressAwareAdapterDelegate(context, parent, this, this);
	}

	/**
	 * Replace the content currently being displayed with the new items
	 */
	@Override
	public void setItems(List<IssueDetails> items) {
		issues = items;
		notifyDataSetChanged();
	}

	@Override
	public void setItemListener(OnFeedItemSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemViewType(int pos) {
		return delegate.getItemViewType(pos);
	}

	@Override
	public void release() {
		// Drops every tracked holder's registry listeners and forgets the holders; holders created
		// later are tracked again.
		for (IssueListAdapterImpl$IssueViewHolder holder : viewHolders) {
			holder.releaseViews();
		}
		viewHolders.clear();
	}

	@Override
	public Object getItem(int pos) {
		return issues.get(pos);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater,
		ViewGroup parent,
		int viewType) {
		View subView = inflater.inflate(styleHelper.getPriceId(displayMode), parent, false);
		IssueListAdapterImpl$IssueViewHolder holder = new IssueListAdapterImpl$IssueViewHolder(this, subView);
		viewHolders.add(holder);
		return holder;
	}

	@Override
	public ProgressViewHolder createProgressViewHolder(LayoutInflater inflater,
		ViewGroup parent) {
		return null;
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder,
		int pos) {
		// IssueDetails values are routed by position. For bindPrice, issueNumber becomes
		// availabilityStatus, pageCount becomes productId, priceLabel becomes detailExtra,
		// description becomes elementCode and title becomes issueCode. bind uses the same mapping,
		// and takes productId as the table of contents title.
		IssueDetails data = issues.get(pos);
		IssueListAdapterImpl$IssueViewHolder holder = (IssueListAdapterImpl$IssueViewHolder) viewHolder;
		holder.coverImageView.setImageDrawable(null);
		holder.coverImageView.setImageURI(data.getCoverUri());
		holder.bindPrice(data.getIssueNumber(),
			data.getPageCount(),
			data.getPriceLabel(),
			data.getDescription(),
			data.getTitle());
		holder.bind(data.getProductId(),
			data.getIssueNumber(),
			data.getDescription(),
			data.getTitle(),
			data.getThumbnailUrl(),
			data.getCoverUri(),
			data.getShortDescription(),
			data.getPreviewUrl(),
			data.getPageCount(),
			data.getPriceLabel());
		// When the layout has a separate publication name view, the thumbnail URL value and the
		// short description go into two views; otherwise both go into the name view on two lines.
		if (holder.publicationNameTextView!= null) {
			holder.publicationNameTextView.setText(data.getThumbnailUrl());
			holder.elementNameTextView.setText(data.getShortDescription());
		} else {
			holder.elementNameTextView.setText(data.getThumbnailUrl() + "\n" + data.getShortDescription());
		}
		if (holder.elementDescriptionTextView != null) {
			holder.elementDescriptionTextView.setText(data.getPreviewUrl());
		}
		View selectView = holder.itemView;
		selectView.setOnClickListener(new IssueClickListener(this, data));
		// For example, description E1 and title I7 give the key E1/I7, the same form
		// onIssueUpdated builds, so the selection survives rebinding.
		String key = data.getDescription() + "/" + data.getTitle();
		selectView.setTag(key);
		holder.setSelected(TextUtils.equals(key, selectedKey));
	}

	/**
	 * A null entry stands for the loading row.
	 */
	@Override
	public void addLoadingItem() {
		issues.add(null);
	}

	/**
	 * Only the loading row can be removed; a non-null item at pos is left in place. Example: [a,
	 * b, null] with pos 2 becomes [a, b], while pos 0 changes nothing.
	 */
	@Override
	public void removeItem(int pos) {
		IssueDetails item = issues.get(pos);
		if (null == item) {
			issues.remove(pos);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
		int viewType) {
		return delegate.createViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
		int pos) {
		delegate.bindViewHolder(viewHolder, pos);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return null == issues ? 0 : issues.size();
	}

	@Override
	public void onIssueUpdated(String elementCode,
		String issueCode) {
		// Updates the tracked holders directly instead of notifying, so each holder's tag must
		// already have been set by bindItemViewHolder.
		selectedKey = elementCode + "/" + issueCode;
		for (IssueListAdapterImpl$IssueViewHolder holder : viewHolders) {
			holder.setSelected(TextUtils.equals(holder.itemView.getTag().toString(), selectedKey));
		}
	}

	@Override
	public void onDownloadUpdated(Subscription subscription,
		String downloadState,
		Date now) {
		// A subscription whose type is subscription, in any case, updates each issue that
		// UpdateRules marks as due. Any other type updates only the issues whose pageCount equals
		// the subscription's product id. Matching issues get issue number 1 and the given access
		// type. The list is rebound even when nothing matched or the type is null.
		String productType = subscription.getType();
		int productId = subscription.getProductId();
		if (productType != null && issues != null && issues.size() > 0) {
			if (productType.equalsIgnoreCase("subscription")) {
				for (IssueDetails issue : issues) {
					if (UpdateRules.isUpdateDue(subscription, issue, now)) {
						issue.setIssueNumber(1);
						issue.setAccessType(downloadState);
					}
				}
			} else {
				for (IssueDetails issue : issues) {
					if (issue != null && issue.getPageCount() == productId) {
						issue.setIssueNumber(1);
						issue.setAccessType(downloadState);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void markIssueRead(String issueCode,
		String elementCode) {
		// An issue is marked read only when both its title and its description match. It then gets
		// issue number 2, whereas markIssueUnread sets 0 or 1.
		for (IssueDetails issue : issues) {
			if (issue != null && issue.getTitle() != null && TextUtils.equals(issue.getTitle(), issueCode)) {
				if (issue.getDescription() != null && TextUtils.equals(issue.getDescription(),
					elementCode)) {
					issue.setIssueNumber(2);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void markIssueUnread(String issueCode,
		String elementCode) {
		for (IssueDetails issue : issues) {
			if (issue != null && TextUtils.equals(issue.getTitle(), issueCode)) {
				if (TextUtils.equals(issue.getDescription(), elementCode)) {
					int issueNumber;
					// Resulting number: no product (id 0, or -1 as the issue data gives it) gives 1,
					// no activity gives 1, no billing service gives 0, otherwise 1 if purchased and 0
					// if not.
					if (issue.getPageCount() > 0) {
						PPNativeHomeActivity activity = (PPNativeHomeActivity) context;
						if (activity != null) {
							BillingSPService billingService = activity.setupMenu();
							if (billingService != null) {
								issueNumber = billingService.hasPurchase(issue.getPageCount()) ? 1
									: 0;
							} else {
								issueNumber = 0;
							}
						} else {
							issueNumber = 1;
						}
					} else {
						issueNumber = 1;
					}
					issue.setIssueNumber(issueNumber);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void setLoadMoreListener(OnLoadMoreListener callback) {
		delegate.setLoadMoreListener(callback);
	}

	@Override
	public void startLoading() {
		delegate.startLoading();
	}

	@Override
	public void stopLoading() {
		delegate.stopLoading();
	}
}
