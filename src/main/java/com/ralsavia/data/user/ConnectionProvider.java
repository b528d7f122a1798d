/*
 * Keeps one process-wide account. The constructor reads the saved account JSON from preferences,
 * wraps it in an "items" array and hands it to parse. parse turns each item into a UserProfile,
 * saves it back to preferences and sends a local broadcast. reset clears the account by sending
 * blank fields through the same path. Because parse saves every item in turn, only the last item
 * of a list stays as the current and saved account.
 */
package com.ralsavia.data.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.debug.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the current account, which is persisted in the "Ralsavia" shared
 * preferences.
 */
public class ConnectionProvider extends JsonDataObject {
	
	//Singleton instance
    private static ConnectionProvider instance;

    private UserProfile account;
    /**
     * Used for both preferences and LocalBroadcastManager, and it comes from the first getInstance
     * call.
     */
    private Context context;
	
	@Override
	public JsonDataObject setData(String data){
		return parse(data);
	}

    // Singleton Pattern
    public static ConnectionProvider getInstance(Context context){
        // The check is not synchronized, and later calls ignore their context argument and return
        // the first instance.
        if(instance == null){
            instance = new ConnectionProvider(context, new UserProfile());
        }
        return instance;
    }

    public void notifyAccountUpdated() {
        // The broadcast carries no extras, so receivers must be registered for exactly this action
        // string.
        Intent in = new Intent("AppAccountList.updateAppAccount");
        LocalBroadcastManager.getInstance(context).sendBroadcast(in);
    }

	public ConnectionProvider parse(String data) {
		try {
			JSONObject jAppAccount = new JSONObject(data);
			JSONArray arr = jAppAccount.getJSONArray("items");
			for(int i = 0; i < arr.length(); i++){
				String appAccount = arr.getJSONObject(i).toString();
				// account is overwritten on each pass, so for items [A, B] both the held and the
				// saved account end as B.
				account = new UserProfile().parse(appAccount);
                saveAccount(account);
			}

		} catch (JSONException e) {
			// Items handled before the failure stay applied, and the broadcast and super.setData
			// below still run.
			Logger.error("Error parsing the App Account list");
		}
        notifyAccountUpdated();
		// The whole JSON, including the items array, becomes this object's own data.
		return (ConnectionProvider) super.setData(data);
	}

    public boolean reset() {
        try {
            JSONObject json = new JSONObject();
            // This is the same blank account shape as the loadAccount default, so a reset account
            // matches a fresh install.
            JSONObject elem = new JSONObject("{\"appAccountId\":\"\",\"ralsaviaId\":\"\",\"type\":\"\"}");
            JSONArray arr = new JSONArray();
            arr.put(elem);
            json.put("items", arr);
            parse(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
    /**
     * The profile's toString text is stored as the single saved account, and loadAccount parses
     * that text back as a JSONObject.
     */
    private void saveAccount(UserProfile account) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
                "Ralsavia", Context.MODE_PRIVATE);

        prefs.edit().putString("AppAccountList.AppAccount", account.toString()).apply();
    }
    private ConnectionProvider(Context context, UserProfile account) {
        this.context = context;
        this.account = account;
        // This runs while the singleton is still being built, so the parse call here already saves
        // and broadcasts.
        loadAccount();
    }
    private void loadAccount() {
        JSONObject jAppAccountList = new JSONObject();
        try {
            SharedPreferences prefs = context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
            // The blank default account is used when nothing has been saved yet.
            JSONObject jAppAccount = new JSONObject(prefs.getString("AppAccountList.AppAccount", "{\"appAccountId\":\"\",\"ralsaviaId\":\"\",\"type\":\"\"}"));
            JSONArray jAppAccounts = new JSONArray();
            jAppAccounts.put(jAppAccount);
            jAppAccountList.put("items", jAppAccounts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the saved text was not valid JSON, the list is still empty. parse then logs the
        // missing items array, and account stays the blank UserProfile from the constructor.
        parse(jAppAccountList.toString());
    }
    public UserProfile getAccount() {
        return account;
    }
}
