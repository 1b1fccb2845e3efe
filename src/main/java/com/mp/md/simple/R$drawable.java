/*
 * Holds a fixed table of named int constants and nothing else: 427 public static final fields,
 * each a distinct positive value, declared in strictly ascending order from 2131230816 to
 * 2131231554. The class is final and its only constructor is private, so the values are read
 * through static field access and no instance or subclass can exist. Every field is a compile-time
 * constant, so Java copies each value into the classes that read it, and a value edited here does
 * not reach those callers until they are recompiled. The values form contiguous runs separated by
 * unused gaps; the field comments trace where each run starts and ends.
 */
package com.mp.md.simple;

/**
 * Each field is a static final int with a literal initializer, which makes it a constant
 * expression: it can serve as a switch case label, and since all 427 values differ, any mix of
 * these fields can share one switch without a duplicate-label error. The whole span from
 * 2131230816 to 2131231554 covers 739 values, of which 312 belong to no field, so code mapping a
 * value back to a name must handle those as unknown.
 */
public final class R$drawable
{
    /**
     * Opens the first contiguous run: the 84 fields from here through abc_vector_test take
     * 2131230816 through 2131230899, one apart, since 2131230899 − 2131230816 = 83 = 84 − 1.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230816;

    /**
     * Exactly one above the previous field, 2131230817 = 2131230816 + 1; a new field placed inside
     * this run could only keep the one-step pattern if every later value in the run moved up by
     * one.
     */
    public static final int abc_action_bar_item_background_material = 2131230817;

    public static final int abc_btn_borderless_material = 2131230818;

    public static final int abc_btn_check_material = 2131230819;

    /**
     * The value 2131230820 sits at offset 4 from the run start (2131230820 − 2131230816), the
     * fifth field counting from one, so a field's position in its run can be read from its value
     * alone.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230820;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230821;

    public static final int abc_btn_colored_material = 2131230822;

    public static final int abc_btn_default_mtrl_shape = 2131230823;

    public static final int abc_btn_radio_material = 2131230824;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230825;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230826;

    /**
     * 2131230827 here and 2131230828 on the next field are consecutive even though the numbers in
     * the two names differ by 11; the values follow declaration position, not any digits inside
     * the names.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230827;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230828;

    public static final int abc_cab_background_internal_bg = 2131230829;

    public static final int abc_cab_background_top_material = 2131230830;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230831;

    public static final int abc_control_background_material = 2131230832;

    public static final int abc_dialog_material_background = 2131230833;

    public static final int abc_edit_text_material = 2131230834;

    /**
     * Offset 19 in the first run (2131230835 − 2131230816); a field keeps this value only while no
     * earlier field in the run is added or removed, so callers that refer to the name rather than
     * copying the literal stay correct.
     */
    public static final int abc_ic_ab_back_material = 2131230835;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230836;

    public static final int abc_ic_clear_material = 2131230837;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230838;

    public static final int abc_ic_go_search_api_material = 2131230839;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230840;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230841;

    public static final int abc_ic_menu_overflow_material = 2131230842;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230843;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230844;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230845;

    public static final int abc_ic_search_api_material = 2131230846;

    /**
     * The three star fields from here take 2131230847, 2131230848 and 2131230849 in declaration
     * order, and the three half-star fields after them take 2131230850 through 2131230852, so all
     * six stay contiguous.
     */
    public static final int abc_ic_star_black_16dp = 2131230847;

    public static final int abc_ic_star_black_36dp = 2131230848;

    public static final int abc_ic_star_black_48dp = 2131230849;

    public static final int abc_ic_star_half_black_16dp = 2131230850;

    public static final int abc_ic_star_half_black_36dp = 2131230851;

    public static final int abc_ic_star_half_black_48dp = 2131230852;

    public static final int abc_ic_voice_search_api_material = 2131230853;

    public static final int abc_item_background_holo_dark = 2131230854;

    public static final int abc_item_background_holo_light = 2131230855;

    /**
     * Offset 40 in the first run, and this is the 41st field declared: 2131230856 − 2131230816 =
     * 40 confirms that no value is skipped between the first field and here.
     */
    public static final int abc_list_divider_material = 2131230856;

