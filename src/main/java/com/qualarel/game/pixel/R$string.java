/*
 * Maps each string resource of the app to a compile-time int id that callers hand to Android
 * lookups such as Context.getString or Resources.getText. The platform then reads the matching
 * text for the current locale and configuration from the packaged resource table. The class holds
 * nothing but constants and cannot be instantiated, so it has no state and no required call order:
 * an id goes in and a string comes out. Every id shares the 0x7f12 high half. The low half rises
 * by one per declaration, from 0x0000 at the first name to 0x01b1 at the last, which gives 434
 * ids.
 */
package com.qualarel.game.pixel;

/**
 * Final with a private constructor, so the class serves only as a namespace. Each field is static
 * final int with a literal value, so javac copies that value into every class that reads it. Code
 * compiled against an older copy of these ids keeps the old numbers until it is rebuilt, even if
 * this file changes.
 */
public final class R$string {
  /**
   * Offset zero of the block, and the only name here that starts with an upper-case letter; upper
   * case sorts before lower case by character code, which puts it first. Android treats a resource
   * id of 0 as no resource. The smallest value here is 0x7f120000, so none of these ids can be
   * mistaken for that marker.
   */
  public static final int CronetProviderClassName = 0x7f120000;

  /**
   * From here each field is exactly one above the one before it, so 0x7f120001 is offset 1. To
   * find the name behind a logged id, subtract 0x7f120000 and count that many declarations down
   * from the first field.
   */
  public static final int abc_action_bar_home_description = 0x7f120001;

  public static final int abc_action_bar_up_description = 0x7f120002;

  public static final int abc_action_menu_overflow_description = 0x7f120003;

  public static final int abc_action_mode_done = 0x7f120004;

  public static final int abc_activity_chooser_view_see_all = 0x7f120005;

  public static final int abc_activitychooserview_choose_application = 0x7f120006;

  public static final int abc_capital_off = 0x7f120007;

  public static final int abc_capital_on = 0x7f120008;

  public static final int abc_menu_alt_shortcut_label = 0x7f120009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f12000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f12000c;

  public static final int abc_menu_function_shortcut_label = 0x7f12000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f12000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f12000f;

  public static final int abc_menu_space_shortcut_label = 0x7f120010;

  public static final int abc_menu_sym_shortcut_label = 0x7f120011;

  public static final int abc_prepend_shortcut_label = 0x7f120012;

  public static final int abc_search_hint = 0x7f120013;

  public static final int abc_searchview_description_clear = 0x7f120014;

  public static final int abc_searchview_description_query = 0x7f120015;

  public static final int abc_searchview_description_search = 0x7f120016;

  public static final int abc_searchview_description_submit = 0x7f120017;

  public static final int abc_searchview_description_voice = 0x7f120018;

  public static final int abc_shareactionprovider_share_with = 0x7f120019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;

  public static final int abc_toolbar_collapse_description = 0x7f12001b;

  /**
   * Worked check of the numbering: this is the 29th declaration, so its offset is 28, written
   * 0x1c, giving 0x7f12001c.
   */
  public static final int ad_attribution = 0x7f12001c;

  public static final int ad_mob_ad_badge = 0x7f12001d;

  public static final int add_diamond_congratulation = 0x7f12001e;

  public static final int add_diamond_pixel_done = 0x7f12001f;

  public static final int add_diamond_result_ok = 0x7f120020;

  public static final int add_diamond_reward = 0x7f120021;

  public static final int add_diamond_sign_in = 0x7f120022;

  public static final int androidx_startup = 0x7f120023;

  /**
   * app_name and app_name1 are separate resources with separate ids, 0x7f120024 and 0x7f120025.
   * Looking up one never returns the text of the other, so the caller picks which text it gets by
   * which field it passes.
   */
  public static final int app_name = 0x7f120024;

  public static final int app_name1 = 0x7f120025;

