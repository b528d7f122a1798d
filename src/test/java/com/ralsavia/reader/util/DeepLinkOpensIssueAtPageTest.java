/*
 * Checks that DeepLinkHandler, given an authorized result, opens the linked issue at the linked
 * page by calling the listener's onAuthorized with the publication, issue and page taken from the
 * link.
 */
package com.ralsavia.reader.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkOpensIssueAtPageTest {

    @Test
    public void anAuthorizedLinkOpensItsIssueAtTheLinkedPage() {
        // Three slots for publication, issue and page. The refusal path writes "refused" into slot
        // 0, so that path fails the first assertion.
        final String[] opened = new String[3];
        IssueActionListener listener = new IssueActionListener() {
            @Override
            public void onAuthorized(Context context, String pubId, String issueId, int page) {
                opened[0] = pubId;
                opened[1] = issueId;
                opened[2] = String.valueOf(page);
            }

            @Override
            public void onNotAuthorized(Context context, String url) {
                opened[0] = "refused";
            }
        };

        // The three path segments after the issue host map in order to publication, issue and
        // page. The page arrives as the int 12 and is turned back into the string "12" for
        // comparison.
        new DeepLinkHandler().handleAuthorizationResult(RuntimeEnvironment.getApplication(),
                "ralsavia://issue/samplemag/2016-05/12", true, listener);

        assertEquals("samplemag", opened[0]);
        assertEquals("2016-05", opened[1]);
        assertEquals("12", opened[2]);
    }
}
