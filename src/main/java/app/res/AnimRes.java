/*
 * Holds a fixed table of named int values as static finals on a class that cannot be instantiated.
 * Callers read the values by name, and nothing in this class computes or changes them. All but two
 * fields get their value from a literal in the declaration, which makes them compile-time
 * constants. The two footer-menu fields are assigned in the static initializer instead, which
 * changes how other classes see them.
 */
package app.res;

/**
 * Values rise strictly from top to bottom, matching the alphabetical order of the names, so no two
 * fields share a value and a search by value finds at most one name.
 */
public final class AnimRes {

    /**
     * Like every literal-initialised field here, this value is copied by the compiler into each
     * class that reads it, so after a change those readers must be recompiled to see the new
     * number.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;

    public static final int design_bottom_sheet_slide_in = 2130771995;

    public static final int design_bottom_sheet_slide_out = 2130771996;

    public static final int design_snackbar_in = 2130771997;

    public static final int design_snackbar_out = 2130771998;

    public static final int mtrl_bottom_sheet_slide_in = 2130772006;

    public static final int mtrl_bottom_sheet_slide_out = 2130772007;

    public static final int mtrl_card_lowers_interpolator = 2130772008;

    public static final int os_alert_dialog_enter_anim = 2130772009;

    public static final int os_alert_dialog_enter_fold_anim = 2130772010;

    public static final int os_alert_dialog_exit_anim = 2130772011;

    public static final int os_btn_checkbox_to_checked_box_inner_merged_animation = 2130772012;

    public static final int os_btn_checkbox_to_checked_box_outer_merged_animation = 2130772013;

    public static final int os_btn_checkbox_to_checked_icon_null_animation = 2130772014;

    public static final int os_btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772015;

    public static final int os_btn_checkbox_to_unchecked_check_path_merged_animation = 2130772016;

    public static final int os_btn_checkbox_to_unchecked_icon_null_animation = 2130772017;

    public static final int os_checkbox_checked_to_unchecked_gray_path = 2130772018;

    public static final int os_checkbox_checked_to_unchecked_inner_animation = 2130772019;

    public static final int os_checkbox_checked_to_unchecked_path_animation = 2130772020;

    public static final int os_checkbox_unchecked_to_checked_gray_circle_animation = 2130772021;

    public static final int os_checkbox_unchecked_to_checked_out_merged = 2130772022;

    public static final int os_checkbox_unchecked_to_checked_path_animation = 2130772023;

    public static final int os_checkbox_unchecked_to_checked_path_animation_inner_fordark = 2130772024;

    public static final int os_checkbox_unchecked_to_unchecked_gray_path_animation = 2130772025;

    public static final int os_dialog_enter_material = 2130772027;

    public static final int os_dialog_exit_material = 2130772028;

    public static final int os_foot_bar_arrow_to_point_anim0 = 2130772029;

    public static final int os_foot_bar_arrow_to_point_anim1 = 2130772030;

    public static final int os_foot_bar_arrow_to_point_anim2 = 2130772031;

    public static final int os_foot_bar_point_to_arrow_anim0 = 2130772032;

    public static final int os_foot_bar_point_to_arrow_anim1 = 2130772033;

    public static final int os_foot_bar_point_to_arrow_anim2 = 2130772034;

    /**
     * Declared blank final and assigned in the static block, so it is not a constant expression:
     * readers fetch it from this class at run time, which triggers class initialisation, and it
     * cannot serve as a switch case label or an annotation value.
     */
    public static final int os_footer_menu_enter;

    /**
     * Same as os_footer_menu_enter: a blank final whose value is set only in the static block.
     */
    public static final int os_footer_menu_exit;

    public static final int os_input_dialog_enter_anim = 2130772037;

    public static final int os_input_dialog_exit_anim = 2130772038;

    public static final int os_interpolator_dialog_hide = 2130772039;

    public static final int os_interpolator_dialog_input_enter_alpha = 2130772040;

    public static final int os_interpolator_dialog_input_enter_scale = 2130772041;

    public static final int os_interpolator_dialog_input_exit_alpha = 2130772042;

    public static final int os_interpolator_dialog_input_exit_scale = 2130772043;

    public static final int os_interpolator_dialog_show = 2130772044;

    public static final int os_interpolator_ease_in_quad_out_curve1 = 2130772045;

    public static final int os_interpolator_popup_hide = 2130772047;

    public static final int os_interpolator_popup_show = 2130772048;

    public static final int os_interpolator_sharp_curve = 2130772049;

    public static final int os_out_activity_close_enter = 2130772050;

    public static final int os_out_activity_close_exit = 2130772051;

    public static final int os_out_activity_open_enter = 2130772052;

    public static final int os_out_activity_open_exit = 2130772053;

    public static final int os_popup_hide_anim = 2130772058;

    public static final int os_popup_hide_anim_foot = 2130772059;

    public static final int os_popup_show_anim = 2130772060;

    public static final int os_popup_show_anim_foot = 2130772061;

    public static final int os_progress_indeterminate_anim = 2130772063;

    public static final int os_progress_indeterminate_horizontal_rect1 = 2130772064;

    public static final int os_progress_indeterminate_horizontal_rect1_scalex = 2130772065;

    public static final int os_progress_indeterminate_horizontal_rect1_translatex = 2130772066;

    public static final int os_progress_indeterminate_horizontal_rect2 = 2130772067;

    public static final int os_progress_indeterminate_horizontal_rect2_scalex = 2130772068;

    public static final int os_progress_indeterminate_horizontal_rect2_translatex = 2130772069;

    public static final int os_progress_indeterminate_rotation = 2130772070;

    public static final int os_radio_animator_checked_to_unchecked = 2130772071;

    public static final int os_radio_animator_unchecked_to_checked = 2130772072;

    public static final int os_toast_enter = 2130772073;

    public static final int os_toast_exit = 2130772074;

    public static final int os_trim_end_interpolator = 2130772075;

    public static final int os_trim_start_interpolator = 2130772076;

    static {
        // Java requires each blank static final to be assigned exactly once before the initializer
        // completes, so removing either assignment or adding a second one fails to compile.
        os_footer_menu_enter = 2130772035;
        os_footer_menu_exit = 2130772036;
    }

    /**
     * Private and empty so no instance is ever made; the class only carries static fields.
     */
    private AnimRes() {}
}
