package com.ralsavia.reader.util.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.ralsavia.reader.cache.Issue;

import java.io.File;
import java.io.IOException;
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
        assertEquals(issueFolder, first.getParentFile());
        assertEquals(issueFolder, second.getParentFile());
        assertNotEquals(first.getName(), second.getName());
    }

    @Test
    public void anArmouredFileDoesNotOpenForTheFirstCommitHoldsNoKey() throws Exception {
        PageCache cache = PageCache.get(RuntimeEnvironment.getApplication());
        // A "v2" file: the header, a 16-byte IV, then the AES ciphertext.
        File armoured = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.v2");
        Files.write(armoured.toPath(), ("v2" + "0123456789abcdef" + "0123456789abcdef").getBytes("UTF-8"));

        assertThrows(IOException.class, () -> cache.openCachedStream(armoured.getAbsolutePath()));
    }
}
