package com.ralsavia.reader.view.folio.overlay;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.ralsavia.reader.folio.OverlayData;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class OverlayViewFollowsItsDataTest {

    @Test
    public void theShownOverlayViewTakesItsDataActions() throws Exception {
        String xml = "<overlay id=\"pano\" type=\"panorama\"><portraitBounds><rectangle x=\"10\" y=\"20\" width=\"100\" height=\"50\"/></portraitBounds></overlay>";
        Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
        OverlayData data = OverlayData.create(null, element);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        BoundsProvider bounds = new BoundsProvider() {
            @Override
            public Rect getBounds(OverlayData overlayData) {
                return new Rect();
            }
        };

        OverlayView view = data.obtainView(activity, bounds, page, false, 1f, null, null, null);
        page.addView(view);

        assertTrue(view instanceof GenericOverlayView);
        assertSame(view, data.getViewListener());
        final boolean[] reset = new boolean[1];
        data.destroyView(new CompletionCallback() {
            @Override
            public void onComplete() {
                reset[0] = true;
            }
        });
        assertTrue(reset[0]);
    }
}
