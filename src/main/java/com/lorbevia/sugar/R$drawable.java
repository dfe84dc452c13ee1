/*
 * Holds a fixed table of 878 named int constants, one per drawable, which other code uses wherever
 * a drawable identifier is expected. Nothing here runs: there is no method, no instance and no
 * mutable state, so the only contract is the value behind each name. Values run consecutively from
 * 0x7f08000c at the first name to 0x7f080379 at the last, one apart, so no two names share a
 * value. Every field is a compile-time constant, so callers copy the number into their own
 * compiled code, and a change here reaches them only after they are rebuilt against it.
 */
package com.lorbevia.sugar;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated. It is used purely through static field access such as R$drawable.ic_logo. The $ is
 * a legal identifier character in Java, so the class name compiles as written and is referenced
 * with the $ spelled out.
 */
public final class R$drawable {
  /**
   * First and lowest value in the table: 0x7f08000c is 2131230732 in decimal, which is how it
   * appears when logged or compared as a plain int. Each later field adds one, so a name's
   * position fixes its value: the entry at zero-based index n holds 0x7f08000c + n. For example,
   * index 2 is abc_btn_borderless_material at 0x7f08000e.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000c;
  
  /**
   * The second entry, 0x7f08000d or 2131230733, shows the step of one. Every value shares the
   * upper sixteen bits 0x7f08, so only the low half varies, from 0x000c here up to 0x0379 at the
   * last field. All values stay below 0x80000000, so none is negative as a Java int.
   */
  public static final int abc_action_bar_item_background_material = 0x7f08000d;
  
  /**
   * Each field is static final and initialised with a constant expression, so Java treats it as a
   * constant variable. It may therefore appear as a case label in a switch over an int. That works
   * only while the value stays a literal; computing it at run time would turn those switches into
   * compile errors.
   */
  public static final int abc_btn_borderless_material = 0x7f08000e;
  
  /**
   * A class that reads one of these fields has the number copied into its own bytecode, because
   * Java inlines constant variables. If a value here changes, callers compiled earlier keep the
   * old number until they are rebuilt, and they may then point at a different entry.
   */
  public static final int abc_btn_check_material = 0x7f08000f;
  
  public static final int abc_btn_check_material_anim = 0x7f080010;
  
  /**
   * Numeric suffixes such as _000 and _015 are ordered by their spelling alone. Here _000 sorts
   * before _015, so it takes the lower value: 0x7f080011 against 0x7f080012.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080011;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080012;
  
  public static final int abc_btn_colored_material = 0x7f080013;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f080014;
  
  /**
   * abc_btn_radio_material and abc_btn_radio_material_anim sit at 0x7f080015 and 0x7f080016. The
   * shorter name sorts first because it is a prefix of the longer one, the same rule that puts
   * abc_btn_check_material before its _anim partner.
   */
  public static final int abc_btn_radio_material = 0x7f080015;
  
  public static final int abc_btn_radio_material_anim = 0x7f080016;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080017;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080018;
  
  /**
   * _00001 sorts before _00012 by character comparison, giving 0x7f080019 and 0x7f08001a. Nothing
   * ties the suffix digits to the value beyond that ordering.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080019;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001a;
  
  /**
   * Three abc_cab_background_ names follow in spelling order, internal_bg, top_material and
   * top_mtrl_alpha, at 0x7f08001b to 0x7f08001d. This shows that "top_material" sorts ahead of
   * "top_mtrl" because 'a' precedes 't'.
   */
  public static final int abc_cab_background_internal_bg = 0x7f08001b;
  
  public static final int abc_cab_background_top_material = 0x7f08001c;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001d;
  
  public static final int abc_control_background_material = 0x7f08001e;
  
  public static final int abc_dialog_material_background = 0x7f08001f;
  
  public static final int abc_edit_text_material = 0x7f080020;
  
  public static final int abc_ic_ab_back_material = 0x7f080021;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080022;
  
  public static final int abc_ic_clear_material = 0x7f080023;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080024;
  
  public static final int abc_ic_go_search_api_material = 0x7f080025;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080026;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080027;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080028;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080029;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002a;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002b;
  
  public static final int abc_ic_search_api_material = 0x7f08002c;
  
  /**
   * The star icons come in size variants, 16dp, 36dp and 48dp, for full and half stars at
   * 0x7f08002d to 0x7f080032. The sizes appear only in the names. Code that picks a size must
   * choose the name, because the values carry no size information.
   */
  public static final int abc_ic_star_black_16dp = 0x7f08002d;
  
  public static final int abc_ic_star_black_36dp = 0x7f08002e;
  
  public static final int abc_ic_star_black_48dp = 0x7f08002f;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f080030;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f080031;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f080032;
  
  public static final int abc_ic_voice_search_api_material = 0x7f080033;
  
  /**
   * Dark and light variants are separate constants with adjacent values, 0x7f080034 for holo_dark
   * and 0x7f080035 for holo_light. Nothing in the value marks the variant, so code choosing by
   * theme has to select between the two names.
   */
  public static final int abc_item_background_holo_dark = 0x7f080034;
  
  public static final int abc_item_background_holo_light = 0x7f080035;
  
  public static final int abc_list_divider_material = 0x7f080036;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f080037;
  
  public static final int abc_list_focused_holo = 0x7f080038;
  
  public static final int abc_list_longpressed_holo = 0x7f080039;
  
  public static final int abc_list_pressed_holo_dark = 0x7f08003a;
  
  public static final int abc_list_pressed_holo_light = 0x7f08003b;
  
  /**
   * This is one of the longest names in the table, and its value is still just the next in
   * sequence, 0x7f08003c. Name length has no effect on the value.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003c;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08003d;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f08003e;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f08003f;
  
  public static final int abc_list_selector_holo_dark = 0x7f080040;
  
  public static final int abc_list_selector_holo_light = 0x7f080041;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080042;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f080043;
  
  public static final int abc_ratingbar_indicator_material = 0x7f080044;
  
  public static final int abc_ratingbar_material = 0x7f080045;
  
  public static final int abc_ratingbar_small_material = 0x7f080046;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080047;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080048;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080049;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004a;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004b;
  
  public static final int abc_seekbar_thumb_material = 0x7f08004c;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f08004d;
  
  public static final int abc_seekbar_track_material = 0x7f08004e;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004f;
  
  public static final int abc_spinner_textfield_background_material = 0x7f080050;
  
  public static final int abc_switch_thumb_material = 0x7f080051;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f080052;
  
  public static final int abc_tab_indicator_material = 0x7f080053;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080054;
  
  public static final int abc_text_cursor_material = 0x7f080055;
  
  /**
   * The text-select handles form a left, middle, right set, each with a dark and a light version,
   * at 0x7f080056 through 0x7f08005b. Within each position, dark precedes light by spelling,
   * giving pairs of adjacent values.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080056;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080057;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080058;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080059;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005a;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f08005b;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005c;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08005d;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005e;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005f;
  
  public static final int abc_textfield_search_material = 0x7f080060;
  
  /**
   * abc_vector_test is the last of the 86 abc_ entries, which span 0x7f08000c to 0x7f080061: 0x61
   * - 0x0c + 1 = 0x56 = 86. Its index is 85.
   */
  public static final int abc_vector_test = 0x7f080061;
  
  /**
   * avd_hide_password and avd_show_password take 0x7f080062 and 0x7f080063, between the abc_ block
   * and the b names, because 'v' after 'a' sorts after 'b' from "abc".
   */
  public static final int avd_hide_password = 0x7f080062;
  
  public static final int avd_show_password = 0x7f080063;
  
  /**
   * background_oval and background_rect take 0x7f080064 and 0x7f080065. They sit ahead of every
   * bg_ name because the 'a' in "background" sorts below the 'g' in "bg_".
   */
  public static final int background_oval = 0x7f080064;
  
  public static final int background_rect = 0x7f080065;
  
  /**
   * This name has a digit right after bg_, so it sorts before bg_action because digits sort below
   * letters. The three digit-led names occupy 0x7f080066 to 0x7f080068. They open the 130 bg_
   * constants, which end at bg_white_round, 0x7f0800e7: 0xe7 - 0x66 + 1 = 130.
   */
  public static final int bg_1a000000_r6 = 0x7f080066;
  
  public static final int bg_1afa4552_r12 = 0x7f080067;
  
  public static final int bg_1aff9f00_r12 = 0x7f080068;
  
  public static final int bg_action = 0x7f080069;
  
