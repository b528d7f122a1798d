/*
 * Base for non-cancelable progress dialogs. The body is inflated from dialog_loading_body, and its
 * text view is set to the subclass's loading message. The title comes from getCustomView, which is
 * null unless overridden. No buttons appear because the button mode stays 0.
 */
package com.ralsavia.reader.fragment.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;

public abstract class LoadingDialogFragment extends BaseDialogFragment {

    @Override
    protected Object getTitle() {
        return getCustomView();
    }

    @Override
    protected Object getBody() {
        return createLoadingBody();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    protected View getCustomView() {
        return null;
    }

    protected View createLoadingBody() {
        View v = getActivity().getLayoutInflater().inflate(LayoutIds.dialog_loading_body, null);
        ((TextView) v.findViewById(ViewIds.tv_dialog_loading)).setText(getLoadingMessage());
        return v;
    }
    
    protected abstract String getLoadingMessage();
}
