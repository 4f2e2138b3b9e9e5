/*
 * Maps each layout resource name to its integer id, so code can refer to a field such as
 * R$layout.custom_dialog instead of a raw number. Every id has the form 0x7f0cEEEE. In Android's
 * resource id scheme, 0x7f marks the app's own package, 0x0c is the type byte that all of these
 * layouts share, and the low sixteen bits count entries from zero. The names run in ASCII order,
 * with underscore sorting before letters. The entry indexes rise by one with no gaps, giving 143
 * entries from 0x0000 to 0x008e.
 */
package com.velrimex.anything.m_toolbar;

/**
 * Each value is a static final int and so a compile-time constant, which Java copies into every
 * class that reads it; changing a number here has no effect on callers that were already built
 * until they are rebuilt.
 */
public final class R$layout {
  /**
   * Underscore sorts before every lowercase letter, which is why these sixteen _xpopup_ names take
   * entries 0x00 through 0x0f, ahead of the abc_ names.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0006;

  public static final int _xpopup_center_impl_list = 0x7f0c0007;

  public static final int _xpopup_center_impl_loading = 0x7f0c0008;

  public static final int _xpopup_center_popup_view = 0x7f0c0009;

  public static final int _xpopup_divider = 0x7f0c000a;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000b;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000c;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000d;

  public static final int _xpopup_part_shadow_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  /**
   * The abc_ names continue the count at 0x10, which is 16, and fill 28 slots through 0x2b.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0010;

  public static final int abc_action_bar_up_container = 0x7f0c0011;

  public static final int abc_action_menu_item_layout = 0x7f0c0012;

  public static final int abc_action_menu_layout = 0x7f0c0013;

  public static final int abc_action_mode_bar = 0x7f0c0014;

  public static final int abc_action_mode_close_item_material = 0x7f0c0015;

  public static final int abc_activity_chooser_view = 0x7f0c0016;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0017;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0018;

  public static final int abc_alert_dialog_material = 0x7f0c0019;

  public static final int abc_alert_dialog_title_material = 0x7f0c001a;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001b;

  public static final int abc_dialog_title_material = 0x7f0c001c;

  public static final int abc_expanded_menu_layout = 0x7f0c001d;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001e;

  public static final int abc_list_menu_item_icon = 0x7f0c001f;

  public static final int abc_list_menu_item_layout = 0x7f0c0020;

  public static final int abc_list_menu_item_radio = 0x7f0c0021;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0022;

  public static final int abc_popup_menu_item_layout = 0x7f0c0023;

  public static final int abc_screen_content_include = 0x7f0c0024;

  public static final int abc_screen_simple = 0x7f0c0025;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0026;

  public static final int abc_screen_toolbar = 0x7f0c0027;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0028;

  public static final int abc_search_view = 0x7f0c0029;

  public static final int abc_select_dialog_material = 0x7f0c002a;

  public static final int abc_tooltip = 0x7f0c002b;

  /**
   * Each number must match the entry that the packaged resource table holds for its name; editing
   * one by hand points the name at another layout or at none. The four b_toolbar_ layouts take
   * entries 0x2c through 0x2f.
   */
  public static final int b_toolbar_activity_path = 0x7f0c002c;

  public static final int b_toolbar_activity_start = 0x7f0c002d;

  public static final int b_toolbar_activity_svg_path = 0x7f0c002e;

  public static final int b_toolbar_popup_permissions = 0x7f0c002f;

  /**
   * This is a single entry at 0x30, which is 48, placed between the b_toolbar_ and design_ groups;
   * the 15 design_ names follow from 0x31 to 0x3f.
   */
  public static final int custom_dialog = 0x7f0c0030;

  public static final int design_bottom_navigation_item = 0x7f0c0031;

  public static final int design_bottom_sheet_dialog = 0x7f0c0032;

  public static final int design_layout_snackbar = 0x7f0c0033;

  public static final int design_layout_snackbar_include = 0x7f0c0034;

  public static final int design_layout_tab_icon = 0x7f0c0035;

  public static final int design_layout_tab_text = 0x7f0c0036;

  public static final int design_menu_item_action_area = 0x7f0c0037;

  public static final int design_navigation_item = 0x7f0c0038;

  public static final int design_navigation_item_header = 0x7f0c0039;

  public static final int design_navigation_item_separator = 0x7f0c003a;

  public static final int design_navigation_item_subheader = 0x7f0c003b;

  public static final int design_navigation_menu = 0x7f0c003c;

  public static final int design_navigation_menu_item = 0x7f0c003d;

  public static final int design_text_input_end_icon = 0x7f0c003e;

  public static final int design_text_input_start_icon = 0x7f0c003f;

  /**
   * The two m_ names, at 0x40 and 0x41, sort before material_ because underscore comes before the
   * letter a.
   */
  public static final int m_main_popup_banner = 0x7f0c0040;

  public static final int m_user_popup_aggrement = 0x7f0c0041;

  /**
   * The 14 material_ names take entries 0x42 through 0x4f, before mtrl_ because a sorts before t.
   */
  public static final int material_chip_input_combo = 0x7f0c0042;

  public static final int material_clock_display = 0x7f0c0043;

  public static final int material_clock_display_divider = 0x7f0c0044;

  public static final int material_clock_period_toggle = 0x7f0c0045;

  public static final int material_clock_period_toggle_land = 0x7f0c0046;