  public static final int bg_avatar_border = 0x7f08006a;
  
  public static final int bg_bag_gift_num = 0x7f08006b;
  
  public static final int bg_beanstotal = 0x7f08006c;
  
  public static final int bg_beauty_setting = 0x7f08006d;
  
  public static final int bg_big_gift = 0x7f08006e;
  
  /**
   * bg_bottom_dialog precedes bg_bottom_dialog_cc000000, at 0x7f08006f and 0x7f080070, because a
   * name that is a prefix of another sorts first.
   */
  public static final int bg_bottom_dialog = 0x7f08006f;
  
  public static final int bg_bottom_dialog_cc000000 = 0x7f080070;
  
  public static final int bg_bulletin = 0x7f080071;
  
  public static final int bg_cancel = 0x7f080072;
  
  public static final int bg_car_detail = 0x7f080073;
  
  public static final int bg_car_detail_action = 0x7f080074;
  
  public static final int bg_car_discount = 0x7f080075;
  
  public static final int bg_car_price = 0x7f080076;
  
  public static final int bg_chat_msg_gift_left = 0x7f080077;
  
  public static final int bg_chat_msg_gift_right = 0x7f080078;
  
  public static final int bg_chat_msg_left = 0x7f080079;
  
  public static final int bg_chat_msg_official_mix_text = 0x7f08007a;
  
  public static final int bg_chat_msg_right = 0x7f08007b;
  
  public static final int bg_checkbox = 0x7f08007c;
  
  /**
   * Ordering is by character, not by number. bg_comboborder1500 gets 0x7f08007d and
   * bg_comboborder500 gets 0x7f08007e, because '1' sorts below '5', even though 1500 is the larger
   * number.
   */
  public static final int bg_comboborder1500 = 0x7f08007d;
  
  public static final int bg_comboborder500 = 0x7f08007e;
  
  public static final int bg_edittext = 0x7f08007f;
  
  public static final int bg_emojiview_indicator = 0x7f080080;
  
  public static final int bg_filter_checked = 0x7f080081;
  
  public static final int bg_gender_female = 0x7f080082;
  
  public static final int bg_gender_male = 0x7f080083;
  
  /**
   * bg_gift_normal and the three bg_gift_vip tiers run 0x7f080084 to 0x7f080087. The tiers are
   * adjacent here only because their spellings happen to be, so adding a tier number to a base id
   * would hold for this group but not for groups where other names interleave.
   */
  public static final int bg_gift_normal = 0x7f080084;
  
  public static final int bg_gift_vip1 = 0x7f080085;
  
  public static final int bg_gift_vip2 = 0x7f080086;
  
  public static final int bg_gift_vip3 = 0x7f080087;
  
  public static final int bg_giftview_indicator = 0x7f080088;
  
  public static final int bg_guide_live_setting_add_title = 0x7f080089;
  
  public static final int bg_guide_live_setting_beauty = 0x7f08008a;
  
  public static final int bg_guide_live_setting_swipe = 0x7f08008b;
  
  public static final int bg_guide_live_setting_upload_cover = 0x7f08008c;
  
  /**
   * bg_happy_time_begin and bg_happy_time_item are adjacent at 0x7f08008d and 0x7f08008e.
   * bg_hour_rank and bg_hour_rank_help follow at 0x8f and 0x90.
   */
  public static final int bg_happy_time_begin = 0x7f08008d;
  
  public static final int bg_happy_time_item = 0x7f08008e;
  
  public static final int bg_hour_rank = 0x7f08008f;
  
  public static final int bg_hour_rank_help = 0x7f080090;
  
  public static final int bg_ht_b = 0x7f080091;
  
  public static final int bg_ht_f = 0x7f080092;
  
  public static final int bg_ht_global = 0x7f080093;
  
  public static final int bg_input_12 = 0x7f080094;
  
  public static final int bg_item_count = 0x7f080095;
  
  public static final int bg_item_live_more = 0x7f080096;
  
  public static final int bg_item_select_tag = 0x7f080097;
  
  public static final int bg_level = 0x7f080098;
  
  /**
   * bg_level_progress and bg_level_progress2 take 0x7f080099 and 0x7f08009a. The digit-suffixed
   * name sorts after the bare one, which is its prefix.
   */
  public static final int bg_level_progress = 0x7f080099;
  
  public static final int bg_level_progress2 = 0x7f08009a;
  
  public static final int bg_line_shadow = 0x7f08009b;
  
  public static final int bg_live_data = 0x7f08009c;
  
  /**
   * bg_live_enter_normal and bg_live_enter_vip1 to vip3 take 0x7f08009d to 0x7f0800a0.
   * bg_live_entry_vip then follows at 0x7f0800a1, because "enter" sorts before "entry" at the
   * fifth letter, 'e' against 'y'.
   */
  public static final int bg_live_enter_normal = 0x7f08009d;
  
  public static final int bg_live_enter_vip1 = 0x7f08009e;
  
  public static final int bg_live_enter_vip2 = 0x7f08009f;
  
  public static final int bg_live_enter_vip3 = 0x7f0800a0;
  
  public static final int bg_live_entry_vip = 0x7f0800a1;
  
  public static final int bg_live_info = 0x7f0800a2;
  
  public static final int bg_live_msg = 0x7f0800a3;
  
  public static final int bg_live_msg_vip = 0x7f0800a4;
  
  public static final int bg_live_notify = 0x7f0800a5;
  
  public static final int bg_live_open_vip = 0x7f0800a6;
  
  public static final int bg_live_setting_bottom = 0x7f0800a7;
  
  public static final int bg_live_setting_top = 0x7f0800a8;
  
  public static final int bg_live_slide_gesture = 0x7f0800a9;
  
  public static final int bg_live_tag = 0x7f0800aa;
  
  public static final int bg_live_ticket = 0x7f0800ab;
  
  public static final int bg_live_ticket_input = 0x7f0800ac;
  
  public static final int bg_live_upload_core = 0x7f0800ad;
  
  public static final int bg_loading = 0x7f0800ae;
  
  public static final int bg_me_balance = 0x7f0800af;
  
  public static final int bg_me_vip = 0x7f0800b0;
  
  public static final int bg_open_vip = 0x7f0800b1;
  
  public static final int bg_photo_indicator_selected = 0x7f0800b2;
  
  public static final int bg_photo_indicator_unselected = 0x7f0800b3;
  
  /**
   * The three bg_pk_ names run 0x7f0800b4 to 0x7f0800b6. follow, rush_time and score_progressbar
   * appear in plain letter order.
   */
  public static final int bg_pk_follow = 0x7f0800b4;
  
  public static final int bg_pk_rush_time = 0x7f0800b5;
  
  public static final int bg_pk_score_progressbar = 0x7f0800b6;
  
  public static final int bg_pub_send = 0x7f0800b7;
  
  public static final int bg_pwd_eyes = 0x7f0800b8;
  
  public static final int bg_quickly_send_combo = 0x7f0800b9;
  
  public static final int bg_quickly_send_num = 0x7f0800ba;
  
  public static final int bg_radiobutton = 0x7f0800bb;
  
  public static final int bg_rank_color = 0x7f0800bc;
  
  public static final int bg_rank_follow = 0x7f0800bd;
  
  public static final int bg_rec_card_follow = 0x7f0800be;
  
  /**
   * Four bg_reconnect_ names follow: msg, msg_chat, sm and stream at 0x7f0800bf to 0x7f0800c2.
   * msg_chat falls between msg and sm because of the prefix rule.
   */
  public static final int bg_reconnect_msg = 0x7f0800bf;
  
  public static final int bg_reconnect_msg_chat = 0x7f0800c0;
  
  public static final int bg_reconnect_sm = 0x7f0800c1;
  
  public static final int bg_reconnect_stream = 0x7f0800c2;
  
  public static final int bg_rect_shadow = 0x7f0800c3;
  
  public static final int bg_remarks = 0x7f0800c4;
  
  public static final int bg_sample = 0x7f0800c5;
  
  public static final int bg_sc_live_income = 0x7f0800c6;
  
  public static final int bg_sc_live_viewer = 0x7f0800c7;
  
  public static final int bg_search = 0x7f0800c8;
  
  public static final int bg_seekbar = 0x7f0800c9;
  
  public static final int bg_seekbar_thumb = 0x7f0800ca;
  
  public static final int bg_select_host = 0x7f0800cb;
  
  public static final int bg_send = 0x7f0800cc;
  