  /**
   * In this stretch names follow character-code order: app_name1 comes before
   * appbar_scrolling_view_behavior because '_' is 0x5f and 'b' is 0x62. Shorter prefixes sort
   * first, so app_name precedes app_name1.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f120026;

  public static final int bottom_sheet_behavior = 0x7f120027;

  public static final int bottomsheet_action_collapse = 0x7f120028;

  public static final int bottomsheet_action_expand = 0x7f120029;

  public static final int bottomsheet_action_expand_halfway = 0x7f12002a;

  public static final int bottomsheet_drag_handle_clicked = 0x7f12002b;

  public static final int bottomsheet_drag_handle_content_description = 0x7f12002c;

  public static final int btn_post_text = 0x7f12002d;

  public static final int btn_post_tips = 0x7f12002e;

  public static final int buy_diamond_congratulation = 0x7f12002f;

  /**
   * Offset 0x30, that is 48, matching its place as the 49th declaration. The same count works for
   * any field and confirms that it sits in this contiguous block.
   */
  public static final int category_new = 0x7f120030;

  public static final int character_counter_content_description = 0x7f120031;

  public static final int character_counter_overflowed_content_description = 0x7f120032;

  public static final int character_counter_pattern = 0x7f120033;

  public static final int choose_category = 0x7f120034;

  public static final int clear_text_end_icon_content_description = 0x7f120035;

  /**
   * Like every field here, this holds only the lookup key 0x7f120036, not the text. The string
   * itself sits in the resource table and is read at runtime. Editing the text in resources leaves
   * this int unchanged.
   */
  public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f120036;

  public static final int common_google_play_services_enable_button = 0x7f120037;

  public static final int common_google_play_services_enable_text = 0x7f120038;

  public static final int common_google_play_services_enable_title = 0x7f120039;

  public static final int common_google_play_services_install_button = 0x7f12003a;

  public static final int common_google_play_services_install_text = 0x7f12003b;

  public static final int common_google_play_services_install_title = 0x7f12003c;

  public static final int common_google_play_services_notification_channel_name = 0x7f12003d;

  public static final int common_google_play_services_notification_ticker = 0x7f12003e;

  public static final int common_google_play_services_unknown_issue = 0x7f12003f;

  public static final int common_google_play_services_unsupported_text = 0x7f120040;

  public static final int common_google_play_services_update_button = 0x7f120041;

  public static final int common_google_play_services_update_text = 0x7f120042;

  public static final int common_google_play_services_update_title = 0x7f120043;

  public static final int common_google_play_services_updating_text = 0x7f120044;

  public static final int common_google_play_services_wear_update_text = 0x7f120045;

  public static final int common_open_on_phone = 0x7f120046;

  public static final int common_signin_button_text = 0x7f120047;

  public static final int common_signin_button_text_long = 0x7f120048;

  public static final int copy_toast_msg = 0x7f120049;

  /**
   * Android does not promise that resource ids stay the same from one build to the next. Adding or
   * removing string resources can renumber the names that follow when this class is generated
   * again. Store a name, not one of these ints, in preferences, files or on a server.
   */
  public static final int default_web_client_id = 0x7f12004a;

  public static final int delete_account = 0x7f12004b;

  public static final int delete_account_btn_yes = 0x7f12004c;

  public static final int delete_account_btn_yes_time = 0x7f12004d;

  public static final int delete_account_content = 0x7f12004e;

  public static final int delete_account_title = 0x7f12004f;

  /**
   * Offset 0x50, that is 80. Lookups by this id resolve whichever variant of the string best
   * matches the device configuration at the time of the call, so the same int can yield different
   * text on different devices.
   */
  public static final int dialog_add_diamond_title_lottery = 0x7f120050;

  public static final int dialog_appupdate_content = 0x7f120051;

  public static final int dialog_appupdate_later = 0x7f120052;

  public static final int dialog_appupload_tilte = 0x7f120053;

  public static final int dialog_cancel = 0x7f120054;

  public static final int dialog_clear_title = 0x7f120055;

