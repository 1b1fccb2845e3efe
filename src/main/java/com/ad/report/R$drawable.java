/*
 * Holds a flat table of named int constants that other code reads statically, with no methods, no
 * instances and no shared mutable state, so there is no call order to respect. Every value has the
 * same upper 16 bits, 0x7f08, and the lower 16 bits rise with every declaration, from 0x0060 at
 * the top to 0x0342 at the bottom. They rise in runs of consecutive numbers separated by gaps.
 * Because each field is a static final int with a constant initializer, the Java compiler copies
 * its value into every class that reads it.
 */
package com.ad.report;

/**
 * Final, with a private constructor and only static fields, so the class serves purely as a
 * namespace. Being top-level, it is referenced by its full simple name R$drawable together with
 * the field name.
 */
public final class R$drawable {
  /**
   * Lowest value in the class: 0x7f080060 splits into the shared upper half 0x7f08 and a lower
   * half of 0x0060 (96). As a Java int it is 2131230816, which is positive because the top byte
   * 0x7f is below 0x80, so signed comparisons and sorting treat it like an ordinary positive
   * number.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080060;
  
  /**
   * This first run has no gaps from 0x0060 through 0x00b3, 84 values for the 84 fields up to
   * abc_vector_test. Inside the run the lower half equals 0x0060 plus the field's position, so
   * abc_btn_borderless_material, the third field, is 0x0060 + 2 = 0x0062.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080061;
  
  /**
   * Any class that reads one of these fields holds its own copy of the number in its compiled
   * constant pool. If a value here is changed, every class that reads it must be recompiled, or it
   * keeps using the old number.
   */
  public static final int abc_btn_borderless_material = 0x7f080062;
  
  /**
   * These are constant expressions, so they may be used as case labels in a switch. No two fields
   * share a value, because each is strictly larger than the one declared before it. A switch over
   * any mix of these fields therefore never hits the duplicate-label compile error.
   */
  public static final int abc_btn_check_material = 0x7f080063;
  
  /**
   * The numeric suffixes in names such as _000 and _015 are only part of the identifier and carry
   * no arithmetic meaning. Here they sit at 0x0064 and 0x0065, exactly one apart, while the
   * suffixes differ by 15.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080064;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080065;
  
  public static final int abc_btn_colored_material = 0x7f080066;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f080067;
  
  public static final int abc_btn_radio_material = 0x7f080068;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080069;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08006a;
  
  /**
   * The same holds for _00001 and _00012: the values 0x006b and 0x006c are adjacent even though
   * the suffixes differ by 11. Code must never derive an id from a name suffix.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08006b;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08006c;
  
  public static final int abc_cab_background_internal_bg = 0x7f08006d;
  
  public static final int abc_cab_background_top_material = 0x7f08006e;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08006f;
  
  public static final int abc_control_background_material = 0x7f080070;
  
  public static final int abc_dialog_material_background = 0x7f080071;
  
  /**
   * Reading a field is a plain static constant access with no class initialization side effects.
   * The compiler replaces the read with the literal, so even touching this class at run time is
   * not required for callers to get the value.
   */
  public static final int abc_edit_text_material = 0x7f080072;
  
  public static final int abc_ic_ab_back_material = 0x7f080073;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080074;
  
  public static final int abc_ic_clear_material = 0x7f080075;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080076;
  
  public static final int abc_ic_go_search_api_material = 0x7f080077;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080078;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080079;
  
  public static final int abc_ic_menu_overflow_material = 0x7f08007a;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08007b;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08007c;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08007d;
  
  public static final int abc_ic_search_api_material = 0x7f08007e;
  
  public static final int abc_ic_star_black_16dp = 0x7f08007f;
  
  public static final int abc_ic_star_black_36dp = 0x7f080080;
  
  public static final int abc_ic_star_black_48dp = 0x7f080081;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f080082;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f080083;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f080084;
  
  public static final int abc_ic_voice_search_api_material = 0x7f080085;
  
  public static final int abc_item_background_holo_dark = 0x7f080086;
  
  public static final int abc_item_background_holo_light = 0x7f080087;
  
  public static final int abc_list_divider_material = 0x7f080088;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f080089;
  
  public static final int abc_list_focused_holo = 0x7f08008a;
  
  public static final int abc_list_longpressed_holo = 0x7f08008b;
  
  public static final int abc_list_pressed_holo_dark = 0x7f08008c;
  
  public static final int abc_list_pressed_holo_light = 0x7f08008d;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08008e;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08008f;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080090;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f080091;
  
