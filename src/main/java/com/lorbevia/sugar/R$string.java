/*
 * Maps 713 names to int constants, the only content of this type. Each public static final int
 * field is bound to a hex literal, and the values rise by exactly one per field from 0x7f110000 to
 * 0x7f1102c8, so no two fields share a value. There are no methods and no mutable state, so no
 * call order applies; other code reads a field by name. Every field is a compile-time constant, so
 * Java copies its value into each class that references it. A changed value here reaches those
 * classes only when they are recompiled.
 */
package com.lorbevia.sugar;

/**
 * A top-level class whose name contains a dollar sign, which Java accepts as an ordinary
 * identifier character, so source refers to it as R$string. Being final, with only a private
 * constructor, it cannot be subclassed or instantiated from other code and serves purely as a
 * holder of static constants.
 */
public final class R$string {
  /**
   * Subtracting 0x7f110000 from any value in this class gives the field's zero-based position in
   * declaration order; here that is 0. The fields prefixed abc_ take the run 0x7f110000 through
   * 0x7f11001a, which is 27 consecutive values.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * Worked check of the unbroken run: 0x7f11001b minus 0x7f110000 is 27, and exactly 27 abc_
   * fields come before this one, so no value between them is skipped.
   */
  public static final int about_us = 0x7f11001b;

  public static final int absent = 0x7f11001c;

  public static final int abuse = 0x7f11001d;

  public static final int accept = 0x7f11001e;

  public static final int account_kick = 0x7f11001f;

  public static final int add_fans = 0x7f110020;

  public static final int add_title_to_live = 0x7f110021;

  public static final int ads = 0x7f110022;

  public static final int age_limit = 0x7f110023;

  public static final int agreement = 0x7f110024;

  public static final int all_rooms = 0x7f110025;

  public static final int allow = 0x7f110026;

  /**
   * Although the name reads like a configuration setting, the field holds only an int like every
   * other field here; any text tied to the name is not stored in this class.
   */
  public static final int androidx_camera_default_config_provider = 0x7f110027;

  /**
   * Position 0x28, which is 40: forty fields precede this one. app_name comes before
   * appbar_scrolling_view_behavior because the underscore has a lower character code than the
   * letter b, and the values follow that order.
   */
  public static final int app_name = 0x7f110028;

  public static final int appbar_scrolling_view_behavior = 0x7f110029;

  public static final int asterisks = 0x7f11002a;

  public static final int aud_admin_count = 0x7f11002b;

  public static final int audience_count = 0x7f11002c;

  public static final int audiences = 0x7f11002d;

  public static final int auth_cancel = 0x7f11002e;

  public static final int auth_failed = 0x7f11002f;

  public static final int avatar = 0x7f110030;

  public static final int back_d = 0x7f110031;

  public static final int back_to_login = 0x7f110032;

  /**
   * bag and bag_empty are adjacent (0x7f110033 and 0x7f110034). A name that is a prefix of another
   * comes first, and each gets its own value, so code that means one cannot use the other.
   */
  public static final int bag = 0x7f110033;

  public static final int bag_empty = 0x7f110034;

  public static final int bailiang = 0x7f110035;

  public static final int balance = 0x7f110036;

  public static final int base_setting = 0x7f110037;

  public static final int beans = 0x7f110038;

  public static final int beans_income_beans = 0x7f110039;

  public static final int beauty = 0x7f11003a;

  public static final int beauty_tooth = 0x7f11003b;

  public static final int big_eyes = 0x7f11003c;

  public static final int bio = 0x7f11003d;

  public static final int bio_empty = 0x7f11003e;

  public static final int bio_hint = 0x7f11003f;

  public static final int birthday = 0x7f110040;

  public static final int blacklist = 0x7f110041;

  public static final int boardcast_data = 0x7f110042;

  public static final int bottom_sheet_behavior = 0x7f110043;

  public static final int bright_eyes = 0x7f110044;

  /**
   * The three brvah_ fields take 0x7f110045 through 0x7f110047, positions 69 to 71; the prefix is
   * used as it stands.
   */
  public static final int brvah_load_end = 0x7f110045;

  public static final int brvah_load_failed = 0x7f110046;

  public static final int brvah_loading = 0x7f110047;

  public static final int buffing = 0x7f110048;

  /**
   * Six bulletin_ fields run from 0x7f110049 to 0x7f11004e. The name bulletin_tag_tumtable is
   * spelled as shown, and any reference must match that exact spelling, since Java field names are
   * matched literally.
   */
  public static final int bulletin_tag_lucky_gift = 0x7f110049;

  public static final int bulletin_tag_super_gift = 0x7f11004a;

  public static final int bulletin_tag_treasure_box = 0x7f11004b;

  public static final int bulletin_tag_tumtable = 0x7f11004c;

  public static final int bulletin_tips_gift_reward = 0x7f11004d;

  public static final int bulletin_tips_gift_times = 0x7f11004e;

  public static final int buy = 0x7f11004f;

  public static final int buy_car_confirm = 0x7f110050;

  public static final int buy_car_succeed = 0x7f110051;

  public static final int can_chat_level = 0x7f110052;

  /**
   * cancel (0x7f110053) and cancel_uc (0x7f110054) are distinct, as are picture_cancel and
   * mtrl_picker_cancel further down. Similar names never share a value here, so swapping one for
   * another changes which entry a caller gets.
   */
  public static final int cancel = 0x7f110053;

  public static final int cancel_uc = 0x7f110054;

  public static final int cannot_jump_to_followed_live = 0x7f110055;

  public static final int car_valid_time_tips = 0x7f110056;

  /**
   * Three character_counter_ fields sit together at 0x7f110057 through 0x7f110059, positions 87 to
   * 89.
   */
  public static final int character_counter_content_description = 0x7f110057;

  public static final int character_counter_overflowed_content_description = 0x7f110058;