  public static final int dialog_delete_title = 0x7f120056;

  public static final int dialog_delete_topic = 0x7f120057;

  public static final int dialog_limit_chexbox = 0x7f120058;

  public static final int dialog_limit_know = 0x7f120059;

  public static final int dialog_limit_one = 0x7f12005a;

  public static final int dialog_login_invalid_desc = 0x7f12005b;

  public static final int dialog_login_invalid_ok = 0x7f12005c;

  public static final int dialog_login_invalid_title = 0x7f12005d;

  public static final int dialog_logout_cancel = 0x7f12005e;

  public static final int dialog_logout_content = 0x7f12005f;

  public static final int dialog_logout_yes = 0x7f120060;

  /**
   * Every id here is a plain int, so the compiler cannot tell a string id from a layout, drawable
   * or color id. Passing this value to a lookup for another resource type compiles without
   * complaint and only goes wrong at runtime.
   */
  public static final int dialog_ok = 0x7f120061;

  public static final int dialog_pic = 0x7f120062;

  public static final int dialog_post_report_title = 0x7f120063;

  public static final int dialog_post_tips = 0x7f120064;

  public static final int dialog_privacy_1 = 0x7f120065;

  public static final int dialog_privacy_2 = 0x7f120066;

  public static final int dialog_rating_feedback = 0x7f120067;

  public static final int dialog_rating_rate = 0x7f120068;

  public static final int dialog_rating_text = 0x7f120069;

  public static final int dialog_rating_title = 0x7f12006a;

  public static final int dialog_reset_all_confirm = 0x7f12006b;

  public static final int dialog_reset_all_desc = 0x7f12006c;

  public static final int dialog_reset_all_title = 0x7f12006d;

  public static final int dialog_share = 0x7f12006e;

  public static final int dialog_share_from_done_text_1 = 0x7f12006f;

  public static final int dialog_share_from_done_text_2 = 0x7f120070;

  public static final int dialog_share_from_done_text_3 = 0x7f120071;

  public static final int dialog_tools_subscribe = 0x7f120072;

  public static final int dialog_unlock = 0x7f120073;

  public static final int dialog_update = 0x7f120074;

  public static final int dialog_upload_continue = 0x7f120075;

  public static final int dialog_upload_text = 0x7f120076;

  public static final int dialog_video = 0x7f120077;

  /**
   * Offset 0x78, that is 120. A single lowercase word is as valid a resource name as the prefixed
   * ones around it. It sorts between dialog_video and edit_photo_err because 'o' (0x6f) follows
   * 'i' (0x69) at the second character.
   */
  public static final int download = 0x7f120078;

  public static final int edit_photo_err = 0x7f120079;

  public static final int error_a11y_label = 0x7f12007a;

  public static final int error_icon_content_description = 0x7f12007b;

  public static final int exit_app = 0x7f12007c;

  public static final int exposed_dropdown_menu_content_description = 0x7f12007d;

  public static final int fab_transformation_scrim_behavior = 0x7f12007e;

  public static final int fab_transformation_sheet_behavior = 0x7f12007f;

  public static final int fallback_menu_item_copy_link = 0x7f120080;

  public static final int fallback_menu_item_open_in_browser = 0x7f120081;

  public static final int fallback_menu_item_share_link = 0x7f120082;

  public static final int fcm_fallback_notification_channel_label = 0x7f120083;

  public static final int feedback_description = 0x7f120084;

  public static final int feedback_email = 0x7f120085;

  public static final int feedback_empty = 0x7f120086;

  public static final int feedback_error = 0x7f120087;

  public static final int feedback_option_1 = 0x7f120088;

  public static final int feedback_option_2 = 0x7f120089;

  public static final int feedback_option_3 = 0x7f12008a;

  public static final int feedback_option_4 = 0x7f12008b;

  public static final int feedback_option_5 = 0x7f12008c;

  public static final int feedback_photo_1 = 0x7f12008d;

  public static final int feedback_photo_2 = 0x7f12008e;

