/*
 * Starts a reader activity for one issue, chosen by reader type, and shows the paywall dialog.
 * openReader builds an intent for the type, adds the shared publication, issue, page and
 * purchase-reason extras, and starts the activity. The overload without a page passes -1, which
 * for non-hpub readers becomes the page saved in CurrentPagesDbHelper. showPaywall only forwards
 * its arguments to PaywallDialogFragment.
 */
package com.ralsavia.paperlitsp.core.launcher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.hpubreader.hpub.view.activity.HpubReaderActivity;
import com.ralsavia.paperlitsp.presentation.view.fragment.PaywallDialogFragment;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.util.CurrentPagesDbHelper;

public class ReaderLauncherImpl implements ReaderLauncher {

	public ReaderLauncherImpl() {
	}

    @Override
    public void openReader(Activity activity,
                           String publicationId,
                           String issueId,
                           String publicationName,
                           String issueName,
                           String readerType,
                           String purchaseReason,
                           int startingPage,
                           String readerUrl) {
		Intent readerIntent;
		// A String switch throws NullPointerException when readerType is null; an unknown type
		// takes the default PDF reader, as pdf and none do.
		switch (readerType) {
			case "pdf":
			case "none":
            default:
                readerIntent = new Intent(activity, PPPdfReaderActivity.class);
                break;
			case "folio":
                readerIntent = new Intent(activity, PPFolioReaderActivity.class);
				// Only the folio reader gets the publication and issue names.
				readerIntent.putExtra("READER_INTENT_PUBLICATION_NAME", publicationName);
				readerIntent.putExtra("READER_INTENT_ISSUE_NAME", issueName);
                break;
			case "hpub":
                // HpubReaderActivity builds its own intent from the raw startingPage, so -1
                // reaches it unchanged.
                readerIntent = HpubReaderActivity.createIntent(activity, publicationId, issueId, startingPage, readerUrl);
				break;
		}

        readerIntent.putExtra("READER_INTENT_PUBLICATION_ID", publicationId);
        readerIntent.putExtra("READER_INTENT_ISSUE_ID", issueId);
        // Page rule: -1 with any reader type but hpub is replaced by the saved page for this issue
        // and publication; any other value, and -1 for hpub, passes through. For example, folio
        // with -1 looks up the saved page, while folio with 5 keeps 5.
        readerIntent.putExtra("READER_INTENT_PAGE_NUMBER", (startingPage == -1 && !readerType.equals("hpub")) ?
                new CurrentPagesDbHelper().getSavedPageNumber(issueId, publicationId) : startingPage);
        readerIntent.putExtra("READER_INTENT_PURCHASE_REASON", purchaseReason);
		activity.startActivity(readerIntent);
	}

    @Override
    public void openReader(Activity activity,
                           String publicationId,
                           String issueId,
                           String publicationName,
                           String issueName,
                           String readerType,
                           String purchaseReason,
                           String readerUrl) {
        // Passing -1 selects the saved page for non-hpub readers.
        openReader(activity, publicationId, issueId, publicationName, issueName, readerType, purchaseReason, -1, readerUrl);
    }

    @Override
    public void showPaywall(FragmentActivity context,
                            String publicationId,
                            String issueId,
                            String publicationName,
                            String issueName,
                            String readerType,
                            String purchaseReason,
                            int startingPage,
                            String readerUrl) {
        // The dialog is shown under a fixed tag on the given activity's fragment manager.
        PaywallDialogFragment.newInstance(publicationId,
                issueId,
                publicationName,
                issueName,
                readerType,
                purchaseReason,
                startingPage,
                readerUrl)
                .show(context.getSupportFragmentManager(), "PPNativeHomeActivity.paywallFragment");
    }
}
