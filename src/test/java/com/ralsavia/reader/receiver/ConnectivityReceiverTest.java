/*
 * Checks that ConnectivityReceiver passes each connectivity broadcast to its listener as a
 * connected flag.
 */
package com.ralsavia.reader.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    @Test
    public void reportsConnectivityBroadcastsToTheListener() {
        final List<Boolean> seen = new ArrayList<>();
        ConnectivityReceiver receiver = new ConnectivityReceiver(seen::add);

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // The first broadcast sets EXTRA_NO_CONNECTIVITY to true and must be reported as false.
        // This one has no extra and must be reported as true, so the flag is the inverse of the
        // extra.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertEquals(2, seen.size());
        assertEquals(false, seen.get(0));
        assertEquals(true, seen.get(1));
    }
}
