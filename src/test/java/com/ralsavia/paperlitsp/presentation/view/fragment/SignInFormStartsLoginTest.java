package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.activity.SPSignInActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignInFormStartsLoginTest {

    @Test
    public void signingInWithEmailAndPasswordStartsTheLogin() {
        SPSignInActivity activity = Robolectric.buildActivity(SPSignInActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("SPSignInActivity.loginStarted"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("SPSignInActivity.loginFail"));

        ((EditText) activity.findViewById(R.id.login_layout_edittext_email)).setText("reader@example.com");
        ((EditText) activity.findViewById(R.id.login_layout_edittext_psw)).setText("secret");
        activity.findViewById(R.id.ralsavia_sign_in_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("SPSignInActivity.loginStarted", events.get(0));
    }
}