  public static final int abc_list_selector_holo_dark = 0x7f080092;
  
  public static final int abc_list_selector_holo_light = 0x7f080093;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080094;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f080095;
  
  public static final int abc_ratingbar_indicator_material = 0x7f080096;
  
  public static final int abc_ratingbar_material = 0x7f080097;
  
  public static final int abc_ratingbar_small_material = 0x7f080098;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080099;
  
  /**
   * Another suffix pair that does not follow the numbers: _000 is 0x009a and _005 is 0x009b, one
   * apart although the suffixes differ by five.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08009a;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009b;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08009c;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08009d;
  
  public static final int abc_seekbar_thumb_material = 0x7f08009e;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f08009f;
  
  public static final int abc_seekbar_track_material = 0x7f0800a0;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800a1;
  
  public static final int abc_spinner_textfield_background_material = 0x7f0800a2;
  
  public static final int abc_switch_thumb_material = 0x7f0800a3;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f0800a4;
  
  public static final int abc_tab_indicator_material = 0x7f0800a5;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800a6;
  
  public static final int abc_text_cursor_material = 0x7f0800a7;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800a8;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800a9;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800aa;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800ab;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800ac;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800ad;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800ae;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800af;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800b0;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800b1;
  
  public static final int abc_textfield_search_material = 0x7f0800b2;
  
  /**
   * Last field of the first run, at lower half 0x00b3 (179). The next declaration jumps to 0x00c1
   * (193), so no field in this class carries 0x7f0800b4 through 0x7f0800c0. A reverse lookup of
   * any of those 13 numbers against these fields finds no match.
   */
  public static final int abc_vector_test = 0x7f0800b3;
  
  /**
   * A new run starts at 0x00c1 and continues without gaps to 0x00e3 (227), 35 values for the 35
   * fields through line-end of this group. Within it the ordering follows the spelling of the
   * names, not any grouping by use.
   */
  public static final int applovin_ic_check_mark_bordered = 0x7f0800c1;
  
  public static final int applovin_ic_check_mark_borderless = 0x7f0800c2;
  
  public static final int applovin_ic_disclosure_arrow = 0x7f0800c3;
  
  /**
   * From here to 0x7f0800e0 the fields share one long common prefix and differ only in their final
   * word. Code that picks among them by field name through reflection must match the exact
   * declared spelling, because the values themselves give no hint.
   */
  public static final int applovin_ic_mediation_adcolony = 0x7f0800c4;
  
  public static final int applovin_ic_mediation_admob = 0x7f0800c5;
  
  public static final int applovin_ic_mediation_amazon_tam = 0x7f0800c6;
  
  public static final int applovin_ic_mediation_applovin = 0x7f0800c7;
  
  public static final int applovin_ic_mediation_chartboost = 0x7f0800c8;
  
  public static final int applovin_ic_mediation_facebook = 0x7f0800c9;
  
  public static final int applovin_ic_mediation_fyber = 0x7f0800ca;
  
  public static final int applovin_ic_mediation_google_ad_manager = 0x7f0800cb;
  
  public static final int applovin_ic_mediation_hyprmx = 0x7f0800cc;
  
  public static final int applovin_ic_mediation_inmobi = 0x7f0800cd;
  
  public static final int applovin_ic_mediation_ironsource = 0x7f0800ce;
  
  public static final int applovin_ic_mediation_line = 0x7f0800cf;
  
  public static final int applovin_ic_mediation_maio = 0x7f0800d0;
  
  public static final int applovin_ic_mediation_mintegral = 0x7f0800d1;
  
  public static final int applovin_ic_mediation_mopub = 0x7f0800d2;
  
  public static final int applovin_ic_mediation_mytarget = 0x7f0800d3;
  
  public static final int applovin_ic_mediation_nend = 0x7f0800d4;
  
  public static final int applovin_ic_mediation_ogury_presage = 0x7f0800d5;
  
  public static final int applovin_ic_mediation_pangle = 0x7f0800d6;
  
  /**
   * Declared between its alphabetical neighbours at 0x00d7, not at the end of the group. Its
   * position and value come from sort order alone, so no run boundary marks it as special.
   */
  public static final int applovin_ic_mediation_placeholder = 0x7f0800d7;
  
  public static final int applovin_ic_mediation_smaato = 0x7f0800d8;
  
  public static final int applovin_ic_mediation_snap = 0x7f0800d9;
  
  public static final int applovin_ic_mediation_tapjoy = 0x7f0800da;
  
  public static final int applovin_ic_mediation_tiktok = 0x7f0800db;
  