    public static final int abc_list_divider_mtrl_alpha = 2131230857;

    public static final int abc_list_focused_holo = 2131230858;

    public static final int abc_list_longpressed_holo = 2131230859;

    public static final int abc_list_pressed_holo_dark = 2131230860;

    public static final int abc_list_pressed_holo_light = 2131230861;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230862;

    public static final int abc_list_selector_background_transition_holo_light = 2131230863;

    public static final int abc_list_selector_disabled_holo_dark = 2131230864;

    public static final int abc_list_selector_disabled_holo_light = 2131230865;

    public static final int abc_list_selector_holo_dark = 2131230866;

    public static final int abc_list_selector_holo_light = 2131230867;

    /**
     * Value 2131230868 is offset 52, the 53rd field; like every value in this class it is a
     * positive int well below Integer.MAX_VALUE (2147483647), so adding a small offset to it
     * cannot overflow.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230868;

    public static final int abc_popup_background_mtrl_mult = 2131230869;

    public static final int abc_ratingbar_indicator_material = 2131230870;

    public static final int abc_ratingbar_material = 2131230871;

    public static final int abc_ratingbar_small_material = 2131230872;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230873;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230874;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230875;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230876;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230877;

    /**
     * 2131230878 at offset 62; this field and the next two take three consecutive values ending at
     * 2131230880.
     */
    public static final int abc_seekbar_thumb_material = 2131230878;

    public static final int abc_seekbar_tick_mark_material = 2131230879;

    public static final int abc_seekbar_track_material = 2131230880;

    public static final int abc_spinner_mtrl_am_alpha = 2131230881;

    public static final int abc_spinner_textfield_background_material = 2131230882;

    public static final int abc_switch_thumb_material = 2131230883;

    public static final int abc_switch_track_mtrl_alpha = 2131230884;

    public static final int abc_tab_indicator_material = 2131230885;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230886;

    /**
     * Offset 71 in the first run (2131230887 − 2131230816), matching its place as the 72nd field
     * declared.
     */
    public static final int abc_text_cursor_material = 2131230887;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230888;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230889;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230890;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230891;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230892;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230893;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230894;

    public static final int abc_textfield_default_mtrl_alpha = 2131230895;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230896;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230897;

    public static final int abc_textfield_search_material = 2131230898;

    /**
     * Last field of the first run at 2131230899; the next field jumps to 2131230913, so the 13
     * values 2131230900 through 2131230912 are held by no field in this class.
     */
    public static final int abc_vector_test = 2131230899;

    /**
     * Opens the second run: 35 fields from 2131230913 through 2131230947, since 2131230947 −
     * 2131230913 = 34 = 35 − 1.
     */
    public static final int applovin_ic_check_mark_bordered = 2131230913;

    public static final int applovin_ic_check_mark_borderless = 2131230914;

    public static final int applovin_ic_disclosure_arrow = 2131230915;

    /**
     * Offset 3 in the second run (2131230916 − 2131230913); the values step by exactly one per
     * declared field, as in the first run.
     */
    public static final int applovin_ic_mediation_adcolony = 2131230916;

    public static final int applovin_ic_mediation_admob = 2131230917;

    public static final int applovin_ic_mediation_amazon_tam = 2131230918;

    public static final int applovin_ic_mediation_applovin = 2131230919;

    public static final int applovin_ic_mediation_chartboost = 2131230920;

    public static final int applovin_ic_mediation_facebook = 2131230921;

    public static final int applovin_ic_mediation_fyber = 2131230922;

    public static final int applovin_ic_mediation_google_ad_manager = 2131230923;

    public static final int applovin_ic_mediation_hyprmx = 2131230924;

    public static final int applovin_ic_mediation_inmobi = 2131230925;

    public static final int applovin_ic_mediation_ironsource = 2131230926;

    public static final int applovin_ic_mediation_line = 2131230927;

    public static final int applovin_ic_mediation_maio = 2131230928;

    public static final int applovin_ic_mediation_mintegral = 2131230929;

    public static final int applovin_ic_mediation_mopub = 2131230930;

    public static final int applovin_ic_mediation_mytarget = 2131230931;

