/*
 * Reader fragment base that, after the base attach checks, also requires the host activity to
 * implement PageSelectListener and keeps that activity in the public listener field.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

import android.app.Activity;

abstract public class CallbackFragment extends BaseReaderFragment {

    public static final String TAG = CallbackFragment.class.getSimpleName();

    public PageSelectListener listener;

    /**
     * Called when a fragment is first attached to its context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (PageSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteraction");
        }
    }
}
