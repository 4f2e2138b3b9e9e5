/*
 * Maps drawable names to fixed int IDs, so code in this package can refer to image and shape
 * resources by a Java name instead of a raw number. Every field is a public static final int with
 * a literal initializer, which makes each one a compile-time constant that javac copies into any
 * class reading it. Nothing here is computed, loaded or changed at run time. Names run in
 * alphabetical order and the values rise strictly with them, from 2131230726 to 2131230964, so
 * every value is distinct. There are no methods and no instances, so the only use of this class is
 * reading its constants.
 */
package com.velrimex.anything.m_user;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside. It holds nothing but 198 constants. Because callers inline these
 * constants when they compile, a changed value here reaches a caller only after that caller is
 * recompiled.
 */
public final class R$drawable {
  /**
   * This is the smallest value in the class. A leading underscore sorts before every lowercase
   * letter in character order, so this name comes before the abc_ entries and takes the lowest
   * number.
   */
  public static final int _xpopup_shadow = 2131230726;

  /**
   * This starts the longest unbroken run of values. From 2131230727 here through 2131230814 at
   * avd_show_password, each field is exactly one greater than the one before: 88 consecutive
   * values, counting this one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  public static final int abc_vector_test = 2131230812;

  public static final int avd_hide_password = 2131230813;

  public static final int avd_show_password = 2131230814;

  /**
   * The numbering jumps here. The previous field holds 2131230814 and this one holds 2131230855,
   * so no field in this class holds any of the 40 values from 2131230815 to 2131230854. Code must
   * not derive an ID by adding an offset to a neighbour's value across this gap.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230855;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;

  public static final int btn_checkbox_unchecked_mtrl = 2131230857;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;

  public static final int btn_radio_off_mtrl = 2131230859;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230860;

  public static final int btn_radio_on_mtrl = 2131230861;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230862;

  /**
   * The design_ entries continue the btn_ run without a break: 2131230863 follows 2131230862
   * directly.
   */
  public static final int design_fab_background = 2131230863;

  public static final int design_ic_visibility = 2131230864;

  public static final int design_ic_visibility_off = 2131230865;

  public static final int design_password_eye = 2131230866;

  public static final int design_snackbar_background = 2131230867;

  public static final int ic_clock_black_24dp = 2131230868;

  public static final int ic_keyboard_black_24dp = 2131230869;

  public static final int ic_mtrl_checked_circle = 2131230870;

  public static final int ic_mtrl_chip_checked_black = 2131230871;

  public static final int ic_mtrl_chip_checked_circle = 2131230872;

  public static final int ic_mtrl_chip_close_circle = 2131230873;

  /**
   * This is the second jump. ic_mtrl_chip_close_circle above holds 2131230873 and this field holds
   * 2131230875, so no field holds 2131230874. From here the values again rise by one per field up
   * to the last constant. The m_user_ prefix matches the last segment of this class's package
   * name.
   */
  public static final int m_user_ic_agree = 2131230875;

  public static final int m_user_ic_back = 2131230876;

  public static final int m_user_ic_disagree = 2131230877;

  public static final int m_user_vip = 2131230878;

  /**
   * material_ sorts after the m_user_ entries because the underscore after the m sorts before the
   * letter a.
   */
  public static final int material_cursor_drawable = 2131230879;

  public static final int material_ic_calendar_black_24dp = 2131230880;

  public static final int material_ic_clear_black_24dp = 2131230881;

  public static final int material_ic_edit_black_24dp = 2131230882;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230883;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230884;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230885;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230886;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131230887;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131230888;

  /**
   * The one-step spacing continues across the change of prefix: 2131230888 above, 2131230889 here.
   */
  public static final int mtrl_dialog_background = 2131230889;

  public static final int mtrl_dropdown_arrow = 2131230890;

  public static final int mtrl_ic_arrow_drop_down = 2131230891;

  public static final int mtrl_ic_arrow_drop_up = 2131230892;

  public static final int mtrl_ic_cancel = 2131230893;

  public static final int mtrl_ic_error = 2131230894;

  public static final int mtrl_navigation_bar_item_background = 2131230895;

  public static final int mtrl_popupmenu_background = 2131230896;

  public static final int mtrl_popupmenu_background_dark = 2131230897;

  public static final int mtrl_tabs_default_indicator = 2131230898;

  public static final int navigation_empty_icon = 2131230899;

  /**
   * Every constant is a distinct compile-time int, so any of them can serve as a case label in a
   * single switch statement without a duplicate-label error.
   */
  public static final int notification_action_background = 2131230900;

  public static final int notification_bg = 2131230901;

  public static final int notification_bg_low = 2131230902;

  public static final int notification_bg_low_normal = 2131230903;