  public static final int feedback_photo_enough = 0x7f12008f;

  public static final int feedback_result_content = 0x7f120090;

  public static final int feedback_result_title = 0x7f120091;

  public static final int feedback_submit = 0x7f120092;

  public static final int firebase_database_url = 0x7f120093;

  public static final int follow = 0x7f120094;

  public static final int follow_title_followers = 0x7f120095;

  public static final int follow_title_following = 0x7f120096;

  public static final int following = 0x7f120097;

  public static final int fragmentation_stack_help = 0x7f120098;

  public static final int fragmentation_stack_view = 0x7f120099;

  /**
   * Resource names are case sensitive, and the field keeps the exact spelling, mixed case
   * included. This id therefore matches only a resource spelled gcm_defaultSenderId; a lookup by
   * name with different casing would not find it.
   */
  public static final int gcm_defaultSenderId = 0x7f12009a;

  public static final int google_api_key = 0x7f12009b;

  public static final int google_app_id = 0x7f12009c;

  public static final int google_crash_reporting_api_key = 0x7f12009d;

  public static final int google_purchase_failed = 0x7f12009e;

  public static final int google_storage_bucket = 0x7f12009f;

  public static final int guide_close = 0x7f1200a0;

  public static final int guide_edit_one = 0x7f1200a1;

  public static final int guide_edit_three = 0x7f1200a2;

  public static final int guide_edit_two = 0x7f1200a3;

  public static final int guide_home_title = 0x7f1200a4;

  public static final int guide_home_title_02 = 0x7f1200a5;

  public static final int guide_next = 0x7f1200a6;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1200a7;

  /**
   * Offset 0xa8, that is 168. Context.getString throws Resources.NotFoundException when no string
   * exists for an id, so a value used with a resource table other than the one this class was
   * generated with fails loudly rather than returning empty text.
   */
  public static final int home_login_success = 0x7f1200a8;

  public static final int home_pixel_clear = 0x7f1200a9;

  public static final int home_pixel_delete = 0x7f1200aa;

  public static final int home_tab_mine = 0x7f1200ab;

  public static final int home_tab_post = 0x7f1200ac;

  public static final int home_tab_template = 0x7f1200ad;

  public static final int home_tab_upload = 0x7f1200ae;

  public static final int icon_content_description = 0x7f1200af;

  public static final int item_pending = 0x7f1200b0;

  public static final int item_view_role_description = 0x7f1200b1;

  public static final int login_with_google = 0x7f1200b2;

  public static final int m3_exceed_max_badge_text_suffix = 0x7f1200b3;

  public static final int m3_ref_typeface_brand_medium = 0x7f1200b4;

  public static final int m3_ref_typeface_brand_regular = 0x7f1200b5;

  public static final int m3_ref_typeface_plain_medium = 0x7f1200b6;

  public static final int m3_ref_typeface_plain_regular = 0x7f1200b7;

  public static final int m3_sys_motion_easing_emphasized = 0x7f1200b8;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1200b9;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1200ba;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1200bb;

  public static final int m3_sys_motion_easing_legacy = 0x7f1200bc;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1200bd;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1200be;

  public static final int m3_sys_motion_easing_linear = 0x7f1200bf;

  public static final int m3_sys_motion_easing_standard = 0x7f1200c0;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1200c1;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1200c2;

  /**
   * The m_ names sort after every m3_ name and before material_, because '3' is 0x33, '_' is 0x5f
   * and 'a' is 0x61 at the second character.
   */
  public static final int m_no_facebook = 0x7f1200c3;

  public static final int m_no_instagram = 0x7f1200c4;

  public static final int m_no_whatsapp = 0x7f1200c5;

  public static final int material_clock_display_divider = 0x7f1200c6;

  public static final int material_clock_toggle_content_description = 0x7f1200c7;

  public static final int material_hour_24h_suffix = 0x7f1200c8;

  public static final int material_hour_selection = 0x7f1200c9;