    public static final int applovin_ic_mediation_nend = 2131230932;

    public static final int applovin_ic_mediation_ogury_presage = 2131230933;

    public static final int applovin_ic_mediation_pangle = 2131230934;

    /**
     * 2131230935 is offset 22 from 2131230913 and this is the 23rd field of the run, so no value
     * is skipped up to here.
     */
    public static final int applovin_ic_mediation_placeholder = 2131230935;

    public static final int applovin_ic_mediation_smaato = 2131230936;

    public static final int applovin_ic_mediation_snap = 2131230937;

    public static final int applovin_ic_mediation_tapjoy = 2131230938;

    public static final int applovin_ic_mediation_tiktok = 2131230939;

    public static final int applovin_ic_mediation_unity = 2131230940;

    public static final int applovin_ic_mediation_verizon = 2131230941;

    public static final int applovin_ic_mediation_verve = 2131230942;

    public static final int applovin_ic_mediation_vungle = 2131230943;

    public static final int applovin_ic_mediation_yandex = 2131230944;

    public static final int applovin_ic_share = 2131230945;

    public static final int applovin_ic_white_small = 2131230946;

    /**
     * Closes the second run at 2131230947; the next field takes 2131231050, leaving 102 unused
     * values (2131230948 through 2131231049), the widest gap in this class.
     */
    public static final int applovin_ic_x_mark = 2131230947;

    /**
     * A four-field run, 2131231050 through 2131231053, followed by seven unused values before
     * 2131231061.
     */
    public static final int cad_badge_bg_dark = 2131231050;

    public static final int cad_button_bg = 2131231051;

    public static final int cad_button_green_bg = 2131231052;

    public static final int cad_co0_bg = 2131231053;

    /**
     * Opens a 19-field run that ends at 2131231079 (2131231079 − 2131231061 = 18).
     */
    public static final int common_full_open_on_phone = 2131231061;

    public static final int common_google_signin_btn_icon_dark = 2131231062;

    public static final int common_google_signin_btn_icon_dark_focused = 2131231063;

    public static final int common_google_signin_btn_icon_dark_normal = 2131231064;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231065;

    public static final int common_google_signin_btn_icon_disabled = 2131231066;

    public static final int common_google_signin_btn_icon_light = 2131231067;

    public static final int common_google_signin_btn_icon_light_focused = 2131231068;

    public static final int common_google_signin_btn_icon_light_normal = 2131231069;

    /**
     * Offset 9 in this run (2131231070 − 2131231061), the tenth field of the run.
     */
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231070;

    public static final int common_google_signin_btn_text_dark = 2131231071;

    public static final int common_google_signin_btn_text_dark_focused = 2131231072;

    public static final int common_google_signin_btn_text_dark_normal = 2131231073;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231074;

    public static final int common_google_signin_btn_text_disabled = 2131231075;

    public static final int common_google_signin_btn_text_light = 2131231076;

    public static final int common_google_signin_btn_text_light_focused = 2131231077;

    public static final int common_google_signin_btn_text_light_normal = 2131231078;

    /**
     * Closes that run; only the single value 2131231080 is unused before the next field, one of
     * the two one-value gaps in this class.
     */
    public static final int common_google_signin_btn_text_light_normal_background = 2131231079;

    /**
     * From here 17 fields run without a break, 2131231081 through 2131231097, a difference of 16.
     */
    public static final int core_icon_close = 2131231081;

    public static final int core_loading = 2131231082;

    /**
     * Offset 2 in that run (2131231083 − 2131231081); the run continues one value per field down
     * to 2131231097.
     */
    public static final int cp_ad = 2131231083;

    public static final int cp_ad_cn = 2131231084;

    public static final int cp_bg_bottom_banner = 2131231085;

    public static final int cp_bg_bottom_choice = 2131231086;

    public static final int cp_bg_bottom_clickbtn = 2131231087;

    public static final int cp_bg_countdown = 2131231088;

    public static final int cp_btn_bg_pressed = 2131231089;

    public static final int cp_btn_close = 2131231090;

    public static final int cp_btn_close_pressed = 2131231091;

    public static final int cp_btn_skip_pressed = 2131231092;

