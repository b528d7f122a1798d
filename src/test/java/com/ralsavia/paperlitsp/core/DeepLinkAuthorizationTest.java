/*
 * Checks how the app's download manager, reached through its ImageLoadListener side, answers a
 * reader link handed over with the issue now shown. A link to that issue reaches onAuthorized with
 * its publication, issue and page, and any other link goes to onNotAuthorized whole; both answers
 * are logged to one list.
 */
package com.ralsavia.paperlitsp.core;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.IssueActionListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkAuthorizationTest {

    @Test
    public void linkToTheCurrentIssueOpensItsPageOtherLinksAreRefused() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ImageLoadListener links = ((AppContext) app).getDownloadManager();
        final List<String> seen = new ArrayList<>();
        IssueActionListener listener = new IssueActionListener() {
            @Override
            public void onAuthorized(Context context, String pubId, String issueId, int page) {
                seen.add(pubId + "/" + issueId + "/" + page);
            }

            @Override
            public void onNotAuthorized(Context context, String uri) {
                seen.add("refused " + uri);
            }
        };

        // The link's publication P1 differs in case from the issue's p1 and is still accepted, and
        // the reported ids are taken from the link.
        links.onImageLoaded(app, new Issue("p1", "i9"), "ralsavia://read/P1/i9/12", listener);
        // Answers arrive asynchronously, so each link waits for its own entry before the next is
        // sent, which keeps seen in link order.
        waitFor(() -> seen.size() >= 1);
        links.onImageLoaded(app, new Issue("p1", "i9"), "ralsavia://read/p1/i8/2", listener);
        waitFor(() -> seen.size() >= 2);

        assertEquals("P1/i9/12", seen.get(0));
        assertEquals("refused ralsavia://read/p1/i8/2", seen.get(1));
    }
}
