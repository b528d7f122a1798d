/*
 * Runs the native home screen against the platform that PlatformRule provides, with the context
 * shadowed by StartApp.HostContext. One test clicks the action buttons of listed issue rows and
 * checks whether a paywall fragment or the folio reader follows. The other signs a reader in
 * through the home's own screens and presses restore on the subscriptions screen. It then checks
 * the billing broadcast, the loading overlay and the purchases list. Waits poll through waitFor or
 * settle, since loads finish off the main thread.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.start.PlatformRule;
import com.ralsavia.start.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
// the host runs the billing service the home starts and binds, and answers its bind with the Play Store
@Config(shadows = StartApp.HostContext.class)
public class StoreOpensOnlyOwnedIssuesTest {

    // one platform for the class: the reader's sign-in is kept for the process, as the app keeps it
    @ClassRule
    public static final PlatformRule platform = new PlatformRule();

    @Test
    public void aRowOpensAFreeIssueInTheReaderOfItsTypeAndAnUnpaidOneGetsThePaywall() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        // All three rows must be bound before a row's action button can be looked up.
        waitFor(() -> list(home) != null && list(home).getAdapter().getItemCount() == 3);
        // the home binds billing at its start, so the store has answered before a paywall opens
        waitFor(() -> home.setupMenu() != null);

        // the stand-in's issues: the first is for sale and not owned, the second a free folio issue
        actionOfRow(home, 0).performClick();
        // The paywall is added as a fragment through work queued on the main looper, so the looper
        // is idled before the lookup.
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.paywallFragment"));
        // Nothing was started, so the click led to the paywall alone.
        assertNull(shadowOf(home).getNextStartedActivity());

        actionOfRow(home, 1).performClick();
        // A free row starts the reader at once, with no idling needed before the started intent is
        // read.
        assertEquals(PPFolioReaderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreOnTheSubscriptionsScreenRunsThePlatformRestoreAndClosesTheOverlay() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        final List<Boolean> results = new ArrayList<>();
        // Records the result flag of each transactions-updated broadcast, or false when the extra
        // is absent.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getBooleanExtra("BillingService.transactionResult", false));
            }
        }, new IntentFilter("BillingService.transactionsUpdated"));
        home.openSignIn();
        // Lets the sign-in form appear before its fields are looked up.
        ShadowLooper.idleMainLooper();
        ((EditText) home.findViewById(R.id.login_layout_edittext_email)).setText("reader@example.com");
        ((EditText) home.findViewById(R.id.login_layout_edittext_psw)).setText("season2026");
        home.findViewById(R.id.ralsavia_sign_in_button).performClick();
        // Sign-in completes off the main thread, and the profile's subscriptions entry shows only
        // once it has.
        settle(() -> shown(home, R.id.profile_subscriptions));
        home.findViewById(R.id.profile_subscriptions).performClick();
        settle(() -> shown(home, R.id.subscription_restore_button));

        TextView restore = (TextView) home.findViewById(R.id.subscription_restore_button);
        assertEquals("Restore purchases", restore.getText().toString());
        StartApp.tap(restore);
        View overlay = home.findViewById(R.id.native_home_activity_loading_progress);
        // Waits for both the broadcast and the overlay's fade out; settle gives up silently after
        // its rounds, so a timeout surfaces in the asserts below.
        settle(() -> !results.isEmpty() && overlay.getVisibility() == View.GONE);

        // the platform holds no transaction of the signed-in reader: the restore ends empty, unpaid
        assertEquals("[true]", results.toString());
        assertEquals(View.GONE, overlay.getVisibility());
        // An empty purchase list confirms that nothing was restored as paid.
        assertTrue(home.setupMenu().getPurchases().isEmpty());
    }

    /**
     * Returns false while the id is not yet in the layout, so settle can poll it before the screen
     * is built; isShown also needs every ancestor to be visible.
     */
    private static boolean shown(PPNativeHomeActivity home, int id) {
        View view = home.findViewById(id);
        return view != null && view.isShown();
    }

    /** Runs the main looper, with the clock moving for the overlay's fades, until {@code done} holds (20 s at most). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 100 ms looper time give the 20 s. The 50 ms real sleep in each round lets
        // background threads progress, adding about 10 s of wall time at most.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static RecyclerView list(PPNativeHomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.fragment_issue_list_view);
    }

    /**
     * Returns the action button of the row at position, after making sure that row is bound.
     */
    private static View actionOfRow(PPNativeHomeActivity home, int position) {
        RecyclerView list = list(home);
        list.scrollToPosition(position);
        // Measuring and laying out by hand at 1080 by 4000 binds the row just scrolled to, so
        // findViewHolderForAdapterPosition finds it instead of returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.issue_list_action_button);
    }
}
