/*
 * Checks that the home panel factory turns configured panel URLs into panel fragments, and that a
 * web panel keeps its WebView when told of a connection change. Both tests load JSON keys into the
 * shared PPConfiguration singleton, build a HomePanelFactory from it and call load before asking
 * for counts or fragments. The second test also attaches the fragment to a Robolectric activity,
 * because its view only exists once the fragment is shown.
 */
package com.ralsavia.reader.fragment.home;

import static com.ralsavia.reader.activity.InterstitialShowsAndClosesTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.fragment.home.panels.layout.DashboardPanel1Fragment;
import com.ralsavia.reader.service.PPPreferenceService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePanelFactoryTest {

    @Test
    public void theConfiguredPanelsBecomeTheirPanelFragments() throws Exception {
        PPConfiguration config = PPConfiguration.getInstance();
        // Panel keys are numbered from 1, and only two URLs are set, so the expected count is 2.
        // Panel 2 has no name key. The custom-scheme dashboard1 URL is expected to give a
        // DashboardPanel1Fragment and the http URL a WebPanelFragment.
        config.loadFromJson(new JSONObject()
                .put("newsstand-panel-1-url", "ralsavia://dashboard1?path=home&filename=boxes.xml")
                .put("newsstand-panel-1-name", "News")
                .put("newsstand-panel-2-url", "http://127.0.0.1:8088/panels/sport.html")
                .toString());

        HomePanelFactory factory = new HomePanelFactory(config);
        // load receives the same configuration the constructor got; the counts and fragments below
        // are read only after it.
        factory.load(config);

        assertEquals(2, factory.getPanelCount());
        assertTrue(factory.createFragment(0, 0, false) instanceof DashboardPanel1Fragment);
        assertTrue(factory.createFragment(1, 1, false) instanceof WebPanelFragment);
        // Index 2 is past the two configured panels, and it is expected to yield an
        // EmptyHomePanelFragment rather than throw.
        assertTrue(factory.createFragment(2, 2, false) instanceof EmptyHomePanelFragment);
        // The value of newsstand-panel-1-name becomes the name of section 0, so key number n maps
        // to index n-1.
        assertEquals("News", factory.getSections().get(0).getName());
    }

    @Test
    public void aWebPanelKeepsItsPageWhenTheConnectionChangesWhileOnline() throws Exception {
        PPConfiguration config = PPConfiguration.getInstance();
        config.loadFromJson(new JSONObject()
                .put("newsstand-panel-1-url", "http://127.0.0.1:8088/panels/sport.html")
                .toString());
        HomePanelFactory factory = new HomePanelFactory(config);
        factory.load(config);
        // The system creates the preference service that SPApplication starts.
        Robolectric.setupService(PPPreferenceService.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebPanelFragment panel = (WebPanelFragment) factory.createFragment(0, 0, false);
        // commitNow attaches the fragment synchronously, so getView on the next line is already
        // non-null.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, panel).commitNow();
        WebView shown = findWebView(panel.getView());

        // the reader's application hands each connection change to its interceptors
        panel.onResult("wifi");

        // assertSame compares identity, so any path that swapped in a new WebView would fail even
        // if it showed the same page.
        assertSame(shown, findWebView(panel.getView()));
    }
}