    public static final int cp_btn_skip_zh_pressed = 2131231093;

    public static final int cp_loading = 2131231094;

    public static final int cp_video_close = 2131231095;

    public static final int cp_video_mute = 2131231096;

    /**
     * Closes that run at 2131231097; the next field takes 2131231117, leaving the 19 values
     * 2131231098 through 2131231116 unused.
     */
    public static final int cp_video_no_mute = 2131231097;

    /**
     * This and the next field, 2131231117 and 2131231118, form a two-value run of their own; 23
     * unused values follow before 2131231142.
     */
    public static final int googleg_disabled_color_18 = 2131231117;

    public static final int googleg_standard_color_18 = 2131231118;

    /**
     * A field standing alone: 2131231142 has unused values on both sides, with 34 of them
     * (2131231143 through 2131231176) before the next field.
     */
    public static final int ic_arrow_down_24dp = 2131231142;

    /**
     * Also isolated; three unused values, 2131231178 through 2131231180, separate it from the pair
     * that follows.
     */
    public static final int ic_launcher = 2131231177;

    /**
     * A two-field run at 2131231181 and 2131231182, then 19 unused values up to 2131231201.
     */
    public static final int ic_mopub_close_button = 2131231181;

    public static final int ic_mopub_skip_button = 2131231182;

    /**
     * Isolated at 2131231202; 54 unused values, 2131231203 through 2131231256, come before the
     * next field.
     */
    public static final int ic_notify = 2131231202;

    /**
     * Opens the second-longest unbroken run: 116 fields from 2131231257 through 2131231372, since
     * 2131231372 − 2131231257 = 115.
     */
    public static final int mbridge_banner_close = 2131231257;

    public static final int mbridge_bottom_media_control = 2131231258;

    public static final int mbridge_choice_video_title = 2131231259;

    public static final int mbridge_choice_video_title_en_land = 2131231260;

    public static final int mbridge_choice_video_title_en_por = 2131231261;

    public static final int mbridge_cm_alertview_bg = 2131231262;

    public static final int mbridge_cm_alertview_cancel_bg = 2131231263;

    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231264;

    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231265;

    public static final int mbridge_cm_alertview_confirm_bg = 2131231266;

    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231267;

    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231268;

    public static final int mbridge_cm_backward = 2131231269;

    public static final int mbridge_cm_backward_disabled = 2131231270;

    public static final int mbridge_cm_backward_nor = 2131231271;

    public static final int mbridge_cm_backward_selected = 2131231272;

    public static final int mbridge_cm_circle_50black = 2131231273;

    public static final int mbridge_cm_end_animation = 2131231274;

    public static final int mbridge_cm_exits = 2131231275;

    public static final int mbridge_cm_exits_nor = 2131231276;

    public static final int mbridge_cm_exits_selected = 2131231277;

    public static final int mbridge_cm_forward = 2131231278;

    public static final int mbridge_cm_forward_disabled = 2131231279;

    public static final int mbridge_cm_forward_nor = 2131231280;

    public static final int mbridge_cm_forward_selected = 2131231281;

    /**
     * Offset 25 in that run (2131231282 − 2131231257), the 26th field of it.
     */
    public static final int mbridge_cm_head = 2131231282;

    public static final int mbridge_cm_highlight = 2131231283;

    public static final int mbridge_cm_progress = 2131231284;

    public static final int mbridge_cm_progress_drawable = 2131231285;

    public static final int mbridge_cm_progress_icon = 2131231286;

    public static final int mbridge_cm_refresh = 2131231287;

    public static final int mbridge_cm_refresh_nor = 2131231288;

    public static final int mbridge_cm_refresh_selected = 2131231289;

    public static final int mbridge_cm_tail = 2131231290;

    public static final int mbridge_demo_star_nor = 2131231291;

    public static final int mbridge_demo_star_sel = 2131231292;

    /**
     * 2131231293 at offset 36; this and the next field are consecutive, so both belong to the same
     * unbroken run.
     */
    public static final int mbridge_download_message_dialog_star_sel = 2131231293;

    public static final int mbridge_download_message_dilaog_star_nor = 2131231294;

