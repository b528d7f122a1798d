/*
 * Holds integer ids of dimension resources, for use with lookups such as Resources.getDimension.
 * Most are compile-time constants; three are blank finals assigned in the static block. Fields are
 * sorted by name, and their values do not follow that order.
 */
package com.ralsavia.reader;

/**
 * A class object containing application's dimension resource ids.
 */
public final class ResourceIds {
    /**
     * As a compile-time constant, this value is copied into calling classes at compile time, so
     * changing it here also means recompiling those callers.
     */
    public static final int abc_action_bar_content_inset_material = 2131361810;
    /**
     * Shows that values do not follow name order: the field above holds 2131361810 and this one
     * holds 2131361794. Do not derive one id from another by offset.
     */
    public static final int abc_action_bar_default_height_material = 2131361794;
    public static final int abc_action_bar_default_padding_end_material = 2131361811;
    public static final int abc_action_bar_default_padding_start_material = 2131361812;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361816;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361817;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361818;
    public static final int abc_action_bar_progress_bar_size = 2131361795;
    public static final int abc_action_bar_stacked_max_height = 2131361819;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361820;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361821;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361822;
    public static final int abc_action_button_min_height_material = 2131361823;
    public static final int abc_action_button_min_width_material = 2131361824;
    public static final int abc_action_button_min_width_overflow_material = 2131361825;
    /**
     * Holds 2131361792, the smallest value in the class, although it sits in the middle of the
     * sorted list.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361826;
    public static final int abc_button_inset_vertical_material = 2131361827;
    public static final int abc_button_padding_horizontal_material = 2131361828;
    public static final int abc_button_padding_vertical_material = 2131361829;
    public static final int abc_config_prefDialogWidth = 2131361798;
    public static final int abc_control_corner_material = 2131361830;
    public static final int abc_control_inset_material = 2131361831;
    public static final int abc_control_padding_material = 2131361832;
    public static final int abc_dialog_fixed_height_major = 2131361799;
    public static final int abc_dialog_fixed_height_minor = 2131361800;
    public static final int abc_dialog_fixed_width_major = 2131361801;
    public static final int abc_dialog_fixed_width_minor = 2131361802;
    public static final int abc_dialog_list_padding_vertical_material = 2131361833;
    public static final int abc_dialog_min_width_major = 2131361803;
    public static final int abc_dialog_min_width_minor = 2131361804;
    public static final int abc_dialog_padding_material = 2131361834;
    public static final int abc_dialog_padding_top_material = 2131361835;
    public static final int abc_disabled_alpha_material_dark = 2131361836;
    public static final int abc_disabled_alpha_material_light = 2131361837;
    public static final int abc_dropdownitem_icon_width = 2131361838;
    public static final int abc_dropdownitem_text_padding_left = 2131361839;
    public static final int abc_dropdownitem_text_padding_right = 2131361840;
    public static final int abc_edit_text_inset_bottom_material = 2131361841;
    public static final int abc_edit_text_inset_horizontal_material = 2131361842;
    public static final int abc_edit_text_inset_top_material = 2131361843;
    public static final int abc_floating_window_z = 2131361844;
    public static final int abc_list_item_padding_horizontal_material = 2131361845;
    public static final int abc_panel_menu_list_width = 2131361846;
    public static final int abc_search_view_preferred_width = 2131361847;
    public static final int abc_search_view_text_min_width = 2131361805;
    public static final int abc_seekbar_track_background_height_material = 2131361848;
    public static final int abc_seekbar_track_progress_height_material = 2131361849;
    public static final int abc_select_dialog_padding_start_material = 2131361850;
    public static final int abc_switch_padding = 2131361815;
    public static final int abc_text_size_body_1_material = 2131361851;
    public static final int abc_text_size_body_2_material = 2131361852;
    public static final int abc_text_size_button_material = 2131361853;
    public static final int abc_text_size_caption_material = 2131361854;
    public static final int abc_text_size_display_1_material = 2131361855;
    public static final int abc_text_size_display_2_material = 2131361856;
    public static final int abc_text_size_display_3_material = 2131361857;
    public static final int abc_text_size_display_4_material = 2131361858;
    public static final int abc_text_size_headline_material = 2131361859;
    public static final int abc_text_size_large_material = 2131361860;
    public static final int abc_text_size_medium_material = 2131361861;
    public static final int abc_text_size_menu_material = 2131361862;
    public static final int abc_text_size_small_material = 2131361863;
    public static final int abc_text_size_subhead_material = 2131361864;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361796;
    public static final int abc_text_size_title_material = 2131361865;
    public static final int abc_text_size_title_material_toolbar = 2131361797;
    public static final int action_bar_size = 2131361866;
    public static final int activity_horizontal_margin = 2131361867;
    public static final int activity_vertical_margin = 2131361868;
    /**
     * Has no initializer; the static block sets it. It is therefore not a constant expression: it
     * cannot be a switch case label or an annotation value, and callers read it at run time.
     */
    public static final int appwiewer_login_header;
    /**
     * A blank final like the field above, with its value set in the static block.
     */
    public static final int blankPageTextSize;
    /**
     * From here to the end of this prefix, values rise by one in name order, from 2131361874 up to
     * 2131361901, with one exception below.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131361874;
    public static final int com_facebook_likeboxcountview_border_width = 2131361875;
    public static final int com_facebook_likeboxcountview_caret_height = 2131361876;
    public static final int com_facebook_likeboxcountview_caret_width = 2131361877;
    public static final int com_facebook_likeboxcountview_text_padding = 2131361878;
    public static final int com_facebook_likeboxcountview_text_size = 2131361879;
    public static final int com_facebook_likebutton_compound_drawable_padding = 2131361880;
    public static final int com_facebook_likebutton_padding_bottom = 2131361881;
    public static final int com_facebook_likebutton_padding_left = 2131361882;
    public static final int com_facebook_likebutton_padding_right = 2131361883;
    public static final int com_facebook_likebutton_padding_top = 2131361884;
    public static final int com_facebook_likebutton_text_size = 2131361885;
    public static final int com_facebook_likeview_edge_padding = 2131361886;
    public static final int com_facebook_likeview_internal_padding = 2131361887;
    public static final int com_facebook_likeview_text_size = 2131361888;
    public static final int com_facebook_loginview_compound_drawable_padding = 2131361889;
    public static final int com_facebook_loginview_padding_bottom = 2131361890;
    public static final int com_facebook_loginview_padding_left = 2131361891;
    public static final int com_facebook_loginview_padding_right = 2131361892;
    public static final int com_facebook_loginview_padding_top = 2131361893;
    public static final int com_facebook_loginview_text_size = 2131361894;
    /**
     * Breaks the run around it: it holds 2131361793, between the neighbouring values 2131361894
     * and 2131361895.
     */
    public static final int com_facebook_picker_divider_width = 2131361793;
    public static final int com_facebook_picker_place_image_size = 2131361895;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131361896;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131361897;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131361898;
    public static final int com_facebook_tooltip_horizontal_padding = 2131361899;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131361900;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131361901;
    /**
     * This pair, 2131361813 and 2131361814, lies inside the range used by the fields at the top of
     * the class.
     */
    public static final int content_box_icon_height = 2131361813;
    public static final int content_box_icon_width = 2131361814;
    public static final int dashboard_panel_box_margin = 2131361902;
    public static final int disabled_alpha_material_dark = 2131361903;
    public static final int disabled_alpha_material_light = 2131361904;
    public static final int highlight_alpha_material_colored = 2131361907;
    public static final int highlight_alpha_material_dark = 2131361908;
    public static final int highlight_alpha_material_light = 2131361909;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361910;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131361911;
    public static final int item_touch_helper_swipe_escape_velocity = 2131361912;
    public static final int m100_panel_box_margin = 2131361913;
    public static final int notification_large_icon_height = 2131361916;
    public static final int notification_large_icon_width = 2131361917;
    public static final int notification_subtext_size = 2131361918;
    /**
     * A blank final set in the static block, although its neighbour below is a compile-time
     * constant.
     */
    public static final int ra_issue_container_padding;
    public static final int ra_issue_container_padding_bottom = 2131361920;
    public static final int ra_issue_delete_all_bar_padding = 2131361921;
    public static final int ra_issue_delete_size = 2131361922;
    public static final int search_list_image_size = 2131361924;
    public static final int splashscreen_progress_bottom_margin = 2131361927;
    public static final int topbar_height = 2131361932;
    public static final int topbar_item_height = 2131361933;
    public static final int topbar_item_weight = 2131361934;

    static {
        appwiewer_login_header = 2131361870;
        blankPageTextSize = 2131361871;
        // Its value, 2131361919, sits right before the 2131361920 held by
        // ra_issue_container_padding_bottom.
        ra_issue_container_padding = 2131361919;
    }
}