  public static final int bg_send_sms = 0x7f0800cd;
  
  public static final int bg_shadow_round = 0x7f0800ce;
  
  public static final int bg_speaker = 0x7f0800cf;
  
  public static final int bg_splash = 0x7f0800d0;
  
  public static final int bg_time_charge = 0x7f0800d1;
  
  public static final int bg_time_charge_item = 0x7f0800d2;
  
  public static final int bg_timestotal = 0x7f0800d3;
  
  public static final int bg_trans_12 = 0x7f0800d4;
  
  public static final int bg_unread_count = 0x7f0800d5;
  
  public static final int bg_unread_count_all = 0x7f0800d6;
  
  public static final int bg_upload_cover = 0x7f0800d7;
  
  public static final int bg_user_info_top = 0x7f0800d8;
  
  /**
   * Profile variants sit between tiers. bg_vip1 at 0x7f0800da and bg_vip2 at 0x7f0800dc are two
   * apart, with bg_vip1_profile at 0x7f0800db between them. bg_vip0 has no profile partner, so it
   * sits directly before bg_vip1.
   */
  public static final int bg_vip0 = 0x7f0800d9;
  
  public static final int bg_vip1 = 0x7f0800da;
  
  public static final int bg_vip1_profile = 0x7f0800db;
  
  public static final int bg_vip2 = 0x7f0800dc;
  
  public static final int bg_vip2_profile = 0x7f0800dd;
  
  public static final int bg_vip3 = 0x7f0800de;
  
  public static final int bg_vip3_profile = 0x7f0800df;
  
  /**
   * bg_vip_action follows bg_vip3_profile because the digit '3' sorts below '_'. It starts a run
   * of six bg_vip_ names ending with bg_vip_title at 0x7f0800e5.
   */
  public static final int bg_vip_action = 0x7f0800e0;
  
  public static final int bg_vip_alert = 0x7f0800e1;
  
  public static final int bg_vip_black = 0x7f0800e2;
  
  public static final int bg_vip_card = 0x7f0800e3;
  
  public static final int bg_vip_set = 0x7f0800e4;
  
  public static final int bg_vip_title = 0x7f0800e5;
  
  public static final int bg_web_progress = 0x7f0800e6;
  
  /**
   * bg_white_round closes the bg_ group at 0x7f0800e7, index 219. black_background follows at
   * 0x7f0800e8.
   */
  public static final int bg_white_round = 0x7f0800e7;
  
  public static final int black_background = 0x7f0800e8;
  
  /**
   * The eight btn_ constants, 0x7f0800e9 to 0x7f0800f0, pair each checkbox and radio state with a
   * transition entry. The transition entries sort directly after their starting state, for example
   * btn_checkbox_checked_mtrl before btn_checkbox_checked_to_unchecked_mtrl_animation.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800e9;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ea;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800eb;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ec;
  
  public static final int btn_radio_off_mtrl = 0x7f0800ed;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800ee;
  
  public static final int btn_radio_on_mtrl = 0x7f0800ef;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f0;
  
  /**
   * The 23 com_facebook_ constants run 0x7f0800f1 to 0x7f080107: 0x107 - 0xf1 + 1 = 23. The group
   * sorts before common_ because '_' is below 'm' in "comm".
   */
  public static final int com_facebook_auth_dialog_background = 0x7f0800f1;
  
  public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800f2;
  
  public static final int com_facebook_auth_dialog_header_background = 0x7f0800f3;
  
  public static final int com_facebook_button_background = 0x7f0800f4;
  
  public static final int com_facebook_button_icon = 0x7f0800f5;
  
  public static final int com_facebook_button_like_background = 0x7f0800f6;
  
  public static final int com_facebook_button_like_icon_selected = 0x7f0800f7;
  
  public static final int com_facebook_button_send_background = 0x7f0800f8;
  
  public static final int com_facebook_button_send_icon_blue = 0x7f0800f9;
  
  public static final int com_facebook_button_send_icon_white = 0x7f0800fa;
  
  public static final int com_facebook_close = 0x7f0800fb;
  
  public static final int com_facebook_favicon_blue = 0x7f0800fc;
  
  public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800fd;
  
  public static final int com_facebook_profile_picture_blank_square = 0x7f0800fe;
  
  public static final int com_facebook_send_button_icon = 0x7f0800ff;
  
  /**
   * The tooltip entries form two sets of four, black and blue, at 0x7f080100 to 0x7f080103 and
   * 0x7f080104 to 0x7f080107. Within each set, background, bottomnub, topnub and xout keep the
   * same relative order.
   */
  public static final int com_facebook_tooltip_black_background = 0x7f080100;
  
  public static final int com_facebook_tooltip_black_bottomnub = 0x7f080101;
  
  public static final int com_facebook_tooltip_black_topnub = 0x7f080102;
  
  public static final int com_facebook_tooltip_black_xout = 0x7f080103;
  
  public static final int com_facebook_tooltip_blue_background = 0x7f080104;
  
  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080105;
  
  public static final int com_facebook_tooltip_blue_topnub = 0x7f080106;
  
  public static final int com_facebook_tooltip_blue_xout = 0x7f080107;
  
  /**
   * common_full_open_on_phone sits alone at 0x7f080108, ahead of the 18 common_google_signin_btn_
   * entries that fill 0x7f080109 to 0x7f08011a.
   */
  public static final int common_full_open_on_phone = 0x7f080108;
  
  public static final int common_google_signin_btn_icon_dark = 0x7f080109;
  
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f08010a;
  
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f08010b;
  
  /**
   * The _normal_background variant follows _normal at 0x7f08010c, as a longer name with the same
   * prefix. The text_ block below repeats the icon_ block's layout, offset by nine values.
   */
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08010c;
  
  public static final int common_google_signin_btn_icon_disabled = 0x7f08010d;
  
  public static final int common_google_signin_btn_icon_light = 0x7f08010e;
  
  public static final int common_google_signin_btn_icon_light_focused = 0x7f08010f;
  
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080110;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080111;
  
  public static final int common_google_signin_btn_text_dark = 0x7f080112;
  
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080113;
  
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080114;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080115;
  
  public static final int common_google_signin_btn_text_disabled = 0x7f080116;
  
  public static final int common_google_signin_btn_text_light = 0x7f080117;
  
  public static final int common_google_signin_btn_text_light_focused = 0x7f080118;
  
  public static final int common_google_signin_btn_text_light_normal = 0x7f080119;
  
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08011a;
  
  /**
   * The 190 country_ constants begin here, at country_ac, 0x7f08011b or 2131231003, and end at
   * country_zw, 0x7f0801d8: 0x1d8 - 0x11b + 1 = 190. A suffix that is not listed has no constant,
   * and nothing here supplies a fallback for it.
   */
  public static final int country_ac = 0x7f08011b;
  
  public static final int country_ad = 0x7f08011c;
  
  public static final int country_ae = 0x7f08011d;
  
  public static final int country_af = 0x7f08011e;
  
  public static final int country_ag = 0x7f08011f;
  
  public static final int country_ai = 0x7f080120;
  
  public static final int country_al = 0x7f080121;
  
  public static final int country_am = 0x7f080122;
  
  public static final int country_an = 0x7f080123;
  
  public static final int country_ao = 0x7f080124;
  
  public static final int country_ar = 0x7f080125;
  
  public static final int country_as = 0x7f080126;
  
  public static final int country_at = 0x7f080127;
  
  public static final int country_au = 0x7f080128;
  
  public static final int country_az = 0x7f080129;
  
  public static final int country_bb = 0x7f08012a;
  
  public static final int country_bd = 0x7f08012b;
  
  public static final int country_be = 0x7f08012c;
  
  public static final int country_bf = 0x7f08012d;
  
  public static final int country_bg = 0x7f08012e;
  
  public static final int country_bh = 0x7f08012f;
  
  public static final int country_bi = 0x7f080130;
  
  public static final int country_bj = 0x7f080131;
  
  public static final int country_bm = 0x7f080132;
  
  public static final int country_bn = 0x7f080133;
  
  public static final int country_bo = 0x7f080134;
  
  public static final int country_br = 0x7f080135;
  
  public static final int country_bs = 0x7f080136;
  
  public static final int country_bw = 0x7f080137;
  
  public static final int country_by = 0x7f080138;
  
  public static final int country_bz = 0x7f080139;
  
  public static final int country_ca = 0x7f08013a;
  
  public static final int country_cd = 0x7f08013b;
  