  public static final int character_counter_pattern = 0x7f110059;

  public static final int charge_failed = 0x7f11005a;

  public static final int charge_succeed = 0x7f11005b;

  public static final int charge_wait = 0x7f11005c;

  public static final int chat = 0x7f11005d;

  public static final int chat_tag_gift = 0x7f11005e;

  public static final int chat_tag_image = 0x7f11005f;

  public static final int check_my_car = 0x7f110060;

  public static final int check_my_vip = 0x7f110061;

  public static final int chip_text = 0x7f110062;

  public static final int choose_from_album = 0x7f110063;

  public static final int clear_text_end_icon_content_description = 0x7f110064;

  public static final int click_link = 0x7f110065;

  /**
   * Despite the build_id ending, this is just an int constant at position 0x66 (102); no build
   * identifier text is kept in this class.
   */
  public static final int com_crashlytics_android_build_id = 0x7f110066;

  /**
   * The 23 fields prefixed com_facebook_ occupy 0x7f110067 through 0x7f11007d. 0x7d minus 0x67 is
   * 22, so together with the first field the count comes to 23, with no gap.
   */
  public static final int com_facebook_device_auth_instructions = 0x7f110067;

  public static final int com_facebook_image_download_unknown_error = 0x7f110068;

  public static final int com_facebook_internet_permission_error_message = 0x7f110069;

  public static final int com_facebook_internet_permission_error_title = 0x7f11006a;

  public static final int com_facebook_like_button_liked = 0x7f11006b;

  public static final int com_facebook_like_button_not_liked = 0x7f11006c;

  public static final int com_facebook_loading = 0x7f11006d;

  public static final int com_facebook_loginview_cancel_action = 0x7f11006e;

  public static final int com_facebook_loginview_log_in_button = 0x7f11006f;

  public static final int com_facebook_loginview_log_in_button_continue = 0x7f110070;

  public static final int com_facebook_loginview_log_in_button_long = 0x7f110071;

  public static final int com_facebook_loginview_log_out_action = 0x7f110072;

  public static final int com_facebook_loginview_log_out_button = 0x7f110073;

  public static final int com_facebook_loginview_logged_in_as = 0x7f110074;

  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f110075;

  public static final int com_facebook_send_button_text = 0x7f110076;

  public static final int com_facebook_share_button_text = 0x7f110077;

  public static final int com_facebook_smart_device_instructions = 0x7f110078;

  public static final int com_facebook_smart_device_instructions_or = 0x7f110079;

  public static final int com_facebook_smart_login_confirmation_cancel = 0x7f11007a;

  public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f11007b;

  public static final int com_facebook_smart_login_confirmation_title = 0x7f11007c;

  public static final int com_facebook_tooltip_default = 0x7f11007d;

  public static final int coming_soon = 0x7f11007e;

  /**
   * Fifteen common_google_play_services_ fields run from 0x7f11007f to 0x7f11008d. The next two
   * fields start with common_ but not the full prefix, and they continue the same run at 0x8e and
   * 0x8f.
   */
  public static final int common_google_play_services_enable_button = 0x7f11007f;

  public static final int common_google_play_services_enable_text = 0x7f110080;

  public static final int common_google_play_services_enable_title = 0x7f110081;

  public static final int common_google_play_services_install_button = 0x7f110082;

  public static final int common_google_play_services_install_text = 0x7f110083;

  public static final int common_google_play_services_install_title = 0x7f110084;

  public static final int common_google_play_services_notification_channel_name = 0x7f110085;

  public static final int common_google_play_services_notification_ticker = 0x7f110086;

  public static final int common_google_play_services_unknown_issue = 0x7f110087;

  public static final int common_google_play_services_unsupported_text = 0x7f110088;

  public static final int common_google_play_services_update_button = 0x7f110089;

  public static final int common_google_play_services_update_text = 0x7f11008a;

  public static final int common_google_play_services_update_title = 0x7f11008b;

  public static final int common_google_play_services_updating_text = 0x7f11008c;

  public static final int common_google_play_services_wear_update_text = 0x7f11008d;

  public static final int common_open_on_phone = 0x7f11008e;

  public static final int common_signin_button_text = 0x7f11008f;

  public static final int common_signin_button_text_long = 0x7f110090;

  /**
   * Because each field is a constant variable in Java terms, it may serve as a case label in a
   * switch. Since every value here is unique, a switch over any subset of these fields cannot end
   * up with two equal labels.
   */
  public static final int confirm = 0x7f110091;

  public static final int connection_failed = 0x7f110092;

  public static final int contact = 0x7f110093;

  public static final int contact_us = 0x7f110094;

  public static final int contribution_mvp = 0x7f110095;

  public static final int copy_to_clipboard = 0x7f110096;

  public static final int copylink = 0x7f110097;

  public static final int country_region = 0x7f110098;

  public static final int create_a_happy_time_can_get_diamonds = 0x7f110099;

  public static final int cur_level_format = 0x7f11009a;

  public static final int d_to_open = 0x7f11009b;

  public static final int days = 0x7f11009c;

  /**
   * The debug_ fields form the largest run in this part of the table: 29 values from 0x7f11009d to
   * 0x7f1100b9 (0xb9 − 0x9d = 28, plus one).
   */
  public static final int debug_aspd = 0x7f11009d;

  public static final int debug_audiouploadlatest = 0x7f11009e;

  public static final int debug_basic_data = 0x7f11009f;

  public static final int debug_bitrate_control = 0x7f1100a0;

  public static final int debug_buffersizelatest = 0x7f1100a1;

  public static final int debug_cpu = 0x7f1100a2;

  public static final int debug_drop_audioupload = 0x7f1100a3;

  public static final int debug_drop_packet = 0x7f1100a4;

  public static final int debug_drop_videoupload = 0x7f1100a5;

  public static final int debug_fps = 0x7f1100a6;

  public static final int debug_fps_videocapture = 0x7f1100a7;

