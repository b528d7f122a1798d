/*
 * Replies to JavaScript with the full app settings state. When the web view's tag holds a
 * WebPanelFragment, it also adds that panel's position. The web view is fixed at construction, but
 * its tag is read on each request, so the index reflects the panel at call time.
 */
package com.ralsavia.reader.gap.content;

import android.content.Context;
import android.webkit.WebView;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get the app settings together with the 1-based index of the panel hosting the web view
 * 
 */
public class GapPanelIndexAction implements JsonActionHandler {

    private final WebView webView;
    
    public GapPanelIndexAction(WebView webView) {
        this.webView = webView;
    }
    
    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {
        pushPanelIndex(callback);
    }

    private void pushPanelIndex(JsonResultListener callback) {
        JSONObject appConfigData = AppSettings.getInstance().getFullState();
        Object pageFragment = webView.getTag();
        // Any other tag, including null, leaves the settings without newsstandPanelIndex.
        if (pageFragment instanceof WebPanelFragment) {
            int panelPos = ((WebPanelFragment)pageFragment).getPosition();
            // A position of -1 is skipped; any other position is sent as 1-based text, so position
            // 0 becomes "1".
            if (panelPos != -1) {
                panelPos++;
                try {
                    appConfigData.put("newsstandPanelIndex",String.valueOf(panelPos));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callback.onObject(appConfigData);
    }

}
