package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.controller.BillingConnector;
import com.ralsavia.start.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostContext.class)
public class PaywallClosesOnPurchaseTest {

    @Test
    public void aCompletedPurchaseClosesThePaywallAndMarksTheIssuePurchased() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Intent> purchased = new ArrayList<>();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                purchased.add(intent);
            }
        }, new IntentFilter("BillingSPService.issuePurchased"));

        PaywallDialogFragment.newInstance("http://127.0.0.1/cover/issue7", "issue7", "Issue 7", "pub1", "The Paper",
                "Spring issue", 7, "issue7_single").show(activity.getSupportFragmentManager(), "PPNativeHomeActivity.paywallFragment");
        ShadowLooper.idleMainLooper();

        // What BillingSPService sends once the store has registered the purchase.
        broadcasts.sendBroadcast(new Intent("BillingService.purchaseCompleted")
                .putExtra("BillingService.purchaseTransactionList", "{\"transactions\":[]}"));
        ShadowLooper.idleMainLooper();

        assertEquals(1, purchased.size());
        assertEquals("pub1", purchased.get(0).getStringExtra("BillingSPService.issuePurchasedPublicationId"));
        assertEquals("issue7", purchased.get(0).getStringExtra("BillingSPService.issuePurchasedIssueId"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.paywallFragment"));
    }

    @Test
    public void anIssueForSaleShowsTheStorePriceAndBuyingEndsInTheStoreRefusal() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // What the home does; the host runs the billing service and answers its bind to Google Play's
        // billing with the stand-in, as Android and the Play Store app would.
        final BillingConnector billing = new BillingConnector(activity);
        billing.bind();
        // the home binds billing at its start, so the store has answered before a paywall opens
        StartApp.waitFor(() -> billing.getBillingService() != null
                && ReflectionHelpers.getField(billing.getBillingService(), "billingService") != null);
        PaywallDialogFragment paywall = PaywallDialogFragment.newInstance("http://127.0.0.1/cover/2026-01", "2026-01",
                "January 2026", "sample-mag", "sample-mag", "", 101, "issue_2026_01");
        paywall.show(activity.getSupportFragmentManager(), "PPNativeHomeActivity.paywallFragment");
        ShadowLooper.idleMainLooper();
        final TextView buy = (TextView) paywall.getDialog().findViewById(R.id.fragment_issue_paywall_action_button);

        StartApp.waitFor(() -> buy.isShown());
        // the store's price of the issue (stubs/play-data/products.json)
        assertEquals("€2.99", buy.getText().toString());

        StartApp.tap(buy);
        // the store refuses the purchase: no buy screen opens, the paywall stays, nothing is bought
        assertTrue(ShadowLog.getLogsForTag("Ralsavia").stream()
                .anyMatch(log -> log.msg.equals("BillingHelper.requestPurchase - response 4")));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.paywallFragment"));
    }
}
