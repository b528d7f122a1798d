/*
 * Shows a borderless contact-form dialog, hands its four text fields to a presenter and reports
 * the outcome with toasts. onCreate runs Injector.inject and then attaches this view to presenter,
 * and onCreateView inflates the layout and binds the views. onResume and onPause start and stop
 * the presenter, and onDestroy detaches it. sendForm checks the form and calls presenter.purchase.
 * The presenter answers through the RefreshView callbacks: onRefresh toasts success and dismisses
 * the dialog, and showMessage toasts an error.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.presenter.PurchasePresenter;
import com.ralsavia.paperlitsp.presentation.view.RefreshView;

public class ContactUsDialogFragment extends DialogFragment implements RefreshView {

    @InjectView(R.id.fragment_contact_us_et_email)
    EditText etEmail;
    @InjectView(R.id.fragment_contact_us_et_name)
    EditText etName;
    @InjectView(R.id.fragment_contact_us_et_subject)
    EditText etSubject;
    @InjectView(R.id.fragment_contact_us_et_body)
    EditText etBody;
    @InjectView(R.id.fragment_contact_us_progress)
    View pbSendProgress;

    PurchasePresenter presenter;

    public static ContactUsDialogFragment newInstance() {
        ContactUsDialogFragment f = new ContactUsDialogFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before bindPresenter, which dereferences presenter at once, so presenter has to be
        // set by the time this returns.
        Injector.inject(this);
        bindPresenter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The transparent background and the no-title feature let the inflated layout draw the
        // whole dialog. requestFeature has to be called here, before any content is set on the
        // window.
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(d);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void hideProgress() {
        pbSendProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        pbSendProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        Toast.makeText(getContext(), "Message Sent" , Toast.LENGTH_LONG).show();
        dismiss();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), "Error sending message: " + message , Toast.LENGTH_LONG).show();
    }

    @Override
    public Context getContext() {
        // Returns the host activity's application context, so the fragment must still be attached
        // whenever a toast is shown.
        return getActivity().getApplicationContext();
    }

    @OnClick(R.id.fragment_contact_us_submit)
    public void sendForm() {
        // A tap does nothing while pbSendProgress is VISIBLE.
        if ( pbSendProgress.getVisibility() == View.VISIBLE ) {
            return;
        }
        String email = etEmail.getText().toString();
        String name = etName.getText().toString();
        String subject = etSubject.getText().toString();
        String body = etBody.getText().toString();
        // All four fields must be non-empty. TextUtils.isEmpty treats only zero length as empty,
        // so a field holding a single space passes. For example, with the name filled in and the
        // body blank, the fill-all-fields error is shown and nothing is sent.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(subject) && !TextUtils.isEmpty(body) ) {
            presenter.purchase(email, name, subject, body);
        } else {
            showMessage("Message cannot be sent. Please fill all form data");
        }

    }


    private void bindPresenter() {
        presenter.attachView(this);
    }

}
