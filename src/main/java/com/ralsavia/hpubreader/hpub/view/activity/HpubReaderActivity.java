/*
 * Hosts an HPUB issue in the shared reader screen. loadIssueData reads the issue's book.json from
 * the page cache into the metadata field, and the content pager and thumbnail sidebar fragments
 * are then built from that metadata and the same cache directory. When an update is reported, a
 * yes/no dialog asks whether to republish: yes clears the stored key, deletes the cached issue and
 * reloads it, and no writes the previous hash back. The fragment factories read metadata as it
 * stands when they run, so they depend on parsing having set it first.
 */
package com.ralsavia.hpubreader.hpub.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.ralsavia.hpubreader.StringRes;
import com.ralsavia.hpubreader.core.ParseListener;
import com.ralsavia.hpubreader.core.exception.ParseException;
import com.ralsavia.hpubreader.core.ui.activity.ReaderActivity;
import com.ralsavia.hpubreader.ui.reader.fragment.CallbackFragment;
import com.ralsavia.hpubreader.ui.reader.fragment.PageHistoryFragment;
import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.hpubreader.hpub.BookJsonParser;
import com.ralsavia.hpubreader.hpub.view.reader.HpubPagerFragment;
import com.ralsavia.hpubreader.hpub.view.reader.ThumbnailsFragment;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.ResultCallback;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.IOException;

/**
 * Extends the {@link ReaderActivity}.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"}) public class HpubReaderActivity extends ReaderActivity {

    public static final String LOG_TAG = HpubReaderActivity.class.getSimpleName();

    // Delegates to the base factory and passes this class as the activity to launch.
    public static Intent createIntent(Context context, String bookId, String issueId, int lastPage, String coverFileName) {
        return ReaderActivity.createIntent(context, HpubReaderActivity.class, bookId, issueId, lastPage, coverFileName);
    }

    // Set by the parse listener in loadIssueData. It stays null if book.json cannot be read or if
    // the listener fails before assigning it, and in that case the pager adapter falls back to an
    // empty Book.
    Book metadata;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void loadIssueData() throws ParseException {
        PageCache cache = PageCache.getInstance();
        try {
            // The cache directory string is joined directly to the file name, so it must end with
            // a path separator. An IOException from the read is only printed, which leaves
            // metadata unchanged.
            new BookJsonParser().parseFile(cache.getCacheDirectory(issue) + "book.json", new ParseListener<Book>() {
                @Override
                public void onParsed(Book result) {
                    Log.d(LOG_TAG, "onMetadataParsed: " + result.getTitle());
                    // The raw JSON is logged before metadata is assigned, so a failure in that
                    // call leaves metadata unset and shows a toast instead.
                    try {
                        Log.d(LOG_TAG, "THE RAW BOOK.JSON IS: " + result.getRawJson().toString());
                        metadata = result;
                        // Save both bookId and issueId on metadata
                        metadata.setIssueId(issueId);
                        // The book's title is stored as its book id.
                        metadata.setBookId(result.getTitle());
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        Toast.makeText(HpubReaderActivity.this,
                                       "Not valid book.json found!",
                                       Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (IOException exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public String getBookmarkKey() {
        // Returns a fixed key that is the same for every issue this reader opens.
        return "hpub";
    }

    @Override
    public PageHistoryFragment createContentFragment() {
        PageCache cache = PageCache.getInstance();
        // Receives the metadata parsed earlier, or null if parsing has not set it.
        return HpubPagerFragment.newInstance(publicationId, issueId, pageNumber, cache.getCacheDirectory(issue), metadata);
    }

    @Override
    public CallbackFragment createSidebarFragment() {
        PageCache cache = PageCache.getInstance();
        return ThumbnailsFragment.newInstance(publicationId, issueId, cache.getCacheDirectory(issue), metadata);
    }

    Dialog republishDialog;

    // At most one republish dialog is shown at a time. The button and cancel listeners clear the
    // field so a later update can show the dialog again.
    @Override
    public void onUpdateAvailable(final String key,
                                  final String previousHash,
                                  final SharedPreferences prefs,
                                  final String bookId,
                                  final String issueId) {
        //-- open the republish dialog (if not already open)
        DialogInterface.OnClickListener republishListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = prefs.edit();
                // Yes removes the stored key and rebuilds the issue, No stores previousHash under
                // the key again, and any other button code only applies an empty edit.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        editor.remove(key);
                        loadBook(bookId, issueId);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        editor.putString(key, previousHash);
                        break;
                    default:
                        break;
                }
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
                // Allow the dialog to be shown again
                republishDialog = null;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes.Republish_Title));
        if (republishDialog == null) {
            republishDialog = builder
                    .setMessage(getString(StringRes.Republish_Message))
                    .setPositiveButton(getString(StringRes.yes), republishListener)
                    .setNegativeButton(getString(StringRes.no), republishListener)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            republishDialog = null;
                        }
                    })
                    .show();
        }

    }

    private void loadBook(final String bookId, final String issueId) {
        // Delete the book data from cache and start download/import again
        IssueArchive cacheManager = ReaderApplication.getInstance().getSessionManager();
        // The callback posts its work to the main thread, so reopening runs there whichever thread
        // delivers onResult.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Issue result) {
                ReaderApplication.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Page 0 is passed, but onOpenComplete does not use any of its arguments.
                        onOpenComplete(bookId, issueId, 0);
                    }
                });
            }
        };
        issueRenderer.onValueChanged(bookId, issueId);
        // The renderer is notified first, and then the cached copy of the issue is deleted.
        cacheManager.deleteIssueWithCallback(bookId, issueId, callback, false);
    }

    // Reloads through the base class's loadIssue; the book id, issue id and page number are
    // ignored.
    final void onOpenComplete(String bookId, String issueId, int pageNumber) {
        loadIssue();
    }

    @Override
    public Activity getActivity() {
        // Returns this activity for callers that ask the reader for its Activity.
        return this;
    }
}
