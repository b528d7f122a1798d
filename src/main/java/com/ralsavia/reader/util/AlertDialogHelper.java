package com.ralsavia.reader.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.ralsavia.reader.ReaderApplication;

/**
 * This class handles the creation and display of the system {@link AlertDialog} as well as
 * forwarding the button clicks that may occur on the dialog. The dialog is only
 * shown when {@link #canShow} allows it.
 */
public class AlertDialogHelper {
    
    private Context context;
    private Object title;
    private Object message;
    private AlertDialog.Builder builder;
    private boolean cancelable;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    /**
     * The most recently shown dialog, null until the first successful show. It has package access
     * so the click listeners can pass it to the callbacks.
     */
    AlertDialog dialog;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Standard constructor.
     * @param context The context to initialize the dialog with.
     * @param title The title to use. Can be null, a string, or a view.
     * @param msg The message to use. Can be null, a string, or a view.
     * @param cancelable If the dialog is cancelable.
     * @param positive The button text. (null for no text)
     * @param negative The button text. (null for no text)
     * @param neutral The button text. (null for no text)
     */
    public AlertDialogHelper(final Context context, final Object title, final Object msg, final boolean cancelable, final String positive, final String negative, final String neutral)
    {
        this.context = context;
        this.title = title;
        this.message = msg;
        this.cancelable = cancelable;
        this.positiveText = positive;
        this.negativeText = negative;
        this.neutralText = neutral;
        // These listeners forward to the overridable onPositive, onNegative, onNeutral and
        // onCancelled methods.
        positiveListener = new PositiveClickListener(this);
        negativeListener = new NegativeClickListener(this);
        neutralListener = new NeutralClickListener(this);
        cancelListener = new CancelClickListener(this);
    }

    /**
     * Attempts to show the dialog. If the context is not in a state
     * where it can be shown this method will do nothing and return false.
     * Each successful call creates and shows a new dialog.
     * 
     * @return If the dialog was able to be shown at this point.
     */
    @SuppressWarnings("deprecation")
    public final boolean show()
    {
        boolean success = canShow();
        if(success)
        {
            builder = new AlertDialog.Builder(context);
            // A String title uses setTitle, a null or View title goes to setCustomTitle, and any
            // other object sets no title.
            if(title != null && !(title instanceof View))
            {
                if(title instanceof String) builder.setTitle((String) title);
            } else {
                builder.setCustomTitle((View) title);
            }
            // The message follows the same rule, with setView for null or a View.
            if(message != null && !(message instanceof View))
            {
                if(message instanceof String) builder.setMessage((String) message);
            } else {
                builder.setView((View) message);
            }
            builder.setCancelable(cancelable);
            // A null text leaves that button out of the dialog.
            builder.setPositiveButton(positiveText, positiveListener);
            builder.setNegativeButton(negativeText, negativeListener);
            builder.setNeutralButton(neutralText, neutralListener);
            // Called only when the dialog is cancelled, not when a button dismisses it.
            builder.setOnCancelListener(cancelListener);
            dialog = builder.create();
            dialog.show();
        }
        return success;
    }
    
    /**
     * Determines if the dialog can be shown or not.
     * @return If showing the dialog is allowed.
     */
    @SuppressWarnings("deprecation")
    protected boolean canShow(){
        // Needs a non-null context and a current activity somewhere in the application, which need
        // not be this context.
        boolean isValid = context != null && ReaderApplication.getCurrentActivity() != null;
        // isDestroyed exists only from API 17, so older versions check isFinishing alone. Contexts
        // that are not an Activity always count as running.
        boolean isRunning = context instanceof Activity ? ((Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) ? 
                            (!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) : !((Activity)context).isFinishing()) 
                            : true;
        return  isValid && isRunning;
    }
    
    /**
     * Invoked by an internal listener.
     * @param dialog The alert dialog reference.
     */
    public void onPositive(AlertDialog dialog){}

    /**
     * Invoked by an internal listener.
     * @param dialog The alert dialog reference.
     */
    public void onNegative(AlertDialog dialog){}

    /**
     * Invoked by an internal listener.
     * @param dialog The alert dialog reference.
     */
    public void onNeutral(AlertDialog dialog){}

    /**
     * Invoked by an internal listener.
     * @param dialog The alert dialog reference.
     */
    public void onCancelled(AlertDialog dialog){}
}