  public static final int country_cf = 0x7f08013c;
  
  public static final int country_cg = 0x7f08013d;
  
  public static final int country_ch = 0x7f08013e;
  
  public static final int country_ci = 0x7f08013f;
  
  public static final int country_ck = 0x7f080140;
  
  public static final int country_cl = 0x7f080141;
  
  public static final int country_cm = 0x7f080142;
  
  public static final int country_cn = 0x7f080143;
  
  public static final int country_co = 0x7f080144;
  
  public static final int country_cr = 0x7f080145;
  
  public static final int country_cu = 0x7f080146;
  
  public static final int country_cy = 0x7f080147;
  
  public static final int country_cz = 0x7f080148;
  
  public static final int country_de = 0x7f080149;
  
  public static final int country_dj = 0x7f08014a;
  
  public static final int country_dk = 0x7f08014b;
  
  public static final int country_do = 0x7f08014c;
  
  public static final int country_dz = 0x7f08014d;
  
  public static final int country_ec = 0x7f08014e;
  
  public static final int country_ee = 0x7f08014f;
  
  public static final int country_eg = 0x7f080150;
  
  public static final int country_es = 0x7f080151;
  
  public static final int country_et = 0x7f080152;
  
  public static final int country_fi = 0x7f080153;
  
  public static final int country_fj = 0x7f080154;
  
  public static final int country_fr = 0x7f080155;
  
  public static final int country_ga = 0x7f080156;
  
  public static final int country_gd = 0x7f080157;
  
  public static final int country_ge = 0x7f080158;
  
  public static final int country_gf = 0x7f080159;
  
  public static final int country_gh = 0x7f08015a;
  
  public static final int country_gi = 0x7f08015b;
  
  public static final int country_gm = 0x7f08015c;
  
  public static final int country_gn = 0x7f08015d;
  
  public static final int country_gr = 0x7f08015e;
  
  public static final int country_gt = 0x7f08015f;
  
  public static final int country_gu = 0x7f080160;
  
  public static final int country_gy = 0x7f080161;
  
  public static final int country_hk = 0x7f080162;
  
  public static final int country_hn = 0x7f080163;
  
  public static final int country_ht = 0x7f080164;
  
  public static final int country_hu = 0x7f080165;
  
  public static final int country_id = 0x7f080166;
  
  public static final int country_ie = 0x7f080167;
  
  public static final int country_il = 0x7f080168;
  
  public static final int country_in = 0x7f080169;
  
  public static final int country_iq = 0x7f08016a;
  
  public static final int country_ir = 0x7f08016b;
  
  public static final int country_is = 0x7f08016c;
  
  public static final int country_it = 0x7f08016d;
  
  public static final int country_jm = 0x7f08016e;
  
  public static final int country_jo = 0x7f08016f;
  
  public static final int country_jp = 0x7f080170;
  
  public static final int country_ke = 0x7f080171;
  
  public static final int country_kg = 0x7f080172;
  
  public static final int country_kh = 0x7f080173;
  
  public static final int country_kp = 0x7f080174;
  
  public static final int country_kr = 0x7f080175;
  
  public static final int country_kw = 0x7f080176;
  
  public static final int country_ky = 0x7f080177;
  
  public static final int country_kz = 0x7f080178;
  
  public static final int country_la = 0x7f080179;
  
  public static final int country_lb = 0x7f08017a;
  
  public static final int country_lc = 0x7f08017b;
  
  public static final int country_li = 0x7f08017c;
  
  public static final int country_lk = 0x7f08017d;
  
  public static final int country_lr = 0x7f08017e;
  
  public static final int country_ls = 0x7f08017f;
  
  public static final int country_lt = 0x7f080180;
  
  public static final int country_lu = 0x7f080181;
  
  public static final int country_lv = 0x7f080182;
  
  public static final int country_ly = 0x7f080183;
  
  public static final int country_ma = 0x7f080184;
  
  public static final int country_mc = 0x7f080185;
  
  public static final int country_md = 0x7f080186;
  
  public static final int country_mg = 0x7f080187;
  
  public static final int country_ml = 0x7f080188;
  
  public static final int country_mm = 0x7f080189;
  
  public static final int country_mn = 0x7f08018a;
  
  public static final int country_mo = 0x7f08018b;
  
  public static final int country_mp = 0x7f08018c;
  
  public static final int country_mq = 0x7f08018d;
  
  public static final int country_ms = 0x7f08018e;
  
  public static final int country_mt = 0x7f08018f;
  
  public static final int country_mu = 0x7f080190;
  
  public static final int country_mv = 0x7f080191;
  
  public static final int country_mw = 0x7f080192;
  
  /**
   * country_mx is at 0x7f080193, index 0x193 - 0x0c = 0x187 = 391. Any entry's index can be
   * recovered the same way, by subtracting 0x7f08000c from its value.
   */
  public static final int country_mx = 0x7f080193;
  
  public static final int country_my = 0x7f080194;
  
  public static final int country_mz = 0x7f080195;
  
  public static final int country_na = 0x7f080196;
  
  public static final int country_ne = 0x7f080197;
  
  public static final int country_ng = 0x7f080198;
  
  public static final int country_ni = 0x7f080199;
  
  public static final int country_nl = 0x7f08019a;
  
  public static final int country_no = 0x7f08019b;
  
  public static final int country_np = 0x7f08019c;
  
  public static final int country_nr = 0x7f08019d;
  
  public static final int country_nz = 0x7f08019e;
  
  public static final int country_om = 0x7f08019f;
  
  public static final int country_pa = 0x7f0801a0;
  
  public static final int country_pe = 0x7f0801a1;
  
  public static final int country_pf = 0x7f0801a2;
  
  public static final int country_pg = 0x7f0801a3;
  
  public static final int country_ph = 0x7f0801a4;
  
  public static final int country_pk = 0x7f0801a5;
  
  public static final int country_pl = 0x7f0801a6;
  
  public static final int country_pr = 0x7f0801a7;
  
  public static final int country_pt = 0x7f0801a8;
  
  public static final int country_py = 0x7f0801a9;
  
  public static final int country_qa = 0x7f0801aa;
  
  public static final int country_re = 0x7f0801ab;
  
  public static final int country_ro = 0x7f0801ac;
  
  public static final int country_ru = 0x7f0801ad;
  
  public static final int country_sa = 0x7f0801ae;
  
  public static final int country_sb = 0x7f0801af;
  
  public static final int country_sc = 0x7f0801b0;
  
  public static final int country_sd = 0x7f0801b1;
  
  public static final int country_se = 0x7f0801b2;
  
  public static final int country_sg = 0x7f0801b3;
  
  public static final int country_si = 0x7f0801b4;
  
  public static final int country_sk = 0x7f0801b5;
  
  public static final int country_sl = 0x7f0801b6;
  
  public static final int country_sm = 0x7f0801b7;
  
  public static final int country_sn = 0x7f0801b8;
  
  public static final int country_so = 0x7f0801b9;
  
  public static final int country_sr = 0x7f0801ba;
  
  public static final int country_st = 0x7f0801bb;
  
  public static final int country_sv = 0x7f0801bc;
  
  public static final int country_sy = 0x7f0801bd;
  
  public static final int country_sz = 0x7f0801be;
  
  public static final int country_td = 0x7f0801bf;
  
  public static final int country_tg = 0x7f0801c0;
  
  public static final int country_th = 0x7f0801c1;
  
  public static final int country_tj = 0x7f0801c2;
  
  public static final int country_tm = 0x7f0801c3;
  
  public static final int country_tn = 0x7f0801c4;
  
  public static final int country_to = 0x7f0801c5;
  
  public static final int country_tr = 0x7f0801c6;
  
  public static final int country_tt = 0x7f0801c7;
  
  public static final int country_tw = 0x7f0801c8;
  
  public static final int country_tz = 0x7f0801c9;
  
  public static final int country_ua = 0x7f0801ca;
  
  public static final int country_ug = 0x7f0801cb;
  
  public static final int country_uk = 0x7f0801cc;
  
  public static final int country_us = 0x7f0801cd;
  
  public static final int country_uy = 0x7f0801ce;
  
  public static final int country_uz = 0x7f0801cf;
  
  public static final int country_vc = 0x7f0801d0;
  
  public static final int country_ve = 0x7f0801d1;
  
  public static final int country_vn = 0x7f0801d2;
  
  public static final int country_ws = 0x7f0801d3;
  
  public static final int country_ye = 0x7f0801d4;
  