  public static final int debug_fps_videoencode = 0x7f1100a8;

  public static final int debug_fps_videorender = 0x7f1100a9;

  public static final int debug_fps_videoupload = 0x7f1100aa;

  public static final int debug_function_text = 0x7f1100ab;

  public static final int debug_mem = 0x7f1100ac;

  public static final int debug_queue_audioencode = 0x7f1100ad;

  public static final int debug_queue_audioupload = 0x7f1100ae;

  public static final int debug_queue_buffer = 0x7f1100af;

  public static final int debug_queue_videoencode = 0x7f1100b0;

  public static final int debug_queue_videorender = 0x7f1100b1;

  public static final int debug_queue_videoupload = 0x7f1100b2;

  public static final int debug_res = 0x7f1100b3;

  public static final int debug_sendtimelatest = 0x7f1100b4;

  public static final int debug_spd = 0x7f1100b5;

  public static final int debug_system_data = 0x7f1100b6;

  public static final int debug_url = 0x7f1100b7;

  public static final int debug_videouploadlatest = 0x7f1100b8;

  public static final int debug_vspd = 0x7f1100b9;

  public static final int def_live_welcome_tip = 0x7f1100ba;

  /**
   * The name ends in client_id, but the field is an int constant at position 0xbb (187) and
   * carries no identifier text itself.
   */
  public static final int default_web_client_id = 0x7f1100bb;

  public static final int delete = 0x7f1100bc;

  public static final int delete_photo = 0x7f1100bd;

  public static final int deny = 0x7f1100be;

  public static final int detection_version = 0x7f1100bf;

  public static final int diamond_insufficient = 0x7f1100c0;

  public static final int diamonds = 0x7f1100c1;

  public static final int diamonds_with = 0x7f1100c2;

  public static final int discount = 0x7f1100c3;

  public static final int dislike = 0x7f1100c4;

  public static final int do_not_remind_again = 0x7f1100c5;

  public static final int done = 0x7f1100c6;

  public static final int download_apk = 0x7f1100c7;

  public static final int download_apk_failed = 0x7f1100c8;

  public static final int download_apk_pending = 0x7f1100c9;

  public static final int download_apk_suspended = 0x7f1100ca;

  public static final int download_or_update_play_store = 0x7f1100cb;

  public static final int edit = 0x7f1100cc;

  public static final int effective_live_time = 0x7f1100cd;

  public static final int effects = 0x7f1100ce;

  public static final int enter_phone_number = 0x7f1100cf;

  public static final int enter_pwd = 0x7f1100d0;

  public static final int enter_question = 0x7f1100d1;

  public static final int enter_room_pwd = 0x7f1100d2;

  public static final int entry_effect = 0x7f1100d3;

  public static final int error_icon_content_description = 0x7f1100d4;

  public static final int exclusive_bubbles = 0x7f1100d5;

  public static final int exclusive_gift = 0x7f1100d6;

  public static final int exclusive_medal = 0x7f1100d7;

  public static final int exclusive_privilege = 0x7f1100d8;

  public static final int exclusive_seat = 0x7f1100d9;

  public static final int exit_app = 0x7f1100da;

  public static final int exit_live_confirm = 0x7f1100db;

  /**
   * The exp_ fields come in pairs where each _value name directly follows its base name:
   * exp_checkin is 0x7f1100dc and exp_checkin_value is 0x7f1100dd. The same one-apart pattern
   * holds for exp_live (0xde/0xdf) and exp_recharge (0xe0/0xe1).
   */
  public static final int exp_checkin = 0x7f1100dc;

  public static final int exp_checkin_value = 0x7f1100dd;

  public static final int exp_live = 0x7f1100de;

  public static final int exp_live_value = 0x7f1100df;

  public static final int exp_recharge = 0x7f1100e0;

  public static final int exp_recharge_value = 0x7f1100e1;

  public static final int expired = 0x7f1100e2;

  public static final int exposed_dropdown_menu_content_description = 0x7f1100e3;

  public static final int extra_income = 0x7f1100e4;

  public static final int fab_transformation_scrim_behavior = 0x7f1100e5;

  public static final int fab_transformation_sheet_behavior = 0x7f1100e6;

  public static final int facebook = 0x7f1100e7;

  /**
   * facebook_app_id is an int constant like its neighbours, at position 0xe8 (232); any
   * application id text associated with it is not part of this class.
   */
  public static final int facebook_app_id = 0x7f1100e8;

  public static final int facebook_image_tip = 0x7f1100e9;

  public static final int faceunity_no_face_tip = 0x7f1100ea;

  public static final int fans = 0x7f1100eb;

  /**
   * fb_login_protocol_scheme sits at 0x7f1100ec. Only the int is stored here, so nothing in this
   * class supplies a scheme string.
   */
  public static final int fb_login_protocol_scheme = 0x7f1100ec;

  public static final int fcm_fallback_notification_channel_label = 0x7f1100ed;

  public static final int feedback = 0x7f1100ee;

  public static final int feedback_empty_tips = 0x7f1100ef;

  public static final int female = 0x7f1100f0;

  public static final int fennen = 0x7f1100f1;

  /**
   * firebase_database_url holds the int 0x7f1100f2, not a URL; the name describes an entry kept
   * outside this class.
   */
  public static final int firebase_database_url = 0x7f1100f2;

  public static final int flip = 0x7f1100f3;

  public static final int fmt_charge_price_record = 0x7f1100f4;

  public static final int follow = 0x7f1100f5;

  public static final int follow_female_anchor_tips = 0x7f1100f6;

  public static final int follow_limit = 0x7f1100f7;

  public static final int follow_male_anchor_tips = 0x7f1100f8;

  public static final int followed = 0x7f1100f9;

  public static final int following = 0x7f1100fa;

  public static final int forbid = 0x7f1100fb;

  public static final int forehead = 0x7f1100fc;

