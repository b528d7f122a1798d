package com.ralsavia.paperlitsp.controller;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.api.client.AuthCallback;
import com.ralsavia.start.PlatformRule;
import com.ralsavia.start.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostContext.class)
public class CouponThroughTheBillingConnectionTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void aCouponCheckedThroughTheBillingConnectionBecomesAPurchase() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillingConnector billing = new BillingConnector(home);
        billing.bind();
        // the host runs the intent service the connector started and binds, as Android would
        waitFor(() -> billing.getBillingService() != null);
        final List<Boolean> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getBooleanExtra("BillingService.transactionResult", false));
            }
        }, new IntentFilter("BillingService.transactionsUpdated"));
        // the reader signs in on the platform the connection's API talks to
        billing.analytics.authenticateUser(home, new JSONObject(
                "{\"loginType\":\"custom/generic\",\"credentials\":{\"username\":\"reader@example.com\",\"password\":\"season2026\"}}"),
                new AuthCallback() {
                    @Override public void onSuccess() { }
                    @Override public void onFailure() { }
                });

        // what the paywall's coupon entry asks of the home's billing service
        billing.getBillingService().checkTransaction("WELCOME2026");
        waitFor(() -> !results.isEmpty());

        assertEquals("[true]", results.toString());
        assertTrue(billing.getBillingService().hasPurchase(101));
        assertFalse(billing.getBillingService().hasPurchase(102));
    }
}
