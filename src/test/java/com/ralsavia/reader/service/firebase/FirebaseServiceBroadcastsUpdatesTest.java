/*
 * Checks that FirebaseService fetches live configuration from the URL in its start intent and
 * rebroadcasts it locally as a JSON string. A local HttpServer serves the JSON body, and a
 * receiver registered on LocalBroadcastManager for FirebaseSubscription.BROADCAST_ACTION collects
 * the CONFIG_EXTRA values. The fetch is asynchronous, so the test polls until a broadcast arrives.
 * The server answers only under /live.json while the intent names /live, so the test passes only
 * if the service requests the .json form of that URL.
 */
package com.ralsavia.reader.service.firebase;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceBroadcastsUpdatesTest {

    @Test
    public void aLiveConfigurationValueIsBroadcastAsJson() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"colors\":{\"tint\":\"#FF0000\"},\"sections\":[\"news\"]}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            final List<String> updates = new ArrayList<>();
            // The receiver is registered before the service starts, so the first broadcast cannot
            // be missed.
            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    updates.add(intent.getStringExtra(FirebaseSubscription.CONFIG_EXTRA));
                }
            }, new IntentFilter(FirebaseSubscription.BROADCAST_ACTION));

            Intent start = new Intent(context, FirebaseService.class)
                    .setData(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/live"));
            Robolectric.buildService(FirebaseService.class, start).create().startCommand(0, 1);
            // waitFor polls because the fetch and broadcast happen off the test thread.
            waitFor(() -> !updates.isEmpty());

            // The extra is a string, so it is parsed back and its nested values compared.
            JSONObject update = new JSONObject(updates.get(0));
            assertEquals("#FF0000", update.getJSONObject("colors").getString("tint"));
            assertEquals("news", update.getJSONArray("sections").getString(0));
        } finally {
            // Stopping in finally frees the port even when the wait or an assertion fails.
            server.stop(0);
        }
    }
}