    public static final int mbridge_finger_media_control = 2131231295;

    public static final int mbridge_icon_play_bg = 2131231296;

    public static final int mbridge_native_bg_loading_camera = 2131231297;

    public static final int mbridge_nativex_close = 2131231298;

    public static final int mbridge_nativex_cta_land_nor = 2131231299;

    public static final int mbridge_nativex_cta_land_pre = 2131231300;

    public static final int mbridge_nativex_cta_por_nor = 2131231301;

    public static final int mbridge_nativex_cta_por_pre = 2131231302;

    public static final int mbridge_nativex_full_land_close = 2131231303;

    public static final int mbridge_nativex_full_protial_close = 2131231304;

    public static final int mbridge_nativex_fullview_background = 2131231305;

    public static final int mbridge_nativex_pause = 2131231306;

    public static final int mbridge_nativex_play = 2131231307;

    public static final int mbridge_nativex_play_bg = 2131231308;

    public static final int mbridge_nativex_play_progress = 2131231309;

    /**
     * The eight numbered fields from here take 2131231310 through 2131231317, matching their
     * suffixes 1 to 8 in order, so within this group suffix n maps to 2131231309 + n; for example
     * suffix 5 gives 2131231314.
     */
    public static final int mbridge_nativex_sound1 = 2131231310;

    public static final int mbridge_nativex_sound2 = 2131231311;

    public static final int mbridge_nativex_sound3 = 2131231312;

    public static final int mbridge_nativex_sound4 = 2131231313;

    public static final int mbridge_nativex_sound5 = 2131231314;

    public static final int mbridge_nativex_sound6 = 2131231315;

    public static final int mbridge_nativex_sound7 = 2131231316;

    public static final int mbridge_nativex_sound8 = 2131231317;

    public static final int mbridge_nativex_sound_animation = 2131231318;

    public static final int mbridge_nativex_sound_bg = 2131231319;

    public static final int mbridge_nativex_sound_close = 2131231320;

    public static final int mbridge_nativex_sound_open = 2131231321;

    /**
     * Offset 65 in the run that began at 2131231257 (2131231322 − 2131231257), still one value per
     * field.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231322;

    public static final int mbridge_reward_close = 2131231323;

    public static final int mbridge_reward_close_ec = 2131231324;

    public static final int mbridge_reward_end_close_shape_oval = 2131231325;

    public static final int mbridge_reward_end_land_shape = 2131231326;

    public static final int mbridge_reward_end_pager_logo = 2131231327;

    public static final int mbridge_reward_end_shape_oval = 2131231328;

    public static final int mbridge_reward_flag_cn = 2131231329;

    public static final int mbridge_reward_flag_en = 2131231330;

    public static final int mbridge_reward_notice = 2131231331;

    public static final int mbridge_reward_shape_choice = 2131231332;

    public static final int mbridge_reward_shape_choice_rl = 2131231333;

    public static final int mbridge_reward_shape_end_pager = 2131231334;

    public static final int mbridge_reward_shape_progress = 2131231335;

    public static final int mbridge_reward_sound_close = 2131231336;

    public static final int mbridge_reward_sound_open = 2131231337;

    public static final int mbridge_reward_user = 2131231338;

    public static final int mbridge_reward_vast_end_close = 2131231339;

    public static final int mbridge_reward_vast_end_ok = 2131231340;

    public static final int mbridge_shape_btn = 2131231341;

    public static final int mbridge_shape_line = 2131231342;

    public static final int mbridge_video_common_full_star = 2131231343;

    public static final int mbridge_video_common_full_while_star = 2131231344;

    /**
     * 2131231345 here and 2131231346 on the next field are consecutive, so the run carries
     * straight on into the fields that follow with no gap.
     */
    public static final int mbridge_video_common_half_star = 2131231345;

    /**
     * Offset 89 in the run that began at 2131231257 (2131231346 − 2131231257 = 89), its 90th
     * field.
     */
    public static final int media2_widget_custom_progress = 2131231346;

    public static final int media2_widget_custom_progress_thumb = 2131231347;

    public static final int media2_widget_ic_audiotrack = 2131231348;

    public static final int media2_widget_ic_check = 2131231349;

