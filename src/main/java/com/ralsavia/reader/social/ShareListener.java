package com.ralsavia.reader.social;

/**
 * onError receives short text messages such as "User canceled", not exceptions.
 */
public interface ShareListener {

  /**
   * Called to notify the share succeeds.
   * 
   * @param link The link sent
   */
  public void onSuccess(String link);

  /**
   * Called to notify the share failed.
   * 
   * @param error An error message
   */
  public void onError(String error);
}
