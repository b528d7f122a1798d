/*
 * Checks content box fragments made by ContentBoxFactory. A NEWSLINK box opens its link when
 * tapped. When the box needs a subscription and the subscription-check broadcast says there is
 * none, nothing is started. A GENERIC image box aligned right draws its image against the right
 * edge. The tap helper builds a box, replaces the activity's content with its fragment, sends a
 * touch down and up, and returns the next started activity or null; the checks list collects every
 * subscription-check broadcast across both taps.
 */
package com.ralsavia.reader.fragment.contentbox;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.content.ContentKind;
import com.ralsavia.reader.feed.BannerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionBoxStaysClosedWithoutSubscriptionTest {

    /**
     * Filled by the receiver that the first test registers. tap waits on this list when the box
     * requires a subscription.
     */
    private final List<Boolean> checks = new ArrayList<Boolean>();

    private Intent tap(FragmentActivity activity, boolean subscriptionRequired) throws Exception {
        // A NEWSLINK box linking to hills.html, with subscriptionRequired passed through from the
        // caller.
        BannerRequest box = new BannerRequest("Feature", "A walk in the hills", "cover.jpg", "left", ContentKind.NEWSLINK,
                "box-1", "", "http://127.0.0.1:8088/files/pages/hills.html", subscriptionRequired, false);
        GenericContentBoxFragment fragment = new ContentBoxFactory().createFragment(ContentKind.NEWSLINK, box,
                activity.getFilesDir().getAbsolutePath(), 0, true);
        // commitNow makes the fragment's view exist before the touch events below are sent.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at (10, 10), 50 ms apart, form a tap on the box's root view.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advances the main looper by 500 ms so that delayed work from the tap runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // For a free box nothing is awaited. For a subscription box, this waits until a check
        // broadcast has arrived.
        waitFor(() -> !subscriptionRequired || !checks.isEmpty());
        ShadowLooper.idleMainLooper();
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aSubscriptionBoxOpensNothingForAReaderWithoutSubscriptionWhereAFreeBoxOpensItsLink() throws Exception {
        // the bundled settings' authorization server; no RCS billing here, so no subscription is confirmed
        PPConfiguration.getInstance().loadFromJson(new JSONObject()
                .put("billing-authorization-url", "http://127.0.0.1:8088/billing/authorize/{publicationId}/{issueId}")
                .toString());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra defaults to true when it is absent, so a recorded false means the
                // broadcast itself said there is no subscription.
                checks.add(intent.getBooleanExtra("it.rcs.gazzettadigitaledition.hasRCSSubscriptions", true));
            }
        }, new IntentFilter("RCS_SUBSCRIPTION_CHECK"));

        Intent free = tap(activity, false);
        // toUri(0) includes the intent's data, so the link to hills.html is visible in the string.
        assertTrue(free.toUri(0).contains("hills.html"));

        assertNull(tap(activity, true));
        // One check in total: the free tap sent none, and the subscription tap sent one, which
        // said false.
        assertEquals(1, checks.size());
        assertEquals(false, checks.get(0));
    }

    @Test
    public void anImageBoxAlignedRightShowsItsImageAgainstTheRightEdge() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A GENERIC box with no link, aligned right.
        BannerRequest box = new BannerRequest("", "Hills", "cover.jpg", "right", ContentKind.GENERIC,
                "box-2", "", "", false, false);
        GenericContentBoxFragment fragment = new ContentBoxFactory().createFragment(ContentKind.GENERIC, box,
                activity.getFilesDir().getAbsolutePath(), LayoutIds.content_box_generic_without_caption, false);
        // the panel loads the box's image before it shows the box
        fragment.image = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        ImageView image = (ImageView) fragment.getView().findViewById(ViewIds.content_box_image);
        float[] values = new float[9];
        // getValues fills the nine matrix entries, and MTRANS_X is the horizontal offset. For
        // example, a view 300 wide and 100 high shows the square scaled to 100 by 100 at x 200,
        // that is width minus height. The assertion allows 2.5 px of rounding.
        image.getImageMatrix().getValues(values);
        // scaled to the box's height, the square image ends at the box's right edge
        assertEquals(image.getWidth() - image.getHeight(), values[Matrix.MTRANS_X], 2.5f);
    }
}
