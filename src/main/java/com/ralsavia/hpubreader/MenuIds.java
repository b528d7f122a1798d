/*
 * Holds two menu resource ids; ReaderActivity inflates menu_reader in onCreateOptionsMenu.
 */
package com.ralsavia.hpubreader;

public final class MenuIds {

  public static final int browser_menu = 2131755008;
  public static final int menu_reader = 2131755009;
}
