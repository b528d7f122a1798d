/*
 * Gives the reader code the app's string ids under fixed names, so it reads them from StringRes
 * instead of the app's R class.
 */
package com.ralsavia.hpubreader;

import com.ralsavia.android.manchestercity.R;

/**
 * String ids of the HPUB reader.
 */
public final class StringRes {

  public static final int Republish_Title = R.string.Republish_Title;
  public static final int Republish_Message = R.string.Republish_Message;
  public static final int yes = R.string.yes;
  public static final int no = R.string.no;
  public static final int lbl_next = R.string.lbl_next;
  public static final int lbl_finish = R.string.lbl_finish;
}
