package com.ralsavia.reader.fragment.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.platform.PlatformServer;
import com.ralsavia.paperlitsp.presentation.view.fragment.ArchiveIssueSelectionFragment;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArchiveDeletesDownloadedIssueTest {

    private PlatformServer platform;

    @Before
    public void startPlatform() throws Exception {
        // deleting reads the issue's feed (feeds-url of the bundled settings) to find its files
        platform = new PlatformServer(new File("stubs/platform-data"), 8088).start();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // PageCache is one per process; this test's application has its own cache folder.
        ReflectionHelpers.setStaticField(PageCache.class, "instance", null);
        PageCache.get(RuntimeEnvironment.getApplication());
        // the session lives in the process-wide SessionStore; this test's stand-in never issued an earlier one
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
        // the host binds the billing service the issue rows ask for, as Android would
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, BillingSPService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, BillingSPService.class),
                Robolectric.buildService(BillingSPService.class, bind).create().get().onBind(bind));
    }

    @After
    public void stopPlatform() {
        platform.stop();
        // the next test's application makes its own cache, not one in this test's folders
        ReflectionHelpers.setStaticField(PageCache.class, "instance", null);
        // nor keeps the session this test's stand-in issued
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
    }

    private static Issue downloaded(String issueId) {
        Issue issue = new Issue("city-mag", issueId);
        issue.setTitle("Issue " + issueId);
        issue.setThumbnailUrl("http://127.0.0.1:8088/publications/city-mag/issues/" + issueId + "/pages/1/small");
        issue.setMetadataUrl("http://127.0.0.1:8088/files/" + issueId + "/metadata.xml");
        return issue;
    }

    @Test
    public void theArchiveTabListsADownloadedIssueAndDeleteRemovesItFromListAndDisk() throws Exception {
        IssueArchive archive = ReaderApplication.getInstance().getSessionManager();
        Issue issue = downloaded("2026-01");
        File issueFiles = new File(PageCache.getInstance().getFilesDirectory(issue));
        issueFiles.mkdirs();
        new FileOutputStream(new File(issueFiles, "part1.pdf")).close();
        archive.archiveDownloadedIssue(issue);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ArchiveIssueSelectionFragment.newInstance("Archive", R.string.key_archive_label,
                        Collections.singletonList("city-mag"), 0)).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_archivepanel_issues);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_archivepanel_modify).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.ib_archivepanel_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 500 && issueFiles.exists(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_archivepanel_no_issue).getVisibility());
        assertFalse(archive.hasIssue("city-mag", "2026-01"));
        assertFalse(issueFiles.exists());

        // the archive keeps listening for downloads after a delete
        archive.archiveDownloadedIssue(downloaded("2026-02"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
