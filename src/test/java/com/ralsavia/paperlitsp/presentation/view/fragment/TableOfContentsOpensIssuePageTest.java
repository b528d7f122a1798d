package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.android.manchestercity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TableOfContentsOpensIssuePageTest {

    @Test
    public void theTableOfContentsOfTheShownIssueOpensItAtTheChosenPage() {
        FragmentActivity activity = IssueDetailsFollowsSelectedIssueTest.homeWithIssueDetails();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(IssueDetailsFollowsSelectedIssueTest.issueSelected(2, true));
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.fragment_issue_details_issue_toc_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment toc = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.tocFragment");
        toc.getDialog().findViewById(R.id.fragment_issue_table_of_contents_action_button).performClick();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("issue7", started.getStringExtra("READER_INTENT_ISSUE_ID"));
        assertEquals(1, started.getIntExtra("READER_INTENT_PAGE_NUMBER", -1));
    }
}
