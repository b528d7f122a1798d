/*
 * Maps animation names to int IDs that share the 0x7f05 prefix and rise by one in listing order,
 * from abc_fade_in at 0x7f050000 to web_view_fade_in at 0x7f050024, with no value skipped. Eleven
 * fields get their value in the declaration, so they are compile-time constants that javac copies
 * into calling classes. The other twenty-six are blank finals assigned once in the static
 * initializer.
 */
package com.ralsavia.reader;

public final class AnimationResources {
  public static final int abc_fade_in = 0x7f050000;
  public static final int abc_fade_out = 0x7f050001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f050002;
  public static final int abc_popup_enter = 0x7f050003;
  public static final int abc_popup_exit = 0x7f050004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f050005;
  public static final int abc_slide_in_bottom = 0x7f050006;
  public static final int abc_slide_in_top = 0x7f050007;
  public static final int abc_slide_out_bottom = 0x7f050008;
  public static final int abc_slide_out_top = 0x7f050009;
  /**
   * Blank finals like this one are not constant expressions. They can't be used as switch case
   * labels, and reading one from another class triggers this class's static initialization.
   */
  public static final int activity_close_from_bottom;
  public static final int activity_close_from_top;
  public static final int activity_close_scale;
  public static final int activity_close_translate;
  public static final int activity_open_from_bottom;
  public static final int activity_open_from_top;
  public static final int activity_open_scale;
  public static final int activity_open_translate;
  public static final int banner_slide_down;
  public static final int banner_slide_up;
  public static final int fade_in;
  public static final int fade_out;
  public static final int scrubber_panel_in;
  public static final int scrubber_panel_out;
  public static final int second_level_animation_slide_in;
  public static final int second_level_animation_slide_out;
  public static final int slide_in_from_bottom;
  public static final int slide_in_from_bottom_and_fade_in;
  public static final int slide_in_from_left;
  public static final int slide_in_from_right;
  public static final int slide_in_from_top;
  public static final int slide_out_to_bottom;
  public static final int slide_out_to_left;
  public static final int slide_out_to_right;
  /**
   * Set inline at 0x7f050022, between slide_out_to_right (0x7f050021) and splashcreen_fade_out
   * (0x7f050023). The numbering stays gap-free across both styles of initialization.
   */
  public static final int slow_start_accelerate_interpolator = 0x7f050022;
  public static final int splashcreen_fade_out;
  public static final int web_view_fade_in;

  static {
    // Assignments follow declaration order and resume at 0x7f05000a, one past abc_slide_out_top at
    // 0x7f050009.
    activity_close_from_bottom = 0x7f05000a;
    activity_close_from_top = 0x7f05000b;
    activity_close_scale = 0x7f05000c;
    activity_close_translate = 0x7f05000d;
    activity_open_from_bottom = 0x7f05000e;
    activity_open_from_top = 0x7f05000f;
    activity_open_scale = 0x7f050010;
    activity_open_translate = 0x7f050011;
    banner_slide_down = 0x7f050012;
    banner_slide_up = 0x7f050013;
    fade_in = 0x7f050014;
    fade_out = 0x7f050015;
    scrubber_panel_in = 0x7f050016;
    scrubber_panel_out = 0x7f050017;
    second_level_animation_slide_in = 0x7f050018;
    second_level_animation_slide_out = 0x7f050019;
    slide_in_from_bottom = 0x7f05001a;
    slide_in_from_bottom_and_fade_in = 0x7f05001b;
    slide_in_from_left = 0x7f05001c;
    slide_in_from_right = 0x7f05001d;
    slide_in_from_top = 0x7f05001e;
    slide_out_to_bottom = 0x7f05001f;
    slide_out_to_left = 0x7f050020;
    slide_out_to_right = 0x7f050021;
    splashcreen_fade_out = 0x7f050023;
    web_view_fade_in = 0x7f050024;
  }
}
