package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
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
}
