package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.view.component.CachedUrlImageView;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import java.util.Calendar;

public class CreditsDialogFragment extends DialogFragment {

    @InjectView(R.id.fragment_credits_image_logo)
    CachedUrlImageView ivLogo;
    @InjectView(R.id.fragment_credits_text_version)
    TextView tvVersion;
    @InjectView(R.id.fragment_credits_text_copyright)
    TextView tvCopyright;
    @InjectView(R.id.fragment_credits_privacy_policy_container)
    View vPrivacyPolicyContainer;

    MenuIconLoader logoProvider;
    ThemeManager imageManager;
    AppConfiguration settings;

    public static CreditsDialogFragment newInstance() {
        CreditsDialogFragment f = new CreditsDialogFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A transparent background and no title let the layout draw the whole dialog.
        // requestFeature must come before any content is set on the window.
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(d);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        ButterKnife.inject(this, view);
        setupLogo();
        setVersionText();
        setCopyrightText();
        showPrivacyPolicyIfNeeded();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending logo request before the view is torn down, so
        // CreditsLogoViewListener does not write into a discarded ivLogo.
        imageManager.removeListeners(ivLogo);
        super.onDestroyView();
    }

    @OnClick(R.id.fragment_credits_privacy_policy_open_button)
    public void openPrivacyPolicy() {
        String url = settings.getSupportUrl();
        // Any URL whose last three characters are pdf, with or without a dot, is wrapped in the
        // online document viewer URL, and other URLs pass through unchanged. getSupportUrl() must
        // not return null, since its result is dereferenced here.
        if (url.endsWith("pdf")) {
            url = "http://docs.google.com/gview?embedded=true&url="
                    + url;
        }
        final Intent intent = new Intent("PPNativeHomeActivity.openWebContent");
        intent.putExtra("PPNativeHomeActivity.webContentUrl", url);
        // The broadcast stays inside this process and reaches only receivers registered for the
        // openWebContent action. The dialog is dismissed whether or not any receiver exists.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        dismiss();
    }

    private void setupLogo() {
        // apply some defaults - these will get replaced if we find a better logo
        final BitmapDrawable bd = logoProvider.loadIcon("newsstand-header-logo", -1);
        ivLogo.setImageDrawable(bd);
        imageManager.addListener(R.string.key_header_logo, new CreditsLogoViewListener(this, ivLogo));
    }

    private void setVersionText() {
        String version = "";
        try {
            final String versionName = this.getActivity()
                    .getPackageManager().getPackageInfo(
                            this.getActivity().getPackageName(),
                            0).versionName;
            // The layout's text is the format template, so "Version %s" with versionName X gives
            // "Version X". It is read from the freshly inflated view, so each onCreateView starts
            // again from the template. If the package lookup fails, version stays empty and the
            // label is blanked.
            version = tvVersion.getText().toString();
            version = String.format(version, versionName);
        } catch (final PackageManager.NameNotFoundException e) {
            Logger.warning("Exception setting the app version on credits page: " + e.getMessage());
        }
        tvVersion.setText(version);
    }

    private void setCopyrightText() {
        String copyright = "";
        final String author = settings.getBlankValue();
        if (!TextUtils.isEmpty(author)) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The template receives the current year and then the author, so its first placeholder
            // must accept an int. For example, "© %d %s" with year Y and author A gives "© Y A". A
            // null or empty author clears the label.
            copyright = String.format(tvCopyright.getText().toString(), year, author);
        }
        tvCopyright.setText(copyright);
    }

    private void showPrivacyPolicyIfNeeded() {
        // This only ever shows the container. Without support, the container keeps whatever
        // visibility the layout gives it.
        if (settings.hasSupport()) {
            vPrivacyPolicyContainer.setVisibility(View.VISIBLE);
        }
    }

}