  public static final int material_clockface_textview = 0x7f0c0047;

  public static final int material_clockface_view = 0x7f0c0048;

  public static final int material_radial_view_group = 0x7f0c0049;

  public static final int material_textinput_timepicker = 0x7f0c004a;

  public static final int material_time_chip = 0x7f0c004b;

  public static final int material_time_input = 0x7f0c004c;

  public static final int material_timepicker = 0x7f0c004d;

  public static final int material_timepicker_dialog = 0x7f0c004e;

  public static final int material_timepicker_textinput_display = 0x7f0c004f;

  /**
   * At 29 entries, from 0x50 to 0x6c, mtrl_ is the largest group in the table.
   */
  public static final int mtrl_alert_dialog = 0x7f0c0050;

  public static final int mtrl_alert_dialog_actions = 0x7f0c0051;

  public static final int mtrl_alert_dialog_title = 0x7f0c0052;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c0053;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0054;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0055;

  public static final int mtrl_calendar_day = 0x7f0c0056;

  public static final int mtrl_calendar_day_of_week = 0x7f0c0057;

  public static final int mtrl_calendar_days_of_week = 0x7f0c0058;

  public static final int mtrl_calendar_horizontal = 0x7f0c0059;

  public static final int mtrl_calendar_month = 0x7f0c005a;

  public static final int mtrl_calendar_month_labeled = 0x7f0c005b;

  public static final int mtrl_calendar_month_navigation = 0x7f0c005c;

  public static final int mtrl_calendar_months = 0x7f0c005d;

  public static final int mtrl_calendar_vertical = 0x7f0c005e;

  public static final int mtrl_calendar_year = 0x7f0c005f;

  public static final int mtrl_layout_snackbar = 0x7f0c0060;

  public static final int mtrl_layout_snackbar_include = 0x7f0c0061;

  public static final int mtrl_navigation_rail_item = 0x7f0c0062;

  public static final int mtrl_picker_actions = 0x7f0c0063;

  public static final int mtrl_picker_dialog = 0x7f0c0064;

  public static final int mtrl_picker_fullscreen = 0x7f0c0065;

  public static final int mtrl_picker_header_dialog = 0x7f0c0066;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c0067;

  public static final int mtrl_picker_header_selection_text = 0x7f0c0068;

  public static final int mtrl_picker_header_title_text = 0x7f0c0069;

  public static final int mtrl_picker_header_toggle = 0x7f0c006a;

  public static final int mtrl_picker_text_input_date = 0x7f0c006b;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c006c;

  /**
   * The six notification_ layouts take entries 0x6d through 0x72; the three select_dialog_ layouts
   * then take 0x73 to 0x75.
   */
  public static final int notification_action = 0x7f0c006d;

  public static final int notification_action_tombstone = 0x7f0c006e;

  public static final int notification_template_custom_big = 0x7f0c006f;

  public static final int notification_template_icon_group = 0x7f0c0070;

  public static final int notification_template_part_chronometer = 0x7f0c0071;

  public static final int notification_template_part_time = 0x7f0c0072;

  public static final int select_dialog_item_material = 0x7f0c0073;

  public static final int select_dialog_multichoice_material = 0x7f0c0074;

  public static final int select_dialog_singlechoice_material = 0x7f0c0075;

  /**
   * The seven smssdk_ names take entries 0x76 through 0x7c, after select_ because e sorts before
   * m.
   */
  public static final int smssdk_authorize_dialog = 0x7f0c0076;

  public static final int smssdk_avatar_page = 0x7f0c0077;

  public static final int smssdk_avatar_picker_item = 0x7f0c0078;

  public static final int smssdk_avatar_picker_page = 0x7f0c0079;

  public static final int smssdk_personal_info = 0x7f0c007a;

  public static final int smssdk_popup_dialog = 0x7f0c007b;

  public static final int smssdk_titlebar = 0x7f0c007c;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c007d;

  /**
   * The ten test_ names run from 0x7e to 0x87 and come before the text_view_ names, since s sorts
   * before x.
   */
  public static final int test_action_chip = 0x7f0c007e;

  public static final int test_chip_zero_corner_radius = 0x7f0c007f;

  public static final int test_design_checkbox = 0x7f0c0080;

  public static final int test_design_radiobutton = 0x7f0c0081;

  public static final int test_navigation_bar_item_layout = 0x7f0c0082;

  public static final int test_reflow_chipgroup = 0x7f0c0083;

  public static final int test_toolbar = 0x7f0c0084;

  public static final int test_toolbar_custom_background = 0x7f0c0085;

  public static final int test_toolbar_elevation = 0x7f0c0086;

  public static final int test_toolbar_surface = 0x7f0c0087;

  public static final int text_view_with_line_height_from_appearance = 0x7f0c0088;

  public static final int text_view_with_line_height_from_layout = 0x7f0c0089;

  public static final int text_view_with_line_height_from_style = 0x7f0c008a;

  public static final int text_view_with_theme_line_height = 0x7f0c008b;

  public static final int text_view_without_line_height = 0x7f0c008c;

  public static final int x_common_popup_edit_text = 0x7f0c008d;

  /**
   * This is the highest entry, 0x8e, which is 142, so the table holds 143 layouts in all.
   */
  public static final int x_common_popup_message = 0x7f0c008e;

  /**
   * The private constructor blocks instantiation; the class serves only as a holder for its
   * constants.
   */
  private R$layout() {
  }
}