  public static final int forget_pwd = 0x7f1100fd;

  /**
   * The only field name here with an uppercase letter. Java field names are case-sensitive, so
   * references must write gcm_defaultSenderId exactly. Its value 0x7f1100fe is position 254.
   */
  public static final int gcm_defaultSenderId = 0x7f1100fe;

  public static final int gender = 0x7f1100ff;

  public static final int get_vip = 0x7f110100;

  public static final int gift = 0x7f110101;

  public static final int gift_effect = 0x7f110102;

  public static final int gift_empty = 0x7f110103;

  public static final int gift_received = 0x7f110104;

  public static final int gms = 0x7f110105;

  public static final int go_and_watch_now = 0x7f110106;

  public static final int good_luck_next_time = 0x7f110107;

  public static final int google = 0x7f110108;

  /**
   * Five google_ fields with key- or id-like names take 0x7f110109 through 0x7f11010d. Each is an
   * int constant; the key and id texts themselves are not held here.
   */
  public static final int google_api_key = 0x7f110109;

  public static final int google_app_id = 0x7f11010a;

  public static final int google_client_id = 0x7f11010b;

  public static final int google_crash_reporting_api_key = 0x7f11010c;

  public static final int google_storage_bucket = 0x7f11010d;

  public static final int had_owned_sku = 0x7f11010e;

  /**
   * Six happy_time fields run from 0x7f11010f to 0x7f110114. The bare happy_time comes first
   * because it is a prefix of the others.
   */
  public static final int happy_time = 0x7f11010f;

  public static final int happy_time_confirm_tip = 0x7f110110;

  public static final int happy_time_diamonds_instructions = 0x7f110111;

  public static final int happy_time_effective_time = 0x7f110112;

  public static final int happy_time_help_content = 0x7f110113;

  public static final int happy_time_help_title = 0x7f110114;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110115;

  public static final int hit_the_charts = 0x7f110116;

  public static final int host_is_top1 = 0x7f110117;

  public static final int host_not_in_rank = 0x7f110118;

  public static final int hot_now = 0x7f110119;

  public static final int hot_now_description = 0x7f11011a;

  /**
   * Five hour_rank fields take 0x7f11011b through 0x7f11011f. hour_rank_help (0x11e) and
   * hour_rank_help_text (0x11f) are separate values.
   */
  public static final int hour_rank = 0x7f11011b;

  public static final int hour_rank_congratulation = 0x7f11011c;

  public static final int hour_rank_distance = 0x7f11011d;

  public static final int hour_rank_help = 0x7f11011e;

  public static final int hour_rank_help_text = 0x7f11011f;

  public static final int how_to_get_exp = 0x7f110120;

  public static final int ht_global_tip_join = 0x7f110121;

  public static final int ht_global_tip_start = 0x7f110122;

  public static final int ht_open_tip = 0x7f110123;

  public static final int icon_content_description = 0x7f110124;

  public static final int income = 0x7f110125;

  public static final int india = 0x7f110126;

  public static final int indonesia = 0x7f110127;

  public static final int information = 0x7f110128;

  public static final int instagram = 0x7f110129;

  public static final int instagram_install_tip = 0x7f11012a;

  public static final int invitation = 0x7f11012b;

  public static final int invitation_canceled = 0x7f11012c;

  public static final int invitation_rejected = 0x7f11012d;

  public static final int invite = 0x7f11012e;

  public static final int invite_and_wait_for_reply = 0x7f11012f;

  public static final int invite_succeed = 0x7f110130;

  public static final int is_coming = 0x7f110131;

  public static final int item_view_role_description = 0x7f110132;

  public static final int items = 0x7f110133;

  public static final int items_description = 0x7f110134;

  public static final int jaw = 0x7f110135;

  public static final int kick = 0x7f110136;

  public static final int kicking_defence = 0x7f110137;

  public static final int latest_version = 0x7f110138;

  public static final int lengsediao = 0x7f110139;

  public static final int level_format = 0x7f11013a;

  /**
   * Nine fields share the library_android_database_sqlcipher_ prefix, at 0x7f11013b through
   * 0x7f110143. author comes before authorWebsite because a name that is a prefix of another is
   * placed first, and the values follow that placement.
   */
  public static final int library_android_database_sqlcipher_author = 0x7f11013b;

  public static final int library_android_database_sqlcipher_authorWebsite = 0x7f11013c;

  public static final int library_android_database_sqlcipher_isOpenSource = 0x7f11013d;

  public static final int library_android_database_sqlcipher_libraryDescription = 0x7f11013e;

  public static final int library_android_database_sqlcipher_libraryName = 0x7f11013f;

  public static final int library_android_database_sqlcipher_libraryVersion = 0x7f110140;

  public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f110141;

  public static final int library_android_database_sqlcipher_licenseLink = 0x7f110142;

  public static final int library_android_database_sqlcipher_repositoryLink = 0x7f110143;

  public static final int line = 0x7f110144;

  public static final int little_face = 0x7f110145;

  public static final int live_broadcast_data = 0x7f110146;

  public static final int live_broadcast_revenue_tip = 0x7f110147;

  public static final int live_finish = 0x7f110148;

  public static final int live_leave_body = 0x7f110149;

  public static final int live_leave_title = 0x7f11014a;

  public static final int live_off = 0x7f11014b;

  /**
   * Four live_ticket_ fields, 0x7f11014c to 0x7f11014f. The _for_minute and _for_session variants
   * are adjacent but distinct values.
   */
  public static final int live_ticket_countdown_finished = 0x7f11014c;

  public static final int live_ticket_pay_tips_for_minute = 0x7f11014d;

  public static final int live_ticket_pay_tips_for_session = 0x7f11014e;

  public static final int live_ticket_tips = 0x7f11014f;

  public static final int live_time = 0x7f110150;

  public static final int loading = 0x7f110151;