  /**
   * material_hour_24h_suffix, material_hour_selection and material_hour_suffix sit in that order
   * because '2' (0x32) comes before 's' (0x73), and within "se" and "su" 'e' comes before 'u'.
   */
  public static final int material_hour_suffix = 0x7f1200ca;

  public static final int material_minute_selection = 0x7f1200cb;

  public static final int material_minute_suffix = 0x7f1200cc;

  public static final int material_motion_easing_accelerated = 0x7f1200cd;

  public static final int material_motion_easing_decelerated = 0x7f1200ce;

  public static final int material_motion_easing_emphasized = 0x7f1200cf;

  public static final int material_motion_easing_linear = 0x7f1200d0;

  public static final int material_motion_easing_standard = 0x7f1200d1;

  public static final int material_slider_range_end = 0x7f1200d2;

  public static final int material_slider_range_start = 0x7f1200d3;

  public static final int material_slider_value = 0x7f1200d4;

  public static final int material_timepicker_am = 0x7f1200d5;

  public static final int material_timepicker_clock_mode_description = 0x7f1200d6;

  public static final int material_timepicker_hour = 0x7f1200d7;

  public static final int material_timepicker_minute = 0x7f1200d8;

  public static final int material_timepicker_pm = 0x7f1200d9;

  public static final int material_timepicker_select_time = 0x7f1200da;

  public static final int material_timepicker_text_input_mode_description = 0x7f1200db;

  /**
   * Offset 0xdc, that is 220, roughly the middle of the 434-entry block. The ids below come from
   * the same counting rule with no gaps.
   */
  public static final int menu_setting_logout = 0x7f1200dc;

  public static final int mine_post = 0x7f1200dd;

  public static final int mine_template = 0x7f1200de;

  public static final int mine_topic = 0x7f1200df;

  public static final int mine_upload = 0x7f1200e0;

  public static final int mtrl_badge_numberless_content_description = 0x7f1200e1;

  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1200e2;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1200e3;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1200e4;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f1200e5;

  public static final int mtrl_checkbox_button_path_checked = 0x7f1200e6;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f1200e7;

  public static final int mtrl_checkbox_button_path_name = 0x7f1200e8;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f1200e9;

  public static final int mtrl_checkbox_state_description_checked = 0x7f1200ea;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f1200eb;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f1200ec;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1200ed;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1200ee;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1200ef;

  public static final int mtrl_picker_a11y_next_month = 0x7f1200f0;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1200f1;

  public static final int mtrl_picker_announce_current_range_selection = 0x7f1200f2;

  public static final int mtrl_picker_announce_current_selection = 0x7f1200f3;

  public static final int mtrl_picker_announce_current_selection_none = 0x7f1200f4;

  public static final int mtrl_picker_cancel = 0x7f1200f5;

  public static final int mtrl_picker_confirm = 0x7f1200f6;

  public static final int mtrl_picker_date_header_selected = 0x7f1200f7;

  public static final int mtrl_picker_date_header_title = 0x7f1200f8;

  public static final int mtrl_picker_date_header_unselected = 0x7f1200f9;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1200fa;

  public static final int mtrl_picker_end_date_description = 0x7f1200fb;

  public static final int mtrl_picker_invalid_format = 0x7f1200fc;

  public static final int mtrl_picker_invalid_format_example = 0x7f1200fd;

  public static final int mtrl_picker_invalid_format_use = 0x7f1200fe;

  /**
   * Offset 0xff, the last value that fits in two hex digits. The next field is 0x100, so the count
   * carries into the third digit there. The entry part of an id has sixteen bits, so the block
   * could run to 0xffff, far above the 0x1b1 used at the end.
   */
  public static final int mtrl_picker_invalid_range = 0x7f1200ff;

  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f120100;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f120101;

  public static final int mtrl_picker_out_of_range = 0x7f120102;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120103;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120104;

  public static final int mtrl_picker_range_header_selected = 0x7f120105;