    public static final int media2_widget_ic_chevron_left = 2131231350;

    public static final int media2_widget_ic_chevron_right = 2131231351;

    public static final int media2_widget_ic_default_album_image = 2131231352;

    public static final int media2_widget_ic_forward_30 = 2131231353;

    public static final int media2_widget_ic_fullscreen = 2131231354;

    public static final int media2_widget_ic_fullscreen_exit = 2131231355;

    public static final int media2_widget_ic_launch = 2131231356;

    public static final int media2_widget_ic_pause_circle_filled = 2131231357;

    public static final int media2_widget_ic_play_circle_filled = 2131231358;

    public static final int media2_widget_ic_replay_circle_filled = 2131231359;

    public static final int media2_widget_ic_rewind_10 = 2131231360;

    public static final int media2_widget_ic_settings = 2131231361;

    public static final int media2_widget_ic_skip_next = 2131231362;

    public static final int media2_widget_ic_skip_previous = 2131231363;

    public static final int media2_widget_ic_speed = 2131231364;

    public static final int media2_widget_ic_subtitle_off = 2131231365;

    public static final int media2_widget_ic_subtitle_on = 2131231366;

    public static final int media2_widget_title_bar_gradient = 2131231367;

    /**
     * Five fields from here hold 2131231368 through 2131231372, closing the 116-field run.
     */
    public static final int media_session_service_notification_ic_music_note = 2131231368;

    public static final int media_session_service_notification_ic_pause = 2131231369;

    public static final int media_session_service_notification_ic_play = 2131231370;

    public static final int media_session_service_notification_ic_skip_to_next = 2131231371;

    public static final int media_session_service_notification_ic_skip_to_previous = 2131231372;

    /**
     * Isolated at 2131231377, with four unused values before it (2131231373 through 2131231376)
     * and five after it (2131231378 through 2131231382).
     */
    public static final int mute_to_unmute = 2131231377;

    /**
     * Opens an 11-field run ending at 2131231393 (2131231393 − 2131231383 = 10).
     */
    public static final int notification_action_background = 2131231383;

    public static final int notification_bg = 2131231384;

    public static final int notification_bg_low = 2131231385;

    public static final int notification_bg_low_normal = 2131231386;

    public static final int notification_bg_low_pressed = 2131231387;

    public static final int notification_bg_normal = 2131231388;

    public static final int notification_bg_normal_pressed = 2131231389;

    public static final int notification_icon_background = 2131231390;

    public static final int notification_template_icon_bg = 2131231391;

    public static final int notification_template_icon_low_bg = 2131231392;

    public static final int notification_tile_bg = 2131231393;

    /**
     * After the single unused value 2131231394, this and the next field take 2131231395 and
     * 2131231396.
     */
    public static final int notify_panel_notification_icon_bg = 2131231395;

    public static final int preference_list_divider_material = 2131231396;

    /**
     * A pair at 2131231401 and 2131231402, reached after the four unused values 2131231397 through
     * 2131231400; 20 unused values follow it.
     */
    public static final int rounded_button = 2131231401;

    public static final int rounded_text_view_border = 2131231402;

    /**
     * Four consecutive values from here, 2131231423 through 2131231426, then three unused values
     * before 2131231430.
     */
    public static final int tooltip_frame_dark = 2131231423;

    public static final int tooltip_frame_light = 2131231424;

    public static final int tp_bg_bottom_clickbtn = 2131231425;

    public static final int tp_bg_countdown = 2131231426;

    /**
     * Opens the longest run: 125 fields from 2131231430 through the last field at 2131231554,
     * since 2131231554 − 2131231430 = 124.
     */
    public static final int tt_ad_backup_bg_top_right = 2131231430;

    public static final int tt_ad_backup_bk = 2131231431;

    public static final int tt_ad_backup_bk2 = 2131231432;

    public static final int tt_ad_closed_background_300_250 = 2131231433;

    public static final int tt_ad_closed_background_320_50 = 2131231434;

    public static final int tt_ad_closed_logo_red = 2131231435;

    public static final int tt_ad_cover_btn_begin_bg = 2131231436;

    public static final int tt_ad_cover_btn_draw_begin_bg = 2131231437;

