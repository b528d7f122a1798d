/*
 * Shows a social account's name and picture in a sidebar view and switches the view's click action
 * between logging in and logging out. Attaching binds SocialService. Once it connects, the
 * provider named in the arguments fetches user info, and the success, error and logout callbacks
 * update the text, the image and the click listener. The arguments must hold "textColor" and
 * "provider".
 */
package com.ralsavia.reader.fragment.social;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.service.SocialServiceBinder;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.social.SocialPlatform;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.view.PPTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialProfileFragment extends Fragment implements ServiceConnection, SocialProfileListener, LoginCallback, LogoutListener {

    private int textColor;
    private PPTextView profileName;
    ImageView profileImage;
    /**
     * Defaults to this fragment, so bindLoginClick and onLoggedOut go to its own overrides.
     */
    private SocialProfileListener listener = this;
    private RelativeLayout container;

    /**
     * Null until onServiceConnected runs.
     */
    SocialPlatform provider;

    @Override
    public void onAttach(Activity debugService) {
        super.onAttach(debugService);
        // The provider is set in onServiceConnected, which asks it for the user's info.
        debugService.bindService(new Intent(debugService, SocialService.class), this, Context.BIND_AUTO_CREATE);
        // getArguments() must not be null here. The color is applied to the name view in
        // onCreateView.
        textColor = getArguments().getInt("textColor");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = (RelativeLayout) inflater.inflate(LayoutIds.home_sidebar_social_profile, container, false);
        profileImage = (RoundedImageView) this.container.findViewById(ViewIds.social_profile_image);
        profileName = (PPTextView) this.container.findViewById(ViewIds.social_profile_name);
        profileName.setTextColor(textColor);
        // Shows the default icon until a downloaded profile image replaces it.
        updateProfileImage();
        return this.container;
    }

    @Override
    public void onDetach() {
        FragmentActivity activity = getActivity();
        // getActivity() can already be null here, in which case unbinding is skipped.
        if (activity != null) {
            activity.unbindService(this);
        }
        super.onDetach();
    }

    @Override
    public void onSuccess(JSONObject userValues) {
        try {
            // Both keys are required. A missing one throws JSONException, which is only printed,
            // leaving the name unchanged and no click handler bound.
            String name = userValues.getString("name");
            String profileUrl = userValues.getString("profileImageUrl");

            profileName.setText(name);
            //now download profile image
            PageCache.getInstance().getBitmapAsync(profileUrl, new ProfileImageCallback(this));
            // Sets the container's click action to LoginButtonListener, so a tap now logs out.
            listener.bindLoginClick(SocialProfileFragment.this);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject error) {
        // A failed fetch leaves the view clickable for a fresh login attempt.
        setupClickHandler();
    }

    @Override
    public void onLogout() {
        profileName.setText(StringIds.fb_log_in_message);
        updateProfileImage();
        listener.onLoggedOut();
        // Restores the login click action that onSuccess had replaced.
        setupClickHandler();
    }

    @Override
    public void onLoggedOut() {
        //not implemented
    }

    private void updateProfileImage() {
        // Falls back to clearing the image when this icon file is absent from the home folder's
        // assets.
        String path = PPUtilities.getHomeFolderPath() + "/assets/ui-facebook-icon.png";
        File icon = new File(path);
        if (icon.exists()) {
            profileImage.setImageURI(Uri.fromFile(icon));
        } else {
            profileImage.setImageBitmap(null);
        }
    }

    public void login(Context context) {
        // Passes this fragment as the listener for the logout result.
        provider.logout(context, this);
    }

    private void setupClickHandler() {
        container.setOnClickListener(new ConnectivityAwareLoginListener(this));
    }

    @Override
    public void bindLoginClick(SocialProfileFragment profile) {
        container.setOnClickListener(new LoginButtonListener(this));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Picks the platform handler named by the "provider" argument. The container must already
        // be inflated, because its context is used for the fetch.
        provider = ((SocialServiceBinder)binder).getService().getShareHandler(getArguments().getString("provider"));
        provider.fetchUserInfo(this.container.getContext(), this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
