package com.ralsavia.reader.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityReceiverTest {

    @Test
    public void reportsConnectivityBroadcastsToTheListener() {
        final List<Boolean> seen = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new ConnectivityReceiver(seen::add),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        assertEquals(2, seen.size());
        assertEquals(false, seen.get(0));
        assertEquals(true, seen.get(1));
    }
}