    public static final int tt_ad_download_progress_bar_horizontal = 2131231438;

    public static final int tt_ad_logo = 2131231439;

    public static final int tt_ad_logo_background = 2131231440;

    public static final int tt_ad_logo_new = 2131231441;

    public static final int tt_ad_logo_reward_full = 2131231442;

    public static final int tt_ad_skip_btn_bg = 2131231443;

    public static final int tt_back_video = 2131231444;

    public static final int tt_backup_btn_1 = 2131231445;

    public static final int tt_backup_btn_2 = 2131231446;

    public static final int tt_browser_download_selector = 2131231447;

    public static final int tt_browser_progress_style = 2131231448;

    public static final int tt_circle_solid_mian = 2131231449;

    public static final int tt_close_move_detail = 2131231450;

    public static final int tt_close_move_details_normal = 2131231451;

    public static final int tt_close_move_details_pressed = 2131231452;

    /**
     * Offset 23 in the last run (2131231453 − 2131231430), the 24th field of it.
     */
    public static final int tt_comment_tv = 2131231453;

    public static final int tt_custom_dialog_bg = 2131231454;

    public static final int tt_detail_video_btn_bg = 2131231455;

    public static final int tt_dislike_bottom_seletor = 2131231456;

    public static final int tt_dislike_cancle_bg_selector = 2131231457;

    public static final int tt_dislike_dialog_bg = 2131231458;

    public static final int tt_dislike_icon = 2131231459;

    public static final int tt_dislike_icon2 = 2131231460;

    public static final int tt_dislike_middle_seletor = 2131231461;

    public static final int tt_dislike_top_bg = 2131231462;

    public static final int tt_dislike_top_seletor = 2131231463;

    public static final int tt_download_corner_bg = 2131231464;

    public static final int tt_draw_back_bg = 2131231465;

    public static final int tt_enlarge_video = 2131231466;

    public static final int tt_forward_video = 2131231467;

    public static final int tt_install_bk = 2131231468;

    public static final int tt_install_btn_bk = 2131231469;

    public static final int tt_leftbackbutton_titlebar_photo_preview = 2131231470;

    public static final int tt_leftbackicon_selector = 2131231471;

    public static final int tt_leftbackicon_selector_for_dark = 2131231472;

    public static final int tt_lefterbackicon_titlebar = 2131231473;

    public static final int tt_lefterbackicon_titlebar_for_dark = 2131231474;

    public static final int tt_lefterbackicon_titlebar_press = 2131231475;

    public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131231476;

    /**
     * Offset 47 in the last run (2131231477 − 2131231430), the 48th field.
     */
    public static final int tt_mute = 2131231477;

    public static final int tt_mute_btn_bg = 2131231478;

    public static final int tt_new_pause_video = 2131231479;

    public static final int tt_new_pause_video_press = 2131231480;

    public static final int tt_new_play_video = 2131231481;

    public static final int tt_normalscreen_loading = 2131231482;

    public static final int tt_pangle_ad_banner_logo_bg = 2131231483;

    public static final int tt_pangle_ad_close_btn_bg = 2131231484;

    public static final int tt_pangle_ad_close_drawable = 2131231485;

    public static final int tt_pangle_ad_logo_bg = 2131231486;

    public static final int tt_pangle_ad_mute_btn_bg = 2131231487;

    public static final int tt_pangle_ad_ratingbar_style = 2131231488;

    public static final int tt_pangle_banner_btn_bg = 2131231489;

    public static final int tt_pangle_btn_bg = 2131231490;

    public static final int tt_pangle_close_icon = 2131231491;

    public static final int tt_pangle_logo_white = 2131231492;

    public static final int tt_pangle_star_empty_bg = 2131231493;

    public static final int tt_pangle_star_full_bg = 2131231494;

    /**
     * Offset 65 in the last run (2131231495 − 2131231430); the one-per-field pattern still holds.
     */
    public static final int tt_play_movebar_textpage = 2131231495;

    public static final int tt_playable_btn_bk = 2131231496;

    public static final int tt_playable_progress_style = 2131231497;

    public static final int tt_privacy_back_icon = 2131231498;

