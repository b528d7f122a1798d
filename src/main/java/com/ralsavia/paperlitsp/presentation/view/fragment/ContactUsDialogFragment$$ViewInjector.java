/*
 * Binds the contact form's views onto a ContactUsDialogFragment and unbinds them again. inject
 * looks up each id in source, casts the view to the target field's type and assigns it. The
 * progress view is kept as a plain View, and the submit button gets a click listener built from
 * this injector and the target. reset nulls the same five fields but leaves the submit listener in
 * place.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;

public class ContactUsDialogFragment$$ViewInjector<T extends ContactUsDialogFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.fragment_contact_us_et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.fragment_contact_us_et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.fragment_contact_us_et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.fragment_contact_us_et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.fragment_contact_us_et_subject, "field 'etSubject'");
    target.etSubject = finder.castView(view, R.id.fragment_contact_us_et_subject, "field 'etSubject'");
    view = finder.findRequiredView(source, R.id.fragment_contact_us_et_body, "field 'etBody'");
    target.etBody = finder.castView(view, R.id.fragment_contact_us_et_body, "field 'etBody'");
    view = finder.findRequiredView(source, R.id.fragment_contact_us_progress, "field 'pbSendProgress'");
    target.pbSendProgress = view;
    view = finder.findRequiredView(source, R.id.fragment_contact_us_submit, "method 'sendForm'");
    view.setOnClickListener(
      new ContactUsSendClickListener(this, target)
    );
  }

  @Override public void reset(T target) {
    target.etEmail = null;
    target.etName = null;
    target.etSubject = null;
    target.etBody = null;
    target.pbSendProgress = null;
  }
}