  public static final int country_yu = 0x7f0801d5;
  
  public static final int country_za = 0x7f0801d6;
  
  public static final int country_zm = 0x7f0801d7;
  
  /**
   * country_zw closes the country_ group. design_bottom_navigation_item_background comes next,
   * because "design" sorts after "country".
   */
  public static final int country_zw = 0x7f0801d8;
  
  /**
   * There are six design_ constants, 0x7f0801d9 to 0x7f0801de. design_ic_visibility and
   * design_ic_visibility_off are adjacent, with the bare name first.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0801d9;
  
  public static final int design_fab_background = 0x7f0801da;
  
  public static final int design_ic_visibility = 0x7f0801db;
  
  public static final int design_ic_visibility_off = 0x7f0801dc;
  
  public static final int design_password_eye = 0x7f0801dd;
  
  public static final int design_snackbar_background = 0x7f0801de;
  
  /**
   * fu_touhua_ztt_fu and fu_vector_cat take 0x7f0801df and 0x7f0801e0. The two googleg_ entries
   * follow at 0x7f0801e1 and 0x7f0801e2, then gray_radius at 0x7f0801e3.
   */
  public static final int fu_touhua_ztt_fu = 0x7f0801df;
  
  public static final int fu_vector_cat = 0x7f0801e0;
  
  public static final int googleg_disabled_color_18 = 0x7f0801e1;
  
  public static final int googleg_standard_color_18 = 0x7f0801e2;
  
  public static final int gray_radius = 0x7f0801e3;
  
  /**
   * The three heart_ colours sit at 0x7f0801e4 to 0x7f0801e6, in the order pink, red, yellow by
   * spelling.
   */
  public static final int heart_pink = 0x7f0801e4;
  
  public static final int heart_red = 0x7f0801e5;
  
  public static final int heart_yellow = 0x7f0801e6;
  
  /**
   * ic_500times opens the 234 ic_ constants, the largest group, which run from 0x7f0801e7
   * (2131231207) to ic_win at 0x7f0802d0: 0x2d0 - 0x1e7 + 1 = 234. It starts with a digit, so it
   * sorts before ic_alert.
   */
  public static final int ic_500times = 0x7f0801e7;
  
  public static final int ic_alert = 0x7f0801e8;
  
  public static final int ic_arrow_bold = 0x7f0801e9;
  
  public static final int ic_arrow_bold_white = 0x7f0801ea;
  
  public static final int ic_arrow_down = 0x7f0801eb;
  
  public static final int ic_arrow_down_black = 0x7f0801ec;
  
  public static final int ic_arrow_grey_11 = 0x7f0801ed;
  
  public static final int ic_arrow_num_down = 0x7f0801ee;
  
  public static final int ic_arrow_right_black = 0x7f0801ef;
  
  public static final int ic_arrow_up = 0x7f0801f0;
  
  public static final int ic_arrow_vip = 0x7f0801f1;
  
  public static final int ic_arrow_white_10 = 0x7f0801f2;
  
  public static final int ic_avatar_default = 0x7f0801f3;
  
  /**
   * Each avatar tier has a base entry and an _s entry, so ic_avatar_vip1, vip1_s, vip2, vip2_s,
   * vip3 and vip3_s fill 0x7f0801f4 to 0x7f0801f9. Same-suffix neighbours across tiers are
   * therefore two apart.
   */
  public static final int ic_avatar_vip1 = 0x7f0801f4;
  
  public static final int ic_avatar_vip1_s = 0x7f0801f5;
  
  public static final int ic_avatar_vip2 = 0x7f0801f6;
  
  public static final int ic_avatar_vip2_s = 0x7f0801f7;
  
  public static final int ic_avatar_vip3 = 0x7f0801f8;
  
  public static final int ic_avatar_vip3_s = 0x7f0801f9;
  
  public static final int ic_back = 0x7f0801fa;
  
  public static final int ic_back_grey = 0x7f0801fb;
  
  public static final int ic_back_white = 0x7f0801fc;
  
  public static final int ic_beauty = 0x7f0801fd;
  
  public static final int ic_beauty_black = 0x7f0801fe;
  
  public static final int ic_blue_avatar = 0x7f0801ff;
  
  /**
   * The ic_blue_top1 to top3 ranks are consecutive at 0x7f080200 to 0x7f080202. The ic_red_top set
   * further down repeats this shape at 0x7f080297 to 0x7f080299.
   */
  public static final int ic_blue_top1 = 0x7f080200;
  
  public static final int ic_blue_top2 = 0x7f080201;
  
  public static final int ic_blue_top3 = 0x7f080202;
  
  public static final int ic_bluesign = 0x7f080203;
  
  public static final int ic_camera = 0x7f080204;
  
  public static final int ic_cancel_item = 0x7f080205;
  
  public static final int ic_candy = 0x7f080206;
  
  public static final int ic_checked = 0x7f080207;
  
  public static final int ic_checkin = 0x7f080208;
  
  public static final int ic_clear = 0x7f080209;
  
  public static final int ic_clock_black_24dp = 0x7f08020a;
  
  public static final int ic_close = 0x7f08020b;
  
  public static final int ic_close_live = 0x7f08020c;
  
  public static final int ic_close_webview = 0x7f08020d;
  
  public static final int ic_combo = 0x7f08020e;
  
  public static final int ic_combo_bg = 0x7f08020f;
  
  public static final int ic_combo_text = 0x7f080210;
  
  public static final int ic_copper = 0x7f080211;
  
  public static final int ic_delete_all = 0x7f080212;
  
  public static final int ic_delete_emoji = 0x7f080213;
  
  public static final int ic_diamond_n = 0x7f080214;
  
  public static final int ic_diamond_small = 0x7f080215;
  
  public static final int ic_diamonds_sp = 0x7f080216;
  
  public static final int ic_dislike_item = 0x7f080217;
  
  public static final int ic_dl = 0x7f080218;
  
  public static final int ic_dl_loading = 0x7f080219;
  
  public static final int ic_draw = 0x7f08021a;
  
  public static final int ic_edit_grey = 0x7f08021b;
  
  public static final int ic_edit_white = 0x7f08021c;
  
  public static final int ic_effects = 0x7f08021d;
  
  public static final int ic_effects_more = 0x7f08021e;
  
  public static final int ic_emoji = 0x7f08021f;
  
  public static final int ic_empty = 0x7f080220;
  
  public static final int ic_empty_cute = 0x7f080221;
  
  public static final int ic_entry_vip1 = 0x7f080222;
  
  public static final int ic_entry_vip2 = 0x7f080223;
  
  public static final int ic_entry_vip3 = 0x7f080224;
  
  public static final int ic_error = 0x7f080225;
  
  public static final int ic_error_msg = 0x7f080226;
  
  public static final int ic_exp_checkin = 0x7f080227;
  
  public static final int ic_exp_live = 0x7f080228;
  
  public static final int ic_exp_recharge = 0x7f080229;
  
  public static final int ic_female = 0x7f08022a;
  
  public static final int ic_female_t = 0x7f08022b;
  
  /**
   * The seven ic_filter_ names run 0x7f08022c to 0x7f080232. ic_filter_preview sits between
   * nuansediao and xiaoqingxin by spelling, so it is not at either end of the group.
   */
  public static final int ic_filter_bailiang = 0x7f08022c;
  
  public static final int ic_filter_fennen = 0x7f08022d;
  
  public static final int ic_filter_lengsediao = 0x7f08022e;
  
  public static final int ic_filter_natural = 0x7f08022f;
  
  public static final int ic_filter_nuansediao = 0x7f080230;
  
  public static final int ic_filter_preview = 0x7f080231;
  
  public static final int ic_filter_xiaoqingxin = 0x7f080232;
  
  public static final int ic_flip = 0x7f080233;
  
  public static final int ic_flip_white = 0x7f080234;
  
  /**
   * ic_follow heads a family where ic_follow_anchor through ic_follow_sp come before
   * ic_followed_anchor. This is because '_' sorts below 'e', spreading the follow family over
   * 0x7f080235 to 0x7f08023d.
   */
  public static final int ic_follow = 0x7f080235;
  
  public static final int ic_follow_anchor = 0x7f080236;
  
  public static final int ic_follow_l = 0x7f080237;
  
  public static final int ic_follow_pk = 0x7f080238;
  
  public static final int ic_follow_pub = 0x7f080239;
  
  public static final int ic_follow_sp = 0x7f08023a;
  
