/*
 * Declares eleven named int constants that other code refers to by name; the class holds no state
 * or behaviour beyond these fixed values.
 */
package com.ralsavia.hpubreader;

public final class IntegerIds {

  public static final int abc_config_activityDefaultDur = 2131558402;
  public static final int abc_config_activityShortDur = 2131558403;
  /**
   * Values are not in declaration order: this one is the lowest and thumbnails_columns takes the
   * next, so a new constant needs a value distinct from all eleven.
   */
  public static final int abc_max_action_buttons = 2131558400;
  public static final int cancel_button_image_alpha = 2131558404;
  public static final int config_expire_hours = 2131558405;
  public static final int google_play_services_version = 2131558406;
  public static final int splash_screen_time = 2131558407;
  public static final int status_bar_notification_info_maxnum = 2131558408;
  public static final int thumbnails_columns = 2131558401;
  public static final int toolbar_trigger_position = 2131558409;
  public static final int toolbar_trigger_time = 2131558410;
}
