/*
 * Base for fragments that keep their instance across activity recreation and get their fields from
 * Injector in onCreate.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.controller.Injector;

public abstract class BaseRetainedFragment extends Fragment {
  ReaderLauncher injector;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setRetainInstance(true) keeps this object when the activity is recreated, so injected fields
    // and state survive a rotation.
    setRetainInstance(true);
    Injector.inject(this);
  }

  protected void showToast(String message) {
    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
  }
}