  public static final int ic_followed_anchor = 0x7f08023b;
  
  public static final int ic_followed_sp = 0x7f08023c;
  
  public static final int ic_followed_sp2 = 0x7f08023d;
  
  public static final int ic_forward = 0x7f08023e;
  
  public static final int ic_forward_mini = 0x7f08023f;
  
  public static final int ic_game = 0x7f080240;
  
  public static final int ic_game_center = 0x7f080241;
  
  public static final int ic_gender_normal = 0x7f080242;
  
  public static final int ic_gender_selected = 0x7f080243;
  
  public static final int ic_gift_colr2 = 0x7f080244;
  
  public static final int ic_gold = 0x7f080245;
  
  public static final int ic_google_mini = 0x7f080246;
  
  public static final int ic_goto_red = 0x7f080247;
  
  public static final int ic_happy_time_initiator = 0x7f080248;
  
  public static final int ic_hide_pwd = 0x7f080249;
  
  public static final int ic_hotnow_tag = 0x7f08024a;
  
  public static final int ic_hour_rank_help_black = 0x7f08024b;
  
  public static final int ic_hour_rank_help_white = 0x7f08024c;
  
  public static final int ic_ht_open = 0x7f08024d;
  
  public static final int ic_ht_time = 0x7f08024e;
  
  public static final int ic_img_wm = 0x7f08024f;
  
  public static final int ic_info_avatar = 0x7f080250;
  
  public static final int ic_info_chat_red = 0x7f080251;
  
  public static final int ic_invite = 0x7f080252;
  
  public static final int ic_item_lock = 0x7f080253;
  
  public static final int ic_items = 0x7f080254;
  
  public static final int ic_keyboard_black_24dp = 0x7f080255;
  
  public static final int ic_launcher_background = 0x7f080256;
  
  public static final int ic_level_p = 0x7f080257;
  
  public static final int ic_live = 0x7f080258;
  
  public static final int ic_live_hotnow_b = 0x7f080259;
  
  public static final int ic_live_item_ht = 0x7f08025a;
  
  public static final int ic_live_lock = 0x7f08025b;
  
  public static final int ic_live_more = 0x7f08025c;
  
  public static final int ic_load_failed = 0x7f08025d;
  
  public static final int ic_load_succeed = 0x7f08025e;
  
  public static final int ic_loading = 0x7f08025f;
  
  public static final int ic_location = 0x7f080260;
  
  public static final int ic_location_14 = 0x7f080261;
  
  public static final int ic_login_fb = 0x7f080262;
  
  /**
   * ic_logo, ic_logo_loading and ic_logo_while are adjacent at 0x7f080263 to 0x7f080265. The bare
   * name is first, as a prefix of the other two.
   */
  public static final int ic_logo = 0x7f080263;
  
  public static final int ic_logo_loading = 0x7f080264;
  
  public static final int ic_logo_while = 0x7f080265;
  
  public static final int ic_male = 0x7f080266;
  
  public static final int ic_male_t = 0x7f080267;
  
  public static final int ic_me_income = 0x7f080268;
  
  public static final int ic_me_items = 0x7f080269;
  
  public static final int ic_me_level = 0x7f08026a;
  
  public static final int ic_me_setting = 0x7f08026b;
  
  public static final int ic_me_store = 0x7f08026c;
  
  public static final int ic_message = 0x7f08026d;
  
  public static final int ic_mirror = 0x7f08026e;
  
  public static final int ic_more = 0x7f08026f;
  
  public static final int ic_more_chat = 0x7f080270;
  
  public static final int ic_more_grey = 0x7f080271;
  
  public static final int ic_more_white = 0x7f080272;
  
  public static final int ic_mtrl_checked_circle = 0x7f080273;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f080274;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f080275;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f080276;
  
  public static final int ic_mvp_end = 0x7f080277;
  
  public static final int ic_notice = 0x7f080278;
  
  public static final int ic_official_label = 0x7f080279;
  
  public static final int ic_official_mark = 0x7f08027a;
  
  public static final int ic_phone = 0x7f08027b;
  
  public static final int ic_photo = 0x7f08027c;
  
  public static final int ic_pk = 0x7f08027d;
  
  /**
   * The six ic_placeholder_ constants take 0x7f08027e to 0x7f080283. ic_placeholder_square_corner
   * sorts right after ic_placeholder_square.
   */
  public static final int ic_placeholder_avatar = 0x7f08027e;
  
  public static final int ic_placeholder_banner = 0x7f08027f;
  
  public static final int ic_placeholder_gift = 0x7f080280;
  
  public static final int ic_placeholder_rect = 0x7f080281;
  
  public static final int ic_placeholder_square = 0x7f080282;
  
  public static final int ic_placeholder_square_corner = 0x7f080283;
  
  public static final int ic_plain_times = 0x7f080284;
  
  public static final int ic_preview_car = 0x7f080285;
  
  public static final int ic_pub_vip = 0x7f080286;
  
  public static final int ic_pub_vip1 = 0x7f080287;
  
  public static final int ic_pub_vip2 = 0x7f080288;
  
  public static final int ic_pub_vip3 = 0x7f080289;
  
  /**
   * ic_quit, ic_quit2 and ic_quit_combo take 0x7f08028a to 0x7f08028c. The digit suffix sorts
   * before the underscore suffix.
   */
  public static final int ic_quit = 0x7f08028a;
  
  public static final int ic_quit2 = 0x7f08028b;
  
  public static final int ic_quit_combo = 0x7f08028c;
  
  public static final int ic_random = 0x7f08028d;
  
  public static final int ic_rank_distance = 0x7f08028e;
  
  /**
   * The rank icons are not in rank order. ic_rank_first is 0x7f08028f, ic_rank_hour 0x290,
   * ic_rank_second 0x291 and ic_rank_third 0x292, so first and second are two apart. Code that
   * maps a position to an icon must name each one explicitly.
   */
  public static final int ic_rank_first = 0x7f08028f;
  
  public static final int ic_rank_hour = 0x7f080290;
  
  public static final int ic_rank_second = 0x7f080291;
  
  public static final int ic_rank_third = 0x7f080292;
  
  public static final int ic_recharge = 0x7f080293;
  
  public static final int ic_recharge_hot = 0x7f080294;
  
  public static final int ic_recharge_tip = 0x7f080295;
  
  public static final int ic_red_avatar = 0x7f080296;
  
  public static final int ic_red_top1 = 0x7f080297;
  
  public static final int ic_red_top2 = 0x7f080298;
  
  public static final int ic_red_top3 = 0x7f080299;
  
  public static final int ic_redsign = 0x7f08029a;
  
  public static final int ic_report = 0x7f08029b;
  
  public static final int ic_reset = 0x7f08029c;
  
  public static final int ic_reset_successful = 0x7f08029d;
  
  /**
   * The four ic_room_type_ entries, password, public, ticket and time_charge, occupy 0x7f08029e to
   * 0x7f0802a1.
   */
  public static final int ic_room_type_password = 0x7f08029e;
  
  public static final int ic_room_type_public = 0x7f08029f;
  
  public static final int ic_room_type_ticket = 0x7f0802a0;
  
  public static final int ic_room_type_time_charge = 0x7f0802a1;
  
  public static final int ic_round = 0x7f0802a2;
  
  public static final int ic_say = 0x7f0802a3;
  
  public static final int ic_sayst = 0x7f0802a4;
  
  public static final int ic_search = 0x7f0802a5;
  
  public static final int ic_selected = 0x7f0802a6;
  
  public static final int ic_selected_host = 0x7f0802a7;
  
  public static final int ic_send = 0x7f0802a8;
  
  public static final int ic_send_gift = 0x7f0802a9;
  
  /**
   * ic_share at 0x7f0802aa is followed by six ic_share_ targets from copylink to whatsapp, at
   * 0x7f0802ab to 0x7f0802b0.
   */
  public static final int ic_share = 0x7f0802aa;
  
  public static final int ic_share_copylink = 0x7f0802ab;
  
  public static final int ic_share_facebook = 0x7f0802ac;
  
  public static final int ic_share_instagram = 0x7f0802ad;
  
  public static final int ic_share_line = 0x7f0802ae;
  
  public static final int ic_share_twitter = 0x7f0802af;
  
  public static final int ic_share_whatsapp = 0x7f0802b0;
  
  public static final int ic_show_pwd = 0x7f0802b1;
  
  public static final int ic_silver = 0x7f0802b2;
  
