/*
 * Shows the signed-in user's picture, full name and email, with buttons to open subscriptions and
 * to sign out. onAttach takes two roles from the activity: an ActivityResultRegistry it registers
 * with at once, and a MenuHost obtained through ComponentHolder for navigation. onActivityCreated
 * calls loadProfile, which attaches a LoginPresenter and fills the views bound in onCreateView
 * from the session's account. onDestroy stops the presenter, unregisters and drops both activity
 * references.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.UserProfile;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.controller.MenuHost;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.presentation.presenter.LoginPresenter;
import com.ralsavia.paperlitsp.presentation.view.ActivityResultListener;
import com.ralsavia.paperlitsp.presentation.view.ActivityResultRegistry;
import com.ralsavia.paperlitsp.presentation.view.ActivityProvider;
import com.ralsavia.paperlitsp.presentation.view.activity.ComponentHolder;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class SSOProfileFragment extends BaseRetainedFragment implements ActivityProvider, ActivityResultListener {

    /**
     * None of these three is set in this class; loadProfile expects them to be non-null after its
     * Injector.inject call.
     */
    LoginPresenter presenter;
    ImageLoader imageLoader;
    ConnectionProvider session;

    private ActivityResultRegistry host;
    /**
     * Navigation target for the subscriptions screen, obtained in onAttach and cleared in
     * onDestroy.
     */
    private MenuHost navigator;

    @InjectView(R.id.profile_thumb)
    CircleImageView profileThumb;
    @InjectView(R.id.profile_name)
    TextView profileName;
    @InjectView(R.id.profile_email)
    TextView profileEmail;
    @InjectView(R.id.profile_subscriptions)
    Button profileSubscriptions;
    @InjectView(R.id.profile_logout)
    Button profileLogout;

//----------------- Lifecycle Methods -----------------//

    public static SSOProfileFragment newInstance() {
        return new SSOProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sso_profile, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadProfile();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast fails with its own ClassCastException, so an activity that lacks either role
        // is rejected at attach time.
        try {
            host = ((ActivityResultRegistry) activity);
            host.register(this);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ForwardActivityResult.");
        }
        try {
            navigator = ((ComponentHolder) activity).getComponent();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SecondLevelInterface.");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
        if (host != null){
            host.unregister(this);
        }
        host = null;
        navigator = null;
    }

    /**
     * Must run after onCreateView because it writes to the bound TextViews; with no account, name
     * and email keep their layout text and no image is requested.
     */
    private void loadProfile(){
        Injector.inject(this);
        presenter.attachView(this);
        UserProfile currentUser = session.getAccount();
        if (currentUser != null){
            // Requests the picture at 300 by 300; ProfileThumbCallback receives this fragment so
            // it can deliver the loaded image.
            imageLoader.load(currentUser.getPicture(), 300, 300, new ProfileThumbCallback(this));
            // Joins first and last name with one space, e.g. "Ana" and "Ruiz" give "Ana Ruiz"; a
            // null last name prints as "null" through string concatenation.
            profileName.setText(currentUser.getName() + " " + currentUser.getLastName());
            profileEmail.setText(currentUser.getEmail());
        }
        showProgress();
    }

//----------------- ActivityProvider Methods -----------------//

    @Override
    public void hideProgress() {
        ((PPNativeHomeActivity) getActivity()).setLoadingVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        ((PPNativeHomeActivity) getActivity()).setLoadingVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public Context getContext() {
        // The application context outlives the activity, so callers can hold it past this
        // fragment.
        return getActivity().getApplicationContext();
    }

//----------------- Listeners Methods -----------------//

    @OnClick(R.id.profile_logout)
    public void onProfileLogoutButtonPressed(){
        presenter.onLoginSuccessCallback();
    }

    @OnClick(R.id.profile_subscriptions)
    public void onProfileSubscriptionsButtonPressed(){
        // Opens a new subscriptions fragment through the host's MenuHost, passing the menu title
        // string and a fixed tag string.
        SSOSubscriptionFragment fragment = SSOSubscriptionFragment.newInstance();
        navigator.showFragment(fragment,
                getString(R.string.menu_item_subsciptions),
                "SSOSubscriptionFragment.Fragment");
    }

//----------------- ActivityResultListener Methods -----------------//

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Forwards each result the registry delivers straight to the presenter.
        presenter.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * Returns the attached activity, or null once the fragment is detached.
     */
    public Activity getHostActivity() {
        return super.getActivity();
    }
}
