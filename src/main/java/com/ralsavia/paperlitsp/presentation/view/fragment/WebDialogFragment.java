/*
 * Title-less dialog that loads one URL in a PPWebView. newInstance stores the URL in the
 * arguments. onCreate reads it from the arguments on first creation and from saved state later,
 * and onSaveInstanceState writes it back under the same key. onCreateView binds the web view,
 * attaches a WebPageClient and starts loading.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.reader.web.WebPageClient;
import com.ralsavia.reader.view.PPWebView;

public class WebDialogFragment extends DialogFragment {
    @InjectView(R.id.fragment_web_dialog_view)
    PPWebView webView;

    private String url;

    public static WebDialogFragment newInstance(String url) {
        WebDialogFragment fragment = new WebDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("WebDialogFragment.url", url);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // After recreation the saved bundle takes precedence over the arguments; both use the same
        // key, so the URL carries over.
        restoreUrl((savedInstanceState == null) ? arguments : savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the dialog's content is set, so it is applied to the
        // freshly built dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_dialog, container, false);
        ButterKnife.inject(this, view);

        // Set the web view client to get feedback from it
        webView.setWebViewClient(new WebPageClient(getActivity(), null, webView, getClass()
                .getSimpleName(), false));
        // Loading starts on every view creation, so a recreated view loads the page again from the
        // stored URL.
        webView.loadUrl(url);

        return view;
    }

    /**
     * Restore the url of the web page to load from the given bundle
     *
     * @param bundle bundle with the state to restore
     */
    private void restoreUrl(Bundle bundle) {
        url = bundle.getString("WebDialogFragment.url");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("WebDialogFragment.url", url);
    }
}
