/*
 * Opens a favorite in the reader when its list row is clicked. On click it shows a loading dialog
 * and loads the favorite at the clicked position from the injected FavoriteStore. It then works
 * out the publication id, issue id, reader type and start page and passes them to ReaderLauncher.
 * The constructor gets the launcher and the store from Injector.
 */
package com.ralsavia.paperlitsp.controller;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.fragment.dialog.IssueNotificationDialogFragment;

import java.util.List;

import javax.inject.Inject;

public class IssueItemClickListener extends ContentsClickListener {

    @Inject ReaderLauncher launcher;
    @Inject FavoriteStore items;

    public IssueItemClickListener(AppContext context) {
        super(context);
        Injector.inject(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final Context context = view.getContext();
        // Clicks from a view whose context is not a FragmentActivity do nothing.
        if (context instanceof FragmentActivity) {

            final FragmentActivity activity = (FragmentActivity) context;
            final IssueNotificationDialogFragment fragment = new IssueNotificationDialogFragment();
            fragment.show(activity.getSupportFragmentManager(), "loading_dialog");

            // The clicked position is used as an index into what load returns, so the list shown
            // must be in the same order.
            Favorite item = items.load().get(position);

            String issueId;
            String folioId;
            String readerType;
            int startingPage;

            // The unique id is parsed as a URI, and its first two path segments are read whatever
            // the count, so fewer than two segments throws. For example, /p1/i7/12 gives folio p1,
            // issue i7 and page 12.
            List<String> segments = Uri.parse(item.getUniqueId()).getPathSegments();
            folioId = segments.get(0);
            issueId = segments.get(1);
            // A three-segment id carries the page number as its last segment
            if (segments.size() == 3) {
                readerType = "none";
                // parseInt throws NumberFormatException when the third segment is not a number.
                startingPage = Integer.parseInt(segments.get(2));
            } else {
                // For any other segment count, the favorite's own ids replace the parsed ones and
                // its content id becomes the reader type.
                folioId = item.getFolioId();
                issueId = item.getIssueId();
                readerType = item.getContentId();
                startingPage = item.getPageNumber();
            }

            // Names, purchase reason and reader URL are empty; with ReaderLauncherImpl, a reader
            // type of none opens the PDF reader.
            launcher.openReader(activity, folioId, issueId, "", "", readerType, "", startingPage, "");
        }
    }

}