  public static final int mtrl_picker_range_header_title = 0x7f120106;

  public static final int mtrl_picker_range_header_unselected = 0x7f120107;

  public static final int mtrl_picker_save = 0x7f120108;

  public static final int mtrl_picker_start_date_description = 0x7f120109;

  public static final int mtrl_picker_text_input_date_hint = 0x7f12010a;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12010b;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12010c;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f12010d;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f12010e;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f12010f;

  public static final int mtrl_picker_today_description = 0x7f120110;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120111;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120112;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120113;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120114;

  public static final int mtrl_switch_thumb_group_name = 0x7f120115;

  public static final int mtrl_switch_thumb_path_checked = 0x7f120116;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f120117;

  public static final int mtrl_switch_thumb_path_name = 0x7f120118;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f120119;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f12011a;

  public static final int mtrl_switch_track_decoration_path = 0x7f12011b;

  public static final int mtrl_switch_track_path = 0x7f12011c;

  public static final int mtrl_timepicker_cancel = 0x7f12011d;

  public static final int mtrl_timepicker_confirm = 0x7f12011e;

  /**
   * Offset 0x11f, that is 287. The int is identical whether it is read as R$string.native_body or
   * copied as a literal into a caller, which is why a stale compiled caller keeps working only
   * while the number stays the same.
   */
  public static final int native_body = 0x7f12011f;

  public static final int native_headline = 0x7f120120;

  public static final int native_media_view = 0x7f120121;

  public static final int net_error = 0x7f120122;

  public static final int notifications_permission_confirm = 0x7f120123;

  public static final int notifications_permission_decline = 0x7f120124;

  public static final int notifications_permission_title = 0x7f120125;

  public static final int offline_dialog_image_description = 0x7f120126;

  public static final int offline_dialog_text = 0x7f120127;

  public static final int offline_notification_title = 0x7f120128;

  public static final int offline_notification_title_with_advertiser = 0x7f120129;

  public static final int offline_opt_in_confirm = 0x7f12012a;

  public static final int offline_opt_in_decline = 0x7f12012b;

  public static final int offline_opt_in_message = 0x7f12012c;

  public static final int offline_opt_in_title = 0x7f12012d;

  public static final int password_toggle_content_description = 0x7f12012e;

  public static final int past_topic = 0x7f12012f;

  public static final int path_password_eye = 0x7f120130;

  public static final int path_password_eye_mask_strike_through = 0x7f120131;

  public static final int path_password_eye_mask_visible = 0x7f120132;

  public static final int path_password_strike_through = 0x7f120133;

  /**
   * Offset 0x134, that is 308, the 309th declaration.
   */
  public static final int pay_successful = 0x7f120134;

  public static final int permission_allow = 0x7f120135;

  public static final int permission_cancel = 0x7f120136;

  public static final int permission_desc = 0x7f120137;

  public static final int permission_title = 0x7f120138;

  /**
   * permission_title sorts before permissionx_access_background_location because '_' (0x5f) is
   * below 'x' (0x78). The permission_ and permissionx_ groups therefore stay apart even though one
   * name prefixes the other.
   */
  public static final int permissionx_access_background_location = 0x7f120139;

  public static final int permissionx_body_sensor_background = 0x7f12013a;

  public static final int permissionx_manage_external_storage = 0x7f12013b;

  public static final int permissionx_post_notification = 0x7f12013c;

  public static final int permissionx_request_install_packages = 0x7f12013d;

  public static final int permissionx_system_alert_window = 0x7f12013e;

  public static final int permissionx_write_settings = 0x7f12013f;

  public static final int post_color = 0x7f120140;

  public static final int post_delete = 0x7f120141;

  public static final int post_error_by_private = 0x7f120142;

  public static final int post_fail = 0x7f120143;

  public static final int post_report = 0x7f120144;

  public static final int post_report_option_1 = 0x7f120145;

  public static final int post_report_option_2 = 0x7f120146;

  public static final int post_report_option_3 = 0x7f120147;