  public static final int applovin_ic_mediation_unity = 0x7f0800dc;
  
  public static final int applovin_ic_mediation_verizon = 0x7f0800dd;
  
  public static final int applovin_ic_mediation_verve = 0x7f0800de;
  
  public static final int applovin_ic_mediation_vungle = 0x7f0800df;
  
  public static final int applovin_ic_mediation_yandex = 0x7f0800e0;
  
  public static final int applovin_ic_share = 0x7f0800e1;
  
  public static final int applovin_ic_white_small = 0x7f0800e2;
  
  public static final int applovin_ic_x_mark = 0x7f0800e3;
  
  /**
   * Next run begins at 0x014a (330), 103 above the previous field's 0x00e3. This four-field group
   * is consecutive from 0x014a to 0x014d.
   */
  public static final int cad_badge_bg_dark = 0x7f08014a;
  
  public static final int cad_button_bg = 0x7f08014b;
  
  public static final int cad_button_green_bg = 0x7f08014c;
  
  public static final int cad_co0_bg = 0x7f08014d;
  
  /**
   * Resumes at 0x0155 (341), leaving 0x014e through 0x0154, seven values, without a field here.
   * This run is consecutive to 0x0167, 19 values for 19 fields.
   */
  public static final int common_full_open_on_phone = 0x7f080155;
  
  /**
   * Names here come in families that differ by suffixes such as _focused, _normal and
   * _normal_background, in dark and light forms. Each is still an independent constant, and
   * nothing in this class ties a family's members together or checks that one exists for every
   * form.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f080156;
  
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f080157;
  
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080158;
  
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080159;
  
  public static final int common_google_signin_btn_icon_disabled = 0x7f08015a;
  
  public static final int common_google_signin_btn_icon_light = 0x7f08015b;
  
  public static final int common_google_signin_btn_icon_light_focused = 0x7f08015c;
  
  public static final int common_google_signin_btn_icon_light_normal = 0x7f08015d;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08015e;
  
  public static final int common_google_signin_btn_text_dark = 0x7f08015f;
  
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080160;
  
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080161;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080162;
  
  public static final int common_google_signin_btn_text_disabled = 0x7f080163;
  
  public static final int common_google_signin_btn_text_light = 0x7f080164;
  
  public static final int common_google_signin_btn_text_light_focused = 0x7f080165;
  
  public static final int common_google_signin_btn_text_light_normal = 0x7f080166;
  
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080167;
  
  /**
   * Starts at 0x0169, so 0x0168 between the two runs has no field. From here the values are
   * consecutive to 0x0179 across two different name prefixes: 17 fields for 17 values, with no
   * numeric break where the prefix changes.
   */
  public static final int core_icon_close = 0x7f080169;
  
  public static final int core_loading = 0x7f08016a;
  
  public static final int cp_ad = 0x7f08016b;
  
  public static final int cp_ad_cn = 0x7f08016c;
  
  public static final int cp_bg_bottom_banner = 0x7f08016d;
  
  public static final int cp_bg_bottom_choice = 0x7f08016e;
  
  public static final int cp_bg_bottom_clickbtn = 0x7f08016f;
  
  public static final int cp_bg_countdown = 0x7f080170;
  
  public static final int cp_btn_bg_pressed = 0x7f080171;
  
  public static final int cp_btn_close = 0x7f080172;
  
  public static final int cp_btn_close_pressed = 0x7f080173;
  
  public static final int cp_btn_skip_pressed = 0x7f080174;
  
  public static final int cp_btn_skip_zh_pressed = 0x7f080175;
  
  public static final int cp_loading = 0x7f080176;
  
  public static final int cp_video_close = 0x7f080177;
  
  public static final int cp_video_mute = 0x7f080178;
  
  public static final int cp_video_no_mute = 0x7f080179;
  
  /**
   * Jumps from 0x0179 to 0x018d (397), skipping the 19 values 0x017a through 0x018c. This value
   * and the next, 0x018e, are the only pair in this short stretch.
   */
  public static final int googleg_disabled_color_18 = 0x7f08018d;
  
  public static final int googleg_standard_color_18 = 0x7f08018e;
  
  /**
   * From here to 0x01e2 the values stand mostly alone: 0x01a6, 0x01c9, 0x01cd, 0x01ce and 0x01e2.
   * Only 0x01cd and 0x01ce are adjacent, so neighbouring declarations cannot be assumed to be one
   * apart.
   */
  public static final int ic_arrow_down_24dp = 0x7f0801a6;
  
