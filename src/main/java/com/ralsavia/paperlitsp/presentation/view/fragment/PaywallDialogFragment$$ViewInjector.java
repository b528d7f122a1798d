/*
 * Binds each view field of the paywall fragment to the view with the matching resource id in an
 * inflated layout, and attaches click listeners to the purchase, restore and sign-in action views.
 * For each field, inject looks the view up by id with findRequiredView and then casts it to the
 * field's type with castView; the description string names the field or method involved. reset is
 * the counterpart of inject: it clears the same field references once the fragment's views are
 * gone. The fragment calls inject from onCreateView and reset from onDestroyView.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

public class PaywallDialogFragment$$ViewInjector<T extends com.ralsavia.paperlitsp.presentation.view.fragment.PaywallDialogFragment> implements Injector<T> {
    /**
     * The binding order follows the field order in the fragment. Every lookup goes through
     * findRequiredView, so each id must exist in the inflated layout. Without that, inject stops
     * at the first view it cannot find.
     */
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up first and then cast. If the view in the layout is not the field's
        // declared type, castView fails and reports the id and the field description.
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_issue_detail_background, "field 'issueDetailBackgroundImageView'");
        target.issueDetailBackgroundImageView = (CachedApiUrlImageView) finder.castView(view, R.id.fragment_issue_paywall_issue_detail_background, "field 'issueDetailBackgroundImageView'");
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_issue_cover, "field 'issueCoverView'");
        target.issueCoverView = (CachedApiUrlImageView) finder.castView(view, R.id.fragment_issue_paywall_issue_cover, "field 'issueCoverView'");
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_publication_name, "field 'publicationNameView'");
        target.publicationNameView = (TextView) finder.castView(view, R.id.fragment_issue_paywall_publication_name, "field 'publicationNameView'");
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_issue_description, "field 'issueDescriptionView'");
        target.issueDescriptionView = (TextView) finder.castView(view, R.id.fragment_issue_paywall_issue_description, "field 'issueDescriptionView'");
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_issue_name, "field 'issueNameView'");
        target.issueNameView = (TextView) finder.castView(view, R.id.fragment_issue_paywall_issue_name, "field 'issueNameView'");
        // This one view backs both a field and a click handler, so its description names the field
        // 'singleIssuePurchaseActionButtonView' and the method 'onSingleIssuePurchaseSelected'.
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_action_button, "field 'singleIssuePurchaseActionButtonView' and method 'onSingleIssuePurchaseSelected'");
        target.singleIssuePurchaseActionButtonView = (ProductPriceTextView) finder.castView(view, R.id.fragment_issue_paywall_action_button, "field 'singleIssuePurchaseActionButtonView'");
        // The listener receives both this injector and the target fragment. The same view is
        // reused here after castView has already assigned it to the field.
        view.setOnClickListener( new PaywallBuyClickListener(this, target));

        // Fields declared as plain View need no castView. The result of findRequiredView is
        // assigned directly.
        target.issueNameUnderlineView = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_issue_name_underline, "field 'issueNameUnderlineView'");
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_subscriptions_layout, "field 'subscriptionsLayout'");
        target.subscriptionsLayout = (LinearLayout) finder.castView(view, R.id.fragment_issue_paywall_subscriptions_layout, "field 'subscriptionsLayout'");
        target.ssoLayout = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_sso, "field 'ssoLayout'");
        target.restoreLayout = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_restore, "field 'restoreLayout'");
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_restore_title, "field 'restoreLayoutTitle'");
        target.restoreLayoutTitle = (TextView) finder.castView(view, R.id.fragment_issue_paywall_restore_title, "field 'restoreLayoutTitle'");
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_sso_title, "field 'ssoLayoutTitle'");
        target.ssoLayoutTitle = (TextView) finder.castView(view, R.id.fragment_issue_paywall_sso_title, "field 'ssoLayoutTitle'");
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_subscriptions_layout_title, "field 'subscriptionLayoutTitle'");
        target.subscriptionLayoutTitle = (TextView) finder.castView(view, R.id.fragment_issue_paywall_subscriptions_layout_title, "field 'subscriptionLayoutTitle'");
        target.detailContainer = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_detail_container, "field 'detailContainer'");
        target.loadingSpinner = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_loading_spinner, "field 'loadingSpinner'");
        // The restore action view is only given a listener and is never stored in a field. That is
        // why reset has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_restore_action, "method 'onRestoreSelected'");

        view.setOnClickListener( new PaywallRestoreClickListener(this, target));

        // The sign-in action view is handled the same way as the restore action: it gets a
        // listener and no field.
        view = (View) finder.findRequiredView(source, R.id.fragment_issue_paywall_sso_action, "method 'onSSOSelected'");

        view.setOnClickListener( new PaywallSsoClickListener(this, target));
    }

    /**
     * Nulls every field that inject assigned, so the fragment holds no references to a destroyed
     * view hierarchy. The click listeners stay attached to their views.
     */
    @Override public void reset(T target) {
        target.issueDetailBackgroundImageView = null;
        target.issueCoverView = null;
        target.publicationNameView = null;
        target.issueDescriptionView = null;
        target.issueNameView = null;
        target.singleIssuePurchaseActionButtonView = null;
        target.issueNameUnderlineView = null;
        target.subscriptionsLayout = null;
        target.ssoLayout = null;
        target.restoreLayout = null;
        target.restoreLayoutTitle = null;
        target.ssoLayoutTitle = null;
        target.subscriptionLayoutTitle = null;
        target.detailContainer = null;
        target.loadingSpinner = null;
    }
}
