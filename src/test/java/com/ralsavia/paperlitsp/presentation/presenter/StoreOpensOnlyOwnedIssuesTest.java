package com.ralsavia.paperlitsp.presentation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.view.ModelView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoreOpensOnlyOwnedIssuesTest {

    @Test
    public void anOwnedIssueOpensAndAnUnpaidOneGetsThePaywall() {
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Object> opened = new ArrayList<>();
        StorePresenter store = new StorePresenter(null, null);
        store.view = (ModelView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ModelView.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getContext")) {
                            return activity;
                        }
                        if (method.getName().equals("addItem")) {
                            opened.add(args[0]);
                        }
                        return null;
                    }
                });
        IssueDetails downloaded = issue("issue1", 2);
        store.setIssues(Arrays.asList(downloaded, issue("issue2", 0)));

        store.checkIssueAccess("pub1", "ISSUE1");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList((Object) downloaded), opened);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.paywallFragment"));

        store.checkIssueAccess("pub1", "issue2");
        ShadowLooper.idleMainLooper();
        assertEquals(1, opened.size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.paywallFragment"));
    }

    private static IssueDetails issue(String issueId, int status) {
        IssueDetails issue = new IssueDetails();
        issue.setTitle(issueId);
        issue.setDescription("pub1");
        issue.setCoverUri(Uri.parse("http://127.0.0.1:8088/publications/pub1/issues/" + issueId + "/pages/1/small"));
        issue.setIssueNumber(status);
        return issue;
    }
}
