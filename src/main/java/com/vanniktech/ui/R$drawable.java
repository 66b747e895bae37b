/*
 * Maps each drawable resource name to a public static int identifier in a class that holds no
 * logic and that outside code cannot instantiate. Every value begins with 0x7f08, which keeps
 * these values apart from the 0x7f01 animation and 0x7f05 boolean identifiers in the same package.
 * Values rise strictly as the names go in sorted order, so no two fields here are equal. Code
 * reads a field and passes the int on, and nothing in these classes turns an identifier into a
 * drawable.
 */
package com.vanniktech.ui;

/**
 * The 180 fields span 0x7f08002a through 0x7f08067e, which is 1621 possible values, so most values
 * in that range have no field here, and a value inside the range does not prove that it names one
 * of these drawables.
 */
public final class R$drawable {
  /**
   * The first value is 0x7f08002a, not 0x7f080000, so counting from the start of the 0x7f08 block
   * gives no position in this list; in decimal it is 2131230762.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f08002a;

  public static int abc_action_bar_item_background_material = 0x7f08002b;

  public static int abc_btn_borderless_material = 0x7f08002c;

  public static int abc_btn_check_material = 0x7f08002d;

  public static int abc_btn_check_material_anim = 0x7f08002e;

  /**
   * The digits in names such as _000 and _015 are only text and have no arithmetic link to the
   * values: these two fields are adjacent at 0x7f08002f and 0x7f080030.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002f;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f080030;

  public static int abc_btn_colored_material = 0x7f080031;

  public static int abc_btn_default_mtrl_shape = 0x7f080032;

  public static int abc_btn_radio_material = 0x7f080033;

  public static int abc_btn_radio_material_anim = 0x7f080034;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080035;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080036;

  /**
   * The suffixes 00001 and 00012 likewise fall on the consecutive values 0x7f080037 and
   * 0x7f080038, because the ordering follows the name text and not the numbers inside it.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080037;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080038;

  public static int abc_cab_background_internal_bg = 0x7f080039;

  public static int abc_cab_background_top_material = 0x7f08003a;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f08003b;

  public static int abc_control_background_material = 0x7f08003c;

  public static int abc_dialog_material_background = 0x7f08003d;

  public static int abc_edit_text_material = 0x7f08003e;

  public static int abc_ic_ab_back_material = 0x7f08003f;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080040;

  public static int abc_ic_clear_material = 0x7f080041;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080042;

  public static int abc_ic_go_search_api_material = 0x7f080043;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080044;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080045;

  public static int abc_ic_menu_overflow_material = 0x7f080046;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080047;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080048;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080049;

  public static int abc_ic_search_api_material = 0x7f08004a;

  public static int abc_ic_voice_search_api_material = 0x7f08004b;

  public static int abc_item_background_holo_dark = 0x7f08004c;

  public static int abc_item_background_holo_light = 0x7f08004d;

  public static int abc_list_divider_material = 0x7f08004e;

  public static int abc_list_divider_mtrl_alpha = 0x7f08004f;

  public static int abc_list_focused_holo = 0x7f080050;

  public static int abc_list_longpressed_holo = 0x7f080051;

  public static int abc_list_pressed_holo_dark = 0x7f080052;

  public static int abc_list_pressed_holo_light = 0x7f080053;

  public static int abc_list_selector_background_transition_holo_dark = 0x7f080054;

  public static int abc_list_selector_background_transition_holo_light = 0x7f080055;

  public static int abc_list_selector_disabled_holo_dark = 0x7f080056;

  public static int abc_list_selector_disabled_holo_light = 0x7f080057;

  public static int abc_list_selector_holo_dark = 0x7f080058;

  public static int abc_list_selector_holo_light = 0x7f080059;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005a;

  public static int abc_popup_background_mtrl_mult = 0x7f08005b;

  public static int abc_ratingbar_indicator_material = 0x7f08005c;

  public static int abc_ratingbar_material = 0x7f08005d;

  public static int abc_ratingbar_small_material = 0x7f08005e;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005f;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080060;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080061;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7f080062;

  public static int abc_scrubber_track_mtrl_alpha = 0x7f080063;

  public static int abc_seekbar_thumb_material = 0x7f080064;

  public static int abc_seekbar_tick_mark_material = 0x7f080065;

  public static int abc_seekbar_track_material = 0x7f080066;

  public static int abc_spinner_mtrl_am_alpha = 0x7f080067;

  public static int abc_spinner_textfield_background_material = 0x7f080068;

  public static int abc_star_black_48dp = 0x7f080069;

  public static int abc_star_half_black_48dp = 0x7f08006a;

  public static int abc_switch_thumb_material = 0x7f08006b;

  public static int abc_switch_track_mtrl_alpha = 0x7f08006c;

  public static int abc_tab_indicator_material = 0x7f08006d;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f08006e;

  public static int abc_text_cursor_material = 0x7f08006f;

  public static int abc_text_select_handle_left_mtrl = 0x7f080070;

  public static int abc_text_select_handle_middle_mtrl = 0x7f080071;

  public static int abc_text_select_handle_right_mtrl = 0x7f080072;

  public static int abc_textfield_activated_mtrl_alpha = 0x7f080073;

  public static int abc_textfield_default_mtrl_alpha = 0x7f080074;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080075;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f080076;

  public static int abc_textfield_search_material = 0x7f080077;

  /**
   * abc_vector_test at 0x7f080078 is followed by avd_hide_password at 0x7f080086, a jump of 14, so
   * neighbours by name need not hold consecutive values.
   */
  public static int abc_vector_test = 0x7f080078;

