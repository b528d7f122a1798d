package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.view.RefreshView;
import com.ralsavia.platform.PlatformServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactUsRefusalIsReportedTest {

    private PlatformServer platform;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void startPlatform() throws Exception {
        // the session lives in the process-wide SessionStore; this test's stand-in never issued an earlier one
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
        platform = new PlatformServer(new File("stubs/platform-data"), 8088).start();
    }

    @After
    public void stopPlatform() {
        // the session lives in the process-wide SessionStore; the next test's stand-in never issued it
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
        platform.stop();
    }

    @Test
    public void aMessageThePlatformRefusesComesBackAsAnErrorWithItsReason() throws Exception {
        ContactUsDialogFragment form = new ContactUsDialogFragment();
        Injector.inject(form);
        form.presenter.attachView(new RefreshView() {
            public void hideProgress() { }
            public void showProgress() { }
            public void onRefresh() { shown.add("sent"); }
            public void showMessage(String message) { shown.add(message); }
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
        });

        // blanks pass the form's emptiness check, but the platform wants a message body
        form.presenter.purchase("reader@example.com", "Robin", "Late issue", "   ");
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("[Unable to load data: Feedback needs a sender and a message]", shown.toString());
    }
}