  public static final int post_report_option_4 = 0x7f120148;

  public static final int post_report_option_5 = 0x7f120149;

  public static final int post_report_result_content = 0x7f12014a;

  public static final int post_report_result_title = 0x7f12014b;

  public static final int post_share = 0x7f12014c;

  public static final int post_success = 0x7f12014d;

  public static final int post_type_follow = 0x7f12014e;

  public static final int post_type_new = 0x7f12014f;

  public static final int post_type_recommend = 0x7f120150;

  /**
   * Offset 0x151, that is 337. As with the other configuration-style names, only the key lives
   * here, and the value is resolved from resources when code asks for it.
   */
  public static final int project_id = 0x7f120151;

  public static final int refresh_complete = 0x7f120152;

  public static final int refresh_header_release = 0x7f120153;

  public static final int refresh_header_swipe = 0x7f120154;

  public static final int refresh_refreshing = 0x7f120155;

  public static final int reward_ad_not_ready = 0x7f120156;

  /**
   * The seven short names s1 to s7 take consecutive ids 0x7f120157 through 0x7f12015d, one apart
   * like every other field. A caller that walks them by adding to the id of s1 depends on this
   * ordering staying as generated.
   */
  public static final int s1 = 0x7f120157;

  public static final int s2 = 0x7f120158;

  public static final int s3 = 0x7f120159;

  public static final int s4 = 0x7f12015a;

  public static final int s5 = 0x7f12015b;

  public static final int s6 = 0x7f12015c;

  public static final int s7 = 0x7f12015d;

  public static final int search_menu_title = 0x7f12015e;

  public static final int searchbar_scrolling_view_behavior = 0x7f12015f;

  public static final int searchview_clear_text_content_description = 0x7f120160;

  public static final int searchview_navigation_content_description = 0x7f120161;

  /**
   * setting sorts directly before setting_comment_title because a name that is a prefix of another
   * comes first. That puts offset 0x162, that is 354, here and 0x163 on the next field.
   */
  public static final int setting = 0x7f120162;

  public static final int setting_comment_title = 0x7f120163;

  public static final int setting_feedback_title = 0x7f120164;

  public static final int setting_follow_title = 0x7f120165;

  public static final int setting_more = 0x7f120166;

  public static final int setting_privacy_title = 0x7f120167;

  public static final int setting_share_title = 0x7f120168;

  public static final int setting_vibrate_desc = 0x7f120169;

  public static final int setting_vibrate_title = 0x7f12016a;

  public static final int share_board = 0x7f12016b;

  /**
   * share_board, share_featured and share_featured_tag run in prefix order, so 0x16b, 0x16c and
   * 0x16d are adjacent. The last two share a prefix but are distinct resources with distinct ids.
   */
  public static final int share_featured = 0x7f12016c;

  public static final int share_featured_tag = 0x7f12016d;

  public static final int share_go_home = 0x7f12016e;

  public static final int share_save_fial = 0x7f12016f;

  public static final int share_save_pic = 0x7f120170;

  public static final int share_save_video = 0x7f120171;

  public static final int share_saving = 0x7f120172;

  public static final int share_string = 0x7f120173;

  public static final int share_tag_copy_toast = 0x7f120174;

  public static final int share_video_error = 0x7f120175;

  public static final int side_sheet_accessibility_pane_title = 0x7f120176;

  public static final int side_sheet_behavior = 0x7f120177;

  public static final int slide_login = 0x7f120178;

  public static final int status_bar_notification_info_overflow = 0x7f120179;

  public static final int store_reward_loading = 0x7f12017a;

  public static final int store_reward_title = 0x7f12017b;

  public static final int store_subscribe_claim = 0x7f12017c;

  public static final int store_subscribe_vip = 0x7f12017d;

  public static final int store_title = 0x7f12017e;

  public static final int subscribe_cancel = 0x7f12017f;

  public static final int subscribe_free = 0x7f120180;

