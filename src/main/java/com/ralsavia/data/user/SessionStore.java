/*
 * Keeps the current access token and its absolute expiry time. parse takes the first entry of an
 * "items" array and stores its accessToken and expiresInSeconds. The getters fall back to
 * preferences while the in-memory values are still empty, so a fresh process picks up values saved
 * earlier. Each setter writes through to preferences at once with apply.
 */
package com.ralsavia.data.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the auth token and its expiry. Both are cached in memory and in the
 * "Ralsavia" preferences.
 */
public class SessionStore extends JsonDataObject {
	
	//Singleton instance
    private static SessionStore instance;
    private Context context;

    /**
     * "" and 0 mean "not loaded yet" to the lazy getters below.
     */
    private String authToken = "";
    private long expiresAt = 0;
	
	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

    private SessionStore(Context context) {
        this.context = context;
    }

    // Singleton Pattern
    public static SessionStore getInstance(Context context){
        // The check is not synchronized, and the Context from the first call is kept for all later
        // calls.
        if(instance == null){
            instance = new SessionStore(context);
        }
        return instance;
    }

	public SessionStore parse(String data) {
		SessionStore store = (SessionStore) super.setData(data);
        // The cast throws unless items is an array, and an empty array leaves the stored token
        // untouched.
        JSONArray tokens = (JSONArray)store.getObject("items");
        if(tokens.length() > 0){
            JSONObject token;
            try {
                token = (JSONObject)tokens.get(0);

                this.setAuthToken(token.getString("accessToken"));
                // The token is saved before the expiry, so a missing expiresInSeconds leaves the
                // new token paired with the old expiry.
                this.saveExpiration(token.getInt("expiresInSeconds"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

		return store;
	}

    public String setAuthToken(String authToken) {
        this.authToken = authToken;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        prefs.edit().putString("AuthInfo.authToken", this.authToken).apply();
        // Returns the same value it was given.
        return authToken;
    }

    public void saveExpiration(int expiresInSeconds) {
        // Converts a relative lifetime into an absolute time in milliseconds: 3600 seconds at time
        // T gives T + 3,600,000. The 1000L keeps the multiplication in long arithmetic so large
        // lifetimes do not overflow int.
        this.expiresAt = System.currentTimeMillis() + (expiresInSeconds * 1000L);
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
        prefs.edit().putLong("AuthInfo.expirationToken", this.expiresAt).apply();
    }

    public String getAuthToken() {
        if(TextUtils.isEmpty(this.authToken)){
            // Load the token from storage
            SharedPreferences prefs = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
            // The loaded value is written back to preferences as well. If nothing was saved, the
            // token stays "" and storage is read again on the next call.
            this.setAuthToken(prefs.getString("AuthInfo.authToken", ""));
        }
        return this.authToken;
    }

    public long getExpiresAt() {
        if(this.expiresAt == 0){
            // Load the expiration token from storage
            SharedPreferences prefs = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
            // 0 here means no expiry was ever saved, so later calls read storage again.
            this.expiresAt = prefs.getLong("AuthInfo.expirationToken", 0);
        }
        return this.expiresAt;
    }
}
