/*
 * Holds a fixed table of named int identifiers, one public static final field per name, with no
 * methods and no instance state. Other code reads these fields by name wherever it needs the
 * matching number, so the field name is the lookup key and the number is the only payload. Nearly
 * every field is initialized with a literal and so is a compile-time constant that the Java
 * compiler copies into each class that reads it. The one exception is action_view, which is
 * assigned in the static initializer at the end and is therefore read from this class at run time.
 */
package com.ralsavia.hpubreader;

/**
 * Declared final so no subclass can add or hide entries. Every member is static, so code reaches
 * the values through the class name and never needs an instance. The fields are not sorted by
 * value. Grouping is by name, and in the later blocks not even by name, so neither a field's
 * position nor its neighbours tell anything about its number.
 */
public final class ViewIds {

    /**
     * A static final int set from a literal is a compile-time constant, so javac puts the number
     * itself into each class that reads it, not a reference to this field. If this value changes,
     * every class that uses it must be recompiled, or it keeps the old number. Such a field can
     * also serve as a switch case label.
     */
    public static final int action0 = 2131689950;
    public static final int action_bar = 2131689559;
    /**
     * Source position does not follow numeric order. This field holds 2131689472, the smallest
     * value in the table, yet it comes after action0 (2131689950) and action_bar (2131689559).
     * Nothing may assume that an earlier field has a smaller value.
     */
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689558;
    public static final int action_bar_root = 2131689554;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689528;
    public static final int action_bar_title = 2131689527;
    /**
     * The three action_browser_* fields hold 2131690202, 2131690203 and 2131690204, so their
     * values are consecutive, and action_view (2131690205) and action_bookmark (2131690206) at the
     * end of the class continue the run. This adjacency is only a fact about the current literals.
     * The class makes no promise about it, so code should never compute one of these ids by adding
     * an offset to another.
     */
    public static final int action_browser_back = 2131690202;
    public static final int action_browser_forward = 2131690203;
    public static final int action_browser_open_external_browser = 2131690204;
    public static final int action_context_bar = 2131689560;
    public static final int action_divider = 2131689954;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689556;
    public static final int action_mode_bar_stub = 2131689555;
    public static final int action_mode_close_button = 2131689529;
    public static final int actionbar_custom_layout_label = 2131689574;
    public static final int actionbar_custom_layout_logo = 2131689575;
    public static final int actionbar_custom_layout_pdf_logo = 2131689578;
    public static final int actionbar_custom_layout_second_level_icon = 2131689577;
    public static final int actionbar_custom_layout_title = 2131689576;
    public static final int activity_chooser_view_content = 2131689530;
    public static final int add_btn = 2131690029;
    public static final int add_to_bookmarks_button = 2131689905;
    public static final int add_to_bookmarks_button_image = 2131689906;
    public static final int add_to_bookmarks_button_layout = 2131689904;
    public static final int add_to_bookmarks_button_text = 2131689907;
    public static final int adjust_height = 2131689507;
    public static final int adjust_width = 2131689508;
    public static final int adv_banner_layer = 2131689590;
    /**
     * The names mix snake_case and camelCase, as alertTitle here shows, and each field must be
     * referred to exactly as spelled. A second field differing only in case would be a separate,
     * legal Java identifier, so a new name should be checked against the existing spellings before
     * it is added.
     */
    public static final int alertTitle = 2131689542;
    public static final int always = 2131689509;
    public static final int annot_attach_file_author = 2131689592;
    public static final int annot_attach_file_cancel = 2131689595;
    public static final int annot_attach_file_copy_file = 2131689596;
    public static final int annot_attach_file_name = 2131689593;
    public static final int annot_attach_file_size = 2131689594;
    public static final int annot_fill_color_title = 2131689611;
    public static final int annot_fill_color_value = 2131689612;
    public static final int annot_line_color_title = 2131689609;
    public static final int annot_line_color_value = 2131689610;
    public static final int annot_line_squiggly = 2131689620;
    public static final int annot_line_straight = 2131689619;
    public static final int annot_line_width_title = 2131689616;
    public static final int annot_line_width_value = 2131689618;
    public static final int annot_line_width_value_display = 2131689617;
    /**
     * The annot_link_* fields do not follow name order in value. annot_link_type is 2131689597,
     * its three variants run 2131689598 to 2131689600, and then come target, cancel and add at
     * 2131689601, 2131689602 and 2131689603. The numbers follow a declaration order that is not
     * the alphabetical order used here.
     */
    public static final int annot_link_add = 2131689603;
    public static final int annot_link_cancel = 2131689602;
    public static final int annot_link_target = 2131689601;
    public static final int annot_link_type = 2131689597;
    public static final int annot_link_type_launch = 2131689600;
    public static final int annot_link_type_page = 2131689598;
    public static final int annot_link_type_uri = 2131689599;
    public static final int annot_menu_table = 2131689604;
    public static final int annot_note_add = 2131689608;
    public static final int annot_note_cancel = 2131689607;
    public static final int annot_note_contents = 2131689606;
    public static final int annot_note_layout = 2131689591;
    public static final int annot_note_title = 2131689605;
    public static final int annot_opacity_title = 2131689613;
    public static final int annot_opacity_value = 2131689615;
    public static final int annot_opacity_value_display = 2131689614;
    public static final int app_list_header_user_profile_image = 2131689622;
    public static final int app_list_header_user_profile_image_container = 2131689621;
    public static final int app_selection_list = 2131690106;
    public static final int app_selection_list_layout = 2131690105;
    public static final int app_selection_no_content = 2131690107;
    public static final int appviewer_app_selection_list_item_caption = 2131689629;
    public static final int appviewer_app_selection_list_item_icon = 2131689627;
    public static final int appviewer_app_selection_list_item_title = 2131689628;
    public static final int beginning = 2131689504;
    public static final int body = 2131690053;
    public static final int bookmarks_fragment = 2131690070;
    public static final int bottom = 2131689519;
    public static final int box_count = 2131689516;
    public static final int btn_archivepanel_modify = 2131689898;
    public static final int btn_archivepanel_select_all = 2131689897;
    public static final int btn_no = 2131690190;
    public static final int btn_send_tweet = 2131690191;
    public static final int btn_tourhelp = 2131690186;
    public static final int button = 2131689517;
    public static final int buttonPanel = 2131689537;
    public static final int cancel_action = 2131689951;
    public static final int center = 2131689522;
    public static final int checkbox = 2131689551;
    public static final int chronometer = 2131689957;
    public static final int collapseActionView = 2131689510;
    /**
     * This block of fields sharing one long prefix is sorted by name and not by value.
     * com_facebook_body_frame holds 2131689649 while com_facebook_button_xout, the next field,
     * holds 2131689651. A value listed once here has to be changed in this one place, and every
     * compiled reader picks up the change only when it is rebuilt.
     */
    public static final int com_facebook_body_frame = 2131689649;
    public static final int com_facebook_button_xout = 2131689651;
    public static final int com_facebook_login_activity_progress_bar = 2131689633;
    public static final int com_facebook_picker_activity_circle = 2131689632;
    public static final int com_facebook_picker_checkbox = 2131689635;
    public static final int com_facebook_picker_checkbox_stub = 2131689639;
    public static final int com_facebook_picker_divider = 2131689643;
    public static final int com_facebook_picker_done_button = 2131689642;
    public static final int com_facebook_picker_image = 2131689636;
    public static final int com_facebook_picker_list_section_header = 2131689640;
    public static final int com_facebook_picker_list_view = 2131689631;
    public static final int com_facebook_picker_profile_pic_stub = 2131689637;
    public static final int com_facebook_picker_row_activity_circle = 2131689634;
    public static final int com_facebook_picker_search_text = 2131689648;
    public static final int com_facebook_picker_title = 2131689638;
    public static final int com_facebook_picker_title_bar = 2131689645;
    public static final int com_facebook_picker_title_bar_stub = 2131689644;
    public static final int com_facebook_picker_top_bar = 2131689641;
    public static final int com_facebook_search_bar_view = 2131689647;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131689653;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131689652;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131689650;
    public static final int com_facebook_usersettingsfragment_login_button = 2131689656;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131689654;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131689655;
    public static final int contentPanel = 2131689543;
    public static final int content_box_caption = 2131689670;
    public static final int content_box_exclusive = 2131689666;
    public static final int content_box_generic_price = 2131689665;
    public static final int content_box_icon = 2131689671;
    public static final int content_box_image = 2131689668;
    public static final int content_box_issue_preview_image = 2131689672;
    public static final int content_box_premium = 2131689667;
    public static final int content_box_title = 2131689669;
    public static final int custom = 2131689549;
    public static final int customPanel = 2131689548;
    public static final int custom_notification_download_ended = 2131689677;
    public static final int custom_notification_image = 2131689674;
    public static final int custom_notification_progress_bar = 2131689676;
    public static final int custom_notification_title = 2131689675;
    public static final int customizer = 2131690158;
    public static final int decor_content_parent = 2131689557;
    public static final int default_activity_button = 2131689533;
    public static final int disableHome = 2131689491;
    public static final int download_panel_fragment_container = 2131690074;
    public static final int drawer_container = 2131689841;
    public static final int drawer_menu = 2131689844;
    public static final int edit_query = 2131689561;
    public static final int edittext_twitter = 2131690188;
    public static final int edittext_twitter_number_of_chars = 2131690189;
    /**
     * Fields like empty, none, never and always are plain int constants like every other entry.
     * Their values (2131689691, 2131689493, 2131689512, 2131689509) are ordinary positive numbers.
     * None of them is zero, negative or otherwise different, so code must not treat them as "no
     * id" markers just because of the name.
     */
    public static final int empty = 2131689691;
    public static final int end = 2131689505;
    public static final int end_padder = 2131689962;
    public static final int expand_activities_button = 2131689531;
    public static final int expanded_menu = 2131689550;
    public static final int flipper = 2131690112;
    public static final int floating_header_bottom = 2131689623;
    public static final int floating_header_layout = 2131690108;
    public static final int folio_asset_scrollview = 2131689698;
    public static final int folio_asset_scrollview_hor = 2131689697;
    public static final int folio_assets_canvas = 2131689701;
    public static final int folio_contents_canvas = 2131689700;
    public static final int folio_contentstack = 2131689699;
    public static final int folio_diagnostics_canvas = 2131689703;
    public static final int folio_overlays_canvas = 2131689702;
    public static final int folio_pager = 2131689717;
    public static final int folio_progress_panel = 2131689708;
    public static final int folio_progress_panel_cancel_button = 2131689713;
    public static final int folio_progress_panel_issue_cover = 2131689709;
    public static final int folio_progress_panel_read_button = 2131689712;
    public static final int folio_progress_panel_text = 2131689710;
    public static final int folio_progress_panel_total_progress_bar = 2131689711;
    public static final int folio_scrubber_author = 2131689729;
    public static final int folio_scrubber_kicker = 2131689727;
    public static final int folio_scrubber_layout = 2131689724;
    public static final int folio_scrubber_panel = 2131689725;
    public static final int folio_scrubber_thumb = 2131689726;
    public static final int folio_scrubber_title = 2131689728;
    public static final int fullscreen_home_background = 2131689831;
    public static final int fullscreen_home_content = 2131689830;
    public static final int header_back_nav = 2131690196;
    public static final int header_background = 2131690195;
    public static final int header_close = 2131690200;
    public static final int header_forward_nav = 2131690197;
    public static final int header_layout = 2131690194;
    public static final int header_logo = 2131690199;
    public static final int header_open_external = 2131690198;
    /**
     * home (2131689476) and homeAsUp (2131689492) sit next to each other only by name. Their
     * values are sixteen apart, with unrelated fields such as action_menu_presenter (2131689475)
     * and item_touch_helper_previous_elevation (2131689477) filling the numbers around home.
     */
    public static final int home = 2131689476;
    public static final int homeAsUp = 2131689492;
    public static final int home_panel_pager = 2131689832;
    public static final int home_sidebar_splash_image = 2131689839;
    public static final int home_sidebar_splash_layout = 2131689838;
    public static final int ib_archivepanel_delete = 2131689896;
    public static final int icon = 2131689535;
    public static final int ifRoom = 2131689511;
    public static final int image = 2131689532;
    public static final int image_gallery = 2131689847;
    public static final int info = 2131689961;
    public static final int inline = 2131689520;
    public static final int input_dialog_tag = 2131689849;
    public static final int input_dialog_text_field = 2131689850;
    public static final int interstitial_activity_background = 2131689851;
    public static final int interstitial_activity_main_layout = 2131689852;
    public static final int interstitial_ad_view = 2131689855;
    public static final int interstitial_button_close = 2131689856;
    public static final int interstitial_container = 2131689853;
    public static final int interstitial_loading_container = 2131689833;
    public static final int interstitial_overlay = 2131689857;
    public static final int interstitial_overlay_container = 2131689858;
    public static final int interstitial_overlay_gesture_listener = 2131689859;
    public static final int interstitial_spinner = 2131689854;
    public static final int intro_layout = 2131689860;
    public static final int issue_menu_buttons = 2131690043;
    public static final int issue_navigation_button = 2131690046;
    public static final int item_icon = 2131689689;
    public static final int item_sidebar_layout = 2131689688;
    public static final int item_text = 2131689690;
    public static final int item_touch_helper_previous_elevation = 2131689477;
    public static final int iv_ar_dialog_notify_check = 2131690075;
    public static final int iv_issue_item_cover = 2131689861;
    public static final int iv_issue_item_selected = 2131689864;
    public static final int iv_issue_item_translucent = 2131689862;
    public static final int iv_tourhelp_header = 2131690182;
    public static final int large = 2131689525;
    public static final int layout = 2131689673;
    public static final int layout_root = 2131689848;
    public static final int left = 2131689523;
    public static final int line1 = 2131689955;
    public static final int line3 = 2131689959;
    public static final int listMode = 2131689488;
    public static final int list_item = 2131689534;
    public static final int live_button = 2131690180;
    public static final int ll_archivepanel_buttonsbar = 2131689895;
    public static final int ll_archivepanel_content = 2131689892;
    public static final int ll_archivepanel_downloadedissues = 2131689894;
    public static final int ll_tourhelp_pages_indicators = 2131690185;
    public static final int media_actions = 2131689953;
    public static final int message = 2131690054;
    public static final int middle = 2131689506;
    public static final int multiply = 2131689499;
    public static final int native_article_panel_paragraph_container = 2131690024;
    public static final int native_gallery_description = 2131689911;
    public static final int native_gallery_gallery = 2131689910;
    public static final int native_gallery_layout = 2131689908;
    public static final int native_gallery_progress_bar = 2131689912;
    public static final int native_gallery_title = 2131689909;
    public static final int native_home_activity_menu_publication = 2131689478;
    public static final int native_home_activity_menu_template_1 = 2131689479;
    public static final int native_home_activity_menu_template_2 = 2131689480;
    public static final int native_home_activity_menu_template_7_A = 2131689481;
    public static final int native_home_activity_menu_template_7_B = 2131689482;
    public static final int native_panel_archive = 2131689966;
    public static final int never = 2131689512;
    public static final int newsstand_fullscreen_content = 2131689948;
    public static final int newsstand_viewpager_pagination_indicator_container = 2131689837;
    public static final int newsstand_viewpager_stub = 2131689836;
    public static final int none = 2131689493;
    public static final int normal = 2131689489;
    public static final int outline_dialog_child_check_box = 2131689965;
    public static final int outline_dialog_tag = 2131689963;
    public static final int outline_dialog_text_field = 2131689964;
    public static final int page = 2131690031;
    public static final int pp5_list_container = 2131690098;
    public static final int panel_brightness_bar = 2131689967;
    /**
     * The numeric suffix of panel_dashboard_element_N does not match the value order. element_3 is
     * 2131689973 but element_4 is 2131689971 and element_6 is 2131689972. Code that loops over
     * these elements must list the fields by name and must not compute an id as element_1 plus (N
     * - 1).
     */
    public static final int panel_dashboard_element_1 = 2131689969;
    public static final int panel_dashboard_element_2 = 2131689970;
    public static final int panel_dashboard_element_3 = 2131689973;
    public static final int panel_dashboard_element_4 = 2131689971;
    public static final int panel_dashboard_element_5 = 2131689974;
    public static final int panel_dashboard_element_6 = 2131689972;
    public static final int panel_dashboard_element_7 = 2131689975;
    public static final int panel_display_bilateral = 2131689977;
    public static final int panel_display_horizontal = 2131689976;
    public static final int panel_display_thumbnail = 2131689979;
    public static final int panel_display_vertical = 2131689978;
    public static final int panel_fragment_content_layout = 2131689980;
    public static final int panel_intro_layout = 2131689981;
    public static final int panel_intro_layout_caption = 2131689985;
    public static final int panel_intro_layout_close_button = 2131689984;
    public static final int panel_intro_layout_image_switcher_container = 2131689982;
    public static final int panel_intro_layout_logo = 2131689983;
    public static final int panel_intro_layout_title = 2131689986;
    /**
     * By contrast, panel_m001_element_1 to _4 (2131689987 to 2131689990) and the panel_m100_* and
     * panel_m300_* runs that follow have values that rise by one with the suffix. This is a
     * property of the literals only and has to be checked again whenever a value is edited.
     */
    public static final int panel_m001_element_1 = 2131689987;
    public static final int panel_m001_element_2 = 2131689988;
    public static final int panel_m001_element_3 = 2131689989;
    public static final int panel_m001_element_4 = 2131689990;
    public static final int panel_m100_areavideo_areaphoto_element_1 = 2131689991;
    public static final int panel_m100_areavideo_areaphoto_element_2 = 2131689992;
    public static final int panel_m100_areavideo_areaphoto_element_3 = 2131689993;
    public static final int panel_m100_areavideo_areaphoto_element_4 = 2131689994;
    public static final int panel_m100_areavideo_areaphoto_element_5 = 2131689995;
    public static final int panel_m100_areavideo_areaphoto_element_6 = 2131689996;
    public static final int panel_m100_page_element_1 = 2131689997;
    public static final int panel_m100_page_element_2 = 2131689998;
    public static final int panel_m100_page_element_3 = 2131689999;
    public static final int panel_m100_page_element_4 = 2131690000;
    public static final int panel_m100_page_element_5 = 2131690001;
    public static final int panel_m100_page_element_6 = 2131690002;
    public static final int panel_m300_element_1 = 2131690003;
    public static final int panel_m300_element_2 = 2131690004;
    public static final int panel_m300_element_3 = 2131690005;
    public static final int panel_m300_element_4 = 2131690006;
    public static final int panel_m310_page_element_1 = 2131690007;
    public static final int panel_m310_page_element_2 = 2131690008;
    public static final int panel_m310_page_element_3 = 2131690009;
    public static final int panel_m500_page_element_1 = 2131690010;
    public static final int panel_m500_page_element_2 = 2131690011;
    public static final int panel_m500_page_element_3 = 2131690012;
    public static final int panel_m500_page_element_4 = 2131690013;
    /**
     * The three panel_multipage_* fields run 2131690014, 2131690015, 2131690016 in the order
     * listed, right after panel_m500_page_element_4 (2131690013). The run breaks at the
     * panel_native_article_* group that follows, whose values go from 2131690017 to 2131690025 in
     * an order unrelated to the name order.
     */
    public static final int panel_multipage_layout = 2131690014;
    public static final int panel_multipage_pager_stub = 2131690015;
    public static final int panel_multipage_viewpager = 2131690016;
    public static final int panel_native_article_caption = 2131690019;
    public static final int panel_native_article_headline = 2131690022;
    public static final int panel_native_article_layout = 2131690017;
    public static final int panel_native_article_main_image = 2131690018;
    public static final int panel_native_article_signature = 2131690025;
    public static final int panel_native_article_subtitle = 2131690020;
    public static final int panel_native_article_time_location = 2131690023;
    public static final int panel_native_article_title = 2131690021;
    /**
     * This field breaks the alphabetical run it sits in, placed after panel_native_article_title
     * and before panel_outline_list. Its value 2131689968 is smaller than those of both neighbours
     * and comes just before panel_dashboard_element_1 (2131689969). Search by name, not by
     * position, when looking for an entry.
     */
    public static final int panel_single_page_layout = 2131689968;
    public static final int panel_outline_list = 2131690026;
    public static final int panel_outline_add = 2131690027;
    public static final int panel_outline_remove = 2131690028;
    /**
     * panel_uO4x_page_element_1 to _6 hold 2131690032 to 2131690037 in suffix order. The
     * mixed-case name is used exactly as written, and readers must match its capital O.
     */
    public static final int panel_uO4x_page_element_1 = 2131690032;
    public static final int panel_uO4x_page_element_2 = 2131690033;
    public static final int panel_uO4x_page_element_3 = 2131690034;
    public static final int panel_uO4x_page_element_4 = 2131690035;
    public static final int panel_uO4x_page_element_5 = 2131690036;
    public static final int panel_uO4x_page_element_6 = 2131690037;
    public static final int panels_update_button_icon = 2131690042;
    public static final int panels_update_button_label = 2131690041;
    public static final int panels_update_button_layout = 2131690040;
    public static final int parentPanel = 2131689539;
    public static final int pb_archivepanel_progressbar = 2131689891;
    public static final int pb_dialog_loading = 2131689686;
    public static final int picker_subtitle = 2131689646;
    public static final int progress = 2131690201;
    public static final int progress_circular = 2131689483;
    public static final int progress_horizontal = 2131689484;
    public static final int radio = 2131689553;
    /**
     * The rc_* group is sorted by name, but its values jump around. rc_edit is 2131690119 and
     * rc_edit_cancel is 2131690124, while rc_edit_note is 2131690125 and the three rc_edit_tm_*
     * fields are 2131690126 to 2131690128. Any mapping from these ids to actions has to list each
     * field on its own.
     */
    public static final int rc_brightness = 2131690116;
    public static final int rc_edit = 2131690119;
    public static final int rc_edit_cancel = 2131690124;
    public static final int rc_edit_eraser = 2131690130;
    public static final int rc_edit_ink = 2131690129;
    public static final int rc_edit_note = 2131690125;
    public static final int rc_edit_tm_highlight = 2131690126;
    public static final int rc_edit_tm_strikeout = 2131690128;
    public static final int rc_edit_tm_underline = 2131690127;
    public static final int rc_outline = 2131690117;
    public static final int rc_page_display_mode = 2131690115;
    public static final int rc_page_number = 2131690132;
    public static final int rc_page_slider = 2131690131;
    public static final int rc_page_thumbnail = 2131690133;
    public static final int rc_rotate = 2131690114;
    public static final int rc_search = 2131690118;
    public static final int rc_search_back = 2131690122;
    public static final int rc_search_cancel = 2131690120;
    public static final int rc_search_forward = 2131690123;
    public static final int rc_search_text = 2131690121;
    public static final int rc_title = 2131690113;
    public static final int reader_activity_progress_bar = 2131690051;
    public static final int reader_ad_view = 2131689485;
    public static final int reader_bookmarks = 2131689903;
    public static final int reader_bookmarks_container = 2131689902;
    public static final int reader_bookmarks_empty_space = 2131689901;
    public static final int reader_bookmarks_layout = 2131689900;
    public static final int reader_cancel_download_button = 2131689883;
    public static final int reader_download_label = 2131689882;
    public static final int reader_download_label_container = 2131689881;
    public static final int reader_fullscreen_content = 2131689718;
    public static final int reader_root = 2131690049;
    public static final int reader_scrubber_empty_space = 2131689720;
    public static final int reader_scrubber_gallery = 2131689722;
    public static final int reader_scrubber_gallery_panel = 2131689721;
    public static final int reader_scrubber_gallery_separation_line = 2131689723;
    public static final int reader_scrubber_layout = 2131689719;
    public static final int reader_search_container = 2131689938;
    public static final int reader_search_empty_space = 2131689937;
    public static final int reader_search_layout = 2131689936;
    public static final int reader_thumbnail_info_detail = 2131690063;
    public static final int reader_thumbnail_info_layout = 2131690062;
    public static final int reader_thumbnail_lower_layout = 2131690059;
    public static final int reader_thumbnails_gallery = 2131690061;
    public static final int reader_thumbnails_grid = 2131690060;
    public static final int reader_toc = 2131689946;
    public static final int reader_toc_empty_space = 2131689947;
    public static final int reader_toc_layout = 2131689945;
    public static final int reader_view = 2131690050;
    public static final int remove_btn = 2131690030;
    public static final int right = 2131689524;
    public static final int screen = 2131689500;
    public static final int scrollIndicatorDown = 2131689547;
    public static final int scrollIndicatorUp = 2131689544;
    public static final int scrollView = 2131689545;
    /**
     * scrubber_panel_fragment (2131690072) and scrubber_toolbar_fragment (2131690071) sit near
     * thumbnails_fragment_container (2131690073) and search_fragment (2131690069) by value, not by
     * position in the file. The table neither groups nor orders related entries, so grouping by
     * feature must be done by the reading code, not by the layout of this file.
     */
    public static final int scrubber_panel_fragment = 2131690072;
    public static final int scrubber_toolbar_fragment = 2131690071;
    public static final int search_badge = 2131689563;
    public static final int search_bar = 2131689562;
    public static final int search_button = 2131689564;
    public static final int search_close = 2131689941;
    public static final int search_close_btn = 2131689569;
    public static final int search_edit_frame = 2131689565;
    public static final int search_edit_text = 2131689940;
    public static final int search_fragment = 2131690069;
    public static final int search_go_btn = 2131689571;
    public static final int search_list = 2131689942;
    public static final int search_list_element_page = 2131690090;
    public static final int search_list_element_page_number = 2131690092;
    public static final int search_list_element_result = 2131690091;
    public static final int search_mag_icon = 2131689566;
    public static final int search_no_results = 2131689943;
    public static final int search_plate = 2131689567;
    public static final int search_progress_bar = 2131689944;
    public static final int search_src_text = 2131689568;
    public static final int search_start = 2131689939;
    public static final int search_voice_btn = 2131689572;
    public static final int second_level_divider = 2131690093;
    public static final int second_level_item_name = 2131690095;
    public static final int second_level_navigation_layout = 2131690038;
    public static final int second_level_navigation_list = 2131690039;
    public static final int second_level_section_name = 2131690094;
    public static final int section_gallery = 2131690175;
    public static final int select_dialog_listview = 2131689573;
    public static final int shortcut = 2131689552;
    public static final int showCustom = 2131689494;
    public static final int showHome = 2131689495;
    public static final int showTitle = 2131689496;
    public static final int sidebar_home_background = 2131689835;
    public static final int sidebar_home_content = 2131689834;
    public static final int sidebar_panel_pager = 2131689949;
    public static final int sidebar_social_profile_container = 2131689842;
    public static final int sidebar_upper_divider = 2131689843;
    public static final int sign_in_button = 2131690104;
    public static final int sign_in_layout = 2131690101;
    public static final int sign_in_progress = 2131690100;
    public static final int sign_in_status = 2131690109;
    public static final int sign_in_ui_intro_text = 2131690103;
    public static final int sign_in_ui_login_title = 2131690102;
    public static final int sign_in_ui_logo_container = 2131690111;
    public static final int sign_in_ui_placeholder = 2131690099;
    public static final int sign_out_button = 2131690110;
    public static final int small = 2131689526;
    public static final int social_profile_image = 2131689845;
    public static final int social_profile_name = 2131689846;
    public static final int spacer = 2131689538;
    public static final int splash_progressbar = 2131689840;
    public static final int split_action_bar = 2131689486;
    public static final int src_atop = 2131689501;
    public static final int src_in = 2131689502;
    public static final int src_over = 2131689503;
    public static final int stack_author = 2131690066;
    public static final int stack_description = 2131690067;
    public static final int stack_kicker = 2131690064;
    public static final int stack_loading_panel = 2131689704;
    public static final int stack_loading_panel_kicker = 2131689705;
    public static final int stack_loading_panel_progress_bar = 2131689707;
    public static final int stack_loading_panel_title = 2131689706;
    public static final int stack_title = 2131690065;
    public static final int standard = 2131689518;
    public static final int status_bar_latest_event_content = 2131689952;
    public static final int submit_area = 2131689570;
    public static final int support_cancel = 2131690165;
    public static final int support_email = 2131690160;
    public static final int support_email_label = 2131690159;
    public static final int support_message = 2131690162;
    public static final int support_message_label = 2131690161;
    public static final int support_ok = 2131690164;
    public static final int support_toggle_button = 2131690163;
    public static final int support_warning = 2131690166;
    public static final int tabMode = 2131689490;
    public static final int test = 2131689863;
    public static final int text = 2131689960;
    public static final int text2 = 2131689958;
    public static final int textSpacerNoButtons = 2131689546;

