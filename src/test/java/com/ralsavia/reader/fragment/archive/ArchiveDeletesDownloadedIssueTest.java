/*
 * Drives ArchiveIssueSelectionFragment against the application's session archive. Issues are
 * archived with an empty file on disk, and the fragment is shown in a bare FragmentActivity. Rows
 * are then selected and deleted through the modify button, the delete button and the confirm
 * dialog. Deleting reads the issue's feed from PlatformRule's server and ends later, so each
 * delete is awaited by polling until the issue's folder is gone. Assertions cover the row count,
 * the empty label, the archive's hasIssue and the broadcast sent for each deleted issue; withFiles
 * and deleteFirstRow are shared by all three tests.
 */
package com.ralsavia.reader.fragment.archive;

import static com.ralsavia.start.StartApp.tap;
import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchiveIssueSelectionFragment;
import com.ralsavia.reader.fragment.archive.adapter.IssueAdapter;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.start.PlatformRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ArchiveDeletesDownloadedIssueTest {

    // deleting reads the issue's feed (feeds-url of the bundled settings) to find its files
    @Rule
    public final PlatformRule platform = new PlatformRule();

    /**
     * Builds a sample-mag Issue whose thumbnail and metadata URLs point at the local server.
     * Nothing is written to disk here.
     */
    private static Issue downloaded(String issueId) {
        Issue issue = new Issue("sample-mag", issueId);
        issue.setTitle("Issue " + issueId);
        issue.setThumbnailUrl("http://127.0.0.1:8088/publications/sample-mag/issues/" + issueId + "/pages/1/small");
        issue.setMetadataUrl("http://127.0.0.1:8088/files/" + issueId + "/metadata.xml");
        return issue;
    }

    @Test
    public void theArchiveTabListsADownloadedIssueAndDeleteRemovesItFromListAndDisk() throws Exception {
        // The archive is the application-wide one, the same archive the fragment lists.
        IssueArchive archive = ReaderApplication.getInstance().getSessionManager();
        Issue issue = downloaded("2026-01");
        File issueFiles = withFiles(issue);
        // The issue is archived before the fragment is shown, so the fragment's first load must
        // already include it.
        archive.archiveDownloadedIssue(issue);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ArchiveIssueSelectionFragment.newInstance("Archive", R.string.key_archive_label,
                        Collections.singletonList("sample-mag"), 0)).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_archivepanel_issues);
        // The adapter is filled asynchronously, so this waits for a non-empty list before counting
        // rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() != 0);
        assertEquals(1, list.getAdapter().getItemCount());

        Button modify = (Button) activity.findViewById(R.id.btn_archivepanel_modify);
        // Before edit mode the button reads the modify text.
        assertEquals(activity.getString(R.string.modify), modify.getText().toString());
        // Enters edit mode, which the row selection in deleteFirstRow needs.
        tap(modify);
        deleteFirstRow(activity, list, issueFiles);

        // With its only issue gone, the panel shows the no-issue label.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_archivepanel_no_issue).getVisibility());
        assertFalse(archive.hasIssue("sample-mag", "2026-01"));
        assertFalse(issueFiles.exists());

        // the archive keeps listening for downloads after a delete
        Issue folio = downloaded("2026-02");
        File folioFiles = withFiles(folio);
        archive.archiveDownloadedIssue(folio);
        // Runs the archive's posted update so the list picks up the new issue.
        ShadowLooper.idleMainLooper();
        // One row again, so the list still follows the archive after a delete.
        assertEquals(1, list.getAdapter().getItemCount());

        // 2026-02 is a folio issue on the platform: its delete reads its Folio.xml again, and the
        // issue stays out of the archive
        deleteFirstRow(activity, list, folioFiles);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_archivepanel_no_issue).getVisibility());
        assertFalse(archive.hasIssue("sample-mag", "2026-02"));

        // January and March deleted together: each delete removes its own issue's files
        Issue january = downloaded("2026-01");
        Issue march = downloaded("2026-03");
        march.setArchiveUrl("http://127.0.0.1:8088/files/2026-03/issue.hpub");
        File januaryFiles = withFiles(january);
        File marchFiles = withFiles(march);
        archive.archiveDownloadedIssue(january);
        archive.archiveDownloadedIssue(march);
        ShadowLooper.idleMainLooper();
        List<String> deleted = new ArrayList<>();
        // Records the issueId of each issue-deleted local broadcast, whatever the order they
        // arrive in.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                deleted.add(intent.getStringExtra("issueId"));
            }
        }, new IntentFilter("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED"));
        // Both rows are selected before the single delete.
        tap(list.getChildAt(0));
        tap(list.getChildAt(1));
        tap(activity.findViewById(R.id.ib_archivepanel_delete));
        // Confirming the dialog starts both deletes.
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Both folders must go, so each delete removed its own issue's files and not the other
        // issue's.
        waitFor(() -> !januaryFiles.exists() && !marchFiles.exists());
        assertFalse(januaryFiles.exists() || marchFiles.exists());
        // each delete tells the home of its own issue, so both rows leave "Read"
        waitFor(() -> deleted.size() == 2);
        // The ids are compared as sets, so the order of the two broadcasts does not matter.
        assertEquals(new HashSet<>(Arrays.asList("2026-01", "2026-03")), new HashSet<>(deleted));
    }

    @Test
    public void afterDeletingOneOfTwoIssuesSelectAllSelectsTheRowLeft() throws Exception {
        IssueArchive archive = ReaderApplication.getInstance().getSessionManager();
        Issue january = downloaded("2026-01");
        Issue march = downloaded("2026-03");
        File marchFiles = withFiles(march);
        withFiles(january);
        archive.archiveDownloadedIssue(january);
        archive.archiveDownloadedIssue(march);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ArchiveIssueSelectionFragment.newInstance("Archive", R.string.key_archive_label,
                        Collections.singletonList("sample-mag"), 0)).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_archivepanel_issues);
        // Waits until both issues are listed before entering edit mode.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tap(activity.findViewById(R.id.btn_archivepanel_modify));

        // the newest issue, March, is the first row
        deleteFirstRow(activity, list, marchFiles);

        // After the first row is deleted, select-all must count 1: the one row that is left.
        assertEquals(1, ((IssueAdapter) list.getAdapter()).toggleSelectAll());
    }

    @Test
    public void theArchiveStillListsItsIssueWhenTheUserComesBackToIt() throws Exception {
        Issue issue = downloaded("2026-01");
        withFiles(issue);
        ReaderApplication.getInstance().getSessionManager().archiveDownloadedIssue(issue);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ArchiveIssueSelectionFragment.newInstance("Archive", R.string.key_archive_label,
                        Collections.singletonList("sample-mag"), 0)).commitNow();
        // Waits for the first load so the detach below happens after the list is shown.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_archivepanel_issues)).getAdapter() != null);

        // the archive's view is destroyed and made again while the archive itself stays, as when its tab is left and shown again
        FragmentManager tab = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        Fragment archiveFragment = tab.getFragments().get(0);
        tab.beginTransaction().detach(archiveFragment).commitNow();
        tab.beginTransaction().attach(archiveFragment).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_archivepanel_issues);
        // A null adapter counts as zero rows, so a missing list fails as a count mismatch rather
        // than a NullPointerException.
        assertEquals(1, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
    }

    private static File withFiles(Issue issue) throws Exception {
        // The folder is where PageCache keeps this issue's files. Deleting the issue must remove
        // it, which the tests poll for.
        File issueFiles = new File(PageCache.getInstance().getFilesDirectory(issue));
        issueFiles.mkdirs();
        // One empty part1.pdf makes the folder non-empty, so it exists on disk.
        new FileOutputStream(new File(issueFiles, "part1.pdf")).close();
        return issueFiles;
    }

    // in edit mode: select the first row, delete, confirm, and wait for its files to go
    private static void deleteFirstRow(FragmentActivity activity, RecyclerView list, File issueFiles) throws Exception {
        // Measuring and laying out the list gives it child views. Without them, getChildAt(0)
        // would have no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.ib_archivepanel_delete).performClick();
        // Lets the confirm dialog show before the latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes later, so this polls until the folder is gone.
        waitFor(() -> !issueFiles.exists());
        // Runs the main-thread updates posted after the delete, so the list and the empty label
        // are current for the caller.
        ShadowLooper.idleMainLooper();
    }
}
