package com.ralsavia.reader.social;

import org.json.JSONObject;

/**
 * The Facebook implementation puts a "result" key of "success" or "error" in the bundle.
 */
public interface InviteCallback {

  /**
   * Called to notify the invite send succeeds.
   * 
   * @param bundle A Json object with some information
   */
  public void onSuccess(JSONObject bundle);

  /**
   * Called to notify the invite send failed.
   * 
   * @param bundle A Json object with some information
   */
  public void onError(JSONObject bundle);
}