  public static int avd_hide_password = 0x7f080086;

  public static int avd_show_password = 0x7f080087;

  /**
   * The jump from 0x7f080087 to 0x7f080157 skips 207 values, so subtracting a base value from an
   * identifier never yields a position in this list.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f080157;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080158;

  public static int btn_checkbox_unchecked_mtrl = 0x7f080159;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08015a;

  /**
   * btn_checkbox_unchecked_to_checked_mtrl_animation at 0x7f08015a and this field at 0x7f08015f
   * leave 0x7f08015b through 0x7f08015e with no field in this class.
   */
  public static int btn_radio_off_mtrl = 0x7f08015f;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080160;

  public static int btn_radio_on_mtrl = 0x7f080161;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080162;

  /**
   * From btn_radio_on_to_off_mtrl_animation at 0x7f080162 the values jump by 0x57, or 87, to reach
   * this field.
   */
  public static int design_fab_background = 0x7f0801b9;

  public static int design_ic_visibility = 0x7f0801ba;

  public static int design_ic_visibility_off = 0x7f0801bb;

  public static int design_password_eye = 0x7f0801bc;

  public static int design_snackbar_background = 0x7f0801bd;

  /**
   * The ic_ group starts here after a jump from 0x7f0801bd to 0x7f08028a, and inside the group the
   * steps stay irregular, as from 0x7f08028a to 0x7f08029d.
   */
  public static int ic_arrow_back_black_24 = 0x7f08028a;

  public static int ic_clear_black_24 = 0x7f08029d;

  public static int ic_clock_black_24dp = 0x7f08029e;

  public static int ic_keyboard_black_24dp = 0x7f0802ea;

  public static int ic_m3_chip_check = 0x7f0802f4;

  public static int ic_m3_chip_checked_circle = 0x7f0802f5;

  public static int ic_m3_chip_close = 0x7f0802f6;

  /**
   * ic_m3_chip_close at 0x7f0802f6 and ic_mtrl_checked_circle at 0x7f080386 are neighbours by name
   * but 144 apart in value.
   */
  public static int ic_mtrl_checked_circle = 0x7f080386;

  public static int ic_mtrl_chip_checked_black = 0x7f080387;

  public static int ic_mtrl_chip_checked_circle = 0x7f080388;

  public static int ic_mtrl_chip_close_circle = 0x7f080389;

  public static int ic_search_black_24 = 0x7f08039b;

  /**
   * m3_ names sort before material_ names because the digit 3 sorts before the letter a, so the
   * m3_ fields take the lower values 0x7f080529 through 0x7f080533, and material_cursor_drawable
   * follows at 0x7f080534 with no gap.
   */
  public static int m3_appbar_background = 0x7f080529;

  public static int m3_avd_hide_password = 0x7f08052a;

  public static int m3_avd_show_password = 0x7f08052b;

  public static int m3_password_eye = 0x7f08052c;

  public static int m3_popupmenu_background_overlay = 0x7f08052d;

  public static int m3_radiobutton_ripple = 0x7f08052e;

  public static int m3_selection_control_ripple = 0x7f08052f;

  public static int m3_tabs_background = 0x7f080530;

  public static int m3_tabs_line_indicator = 0x7f080531;

  public static int m3_tabs_rounded_line_indicator = 0x7f080532;

  public static int m3_tabs_transparent_background = 0x7f080533;

  public static int material_cursor_drawable = 0x7f080534;

