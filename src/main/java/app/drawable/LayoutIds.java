/*
 * Holds named int constants in a holder class that cannot be instantiated, so callers can refer to
 * each number by its name. Every field is static final with a literal initializer, which makes
 * each one a compile-time constant: the Java compiler copies the value into any class that reads
 * it, and those classes keep the old number until they are rebuilt. The values rise strictly from
 * top to bottom, so no two names share a number. The sequence is not contiguous, because some
 * neighbouring fields differ by more than one.
 */
package app.drawable;

/**
 * Final with a private constructor, so the class can be neither subclassed nor instantiated and
 * serves only as a namespace for its constants.
 */
public final class LayoutIds {
    /**
     * Private and empty so no instance can be created from outside, and nothing inside the class
     * calls it either.
     */
    private LayoutIds() {
    }

    /**
     * The first run of 28 fields, from here through abc_tooltip, is contiguous, with each value
     * one more than the previous, from 2131623936 up to 2131623963. Because these are constant
     * variables they can also serve as case labels in a switch.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * The value jumps from 2131623963 to 2131623988, a step of 25, so the numbers in between have
     * no name in this class, and code that assumes consecutive values across the whole class would
     * not hold here.
     */
    public static final int alert_dialog_progress = 2131623988;
    /**
     * A step of 18 separates this from alert_dialog_progress, and a further 17 separates it from
     * design_bottom_navigation_item below.
     */
    public static final int custom_dialog = 2131624006;
    /**
     * The design_ fields are consecutive, fifteen values from 2131624023 to 2131624037.
     */
    public static final int design_bottom_navigation_item = 2131624023;
    public static final int design_bottom_sheet_dialog = 2131624024;
    public static final int design_layout_snackbar = 2131624025;
    public static final int design_layout_snackbar_include = 2131624026;
    public static final int design_layout_tab_icon = 2131624027;
    public static final int design_layout_tab_text = 2131624028;
    public static final int design_menu_item_action_area = 2131624029;
    public static final int design_navigation_item = 2131624030;
    public static final int design_navigation_item_header = 2131624031;
    public static final int design_navigation_item_separator = 2131624032;
    public static final int design_navigation_item_subheader = 2131624033;
    public static final int design_navigation_menu = 2131624034;
    public static final int design_navigation_menu_item = 2131624035;
    public static final int design_text_input_end_icon = 2131624036;
    public static final int design_text_input_start_icon = 2131624037;
    /**
     * Sits 28 above design_text_input_start_icon. The three m3_ fields are consecutive and have
     * values distinct from the similarly named mtrl_alert_dialog group further down.
     */
    public static final int m3_alert_dialog = 2131624065;
    public static final int m3_alert_dialog_actions = 2131624066;
    public static final int m3_alert_dialog_title = 2131624067;
    /**
     * From here through mtrl_alert_select_dialog_singlechoice the values are consecutive, twenty
     * of them from 2131624070 to 2131624089.
     */
    public static final int material_chip_input_combo = 2131624070;
    public static final int material_clock_display = 2131624071;
    public static final int material_clock_display_divider = 2131624072;
    public static final int material_clock_period_toggle = 2131624073;
    public static final int material_clock_period_toggle_land = 2131624074;
    public static final int material_clockface_textview = 2131624075;
    public static final int material_clockface_view = 2131624076;
    public static final int material_radial_view_group = 2131624077;
    public static final int material_textinput_timepicker = 2131624078;
    public static final int material_time_chip = 2131624079;
    public static final int material_time_input = 2131624080;
    public static final int material_timepicker = 2131624081;
    public static final int material_timepicker_dialog = 2131624082;
    public static final int material_timepicker_textinput_display = 2131624083;
    public static final int mtrl_alert_dialog = 2131624084;
    public static final int mtrl_alert_dialog_actions = 2131624085;
    public static final int mtrl_alert_dialog_title = 2131624086;
    public static final int mtrl_alert_select_dialog_item = 2131624087;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624088;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624089;
    /**
     * 2131624090 is skipped, so mtrl_calendar_day is two above the previous field. Numbering then
     * stays consecutive up to mtrl_picker_text_input_date_range at 2131624113.
     */
    public static final int mtrl_calendar_day = 2131624091;
    public static final int mtrl_calendar_day_of_week = 2131624092;
    public static final int mtrl_calendar_days_of_week = 2131624093;
    public static final int mtrl_calendar_horizontal = 2131624094;
    public static final int mtrl_calendar_month = 2131624095;
    public static final int mtrl_calendar_month_labeled = 2131624096;
    public static final int mtrl_calendar_month_navigation = 2131624097;
    public static final int mtrl_calendar_months = 2131624098;
    public static final int mtrl_calendar_vertical = 2131624099;
    public static final int mtrl_calendar_year = 2131624100;
    public static final int mtrl_layout_snackbar = 2131624101;
    public static final int mtrl_layout_snackbar_include = 2131624102;
    public static final int mtrl_navigation_rail_item = 2131624103;
    public static final int mtrl_picker_actions = 2131624104;
    public static final int mtrl_picker_dialog = 2131624105;
    public static final int mtrl_picker_fullscreen = 2131624106;
    public static final int mtrl_picker_header_dialog = 2131624107;
    public static final int mtrl_picker_header_fullscreen = 2131624108;
    public static final int mtrl_picker_header_selection_text = 2131624109;
    public static final int mtrl_picker_header_title_text = 2131624110;
    public static final int mtrl_picker_header_toggle = 2131624111;
    public static final int mtrl_picker_text_input_date = 2131624112;
    public static final int mtrl_picker_text_input_date_range = 2131624113;
    /**
     * The notification_ fields come in pairs of consecutive values, 2131624118 and 2131624119,
     * 2131624126 and 2131624127, then 2131624131 and 2131624132, with gaps between the pairs.
     */
    public static final int notification_action = 2131624118;
    public static final int notification_action_tombstone = 2131624119;
    public static final int notification_template_custom_big = 2131624126;
    public static final int notification_template_icon_group = 2131624127;
    public static final int notification_template_part_chronometer = 2131624131;
    public static final int notification_template_part_time = 2131624132;
    /**
     * The os_ fields begin at 2131624133, one above notification_template_part_time, and end at
     * os_view_materal_edit_text_layout_base with 2131624219. Inside that run there are gaps of 3,
     * 5, 6 and 2.
     */
    public static final int os_actionbar_title_search_layout = 2131624133;
    public static final int os_custom_preference_bottom_corners = 2131624136;
    public static final int os_custom_preference_category_title = 2131624137;
    public static final int os_custom_preference_corners = 2131624138;
    public static final int os_custom_preference_rectangle = 2131624139;
    public static final int os_custom_preference_subtitle = 2131624140;
    public static final int os_custom_preference_title = 2131624141;
    public static final int os_custom_preference_top_corners = 2131624142;
    public static final int os_damping_layout_title = 2131624143;
    /**
     * A separate constant one above os_damping_layout_title, so the two names never refer to the
     * same value.
     */
    public static final int os_damping_layout_title2 = 2131624144;
    public static final int os_design_layout_tab_text = 2131624145;
    public static final int os_dialog_horizontal_divider = 2131624146;
    public static final int os_dialog_loading = 2131624147;
    public static final int os_dialog_loading_bottom = 2131624148;
    public static final int os_dialog_loading_mask = 2131624149;
    /**
     * Jumps by 5 from os_dialog_loading_mask, then stays consecutive through os_footer_menu_2.
     */
    public static final int os_dialog_progress = 2131624154;
    public static final int os_expand_action_btn_layout = 2131624155;
    public static final int os_foot_action_bar_item = 2131624156;
    public static final int os_foot_opt_bar_item = 2131624157;
    public static final int os_foot_opt_bar_item_red_point = 2131624158;
    public static final int os_foot_opt_bar_popup_item = 2131624159;
    public static final int os_foot_opt_bar_root = 2131624160;
    public static final int os_foot_opt_bar_top_line = 2131624161;
    public static final int os_footer_menu_2 = 2131624162;
    /**
     * Jumps from 2131624162 to 2131624168, and the next two fields follow directly.
     */
    public static final int os_indeterminate_progress_dialog_layout = 2131624168;
    public static final int os_input_dialog_layout = 2131624169;
    public static final int os_layout_loading = 2131624170;
    /**
     * 2131624171 is skipped. From here the os_ values are consecutive for 48 fields, ending at
     * 2131624219.
     */
    public static final int os_picker_date_layout = 2131624172;
    public static final int os_picker_date_layout_rtl = 2131624173;
    public static final int os_picker_date_time_layout = 2131624174;
    public static final int os_popup_item_layout_selected = 2131624175;
    public static final int os_popup_tip_layout = 2131624176;
    public static final int os_preference_category_material = 2131624177;
    public static final int os_preference_dialog_edittext = 2131624178;
    public static final int os_prompt_dialog_buttons_horizontal = 2131624179;
    public static final int os_prompt_dialog_buttons_vertical = 2131624180;
    public static final int os_prompt_dialog_container = 2131624181;
    public static final int os_prompt_dialog_list = 2131624182;
    public static final int os_prompt_dialog_list_compat = 2131624183;
    public static final int os_prompt_dialog_list_item = 2131624184;
    public static final int os_prompt_dialog_list_item_compat = 2131624185;
    public static final int os_prompt_dialog_list_multichoice_item = 2131624186;
    public static final int os_prompt_dialog_list_singlechoice_item = 2131624187;
    public static final int os_prompt_dialog_message = 2131624188;
    public static final int os_prompt_dialog_singlechecked = 2131624189;
    public static final int os_prompt_dialog_title = 2131624190;
    public static final int os_prompt_dialog_view = 2131624191;
    public static final int os_search_bar_layout = 2131624192;
    public static final int os_search_source_item_layout = 2131624193;
    public static final int os_select_dialog_item_layout = 2131624194;
    public static final int os_select_dialog_layout = 2131624195;
    public static final int os_snackbar_layout = 2131624196;
    public static final int os_tab_layout = 2131624197;
    public static final int os_tab_overflow_popup_item = 2131624198;
    public static final int os_transient_notification = 2131624199;
    /**
     * Reordering these lines changes nothing for callers, which compile against the numbers
     * themselves. Editing a value does change behaviour, and every reader must then be recompiled
     * to see it.
     */
    public static final int os_view_list_item_layout = 2131624200;
    public static final int os_view_list_item_layout_item_divide_line = 2131624201;
    public static final int os_view_list_item_layout_left_layout = 2131624202;
    public static final int os_view_list_item_layout_right_describe_layout = 2131624203;
    public static final int os_view_list_item_layout_right_describe_subtitle = 2131624204;
    public static final int os_view_list_item_layout_right_describe_title = 2131624205;
    public static final int os_view_list_item_layout_right_divide_line = 2131624206;
    public static final int os_view_list_item_layout_right_image = 2131624207;
    public static final int os_view_list_item_layout_right_layout = 2131624208;
    public static final int os_view_list_item_layout_right_radio = 2131624209;
    public static final int os_view_list_item_layout_right_switch = 2131624210;
    public static final int os_view_list_item_layout_sub_progressbar = 2131624211;
    public static final int os_view_list_item_layout_sub_seekbar = 2131624212;
    public static final int os_view_list_item_layout_subtitle = 2131624213;
    public static final int os_view_list_item_layout_title_layout = 2131624214;
    public static final int os_view_list_item_layout_type_item_group_title = 2131624215;
    public static final int os_view_list_item_layout_type_item_group_title_arrow = 2131624216;
    public static final int os_view_list_item_red_point = 2131624217;
    public static final int os_view_materal_edit_field_layout_base = 2131624218;
    public static final int os_view_materal_edit_text_layout_base = 2131624219;
    /**
     * A step of 20 separates this from os_view_materal_edit_text_layout_base, from 2131624219 to
     * 2131624239.
     */
    public static final int progress_dialog = 2131624239;
    /**
     * The select_dialog_ fields are consecutive, 2131624245 to 2131624247, starting six above
     * progress_dialog.
     */
    public static final int select_dialog_item_material = 2131624245;
    public static final int select_dialog_multichoice_material = 2131624246;
    public static final int select_dialog_singlechoice_material = 2131624247;
    /**
     * A step of 15 from the select_dialog_ run, and tab_textview then follows 4 higher.
     */
    public static final int support_simple_spinner_dropdown_item = 2131624262;
    public static final int tab_textview = 2131624266;
    /**
     * The test_ fields run from 2131624267 to 2131624277, with 2131624271 skipped between
     * test_design_radiobutton and test_navigation_bar_item_layout.
     */
    public static final int test_action_chip = 2131624267;
    public static final int test_chip_zero_corner_radius = 2131624268;
    public static final int test_design_checkbox = 2131624269;
    public static final int test_design_radiobutton = 2131624270;
    public static final int test_navigation_bar_item_layout = 2131624272;
    public static final int test_reflow_chipgroup = 2131624273;
    public static final int test_toolbar = 2131624274;
    public static final int test_toolbar_custom_background = 2131624275;
    public static final int test_toolbar_elevation = 2131624276;
    public static final int test_toolbar_surface = 2131624277;
    /**
     * The last five constants are consecutive from 2131624279, which is one past the skipped
     * 2131624278.
     */
    public static final int text_view_with_line_height_from_appearance = 2131624279;
    public static final int text_view_with_line_height_from_layout = 2131624280;
    public static final int text_view_with_line_height_from_style = 2131624281;
    public static final int text_view_with_theme_line_height = 2131624282;
    /**
     * 2131624283 is the largest value in the class, so a constant appended after it keeps the
     * strictly rising order only if its value is larger.
     */
    public static final int text_view_without_line_height = 2131624283;
}
