/*
 * Checks that starting the application queues a start of ReceiverService. It also checks that this
 * service, once created and given a start command, registers a receiver for the connectivity
 * change action.
 */
package com.ralsavia.reader.wiring;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartsItsReceiverServiceTest {

    @Test
    public void theStartedServiceListensForConnectivityChanges() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // The started-service queue may hold other services first. The loop drains it until it
        // reaches ReceiverService, and it ends at null if that service was never started.
        while (started != null && !ReceiverService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the application never starts ReceiverService", started);

        // The service is driven with the very intent the application sent, with start flags 0 and
        // start id 1.
        Robolectric.buildService(ReceiverService.class, started).create().startCommand(0, 1);

        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }
}
