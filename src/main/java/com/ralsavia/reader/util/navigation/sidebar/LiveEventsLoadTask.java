/*
 * Background task that decides whether the toolbar live button appears. onPreExecute binds the
 * button view on the UI thread and cancels the task when the view is absent. doInBackground
 * fetches JSON from the given URL and counts events in a live or half-time state. onPostExecute
 * then shows the button, with its icon and click handler, when the count is above zero, and hides
 * it otherwise. The count is held in a field so the background step and the UI step share it.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class LiveEventsLoadTask extends AsyncTask<String, Void, Void>
{
    final SidebarNavigationHelper owner;

    /**
     * Raised once per live event; it stays zero when the fetch or parsing fails, which hides the
     * button.
     */
    private int liveCount = 0;
    private ImageView liveIcon;

    LiveEventsLoadTask(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(String... params)
    {
        if (!isCancelled()){
            String sidebarURL = params[0];
            countLiveEvents(sidebarURL);
        }

        return null;
    }

    @Override
    protected void onPreExecute()
    {
        // Link the view
        liveIcon = (ImageView) owner.activity.findViewById(ViewIds.live_button);

        // A cancelled AsyncTask skips onPostExecute, so the show and hide steps never touch a null
        // view.
        if (liveIcon == null)
            cancel(true);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        onCountComplete(result);
    }

    protected void onCountComplete(Void result){
        if ( liveCount > 0 ){
            showLiveButton();

        } else {
            hideLiveButton();
        }
    }

    private void countLiveEvents(String sidebarURL){

        try {

            // Expects an object with a competizione array; each element holds an eventi array of
            // objects that carry a status string.
            String out = PPUtilities.httpGet(sidebarURL);

            JSONObject jSonObject = new JSONObject(out);
            JSONArray competizione =  jSonObject.getJSONArray("competizione");

            final String STATUS_LIVE = "live";
            final String STATUS_HALF_TIME = "half-time";
            final String STATUS_HALF_TIME_SPACE = "half time";

            for  (int i = 0; i < competizione.length(); i++) {

                JSONObject competizioneObj = competizione.getJSONObject(i);
                JSONArray eventi = competizioneObj.getJSONArray("eventi");

                for ( int j = 0; j < eventi.length(); j++){
                    JSONObject evento = eventi.getJSONObject(j);

                    String status = evento.getString("status");

                    // Matching ignores case, so "Half Time" and "HALF-TIME" both count.
                    if ( status != null && (status.equalsIgnoreCase(STATUS_LIVE) || status.equalsIgnoreCase(STATUS_HALF_TIME) || status.equalsIgnoreCase(STATUS_HALF_TIME_SPACE) )){
                        // Event match is Live or half time

                        liveCount++;
                    }
                }

            }

        } catch (Exception e) {
            // Failures are only logged, and events counted before the failure still count.
            Log.d("NewsReader","PPSidebarNavigationHelper - Exception in setupLiveButton ", e);
        }

    }

    private void showLiveButton() {
        // Load icon from assets
        Resources res = owner.activity.getResources();
        AssetManager assets = owner.activity.getAssets();

        MenuIconLoader iconLoader = new MenuIconLoader(res, assets);
        String iconPath = PPUtilities.getHomeFolderPath() + "/assets/newsstand-toolbar-live-icon.png";
        File liveIconFile = new File(iconPath);

        // Without the icon file, the view keeps the image it already had.
        if (liveIconFile.exists()) {
            BitmapDrawable bmd = iconLoader.loadFile(iconPath, 24 /*in dp*/);
            liveIcon.setImageDrawable(bmd);
        }

        liveIcon.setOnClickListener(new LiveButtonClickListener(this));

        liveIcon.setVisibility(View.VISIBLE);
    }

    private void hideLiveButton() {
        liveIcon.setVisibility(View.GONE);
    }
}
