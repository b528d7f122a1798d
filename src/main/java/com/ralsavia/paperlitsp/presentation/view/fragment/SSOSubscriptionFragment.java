/*
 * Lists the user's subscriptions in two sections and handles purchase, restore and coupon
 * redemption. Once the activity is created, the fragment has Injector supply its BillingPresenter,
 * attaches itself as the presenter's view and asks for a refresh; results come back through
 * showIssueList. That call rebuilds the active section from purchase transactions whose dates pass
 * PPUtilities.isDateAfterDays for the subscription's duration. It then fills the other section
 * with the remaining subscriptions that have a store product id, each with a price button. Button
 * presses go to the presenter, which is detached in onDestroy.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.Subscription;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.presenter.BillingPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueListView;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.util.PPUtilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows information about basic subscriptions of the user and allows
 * subscriptions and restores purchases
 */
public class SSOSubscriptionFragment extends BaseRetainedFragment implements IssueListView{

	/**
	 * Bound by the generated view injector in onCreateView and nulled by ButterKnife.reset in
	 * onDestroyView, so these fields hold views only while the view exists.
	 */
	@InjectView(R.id.fragment_issue_subscriptions_layout_active)
	LinearLayout subscriptionsLayoutActive;
	@InjectView(R.id.fragment_issue_subscriptions_layout_not_active)
	LinearLayout subscriptionsLayoutNotActive;
	@InjectView(R.id.redeem_coupon_ll_editext)
	LinearLayout redeemCouponLayoutEdit;
	@InjectView(R.id.redeem_coupon_editext)
	EditText redeemCouponEditext;
	@InjectView(R.id.redeem_coupon_ll_view)
	LinearLayout redeemCouponLayoutView;
	@InjectView(R.id.subscription_redeem_button)
	ProductPriceTextView redeemButton;

	/**
	 * Set by Injector.inject in registerListeners; the click handlers null-check it, but
	 * requestSubscriptions and onDestroy assume it has been set.
	 */
	BillingPresenter presenter;

	public static SSOSubscriptionFragment newInstance(){
		SSOSubscriptionFragment frag = new SSOSubscriptionFragment();
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sso_subscription, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// The view group is released while getView still returns it, before super and before
		// ButterKnife.reset clears the bound fields.
		PPUtilities.releaseViewGroup(getContext(), (ViewGroup) getView());
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with attachView in registerListeners.
		presenter.detachView();
	}

	private void requestSubscriptions() {
		presenter.refresh();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: registerListeners obtains and attaches the presenter that
		// requestSubscriptions then calls refresh on.
		registerListeners();
		requestSubscriptions();
	}

	private void registerListeners() {
		Injector.inject(this);
		presenter.attachView(this);
	}

	@Override
	public void hideProgress() {
		// Skipped when the fragment has no activity, since the presenter can report after
		// detachment; the host is cast to PPNativeHomeActivity.
		if(getActivity()!=null)
			((PPNativeHomeActivity) getActivity()).setLoadingVisibility(View.VISIBLE);
	}

