/*
 * Holds one public static int identifier per animation resource name, in a class with no behavior
 * whose only constructor is private. Every value begins with 0x7f01, and values rise strictly as
 * the names go in sorted order, so no two fields here are equal.
 */
package com.vanniktech.ui;

public final class R$anim {
  /**
   * These fields are static but not final, so they are not compile-time constants: javac does not
   * inline them, each read loads the field's current value, and they cannot be used as case labels
   * in a switch.
   */
  public static int abc_fade_in = 0x7f010000;

  public static int abc_fade_out = 0x7f010001;

  public static int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static int abc_popup_enter = 0x7f010003;

  public static int abc_popup_exit = 0x7f010004;

  public static int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static int abc_slide_in_bottom = 0x7f010006;

  public static int abc_slide_in_top = 0x7f010007;

  public static int abc_slide_out_bottom = 0x7f010008;

  public static int abc_slide_out_top = 0x7f010009;

  public static int abc_tooltip_enter = 0x7f01000a;

  public static int abc_tooltip_exit = 0x7f01000b;

  /**
   * The values jump from 0x7f01000b to 0x7f01000f here, so they are not contiguous and no
   * identifier can be found by adding an offset to another.
   */
  public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;

  public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;

  public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;

  public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;

  public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;

  public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;

  public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;

  public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;

  public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;

  public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;

  public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;

  public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;

  /**
   * Every value stays a positive int because the top byte 0x7f leaves the sign bit clear;
   * 0x7f010000, for example, is 2130771968.
   */
  public static int design_bottom_sheet_slide_in = 0x7f01002a;

  public static int design_bottom_sheet_slide_out = 0x7f01002b;

  public static int design_snackbar_in = 0x7f01002c;

  public static int design_snackbar_out = 0x7f01002d;

  public static int fragment_fast_out_extra_slow_in = 0x7f01003f;

  public static int linear_indeterminate_line1_head_interpolator = 0x7f01004b;

  public static int linear_indeterminate_line1_tail_interpolator = 0x7f01004c;

  public static int linear_indeterminate_line2_head_interpolator = 0x7f01004d;

  public static int linear_indeterminate_line2_tail_interpolator = 0x7f01004e;

  public static int m3_bottom_sheet_slide_in = 0x7f01004f;

  public static int m3_bottom_sheet_slide_out = 0x7f010050;

  public static int m3_motion_fade_enter = 0x7f010051;

  public static int m3_motion_fade_exit = 0x7f010052;

  public static int m3_side_sheet_slide_in = 0x7f010053;

  public static int m3_side_sheet_slide_out = 0x7f010054;

  public static int mtrl_bottom_sheet_slide_in = 0x7f010055;

  public static int mtrl_bottom_sheet_slide_out = 0x7f010056;

  public static int mtrl_card_lowers_interpolator = 0x7f010057;

  private R$anim() {
  }
}