  public static final int ic_launcher = 0x7f0801c9;
  
  public static final int ic_mopub_close_button = 0x7f0801cd;
  
  public static final int ic_mopub_skip_button = 0x7f0801ce;
  
  public static final int ic_notify = 0x7f0801e2;
  
  /**
   * The longest run starts here at 0x0219 (537) and continues without gaps to 0x028c (652), 116
   * values for 116 fields. It spans several different name prefixes, so a change of prefix cannot
   * be found from the numbers alone.
   */
  public static final int mbridge_banner_close = 0x7f080219;
  
  public static final int mbridge_bottom_media_control = 0x7f08021a;
  
  public static final int mbridge_choice_video_title = 0x7f08021b;
  
  public static final int mbridge_choice_video_title_en_land = 0x7f08021c;
  
  public static final int mbridge_choice_video_title_en_por = 0x7f08021d;
  
  public static final int mbridge_cm_alertview_bg = 0x7f08021e;
  
  public static final int mbridge_cm_alertview_cancel_bg = 0x7f08021f;
  
  public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080220;
  
  public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080221;
  
  public static final int mbridge_cm_alertview_confirm_bg = 0x7f080222;
  
  public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f080223;
  
  public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f080224;
  
  public static final int mbridge_cm_backward = 0x7f080225;
  
  public static final int mbridge_cm_backward_disabled = 0x7f080226;
  
  public static final int mbridge_cm_backward_nor = 0x7f080227;
  
  public static final int mbridge_cm_backward_selected = 0x7f080228;
  
  public static final int mbridge_cm_circle_50black = 0x7f080229;
  
  public static final int mbridge_cm_end_animation = 0x7f08022a;
  
  public static final int mbridge_cm_exits = 0x7f08022b;
  
  public static final int mbridge_cm_exits_nor = 0x7f08022c;
  
  public static final int mbridge_cm_exits_selected = 0x7f08022d;
  
  public static final int mbridge_cm_forward = 0x7f08022e;
  
  public static final int mbridge_cm_forward_disabled = 0x7f08022f;
  
  public static final int mbridge_cm_forward_nor = 0x7f080230;
  
  public static final int mbridge_cm_forward_selected = 0x7f080231;
  
  public static final int mbridge_cm_head = 0x7f080232;
  
  public static final int mbridge_cm_highlight = 0x7f080233;
  
  public static final int mbridge_cm_progress = 0x7f080234;
  
  public static final int mbridge_cm_progress_drawable = 0x7f080235;
  
  public static final int mbridge_cm_progress_icon = 0x7f080236;
  
  public static final int mbridge_cm_refresh = 0x7f080237;
  
  public static final int mbridge_cm_refresh_nor = 0x7f080238;
  
  public static final int mbridge_cm_refresh_selected = 0x7f080239;
  
  public static final int mbridge_cm_tail = 0x7f08023a;
  
  public static final int mbridge_demo_star_nor = 0x7f08023b;
  
  public static final int mbridge_demo_star_sel = 0x7f08023c;
  
  public static final int mbridge_download_message_dialog_star_sel = 0x7f08023d;
  
  public static final int mbridge_download_message_dilaog_star_nor = 0x7f08023e;
  
  public static final int mbridge_finger_media_control = 0x7f08023f;
  
  public static final int mbridge_icon_play_bg = 0x7f080240;
  
  public static final int mbridge_native_bg_loading_camera = 0x7f080241;
  
  public static final int mbridge_nativex_close = 0x7f080242;
  
  public static final int mbridge_nativex_cta_land_nor = 0x7f080243;
  
  public static final int mbridge_nativex_cta_land_pre = 0x7f080244;
  
  public static final int mbridge_nativex_cta_por_nor = 0x7f080245;
  
  public static final int mbridge_nativex_cta_por_pre = 0x7f080246;
  
  public static final int mbridge_nativex_full_land_close = 0x7f080247;
  
  public static final int mbridge_nativex_full_protial_close = 0x7f080248;
  
  public static final int mbridge_nativex_fullview_background = 0x7f080249;
  
  public static final int mbridge_nativex_pause = 0x7f08024a;
  
  public static final int mbridge_nativex_play = 0x7f08024b;
  
  public static final int mbridge_nativex_play_bg = 0x7f08024c;
  
  public static final int mbridge_nativex_play_progress = 0x7f08024d;
  
  /**
   * The eight fields ending in 1 through 8 run from 0x024e to 0x0255, so the field ending in n has
   * lower half 0x024d + n. For example, n = 5 gives 0x0252. This holds only because the digits
   * sort in order and the run has no gaps, and no declaration here enforces it.
   */
  public static final int mbridge_nativex_sound1 = 0x7f08024e;
  
