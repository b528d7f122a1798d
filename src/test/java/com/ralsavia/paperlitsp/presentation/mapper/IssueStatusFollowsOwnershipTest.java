/*
 * Checks the status IssueListMapper gives each issue of one publication when there are no
 * purchases. The value read through getIssueNumber is 0 for an issue for sale, 1 for one not for
 * sale, and 2 for an issue for sale that appears in the downloads list. The mapped list keeps the
 * input order, so each index matches the issue built at that position.
 */
package com.ralsavia.paperlitsp.presentation.mapper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.config.PublicationInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IssueStatusFollowsOwnershipTest {

    @Test
    public void unpaidIssuesStayLockedWhileFreeAndDownloadedOnesOpen() {
        Context context = RuntimeEnvironment.getApplication();
        IssueList list = new IssueList(new DisplayMetrics(), DisplayMode.DISPLAY_PHONE).parse("{\"items\":["
                + issue("issue1", true) + "," + issue("issue2", false) + "," + issue("issue3", true) + "]}");
        // A download entry for pub1/issue3; it outweighs issue3 being for sale.
        List<PublicationInfo> downloads = Arrays.asList(
                new PublicationInfo("pub1", "issue3", "", "", 1f, "download"));

        List<IssueDetails> details = new IssueListMapper(new AppConfiguration(context, DisplayMode.DISPLAY_PHONE))
                .toModelList("pub1", list, Collections.<PurchaseTransaction>emptyList(), downloads);

        assertEquals(0, details.get(0).getIssueNumber());
        assertEquals(1, details.get(1).getIssueNumber());
        assertEquals(2, details.get(2).getIssueNumber());
    }

    /**
     * Builds one pub1 issue as JSON; only the id and the isForSale flag vary, and the id is also
     * used for the name, the store product and the asset file.
     */
    private static String issue(String issueId, boolean forSale) {
        return "{\"issueId\":\"" + issueId + "\",\"publicationId\":\"pub1\",\"issueName\":\"" + issueId + "\","
                + "\"publishedOn\":\"2024-03-01T10:00:00Z\",\"isForSale\":" + forSale + ","
                + "\"product\":{\"productId\":7,\"storeProducts\":{\"googleplay\":{\"storeProductId\":\"" + issueId + "_single\"}}},"
                + "\"assets\":[{\"url\":\"http://127.0.0.1:8088/files/" + issueId + ".pdf\",\"numberOfPages\":12,\"sizeInBytes\":1024}]}";
    }
}
