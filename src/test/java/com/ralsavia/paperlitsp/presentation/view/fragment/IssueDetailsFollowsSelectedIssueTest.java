package com.ralsavia.paperlitsp.presentation.view.fragment;

import static com.ralsavia.start.StartApp.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.reader.activity.PPPdfReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IssueDetailsFollowsSelectedIssueTest {

    /** The broadcast a home tab sends when an issue is picked (MainPublicationIssueSelectionFragment.selectIssue). */
    static Intent issueSelected(int availabilityStatus, boolean hasToc) {
        Intent intent = new Intent("IssueDetailsFragment.updateDetailInfo");
        intent.putExtra("IssueDetailsFragment.publicationId", "pub1");
        intent.putExtra("IssueDetailsFragment.issueId", "issue7");
        intent.putExtra("IssueDetailsFragment.publicationName", "The Paper");
        intent.putExtra("IssueDetailsFragment.issueName", "Issue 7");
        intent.putExtra("IssueDetailsFragment.coverImageUri", "http://127.0.0.1/cover/issue7");
        intent.putExtra("IssueDetailsFragment.issueDescription", "Spring issue");
        intent.putExtra("IssueDetailFragment.availabilityStatus", availabilityStatus);
        intent.putExtra("IssueDetailsFragment.hasTableOfContents", hasToc);
        intent.putExtra("IssueDetailsFragment.tableOfContentsUrl", hasToc ? "http://127.0.0.1/toc/issue7" : null);
        intent.putExtra("IssueDetailsFragment.variantType", "pdf");
        return intent;
    }

    static FragmentActivity homeWithIssueDetails() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IssueDetailsFragment.newInstance(1)).commitNow();
        return activity;
    }

    @Test
    public void theSelectedIssueIsShownAndReadOpensItInThePdfReader() {
        FragmentActivity activity = homeWithIssueDetails();

        LocalBroadcastManager.getInstance(activity).sendBroadcast(issueSelected(2, false));
        ShadowLooper.idleMainLooper();
        assertEquals("Issue 7", ((TextView) activity.findViewById(R.id.fragment_issue_details_issue_name)).getText().toString());

        tap(activity.findViewById(R.id.fragment_issue_details_issue_action_button));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PPPdfReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pub1", started.getStringExtra("READER_INTENT_PUBLICATION_ID"));
        assertEquals("issue7", started.getStringExtra("READER_INTENT_ISSUE_ID"));
    }
}
