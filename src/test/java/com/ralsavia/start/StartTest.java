package com.ralsavia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;

import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = StartApp.HostContext.class)
public class StartTest {

    /**
     * Started once for the class, on the port read from the bundled settings, before the
     * application reaches the platform.
     */
    @ClassRule
    public static final PlatformRule platform = new PlatformRule();

    @Test
    public void theLauncherLeadsToTheHomeScreenListingThePlatformsIssues() throws Exception {
        StartApp.Host host = new StartApp.Host(RuntimeEnvironment.getApplication(), System.out);
        host.launch();
        // With a predicate, runUntilSettled returns only when it holds or 60 s pass, and a timeout
        // does not fail by itself, so the assertions below catch it.
        host.runUntilSettled(Duration.ofSeconds(60), Duration.ofSeconds(60),
                a -> a instanceof PPNativeHomeActivity && texts(a).contains("January 2026"));

        // screens holds each distinct screen print() recorded, and the first should be the splash;
        // the message shows what was printed instead.
        assertTrue(host.screens.get(0), host.screens.get(0).startsWith("== " + SPSplashScreenActivity.class.getName()));
        assertTrue(host.top() instanceof PPNativeHomeActivity);
        List<String> shown = texts(host.top());
        // The stand-in's issue (stubs/platform-data/issues.json): its name and caption.
        assertTrue(shown.toString(), shown.contains("January 2026") && shown.contains("The nature issue"));

        // the home's late answers (prices, purchases) land first: nothing on the screen changes for 3 s
        host.runUntilSettled(Duration.ofSeconds(60), Duration.ofSeconds(3), null);
        // a touch on February's row selects it, and the details follow
        RecyclerView issues = (RecyclerView) host.top().findViewById(R.id.fragment_issue_list_view);
        // Scrolling only requests a layout, so the row's view holder exists only after the looper
        // runs, hence the wait below.
        issues.scrollToPosition(1);
        host.runUntilSettled(Duration.ofSeconds(20), Duration.ofSeconds(20), a -> issues.findViewHolderForAdapterPosition(1) != null);
        // tap fails the test if the row shows nothing on screen.
        StartApp.tap(issues.findViewHolderForAdapterPosition(1).itemView);
        TextView issueName = (TextView) host.top().findViewById(R.id.fragment_issue_details_issue_name);
        host.runUntilSettled(Duration.ofSeconds(20), Duration.ofSeconds(20), a -> issueName.getText().toString().equals("February 2026"));
        assertEquals("February 2026", issueName.getText().toString());

        // January's Buy opens the paywall, whose price button asks the store: unpaid, it refuses
        issues.scrollToPosition(0);
        host.runUntilSettled(Duration.ofSeconds(20), Duration.ofSeconds(20), a -> issues.findViewHolderForAdapterPosition(0) != null);
        StartApp.tap(issues.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.issue_list_action_button));
        // Taken while the home is on top; the paywall is a DialogFragment found there by its tag.
        FragmentManager fragments = ((FragmentActivity) host.top()).getSupportFragmentManager();
        host.runUntilSettled(Duration.ofSeconds(20), Duration.ofSeconds(20), a -> priceButton(fragments) != null && priceButton(fragments).isShown());
        StartApp.tap(priceButton(fragments));
        // Checked right after the tap, whose single looper idle must already have logged the
        // response.
        assertTrue(ShadowLog.getLogsForTag("Ralsavia").stream().anyMatch(log -> log.msg.equals("BillingHelper.requestPurchase - response 4")));
    }

    /**
     * Gives null until the paywall is added and its dialog exists, so the wait above can poll it
     * safely.
     */
    private static View priceButton(FragmentManager fragments) {
        DialogFragment paywall = (DialogFragment) fragments.findFragmentByTag("PPNativeHomeActivity.paywallFragment");
        return paywall == null || paywall.getDialog() == null ? null : paywall.getDialog().findViewById(R.id.fragment_issue_paywall_action_button);
    }

    /**
     * Gathers only shown, non-blank texts, trimmed and with newlines turned into spaces, in
     * view-tree order.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        StartApp.Host.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
