/*
 * Wires SSOSubscriptionFragment to its inflated layout. inject looks up each required view by id,
 * casts it to the field's type and stores it on the target, then puts click listeners on the
 * redeem and restore buttons. reset nulls the same view fields so the fragment no longer holds
 * views once its layout is gone; the click listeners are left on the views.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavia.android.manchestercity.R;

/**
 * Binds the fragment's views and click handlers.
 */
public class SSOSubscriptionFragment$$ViewInjector<T extends com.ralsavia.paperlitsp.presentation.view.fragment.SSOSubscriptionFragment> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's findRequiredView fails with the given description text when an id is absent from
   * source, so a layout missing any of these ids cannot be bound.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_issue_subscriptions_layout_active, "field 'subscriptionsLayoutActive'");
    target.subscriptionsLayoutActive = finder.castView(view, R.id.fragment_issue_subscriptions_layout_active, "field 'subscriptionsLayoutActive'");
    view = finder.findRequiredView(source, R.id.fragment_issue_subscriptions_layout_not_active, "field 'subscriptionsLayoutNotActive'");
    target.subscriptionsLayoutNotActive = finder.castView(view, R.id.fragment_issue_subscriptions_layout_not_active, "field 'subscriptionsLayoutNotActive'");
    view = finder.findRequiredView(source, R.id.redeem_coupon_ll_editext, "field 'redeemCouponLayoutEdit'");
    target.redeemCouponLayoutEdit = finder.castView(view, R.id.redeem_coupon_ll_editext, "field 'redeemCouponLayoutEdit'");
    view = finder.findRequiredView(source, R.id.redeem_coupon_editext, "field 'redeemCouponEditext'");
    target.redeemCouponEditext = finder.castView(view, R.id.redeem_coupon_editext, "field 'redeemCouponEditext'");
    view = finder.findRequiredView(source, R.id.redeem_coupon_ll_view, "field 'redeemCouponLayoutView'");
    target.redeemCouponLayoutView = finder.castView(view, R.id.redeem_coupon_ll_view, "field 'redeemCouponLayoutView'");
    view = finder.findRequiredView(source, R.id.subscription_redeem_button, "field 'redeemButton' and method 'onRedeemButtonPressed'");
    target.redeemButton = finder.castView(view, R.id.subscription_redeem_button, "field 'redeemButton'");
    // The redeem button is both stored in a field and given a listener, which receives this
    // injector and the target fragment.
    view.setOnClickListener(new SSOSubscriptionRedeemClickListener(this, target));
    // The restore button only gets a listener and is never stored in a field, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.subscription_restore_button, "method 'onRestoreTransactionButtonPressed'");
    view.setOnClickListener(new SSOSubscriptionRestoreClickListener(this, target));
  }

  /**
   * Clears the six fields set in inject; the fragment calls this from onDestroyView after its view
   * hierarchy is released.
   */
  @Override public void reset(T target) {
    target.subscriptionsLayoutActive = null;
    target.subscriptionsLayoutNotActive = null;
    target.redeemCouponLayoutEdit = null;
    target.redeemCouponEditext = null;
    target.redeemCouponLayoutView = null;
    target.redeemButton = null;
  }
}
