/*
 * Holds one int constant per drawable resource name, for code to pass wherever an Android API
 * takes a drawable resource ID. No logic runs here: the class cannot be instantiated and has only
 * static final fields, which callers read directly. Each value follows Android's packed resource
 * ID layout: a high byte of 0x7F, a type byte shared by every field here, and a 16-bit entry index
 * in the low bits. The fields are compile-time constants, so the Java compiler copies their values
 * into calling classes, and a changed ID reaches a caller only when that caller is recompiled.
 */
package com.velrimex.anything.m_main;

/**
 * Declared final and given only static members, so it serves purely as a namespace for the IDs.
 */
public final class R$drawable {
    /**
     * The private constructor blocks instantiation; there is no instance state, and every field is
     * reached through the class name.
     */
    private R$drawable() {
    }

    /**
     * Worked example of the ID layout: 2131230726 is 0x7F080006, so the type byte is 0x08 and the
     * entry index is 6. This name sorts first because the underscore character comes before
     * lowercase letters in ASCII, and its ID is also the lowest in the class.
     */
    public static final int _xpopup_shadow = 2131230726;
    /**
     * From the field above through the password entries below, IDs rise by exactly one per field:
     * 89 fields take 2131230726 through 2131230814 with no gaps. Across the whole class, IDs rise
     * in the same order as the names.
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
    /**
     * Every value is a positive int, because the high byte 0x7F leaves the sign bit clear. For
     * example, this field's 2131230748 is 0x7F08001C.
     */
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
     * The sequence jumps here from 2131230814 to 2131230855, a step of 41. An ID in this class
     * therefore cannot be found by adding a fixed offset to a neighbour; each must be read from
     * its own field.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230855;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;
    public static final int btn_checkbox_unchecked_mtrl = 2131230857;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;
    public static final int btn_radio_off_mtrl = 2131230859;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230860;
    public static final int btn_radio_on_mtrl = 2131230861;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230862;
    public static final int design_fab_background = 2131230863;
    public static final int design_ic_visibility = 2131230864;
    public static final int design_ic_visibility_off = 2131230865;
    public static final int design_password_eye = 2131230866;
    public static final int design_snackbar_background = 2131230867;
    /**
     * The ic_ entries carry on the second unbroken run, which spans 20 fields from 2131230855 up
     * to the m_main entry at 2131230874.
     */
    public static final int ic_clock_black_24dp = 2131230868;
    public static final int ic_keyboard_black_24dp = 2131230869;
    public static final int ic_mtrl_checked_circle = 2131230870;
    public static final int ic_mtrl_chip_checked_black = 2131230871;
    public static final int ic_mtrl_chip_checked_circle = 2131230872;
    public static final int ic_mtrl_chip_close_circle = 2131230873;
    /**
     * This is the only name that matches the package's last segment, m_main. The next field jumps
     * by 5, from 2131230874 to 2131230879, which ends the second run.
     */
    public static final int m_main_white_radius = 2131230874;
    /**
     * A third unbroken run starts here: 33 fields hold 2131230879 through 2131230911, covering the
     * material_, mtrl_, navigation_ and notification_ names.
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
     * The ten mtrl_ names hold consecutive values from 2131230889 to 2131230898. Their order
     * follows the names, not any grouping by kind of drawable.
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
     * The twelve notification_ and notify_ entries hold 2131230900 through 2131230911, and the
     * last of them ends the third run.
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
     * The step from 2131230911 to 2131230953 is 42, the largest gap in the class. It starts the
     * last run, which holds twelve consecutive IDs.
     */
    public static final int test_custom_background = 2131230953;
    public static final int tooltip_frame_dark = 2131230954;
    public static final int tooltip_frame_light = 2131230955;
    /**
     * The transparent_rect pair sits at 2131230956 and 2131230957. Code that needs both must name
     * both fields, even though their values happen to be adjacent.
     */
    public static final int transparent_rect = 2131230956;
    public static final int transparent_rect_repeat = 2131230957;
    /**
     * The x_common and x_compose names come last because x sorts after every other leading letter
     * here. Their IDs run from 2131230958 (0x7F0800EE) to the end of the class.
     */
    public static final int x_common_bg_bottom_white_radius_15 = 2131230958;
    public static final int x_common_bg_edit = 2131230959;
    public static final int x_common_bg_edit_cursor = 2131230960;
    public static final int x_compose_back = 2131230961;
    public static final int x_compose_minus = 2131230962;
    public static final int x_compose_plus = 2131230963;
    /**
     * This field holds the highest value here: 2131230964 is 0x7F0800F4, so its entry index is
     * 244. The four runs hold 154 fields in all, which is fewer than the index range they span.
     */
    public static final int x_compose_right_arrow = 2131230964;
}
