/*
 * Checks that IssueUpdateChecker offers an updated issue when the cloud upload time is later than
 * the locally stored one. A proxy SocialSessionListener answers onSectionUpdated by passing a
 * one-issue cloud list and a matching local record to the data listener it was given. Both
 * executors run tasks inline, so each check completes inside onFinished. The UpdateListener
 * records each offer and, acting as a user who refuses, stores the offered date under the given
 * key in the preferences it is handed. Calling onFinished twice must yield one offer, because the
 * second run finds the refused date already saved.
 */
package com.ralsavia.paperlitsp.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.ralsavia.data.user.IssueList;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.util.UpdateListener;
import com.ralsavia.social.listeners.SocialDataListener;
import com.ralsavia.social.listeners.SocialSessionListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IssueUpdateCheckerTest {

    @Test
    public void newerCloudIssueIsOfferedUntilTheUserRefusesThatDate() {
        // The cloud issue's upload time is later than the local record's time below;
        // metadataModifiedOn differs from it, so the offered date in the assertion shows which
        // field is used.
        final IssueList cloud = new IssueList(new DisplayMetrics(), DisplayMode.DISPLAY_PHONE).parse(
                "{\"items\":[{\"uniqueId\":\"i1\",\"status\":\"ready\",\"uploadedOn\":\"2026-01-03 10:00:00\","
                        + "\"metadataModifiedOn\":\"2026-01-02 10:00:00\","
                        + "\"assets\":[{\"url\":\"u\",\"numberOfPages\":1,\"sizeInBytes\":1}]}]}");
        final List<PublicationInfo> local = Collections.singletonList(
                new PublicationInfo("p1", "i1", "", "", 1f, "2026-01-01 10:00:00"));
        SocialSessionListener repository = (SocialSessionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SocialSessionListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("onSectionUpdated")) {
                            ((SocialDataListener) args[2]).onDataLoaded("p1", cloud, local);
                        }
                        // Every method of the proxy returns null, including onSectionUpdated after
                        // it has answered.
                        return null;
                    }
                });
        TaskExecutor now = new TaskExecutor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
        TaskRunner main = new TaskRunner() {
            @Override
            public void post(Runnable task) {
                task.run();
            }
        };
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> offers = new ArrayList<>();
        UpdateListener reader = new UpdateListener() {
            @Override
            public void onUpdateAvailable(String key, String date, SharedPreferences prefs, String pubId, String issueId) {
                offers.add(key + " " + date);
                // the user refuses this update
                prefs.edit().putString(key, date).commit();
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        IssueUpdateChecker checker = new IssueUpdateChecker(repository, now, main, null, null);
        // Registers the reader for issue i1 of p1; the assertion shows that the offer key joins
        // these ids with a slash.
        checker.onItemLoaded(reader, new Issue("p1", "i1"));

        // The second call finds the refusal saved under the same key and date, so it must not
        // offer again, as the single entry below confirms.
        checker.onFinished();
        checker.onFinished();

        assertEquals("[p1/i1 2026-01-03 10:00:00]", offers.toString());
    }
}