  public static final int mbridge_nativex_sound2 = 0x7f08024f;
  
  public static final int mbridge_nativex_sound3 = 0x7f080250;
  
  public static final int mbridge_nativex_sound4 = 0x7f080251;
  
  public static final int mbridge_nativex_sound5 = 0x7f080252;
  
  public static final int mbridge_nativex_sound6 = 0x7f080253;
  
  public static final int mbridge_nativex_sound7 = 0x7f080254;
  
  public static final int mbridge_nativex_sound8 = 0x7f080255;
  
  public static final int mbridge_nativex_sound_animation = 0x7f080256;
  
  public static final int mbridge_nativex_sound_bg = 0x7f080257;
  
  public static final int mbridge_nativex_sound_close = 0x7f080258;
  
  public static final int mbridge_nativex_sound_open = 0x7f080259;
  
  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08025a;
  
  public static final int mbridge_reward_close = 0x7f08025b;
  
  public static final int mbridge_reward_close_ec = 0x7f08025c;
  
  public static final int mbridge_reward_end_close_shape_oval = 0x7f08025d;
  
  public static final int mbridge_reward_end_land_shape = 0x7f08025e;
  
  public static final int mbridge_reward_end_pager_logo = 0x7f08025f;
  
  public static final int mbridge_reward_end_shape_oval = 0x7f080260;
  
  public static final int mbridge_reward_flag_cn = 0x7f080261;
  
  public static final int mbridge_reward_flag_en = 0x7f080262;
  
  public static final int mbridge_reward_notice = 0x7f080263;
  
  public static final int mbridge_reward_shape_choice = 0x7f080264;
  
  public static final int mbridge_reward_shape_choice_rl = 0x7f080265;
  
  public static final int mbridge_reward_shape_end_pager = 0x7f080266;
  
  public static final int mbridge_reward_shape_progress = 0x7f080267;
  
  public static final int mbridge_reward_sound_close = 0x7f080268;
  
  public static final int mbridge_reward_sound_open = 0x7f080269;
  
  public static final int mbridge_reward_user = 0x7f08026a;
  
  public static final int mbridge_reward_vast_end_close = 0x7f08026b;
  
  public static final int mbridge_reward_vast_end_ok = 0x7f08026c;
  
  public static final int mbridge_shape_btn = 0x7f08026d;
  
  public static final int mbridge_shape_line = 0x7f08026e;
  
  public static final int mbridge_video_common_full_star = 0x7f08026f;
  
  public static final int mbridge_video_common_full_while_star = 0x7f080270;
  
  public static final int mbridge_video_common_half_star = 0x7f080271;
  
  /**
   * Values continue directly from 0x0271 to 0x0272 although the name prefix changes. The entries
   * with this prefix fill 0x0272 to 0x0287.
   */
  public static final int media2_widget_custom_progress = 0x7f080272;
  
  public static final int media2_widget_custom_progress_thumb = 0x7f080273;
  
  public static final int media2_widget_ic_audiotrack = 0x7f080274;
  
  public static final int media2_widget_ic_check = 0x7f080275;
  
  public static final int media2_widget_ic_chevron_left = 0x7f080276;
  
  public static final int media2_widget_ic_chevron_right = 0x7f080277;
  
  public static final int media2_widget_ic_default_album_image = 0x7f080278;
  
  public static final int media2_widget_ic_forward_30 = 0x7f080279;
  
  public static final int media2_widget_ic_fullscreen = 0x7f08027a;
  
  public static final int media2_widget_ic_fullscreen_exit = 0x7f08027b;
  
  public static final int media2_widget_ic_launch = 0x7f08027c;
  
  public static final int media2_widget_ic_pause_circle_filled = 0x7f08027d;
  
  public static final int media2_widget_ic_play_circle_filled = 0x7f08027e;
  
  public static final int media2_widget_ic_replay_circle_filled = 0x7f08027f;
  
  public static final int media2_widget_ic_rewind_10 = 0x7f080280;
  
  public static final int media2_widget_ic_settings = 0x7f080281;
  
  public static final int media2_widget_ic_skip_next = 0x7f080282;
  
  public static final int media2_widget_ic_skip_previous = 0x7f080283;
  
  public static final int media2_widget_ic_speed = 0x7f080284;
  
  public static final int media2_widget_ic_subtitle_off = 0x7f080285;
  
  public static final int media2_widget_ic_subtitle_on = 0x7f080286;
  