    /**
     * textview_info1 to textview_info5 hold the five consecutive values 2131689681 to 2131689685,
     * one apart and in suffix order. Unlike the blocks above, this short block sits apart and is
     * not merged into the alphabetical run, so an entry added in alphabetical order would land in
     * the block above, not here.
     */
    public static final int textview_info1 = 2131689681;
    public static final int textview_info2 = 2131689682;
    public static final int textview_info3 = 2131689683;
    public static final int textview_info4 = 2131689684;
    public static final int textview_info5 = 2131689685;
    public static final int thumbnails_fragment_container = 2131690073;

    /**
     * This block goes on alphabetically from time to wrap_content, but it begins again after
     * textview_info5 and thumbnails_fragment_container, so the file as a whole is not one sorted
     * list. A name sorting before "time" may be in any earlier block.
     */
    public static final int time = 2131689956;
    public static final int title = 2131689536;
    public static final int title_template = 2131689541;
    public static final int toc_fragment = 2131690068;
    public static final int toc_image = 2131689714;
    public static final int toc_kicker_name = 2131689715;
    public static final int toc_title_name = 2131689716;
    public static final int toolbar_custom_view = 2131690181;
    public static final int toolscontent = 2131690052;
    public static final int top = 2131689521;
    public static final int topPanel = 2131689540;
    public static final int tv_ar_dialog_notify_message = 2131690076;
    public static final int tv_archivepanel_no_issue = 2131689893;
    public static final int tv_dialog_loading = 2131689687;
    public static final int tv_issue_item_name = 2131689865;
    public static final int tv_tourhelp_top = 2131690183;
    public static final int twitter_dialog_layout = 2131690187;
    /**
     * The four ui_page_flip_button_* fields are listed autopilot, menu, next, prev but numbered
     * 2131690045, 2131690044, 2131690048, 2131690047. Code that steps from one button to the next
     * must use the named fields and not add or subtract one.
     */
    public static final int ui_page_flip_button_autopilot = 2131690045;
    public static final int ui_page_flip_button_menu = 2131690044;
    public static final int ui_page_flip_button_next = 2131690048;
    public static final int ui_page_flip_button_prev = 2131690047;
    public static final int ui_touch_area_bottom = 2131690058;
    public static final int ui_touch_area_top = 2131690057;
    public static final int up = 2131689487;
    public static final int useLogo = 2131689497;
    public static final int video_overlay_view_btn_fullscreen = 2131689680;
    public static final int video_overlay_view_btn_play_pause = 2131689678;
    public static final int video_overlay_view_progress_bar = 2131689679;
    public static final int video_progress = 2131689731;
    public static final int video_view = 2131689730;
    public static final int vp_tourhelp_content = 2131690184;
    public static final int web_view = 2131689746;
    public static final int web_view_container = 2131690192;
    public static final int web_view_cover = 2131690193;
    public static final int widget_image = 2131689630;
    public static final int withText = 2131689513;
    public static final int wrap_content = 2131689498;

