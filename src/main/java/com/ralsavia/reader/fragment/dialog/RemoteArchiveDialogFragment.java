/*
 * Small translucent popup pinned to the top right of the screen that shows a message and an
 * optional check icon, then closes itself after a delay. onCreateDialog sets up the window, reads
 * the position and delay from the arguments, and creates the handler and DismissRunnable. onStart
 * posts that runnable and onDismiss removes it, so dismissing early by a tap or a touch outside
 * cancels the timer. onStart uses the handler that onCreateDialog creates.
 */
package com.ralsavia.reader.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.reader.AppResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import java.io.File;

public class RemoteArchiveDialogFragment extends DialogFragment {
    
    private Handler handler;
    private Runnable dismissRunnable;
    private int dismissDelayMillis;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(null);
        Drawable notify = getActivity().getResources().getDrawable(AppResources.remote_archive_notify);
        dialog.getWindow().setBackgroundDrawable(notify);

        // Layout position
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // With RIGHT gravity, x is measured inward from the right edge, so the defaults place the
        // popup 55 pixels from the right and 125 from the top.
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        int top = 125;
        int right = 55;
        Bundle args = getArguments();
        if (args != null) {
            top = args.getInt("top_position", 125);
            right = args.getInt("right_position", 55);
        }
        
        wlp.x = right;
        wlp.y = top;
        
        window.setAttributes(wlp);
        
        handler = new Handler();
        dismissRunnable = new DismissRunnable(this);
        // Without arguments the popup closes after 5000 milliseconds.
        dismissDelayMillis = args != null ? args.getInt("millisecs_to_dismiss", 5000) : 5000;
        return dialog;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.remote_archive_dialog, container);
        
        // A tap anywhere in the content dismisses the popup at once.
        v.setOnClickListener(new DismissClickListener(this));
        // The icon is optional: when this file is missing, the image view is left untouched.
        String nameIcon = PPUtilities.getHomeFolderPath() + "/assets/notify-check.png";
        
        if (new File(nameIcon).exists()) {
            MenuIconLoader mif = new MenuIconLoader(getResources(), getActivity().getAssets());
            BitmapDrawable icon = mif.loadFile(nameIcon, 32);
            ImageView iv = ((ImageView) v.findViewById(ViewIds.iv_ar_dialog_notify_check));
            iv.setImageDrawable(icon);
        }
        
        TextView tv = (TextView) v.findViewById(ViewIds.tv_ar_dialog_notify_message);
        // With null arguments the message text is null.
        tv.setText(getArguments() != null ? getArguments().getString("msg") : null);
        
        return v;
    }
    
    @Override
    public void onStart() {
        // Posted on every start and removed again in onDismiss.
        handler.postDelayed(dismissRunnable, dismissDelayMillis);
        super.onStart();
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        super.onDismiss(dialog);
    }
}
