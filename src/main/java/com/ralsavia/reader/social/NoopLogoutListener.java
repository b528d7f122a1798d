/*
 * Logout listener that ignores the logout notification, for callers that need no reaction to it.
 */
package com.ralsavia.reader.social;

public class NoopLogoutListener implements LogoutListener {
  @Override
  public void onLogout() {
  }
}
