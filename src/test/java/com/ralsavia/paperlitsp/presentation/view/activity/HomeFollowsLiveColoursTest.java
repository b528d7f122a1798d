package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ralsavia.billing.services.BillingSPService;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFollowsLiveColoursTest {

    @Test
    public void aLiveColourUpdateRepaintsTheHomeToolbar() {
        // the host binds the billing service the screen asks for, as Android would
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, BillingSPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BillingSPService.class),
                Robolectric.buildService(BillingSPService.class, bind).create().get().onBind(bind));
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();

        // What the live configuration reports when the platform changes the colour.
        HashMap<String, Object> update = new HashMap<>();
        update.put("primary_background_color_1", "#FF0000");
        home.colorManager.onValue(update);
        ShadowLooper.idleMainLooper();

        assertEquals(Color.RED, ((ColorDrawable) home.toolbar.getBackground()).getColor());
    }
}
