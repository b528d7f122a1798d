/*
 * On a tablet-sized screen, checks that the toolbar's Publications item opens a picker popover
 * listing the other publication, and that picking it closes both the popover and the picker
 * fragment. A temporary folder holds the data PlatformRule serves, and a two-entry publications
 * file is written into it before each test. The test waits for the publication list to load, opens
 * the picker, waits for its rows and taps the first one.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import static com.ralsavia.start.StartApp.tap;
import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.start.PlatformRule;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sw600dp qualifier makes Robolectric resolve resources for a screen at least 600dp wide,
 * which is the tablet case this test covers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class PublicationPopoverPicksPublicationTest {

    /**
     * The folder rule has the lower order, so it wraps PlatformRule. The method reference means
     * the folder's root is read only when PlatformRule calls it, not when the field is built.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    // inside the folder rule: it serves the folder, which twoPublications fills
    @Rule(order = 1)
    public final PlatformRule platform = new PlatformRule(data::getRoot);

    @Before
    public void twoPublications() throws Exception {
        // The picker lists the publications besides the main one, so this platform holds two.
        PlatformRule.copyData(data.getRoot());
        // Files.write truncates an existing file, so this list replaces any publications.json the
        // copy brought in.
        Files.write(data.getRoot().toPath().resolve("publications.json"), ("{\"items\": ["
                + "{\"publicationId\": \"sample-mag\", \"publicationName\": \"Sample Magazine\"},"
                + "{\"publicationId\": \"field-notes\", \"publicationName\": \"Field Notes\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void onATabletThePublicationsItemOpensAPopoverWhosePickDismissesIt() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        // The publication list arrives some time after the configuration broadcast, so the test
        // polls for it before opening the picker.
        waitFor(() -> home.publicationManager.getPublicationList() != null);

        // What the toolbar hands on when its Publications item is tapped.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.native_home_activity_menu_publication));
        ShadowLooper.idleMainLooper();
        Fragment picker = home.getSupportFragmentManager().findFragmentByTag("PublicationSelectionFragment.publicationSelectionView");
        RecyclerView list = (RecyclerView) picker.getView().findViewById(R.id.fragment_multi_publication_selection_list);
        // The picker's rows are bound later, so the test polls for the first child. With
        // sample-mag as the main publication, the first row expected is Field Notes.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Field Notes", ((TextView) list.getChildAt(0).findViewById(R.id.row_publication_name_text)).getText().toString());

        tap(list.getChildAt(0));
        // A popover that has been dismissed no longer has a parent view, and that is what this
        // wait detects.
        waitFor(() -> home.publicationPopover.getParent() == null);

        assertNull(home.publicationPopover.getParent());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("PublicationSelectionFragment.publicationSelectionView"));
    }
}
