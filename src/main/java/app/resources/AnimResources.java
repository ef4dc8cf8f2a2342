/*
 * Holds named int constants, each a fixed numeric identifier that callers can use by field name
 * instead of by literal. The class has no behaviour and no mutable state, so call order does not
 * matter. Every field is public, static and final, and all but one are set from a hexadecimal
 * literal.
 */
package app.resources;

/**
 * Being final with only static members, the class works purely as a namespace, and subclassing it
 * is blocked.
 */
public final class AnimResources {
    /**
     * Private so that no instance can be created; every member is reached through the class name.
     */
    private AnimResources() {
    }

    /**
     * Each literal-initialized field is a compile-time constant, so the Java compiler copies its
     * value into the code that reads it. After changing a value here, every class that uses it
     * must be recompiled, or it keeps the old number.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * The values jump from 0x7f01000b on the line above to 0x7f01000d here. Code must therefore
     * never derive one id from another by adding an offset; only the exact listed values are
     * meaningful.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;
    /**
     * Another jump, from 0x7f010018 to 0x7f01001b, so counting entries from the top does not give
     * a field's value.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f01001b;
    public static final int design_bottom_sheet_slide_out = 0x7f01001c;
    public static final int design_snackbar_in = 0x7f01001d;
    public static final int design_snackbar_out = 0x7f01001e;
    /**
     * The values skip from 0x7f01001e to 0x7f010026 here. Lookups that assume a dense range
     * between the first and last id would hit numbers no field holds.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010026;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010027;
    public static final int mtrl_card_lowers_interpolator = 0x7f010028;
    public static final int os_alert_dialog_enter_anim = 0x7f010029;
    public static final int os_alert_dialog_enter_fold_anim = 0x7f01002a;
    public static final int os_alert_dialog_exit_anim = 0x7f01002b;
    /**
     * These os_btn_checkbox_ fields repeat the six suffixes of the btn_checkbox_ fields above but
     * hold different ids, so the two sets cannot be swapped for one another.
     */
    public static final int os_btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01002c;
    public static final int os_btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01002d;
    public static final int os_btn_checkbox_to_checked_icon_null_animation = 0x7f01002e;
    public static final int os_btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01002f;
    public static final int os_btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010030;
    public static final int os_btn_checkbox_to_unchecked_icon_null_animation = 0x7f010031;
    public static final int os_checkbox_checked_to_unchecked_gray_path = 0x7f010032;
    public static final int os_checkbox_checked_to_unchecked_inner_animation = 0x7f010033;
    public static final int os_checkbox_checked_to_unchecked_path_animation = 0x7f010034;
    public static final int os_checkbox_unchecked_to_checked_gray_circle_animation = 0x7f010035;
    public static final int os_checkbox_unchecked_to_checked_out_merged = 0x7f010036;
    public static final int os_checkbox_unchecked_to_checked_path_animation = 0x7f010037;
    public static final int os_checkbox_unchecked_to_checked_path_animation_inner_fordark = 0x7f010038;
    public static final int os_checkbox_unchecked_to_unchecked_gray_path_animation = 0x7f010039;
    /**
     * Unlike its neighbours, this field copies a constant from another class instead of holding a
     * literal. It is a compile-time constant only if that field is one; otherwise it is set when
     * this class is initialized and cannot serve as a switch case label.
     */
    public static final int os_damping_collapse = com.transsion.deskclock.R.anim.os_damping_collapse;
    public static final int os_dialog_enter_material = 0x7f01003b;
    public static final int os_dialog_exit_material = 0x7f01003c;
    public static final int os_foot_bar_arrow_to_point_anim0 = 0x7f01003d;
    public static final int os_foot_bar_arrow_to_point_anim1 = 0x7f01003e;
    public static final int os_foot_bar_arrow_to_point_anim2 = 0x7f01003f;
    public static final int os_foot_bar_point_to_arrow_anim0 = 0x7f010040;
    public static final int os_foot_bar_point_to_arrow_anim1 = 0x7f010041;
    public static final int os_foot_bar_point_to_arrow_anim2 = 0x7f010042;
    public static final int os_footer_menu_enter = 0x7f010043;
    public static final int os_footer_menu_exit = 0x7f010044;
    public static final int os_input_dialog_enter_anim = 0x7f010045;
    public static final int os_input_dialog_exit_anim = 0x7f010046;
    public static final int os_interpolator_dialog_hide = 0x7f010047;
    public static final int os_interpolator_dialog_input_enter_alpha = 0x7f010048;
    public static final int os_interpolator_dialog_input_enter_scale = 0x7f010049;
    public static final int os_interpolator_dialog_input_exit_alpha = 0x7f01004a;
    public static final int os_interpolator_dialog_input_exit_scale = 0x7f01004b;
    public static final int os_interpolator_dialog_show = 0x7f01004c;
    public static final int os_interpolator_ease_in_quad_out_curve1 = 0x7f01004d;
    /**
     * The literal sequence skips from 0x7f01004d to 0x7f01004f at this entry.
     */
    public static final int os_interpolator_popup_hide = 0x7f01004f;
    public static final int os_interpolator_popup_show = 0x7f010050;
    public static final int os_interpolator_sharp_curve = 0x7f010051;
    public static final int os_out_activity_close_enter = 0x7f010052;
    public static final int os_out_activity_close_exit = 0x7f010053;
    public static final int os_out_activity_open_enter = 0x7f010054;
    public static final int os_out_activity_open_exit = 0x7f010055;
    /**
     * Here the values jump from 0x7f010055 to 0x7f01005a.
     */
    public static final int os_popup_hide_anim = 0x7f01005a;
    public static final int os_popup_hide_anim_foot = 0x7f01005b;
    public static final int os_popup_show_anim = 0x7f01005c;
    public static final int os_popup_show_anim_foot = 0x7f01005d;
    public static final int os_popup_tip_interpolator = 0x7f01005e;
    public static final int os_progress_indeterminate_anim = 0x7f01005f;
    public static final int os_progress_indeterminate_horizontal_rect1 = 0x7f010060;
    public static final int os_progress_indeterminate_horizontal_rect1_scalex = 0x7f010061;
    public static final int os_progress_indeterminate_horizontal_rect1_translatex = 0x7f010062;
    public static final int os_progress_indeterminate_horizontal_rect2 = 0x7f010063;
    public static final int os_progress_indeterminate_horizontal_rect2_scalex = 0x7f010064;
    public static final int os_progress_indeterminate_horizontal_rect2_translatex = 0x7f010065;
    public static final int os_progress_indeterminate_rotation = 0x7f010066;
    /**
     * The checked_to_unchecked and unchecked_to_checked entries come in pairs with adjacent
     * values, 0x7f010067 and 0x7f010068, but callers must still pick each one by name.
     */
    public static final int os_radio_animator_checked_to_unchecked = 0x7f010067;
    public static final int os_radio_animator_unchecked_to_checked = 0x7f010068;
    public static final int os_toast_enter = 0x7f010069;
    public static final int os_toast_exit = 0x7f01006a;
    /**
     * The list ends at 0x7f01006c. Every literal value rises strictly from 0x7f010000 to here, so
     * no two literal-initialized fields share an id, and any of them can be compared with == or
     * used as a case label.
     */
    public static final int os_trim_end_interpolator = 0x7f01006b;
    public static final int os_trim_start_interpolator = 0x7f01006c;
}
