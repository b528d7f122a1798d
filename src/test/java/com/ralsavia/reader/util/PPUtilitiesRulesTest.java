/*
 * Checks static PPUtilities helpers and FileHelper under a plain Application, so the app's own
 * application class is never created. The helpers cover URL templates and parameter lookup,
 * version comparison, date parsing and range checks, UTF-8 file reading, and moving files.
 */
package com.ralsavia.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.ralsavia.reader.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PPUtilitiesRulesTest {

    @Test
    public void urlTemplatesGetEncodedTokensAndTheAppState() {
        Application app = RuntimeEnvironment.getApplication();
        // The plain Application builds no AppSettings, so it is created here by hand.
        // replaceParameters reads the global values from it.
        AppSettings.create(app, app.getResources().getDisplayMetrics(),
                ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

        // Tokens are URL-encoded (a space is %20); global parameters come from the app state.
        String url = PPUtilities.replaceToken("http://127.0.0.1/{publicationId}/{bundleId}?t={title}",
                "{title}", "My Issue", true);
        // {bundleId} becomes the package name, while {publicationId} has no value in the app state
        // and stays as literal text.
        url = PPUtilities.replaceParameters(url);
        assertEquals("http://127.0.0.1/{publicationId}/" + app.getPackageName() + "?t=My%20Issue", url);

        // ArchiveUrlProvider's issue part keeps its shape through the decoding pass.
        String archive = PPUtilities.replaceToken("http://127.0.0.1/a/{issueId}", "{issueId}", "123/My%20Issue/0.75", true);
        // With false, the decoding pass leaves the already encoded %20, the slashes and the dot in
        // "0.75" exactly as they were.
        assertEquals("http://127.0.0.1/a/123/My%20Issue/0.75", PPUtilities.replaceParametersWithDecode(archive, false));
    }

    @Test
    public void urlParametersComeFromTheQueryOrTheFragment() {
        // The parameter is taken from the query, and the fragment after it is ignored.
        assertEquals("popover", PPUtilities.getUrlParameter("http://127.0.0.1/p.html?x=1&ppbt=popover#a", "ppbt"));
        // With no query, the parameter is found in the fragment.
        assertEquals("320", PPUtilities.getUrlParameter("http://127.0.0.1/p.html#ppbw=320&ppbh=200", "ppbw"));
        // A bare parameter string with no URL also works, and the value is URL-decoded: %23
        // becomes #.
        assertEquals("#ff0000", PPUtilities.getUrlParameter("ppbw=1&backgroundcolor=%23ff0000", "backgroundcolor"));
        // Names must match whole, so "pptrackx" does not answer a lookup of "pptrack".
        assertNull(PPUtilities.getUrlParameter("http://127.0.0.1/p.html?pptrackx=1", "pptrack"));
    }

    @Test
    public void folioViewerVersionsCompareNumerically() {
        // The parts compare as numbers: 0 < 10, so 29.0.0 sorts before 29.10 even though "0" and
        // "1" would compare the other way as text.
        assertTrue(PPUtilities.compareVersions("29.0.0", "29.10") < 0);
        // Missing trailing parts count as zero, so "29" equals "29.0.0".
        assertTrue(PPUtilities.compareVersions("29.0.0", "29") == 0);
        assertTrue(PPUtilities.compareVersions("29.0.0", "28.9.9") > 0);
    }

    @Test
    public void publicationDatesRoundTripAndRangesIncludeTheirEnds() {
        // The format is year-month-day with 24-hour time to the second, and it round-trips
        // exactly. An empty string parses to null instead of throwing.
        Date published = PPUtilities.parseDateTime("2016-03-01 10:00:00");
        assertEquals("2016-03-01 10:00:00", PPUtilities.formatDateTime(published));
        assertNull(PPUtilities.parseDateTime(""));

        Date purchase = PPUtilities.parseDateTime("2016-03-11 10:00:00");
        // The two dates are exactly ten days apart. A limit of 10 passes and 9 fails, so the
        // boundary day is inside the range. A null second date always fails.
        assertTrue(PPUtilities.isDateInRange(10, purchase, 30, published));
        assertFalse(PPUtilities.isDateInRange(9, purchase, 30, published));
        assertFalse(PPUtilities.isDateInRange(10, purchase, 30, null));
    }

    @Test
    public void aStoredFileIsReadBackAsUtf8Text() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "user.json");
        FileOutputStream out = new FileOutputStream(file);
        // ë is a two-byte UTF-8 character, so readFile must decode the bytes as UTF-8 to return
        // the same string.
        out.write("{\"name\":\"Zo\u00eb\"}".getBytes("UTF-8"));
        out.close();
        assertEquals("{\"name\":\"Zo\u00eb\"}", new FileHelper(RuntimeEnvironment.getApplication()).readFile(file));
    }

    @Test
    public void movingFilesKeepsTheSourceWhenAFileCannotBeCopied() throws Exception {
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "move-src");
        File dst = new File(RuntimeEnvironment.getApplication().getCacheDir(), "move-dst");
        src.mkdirs();
        new FileOutputStream(new File(src, "part1.pdf")).close();
        // a folder of that name stands where the copy should go
        new File(dst, "part1.pdf").mkdirs();

        new FileHelper(RuntimeEnvironment.getApplication()).moveFiles(src, dst);

        assertTrue(new File(src, "part1.pdf").exists());
    }
}