  public static final int login = 0x7f110152;

  public static final int login_or_signup = 0x7f110153;

  public static final int login_protocol_tips = 0x7f110154;

  public static final int login_with_facebook = 0x7f110155;

  public static final int look_around = 0x7f110156;

  public static final int male = 0x7f110157;

  public static final int match_empty = 0x7f110158;

  public static final int match_succeed = 0x7f110159;

  public static final int matching = 0x7f11015a;

  /**
   * Thirteen material_ fields run from 0x7f11015b to 0x7f110167. The mtrl_ fields further on form
   * a separate run, because material_ and mtrl_ differ at the second letter.
   */
  public static final int material_clock_display_divider = 0x7f11015b;

  public static final int material_clock_toggle_content_description = 0x7f11015c;

  public static final int material_hour_selection = 0x7f11015d;

  public static final int material_hour_suffix = 0x7f11015e;

  public static final int material_minute_selection = 0x7f11015f;

  public static final int material_minute_suffix = 0x7f110160;

  public static final int material_slider_range_end = 0x7f110161;

  public static final int material_slider_range_start = 0x7f110162;

  public static final int material_timepicker_am = 0x7f110163;

  public static final int material_timepicker_hour = 0x7f110164;

  public static final int material_timepicker_minute = 0x7f110165;

  public static final int material_timepicker_pm = 0x7f110166;

  public static final int material_timepicker_select_time = 0x7f110167;

  public static final int me_birthday = 0x7f110168;

  public static final int me_follow = 0x7f110169;

  public static final int me_gender = 0x7f11016a;

  public static final int message = 0x7f11016b;

  public static final int messenger_send_button_text = 0x7f11016c;

  public static final int mirror = 0x7f11016d;

  public static final int more_setting = 0x7f11016e;

  public static final int mouth = 0x7f11016f;

  /**
   * The mtrl_ run is 35 fields, from 0x7f110170 to 0x7f110192 (0x192 − 0x170 = 0x22 = 34, plus
   * one); most of them continue as mtrl_picker_.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f110170;

  public static final int mtrl_chip_close_icon_content_description = 0x7f110171;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110172;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110173;

  public static final int mtrl_picker_a11y_next_month = 0x7f110174;

  public static final int mtrl_picker_a11y_prev_month = 0x7f110175;

  public static final int mtrl_picker_announce_current_selection = 0x7f110176;

  public static final int mtrl_picker_cancel = 0x7f110177;

  public static final int mtrl_picker_confirm = 0x7f110178;

  public static final int mtrl_picker_date_header_selected = 0x7f110179;

  public static final int mtrl_picker_date_header_title = 0x7f11017a;

  public static final int mtrl_picker_date_header_unselected = 0x7f11017b;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f11017c;

  public static final int mtrl_picker_invalid_format = 0x7f11017d;

  public static final int mtrl_picker_invalid_format_example = 0x7f11017e;

  public static final int mtrl_picker_invalid_format_use = 0x7f11017f;

  public static final int mtrl_picker_invalid_range = 0x7f110180;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f110181;

  public static final int mtrl_picker_out_of_range = 0x7f110182;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f110183;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f110184;

  public static final int mtrl_picker_range_header_selected = 0x7f110185;

  public static final int mtrl_picker_range_header_title = 0x7f110186;

  public static final int mtrl_picker_range_header_unselected = 0x7f110187;

  public static final int mtrl_picker_save = 0x7f110188;

  public static final int mtrl_picker_text_input_date_hint = 0x7f110189;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11018a;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11018b;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f11018c;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f11018d;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f11018e;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f11018f;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110190;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110191;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110192;

  public static final int must_select_gender = 0x7f110193;

  public static final int my_car = 0x7f110194;

  public static final int my_diamonds = 0x7f110195;

  /**
   * my_exp_format is 0x7f110196 and next_exp_format is 0x7f1101a2. Names ending in _format still
   * hold only an int here; nothing in this class supplies a format pattern.
   */
  public static final int my_exp_format = 0x7f110196;

  public static final int my_items = 0x7f110197;

  public static final int my_level = 0x7f110198;

  public static final int name = 0x7f110199;

  public static final int name_hint = 0x7f11019a;

  public static final int narrow_face = 0x7f11019b;

  public static final int natural = 0x7f11019c;

  public static final int network_error = 0x7f11019d;

  public static final int network_reconnect = 0x7f11019e;

  public static final int network_reconnect_failed = 0x7f11019f;

  public static final int news = 0x7f1101a0;

  public static final int next = 0x7f1101a1;

  public static final int next_exp_format = 0x7f1101a2;

  public static final int no_anchors = 0x7f1101a3;

  public static final int no_data = 0x7f1101a4;

  public static final int no_pk_record = 0x7f1101a5;

  public static final int no_result = 0x7f1101a6;

  public static final int none_followed_anchor = 0x7f1101a7;

  public static final int not_permission = 0x7f1101a8;

  public static final int not_register = 0x7f1101a9;

  public static final int not_suit = 0x7f1101aa;

  public static final int not_vip = 0x7f1101ab;

  public static final int notification_not_open = 0x7f1101ac;

  public static final int notify_all_servers_to_receive_red_envelopes = 0x7f1101ad;

  public static final int nuansediao = 0x7f1101ae;

  public static final int number_login_tip = 0x7f1101af;

  public static final int official = 0x7f1101b0;

  public static final int ok = 0x7f1101b1;

  public static final int open_notification_tips = 0x7f1101b2;

  public static final int open_vip = 0x7f1101b3;

  public static final int open_vip_successful = 0x7f1101b4;

  public static final int open_vip_to_send_gift = 0x7f1101b5;

  public static final int or = 0x7f1101b6;

  public static final int paid_viewing_data = 0x7f1101b7;

  public static final int password = 0x7f1101b8;

  public static final int password_toggle_content_description = 0x7f1101b9;

