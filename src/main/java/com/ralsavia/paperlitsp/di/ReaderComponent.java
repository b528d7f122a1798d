/*
 * Declares the injection entry points of the reader app's component. Each inject overload fills
 * the dependency fields of one kind of object: the application, session and identity helpers,
 * controllers, views, activities, adapters and fragments. The interface extends the reader
 * library's interface of the same simple name and redeclares that interface's PageCache method.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.core.IdentityProvider;
import com.ralsavia.paperlitsp.core.SessionTracker;
import com.ralsavia.paperlitsp.controller.BillingConnector;
import com.ralsavia.paperlitsp.controller.IssueItemClickListener;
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
import com.ralsavia.reader.util.cache.PageCache;

/**
 * The parent is written fully qualified because inside this file the simple name ReaderComponent
 * refers to this interface itself.
 */
public interface ReaderComponent extends com.ralsavia.reader.di.ReaderComponent {

    void inject(SPApplication application);

    /**
     * SessionTracker's constructor calls Injector.inject(this), and its onActivityResumed reads
     * settings and sessionStarter. Both fields must therefore be set before the first lifecycle
     * callback.
     */
    void inject(SessionTracker sessionTracker);

    void inject(BillingConnector billingConnector);

    void inject(IssueItemClickListener issueItemClickListener);

    /**
     * IdentityProvider.getTrackingId returns settings.getPlatformName(), so settings must be
     * injected before that call.
     */
    void inject(IdentityProvider identityProvider);

    void inject(ReaderLoader readerLoader);

    void inject(PoweredByView poweredByView);

    void inject(PPNativeHomeActivity ppNativeHomeActivity);

    void inject(SPSignInActivity spSignInActivity);

    void inject(SPSplashScreenActivity spSplashScreenActivity);

    /**
     * Overloads are chosen by the argument's static type at compile time. An activity passed
     * through a BaseConfigActivity reference is therefore routed to this overload, not to one
     * declared for its own class.
     */
    void inject(BaseConfigActivity baseConfigActivity);

    void inject(MenuActivity menuActivity);

    void inject(SPBookmarkViewHolder spBookmarkViewHolder);

    void inject(PublicationTabsAdapter publicationTabsAdapter);

    void inject(CachedApiUrlImageView cachedApiUrlImageView);

    void inject(CachedUrlImageView cachedUrlImageView);

    void inject(ProductPriceTextView productPriceTextView);

    void inject(SlidingTabLayout slidingTabLayout);

    void inject(ToolbarView toolbarView);

    void inject(ContactUsDialogFragment contactUsDialogFragment);

    void inject(CreditsDialogFragment creditsDialogFragment);

    void inject(FeedFragment feedFragment);

    void inject(IssueDetailsFragment issueDetailsFragment);

    void inject(MainPublicationIssueSelectionFragment mainPublicationIssueSelectionFragment);

    void inject(PaywallDialogFragment paywallDialogFragment);

    void inject(PublicationSelectionFragment publicationSelectionFragment);

    void inject(SPAppListFragment spAppListFragment);

    void inject(SPLoginFragment spLoginFragment);

    void inject(SPTableOfContentsDialogFragment spTableOfContentsDialogFragment);

    void inject(SSOFragment ssoFragment);

    void inject(SSOLoginFragment ssoLoginFragment);

    void inject(SSOProfileFragment ssoProfileFragment);

    void inject(SSOSubscriptionFragment ssoSubscriptionFragment);

    void inject(TabbedContainerFragment tabbedContainerFragment);

    void inject(TableOfContentsDialogFragment tableOfContentsDialogFragment);

    void inject(ArchiveIssueSelectionFragment archiveIssueSelectionFragment);

    /**
     * The same compile-time rule applies here: any fragment whose declared type is
     * BaseRetainedFragment selects this method.
     */
    void inject(BaseRetainedFragment baseRetainedFragment);

    void inject(PreferencesFragment preferencesFragment);

    @Override
    void inject(PageCache pageCache);

}
