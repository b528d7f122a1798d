/*
 * Four tests of SocialService's share handlers. The first runs a long link through the configured
 * URL shortener on PlatformRule's server and expects the system chooser to share the short form.
 * The other three exercise the twitter handler's login status, user lookup and two-step OAuth
 * login. Where a network call is needed, system properties point twitter4j at a local port with no
 * listener, and every step is expected to report an error. The properties are cleared in finally
 * blocks so later tests in the same JVM do not inherit them.
 */
package com.ralsavia.reader.social;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.share.twitter.TwitterSocialPlatformHelper;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.start.PlatformRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareWithShortLinkTest {

    // The bundled configuration (merged.json, social-urlshortener-url) names the stand-in's /shorten.
    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void theSharedLinkIsTheShortenersShortForm() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialService service = Robolectric.buildService(SocialService.class).create().get();
        // The shortener URL comes from the bundled configuration as a template. Its {url} and
        // {platform} tokens are filled here before the task runs.
        String url = PPUtilities.replaceToken(PPConfiguration.getInstance().getValue("social-urlshortener-url"),
                "{url}", "http://127.0.0.1:8088/files/pages/news-1.html", true);
        url = PPUtilities.replaceToken(url, "{platform}", "system", true);

        // execute runs the task asynchronously, which is why the next line waits.
        new ShortenUrlAndShareTask(url, "system", activity, new AnalyticsShareListener(activity.getPackageName(), "system"),
                service).execute();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must start with the server's base URL plus "/s/", so the long page URL
        // must have been replaced by the short one.
        assertTrue(shared, shared.startsWith(platform.server.getBaseUrl() + "/s/"));
    }

    @Test
    public void aTwitterLoginStatusBeforeAnyLoginAnswersNotLoggedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialService service = Robolectric.buildService(SocialService.class).create().get();
        // A one-element array lets the anonymous callback store its result while the local stays
        // effectively final.
        final JSONObject[] answer = new JSONObject[1];

        // No token is stored and nothing waits, so onError must run before fetchUserInfo returns.
        // Otherwise answer[0] stays null and optString throws.
        service.getShareHandler("twitter").fetchUserInfo(activity, new LoginCallback() {
            @Override
            public void onSuccess(JSONObject userData) {
            }

            @Override
            public void onError(JSONObject userData) {
                answer[0] = userData;
            }
        });

        assertEquals("error", answer[0].optString("result"));
    }

    @Test
    public void aStoredTwitterLoginWhoseUserLookupFailsAnswersAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialService service = Robolectric.buildService(SocialService.class).create().get();
        // commit writes synchronously, so the token and secret are in PPTwitterPreferences before
        // the handler looks for a stored login.
        activity.getSharedPreferences("PPTwitterPreferences", Context.MODE_PRIVATE).edit()
                .putString("TWITTER_OAUTH_TOKEN", "12-token").putString("TWITTER_OAUTH_SECRET", "secret").commit();
        // twitter4j reads its API address from this property; nothing answers there
        System.setProperty("twitter4j.restBaseURL", "http://127.0.0.1:9/1.1/");
        final JSONObject[] answer = new JSONObject[1];

        try {
            service.getShareHandler("twitter").fetchUserInfo(activity, new LoginCallback() {
                @Override
                public void onSuccess(JSONObject userData) {
                    answer[0] = userData;
                }

                @Override
                public void onError(JSONObject userData) {
                    answer[0] = userData;
                }
            });
            // Either callback fills answer, so the wait ends on success as well; the assertion
            // below then tells the two apart by result.
            waitFor(() -> answer[0] != null);
        } finally {
            System.clearProperty("twitter4j.restBaseURL");
        }

        assertEquals("error", answer[0].optString("result"));
    }

    @Test
    public void aTwitterLoginThatCannotReachTwitterAnswersAnErrorAtEachStep() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialService service = Robolectric.buildService(SocialService.class).create().get();
        // twitter4j reads its OAuth addresses from these properties; nothing answers there
        System.setProperty("twitter4j.oauth.requestTokenURL", "http://127.0.0.1:9/oauth/request_token");
        System.setProperty("twitter4j.oauth.accessTokenURL", "http://127.0.0.1:9/oauth/access_token");
        final List<JSONObject> errors = new ArrayList<>();
        // Only errors are collected, so the counts below measure how many login steps failed.
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(JSONObject userData) {
            }

            @Override
            public void onError(JSONObject userData) {
                errors.add(userData);
            }
        };

        try {
            // The request-token step cannot reach its URL and should report the first error.
            service.getShareHandler("twitter").login(activity, callback);
            waitFor(() -> errors.size() == 1);
            // what the browser's return with a verifier calls
            ((TwitterSocialPlatformHelper) service.getShareHandler("twitter")).completeLogin(activity, "v1");
            // The access-token step with verifier "v1" should fail as well, which gives the second
            // error.
            waitFor(() -> errors.size() == 2);
        } finally {
            System.clearProperty("twitter4j.oauth.requestTokenURL");
            System.clearProperty("twitter4j.oauth.accessTokenURL");
        }

        assertEquals(2, errors.size());
        // Only the second error's result field is checked.
        assertEquals("error", errors.get(1).optString("result"));
    }
}