  public static final int path_password_eye = 0x7f1101ba;

  public static final int path_password_eye_mask_strike_through = 0x7f1101bb;

  public static final int path_password_eye_mask_visible = 0x7f1101bc;

  public static final int path_password_strike_through = 0x7f1101bd;

  public static final int pay_later = 0x7f1101be;

  public static final int permission_live_rationale = 0x7f1101bf;

  /**
   * picture_ is the largest prefixed run: 58 fields from 0x7f1101c0 to 0x7f1101f9 (0x1f9 − 0x1c0 =
   * 0x39 = 57, plus one).
   */
  public static final int picture_all_audio = 0x7f1101c0;

  public static final int picture_audio = 0x7f1101c1;

  public static final int picture_audio_empty = 0x7f1101c2;

  public static final int picture_audio_error = 0x7f1101c3;

  public static final int picture_camera = 0x7f1101c4;

  public static final int picture_camera_roll = 0x7f1101c5;

  public static final int picture_camera_roll_num = 0x7f1101c6;

  public static final int picture_cancel = 0x7f1101c7;

  public static final int picture_choose_limit_seconds = 0x7f1101c8;

  public static final int picture_choose_max_seconds = 0x7f1101c9;

  public static final int picture_choose_min_seconds = 0x7f1101ca;

  public static final int picture_completed = 0x7f1101cb;

  public static final int picture_confirm = 0x7f1101cc;

  public static final int picture_data_exception = 0x7f1101cd;

  public static final int picture_data_null = 0x7f1101ce;

  public static final int picture_done = 0x7f1101cf;

  public static final int picture_done_front_num = 0x7f1101d0;

  public static final int picture_empty = 0x7f1101d1;

  public static final int picture_empty_audio_title = 0x7f1101d2;

  public static final int picture_empty_title = 0x7f1101d3;

  public static final int picture_error = 0x7f1101d4;

  public static final int picture_gif_tag = 0x7f1101d5;

  public static final int picture_go_setting = 0x7f1101d6;

  public static final int picture_jurisdiction = 0x7f1101d7;

  public static final int picture_know = 0x7f1101d8;

  public static final int picture_long_chart = 0x7f1101d9;

  /**
   * Three *_max_num fields sit next to each other with consecutive values 0x7f1101da, 0x7f1101db
   * and 0x7f1101dc. Each is independent, so changing one does not affect the others.
   */
  public static final int picture_message_audio_max_num = 0x7f1101da;

  public static final int picture_message_max_num = 0x7f1101db;

  public static final int picture_message_video_max_num = 0x7f1101dc;

  public static final int picture_min_img_num = 0x7f1101dd;

  public static final int picture_min_video_num = 0x7f1101de;

  public static final int picture_not_crop_data = 0x7f1101df;

  public static final int picture_original_image = 0x7f1101e0;

  public static final int picture_pause_audio = 0x7f1101e1;

  public static final int picture_photo_camera = 0x7f1101e2;

  public static final int picture_photo_pictures = 0x7f1101e3;

  public static final int picture_photo_recording = 0x7f1101e4;

  public static final int picture_photograph = 0x7f1101e5;

  public static final int picture_play_audio = 0x7f1101e6;

  public static final int picture_please_select = 0x7f1101e7;

  public static final int picture_preview = 0x7f1101e8;

  public static final int picture_preview_image_num = 0x7f1101e9;

  public static final int picture_preview_num = 0x7f1101ea;

  public static final int picture_prompt = 0x7f1101eb;

  public static final int picture_prompt_content = 0x7f1101ec;

  public static final int picture_quit_audio = 0x7f1101ed;

  public static final int picture_record_video = 0x7f1101ee;

  public static final int picture_recording_time_is_short = 0x7f1101ef;

  public static final int picture_rule = 0x7f1101f0;

  public static final int picture_save_error = 0x7f1101f1;

  public static final int picture_save_success = 0x7f1101f2;

  public static final int picture_select = 0x7f1101f3;

  public static final int picture_send = 0x7f1101f4;

  public static final int picture_send_num = 0x7f1101f5;

  public static final int picture_stop_audio = 0x7f1101f6;

  public static final int picture_take_picture = 0x7f1101f7;

  public static final int picture_tape = 0x7f1101f8;

  public static final int picture_video_error = 0x7f1101f9;

  /**
   * Eight pk_ fields run from 0x7f1101fa to 0x7f110201. This run crosses from 0x1ff to 0x200
   * between pk_time_idle and pk_times without a break.
   */
  public static final int pk_choose = 0x7f1101fa;

  public static final int pk_record = 0x7f1101fb;

  public static final int pk_rule = 0x7f1101fc;

  public static final int pk_rule_content = 0x7f1101fd;

  public static final int pk_time = 0x7f1101fe;

  public static final int pk_time_idle = 0x7f1101ff;

  public static final int pk_times = 0x7f110200;

  public static final int pk_uc = 0x7f110201;

  public static final int plain_times_format = 0x7f110202;

  public static final int play_store_invalid = 0x7f110203;

  public static final int please_check_network = 0x7f110204;

  public static final int please_retry = 0x7f110205;

  public static final int please_select_country = 0x7f110206;

  public static final int pornographic = 0x7f110207;

  public static final int privacy = 0x7f110208;

  public static final int private_live_setting = 0x7f110209;

  public static final int private_live_setting_confirm_tip = 0x7f11020a;

  public static final int private_live_setting_confirm_tip2 = 0x7f11020b;

  public static final int profile_decoration = 0x7f11020c;

  public static final int profits = 0x7f11020d;

  /**
   * project_id is an int constant at position 0x20e (526); the field carries no project identifier
   * text.
   */
  public static final int project_id = 0x7f11020e;

  public static final int punishing = 0x7f11020f;

  public static final int pwd_rule = 0x7f110210;

  public static final int question_about_recharge = 0x7f110211;

