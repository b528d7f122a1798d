/*
 * Checks that when the platform refuses a contact message, the form's presenter reports an error
 * carrying the platform's reason instead of success. The fragment is injected but never shown. Its
 * presenter reports to a recording view that logs success as "sent" and logs every message by its
 * text.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.view.RefreshView;
import com.ralsavia.start.PlatformRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactUsRefusalIsReportedTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();
    private final List<String> shown = new ArrayList<>();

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
        // The platform answers on another thread, so the test polls until the view has been told
        // something.
        waitFor(() -> !shown.isEmpty());

        // Exactly one entry is expected: the error prefix followed by the platform's reason, with
        // no "sent" entry.
        assertEquals("[Unable to load data: Feedback needs a sender and a message]", shown.toString());
    }
}