  public static final int ic_support_vip = 0x7f0802b3;
  
  public static final int ic_surrender = 0x7f0802b4;
  
  public static final int ic_time_pk = 0x7f0802b5;
  
  public static final int ic_unchecked = 0x7f0802b6;
  
  public static final int ic_unselected = 0x7f0802b7;
  
  public static final int ic_unselected_host = 0x7f0802b8;
  
  public static final int ic_upload_cover = 0x7f0802b9;
  
  public static final int ic_upload_cover2 = 0x7f0802ba;
  
  public static final int ic_vip = 0x7f0802bb;
  
  public static final int ic_vip_bubbles = 0x7f0802bc;
  
  public static final int ic_vip_car = 0x7f0802bd;
  
  public static final int ic_vip_car_g = 0x7f0802be;
  
  public static final int ic_vip_entry_effect = 0x7f0802bf;
  
  public static final int ic_vip_exclusive_gift = 0x7f0802c0;
  
  public static final int ic_vip_exclusive_seat = 0x7f0802c1;
  
  /**
   * The follow_limit and quick_upgrade sets each hold three consecutive tier entries: 0x7f0802c2
   * to 0x7f0802c4 and 0x7f0802cb to 0x7f0802cd.
   */
  public static final int ic_vip_follow_limit1 = 0x7f0802c2;
  
  public static final int ic_vip_follow_limit2 = 0x7f0802c3;
  
  public static final int ic_vip_follow_limit3 = 0x7f0802c4;
  
  public static final int ic_vip_gift_effect = 0x7f0802c5;
  
  public static final int ic_vip_icon1 = 0x7f0802c6;
  
  public static final int ic_vip_icon2 = 0x7f0802c7;
  
  public static final int ic_vip_kick_defence = 0x7f0802c8;
  
  public static final int ic_vip_medal = 0x7f0802c9;
  
  public static final int ic_vip_profile_decoration = 0x7f0802ca;
  
  public static final int ic_vip_quick_upgrade1 = 0x7f0802cb;
  
  public static final int ic_vip_quick_upgrade2 = 0x7f0802cc;
  
  public static final int ic_vip_quick_upgrade3 = 0x7f0802cd;
  
  public static final int ic_vip_rec_card = 0x7f0802ce;
  
  public static final int ic_vip_rec_card_g = 0x7f0802cf;
  
  /**
   * ic_win closes the ic_ group at 0x7f0802d0, index 708.
   */
  public static final int ic_win = 0x7f0802d0;
  
  /**
   * The seven material_ icon constants run 0x7f0802d1 to 0x7f0802d7, all ending in _black_24dp.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f0802d1;
  
  public static final int material_ic_clear_black_24dp = 0x7f0802d2;
  
  public static final int material_ic_edit_black_24dp = 0x7f0802d3;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802d4;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802d5;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802d6;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0802d7;
  
  /**
   * The nine messenger_ constants take 0x7f0802d8 to 0x7f0802e0. They precede the nine mtrl_
   * constants, 0x7f0802e1 to 0x7f0802e9, because 'e' sorts below 't'.
   */
  public static final int messenger_bubble_large_blue = 0x7f0802d8;
  
  public static final int messenger_bubble_large_white = 0x7f0802d9;
  
  public static final int messenger_bubble_small_blue = 0x7f0802da;
  
  public static final int messenger_bubble_small_white = 0x7f0802db;
  
  public static final int messenger_button_blue_bg_round = 0x7f0802dc;
  
  public static final int messenger_button_blue_bg_selector = 0x7f0802dd;
  
  public static final int messenger_button_send_round_shadow = 0x7f0802de;
  
  public static final int messenger_button_white_bg_round = 0x7f0802df;
  
  public static final int messenger_button_white_bg_selector = 0x7f0802e0;
  
  public static final int mtrl_dialog_background = 0x7f0802e1;
  
  public static final int mtrl_dropdown_arrow = 0x7f0802e2;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f0802e3;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f0802e4;
  
  public static final int mtrl_ic_cancel = 0x7f0802e5;
  
  public static final int mtrl_ic_error = 0x7f0802e6;
  
  public static final int mtrl_popupmenu_background = 0x7f0802e7;
  
  public static final int mtrl_popupmenu_background_dark = 0x7f0802e8;
  
  public static final int mtrl_tabs_default_indicator = 0x7f0802e9;
  
  /**
   * navigation_empty_icon and no_banner take 0x7f0802ea and 0x7f0802eb. "na" sorts before "no".
   */
  public static final int navigation_empty_icon = 0x7f0802ea;
  
  public static final int no_banner = 0x7f0802eb;
  
  /**
   * There are eleven notification_ constants, 0x7f0802ec to 0x7f0802f6.
   * notify_panel_notification_icon_bg follows at 0x7f0802f7, because "notifi" sorts below "notify"
   * at the sixth letter.
   */
  public static final int notification_action_background = 0x7f0802ec;
  
  public static final int notification_bg = 0x7f0802ed;
  
  public static final int notification_bg_low = 0x7f0802ee;
  
  public static final int notification_bg_low_normal = 0x7f0802ef;
  
  public static final int notification_bg_low_pressed = 0x7f0802f0;
  
  public static final int notification_bg_normal = 0x7f0802f1;
  
  public static final int notification_bg_normal_pressed = 0x7f0802f2;
  
  public static final int notification_icon_background = 0x7f0802f3;
  
  public static final int notification_template_icon_bg = 0x7f0802f4;
  
  public static final int notification_template_icon_low_bg = 0x7f0802f5;
  
  public static final int notification_tile_bg = 0x7f0802f6;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0802f7;
  
  /**
   * The 60 picture_ constants run from 0x7f0802f8 (2131231480) to 0x7f080333: 0x333 - 0x2f8 + 1 =
   * 60.
   */
  public static final int picture_album_bg = 0x7f0802f8;
  
  public static final int picture_anim_progress = 0x7f0802f9;
  
  public static final int picture_audio_placeholder = 0x7f0802fa;
  
  public static final int picture_btn_bottom_selector = 0x7f0802fb;
  
  public static final int picture_btn_left_bottom_selector = 0x7f0802fc;
  
  /**
   * The false and true variants of each side button are adjacent, with false first by spelling:
   * left at 0x7f0802fd and 0x7f0802fe, right at 0x7f080301 and 0x7f080302.
   */
  public static final int picture_btn_left_false = 0x7f0802fd;
  
  public static final int picture_btn_left_true = 0x7f0802fe;
  
  public static final int picture_btn_music_shape = 0x7f0802ff;
  
  public static final int picture_btn_right_bottom_selector = 0x7f080300;
  
  public static final int picture_btn_right_false = 0x7f080301;
  
  public static final int picture_btn_right_true = 0x7f080302;
  
  public static final int picture_check_green = 0x7f080303;
  
  public static final int picture_checkbox_selector = 0x7f080304;
  
  public static final int picture_dialog_custom_bg = 0x7f080305;
  
  public static final int picture_dialog_shadow = 0x7f080306;
  
  public static final int picture_gif_tag = 0x7f080307;
  
  public static final int picture_ic_camera = 0x7f080308;
  
  /**
   * The three flash entries, auto, off and on, sit at 0x7f080309 to 0x7f08030b.
   */
  public static final int picture_ic_flash_auto = 0x7f080309;
  
  public static final int picture_ic_flash_off = 0x7f08030a;
  
  public static final int picture_ic_flash_on = 0x7f08030b;
  
  public static final int picture_icon_arrow_down = 0x7f08030c;
  
  public static final int picture_icon_arrow_up = 0x7f08030d;
  
  public static final int picture_icon_audio = 0x7f08030e;
  
  public static final int picture_icon_audio_bg = 0x7f08030f;
  
  public static final int picture_icon_back = 0x7f080310;
  
  public static final int picture_icon_camera = 0x7f080311;
  
  public static final int picture_icon_checked = 0x7f080312;
  
  public static final int picture_icon_data_error = 0x7f080313;
  
  public static final int picture_icon_def = 0x7f080314;
  
  public static final int picture_icon_delete = 0x7f080315;
  
  public static final int picture_icon_no_data = 0x7f080316;
  
  public static final int picture_icon_org_normal = 0x7f080317;
  
  public static final int picture_icon_org_selected = 0x7f080318;
  
  public static final int picture_icon_placeholder = 0x7f080319;
  
  public static final int picture_icon_progress = 0x7f08031a;
  
  public static final int picture_icon_sel = 0x7f08031b;
  