  public static final int subscribe_free_tips_1 = 0x7f120181;

  public static final int subscribe_free_tips_2 = 0x7f120182;

  /**
   * subscribe_free_tips_2 at 0x182 and subscribe_free_tips_2_default at 0x183 are independent
   * strings. Looking up the first never falls back to the second; any choice between them belongs
   * to the calling code.
   */
  public static final int subscribe_free_tips_2_default = 0x7f120183;

  public static final int subscribe_vip_result = 0x7f120184;

  public static final int subscribe_vip_tips_1 = 0x7f120185;

  public static final int subscribe_vip_tips_2 = 0x7f120186;

  public static final int subscribe_vip_tips_3 = 0x7f120187;

  public static final int subscribe_vip_tips_4 = 0x7f120188;

  public static final int task_button_receive = 0x7f120189;

  public static final int task_button_undone = 0x7f12018a;

  public static final int task_completed = 0x7f12018b;

  public static final int task_completed_init = 0x7f12018c;

  public static final int task_lottery = 0x7f12018d;

  /**
   * Offset 0x18e, that is 398, the 399th declaration, in line with the one-per-field rule.
   */
  public static final int task_name_done = 0x7f12018e;

  public static final int task_name_share = 0x7f12018f;

  public static final int task_name_tools = 0x7f120190;

  public static final int task_name_upload = 0x7f120191;

  public static final int toast_login_fail = 0x7f120192;

  public static final int toast_logout = 0x7f120193;

  public static final int tools_popup_bomb_title = 0x7f120194;

  public static final int tools_popup_brush_title = 0x7f120195;

  public static final int tools_popup_bucket_title = 0x7f120196;

  public static final int tools_popup_buy_diamond = 0x7f120197;

  public static final int tools_popup_card_title = 0x7f120198;

  public static final int tools_popup_double = 0x7f120199;

  public static final int tools_popup_limit_desc = 0x7f12019a;

  public static final int tools_popup_palette_title = 0x7f12019b;

  public static final int tools_popup_receive = 0x7f12019c;

  public static final int tools_popup_reward = 0x7f12019d;

  public static final int tools_popup_use_diamond = 0x7f12019e;

  /**
   * tools_popup_use_diamond at 0x19e and tools_popup_use_diamond_price at 0x19f are adjacent
   * because the shorter name is a prefix of the longer. They remain separate lookups.
   */
  public static final int tools_popup_use_diamond_price = 0x7f12019f;

  public static final int topic_share = 0x7f1201a0;

  public static final int turn_ok_btn = 0x7f1201a1;

  public static final int turn_ok_desc = 0x7f1201a2;

  public static final int turn_ok_title = 0x7f1201a3;

  public static final int upload_color_number = 0x7f1201a4;

  public static final int upload_faile = 0x7f1201a5;

  public static final int upload_photo_err = 0x7f1201a6;

  /**
   * Offset 0x1a7, that is 423. Ten fields remain after this one, ending at 0x1b1.
   */
  public static final int upload_pixel_number = 0x7f1201a7;

  public static final int upload_preview = 0x7f1201a8;

  public static final int upload_privacy = 0x7f1201a9;

  public static final int upload_public = 0x7f1201aa;

  public static final int upload_public_text = 0x7f1201ab;

  public static final int user_followers_num = 0x7f1201ac;

  public static final int user_following_num = 0x7f1201ad;

  public static final int user_home_post = 0x7f1201ae;

  public static final int user_home_upload = 0x7f1201af;

  /**
   * Second-to-last id, offset 0x1b0, that is 432.
   */
  public static final int watermark_label_prefix = 0x7f1201b0;

  /**
   * Last id, 0x7f1201b1, offset 433. Counting from offset 0 at the first field, the block holds
   * 434 string ids.
   */
  public static final int work_login_now = 0x7f1201b1;

  /**
   * The private no-argument constructor stops the class from being instantiated outside itself. No
   * instance is needed, since every member is static.
   */
  private R$string() {}
}
