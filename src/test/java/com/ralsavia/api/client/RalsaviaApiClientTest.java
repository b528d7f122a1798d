/*
 * Exercises RalsaviaApiClient end to end under Robolectric. Each test builds a phone-mode
 * configuration and a client from the app's shared connection provider, session store and page
 * cache. The tests then drive logins, reads and feedback against the class rule's platform.
 * Callbacks append to a list so the order of outcomes can be asserted as one string.
 */
package com.ralsavia.api.client;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.start.PlatformRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the client against the platform stand-in, listening where the bundled settings point.
 */
@RunWith(RobolectricTestRunner.class)
public class RalsaviaApiClientTest {

    /**
     * A class rule, so one platform serves every test in the class.
     */
    @ClassRule
    public static final PlatformRule platform = new PlatformRule();

    /**
     * JUnit creates a new instance per test, so this list starts empty in each.
     */
    private final List<String> results = new ArrayList<>();
    private AppConfiguration config;
    private RalsaviaApiClient client;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        config = new AppConfiguration(app, DisplayMode.DISPLAY_PHONE);
        client = new RalsaviaApiClient(app, ConnectionProvider.getInstance(app),
                SessionStore.getInstance(app), config, PageCache.get(app),
                AppSettings.create(app, app.getResources().getDisplayMetrics(), windowManager.getDefaultDisplay()));
        // Ending the session first keeps a session held in the shared session store from changing
        // a test's outcome.
        client.endSession();
    }

    @Test
    public void aReaderLoginOpensTheSessionTheNextRequestsUse() throws Exception {
        SessionCallback callback = new SessionCallback() {
            @Override
            public void onValid() {
                results.add("valid");
            }

            @Override
            public void onInvalid(KeyProvider authToken) {
                results.add("invalid");
            }
        };

        client.login("reader@example.com", "wrong", callback);
        client.login("reader@example.com", "season2026", callback);
        client.checkSession(callback);

        // This exact list appears only if each callback runs before its call returns. The wrong
        // password gives invalid, the right one valid, and checkSession then finds that session
        // valid.
        assertEquals("[invalid, valid, valid]", results.toString());
        assertEquals("Nature notes", client.getSettings().getItems().get(0).getTitle());
    }

    @Test
    public void theAppsOwnSessionReadsTheChannelsAndTheirItems() throws Exception {
        // No login here: settings and channel reads succeed without a reader session.
        assertEquals("Nature notes", client.getSettings().getItems().get(0).getTitle());
        assertEquals("Swallows return early", client.getChannel(1, 0).getItems().get(0).getTitle());
    }

    @Test
    public void feedbackIsAccepted() throws Exception {
        // Passes as long as sendFeedback throws nothing; there is no assertion.
        client.sendFeedback("reader@example.com", "Robin", "Hello", "The nature issue is great.");
    }

    @Test
    public void anAccountLoginMakesTheUserAuthenticated() throws Exception {
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        };
        // The client's remote configuration is fetched and applied before either login attempt.
        config.applyRemoteConfiguration(client.getConfig());

        client.authenticateUser(RuntimeEnvironment.getApplication(), new JSONObject(
                "{\"loginType\":\"custom/generic\",\"credentials\":{\"username\":\"reader@example.com\",\"password\":\"no\"}}"),
                callback);
        client.authenticateUser(RuntimeEnvironment.getApplication(), new JSONObject(
                "{\"loginType\":\"custom/generic\",\"credentials\":{\"username\":\"reader@example.com\",\"password\":\"season2026\"}}"),
                callback);

        // Outcomes arrive in call order. The account is then read straight from the client's
        // account field, reachable because the test shares the client's package.
        assertEquals("[failure, success]", results.toString());
        assertEquals("rs-0001", client.account.getAccount().getRalsaviaId());
    }
}
