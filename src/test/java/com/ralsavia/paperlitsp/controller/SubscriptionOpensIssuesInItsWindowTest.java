/*
 * Checks that IssueListMapper opens an issue through a subscription only when the issue belongs to
 * a publication the subscription lists and was published inside its window. One parsed purchase
 * and a three-issue list go into toModelList with no downloads. The test then reads each mapped
 * issue's getIssueNumber value, in the list's own order.
 */
package com.ralsavia.paperlitsp.controller;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.mapper.IssueListMapper;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.config.PublicationInfo;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionOpensIssuesInItsWindowTest {

    @Test
    public void aSubscriptionOpensItsPublicationsIssuesFromBackwardDaysBeforeToDurationDaysAfterThePurchase() {
        Context context = RuntimeEnvironment.getApplication();
        // bought on 20 January 2026: valid 30 days back and 365 days on, for sample-mag only
        PurchaseTransaction season = new PurchaseTransaction().parse("{\"storeTransactionId\":\"t-9\",\"date\":\"2026-01-20 10:00:00\","
                + "\"storeType\":\"googleplay\",\"product\":{\"productId\":900,\"type\":\"subscription\","
                + "\"storeProducts\":{\"googleplay\":{\"storeProductId\":\"annual_subscription\"}},"
                + "\"validOn\":{\"durationInDays\":365,\"backwardDurationInDays\":30,\"publications\":[\"sample-mag\"]}}}");
        // The window starts on 21 December 2025, which is 20 January less 30 days. So 1 December
        // falls before it, while 1 March is 40 days after the purchase and well inside the 365.
        // The other-mag issue of 25 January is inside the dates, but its publication is not
        // listed.
        IssueList list = new IssueList(new DisplayMetrics(), DisplayMode.DISPLAY_PHONE).parse("{\"items\":["
                + issue("sample-mag", "2025-12", "2025-12-01") + "," + issue("sample-mag", "2026-03", "2026-03-01") + ","
                + issue("other-mag", "2026-01", "2026-01-25") + "]}");

        List<IssueDetails> details = new IssueListMapper(new AppConfiguration(context, DisplayMode.DISPLAY_PHONE))
                .toModelList("sample-mag", list, Collections.singletonList(season), Collections.<PublicationInfo>emptyList());

        // Every issue here is for sale, so 0 and 1 split the locked issues from the opened one; 1
        // is also the value IssueStatusFollowsOwnershipTest sees for a free issue.
        assertEquals(0, details.get(0).getIssueNumber());
        assertEquals(1, details.get(1).getIssueNumber());
        assertEquals(0, details.get(2).getIssueNumber());
    }

    /**
     * Builds one issue's JSON; issueId doubles as its name and store product suffix, and every
     * issue gets product id 7, an 08:00 publication time and one 12-page asset.
     */
    private static String issue(String publicationId, String issueId, String day) {
        return "{\"issueId\":\"" + issueId + "\",\"publicationId\":\"" + publicationId + "\",\"issueName\":\"" + issueId + "\","
                + "\"publishedOn\":\"" + day + " 08:00:00\",\"isForSale\":true,"
                + "\"product\":{\"productId\":7,\"storeProducts\":{\"googleplay\":{\"storeProductId\":\"" + issueId + "_single\"}}},"
                + "\"assets\":[{\"url\":\"http://127.0.0.1:8088/files/" + issueId + ".pdf\",\"numberOfPages\":12,\"sizeInBytes\":1024}]}";
    }
}
