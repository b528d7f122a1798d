package com.ralsavia.paperlitsp.presentation.presenter;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.start.PlatformRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoreOpensOnlyOwnedIssuesTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The host answers Google Play's billing service with the stand-in, runs the billing service
        // the home starts and binds it, as Android would.
        Intent play = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(play, new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.buildService(InAppBillingService.class, play).create().get().onBind(play));
        Intent billing = new Intent(app, BillingSPService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing, new ComponentName(app, BillingSPService.class),
                Robolectric.buildIntentService(BillingSPService.class, billing).create().handleIntent().get().onBind(billing));
    }

    @Test
    public void aRowOpensAFreeIssueInTheReaderOfItsTypeAndAnUnpaidOneGetsThePaywall() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        waitFor(() -> list(home) != null && list(home).getAdapter().getItemCount() == 3);

        // the stand-in's issues: the first is for sale and not owned, the second a free folio issue
        actionOfRow(home, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.paywallFragment"));
        assertNull(shadowOf(home).getNextStartedActivity());

        actionOfRow(home, 1).performClick();
        assertEquals(PPFolioReaderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static RecyclerView list(PPNativeHomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.fragment_issue_list_view);
    }

    private static View actionOfRow(PPNativeHomeActivity home, int position) {
        RecyclerView list = list(home);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.issue_list_action_button);
    }
}
