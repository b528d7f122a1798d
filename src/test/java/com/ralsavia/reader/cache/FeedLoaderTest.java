/*
 * Checks how FeedLoader turns an RSS feed carrying pp: elements into an Issue. A pp:folio
 * rendition makes the issue a FolioData whose path is the rendition's folder plus Folio.xml. Among
 * several renditions, one whose targetViewer is newer than the viewer is passed over. State from a
 * previous parse must not carry into the next parse on the same loader. Each test feeds parseFeed
 * a UTF-8 byte stream and reads the result through getIssue.
 */
package com.ralsavia.reader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsavia.reader.folio.FolioData;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedLoaderTest {

    @Test
    public void anIssueFeedWithAFolioRenditionOpensItsFolioXml() throws Exception {
        // One item with a single folio rendition at .../issue7/v2/folio.pp5 and no targetViewer
        // attribute.
        String feed = "<rss xmlns:pp=\"http://127.0.0.1:8088/ns/pp\"><channel><title>cover.jpg</title><item>"
                + "<pp:pubid>pub1</pp:pubid><pp:issueid>issue7</pp:issueid>"
                + "<pp:folio url=\"http://127.0.0.1:8088/issues/issue7/v2/folio.pp5\" narrowDimension=\"768\" wideDimension=\"1024\"/>"
                + "</item></channel></rss>";
        FeedLoader loader = new FeedLoader();

        loader.parseFeed(new ByteArrayInputStream(feed.getBytes("UTF-8")), 0);

        Issue issue = loader.getIssue();
        assertTrue(issue.isFolio());
        assertEquals("issue7", issue.getIssueId());
        // The path keeps the rendition URL's directory, .../issue7/v2/, and swaps the file name
        // folio.pp5 for Folio.xml.
        assertEquals("http://127.0.0.1:8088/issues/issue7/v2/Folio.xml", ((FolioData) issue).getPath());
    }

    @Test
    public void aFolioRenditionForANewerViewerIsPassedOver() throws Exception {
        // The v3 rendition, which targets viewer 30.0.0, comes first. The v2 rendition, which
        // targets 20.0.0, comes second, so the loader cannot simply take the first one listed.
        String feed = "<rss xmlns:pp=\"http://127.0.0.1:8088/ns/pp\"><channel><title>cover.jpg</title><item>"
                + "<pp:pubid>pub1</pp:pubid><pp:issueid>issue7</pp:issueid>"
                + "<pp:folio url=\"http://127.0.0.1:8088/issues/issue7/v3/folio.pp5\" targetViewer=\"30.0.0\" narrowDimension=\"768\" wideDimension=\"1024\"/>"
                + "<pp:folio url=\"http://127.0.0.1:8088/issues/issue7/v2/folio.pp5\" targetViewer=\"20.0.0\" narrowDimension=\"768\" wideDimension=\"1024\"/>"
                + "</item></channel></rss>";
        FeedLoader loader = new FeedLoader();

        loader.parseFeed(new ByteArrayInputStream(feed.getBytes("UTF-8")), 0);

        // The v2 path wins, so this viewer accepts a 20.0.0 target but not a 30.0.0 one.
        assertEquals("http://127.0.0.1:8088/issues/issue7/v2/Folio.xml", ((FolioData) loader.getIssue()).getPath());
    }

    @Test
    public void aFeedParsedAfterAFolioFeedChoosesAmongItsOwnRenditions() throws Exception {
        FeedLoader loader = new FeedLoader();
        // The first parse leaves the loader holding a folio issue, issue7.
        loader.parseFeed(new ByteArrayInputStream(("<rss xmlns:pp=\"http://127.0.0.1:8088/ns/pp\"><channel><item>"
                + "<pp:pubid>pub1</pp:pubid><pp:issueid>issue7</pp:issueid>"
                + "<pp:folio url=\"http://127.0.0.1:8088/issues/issue7/v2/folio.pp5\" narrowDimension=\"768\" wideDimension=\"1024\"/>"
                + "</item></channel></rss>").getBytes("UTF-8")), 0);

        // The same loader parses a second feed whose item has no pp:folio at all.
        loader.parseFeed(new ByteArrayInputStream(("<rss xmlns:pp=\"http://127.0.0.1:8088/ns/pp\"><channel><item>"
                + "<pp:pubid>pub1</pp:pubid><pp:issueid>issue8</pp:issueid>"
                + "</item></channel></rss>").getBytes("UTF-8")), 0);

        assertEquals("issue8", loader.getIssue().getIssueId());
        // The new issue is not a folio, so the earlier rendition was not reused.
        assertFalse(loader.getIssue().isFolio());
    }
}
