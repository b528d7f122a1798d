/*
 * Checks the action label that IssueListAdapterImpl shows in each issue row. It covers how the
 * label follows from an issue's status, how marking an issue unread or read changes it, and that
 * starting and then stopping loading on an empty list leaves no rows. Each test puts a
 * RecyclerView inside a bare FragmentActivity and lays it out by hand so the rows get bound.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.liveconfig.LiveConfigurationManager;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.view.HomeTemplateConfig;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IssueListShowsIssueStatusTest {

    @Test
    public void eachRowShowsTheActionOfItsIssueStatus() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        IssueListAdapterImpl adapter = new IssueListAdapterImpl(activity, null, list,
                new ArrayList<>(Arrays.asList(issue("issue1", 2), issue("issue2", 0))),
                new LiveConfigurationManager(activity), 1, new HomeTemplateConfig());
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An exact 1080 by 4000 pixel size makes the list bind its rows, so their views can be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // Worked example: issue1 has status 2 and shows the read label; issue2 has status 0 and
        // shows the buy label.
        assertEquals(activity.getString(R.string.read), price(list, 0));
        assertEquals(activity.getString(R.string.buy), price(list, 1));

        // a deleted free issue (no product) offers its download again, as on the first load
        adapter.markIssueUnread("issue1", "pub1");
        // Laying the list out again rebinds the changed row, so its new label can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(activity.getString(R.string.download), price(list, 0));
    }

    @Test
    public void anIssueMarkedReadWhileTheNextPageLoadsShowsRead() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        IssueListAdapterImpl adapter = new IssueListAdapterImpl(activity, null, list,
                new ArrayList<>(Arrays.asList(issue("issue1", 0))),
                new LiveConfigurationManager(activity), 1, new HomeTemplateConfig());
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Loading is started first, so the issue is marked read while the loading row is also in
        // the list. The change must still reach the issue's row at position 0.
        adapter.startLoading();

        adapter.markIssueRead("issue1", "pub1");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(activity.getString(R.string.read), price(list, 0));
    }

    @Test
    public void theLoadingRowOfAnEmptyListGoesWhenLoadingStops() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        IssueListAdapterImpl adapter = new IssueListAdapterImpl(activity, null, list,
                new ArrayList<>(), new LiveConfigurationManager(activity), 1, new HomeTemplateConfig());
        list.setAdapter(adapter);

        adapter.startLoading();
        adapter.stopLoading();
        // A count of zero means the loading row added by startLoading was removed again.
        assertEquals(0, adapter.getItemCount());
    }

    /**
     * Reads the price text of the row at a position. findViewHolderForAdapterPosition returns null
     * for a row that is not bound, so the list must be laid out first.
     */
    private static String price(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.issue_list_element_price)).getText().toString();
    }

    /**
     * Builds an issue of publication pub1. The id goes into the title, the status into the issue
     * number, and the publication id into the description; these match the ids given to
     * markIssueRead and markIssueUnread.
     */
    private static IssueDetails issue(String issueId, int status) {
        IssueDetails issue = new IssueDetails();
        issue.setTitle(issueId);
        issue.setDescription("pub1");
        issue.setCoverUri(Uri.parse("http://127.0.0.1:8088/publications/pub1/issues/" + issueId + "/pages/1/small"));
        issue.setIssueNumber(status);
        issue.setPageCount(-1); // the product id of an issue without a product
        return issue;
    }
}