  public static final int picture_icon_shadow_bg = 0x7f08031c;
  
  public static final int picture_icon_video = 0x7f08031d;
  
  public static final int picture_icon_video_play = 0x7f08031e;
  
  public static final int picture_icon_wechat_check = 0x7f08031f;
  
  public static final int picture_icon_wechat_down = 0x7f080320;
  
  public static final int picture_icon_wechat_up = 0x7f080321;
  
  public static final int picture_image_placeholder = 0x7f080322;
  
  public static final int picture_item_select_bg = 0x7f080323;
  
  public static final int picture_layer_progress = 0x7f080324;
  
  public static final int picture_num_oval = 0x7f080325;
  
  public static final int picture_orange_oval = 0x7f080326;
  
  public static final int picture_original_checkbox = 0x7f080327;
  
  public static final int picture_original_wechat_checkbox = 0x7f080328;
  
  public static final int picture_original_wechat_normal = 0x7f080329;
  
  public static final int picture_original_wechat_selected = 0x7f08032a;
  
  public static final int picture_preview_gallery_border_bg = 0x7f08032b;
  
  public static final int picture_sb_thumb = 0x7f08032c;
  
  public static final int picture_seek_bar_thumb_normal = 0x7f08032d;
  
  public static final int picture_seek_bar_thumb_pressed = 0x7f08032e;
  
  public static final int picture_send_button_bg = 0x7f08032f;
  
  public static final int picture_send_button_default_bg = 0x7f080330;
  
  public static final int picture_view_normal = 0x7f080331;
  
  public static final int picture_view_press = 0x7f080332;
  
  public static final int picture_wechat_select_cb = 0x7f080333;
  
  /**
   * progress_loading at 0x7f080334 stands alone. The four selector_ entries follow at 0x7f080335
   * to 0x7f080338.
   */
  public static final int progress_loading = 0x7f080334;
  
  public static final int selector_bg_action_transparent = 0x7f080335;
  
  public static final int selector_check_red = 0x7f080336;
  
  public static final int selector_text_color = 0x7f080337;
  
  public static final int selector_text_color_white_black = 0x7f080338;
  
  /**
   * The 24 shape_ constants run 0x7f080339 to 0x7f080350. The two digit-led names come first,
   * ahead of shape_action.
   */
  public static final int shape_4d000000_r20 = 0x7f080339;
  
  public static final int shape_80000000_r10 = 0x7f08033a;
  
  public static final int shape_action = 0x7f08033b;
  
  public static final int shape_action_a80 = 0x7f08033c;
  
  public static final int shape_action_r10 = 0x7f08033d;
  
  public static final int shape_dialog_bottom_white_r15 = 0x7f08033e;
  
  public static final int shape_ffeff5_r20 = 0x7f08033f;
  
  public static final int shape_ffeff5_r25 = 0x7f080340;
  
  public static final int shape_oval_black = 0x7f080341;
  
  public static final int shape_rect_black = 0x7f080342;
  
  public static final int shape_round_4d000000_16 = 0x7f080343;
  
  public static final int shape_round_blue_25 = 0x7f080344;
  
  public static final int shape_round_dcdcdc = 0x7f080345;
  
  public static final int shape_round_f7f6f9_r10 = 0x7f080346;
  
  public static final int shape_round_f7f6f9_r20 = 0x7f080347;
  
  public static final int shape_round_f7f6f9_r25 = 0x7f080348;
  
  public static final int shape_round_f8f8f8 = 0x7f080349;
  
  public static final int shape_round_f8f8f8_r20 = 0x7f08034a;
  
  /**
   * shape_round_white is followed by _12, _15, _20, _25 and then _a90, at 0x7f08034b to
   * 0x7f080350. Digit suffixes sort before the letter-led one and compare by character.
   */
  public static final int shape_round_white = 0x7f08034b;
  
  public static final int shape_round_white_12 = 0x7f08034c;
  
  public static final int shape_round_white_15 = 0x7f08034d;
  
  public static final int shape_round_white_20 = 0x7f08034e;
  
  public static final int shape_round_white_25 = 0x7f08034f;
  
  public static final int shape_round_white_a90 = 0x7f080350;
  
  /**
   * test_custom_background at 0x7f080351 is followed by the dark and light tooltip_frame pair at
   * 0x7f080352 and 0x7f080353.
   */
  public static final int test_custom_background = 0x7f080351;
  
  public static final int tooltip_frame_dark = 0x7f080352;
  
  public static final int tooltip_frame_light = 0x7f080353;
  
  /**
   * The nine tw__ constants, with their double underscore, run 0x7f080354 to 0x7f08035c. They sort
   * after tooltip_ because 'w' follows 'o'.
   */
  public static final int tw__btn_composer_tweet = 0x7f080354;
  
  public static final int tw__composer_close = 0x7f080355;
  
  public static final int tw__composer_logo_blue = 0x7f080356;
  
  public static final int tw__composer_logo_white = 0x7f080357;
  
  public static final int tw__ic_logo_default = 0x7f080358;
  
  /**
   * tw__login_btn precedes its default, disabled and pressed variants, 0x7f080359 to 0x7f08035c,
   * because it is their common prefix.
   */
  public static final int tw__login_btn = 0x7f080359;
  
  public static final int tw__login_btn_default = 0x7f08035a;
  
  public static final int tw__login_btn_disabled = 0x7f08035b;
  
  public static final int tw__login_btn_pressed = 0x7f08035c;
  
  /**
   * The 21 ucrop_ constants run 0x7f08035d to 0x7f080371: 0x371 - 0x35d + 1 = 21.
   */
  public static final int ucrop_crop = 0x7f08035d;
  
  public static final int ucrop_gif_bg = 0x7f08035e;
  
  public static final int ucrop_ic_angle = 0x7f08035f;
  
  /**
   * Each ucrop tool icon is followed by its _unselected partner at the next value. For example,
   * ucrop_ic_crop is 0x7f080360 and ucrop_ic_crop_unselected is 0x7f080361.
   */
  public static final int ucrop_ic_crop = 0x7f080360;
  
  public static final int ucrop_ic_crop_unselected = 0x7f080361;
  
  public static final int ucrop_ic_cross = 0x7f080362;
  
  public static final int ucrop_ic_default_video = 0x7f080363;
  
  public static final int ucrop_ic_done = 0x7f080364;
  
  public static final int ucrop_ic_reset = 0x7f080365;
  
  public static final int ucrop_ic_rotate = 0x7f080366;
  
  public static final int ucrop_ic_rotate_unselected = 0x7f080367;
  
  public static final int ucrop_ic_scale = 0x7f080368;
  
  public static final int ucrop_ic_scale_unselected = 0x7f080369;
  
  public static final int ucrop_oval_true = 0x7f08036a;
  
  public static final int ucrop_rotate = 0x7f08036b;
  
  public static final int ucrop_scale = 0x7f08036c;
  
  public static final int ucrop_shadow_upside = 0x7f08036d;
  
  public static final int ucrop_vector_ic_crop = 0x7f08036e;
  
  public static final int ucrop_vector_loader = 0x7f08036f;
  
  public static final int ucrop_vector_loader_animated = 0x7f080370;
  
  public static final int ucrop_wrapper_controls_shape = 0x7f080371;
  
  /**
   * upload_img_n takes 0x7f080372. It sorts after ucrop_ because 'p' follows 'c'.
   */
  public static final int upload_img_n = 0x7f080372;
  
  /**
   * The vip1 to vip3 adornment pairs take 0x7f080373 to 0x7f080378, with left before right in each
   * tier. The same side in neighbouring tiers is therefore two apart.
   */
  public static final int vip1_adornment_left = 0x7f080373;
  
  public static final int vip1_adornment_right = 0x7f080374;
  
  public static final int vip2_adornment_left = 0x7f080375;
  
  public static final int vip2_adornment_right = 0x7f080376;
  
  public static final int vip3_adornment_left = 0x7f080377;
  
  public static final int vip3_adornment_right = 0x7f080378;
  
  /**
   * This is the last entry, at 0x7f080379 or 2131231609, index 877, which makes 878 constants in
   * all. A name added after it in spelling order would take 0x7f08037a, and one added earlier
   * would shift every later value by one.
   */
  public static final int white_radius = 0x7f080379;
  
  /**
   * The constructor is private and empty, so no instance can be made from outside. All access goes
   * through the static constants, which need no object.
   */
  private R$drawable() {}
}