    public static final int tt_privacy_bg = 2131231499;

    public static final int tt_privacy_btn_bg = 2131231500;

    public static final int tt_privacy_webview_bg = 2131231501;

    public static final int tt_refreshing_video_textpage = 2131231502;

    public static final int tt_refreshing_video_textpage_normal = 2131231503;

    public static final int tt_refreshing_video_textpage_pressed = 2131231504;

    public static final int tt_reward_countdown_bg = 2131231505;

    public static final int tt_reward_dislike_icon = 2131231506;

    public static final int tt_reward_full_new_bar_bg = 2131231507;

    public static final int tt_reward_full_new_bar_btn_bg = 2131231508;

    public static final int tt_reward_full_video_backup_btn_bg = 2131231509;

    public static final int tt_reward_video_download_btn_bg = 2131231510;

    public static final int tt_seek_progress = 2131231511;

    public static final int tt_seek_thumb = 2131231512;

    public static final int tt_seek_thumb_fullscreen = 2131231513;

    public static final int tt_seek_thumb_fullscreen_press = 2131231514;

    public static final int tt_seek_thumb_fullscreen_selector = 2131231515;

    public static final int tt_seek_thumb_normal = 2131231516;

    public static final int tt_seek_thumb_press = 2131231517;

    /**
     * Offset 88 in the last run (2131231518 − 2131231430), the 89th field.
     */
    public static final int tt_shadow_btn_back = 2131231518;

    public static final int tt_shadow_btn_back_withoutnight = 2131231519;

    public static final int tt_shadow_fullscreen_top = 2131231520;

    public static final int tt_shadow_lefterback_titlebar = 2131231521;

    public static final int tt_shadow_lefterback_titlebar_press = 2131231522;

    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131231523;

    public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131231524;

    public static final int tt_shrink_fullscreen = 2131231525;

    public static final int tt_shrink_video = 2131231526;

    public static final int tt_skip_text_bg = 2131231527;

    public static final int tt_splash_mute = 2131231528;

    public static final int tt_splash_unmute = 2131231529;

    /**
     * This and the next three fields take the four consecutive values 2131231530 through
     * 2131231533.
     */
    public static final int tt_star = 2131231530;

    public static final int tt_star_empty_bg = 2131231531;

    public static final int tt_star_full_bg = 2131231532;

    public static final int tt_star_thick = 2131231533;

    public static final int tt_stop_movebar_textpage = 2131231534;

    public static final int tt_suggestion_logo = 2131231535;

    public static final int tt_titlebar_close = 2131231536;

    public static final int tt_titlebar_close_drawable = 2131231537;

    public static final int tt_titlebar_close_for_dark = 2131231538;

    public static final int tt_titlebar_close_press = 2131231539;

    public static final int tt_titlebar_close_press_for_dark = 2131231540;

    public static final int tt_titlebar_close_seletor = 2131231541;

    public static final int tt_titlebar_close_seletor_for_dark = 2131231542;

    /**
     * Offset 113 in the last run (2131231543 − 2131231430), the 114th field.
     */
    public static final int tt_unmute = 2131231543;

    public static final int tt_user = 2131231544;

    public static final int tt_video_black_desc_gradient = 2131231545;

    public static final int tt_video_close = 2131231546;

    public static final int tt_video_close_drawable = 2131231547;

    public static final int tt_video_loading_progress_bar = 2131231548;

    public static final int tt_video_progress = 2131231549;

    public static final int tt_video_progress_drawable = 2131231550;

    public static final int tt_video_traffic_continue_play_bg = 2131231551;

    public static final int tt_white_lefterbackicon_titlebar = 2131231552;

    public static final int tt_white_lefterbackicon_titlebar_press = 2131231553;

    /**
     * Highest value in the class, 2131231554, continuing the last run with no gap; the first value
     * above every field is 2131231555.
     */
    public static final int unmute_to_mute = 2131231554;

    /**
     * Private, so no code outside this class can create an instance; together with the final
     * class, the fields are only ever read through static access.
     */
    private R$drawable ()
    {
        // Runs Object's constructor; the body does nothing else, and nothing in this class calls
        // this constructor.
        super();
    }
}
