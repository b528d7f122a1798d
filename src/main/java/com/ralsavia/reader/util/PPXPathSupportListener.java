/*
 * Handles a page script's report that XPath is unsupported. It records an analytics event with the
 * device model and build fingerprint, then shows an unsupported-device alert with a single OK
 * button, using the context given at construction.
 */
package com.ralsavia.reader.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.analytics.AnalyticsManager;

public class PPXPathSupportListener {
    
    
    public static final String NAME = "XPathSupportListener";
    public static final String HTML_TEST_PAGE_PATH = "file:///android_asset/test_xpath.htm"; 

    
    
    private Context deviceContext;


    
    /**
     * Constructor
     * 
     * @param context The context to use to display the alert.
     */
    public PPXPathSupportListener(Context context) {
        super();
        this.deviceContext = context;
    }
    
    
    
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void onXPathNotSupported() {
        
        AnalyticsManager.getInstance().trackEvent("xPathNotSupported", Build.MODEL + " - " + Build.FINGERPRINT);

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.deviceContext);
        alertBuilder.setTitle(this.deviceContext.getString(StringIds.error_unsupported_device_title));
        alertBuilder.setMessage(this.deviceContext.getString(StringIds.error_unsupported_device_message));
        alertBuilder.setPositiveButton(this.deviceContext.getString(android.R.string.ok), null);
        alertBuilder.show();
        
    }

}
