/*
 * Decides whether the powered-by logo is shown. parse stores the data through the inherited
 * setData, then parseLogo turns showLogo off when the "poweredByLogo" object has "hidden" set to
 * true.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

import org.json.JSONException;
import org.json.JSONObject;

class PoweredByConfig extends JsonDataObject {

    private boolean showLogo;

    PoweredByConfig() {
        super();

        // The logo is shown by default, so absent or unreadable settings keep it visible.
        this.showLogo = true;
    }

    @Override
    public JsonDataObject setData(String data) {
        return parse(data);
    }

    public PoweredByConfig parse(String data) {
        PoweredByConfig config = (PoweredByConfig) super.setData(data);
        parseLogo();
        return config;
    }

    private void parseLogo() {
        Object logoObject = getObject("poweredByLogo");
        if (logoObject != null) {
            try {
                JSONObject logoJSONObject = (JSONObject) logoObject;
                // A missing or non-boolean "hidden" throws JSONException, which is caught and
                // leaves the previous value in place.
                this.showLogo = !logoJSONObject.getBoolean("hidden");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowLogo() {
        return this.showLogo;
    }

}
