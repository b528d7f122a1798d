package com.ralsavia.paperlitsp.core.launcher;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * Opens an issue in a reader or shows its paywall. In ReaderLauncherImpl, readerType "folio" and
 * "hpub" pick those readers and any other value opens the PDF reader.
 */
public interface ReaderLauncher {
	/**
	 * Open the reader on the specified page; -1 opens a non-hpub reader on the saved page.
	 * @param activity The current activity that is launching the reader.
     */
	void openReader(Activity activity,
                    String publicationId,
                    String issueId,
                    String publicationName,
                    String issueName,
                    String readerType,
                    String purchaseReason,
                    int startingPage,
                    String readerUrl);
	/**
	 * Open the reader on the last viewed page.
	 * @param activity The current activity that is launching the reader.
     */
	void openReader(Activity activity,
                    String publicationId,
                    String issueId,
                    String publicationName,
                    String issueName,
                    String readerType,
                    String purchaseReason,
                    String readerUrl);

    /**
     * Show the paywall dialog for the given content.
     * @param context The activity whose fragment manager shows the paywall.
     */
    void showPaywall(FragmentActivity context,
                     String publicationId,
                     String issueId,
                     String publicationName,
                     String issueName,
                     String readerType,
                     String purchaseReason,
                     int startingPage,
                     String readerUrl);
}
