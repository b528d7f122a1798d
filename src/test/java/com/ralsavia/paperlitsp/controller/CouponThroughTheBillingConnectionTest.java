/*
 * Redeems coupons through the subscriptions screen with the billing connection bound, then checks
 * the transaction broadcasts and the resulting purchase. Before each test the platform data is
 * copied into a temporary folder, and its project.json gains one coupon granting product 101. The
 * test opens the home activity, shows the details of the issue the coupon covers through a local
 * broadcast, binds BillingConnector and waits for its service, and records the result flag of each
 * transaction broadcast. It then signs the reader in and types first an unknown code and then the
 * granted code into the redeem editor. Each round waits for its own broadcast, so the results hold
 * one outcome per code, in order.
 */
package com.ralsavia.paperlitsp.controller;

import static com.ralsavia.start.StartApp.tap;
import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsavia.android.manchestercity.R;
import com.ralsavia.api.client.AuthCallback;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.fragment.IssueDetailsFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SSOSubscriptionFragment;
import com.ralsavia.start.PlatformRule;
import com.ralsavia.start.StartApp;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostContext.class)
public class CouponThroughTheBillingConnectionTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    // inside the folder rule: it serves the folder, which aCoupon fills
    @Rule(order = 1)
    public final PlatformRule platform = new PlatformRule(data::getRoot);

    @Before
    public void aCoupon() throws Exception {
        // The shipped data holds no redeemable coupon: this platform's copy holds one for January's issue.
        PlatformRule.copyData(data.getRoot());
        Path project = data.getRoot().toPath().resolve("project.json");
        // Parsed with Gson and rewritten whole; the coupon is appended to the existing coupons
        // array, so that array must already be present in the data.
        JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(project), StandardCharsets.UTF_8)).getAsJsonObject();
        json.getAsJsonArray("coupons").add(new JsonParser().parse(
                "{\"couponCode\": \"TEST-COUPON\", \"productId\": 101, \"type\": \"issue\", \"storeProductId\": \"issue_2026_01\", \"reason\": \"coupon\"}"));
        Files.write(project, json.toString().getBytes(StandardCharsets.UTF_8));
    }


    @Test
    public void aCouponCheckedThroughTheBillingConnectionBecomesAPurchase() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        // the home's details show January's issue, whose product the coupon grants
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, IssueDetailsFragment.newInstance(1)).commitNow();
        // Sends the details fragment the broadcast it listens for, with the publication, the
        // issue, product 101 and availability status 2, so it shows this issue.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("IssueDetailsFragment.updateDetailInfo")
                .putExtra("IssueDetailsFragment.publicationId", "sample-mag").putExtra("IssueDetailsFragment.issueId", "2026-01")
                .putExtra("IssueDetailsFragment.productId", 101).putExtra("IssueDetailFragment.availabilityStatus", 2));
        // Delivers the broadcast so the fragment updates before billing starts.
        ShadowLooper.idleMainLooper();
        BillingConnector billing = new BillingConnector(home);
        billing.bind();
        // the host runs the intent service the connector started and binds, as Android would
        waitFor(() -> billing.getBillingService() != null);
        // Each transactions broadcast adds its result flag, which is false when the extra is
        // missing.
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
                    // Both callbacks do nothing; the test goes on without waiting for sign-in to
                    // finish.
                    @Override public void onSuccess() { }
                    @Override public void onFailure() { }
                });

        // the subscriptions screen, as the profile's button shows it; by finger, its redeem button opens the editor and submits the code
        home.getComponent().showFragment(SSOSubscriptionFragment.newInstance(), "Subscriptions", "SSOSubscriptionFragment.Fragment");
        waitFor(() -> home.findViewById(R.id.subscription_redeem_button) != null);
        for (String code : new String[] {"NO-SUCH-COUPON", "TEST-COUPON"}) {
            tap(home.findViewById(R.id.subscription_redeem_button));
            ((EditText) home.findViewById(R.id.redeem_coupon_editext)).setText(code);
            tap(home.findViewById(R.id.subscription_redeem_button));
            // Waits for this code's broadcast: one result after the unknown code, two after the
            // granted one, which keeps the results in loop order.
            waitFor(() -> results.size() == (code.startsWith("NO") ? 1 : 2));
        }

        // The unknown code fails and the granted code succeeds.
        assertEquals("[false, true]", results.toString());
        assertTrue(billing.getBillingService().hasPurchase(101));
        // Product 102 is not owned, so the grant applied only to the coupon's product.
        assertFalse(billing.getBillingService().hasPurchase(102));
        // the issue details took the redeemed product as a purchase of the shown issue
        assertEquals(home.getString(R.string.download),
                ((TextView) home.findViewById(R.id.fragment_issue_details_issue_action_button)).getText().toString());
    }
}
