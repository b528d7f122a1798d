package com.ralsavia.reader.social;

/**
 * The Facebook platform invokes this when its session reaches the CLOSED state.
 */
public interface LogoutListener {

  /**
   * Called to notify that the user has been logged out.
   */
  public void onLogout();

}
