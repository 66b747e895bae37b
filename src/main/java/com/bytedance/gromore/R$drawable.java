/*
 * Holds integer identifiers for drawable resources, one public static int field per resource, in
 * the 0xPPTTEEEE layout of Android resource IDs. The class has no logic and no state beyond these
 * fields, so other code only reads a value by its field name. The fields are static but not final,
 * so they are not compile-time constants. javac does not inline them into other classes, a read
 * happens at run time, and they cannot serve as case labels in a switch. Fields are listed in
 * character order of their names, and the values rise in that same order, though not always in
 * steps of one.
 */
package com.bytedance.gromore;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated and is used only through static reads such as R$drawable.tt_close_btn. Because no
 * field is final, any code in the program could also assign to one, and every later reader would
 * then see the new number.
 */
public final class R$drawable {
    /**
     * Worked split of the first value: 0x7f08002a gives package byte 0x7f, type byte 0x08 and
     * entry index 0x002a = 42. Every field in this class shares the upper half 0x7f08, so only the
     * low 16 bits tell the fields apart.
     */
    public static int abc_ab_share_pack_mtrl_alpha =            0x7f08002a;
    public static int abc_action_bar_item_background_material = 0x7f08002b;
    public static int abc_btn_borderless_material =             0x7f08002c;
    public static int abc_btn_check_material =                  0x7f08002d;
    /**
     * The value steps from 0x7f08002d to 0x7f08002f, and no field here holds 0x7f08002e. The
     * numbering has gaps, so an ID must always be read from its own field and never computed by
     * adding an offset to a neighbour's value.
     */
    public static int abc_btn_check_to_on_mtrl_000 =            0x7f08002f;
    public static int abc_btn_check_to_on_mtrl_015 =            0x7f080030;
    public static int abc_btn_colored_material =                0x7f080031;
    public static int abc_btn_default_mtrl_shape =              0x7f080032;
    public static int abc_btn_radio_material =                  0x7f080033;
    /**
     * Another gap occurs here, from 0x33 to 0x35. From this field through
     * abc_spinner_textfield_background_material, 52 fields run without a break from 0x35 to 0x68:
     * 0x68 - 0x35 = 51, plus one for the first entry.
     */
    public static int abc_btn_radio_to_on_mtrl_000 =            0x7f080035;
    public static int abc_btn_radio_to_on_mtrl_015 =            0x7f080036;
    public static int abc_btn_switch_to_on_mtrl_00001 =         0x7f080037;
    public static int abc_btn_switch_to_on_mtrl_00012 =         0x7f080038;
    public static int abc_cab_background_internal_bg =          0x7f080039;
    public static int abc_cab_background_top_material =         0x7f08003a;
    public static int abc_cab_background_top_mtrl_alpha =       0x7f08003b;
    public static int abc_control_background_material =         0x7f08003c;
    public static int abc_dialog_material_background =          0x7f08003d;
    public static int abc_edit_text_material =                  0x7f08003e;
    public static int abc_ic_ab_back_material =                 0x7f08003f;
    public static int abc_ic_arrow_drop_right_black_24dp =      0x7f080040;
    public static int abc_ic_clear_material =                   0x7f080041;
    public static int abc_ic_commit_search_api_mtrl_alpha =     0x7f080042;
    public static int abc_ic_go_search_api_material =           0x7f080043;
    public static int abc_ic_menu_copy_mtrl_am_alpha =          0x7f080044;
    public static int abc_ic_menu_cut_mtrl_alpha =              0x7f080045;
    public static int abc_ic_menu_overflow_material =           0x7f080046;
    public static int abc_ic_menu_paste_mtrl_am_alpha =         0x7f080047;
    public static int abc_ic_menu_selectall_mtrl_alpha =        0x7f080048;
    public static int abc_ic_menu_share_mtrl_alpha =            0x7f080049;
    public static int abc_ic_search_api_material =              0x7f08004a;
    public static int abc_ic_voice_search_api_material =        0x7f08004b;
    public static int abc_item_background_holo_dark =           0x7f08004c;
    public static int abc_item_background_holo_light =          0x7f08004d;
    public static int abc_list_divider_material =               0x7f08004e;
    public static int abc_list_divider_mtrl_alpha =             0x7f08004f;
    public static int abc_list_focused_holo =                   0x7f080050;
    public static int abc_list_longpressed_holo =               0x7f080051;
    public static int abc_list_pressed_holo_dark =              0x7f080052;
    public static int abc_list_pressed_holo_light =             0x7f080053;
    public static int abc_list_selector_background_transition_holo_dark =  0x7f080054;
    public static int abc_list_selector_background_transition_holo_light = 0x7f080055;
    public static int abc_list_selector_disabled_holo_dark =               0x7f080056;
    public static int abc_list_selector_disabled_holo_light =              0x7f080057;
    public static int abc_list_selector_holo_dark =              0x7f080058;
    public static int abc_list_selector_holo_light =             0x7f080059;
    public static int abc_menu_hardkey_panel_mtrl_mult =         0x7f08005a;
    public static int abc_popup_background_mtrl_mult =          0x7f08005b;
    public static int abc_ratingbar_indicator_material =         0x7f08005c;
    public static int abc_ratingbar_material =                   0x7f08005d;
    public static int abc_ratingbar_small_material =             0x7f08005e;
    public static int abc_scrubber_control_off_mtrl_alpha =      0x7f08005f;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080060;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080061;
    public static int abc_scrubber_primary_mtrl_alpha =          0x7f080062;
    public static int abc_scrubber_track_mtrl_alpha =            0x7f080063;
    public static int abc_seekbar_thumb_material =               0x7f080064;
    public static int abc_seekbar_tick_mark_material =           0x7f080065;
    public static int abc_seekbar_track_material =               0x7f080066;
    public static int abc_spinner_mtrl_am_alpha =                0x7f080067;
    public static int abc_spinner_textfield_background_material = 0x7f080068;
    /**
     * The entry index jumps from 0x68 to 0x6b. Code that loops over a numeric range of IDs would
     * hit values that match no field in this class.
     */
    public static int abc_switch_thumb_material =                0x7f08006b;
    public static int abc_switch_track_mtrl_alpha =              0x7f08006c;
    public static int abc_tab_indicator_material =               0x7f08006d;
    public static int abc_tab_indicator_mtrl_alpha =             0x7f08006e;
    public static int abc_text_cursor_material =                 0x7f08006f;
    /**
     * There is a further gap from 0x6f to 0x73. The last abc_ value, 0x78 = 120, comes six fields
     * later.
     */
    public static int abc_textfield_activated_mtrl_alpha =       0x7f080073;
    public static int abc_textfield_default_mtrl_alpha =         0x7f080074;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080075;
    public static int abc_textfield_search_default_mtrl_alpha =  0x7f080076;
    public static int abc_textfield_search_material =              0x7f080077;
    public static int abc_vector_test =                            0x7f080078;
    /**
     * The entry index leaps from 0x78 to 0x123 = 291. The two bg_round_ fields are 11 apart (0x12e
     * - 0x123), so even fields whose names share a prefix need not be adjacent numbers.
     */
    public static int bg_round_blue =                              0x7f080123;
    public static int bg_round_white =                             0x7f08012e;
    /**
     * 0x2eb = 747 and 0x2ec are consecutive. Because the next name in order starts a new prefix,
     * the value jumps again to 0x526 = 1318.
     */
    public static int ic_launcher_background =                     0x7f0802eb;
    public static int ic_launcher_foreground =                     0x7f0802ec;
    /**
     * These two fields are consecutive, 0x526 and 0x527. The ordering rule still holds across the
     * long gap before them: a name later in character order always has the larger value.
     */
    public static int live_loading_anim =                          0x7f080526;
    public static int live_loading_background =                    0x7f080527;
    /**
     * Eight notification_ fields run from 0x5ce = 1486 to 0x5d5 without a gap.
     * notification_template_icon_bg then resumes at 0x5d7, skipping 0x5d6.
     */
    public static int notification_action_background =             0x7f0805ce;
    public static int notification_bg =                            0x7f0805cf;
    public static int notification_bg_low =                        0x7f0805d0;
    public static int notification_bg_low_normal =                 0x7f0805d1;
    public static int notification_bg_low_pressed =                0x7f0805d2;
    public static int notification_bg_normal =                     0x7f0805d3;
    public static int notification_bg_normal_pressed =             0x7f0805d4;
    public static int notification_icon_background =               0x7f0805d5;
    /**
     * This field and the three after it are consecutive, from 0x5d7 to 0x5da. The sort rule places
     * notify_panel_notification_icon_bg last because "notification" and "notify" first differ at
     * 'c' versus 'y'.
     */
    public static int notification_template_icon_bg =              0x7f0805d7;
    public static int notification_template_icon_low_bg =          0x7f0805d8;
    public static int notification_tile_bg =                       0x7f0805d9;
    public static int notify_panel_notification_icon_bg =          0x7f0805da;
    /**
     * Two consecutive values, 0x67d = 1661 and 0x67e. The next field, at 0x680, skips 0x67f.
     */
    public static int tooltip_frame_dark =                         0x7f08067d;
    public static int tooltip_frame_light =                        0x7f08067e;
    /**
     * The tt_ run starts at 0x680 = 1664. From here through tt_back_video, 29 fields are
     * consecutive: 0x69c - 0x680 = 28, plus one.
     */
    public static int tt_ad_download_progress_bar_horizontal =     0x7f080680;
    public static int tt_ad_logo = 0x7f080681;
    public static int tt_ad_logo_backup = 0x7f080682;
    public static int tt_ad_logo_new = 0x7f080683;
    public static int tt_ad_logo_small = 0x7f080684;
    public static int tt_ad_skip_btn_bg = 0x7f080685;
    /**
     * Names in this group sort by plain character codes. "tt_ad_" comes before "tt_ada" because
     * '_' (0x5f) is below 'a' (0x61), and that is why tt_ad_skip_btn_bg sits just above this field
     * with the value one less.
     */
    public static int tt_adapter_baidu_logo = 0x7f080686;
    public static int tt_adapter_gdt_logo = 0x7f080687;
    public static int tt_adapter_ks_logo = 0x7f080688;
    public static int tt_adl_action_bg = 0x7f080689;
    public static int tt_adl_action_new_bg = 0x7f08068a;
    public static int tt_adl_download_progress_bar_horizontal = 0x7f08068b;
    public static int tt_adl_download_progress_bar_horizontal_new = 0x7f08068c;
    public static int tt_adl_install_action_bg = 0x7f08068d;
    public static int tt_app_detail_back_btn = 0x7f08068e;
    public static int tt_app_detail_black = 0x7f08068f;
    public static int tt_app_detail_info = 0x7f080690;
    public static int tt_appdownloader_action_bg = 0x7f080691;
    public static int tt_appdownloader_action_new_bg = 0x7f080692;
    public static int tt_appdownloader_ad_detail_download_progress = 0x7f080693;
    public static int tt_appdownloader_detail_download_success_bg = 0x7f080694;
    public static int tt_appdownloader_download_progress_bar_horizontal = 0x7f080695;
    public static int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080696;
    public static int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080697;
    public static int tt_arrow_down = 0x7f080698;
    public static int tt_arrow_left = 0x7f080699;
    public static int tt_arrow_right = 0x7f08069a;
    public static int tt_arrow_up = 0x7f08069b;
    public static int tt_back_video = 0x7f08069c;
    /**
     * The value skips 0x69d and resumes at 0x69e. From here through tt_forward_video, 17 fields
     * are consecutive.
     */
    public static int tt_blue_hand = 0x7f08069e;
    public static int tt_browser_progress_style = 0x7f08069f;
    public static int tt_close_btn = 0x7f0806a0;
    public static int tt_close_move_details_normal = 0x7f0806a1;
    public static int tt_copy_privacy_url_btn = 0x7f0806a2;
    public static int tt_coupon_bg = 0x7f0806a3;
    public static int tt_dislike_icon = 0x7f0806a4;
    /**
     * The sort puts tt_dislike_icon2 before tt_dislike_icon_inter_night because '2' (0x32) is
     * below '_' (0x5f). The values follow the same order, 0x6a5 then 0x6a6.
     */
    public static int tt_dislike_icon2 = 0x7f0806a5;
    public static int tt_dislike_icon_inter_night = 0x7f0806a6;
    public static int tt_dislike_icon_night = 0x7f0806a7;
    public static int tt_download_btn_bg = 0x7f0806a8;
    public static int tt_download_dialog_btn_bg = 0x7f0806a9;
    public static int tt_ecomm_page_backup_img = 0x7f0806aa;
    public static int tt_ecomm_page_btn_bg = 0x7f0806ab;
    public static int tt_ecomm_page_line = 0x7f0806ac;
    public static int tt_enlarge_video = 0x7f0806ad;
    public static int tt_forward_video = 0x7f0806ae;
    /**
     * The value skips 0x6af. This field and the five after it run from 0x6b0 to 0x6b5.
     */
    public static int tt_ic_back_light = 0x7f0806b0;
    public static int tt_ic_top_again_bg = 0x7f0806b1;
    public static int tt_ic_top_arrow_right = 0x7f0806b2;
    public static int tt_icon_live_video = 0x7f0806b3;
    public static int tt_im_fs_handle = 0x7f0806b4;
    public static int tt_im_fs_tip = 0x7f0806b5;
    /**
     * The value skips 0x6b6. From this field to the last one in the class, every value is exactly
     * one more than the one before: 105 fields covering 0x6b7 to 0x71f, since 0x71f - 0x6b7 = 104,
     * plus one.
     */
    public static int tt_live_ad_loading_btn_status = 0x7f0806b7;
    public static int tt_live_ad_status_icon = 0x7f0806b8;
    public static int tt_live_avatar_bg = 0x7f0806b9;
    public static int tt_live_feed_status_icon = 0x7f0806ba;
    public static int tt_live_icon_red = 0x7f0806bb;
    public static int tt_live_loading = 0x7f0806bc;
    public static int tt_live_video_loading_progress = 0x7f0806bd;
    public static int tt_lu_backup_img = 0x7f0806be;
    public static int tt_mute = 0x7f0806bf;
    public static int tt_new_pause_video = 0x7f0806c0;
    public static int tt_new_play_video = 0x7f0806c1;
    public static int tt_normalscreen_loading = 0x7f0806c2;
    public static int tt_open_app_detail_download_btn_bg = 0x7f0806c3;
    public static int tt_open_app_detail_list_item = 0x7f0806c4;
    /**
     * tt_play_movebar_textpage precedes tt_playable_btn_bk because '_' sorts below 'a'. The values
     * agree, 0x6c5 then 0x6c6.
     */
    public static int tt_play_movebar_textpage = 0x7f0806c5;
    public static int tt_playable_btn_bk = 0x7f0806c6;
    public static int tt_playable_game_icon = 0x7f0806c7;
    public static int tt_ratingbar_empty_star2 = 0x7f0806c8;
    public static int tt_ratingbar_full_star2 = 0x7f0806c9;
    public static int tt_refreshing_video_textpage = 0x7f0806ca;
    public static int tt_refreshing_video_textpage_normal = 0x7f0806cb;
    public static int tt_refreshing_video_textpage_pressed = 0x7f0806cc;
    public static int tt_retain_gift = 0x7f0806cd;
    public static int tt_reward_again_gift = 0x7f0806ce;
    public static int tt_reward_auth_gold_icon = 0x7f0806cf;
    public static int tt_reward_box_time_bg = 0x7f0806d0;
    public static int tt_reward_browse_multi_icon = 0x7f0806d1;
    public static int tt_reward_chest_box = 0x7f0806d2;
    public static int tt_reward_chest_btn_bg = 0x7f0806d3;
    /**
     * The same '2'-before-'_' ordering puts tt_reward_chest_gift2 ahead of
     * tt_reward_chest_gift_open2, at 0x6d4 and 0x6d5.
     */
    public static int tt_reward_chest_gift2 = 0x7f0806d4;
    public static int tt_reward_chest_gift_open2 = 0x7f0806d5;
    public static int tt_reward_chest_tip = 0x7f0806d6;
    public static int tt_reward_coin = 0x7f0806d7;
    public static int tt_reward_dislike_icon = 0x7f0806d8;
    public static int tt_reward_full_feedback = 0x7f0806d9;
    public static int tt_reward_full_mute = 0x7f0806da;
    public static int tt_reward_full_unmute = 0x7f0806db;
    public static int tt_right_arrow = 0x7f0806dc;
    public static int tt_saas_close = 0x7f0806dd;
    public static int tt_shadow_fullscreen_top = 0x7f0806de;
    public static int tt_shop_page_red_bag = 0x7f0806df;
    public static int tt_shop_page_return = 0x7f0806e0;
    public static int tt_shrink_fullscreen = 0x7f0806e1;
    public static int tt_shrink_video = 0x7f0806e2;
    public static int tt_skip_btn = 0x7f0806e3;
    public static int tt_splash_ad_backup_bg = 0x7f0806e4;
    public static int tt_splash_ad_backup_btn_bg = 0x7f0806e5;
    public static int tt_splash_arrow = 0x7f0806e6;
    public static int tt_splash_card_btn_bg = 0x7f0806e7;
    public static int tt_splash_card_close = 0x7f0806e8;
    public static int tt_splash_card_feedback_bg = 0x7f0806e9;
    public static int tt_splash_card_shake = 0x7f0806ea;
    public static int tt_splash_click_bar_go = 0x7f0806eb;
    public static int tt_splash_hand = 0x7f0806ec;
    public static int tt_splash_hand2 = 0x7f0806ed;
    public static int tt_splash_hand3 = 0x7f0806ee;
    public static int tt_splash_mute = 0x7f0806ef;
    public static int tt_splash_rock = 0x7f0806f0;
    public static int tt_splash_shake_hand = 0x7f0806f1;
    public static int tt_splash_slide_right_bg = 0x7f0806f2;
    public static int tt_splash_slide_right_circle = 0x7f0806f3;
    /**
     * The digits '1' and '0' sort below letters, so tt_splash_slide_up_10 comes before
     * tt_splash_slide_up_arrow at 0x6f4 and 0x6f5.
     */
    public static int tt_splash_slide_up_10 = 0x7f0806f4;
    public static int tt_splash_slide_up_arrow = 0x7f0806f5;
    public static int tt_splash_slide_up_bg = 0x7f0806f6;
    public static int tt_splash_slide_up_circle = 0x7f0806f7;
    public static int tt_splash_slide_up_finger = 0x7f0806f8;
    public static int tt_splash_twist = 0x7f0806f9;
    public static int tt_splash_unlock_btn_bg = 0x7f0806fa;
    public static int tt_splash_unlock_icon_empty = 0x7f0806fb;
    public static int tt_splash_unlock_image_arrow = 0x7f0806fc;
    public static int tt_splash_unlock_image_go = 0x7f0806fd;
    public static int tt_splash_unmute = 0x7f0806fe;
    public static int tt_star = 0x7f0806ff;
    /**
     * tt_star at 0x6ff is followed by 0x700 here. The step is still one even though the third hex
     * digit changes, because the low 16 bits are a plain counter.
     */
    public static int tt_star_empty_bg = 0x7f080700;
    public static int tt_star_full_bg = 0x7f080701;
    public static int tt_star_thick = 0x7f080702;
    public static int tt_stop_movebar_textpage = 0x7f080703;
    public static int tt_suggestion_logo = 0x7f080704;
    public static int tt_tooltip_people = 0x7f080705;
    public static int tt_ugen_back = 0x7f080706;
    public static int tt_ugen_close = 0x7f080707;
    public static int tt_ugen_logo = 0x7f080708;
    public static int tt_ugen_muted = 0x7f080709;
    public static int tt_ugen_rating_star = 0x7f08070a;
    public static int tt_ugen_unmuted = 0x7f08070b;
    public static int tt_unmute = 0x7f08070c;
    public static int tt_user = 0x7f08070d;
    public static int tt_video_close_drawable = 0x7f08070e;
    public static int tt_video_loading_progress_bar = 0x7f08070f;
    public static int tt_white_hand = 0x7f080710;
    public static int tt_white_righterbackicon_titlebar = 0x7f080711;
    public static int tt_white_slide_up = 0x7f080712;
    public static int tt_wriggle_union = 0x7f080713;
    public static int tt_wriggle_union_white = 0x7f080714;
    /**
     * The 11 ttdownloader_ fields close the class, from 0x715 to 0x71f. They come after every tt_
     * name because "tt_" sorts below "ttd", with '_' below 'd'.
     */
    public static int ttdownloader_bg_appinfo_btn = 0x7f080715;
    public static int ttdownloader_bg_appinfo_dialog = 0x7f080716;
    public static int ttdownloader_bg_button_blue_corner = 0x7f080717;
    public static int ttdownloader_bg_kllk_btn1 = 0x7f080718;
    public static int ttdownloader_bg_kllk_btn2 = 0x7f080719;
    public static int ttdownloader_bg_transparent = 0x7f08071a;
    public static int ttdownloader_bg_white_corner = 0x7f08071b;
    public static int ttdownloader_dash_line = 0x7f08071c;
    public static int ttdownloader_icon_back_arrow = 0x7f08071d;
    public static int ttdownloader_icon_download = 0x7f08071e;
    /**
     * 0x7f08071f is the highest value in the class, and its entry index is 0x71f = 1823.
     */
    public static int ttdownloader_icon_yes = 0x7f08071f;

    /**
     * With this private constructor and no other constructor, no code outside the class can create
     * an instance.
     */
    private R$drawable() {
    }
}