    /**
     * From here on the fields are in no name order and mostly camelCase, so a name has to be found
     * by search. Their values are still plain literals and compile-time constants like those
     * above, for example dateAddedTv = 2131689805 and rv = 2131689817, and they are inlined at
     * each use site the same way.
     */
    public static final int dateAddedTv = 2131689805;
    public static final int rv = 2131689817;
    public static final int pageNumberTv = 2131689803;
    public static final int selectedTextsTv = 2131689816;
    public static final int hpubPager = 2131689810;
    public static final int bookmarkListIv = 2131689588;
    public static final int modalCloseBtn = 2131689583;
    public static final int downloadMessageTv = 2131689807;
    public static final int issueCoverIv = 2131689806;
    /**
     * This entry carries the same archivepanel word as fields in the sorted block above but was
     * placed in this unsorted block. Its value 2131689899 directly follows btn_archivepanel_modify
     * (2131689898), which shows again that value order and file position do not line up.
     */
    public static final int rv_archivepanel_issues = 2131689899;
    public static final int menu_frame = 2131689586;
    public static final int bookmarkIv = 2131689804;
    public static final int titleTv = 2131689802;
    public static final int downloadCancelTv = 2131689808;
    public static final int toolbar = 2131689587;
    public static final int annotationsTv = 2131689815;
    public static final int buttonNext = 2131689811;
    public static final int issueNameTv = 2131689589;
    public static final int pageThumbnailIv = 2131689818;
    public static final int downloadProgressBar = 2131689809;
    public static final int pageBookmarkIv = 2131689819;
    public static final int modalWebView = 2131689582;
    public static final int buttonBack = 2131689812;
    /**
     * drawer_layout (2131689584), content_frame (2131689585), menu_frame (2131689586) and toolbar
     * (2131689587) have consecutive values but appear far apart in this block. Related values
     * still have to be looked up one by one by name.
     */
    public static final int drawer_layout = 2131689584;
    public static final int content_frame = 2131689585;
    public static final int bookmarkTv = 2131689814;
    public static final int pageWebView = 2131689813;

    /**
     * action_bookmark holds 2131690206, the largest value in the table. It is still set from a
     * literal and so is inlined like the other fields, unlike the action_view field declared after
     * it.
     */
    public static final int action_bookmark = 2131690206;
    /**
     * Declared as a blank final, so it is not a compile-time constant even though a literal is
     * later assigned to it. Readers in other classes load it from this class at run time, which
     * also runs this class's static initialization. It cannot be used as a case label in a switch
     * statement, which needs a constant expression. Any assignment to it other than the single one
     * below fails to compile.
     */
    public static final int action_view;

    static {
        // The only assignment to action_view. Java requires a blank static final to be assigned
        // exactly once in a static initializer or its declaration, so removing this line or adding
        // a second assignment stops the class from compiling. Moving the literal into the field
        // declaration would turn the field back into a compile-time constant that is inlined like
        // all the others.
        action_view = 2131690205;
    }
}
