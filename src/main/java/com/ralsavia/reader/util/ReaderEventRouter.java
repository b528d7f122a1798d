package com.ralsavia.reader.util;

import com.ralsavia.reader.activity.BaseActivity;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.analytics.tracker.AnalyticsTracker;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.archive.LocalIssuesArchive;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.di.ReaderComponent;
import com.ralsavia.reader.fragment.BookmarksFragment;
import com.ralsavia.reader.fragment.SearchFragment;
import com.ralsavia.reader.ui.ReaderPresenter;
import com.ralsavia.reader.util.menu.FolioMenuBuilder;

/**
 * Forwards inject calls for the given objects to the
 * {@link ReaderComponent} set as delegate.
 */
public class ReaderEventRouter {
    
    /**
     * Must be set through setDelegate before any inject call. Every inject dereferences it and
     * throws NullPointerException while it is null.
     */
    private static ReaderComponent delegate;
    
    /**
     * @param activity The object to delegate to.
     */
    public static void inject(ReaderActivity activity) {
        delegate.inject(activity);
    }

    /**
     * @param activity The object to delegate to.
     */
    public static void inject(BaseActivity activity) {
        // The overload is picked by the compile-time type, so an object declared as BaseActivity
        // goes here even when it is a ReaderActivity.
        delegate.inject(activity);
    }

    /**
     * @param presenter The presenter to delegate to.
     */
    public static void inject(ReaderPresenter presenter) {
        delegate.inject(presenter);
    }

    /**
     * Inject dependencies for the PDF reading mode.
     * @param activity The pdf reader to delegate to.
     */
    public static void inject(PPPdfReaderActivity activity) {
        delegate.inject(activity);
    }

    /**
     * Sets the component that handles all the inject calls.
     * 
     * @param component The delegate that handles all the inject calls.
     */
    public static void setDelegate(ReaderComponent component) {
        // Later inject calls go to this component. There is no null check, so passing null makes
        // them fail.
        ReaderEventRouter.delegate = component;
    }
    
    public static void inject (PPInterstitialAdActivity activity) {
        
        ReaderEventRouter.delegate.inject(activity);
        
    }

    public static void inject(FolioMenuBuilder folioMenuBuilder) {
        ReaderEventRouter.delegate.inject(folioMenuBuilder);
    }

    public static void inject(LocalIssuesArchive localIssuesArchive) {
        ReaderEventRouter.delegate.inject(localIssuesArchive);
    }

    public static void inject(BillingService billingService) {
        ReaderEventRouter.delegate.inject(billingService);
    }

    public static void inject(BookmarksFragment bookmarksFragment) {
        ReaderEventRouter.delegate.inject(bookmarksFragment);

    }

    public static void inject(AnalyticsTracker analyticsTracker) {
        ReaderEventRouter.delegate.inject(analyticsTracker);
    }

    public static void inject(PPFolioReaderActivity ppFolioReaderActivity) {
        ReaderEventRouter.delegate.inject(ppFolioReaderActivity);
    }

    public static void inject(FolioData folioData) {
        ReaderEventRouter.delegate.inject(folioData);
    }

    public static void inject(SearchFragment searchFragment) {
        ReaderEventRouter.delegate.inject(searchFragment);
    }
}
