/*
 * Checks how BillingService maps a package name to a store implementation, and how
 * PlayBillingService answers when the host's Google Play billing has nothing bought or owned.
 * StartApp.HostContext shadows the context, so the service's bind to Play billing is answered
 * in-process. The main looper is idled so the bind completes before an activity is attached and a
 * purchase callback is requested. Each listener callback appends its own text to answers.
 */
package com.ralsavia.reader.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ralsavia.reader.billing.amazon.AmazonBillingService;
import com.ralsavia.reader.billing.play.PlayBillingService;
import com.ralsavia.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostContext.class)
public class BillingStoreChoiceTest {

    /**
     * Records every PurchaseListener callback in order. Comparing the whole string later proves
     * that exactly one callback fired, and which one.
     */
    private final StringBuilder answers = new StringBuilder();

    @Test
    public void theAppBuysThroughGooglePlayWhereNothingIsBoughtOrOwned() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own package maps to Play billing, while the kindle reader package name maps to
        // Amazon billing.
        assertEquals(PlayBillingService.class, BillingService.getServiceClass(app.getPackageName()));
        assertEquals(AmazonBillingService.class, BillingService.getServiceClass("com.ralsavia.kindle.reader"));
        // the host answers the service's bind to Google Play's billing with the stand-in
        PlayBillingService service = Robolectric.buildService(PlayBillingService.class).create().startCommand(0, 1).get();
        // Runs queued main-thread work so the service's binding has completed before the service
        // is used.
        shadowOf(Looper.getMainLooper()).idle();
        service.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());

        service.runCallback("issue-1", new PurchaseListener() {
            @Override
            public void onSuccess(String sku, String value) {
                answers.append("price ").append(value);
            }

            @Override
            public void onCancel() {
                answers.append("cancel");
            }

            @Override
            public void onError(String sku) {
                answers.append("unknown ").append(sku);
            }

            @Override
            public void onFailure() {
                answers.append("no store");
            }
        });

        // With nothing bought or owned, the sku comes back through onError alone, not through
        // onSuccess, onCancel or onFailure.
        assertEquals("unknown issue-1", answers.toString());
        // Neither a billing-support check for the sku nor a restore result reports success here.
        assertFalse(service.checkBillingSupport("issue-1"));
        assertFalse(service.handleRestoreResult(false));
    }
}