  public static final int media2_widget_title_bar_gradient = 0x7f080287;
  
  /**
   * These five fields close the long run at 0x0288 to 0x028c. The next field jumps to 0x0291,
   * leaving 0x028d through 0x0290 without a field here.
   */
  public static final int media_session_service_notification_ic_music_note = 0x7f080288;
  
  public static final int media_session_service_notification_ic_pause = 0x7f080289;
  
  public static final int media_session_service_notification_ic_play = 0x7f08028a;
  
  public static final int media_session_service_notification_ic_skip_to_next = 0x7f08028b;
  
  public static final int media_session_service_notification_ic_skip_to_previous = 0x7f08028c;
  
  /**
   * Lower half 0x0291 (657). Its name mirrors unmute_to_mute at the bottom of the file, which is
   * 0x0342. The two sit 177 apart because placement follows spelling, so paired names give no
   * guarantee of nearby values.
   */
  public static final int mute_to_unmute = 0x7f080291;
  
  /**
   * A consecutive run from 0x0297 to 0x02a1, 11 fields, after the five values 0x0292 through
   * 0x0296 that no field carries.
   */
  public static final int notification_action_background = 0x7f080297;
  
  public static final int notification_bg = 0x7f080298;
  
  public static final int notification_bg_low = 0x7f080299;
  
  public static final int notification_bg_low_normal = 0x7f08029a;
  
  public static final int notification_bg_low_pressed = 0x7f08029b;
  
  public static final int notification_bg_normal = 0x7f08029c;
  
  public static final int notification_bg_normal_pressed = 0x7f08029d;
  
  public static final int notification_icon_background = 0x7f08029e;
  
  public static final int notification_template_icon_bg = 0x7f08029f;
  
  public static final int notification_template_icon_low_bg = 0x7f0802a0;
  
  public static final int notification_tile_bg = 0x7f0802a1;
  
  /**
   * 0x02a3 leaves 0x02a2 without a field, and the next declaration, 0x02a4, follows directly.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f0802a3;
  
  public static final int preference_list_divider_material = 0x7f0802a4;
  
  /**
   * Resumes at 0x02a9 after the four values 0x02a5 through 0x02a8. This field and the next are
   * adjacent at 0x02a9 and 0x02aa.
   */
  public static final int rounded_button = 0x7f0802a9;
  
  public static final int rounded_text_view_border = 0x7f0802aa;
  
  /**
   * Jumps to 0x02bf (703). From here 0x02bf through 0x02c2 are consecutive across two prefixes,
   * and then 0x02c3 through 0x02c5 have no field before the final run.
   */
  public static final int tooltip_frame_dark = 0x7f0802bf;
  
  public static final int tooltip_frame_light = 0x7f0802c0;
  
  public static final int tp_bg_bottom_clickbtn = 0x7f0802c1;
  
  public static final int tp_bg_countdown = 0x7f0802c2;
  
  /**
   * The final run starts at 0x02c6 (710) and is consecutive to 0x0341 (833), 124 fields. The last
   * declaration, at 0x0342, extends it by one more.
   */
  public static final int tt_ad_backup_bg_top_right = 0x7f0802c6;
  
  public static final int tt_ad_backup_bk = 0x7f0802c7;
  
  public static final int tt_ad_backup_bk2 = 0x7f0802c8;
  
  /**
   * Digits such as 300_250 and 320_50 are only part of the names. These fields hold 0x02c9 and
   * 0x02ca and encode no dimensions, so any size must come from elsewhere.
   */
  public static final int tt_ad_closed_background_300_250 = 0x7f0802c9;
  
  public static final int tt_ad_closed_background_320_50 = 0x7f0802ca;
  
  public static final int tt_ad_closed_logo_red = 0x7f0802cb;
  
  public static final int tt_ad_cover_btn_begin_bg = 0x7f0802cc;
  
  public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f0802cd;
  
  public static final int tt_ad_download_progress_bar_horizontal = 0x7f0802ce;
  
  public static final int tt_ad_logo = 0x7f0802cf;
  
  public static final int tt_ad_logo_background = 0x7f0802d0;
  
  public static final int tt_ad_logo_new = 0x7f0802d1;
  
  public static final int tt_ad_logo_reward_full = 0x7f0802d2;
  
  public static final int tt_ad_skip_btn_bg = 0x7f0802d3;
  
  public static final int tt_back_video = 0x7f0802d4;
  
  public static final int tt_backup_btn_1 = 0x7f0802d5;
  
