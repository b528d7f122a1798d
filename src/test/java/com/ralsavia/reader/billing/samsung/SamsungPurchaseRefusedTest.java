/*
 * Checks that a Samsung purchase ends unpaid when the store's payment screen cannot start.
 * IapManager starts PurchaseScreen from the reader activity, and the test builds that screen from
 * the recorded intent so its lifecycle actually runs. After the main looper idles, the screen must
 * be finishing. The listener must also have received an ERROR_SERVICE status and no purchase; it
 * stores both in fields that the assertions read.
 */
package com.ralsavia.reader.billing.samsung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ralsavia.reader.billing.samsung.model.SamsungPurchase;
import com.ralsavia.reader.billing.samsung.vo.TapListener;
import com.ralsavia.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostContext.class)
public class SamsungPurchaseRefusedTest {

    private TapListener answer;
    private SamsungPurchase purchase;

    @Test
    public void withoutTheStoresPaymentScreenThePurchaseScreenClosesUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        // as on a device: only installed screens start; the host answers the bind with Samsung's store
        shadowOf(app).checkActivities(true);
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();

        IapManager.getInstance(reader, 1).startPurchase("group-1", "item-1", true, new PurchaseListener() {
            @Override
            public void onPurchaseResult(TapListener status, SamsungPurchase paid) {
                answer = status;
                purchase = paid;
            }
        });
        // The start of PurchaseScreen is only recorded on the reader, so the test builds the
        // screen from that intent and runs it through setup.
        ActivityController<PurchaseScreen> screen =
                Robolectric.buildActivity(PurchaseScreen.class, shadowOf(reader).getNextStartedActivity()).setup();
        // Lets the screen's posted work run, including its reaction to the failed payment screen,
        // before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        screen.destroy();

        // The service error code is what the listener receives. The null purchase below shows
        // nothing was paid.
        assertEquals(IapManager.ERROR_SERVICE, answer.getErrorCode());
        assertNull(purchase);
    }
}
