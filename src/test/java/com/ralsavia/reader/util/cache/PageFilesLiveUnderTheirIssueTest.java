/*
 * Tests of the PageCache singleton. Page files are placed under cacheDir/publication/issue. A "v2"
 * file must fail to open. A 200 reply with an empty body must not replace a copy cached earlier.
 * Each test first clears the static instance so that PageCache.get binds to the new application
 * that test gets.
 */
package com.ralsavia.reader.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.ralsavia.reader.cache.Issue;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageFilesLiveUnderTheirIssueTest {

    @Before
    public void forgetTheCacheOfAnEarlierTest() throws Exception {
        // PageCache is one per process; the tests share one JVM but each gets a new application.
        Field instance = PageCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void eachPageKeyHasItsOwnFileInThePublicationAndIssueFolder() {
        PageCache cache = PageCache.get(RuntimeEnvironment.getApplication());
        Issue issue = new Issue("samplemag", "2016-05");

        File first = cache.getPageFile("samplemag/2016-05/1/768x1024", issue);
        File second = cache.getPageFile("samplemag/2016-05/2/768x1024", issue);

        File issueFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "samplemag/2016-05");
        // Both keys share the issue folder cacheDir/samplemag/2016-05 but map to different file
        // names.
        assertEquals(issueFolder, first.getParentFile());
        assertEquals(issueFolder, second.getParentFile());
        assertNotEquals(first.getName(), second.getName());
    }

    @Test
    public void anArmouredFileDoesNotOpenForTheFirstCommitHoldsNoKey() throws Exception {
        PageCache cache = PageCache.get(RuntimeEnvironment.getApplication());
        // A "v2" file: the header, a 16-byte IV, then the AES ciphertext.
        File armoured = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.v2");
        // The file holds 2 + 16 + 16 = 34 bytes. openCachedStream must report an IOException
        // rather than return a stream.
        Files.write(armoured.toPath(), ("v2" + "0123456789abcdef" + "0123456789abcdef").getBytes("UTF-8"));

        assertThrows(IOException.class, () -> cache.openCachedStream(armoured.getAbsolutePath()));
    }

    @Test
    public void anEmptyAnswerKeepsTheCachedCopy() throws Exception {
        final String[] body = {"first version"};
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.html", exchange -> {
            byte[] bytes = body[0].getBytes("UTF-8");
            // For the JDK HttpServer, a length of -1 means no response body, which is how an empty
            // reply is sent.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            PageCache cache = PageCache.get(RuntimeEnvironment.getApplication());
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
            // This first fetch stores "first version" in the cache.
            cache.getCachedFile(url, 0, true, false);

            // the server now answers 200 with an empty body
            body[0] = "";
            // A 200 reply with an empty body must fail with an IOException.
            assertThrows(IOException.class, () -> cache.getCachedFile(url, 0, true, false));

            // The later call with a max age of 3600 and false returns the stored file, and its
            // content proves the failed fetch did not overwrite it.
            File kept = cache.getCachedFile(url, 3600, false, false);
            assertNotNull(kept);
            assertEquals("first version", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }
}
