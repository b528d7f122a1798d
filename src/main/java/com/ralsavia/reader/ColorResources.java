/*
 * Maps color names to int IDs sharing the 0x7f0e prefix. Most values rise in listing order from
 * 0x7f0e0000 up to white at 0x7f0e0095, with some numbers skipped. A second run from 0x7f0e0096 to
 * 0x7f0e00a3 holds fourteen names that are listed among the others but numbered after them.
 * Fourteen fields are blank finals filled by the static initializer and are not compile-time
 * constants. The rest are constants that javac inlines into callers, so changing one means
 * recompiling its users.
 */
package com.ralsavia.reader;

public final class ColorResources {
  /**
   * First entry of the high run. Its value is 0x7f0e0096, one past white, even though the name
   * sorts near the top; its light twin follows at 0x7f0e0097.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f0e0096;
  public static final int abc_background_cache_hint_selector_material_light = 0x7f0e0097;
  public static final int abc_color_highlight_material = 0x7f0e0098;
  /**
   * This is the lowest value in the class, 0x7f0e0000, yet it is listed after three high-run
   * entries. Listing order therefore does not give numeric order.
   */
  public static final int abc_input_method_navigation_guard = 0x7f0e0000;
  public static final int abc_primary_text_disable_only_material_dark = 0x7f0e0099;
  public static final int abc_primary_text_disable_only_material_light = 0x7f0e009a;
  public static final int abc_primary_text_material_dark = 0x7f0e009b;
  public static final int abc_primary_text_material_light = 0x7f0e009c;
  public static final int abc_search_url_text = 0x7f0e009d;
  /**
   * abc_search_url_text above is 0x7f0e009d, while its _normal, _pressed and _selected variants
   * here take 0x7f0e0001 to 0x7f0e0003. A shared name prefix does not mean adjacent IDs.
   */
  public static final int abc_search_url_text_normal = 0x7f0e0001;
  public static final int abc_search_url_text_pressed = 0x7f0e0002;
  public static final int abc_search_url_text_selected = 0x7f0e0003;
  public static final int abc_secondary_text_material_dark = 0x7f0e009e;
  public static final int abc_secondary_text_material_light = 0x7f0e009f;
  /**
   * Numbering skips 0x7f0e0004 before this field and 0x7f0e0007 after accent_material_light. An ID
   * can't be worked out by adding one to its neighbour.
   */
  public static final int accent_material_dark = 0x7f0e0005;
  public static final int accent_material_light = 0x7f0e0006;
  public static final int appviewer_app_selection_list_item_caption_color = 0x7f0e0008;
  public static final int appviewer_app_selection_list_item_title_color = 0x7f0e0009;
  public static final int appviewer_profile_background = 0x7f0e000a;
  public static final int background_floating_material_dark = 0x7f0e000b;
  public static final int background_floating_material_light = 0x7f0e000c;
  public static final int background_material_dark = 0x7f0e000d;
  public static final int background_material_light = 0x7f0e000e;
  public static final int bar = 0x7f0e000f;
  /**
   * Blank final, set to 0x7f0e0010 in the static initializer. bar at 0x7f0e000f and
   * bright_foreground_disabled_material_dark at 0x7f0e0011 keep the run unbroken around it.
   */
  public static final int black;
  public static final int bright_foreground_disabled_material_dark = 0x7f0e0011;
  public static final int bright_foreground_disabled_material_light = 0x7f0e0012;
  public static final int bright_foreground_inverse_material_dark = 0x7f0e0013;
  public static final int bright_foreground_inverse_material_light = 0x7f0e0014;
  public static final int bright_foreground_material_dark = 0x7f0e0015;
  public static final int bright_foreground_material_light = 0x7f0e0016;
  public static final int button_material_dark = 0x7f0e0017;
  public static final int button_material_light = 0x7f0e0018;
  public static final int canvas = 0x7f0e0019;
  public static final int com_facebook_blue = 0x7f0e001a;
  public static final int com_facebook_likeboxcountview_border_color = 0x7f0e001b;
  public static final int com_facebook_likeboxcountview_text_color = 0x7f0e001c;
  public static final int com_facebook_likebutton_text_color = 0x7f0e001d;
  public static final int com_facebook_likeview_text_color = 0x7f0e001e;
  public static final int com_facebook_loginview_text_color = 0x7f0e001f;
  public static final int com_facebook_picker_search_bar_background = 0x7f0e0020;
  public static final int com_facebook_picker_search_bar_text = 0x7f0e0021;
  public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f0e0022;
  public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f0e0023;
  public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f0e0024;
  public static final int common_action_bar_splitter = 0x7f0e0025;
  public static final int common_signin_btn_dark_text_default = 0x7f0e0026;
  public static final int common_signin_btn_dark_text_disabled = 0x7f0e0027;
  public static final int common_signin_btn_dark_text_focused = 0x7f0e0028;
  public static final int common_signin_btn_dark_text_pressed = 0x7f0e0029;
  public static final int common_signin_btn_default_background = 0x7f0e002a;
  public static final int common_signin_btn_light_text_default = 0x7f0e002b;
  public static final int common_signin_btn_light_text_disabled = 0x7f0e002c;
  public static final int common_signin_btn_light_text_focused = 0x7f0e002d;
  public static final int common_signin_btn_light_text_pressed = 0x7f0e002e;
  /**
   * These two belong to the high run at 0x7f0e00a0 and 0x7f0e00a1, while the other
   * common_signin_btn entries above hold 0x7f0e0026 to 0x7f0e002e.
   */
  public static final int common_signin_btn_text_dark = 0x7f0e00a0;
  public static final int common_signin_btn_text_light = 0x7f0e00a1;
  public static final int dim_foreground_disabled_material_dark = 0x7f0e002f;
  public static final int dim_foreground_disabled_material_light = 0x7f0e0030;
  public static final int dim_foreground_material_dark = 0x7f0e0031;
  public static final int dim_foreground_material_light = 0x7f0e0032;
  /**
   * Set to 0x7f0e0033 in the static initializer, so dkgraytranslucent's inline 0x7f0e0034 follows
   * it by one.
   */
  public static final int dkgray;
  public static final int dkgraytranslucent = 0x7f0e0034;
  public static final int foreground_material_dark = 0x7f0e0035;
  public static final int foreground_material_light = 0x7f0e0036;
  public static final int gazz_orange = 0x7f0e0037;
  public static final int gray = 0x7f0e0038;
  public static final int highlighted_text_material_dark = 0x7f0e0039;
  public static final int highlighted_text_material_light = 0x7f0e003a;
  public static final int hint_foreground_material_dark = 0x7f0e003b;
  public static final int hint_foreground_material_light = 0x7f0e003c;
  public static final int info = 0x7f0e003d;
  public static final int light_blue = 0x7f0e003e;
  public static final int light_gray = 0x7f0e003f;
  public static final int list_bg_1 = 0x7f0e0040;
  public static final int list_bg_2 = 0x7f0e0041;
  public static final int material_blue_grey_800 = 0x7f0e0042;
  public static final int material_blue_grey_900 = 0x7f0e0043;
  public static final int material_blue_grey_950 = 0x7f0e0044;
  public static final int material_deep_teal_200 = 0x7f0e0045;
  public static final int material_deep_teal_500 = 0x7f0e0046;
  public static final int material_grey_100 = 0x7f0e0047;
  public static final int material_grey_300 = 0x7f0e0048;
  public static final int material_grey_50 = 0x7f0e0049;
  public static final int material_grey_600 = 0x7f0e004a;
  public static final int material_grey_800 = 0x7f0e004b;
  public static final int material_grey_850 = 0x7f0e004c;
  public static final int material_grey_900 = 0x7f0e004d;
  public static final int name = 0x7f0e004e;
  /**
   * After name at 0x7f0e004e, the numbering jumps to 0x7f0e0053 for this blank final, skipping
   * four values.
   */
  public static final int navigator_bullet_background;
  public static final int panel_dashboard_box_container_background_color = 0x7f0e0054;
  public static final int panel_divider_color_light = 0x7f0e0055;
  /**
   * The panels group mixes both styles. panels_opaque_background at 0x7f0e0058 is an inline
   * constant, while 0x7f0e0056, 0x7f0e0057 and 0x7f0e0059 to 0x7f0e005c come from the static
   * initializer. Of this group, only panels_opaque_background can serve as a switch case label.
   */
  public static final int panels_background;
  public static final int panels_darkening_layer;
  public static final int panels_opaque_background = 0x7f0e0058;
  public static final int panels_secondary_background;
  public static final int panels_secondary_opaque_background;
  public static final int panels_secondary_text;
  public static final int panels_text;
  /**
   * Numbering resumes at 0x7f0e0061 after panels_text at 0x7f0e005c, a gap of four.
   */
  public static final int primary_dark_material_dark = 0x7f0e0061;
  public static final int primary_dark_material_light = 0x7f0e0062;
  public static final int primary_material_dark = 0x7f0e0063;
  public static final int primary_material_light = 0x7f0e0064;
  public static final int primary_text_default_material_dark = 0x7f0e0065;
  public static final int primary_text_default_material_light = 0x7f0e0066;
  public static final int primary_text_disabled_material_dark = 0x7f0e0067;
  public static final int primary_text_disabled_material_light = 0x7f0e0068;
  /**
   * Stands alone at 0x7f0e006c; the values listed on either side are 0x7f0e0068 and 0x7f0e0070.
   */
  public static final int publication_name_home_7 = 0x7f0e006c;
  public static final int reader_background = 0x7f0e0070;
  public static final int reader_toolbar_background = 0x7f0e0071;
  public static final int reader_toolbar_icons = 0x7f0e0072;
  public static final int ripple_material_dark = 0x7f0e0073;
  public static final int ripple_material_light = 0x7f0e0074;
  /**
   * Blank final at 0x7f0e0075, between ripple_material_light (0x7f0e0074) and search_edittext_main
   * (0x7f0e0076).
   */
  public static final int search_annotation;
  public static final int search_edittext_main = 0x7f0e0076;
  public static final int search_edittext_text = 0x7f0e0077;
  public static final int search_found_text = 0x7f0e0078;
  public static final int search_page = 0x7f0e0079;
  /**
   * Set to 0x7f0e007a by the static initializer. The next listed value, 0x7f0e007d, skips two
   * numbers.
   */
  public static final int search_word_found;
  public static final int secondary_text_default_material_dark = 0x7f0e007d;
  public static final int secondary_text_default_material_light = 0x7f0e007e;
  public static final int secondary_text_disabled_material_dark = 0x7f0e007f;
  public static final int secondary_text_disabled_material_light = 0x7f0e0080;
  public static final int sign_in_status_text_color = 0x7f0e0083;
  public static final int sign_out_button_text_color = 0x7f0e0084;
  public static final int switch_thumb_disabled_material_dark = 0x7f0e0085;
  public static final int switch_thumb_disabled_material_light = 0x7f0e0086;
  /**
   * Like the common_signin_btn_text pair, these two take 0x7f0e00a2 and 0x7f0e00a3 from the high
   * run. The disabled and normal switch_thumb entries around them stay in the low run.
   */
  public static final int switch_thumb_material_dark = 0x7f0e00a2;
  public static final int switch_thumb_material_light = 0x7f0e00a3;
  public static final int switch_thumb_normal_material_dark = 0x7f0e0087;
  public static final int switch_thumb_normal_material_light = 0x7f0e0088;
  public static final int text = 0x7f0e0089;
  public static final int titlebar_background_end = 0x7f0e008a;
  public static final int titlebar_background_start = 0x7f0e008b;
  /**
   * tourhelp_background (0x7f0e008c) and tourhelp_tv_top_text (0x7f0e0090) are blank finals. The
   * three button entries between them are inline constants at 0x7f0e008d to 0x7f0e008f.
   */
  public static final int tourhelp_background;
  public static final int tourhelp_btn_bottom_background = 0x7f0e008d;
  public static final int tourhelp_btn_bottom_last_background = 0x7f0e008e;
  public static final int tourhelp_btn_bottom_text = 0x7f0e008f;
  public static final int tourhelp_tv_top_text;
  public static final int translucent_gray = 0x7f0e0093;
  /**
   * Highest value of the low run at 0x7f0e0095, one below the first high-run entry.
   * translucent_gray above is 0x7f0e0093.
   */
  public static final int white;

  static {
    // Runs once when the class is first initialized and assigns each blank final once, in
    // declaration order. Java requires every blank static final to be definitely assigned here, or
    // the class does not compile.
    black = 0x7f0e0010;
    dkgray = 0x7f0e0033;
    navigator_bullet_background = 0x7f0e0053;
    panels_background = 0x7f0e0056;
    panels_darkening_layer = 0x7f0e0057;
    panels_secondary_background = 0x7f0e0059;
    panels_secondary_opaque_background = 0x7f0e005a;
    panels_secondary_text = 0x7f0e005b;
    panels_text = 0x7f0e005c;
    search_annotation = 0x7f0e0075;
    search_word_found = 0x7f0e007a;
    tourhelp_background = 0x7f0e008c;
    tourhelp_tv_top_text = 0x7f0e0090;
    white = 0x7f0e0095;
  }
}
