/*
 * Runs AppConfigLoader against a proxy of RalsaviaApiService, checks the result on an
 * AppConfiguration, and sees that the result is kept for the next start. The proxy's getConfig
 * answers with a successful JSON reply that carries only a newsstand publications URL. The
 * loader's background work goes through a TaskExecutor that runs each task at once, and its
 * main-thread work goes through MainThreadExecutor, so the main looper is idled before the
 * assertions. A local broadcast receiver records the configuration-loaded action. The test then
 * expects the remote key to replace the bundled one, the other bundled settings to survive, and a
 * fresh AppConfiguration to read the saved remote value back.
 */
package com.ralsavia.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.threading.MainThreadExecutor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigLoaderTest {

    /**
     * Filled by the receiver registered in the test; the list is compared whole as a string, so
     * exactly one configuration-loaded action must arrive.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Test
    public void remoteConfigurationIsMergedOverTheBundledSettingsAndKeptForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfiguration config = new AppConfiguration(context, DisplayMode.DISPLAY_PHONE);
        RalsaviaApiService api = (RalsaviaApiService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RalsaviaApiService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getConfig")) {
                            return "{\"error\":false,\"result\":{\"newsstand\":{\"publicationsUrl\":\"http://127.0.0.1:8088/remote\"}}}";
                        }
                        // verifyCredentials answers true; any other method besides getConfig
                        // returns null.
                        return method.getName().equals("verifyCredentials") ? Boolean.TRUE : null;
                    }
                });
        // Runs each task on the calling thread, so the fetch and merge finish inside startLoading.
        TaskExecutor now = new TaskExecutor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("SPApplication.configurationLoaded"));

        // Only the part posted to the main thread is still pending when startLoading returns,
        // which is why the looper is idled next.
        new AppConfigLoader(config, api, null, now, MainThreadExecutor.getInstance(), null).startLoading(context);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[SPApplication.configurationLoaded]", broadcasts.toString());
        assertEquals("http://127.0.0.1:8088/remote", config.getNewsstandApiKey());
        // The feed URL, platform name and preview flag come from the bundled settings, which shows
        // the remote reply was merged over them rather than replacing them.
        assertEquals("http://127.0.0.1:8088/projects/{projectId}/channels", config.getFeedUrl());
        assertEquals("demo", config.getPlatformName());
        assertTrue(config.isPreviewMode());
        // A new AppConfiguration on the same context reads the persisted copy, so the merged
        // configuration must have been saved during loading.
        assertEquals("http://127.0.0.1:8088/remote",
                new AppConfiguration(context, DisplayMode.DISPLAY_PHONE).getNewsstandApiKey());
    }
}