  public static final int quick_upgrade = 0x7f110212;

  /**
   * The digit suffix and the value rise together across these four fields, so num k has the value
   * 0x7f110212 + k. For example, num3 is 0x7f110212 + 3 = 0x7f110215.
   */
  public static final int quickly_send_num1 = 0x7f110213;

  public static final int quickly_send_num2 = 0x7f110214;

  public static final int quickly_send_num3 = 0x7f110215;

  public static final int quickly_send_num4 = 0x7f110216;

  public static final int quit = 0x7f110217;

  public static final int random = 0x7f110218;

  public static final int recharge = 0x7f110219;

  public static final int recharge_channel = 0x7f11021a;

  public static final int recharge_problem_feedback = 0x7f11021b;

  public static final int recharge_success = 0x7f11021c;

  public static final int recommend = 0x7f11021d;

  public static final int recommend_card = 0x7f11021e;

  public static final int recommend_search_user = 0x7f11021f;

  public static final int recommended_host = 0x7f110220;

  public static final int reconnect = 0x7f110221;

  public static final int record_uc = 0x7f110222;

  public static final int refuse = 0x7f110223;

  public static final int religion = 0x7f110224;

  public static final int remarks = 0x7f110225;

  public static final int remind_fans_to_watch = 0x7f110226;

  public static final int remove = 0x7f110227;

  public static final int remove_uc = 0x7f110228;

  public static final int renew = 0x7f110229;

  public static final int renew_vip = 0x7f11022a;

  public static final int renew_vip_confirm = 0x7f11022b;

  public static final int report = 0x7f11022c;

  public static final int report_reason = 0x7f11022d;

  public static final int reselect = 0x7f11022e;

  public static final int resend = 0x7f11022f;

  public static final int reset_beauty_confirm = 0x7f110230;

  public static final int reset_password = 0x7f110231;

  public static final int reset_successfully = 0x7f110232;

  public static final int retry = 0x7f110233;

  public static final int room_pwd = 0x7f110234;

  public static final int rosy = 0x7f110235;

  public static final int rules = 0x7f110236;

  public static final int rush_time = 0x7f110237;

  public static final int rush_time_label = 0x7f110238;

  public static final int say_something = 0x7f110239;

  public static final int sayst = 0x7f11023a;

  public static final int sc_live_tip = 0x7f11023b;

  public static final int search = 0x7f11023c;

  public static final int search_hint = 0x7f11023d;

  public static final int search_menu_title = 0x7f11023e;

  public static final int secret_live_change_help_content = 0x7f11023f;

  public static final int secret_live_change_help_title = 0x7f110240;

  public static final int secret_live_change_tip = 0x7f110241;

  public static final int select_country = 0x7f110242;

  public static final int select_day = 0x7f110243;

  public static final int select_gender_tips = 0x7f110244;

  public static final int select_month = 0x7f110245;

  public static final int select_tag = 0x7f110246;

  public static final int send = 0x7f110247;

  public static final int send_gift = 0x7f110248;

  public static final int send_gift_to_anchor = 0x7f110249;

  public static final int set_diamonds = 0x7f11024a;

  public static final int set_manager = 0x7f11024b;

  public static final int set_password = 0x7f11024c;

  public static final int setting = 0x7f11024d;

  public static final int share = 0x7f11024e;

  public static final int share_cancel = 0x7f11024f;

  public static final int share_content = 0x7f110250;

  public static final int share_failed = 0x7f110251;

  public static final int share_live = 0x7f110252;

  public static final int share_succeed = 0x7f110253;

  public static final int share_title = 0x7f110254;

  public static final int share_title_none = 0x7f110255;

  public static final int shielding = 0x7f110256;

  public static final int sign_out = 0x7f110257;

  public static final int sign_out_confirm = 0x7f110258;

  public static final int sign_up = 0x7f110259;

  public static final int skip = 0x7f11025a;

  public static final int sms_code = 0x7f11025b;

  public static final int sms_countdown = 0x7f11025c;

  public static final int sms_login = 0x7f11025d;

  public static final int sms_succeed = 0x7f11025e;

  public static final int sold_out = 0x7f11025f;

  public static final int speaker = 0x7f110260;

  public static final int speaker_description = 0x7f110261;

  public static final int start_live = 0x7f110262;

  public static final int status_bar_notification_info_overflow = 0x7f110263;

  public static final int store = 0x7f110264;

  public static final int store_alert_text = 0x7f110265;

  public static final int store_alert_title = 0x7f110266;

  public static final int submit = 0x7f110267;

  public static final int support_and_open_vip = 0x7f110268;

  public static final int sure = 0x7f110269;

  public static final int surrender = 0x7f11026a;

  /**
   * Thirteen tab_ fields run from 0x7f11026b to 0x7f110277. Note that tab_day_rank (0x26b) and
   * tab_rank_day (0x272) are different fields with different values, as are tab_week_rank (0x277)
   * and tab_rank_week (0x276); picking one never picks the other.
   */
  public static final int tab_day_rank = 0x7f11026b;

  public static final int tab_home_follow = 0x7f11026c;

  public static final int tab_home_hot = 0x7f11026d;

  public static final int tab_home_new = 0x7f11026e;

  public static final int tab_month_rank = 0x7f11026f;

  public static final int tab_password = 0x7f110270;

  public static final int tab_public = 0x7f110271;

  public static final int tab_rank_day = 0x7f110272;

  public static final int tab_rank_month = 0x7f110273;

  public static final int tab_rank_received = 0x7f110274;

  public static final int tab_rank_sent = 0x7f110275;

  public static final int tab_rank_week = 0x7f110276;

  public static final int tab_week_rank = 0x7f110277;

  public static final int take_photo = 0x7f110278;

  public static final int thin_face = 0x7f110279;

  public static final int thin_nose = 0x7f11027a;

  public static final int this_room = 0x7f11027b;

