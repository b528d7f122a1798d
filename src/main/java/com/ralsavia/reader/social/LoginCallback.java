package com.ralsavia.reader.social;

import org.json.JSONObject;

/**
 * The Facebook implementation sets "result" to "success" or "error" in the passed object.
 */
public interface LoginCallback {

  /**
   * Called to notify the log in succeeded.
   * 
   * @param userData A Json object with user data
   */
  public void onSuccess(JSONObject userData);

  /**
   * Called to notify the log the user has not been logged in.
   * 
   * @param userData A Json object with user data
   */
  public void onError(JSONObject userData);

}
