/*
 * Checks that RcsBilling.verifySubscription is true only when the authorization server returns a
 * subscription. A local HttpServer serves an appid XML at /appid and answers every other path with
 * the current value of the authorization field. The configuration points the billing URLs at it,
 * so changing the field between calls changes the server's answer without restarting it.
 */
package com.ralsavia.reader.rcs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralsavia.reader.config.PPConfiguration;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RcsSubscriptionCheckTest {

    /**
     * volatile because the handler reads this on the server's threads while the test thread writes
     * it.
     */
    private volatile String authorization;

    @Test
    public void onlyASubscriptionTheServerConfirmsCounts() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // The "/" context catches every path, so the authorize request, whatever its
                // query, gets the authorization body. The body length is sent as the content
                // length.
                byte[] body = (path.equals("/appid") ? "<root appid=\"app-7\"/>" : authorization).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            // The authorization URL keeps {userId} and {rcsAppId} as template tokens. The handler
            // ignores the query, so whatever values replace them are not checked.
            PPConfiguration.getInstance().loadFromJson(new JSONObject()
                    .put("billing-usercsbilling", "true")
                    .put("billing-rcs-appid-android-config-url", host + "/appid")
                    .put("billing-authorization-url", host + "/authorize?user={userId}&app={rcsAppId}").toString());
            Context context = RuntimeEnvironment.getApplication();

            authorization = "{\"subscription\":{\"expires\":\"2030-01-01\"}}";
            assertTrue(RcsBilling.verifySubscription(context));

            authorization = "{\"error\":{\"code\":401}}";
            assertFalse(RcsBilling.verifySubscription(context));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
