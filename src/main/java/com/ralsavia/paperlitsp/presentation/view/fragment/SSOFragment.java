/*
 * Hosts the pages of a ProfileLoginPagerAdapter in a SwipeLockViewPager with page locking enabled,
 * and refreshes them when the Callback completes. onCreate injects the presenter and attaches this
 * fragment to it. onCreateView builds the adapter around that same presenter and shows the first
 * page. onComplete asks the adapter to redraw. The presenter receives calls from onResume, onPause
 * and onDestroy.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.Callback;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.presenter.AppAccountReceiverController;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.component.SwipeLockViewPager;

public class SSOFragment extends BaseRetainedFragment implements Callback {

    @InjectView(R.id.fragment_container_sso_pager)
    SwipeLockViewPager viewPager;

    private ProfileLoginPagerAdapter pagerAdapter;
    ButtonStyleHelper tabsProvider;
    AppAccountReceiverController presenter;

    public static SSOFragment newInstance() {
        return new SSOFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onResume();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate, before onCreateView, because the adapter built there is handed the
        // presenter.
        registerPresenter();
    }

    private void registerPresenter() {
        Injector.inject(this);
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tabbed_container_sso, container, false);

        ButterKnife.inject(this, view);

        // A new adapter is built for each view, and onComplete refreshes whichever adapter was
        // built last.
        pagerAdapter = new ProfileLoginPagerAdapter(getActivity(), presenter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setLockPagesEnabled(true);
        // Starts at page 0 every time the view is built.
        viewPager.setCurrentItem(0);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared before super, so viewPager is null from this point.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        // The presenter's onStop is sent at destroy time, not from onPause.
        presenter.onStop();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onComplete() {
        // Requires onCreateView to have run at least once, since pagerAdapter is set only there.
        pagerAdapter.notifyDataSetChanged();
    }
}
