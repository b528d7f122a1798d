/*
 * Checks that SocialService's "system" share handler opens a chooser around a send intent carrying
 * the link, and calls the listener exactly once.
 */
package com.ralsavia.reader.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsavia.reader.social.ShareListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemShareTest {

    @Test
    public void theSystemShareOffersTheLinkToOtherApps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialService service = Robolectric.buildService(SocialService.class).create().get();
        final List<String> shared = new ArrayList<>();

        // Both callbacks add an entry, so the count below checks that exactly one was called, not
        // which one.
        service.getShareHandler("system").share(activity, "http://127.0.0.1/s/abc", new ShareListener() {
            @Override
            public void onSuccess(String link) {
                shared.add(link);
            }

            @Override
            public void onError(String error) {
                shared.add("error: " + error);
            }
        });

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/s/abc", send.getStringExtra(Intent.EXTRA_TEXT));
        // Nothing waits here, so the callback must have run synchronously during share.
        assertEquals(1, shared.size());
    }
}
