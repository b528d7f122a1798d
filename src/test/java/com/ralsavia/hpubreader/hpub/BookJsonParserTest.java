/*
 * Writes a book.json into a temporary folder and hands its path to BookJsonParser, which reports
 * the parsed Book through a ParseListener whose results are collected in a list. One case checks
 * that the contents array becomes the page list in file order, together with the orientation and
 * the zoomable flag. The other expects an empty file to raise ParseException.
 */
package com.ralsavia.hpubreader.hpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsavia.hpubreader.core.ParseListener;
import com.ralsavia.hpubreader.core.exception.ParseException;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BookJsonParserTest {

    @Rule
    public TemporaryFolder issueDir = new TemporaryFolder();

    /**
     * Collects each Book the listener receives; the first test reads index 0 right after parseFile
     * returns, so the parser must call the listener before returning.
     */
    private final List<Book> parsed = new ArrayList<>();

    private final ParseListener<Book> listener = new ParseListener<Book>() {
        @Override
        public void onParsed(Book result) {
            parsed.add(result);
        }
    };

    @Test
    public void theBookJsonOfAnIssueGivesItsPagesInOrder() throws Exception {
        File bookJson = write("{\"title\":\"Spring\",\"contents\":[\"cover.html\",\"p2.html\"],"
                + "\"orientation\":\"portrait\",\"zoomable\":true}");

        new BookJsonParser().parseFile(bookJson.getPath(), listener);

        assertEquals("[cover.html, p2.html]", parsed.get(0).getPages().toString());
        assertEquals("portrait", parsed.get(0).getOrientation());
        assertTrue(parsed.get(0).isZoomEnabled());
    }

    @Test(expected = ParseException.class)
    public void anEmptyBookJsonIsAParseError() throws Exception {
        new BookJsonParser().parseFile(write("").getPath(), listener);
    }

    /**
     * Each test calls this at most once, because TemporaryFolder.newFile throws if book.json
     * already exists in the folder.
     */
    private File write(String content) throws Exception {
        File file = issueDir.newFile("book.json");
        FileWriter writer = new FileWriter(file);
        writer.write(content);
        writer.close();
        return file;
    }
}