  public static final int notification_bg_low_pressed = 2131230904;

  public static final int notification_bg_normal = 2131230905;

  public static final int notification_bg_normal_pressed = 2131230906;

  public static final int notification_icon_background = 2131230907;

  public static final int notification_template_icon_bg = 2131230908;

  public static final int notification_template_icon_low_bg = 2131230909;

  public static final int notification_tile_bg = 2131230910;

  public static final int notify_panel_notification_icon_bg = 2131230911;

  /**
   * The smssdk_ block runs from 2131230912 to 2131230952. Its 41 consecutive values make it the
   * second-largest prefix group, after the 86 abc_ entries.
   */
  public static final int smssdk_arrow_right = 2131230912;

  public static final int smssdk_authorize_bottom_left_round_btn = 2131230913;

  public static final int smssdk_authorize_bottom_right_round_btn = 2131230914;

  public static final int smssdk_authorize_dialog_bg = 2131230915;

  public static final int smssdk_authorize_dialog_checkbox_bg_selector = 2131230916;

  public static final int smssdk_authorize_dot = 2131230917;

  public static final int smssdk_back_arrow = 2131230918;

  /**
   * This name sorts between smssdk_back_arrow and smssdk_back_arrow_bitmap because the digit 2
   * sorts before the underscore. Its value, 2131230919, sits between theirs in the same way.
   */
  public static final int smssdk_back_arrow2 = 2131230919;

  public static final int smssdk_back_arrow_bitmap = 2131230920;

  public static final int smssdk_btn_disenable = 2131230921;

  public static final int smssdk_btn_enable = 2131230922;

  public static final int smssdk_btn_line_bg = 2131230923;

  public static final int smssdk_checkbox_bg_checked = 2131230924;

  public static final int smssdk_checkbox_bg_uncheck = 2131230925;

  public static final int smssdk_cl_divider = 2131230926;

  public static final int smssdk_clear_search = 2131230927;

  public static final int smssdk_conners_edittext_bg = 2131230928;

  public static final int smssdk_corners_bg = 2131230929;

  public static final int smssdk_corners_bg_nor = 2131230930;

  public static final int smssdk_corners_bg_pre = 2131230931;

  public static final int smssdk_country_bg_selector = 2131230932;

  public static final int smssdk_country_group_scroll_down = 2131230933;

  public static final int smssdk_country_group_scroll_up = 2131230934;

  public static final int smssdk_cp_default_avatar = 2131230935;

  public static final int smssdk_default_avatar = 2131230936;

  public static final int smssdk_dialog_back = 2131230937;

  public static final int smssdk_dialog_bg = 2131230938;

  public static final int smssdk_dialog_btn_back = 2131230939;

  public static final int smssdk_dialog_btn_nor = 2131230940;

  public static final int smssdk_dialog_btn_pre = 2131230941;

  public static final int smssdk_edittext_bg_selector = 2131230942;

  public static final int smssdk_ic_popup_dialog_close = 2131230943;

  public static final int smssdk_input_bg_focus = 2131230944;

  public static final int smssdk_input_bg_normal = 2131230945;

  public static final int smssdk_input_bg_special_focus = 2131230946;

  public static final int smssdk_input_bg_special_normal = 2131230947;

  public static final int smssdk_nav_back = 2131230948;

  public static final int smssdk_phone = 2131230949;

  public static final int smssdk_popup_dialog_bg = 2131230950;

  public static final int smssdk_search = 2131230951;

  public static final int smssdk_search_icon = 2131230952;

  public static final int test_custom_background = 2131230953;

  public static final int tooltip_frame_dark = 2131230954;

  public static final int tooltip_frame_light = 2131230955;

  public static final int transparent_rect = 2131230956;

  public static final int transparent_rect_repeat = 2131230957;

  /**
   * The x_ entries close the list because x sorts after every other leading character used in
   * these names.
   */
  public static final int x_common_bg_bottom_white_radius_15 = 2131230958;

  public static final int x_common_bg_edit = 2131230959;

  public static final int x_common_bg_edit_cursor = 2131230960;

  public static final int x_compose_back = 2131230961;

  public static final int x_compose_minus = 2131230962;

  public static final int x_compose_plus = 2131230963;

  /**
   * This is the largest value, 2131230964. The 198 fields span 239 numbers (2131230964 −
   * 2131230726 + 1). The 41 unused numbers are exactly the two jumps at btn_checkbox_checked_mtrl
   * and m_user_ic_agree (40 plus 1), so the sequence has no other break.
   */
  public static final int x_compose_right_arrow = 2131230964;

  /**
   * This constructor is private and empty. Its only effect is to stop other classes from creating
   * instances, since the class holds nothing but static constants.
   */
  private R$drawable() {
  }
}
