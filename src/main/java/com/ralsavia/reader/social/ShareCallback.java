package com.ralsavia.reader.social;

/**
 * Provides a method to call when a share or invite task result is obtained
 */
public interface ShareCallback {
  
  /**
   * Called when the share or invite has a result.
   * 
   * @param socialPlatform The social platform who resolved the share
   * @param result Some details about the result
   */
  public void onResult(String socialPlatform, String result);
    
}
