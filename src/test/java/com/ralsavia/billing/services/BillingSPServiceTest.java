/*
 * Checks that a purchase reported to the billing service is still owned in a second, separately
 * built instance. Both instances run under the StartApp.HostContext shadow.
 */
package com.ralsavia.billing.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.data.user.PurchaseTransactionList;
import com.ralsavia.start.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostContext.class)
public class BillingSPServiceTest {

    /**
     * Clearing the private static mInstance makes the next LocalBroadcastManager.getInstance build
     * a new manager; this depends on that field's name.
     */
    @Before
    public void forgetEarlierScreens() {
        // each test is a fresh process, so the process-wide local broadcast bus starts without earlier tests' screens
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Test
    public void aPurchaseThePlatformRegisteredIsOwnedAfterARestart() {
        Application app = RuntimeEnvironment.getApplication();
        BillingSPService service = Robolectric.buildService(BillingSPService.class).create().get();
        service.onHandleIntent(new Intent(app, BillingSPService.class));

        // A successful result with one transaction for product 7 of type issue.
        service.onTransactionResult(true, new PurchaseTransactionList().parse("{\"items\":[{\"storeTransactionId\":\"t-1\","
                + "\"date\":\"2026-01-05 10:00:00\",\"storeType\":\"googleplay\",\"product\":{\"productId\":7,\"type\":\"issue\"}}]}"), null);

        // This new service can report product 7 only if the first one stored it outside its own
        // instance.
        BillingSPService restarted = Robolectric.buildService(BillingSPService.class).create().get();
        restarted.onHandleIntent(new Intent(app, BillingSPService.class));
        assertTrue(restarted.hasPurchase(7));
        // Product 8 guards against a service that reports every product as owned.
        assertFalse(restarted.hasPurchase(8));
    }
}
