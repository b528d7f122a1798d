package com.ralsavia.paperlitsp.presentation.view.fragment;

import static com.ralsavia.start.StartApp.tap;
import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.start.PlatformRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TableOfContentsOpensIssuePageTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void theTableOfContentsOfTheShownIssueListsItsEntriesAndOpensTheChosenPage() throws Exception {
        FragmentActivity activity = IssueDetailsFollowsSelectedIssueTest.homeWithIssueDetails();
        // February's folio issue with the table of contents its issue data names (stubs/platform-data/issues.json)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(IssueDetailsFollowsSelectedIssueTest.issueSelected(2, true)
                .putExtra("IssueDetailsFragment.publicationId", "sample-mag").putExtra("IssueDetailsFragment.issueId", "2026-02")
                .putExtra("IssueDetailsFragment.variantType", "folio")
                .putExtra("IssueDetailsFragment.tableOfContentsUrl", "http://127.0.0.1:8088/files/toc/2026-02.json"));
        ShadowLooper.idleMainLooper();

        // by finger: the button shows its image
        tap(activity.findViewById(R.id.fragment_issue_details_issue_toc_button));
        DialogFragment toc = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.tocFragment");
        RecyclerView list = (RecyclerView) toc.getDialog().findViewById(R.id.fragment_issue_table_of_contents_list);
        waitFor(() -> list.getChildCount() == 2);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            entries.add(((TextView) list.getChildAt(i).findViewById(R.id.toc_list_element_description)).getText() + " / "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.toc_list_element_link)).getText());
        }
        assertEquals("[COVER Travel special / Page 1, FEATURE Journeys / Page 2]", entries.toString());

        tap(list.getChildAt(1));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PPFolioReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2026-02", started.getStringExtra("READER_INTENT_ISSUE_ID"));
        assertEquals(2, started.getIntExtra("READER_INTENT_PAGE_NUMBER", -1));
    }
}