  public static final int ticket = 0x7f11027c;

  public static final int ticket_price_per_min = 0x7f11027d;

  public static final int time_charge = 0x7f11027e;

  public static final int time_charge_tips = 0x7f11027f;

  /**
   * times500 (0x7f110280) comes before times_l (0x7f110281) because a digit has a lower character
   * code than an underscore.
   */
  public static final int times500 = 0x7f110280;

  public static final int times_l = 0x7f110281;

  public static final int title = 0x7f110282;

  public static final int to_live_off = 0x7f110283;

  public static final int to_the_live_broadcasting = 0x7f110284;

  public static final int total_income = 0x7f110285;

  public static final int total_viewer = 0x7f110286;

  /**
   * The four tw__ fields use a double underscore as written and take 0x7f110287 through
   * 0x7f11028a; references must keep both underscores.
   */
  public static final int tw__composer_hint = 0x7f110287;

  public static final int tw__login_btn_txt = 0x7f110288;

  public static final int tw__max_tweet_chars = 0x7f110289;

  public static final int tw__post_tweet = 0x7f11028a;

  public static final int twitter = 0x7f11028b;

  /**
   * Nine ucrop_ fields run from 0x7f11028c to 0x7f110294. twitter sits at 0x28b, just before them,
   * because tw__ and twitter sort ahead of ucrop.
   */
  public static final int ucrop_crop = 0x7f11028c;

  public static final int ucrop_error_input_data_is_absent = 0x7f11028d;

  public static final int ucrop_gif_tag = 0x7f11028e;

  public static final int ucrop_label_edit_photo = 0x7f11028f;

  public static final int ucrop_label_original = 0x7f110290;

  public static final int ucrop_menu_crop = 0x7f110291;

  public static final int ucrop_mutate_exception_hint = 0x7f110292;

  public static final int ucrop_rotate = 0x7f110293;

  public static final int ucrop_scale = 0x7f110294;

  public static final int uid = 0x7f110295;

  public static final int unbalance = 0x7f110296;

  public static final int unblack = 0x7f110297;

  public static final int undermanned = 0x7f110298;

  public static final int unfollow = 0x7f110299;

  public static final int unsupport_gms = 0x7f11029a;

  public static final int upload_cover = 0x7f11029b;

  public static final int upload_failed = 0x7f11029c;

  public static final int upload_image = 0x7f11029d;

  public static final int uploading = 0x7f11029e;

  public static final int use = 0x7f11029f;

  public static final int use_hot_now_for_the_host = 0x7f1102a0;

  public static final int use_hot_now_for_you = 0x7f1102a1;

  /**
   * Four use_rec_card_ fields take 0x7f1102a2 through 0x7f1102a5. They follow the two use_hot_now_
   * fields because "h" sorts before "r".
   */
  public static final int use_rec_card_confirm_tip = 0x7f1102a2;

  public static final int use_rec_card_not_vip3_tip = 0x7f1102a3;

  public static final int use_rec_card_room_type_tip = 0x7f1102a4;

  public static final int use_rec_card_zero_tip = 0x7f1102a5;

  public static final int user_agreement = 0x7f1102a6;

  public static final int v_face = 0x7f1102a7;

  public static final int valid_date = 0x7f1102a8;

  public static final int view_by_day = 0x7f1102a9;

  public static final int view_by_month = 0x7f1102aa;

  public static final int view_profile = 0x7f1102ab;

  public static final int violent = 0x7f1102ac;

  /**
   * vip, vip1, vip2 and vip3 have the values 0x7f1102ad to 0x7f1102b0, so the digit adds to the
   * bare vip value: vip2 is 0x2ad + 2 = 0x2af. vip_car comes after vip3 because the underscore
   * sorts after digits.
   */
  public static final int vip = 0x7f1102ad;

  public static final int vip1 = 0x7f1102ae;

  public static final int vip2 = 0x7f1102af;

  public static final int vip3 = 0x7f1102b0;

  public static final int vip_car = 0x7f1102b1;

  public static final int vip_expires_days = 0x7f1102b2;

  public static final int vip_valid_date_tips = 0x7f1102b3;

  public static final int vip_valid_time = 0x7f1102b4;

  public static final int vs = 0x7f1102b5;

  public static final int wait_for_reply = 0x7f1102b6;

  public static final int wallet = 0x7f1102b7;

  public static final int wallet_error = 0x7f1102b8;

  public static final int welcome = 0x7f1102b9;

  public static final int whatsapp = 0x7f1102ba;

  public static final int whether_jump_to_followed_live = 0x7f1102bb;

  public static final int whippletree = 0x7f1102bc;

  public static final int whitening = 0x7f1102bd;

  /**
   * Five close names share this region: win 0x2be, win_rate 0x2bf, winrate_l 0x2c0, wins 0x2c1 and
   * wins_l 0x2c2. Each value is distinct, so a reference must use the exact name meant.
   */
  public static final int win = 0x7f1102be;

  public static final int win_rate = 0x7f1102bf;

  public static final int winrate_l = 0x7f1102c0;

  public static final int wins = 0x7f1102c1;

  public static final int wins_l = 0x7f1102c2;

  public static final int xiaoqingxin = 0x7f1102c3;

  public static final int you_have_been_forbidden = 0x7f1102c4;

  public static final int you_have_been_kicked_out = 0x7f1102c5;

  public static final int you_were_made_administrator = 0x7f1102c6;

  public static final int you_won = 0x7f1102c7;

  /**
   * The last field, at 0x7f1102c8. 0x2c8 is 712, so 713 fields in all, positions 0 to 712, with
   * 0x7f110000 the lowest value and this the highest.
   */
  public static final int your_items_is_empty = 0x7f1102c8;

  /**
   * A private no-argument constructor. With the class final, no other code can create an instance
   * or subclass, and the constants are reached only through the class name.
   */
  private R$string() {}
}
