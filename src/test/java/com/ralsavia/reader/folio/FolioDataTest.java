/*
 * Covers three parts of the folio model. FolioData reads a Folio.xml written into the folder that
 * its serialize call returns. A SlideShowOverlayData built from an overlay element changes state.
 * WidgetProperty.create builds a StringListProperty from its element. The first two tests set the
 * issue's path and stack map before calling serialize, then write the XML into that folder so that
 * getFolioContent parses it.
 */
package com.ralsavia.reader.folio;

import static org.junit.Assert.assertEquals;

import com.ralsavia.reader.widget.StringListProperty;
import com.ralsavia.reader.widget.WidgetProperty;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class FolioDataTest {

    @Test
    public void theDownloadedFolioXmlGivesTheIssueItsContentStacks() throws Exception {
        FolioData issue = new FolioData("pub1", "issue7");
        issue.setPath("http://127.0.0.1:8088/issues/issue7/Folio.xml");
        // the issue's stack files by asset name, as the platform lists them
        LinkedHashMap<String, String> stacks = new LinkedHashMap<String, String>();
        stacks.put("cover.folio", "http://127.0.0.1:8088/issues/issue7/cover.folio");
        stacks.put("story.folio", "http://127.0.0.1:8088/issues/issue7/story.folio");
        issue.setAttributes(stacks);
        // The folder returned by serialize is where Folio.xml is written, so that getFolioContent
        // reads the file written here.
        File folioDir = new File(issue.serialize());
        folioDir.mkdirs();
        FileWriter xml = new FileWriter(new File(folioDir, "Folio.xml"));
        xml.write("<folio id=\"issue7\" version=\"2.0\" orientation=\"portrait\">"
                + "<metadata><magazineTitle>Magazine</magazineTitle><folioNumber>7</folioNumber></metadata>"
                + "<targetDimensions><targetDimension narrowDimension=\"768\" wideDimension=\"1024\"/></targetDimensions>"
                + "<contentStacks>"
                + "<contentStack id=\"cover\" subfolio=\"cover.folio\" subfolioSize=\"100\"/>"
                + "<contentStack id=\"story\" subfolio=\"story.folio\" subfolioSize=\"300\"/>"
                + "</contentStacks></folio>");
        xml.close();

        Folio folio = issue.getFolioContent();

        assertEquals("7", folio.getFolioNumber());
        // 768 is the narrowDimension of the single targetDimension.
        assertEquals(768, folio.getMinDimension());
        assertEquals(2, folio.getContentStacks().size());
        // Index 1: story is the second contentStack in the XML.
        assertEquals(1, folio.indexOfContentStack(folio.findContentStackById("story")));
        // 400 is the sum of the subfolioSize values, 100 for cover plus 300 for story.
        assertEquals(400, folio.getTotalSize());
    }

    @Test
    public void aSlideShowWithTheDefaultTimingsStartsWhenItsPageIsShown() throws Exception {
        FolioData issue = new FolioData("pub1", "issue8");
        issue.setPath("http://127.0.0.1:8088/issues/issue8/Folio.xml");
        LinkedHashMap<String, String> stacks = new LinkedHashMap<String, String>();
        stacks.put("cover.folio", "http://127.0.0.1:8088/issues/issue8/cover.folio");
        issue.setAttributes(stacks);
        File folioDir = new File(issue.serialize());
        folioDir.mkdirs();
        FileWriter xml = new FileWriter(new File(folioDir, "Folio.xml"));
        // A minimal Folio.xml: no metadata or targetDimensions, and one stack without a
        // subfolioSize.
        xml.write("<folio id=\"issue8\" version=\"2.0\" orientation=\"portrait\">"
                + "<contentStacks><contentStack id=\"cover\" subfolio=\"cover.folio\"/></contentStacks></folio>");
        xml.close();
        // The only content stack, cover, becomes the parent of the overlay below.
        ContentStackData cover = issue.getFolioContent().getContentStacks().get(0);
        // an auto-started slide show of two portrait slides, without delay or transition duration
        Element overlay = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
                "<overlay id=\"show\" type=\"slideshow\"><autoStart>true</autoStart><data>"
                + "<overlayAsset id=\"one\">one.jpg</overlayAsset><overlayAsset id=\"two\">two.jpg</overlayAsset>"
                + "</data></overlay>"))).getDocumentElement();
        // The overlay sets autoStart and two assets but no timing elements.
        SlideShowOverlayData show = new SlideShowOverlayData(cover, overlay);

        // Marking the show active starts it. The test needs this to go through with the default
        // timings and the state to read back as active.
        show.setState(ContentState.ContentActive, false);

        assertEquals(ContentState.ContentActive, show.getState());
        // The show is set back to invisible afterwards; no assertion follows.
        show.setState(ContentState.ContentInvisible, false);
    }

    @Test
    public void aWidgetsStringListPropertyListsItsValues() throws Exception {
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
                "<stringListProperty id=\"effect\"><label>Effect</label>"
                        + "<values><listItem id=\"fade\">Fade</listItem><listItem id=\"slide\">Slide</listItem></values>"
                        + "</stringListProperty>"))).getDocumentElement();

        // The cast relies on the element's tag, stringListProperty, producing a
        // StringListProperty.
        StringListProperty property = (StringListProperty) WidgetProperty.create(null, element, "");

        // getItems maps each listItem id to its text, so the id slide gives Slide, and the two
        // items give a size of 2.
        assertEquals("Slide", property.getItems().get("slide"));
        assertEquals(2, property.getItems().size());
    }
}
