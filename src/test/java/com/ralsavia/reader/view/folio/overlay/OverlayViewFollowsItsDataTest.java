/*
 * Tests of overlay data and the views it builds. The overlays are built from small XML elements,
 * often inside a cover content stack that coverStack writes to disk as a Folio.xml. The tests
 * cover getting and destroying a generic view, an audio tap with no file, single completion of a
 * web overlay removal, completion of a parallel action group, frame stepping of a 360 overlay, and
 * reattaching a 360 view without recycled bitmaps.
 */
package com.ralsavia.reader.view.folio.overlay;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.ralsavia.reader.action.BaseAction;
import com.ralsavia.reader.folio.AudioOverlayData;
import com.ralsavia.reader.folio.ContentStackData;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.folio.ThreeSixtyOverlayData;
import com.ralsavia.reader.view.AssetHost;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewFollowsItsDataTest {

    @Test
    public void theShownOverlayViewTakesItsDataActions() throws Exception {
        String xml = "<overlay id=\"pano\" type=\"panorama\"><portraitBounds><rectangle x=\"10\" y=\"20\" width=\"100\" height=\"50\"/></portraitBounds></overlay>";
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
        // A panorama overlay is created here with no content stack.
        OverlayData data = OverlayData.create(null, element);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        // Every overlay gets an empty Rect as its bounds.
        BoundsProvider bounds = new BoundsProvider() {
            @Override
            public Rect getBounds(OverlayData overlayData) {
                return new Rect();
            }
        };

        // The view for a panorama type is a GenericOverlayView, and obtainView registers that view
        // as the data's view listener.
        OverlayView view = data.obtainView(activity, bounds, page, false, 1f, null, null, null);
        page.addView(view);

        assertTrue(view instanceof GenericOverlayView);
        assertSame(view, data.getViewListener());
        final boolean[] reset = new boolean[1];
        // The flag is checked right after the call with no looper idle, so destroyView must run
        // the callback synchronously.
        data.destroyView(new CompletionCallback() {
            @Override
            public void onComplete() {
                reset[0] = true;
            }
        });
        assertTrue(reset[0]);
    }

    @Test
    public void aTapOnAnAudioOverlayWhoseFileIsMissingLeavesItStopped() throws Exception {
        // sound.mp3 is never written into the issue folder, so the audio file is missing.
        AudioOverlayData data = new AudioOverlayData(coverStack("issue9"), overlayElement(
                "<overlay id=\"sound\" type=\"audio\"><audioUrl>sound.mp3</audioUrl></overlay>"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        AudioOverlayView view = new AudioOverlayView(activity, null, data, 1f, null, null, null, false);
        page.addView(view);

        // The tap is still consumed, returning true, but playback does not start.
        assertTrue(view.onSingleTapConfirmed(null));
        assertFalse(view.isPlaying());
    }

    @Test
    public void aStopActionOnAShownWebOverlayCompletesOnce() throws Exception {
        OverlayData data = OverlayData.create(coverStack("issue10"), overlayElement(
                "<overlay id=\"web\" type=\"webview\"><webViewUrl>page.html</webViewUrl></overlay>"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        // The bounds provider is null here.
        OverlayView view = data.obtainView(activity, null, page, false, 1f, null, null, null);
        page.addView(view);
        // The view is shown first, so removeView acts on a visible overlay.
        data.showView(null, false);

        final int[] completed = new int[1];
        data.removeView(new CompletionCallback() {
            @Override
            public void onComplete() {
                completed[0]++;
            }
        });
        // Exactly one call: no completion would hang a caller, and two would run its follow-up
        // twice.
        assertEquals(1, completed[0]);
    }

    @Test
    public void aParallelActionGroupCompletesEachRoundOnceAllItsActionsHave() throws Exception {
        OverlayData data = OverlayData.create(null, overlayElement("<overlay id=\"pano\" type=\"panorama\"/>"));
        // A parallel group looped twice around two empty child groups.
        BaseAction group = BaseAction.create(data, overlayElement(
                "<actiongroup type=\"parallel\" loopCount=\"2\"><actiongroup/><actiongroup/></actiongroup>"));

        final AtomicInteger completed = new AtomicInteger();
        group.execute(new CompletionCallback() {
            @Override
            public void onComplete() {
                completed.incrementAndGet();
            }
        });
        // After the first completion arrives, the count must be exactly one, so the two children
        // finishing do not each fire the callback.
        waitFor(() -> completed.get() > 0);
        assertEquals(1, completed.get());
    }

    @Test
    public void a360OverlayTurnsAFrameOnlyOnceAFrameWidthIsDragged() throws Exception {
        ThreeSixtyView view = shownThreeSixtyView("issue11");

        // 80 px and 4 frames make 16 px a frame: two drags of 0.6 of a frame each
        view.onScroll(null, null, -9.6f, 0f);
        assertEquals(0, view.getThreesixtyOverlayData().getFrame());
        view.onScroll(null, null, -9.6f, 0f);
        assertEquals(1, view.getThreesixtyOverlayData().getFrame());
    }

    @Test
    public void a360OverlayShownAgainAfterLeavingThePageHoldsNoRecycledFrame() throws Exception {
        ThreeSixtyView view = shownThreeSixtyView("issue12");
        // Switching frames and idling the looper lets the switcher swap in a new image before the
        // view leaves the page.
        view.getThreesixtyOverlayData().setFrame(1);
        ShadowLooper.idleMainLooper();
        FrameLayout page = (FrameLayout) view.getParent();

        // paging away and back
        page.removeView(view);
        page.addView(view);

        // The current image may be empty, but if it holds a bitmap that bitmap must not be
        // recycled after the view is detached and attached again.
        Drawable shown = ((ImageView) ((ImageSwitcher) view.getChildAt(0)).getCurrentView()).getDrawable();
        assertTrue(shown == null || !((BitmapDrawable) shown).getBitmap().isRecycled());
    }

    /** An auto-start 360 overlay of four frames, 80 px wide, whose page decodes every frame at the size asked. */
    private static ThreeSixtyView shownThreeSixtyView(String issueId) throws Exception {
        ThreeSixtyOverlayData data = (ThreeSixtyOverlayData) OverlayData.create(coverStack(issueId), overlayElement(
                "<overlay id=\"turn\" type=\"360\"><autoStart>true</autoStart><data><overlayAsset>f1.png</overlayAsset>"
                        + "<overlayAsset>f2.png</overlayAsset><overlayAsset>f3.png</overlayAsset><overlayAsset>f4.png</overlayAsset></data></overlay>"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        // Every key decodes to a fresh 80x60 bitmap. putBitmap and recycleAndRemove do nothing, so
        // no bitmap is ever recycled through this host.
        AssetHost frames = new AssetHost() {
            @Override
            public Bitmap loadBitmap(String key) {
                return Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void putBitmap(String key, Bitmap value) {
            }

            @Override
            public void recycleAndRemove(String key) {
            }
        };
        ThreeSixtyView view = new ThreeSixtyView(activity, null, false, 1f, frames, null, null, data);
        page.addView(view);
        // Laying out at 80 px wide gives the width that the frame step is measured against.
        view.layout(0, 0, 80, 60);
        return view;
    }

    /**
     * Builds an issue whose Folio.xml, written into the folder that serialize returns, declares
     * one content stack, "cover". That stack is returned so overlays can resolve files relative to
     * the issue.
     */
    private static ContentStackData coverStack(String issueId) throws Exception {
        FolioData issue = new FolioData("pub1", issueId);
        issue.setPath("http://127.0.0.1:8088/issues/" + issueId + "/Folio.xml");
        LinkedHashMap<String, String> stacks = new LinkedHashMap<String, String>();
        stacks.put("cover.folio", "http://127.0.0.1:8088/issues/" + issueId + "/cover.folio");
        issue.setAttributes(stacks);
        // The string returned by serialize is used as the issue's folder path, and the folder is
        // created before Folio.xml is written there.
        File folioDir = new File(issue.serialize());
        folioDir.mkdirs();
        FileWriter folioXml = new FileWriter(new File(folioDir, "Folio.xml"));
        folioXml.write("<folio id=\"" + issueId + "\" version=\"2.0\" orientation=\"portrait\">"
                + "<contentStacks><contentStack id=\"cover\" subfolio=\"cover.folio\"/></contentStacks></folio>");
        folioXml.close();
        // The folio declares a single stack, so index 0 is the cover.
        return issue.getFolioContent().getContentStacks().get(0);
    }

    /**
     * Parses one XML snippet and returns its root element, which is the form that
     * OverlayData.create and BaseAction.create take.
     */
    private static Element overlayElement(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }
}