  public static int material_ic_calendar_black_24dp = 0x7f080535;

  public static int material_ic_clear_black_24dp = 0x7f080536;

  public static int material_ic_edit_black_24dp = 0x7f080537;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080538;

  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080539;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08053a;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08053b;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7f08053c;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7f08053d;

  /**
   * mtrl_ names follow material_ names because a sorts before t, and the values jump here from
   * 0x7f08053d to 0x7f0805a8, a step of 107.
   */
  public static int mtrl_bottomsheet_drag_handle = 0x7f0805a8;

  public static int mtrl_checkbox_button = 0x7f0805a9;

  public static int mtrl_checkbox_button_checked_unchecked = 0x7f0805aa;

  public static int mtrl_checkbox_button_icon = 0x7f0805ab;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0805ac;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0805ad;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0805ae;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0805af;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0805b0;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0805b1;

  public static int mtrl_checkbox_button_unchecked_checked = 0x7f0805b2;

  public static int mtrl_dialog_background = 0x7f0805b3;

  public static int mtrl_dropdown_arrow = 0x7f0805b4;

  public static int mtrl_ic_arrow_drop_down = 0x7f0805b5;

  public static int mtrl_ic_arrow_drop_up = 0x7f0805b6;

  public static int mtrl_ic_cancel = 0x7f0805b7;

  public static int mtrl_ic_check_mark = 0x7f0805b8;

  public static int mtrl_ic_checkbox_checked = 0x7f0805b9;

  public static int mtrl_ic_checkbox_unchecked = 0x7f0805ba;

  public static int mtrl_ic_error = 0x7f0805bb;

  public static int mtrl_ic_indeterminate = 0x7f0805bc;

  public static int mtrl_navigation_bar_item_background = 0x7f0805bd;

  public static int mtrl_popupmenu_background = 0x7f0805be;

  public static int mtrl_popupmenu_background_overlay = 0x7f0805bf;

  /**
   * The ten mtrl_switch_thumb fields take the consecutive run 0x7f0805c0 through 0x7f0805c9, and
   * each state combination has its own distinct value.
   */
  public static int mtrl_switch_thumb = 0x7f0805c0;

  public static int mtrl_switch_thumb_checked = 0x7f0805c1;

  public static int mtrl_switch_thumb_checked_pressed = 0x7f0805c2;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7f0805c3;

  public static int mtrl_switch_thumb_pressed = 0x7f0805c4;

  public static int mtrl_switch_thumb_pressed_checked = 0x7f0805c5;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0805c6;

  public static int mtrl_switch_thumb_unchecked = 0x7f0805c7;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7f0805c8;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0805c9;

  public static int mtrl_switch_track = 0x7f0805ca;

  public static int mtrl_switch_track_decoration = 0x7f0805cb;

  public static int mtrl_tabs_default_indicator = 0x7f0805cc;

  /**
   * navigation_empty_icon at 0x7f0805cd and the notification_ fields after it run consecutively up
   * to 0x7f0805d5.
   */
  public static int navigation_empty_icon = 0x7f0805cd;

  public static int notification_action_background = 0x7f0805ce;

  public static int notification_bg = 0x7f0805cf;

  public static int notification_bg_low = 0x7f0805d0;

  public static int notification_bg_low_normal = 0x7f0805d1;

  public static int notification_bg_low_pressed = 0x7f0805d2;

  public static int notification_bg_normal = 0x7f0805d3;

  public static int notification_bg_normal_pressed = 0x7f0805d4;

  public static int notification_icon_background = 0x7f0805d5;

  /**
   * No field holds 0x7f0805d6, so the values step by two between notification_icon_background and
   * notification_template_icon_bg.
   */
  public static int notification_template_icon_bg = 0x7f0805d7;

  public static int notification_template_icon_low_bg = 0x7f0805d8;

  public static int notification_tile_bg = 0x7f0805d9;

  public static int notify_panel_notification_icon_bg = 0x7f0805da;

  /**
   * test_level_drawable jumps 161 values on from 0x7f0805da to 0x7f08067b.
   */
  public static int test_level_drawable = 0x7f08067b;

  /**
   * 0x7f08067c is skipped, and the last two fields end the range at 0x7f08067e, the highest value
   * in this class.
   */
  public static int tooltip_frame_dark = 0x7f08067d;

  public static int tooltip_frame_light = 0x7f08067e;

  /**
   * The private constructor keeps code outside the class from creating instances, and every field
   * is static, so an instance would hold no state of its own.
   */
  private R$drawable() {
  }
}