  public static final int tt_backup_btn_2 = 0x7f0802d6;
  
  public static final int tt_browser_download_selector = 0x7f0802d7;
  
  public static final int tt_browser_progress_style = 0x7f0802d8;
  
  public static final int tt_circle_solid_mian = 0x7f0802d9;
  
  public static final int tt_close_move_detail = 0x7f0802da;
  
  public static final int tt_close_move_details_normal = 0x7f0802db;
  
  public static final int tt_close_move_details_pressed = 0x7f0802dc;
  
  public static final int tt_comment_tv = 0x7f0802dd;
  
  public static final int tt_custom_dialog_bg = 0x7f0802de;
  
  public static final int tt_detail_video_btn_bg = 0x7f0802df;
  
  public static final int tt_dislike_bottom_seletor = 0x7f0802e0;
  
  public static final int tt_dislike_cancle_bg_selector = 0x7f0802e1;
  
  public static final int tt_dislike_dialog_bg = 0x7f0802e2;
  
  public static final int tt_dislike_icon = 0x7f0802e3;
  
  public static final int tt_dislike_icon2 = 0x7f0802e4;
  
  public static final int tt_dislike_middle_seletor = 0x7f0802e5;
  
  public static final int tt_dislike_top_bg = 0x7f0802e6;
  
  public static final int tt_dislike_top_seletor = 0x7f0802e7;
  
  public static final int tt_download_corner_bg = 0x7f0802e8;
  
  public static final int tt_draw_back_bg = 0x7f0802e9;
  
  public static final int tt_enlarge_video = 0x7f0802ea;
  
  public static final int tt_forward_video = 0x7f0802eb;
  
  public static final int tt_install_bk = 0x7f0802ec;
  
  public static final int tt_install_btn_bk = 0x7f0802ed;
  
  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0802ee;
  
  public static final int tt_leftbackicon_selector = 0x7f0802ef;
  
  public static final int tt_leftbackicon_selector_for_dark = 0x7f0802f0;
  
  public static final int tt_lefterbackicon_titlebar = 0x7f0802f1;
  
  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0802f2;
  
  public static final int tt_lefterbackicon_titlebar_press = 0x7f0802f3;
  
  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0802f4;
  
  /**
   * tt_mute is 0x02f5 (757), while tt_unmute further down is 0x0337 (823), 66 apart. Name order
   * separates them, so toggling between the two is a lookup of two fields, never an offset.
   */
  public static final int tt_mute = 0x7f0802f5;
  
  public static final int tt_mute_btn_bg = 0x7f0802f6;
  
  public static final int tt_new_pause_video = 0x7f0802f7;
  
  public static final int tt_new_pause_video_press = 0x7f0802f8;
  
  public static final int tt_new_play_video = 0x7f0802f9;
  
  public static final int tt_normalscreen_loading = 0x7f0802fa;
  
  public static final int tt_pangle_ad_banner_logo_bg = 0x7f0802fb;
  
  public static final int tt_pangle_ad_close_btn_bg = 0x7f0802fc;
  
  public static final int tt_pangle_ad_close_drawable = 0x7f0802fd;
  
  public static final int tt_pangle_ad_logo_bg = 0x7f0802fe;
  
  public static final int tt_pangle_ad_mute_btn_bg = 0x7f0802ff;
  
  public static final int tt_pangle_ad_ratingbar_style = 0x7f080300;
  
  public static final int tt_pangle_banner_btn_bg = 0x7f080301;
  
  public static final int tt_pangle_btn_bg = 0x7f080302;
  
  public static final int tt_pangle_close_icon = 0x7f080303;
  
  public static final int tt_pangle_logo_white = 0x7f080304;
  
  public static final int tt_pangle_star_empty_bg = 0x7f080305;
  
  public static final int tt_pangle_star_full_bg = 0x7f080306;
  
  public static final int tt_play_movebar_textpage = 0x7f080307;
  
  public static final int tt_playable_btn_bk = 0x7f080308;
  
  public static final int tt_playable_progress_style = 0x7f080309;
  
  public static final int tt_privacy_back_icon = 0x7f08030a;
  
  public static final int tt_privacy_bg = 0x7f08030b;
  
  public static final int tt_privacy_btn_bg = 0x7f08030c;
  
  public static final int tt_privacy_webview_bg = 0x7f08030d;
  
  public static final int tt_refreshing_video_textpage = 0x7f08030e;
  
  public static final int tt_refreshing_video_textpage_normal = 0x7f08030f;
  
  public static final int tt_refreshing_video_textpage_pressed = 0x7f080310;
  
