/*
 * Holds one ReaderComponent in a static field and forwards each inject call to it, with one
 * overload per injectable type. setComponent must run before any inject call: component starts
 * null and each overload dereferences it, so an early call throws NullPointerException.
 * setComponent also hands the same component to ReaderEventRouter through setDelegate. The
 * overload is picked from the argument's compile-time type, so a subclass passing this gets the
 * overload for its nearest listed supertype; for example, a subclass of BaseRetainedFragment
 * resolves to inject(BaseRetainedFragment).
 */
package com.ralsavia.paperlitsp.controller;

import com.ralsavia.paperlitsp.core.IdentityProvider;
import com.ralsavia.paperlitsp.core.SessionTracker;
import com.ralsavia.paperlitsp.di.ReaderComponent;
import com.ralsavia.paperlitsp.model.ReaderLoader;
import com.ralsavia.paperlitsp.presentation.view.PoweredByView;
import com.ralsavia.paperlitsp.presentation.view.activity.BaseConfigActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.MenuActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSignInActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivity;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationTabsAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.SPBookmarkViewHolder;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayout;
import com.ralsavia.paperlitsp.presentation.view.component.ToolbarView;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchiveIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.BaseRetainedFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.ContactUsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.CreditsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.FeedFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.IssueDetailsFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.MainPublicationIssueSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PaywallDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PreferencesFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.PublicationSelectionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPAppListFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPLoginFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOLoginFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOProfileFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOSubscriptionFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.TabbedContainerFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.TableOfContentsDialogFragment;
import com.ralsavia.reader.util.ReaderEventRouter;

public class Injector extends ReaderEventRouter {

    /**
     * Static, so one component serves the whole process until the next setComponent call replaces
     * it.
     */
    private static ReaderComponent component;

    public static void setComponent(ReaderComponent c) {
        // Afterwards the router's delegate and this field refer to the same component.
        setDelegate(c);
        component = c;
    }

    public static void inject(TableOfContentsDialogFragment view) {
        component.inject(view);
    }

    public static void inject(PublicationSelectionFragment view) {
        component.inject(view);
    }

    /**
     * Called from BillingConnector's constructor, so analytics is set before bind; the connection
     * later passes it to the billing service.
     */
    public static void inject(BillingConnector view) {
        component.inject(view);
    }

    public static void inject(MainPublicationIssueSelectionFragment view) {
        component.inject(view);
    }

    public static void inject(SessionTracker view) {
        component.inject(view);
    }

    public static void inject(IssueDetailsFragment view) {
        component.inject(view);
    }

    public static void inject(BaseConfigActivity view) {
        component.inject(view);
    }

    public static void inject(SPSignInActivity view) {
        component.inject(view);
    }

    public static void inject(SPSplashScreenActivity view) {
        component.inject(view);
    }

    public static void inject(MenuActivity view) {
        component.inject(view);
    }

    public static void inject(PPNativeHomeActivity view) {
        component.inject(view);
    }

    public static void inject(TabbedContainerFragment view) {
        component.inject(view);
    }

    public static void inject(CachedUrlImageView view) {
        component.inject(view);
    }

    public static void inject(CachedApiUrlImageView view) {
        component.inject(view);
    }

    public static void inject(ToolbarView view) {
        component.inject(view);
    }

    public static void inject(SPTableOfContentsDialogFragment view) {
        component.inject(view);
    }

    public static void inject(PaywallDialogFragment view) {
        component.inject(view);
    }

    public static void inject(SPLoginFragment view) {
        component.inject(view);
    }

    public static void inject(SPAppListFragment view) {
        component.inject(view);
    }

    public static void inject(ArchiveIssueSelectionFragment view) {
        component.inject(view);
    }

    public static void inject(CreditsDialogFragment view) {
        component.inject(view);
    }

    public static void inject(ContactUsDialogFragment view) {
        component.inject(view);
    }

    public static void inject(ProductPriceTextView view) {
        component.inject(view);
    }

    public static void inject(PreferencesFragment view) {
        component.inject(view);
    }

    public static void inject(BaseRetainedFragment view) {
        component.inject(view);
    }

    public static void inject(FeedFragment view) {
        component.inject(view);
    }

    public static void inject(SSOFragment view) {
        component.inject(view);
    }

    public static void inject(SSOSubscriptionFragment view) {
        component.inject(view);
    }

    public static void inject(SSOLoginFragment view) {
        component.inject(view);
    }

    public static void inject(SSOProfileFragment view) {
        component.inject(view);
    }

    /**
     * Called from IssueItemClickListener's constructor after super, so launcher and items are set
     * before any click arrives.
     */
    public static void inject(IssueItemClickListener view) {
        component.inject(view);
    }

    public static void inject(PublicationTabsAdapter view) {
        component.inject(view);
    }

    public static void inject(SPBookmarkViewHolder view) {
        component.inject(view);
    }

    public static void inject(SlidingTabLayout view) {
        component.inject(view);
    }

    public static void inject(IdentityProvider view) {
        component.inject(view);
    }

    public static void inject(ReaderLoader view) {
        component.inject(view);
    }

    public static void inject(PoweredByView view) {
        component.inject(view);
    }
}