	@Override
	public void showProgress() {
		if(getActivity()!=null)
			((PPNativeHomeActivity) getActivity()).setLoadingVisibility(View.GONE);
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public Context getContext() {
		// Returns the application context, used here for inflaters and string resources; it needs
		// an attached activity.
		return getActivity().getApplicationContext();
	}

	@Override
	public void showIssueList(SubscriptionList subscriptions, List<PurchaseTransaction> purchaseTransactionList, boolean reset) {

		// The reset flag is not used; both sections are cleared and rebuilt on every call. Active
		// subscriptions are worked out twice, once to draw them and once as the exclusion list for
		// the inactive section.
		List<Subscription> allSubscriptions = subscriptions.getSubscriptions();
		showActiveSubscriptions(allSubscriptions, purchaseTransactionList);
		List<Subscription> activeSubscriptions = findMatchingSubscriptions(allSubscriptions, purchaseTransactionList);
		showInactiveSubscriptions(allSubscriptions, activeSubscriptions);
	}

	/**
	 * Adds a subscription once for each transaction with the same product id whose date passes
	 * isDateAfterDays for that subscription's duration, so two qualifying purchases of one product
	 * add it twice. Duplicates are harmless because the list only serves as an exclusion list.
	 * Transactions without a product are skipped.
	 */
	private List<Subscription> findMatchingSubscriptions(List<Subscription> subscriptions, List<PurchaseTransaction> purchaseTransactions) {
		List<Subscription> activeSubscriptions = new ArrayList<>();
		for(Subscription subscription: subscriptions) {
			for (PurchaseTransaction purchaseTransaction: purchaseTransactions) {
				Subscription transactionSubscription = purchaseTransaction.getProduct();
				if(transactionSubscription != null && subscription.getProductId() == transactionSubscription.getProductId()) {
					if(PPUtilities.isDateAfterDays(purchaseTransaction.getDate(), subscription.getDurationInDays())) {
						activeSubscriptions.add(subscription);
					}
				}
			}
		}
		return activeSubscriptions;
	}

	private void showActiveSubscriptions(List<Subscription> subscriptions, List<PurchaseTransaction> purchaseTransactions) {
		if(subscriptionsLayoutActive != null) {
			subscriptionsLayoutActive.removeAllViews();
		}

		if(purchaseTransactions != null) {
			for (Subscription subscription: subscriptions) {
				for (PurchaseTransaction purchaseTransaction: purchaseTransactions) {
					Subscription transactionSubscription = purchaseTransaction.getProduct();
					if(transactionSubscription != null && subscription.getProductId() == transactionSubscription.getProductId()) {
						if(PPUtilities.isDateAfterDays(purchaseTransaction.getDate(), subscription.getDurationInDays())) {
							// The end date is the purchase date plus the duration, e.g. a 30-day
							// subscription ends 30 days after that transaction's date.
							Date endDate = PPUtilities.addDays(purchaseTransaction.getDate(), subscription.getDurationInDays());
							String endDateString = formatDate(endDate);
							addActiveSubscriptionView(subscription, endDateString);
						}
					}
				}
			}
		}
	}

	/**
	 * A null activeSubscriptions leaves this section empty; showIssueList always passes a list.
	 */
	private void showInactiveSubscriptions(List<Subscription> allSubscriptions, List<Subscription> activeSubscriptions) {
		if(subscriptionsLayoutNotActive != null) {
			subscriptionsLayoutNotActive.removeAllViews();
		}

		if(activeSubscriptions != null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (Subscription subscription: allSubscriptions) {
				boolean alreadyActive = false;
				// Subscriptions without a store product id get no row, since that id is what the
				// price button is given to look up the product.
				if(!TextUtils.isEmpty(subscription.getStoreProductId())) {
					for(Subscription act: activeSubscriptions) {
						// Matching here uses Subscription.equals, unlike the product id comparison
						// used to build the active list.
						if(act.equals(subscription)) {
							alreadyActive = true;
						}
					}
					if(!alreadyActive) {
						View view = null;
						view = inflater.inflate(R.layout.subscription_view, subscriptionsLayoutNotActive, false);
						TextView nameTextView = (TextView) view.findViewById(R.id.subscription_view_name);
						TextView descTextView = (TextView) view.findViewById(R.id.subscription_view_description);
						ProductPriceTextView button = (ProductPriceTextView) view.findViewById(R.id.subscription_view_button);

						nameTextView.setText(subscription.getTitle());
						descTextView.setText(subscription.getDescription());

						if(subscriptionsLayoutNotActive != null) {
							subscriptionsLayoutNotActive.addView(view);
						}

						// onSubscriptionButtonClicked reads the product id from the clicked view's
						// tag, so this button must carry it there.
						button.setProduct(subscription.getProductId(), subscription.getStoreProductId(), new SSOSubscriptionPriceListener(this, button));
						button.setOnClickListener(new SSOSubscriptionClickListener(this));
					}
				}
			}
		}
	}

	/**
	 * Receives the tapped price button; nothing is purchased when no presenter has been injected.
	 */
	public void onSubscriptionButtonClicked(View view) {
		String productId = view.getTag().toString();
		if(presenter != null){
			presenter.purchaseSubscription(productId);
		}
	}

	private void addActiveSubscriptionView(Subscription subscription, String endDateString) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		view = inflater.inflate(R.layout.subscription_view, subscriptionsLayoutActive, false);

		TextView nameTextView = (TextView) view.findViewById(R.id.subscription_view_name);
		TextView descTextView = (TextView) view.findViewById(R.id.subscription_view_description);

		nameTextView.setText(subscription.getTitle());
		// active_subscription_label is a format string whose placeholder receives the formatted
		// end date.
		descTextView.setText(String.format(getContext().getString(R.string.active_subscription_label), endDateString));

		subscriptionsLayoutActive.addView(view);
	}

	/**
	 * Formats as month.day.year with two-digit month and day. A new formatter is made per call
	 * rather than sharing a SimpleDateFormat, which is not thread-safe.
	 */
	private static String formatDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy");
		return sdf.format(date);
	}

	@OnClick(R.id.subscription_restore_button)
	public void onRestoreTransactionButtonPressed() {
		if(presenter != null) {
			presenter.restorePurchases();
		}
	}

	@OnClick(R.id.subscription_redeem_button)
	public void onRedeemButtonPressed() {

		// Two-step toggle: while the label row is visible, a press swaps in the coupon field; the
		// next press hides the field again and submits the typed code. Any other visibility, such
		// as INVISIBLE, does nothing.
		switch (redeemCouponLayoutView.getVisibility()) {
			case View.VISIBLE:
				redeemCouponLayoutView.setVisibility(View.GONE);
				redeemCouponLayoutEdit.setVisibility(View.VISIBLE);
				redeemButton.setText(getString(R.string.redeem_button));
				break;
			case View.GONE:
				redeemCouponLayoutView.setVisibility(View.VISIBLE);
				redeemCouponLayoutEdit.setVisibility(View.GONE);
				String code = redeemCouponEditext.getText().toString();
				// The field is emptied before submitting so the next reveal starts blank; an empty
				// code is never sent.
				redeemCouponEditext.setText("");
				redeemButton.setText(getString(R.string.redeem_button));
				if(!TextUtils.isEmpty(code) && presenter != null) {
					presenter.purchaseIssue(code);
				}
				break;
			default:
				break;
		}
	}
}