  public static final int tt_reward_countdown_bg = 0x7f080311;
  
  public static final int tt_reward_dislike_icon = 0x7f080312;
  
  public static final int tt_reward_full_new_bar_bg = 0x7f080313;
  
  public static final int tt_reward_full_new_bar_btn_bg = 0x7f080314;
  
  public static final int tt_reward_full_video_backup_btn_bg = 0x7f080315;
  
  public static final int tt_reward_video_download_btn_bg = 0x7f080316;
  
  public static final int tt_seek_progress = 0x7f080317;
  
  public static final int tt_seek_thumb = 0x7f080318;
  
  public static final int tt_seek_thumb_fullscreen = 0x7f080319;
  
  public static final int tt_seek_thumb_fullscreen_press = 0x7f08031a;
  
  /**
   * The _selector, _press and _normal variants of this thumb family sit at 0x031b, 0x031d and
   * 0x031c. Their numeric order differs from any logical order the suffixes might suggest.
   */
  public static final int tt_seek_thumb_fullscreen_selector = 0x7f08031b;
  
  public static final int tt_seek_thumb_normal = 0x7f08031c;
  
  public static final int tt_seek_thumb_press = 0x7f08031d;
  
  public static final int tt_shadow_btn_back = 0x7f08031e;
  
  public static final int tt_shadow_btn_back_withoutnight = 0x7f08031f;
  
  public static final int tt_shadow_fullscreen_top = 0x7f080320;
  
  public static final int tt_shadow_lefterback_titlebar = 0x7f080321;
  
  public static final int tt_shadow_lefterback_titlebar_press = 0x7f080322;
  
  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080323;
  
  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080324;
  
  public static final int tt_shrink_fullscreen = 0x7f080325;
  
  public static final int tt_shrink_video = 0x7f080326;
  
  public static final int tt_skip_text_bg = 0x7f080327;
  
  /**
   * A mute and unmute pair that happens to be adjacent, 0x0328 and 0x0329, unlike the pair at
   * 0x02f5 and 0x0337. Adjacency depends only on spelling.
   */
  public static final int tt_splash_mute = 0x7f080328;
  
  public static final int tt_splash_unmute = 0x7f080329;
  
  public static final int tt_star = 0x7f08032a;
  
  public static final int tt_star_empty_bg = 0x7f08032b;
  
  public static final int tt_star_full_bg = 0x7f08032c;
  
  public static final int tt_star_thick = 0x7f08032d;
  
  public static final int tt_stop_movebar_textpage = 0x7f08032e;
  
  public static final int tt_suggestion_logo = 0x7f08032f;
  
  public static final int tt_titlebar_close = 0x7f080330;
  
  public static final int tt_titlebar_close_drawable = 0x7f080331;
  
  public static final int tt_titlebar_close_for_dark = 0x7f080332;
  
  public static final int tt_titlebar_close_press = 0x7f080333;
  
  public static final int tt_titlebar_close_press_for_dark = 0x7f080334;
  
  public static final int tt_titlebar_close_seletor = 0x7f080335;
  
  public static final int tt_titlebar_close_seletor_for_dark = 0x7f080336;
  
  /**
   * 0x0337. Compare tt_mute at 0x02f5: the shared stem does not put related fields next to each
   * other.
   */
  public static final int tt_unmute = 0x7f080337;
  
  public static final int tt_user = 0x7f080338;
  
  public static final int tt_video_black_desc_gradient = 0x7f080339;
  
  public static final int tt_video_close = 0x7f08033a;
  
  public static final int tt_video_close_drawable = 0x7f08033b;
  
  public static final int tt_video_loading_progress_bar = 0x7f08033c;
  
  public static final int tt_video_progress = 0x7f08033d;
  
  public static final int tt_video_progress_drawable = 0x7f08033e;
  
  public static final int tt_video_traffic_continue_play_bg = 0x7f08033f;
  
  public static final int tt_white_lefterbackicon_titlebar = 0x7f080340;
  
  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080341;
  
  /**
   * Highest value in the class, 0x7f080342 (2131231554, lower half 834). Every field here
   * therefore lies between 0x7f080060 and 0x7f080342 inclusive. A test such as (id >>> 16) ==
   * 0x7f08 holds for all of them, although not every number in that range belongs to a field.
   */
  public static final int unmute_to_mute = 0x7f080342;
  
  /**
   * Private and never called from inside the class, so no instance of this class is ever created.
   * Callers reach the fields only through static access, for example R$drawable.core_loading.
   */
  private R$drawable() {}
}
