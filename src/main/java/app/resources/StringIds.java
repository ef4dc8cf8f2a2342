/*
 * Holds a second fixed table of named int values in the same shape: public static final fields
 * only, most with literal initializers and a set of blank finals filled by the static block at the
 * end. Values rise strictly in declaration order from 2131951997 to 2131952424, so none repeats.
 * The lowest is above the highest value in LayoutIds, 2131624283, so no value here equals one
 * there.
 */
package app.resources;

/**
 * Final with a private constructor, so the class is never subclassed or instantiated; only its
 * static fields carry anything.
 */
public final class StringIds {
	private StringIds() {}

	/**
	 * Literal-initialized fields are constant variables, copied into reading classes at compile
	 * time and usable as switch case labels. Changing one here reaches another class only after
	 * that class is recompiled.
	 */
	public static final int abc_action_bar_home_description = 2131951997;

	public static final int abc_action_bar_up_description = 2131951998;

	public static final int abc_action_menu_overflow_description = 2131951999;

	public static final int abc_action_mode_done = 2131952000;

	public static final int abc_activity_chooser_view_see_all = 2131952001;

	public static final int abc_activitychooserview_choose_application = 2131952002;

	public static final int abc_capital_off = 2131952003;

	public static final int abc_capital_on = 2131952004;

	public static final int abc_menu_alt_shortcut_label = 2131952005;

	public static final int abc_menu_ctrl_shortcut_label = 2131952006;

	public static final int abc_menu_delete_shortcut_label = 2131952007;

	public static final int abc_menu_enter_shortcut_label = 2131952008;

	public static final int abc_menu_function_shortcut_label = 2131952009;

	public static final int abc_menu_meta_shortcut_label = 2131952010;

	public static final int abc_menu_shift_shortcut_label = 2131952011;

	public static final int abc_menu_space_shortcut_label = 2131952012;

	public static final int abc_menu_sym_shortcut_label = 2131952013;

	public static final int abc_prepend_shortcut_label = 2131952014;

	public static final int abc_search_hint = 2131952015;

	public static final int abc_searchview_description_clear = 2131952016;

	public static final int abc_searchview_description_query = 2131952017;

	public static final int abc_searchview_description_search = 2131952018;

	public static final int abc_searchview_description_submit = 2131952019;

	public static final int abc_searchview_description_voice = 2131952020;

	public static final int abc_shareactionprovider_share_with = 2131952021;

	public static final int abc_shareactionprovider_share_with_application = 2131952022;

	public static final int abc_toolbar_collapse_description = 2131952023;

	/**
	 * The jump from 2131952023 to 2131952089 leaves 65 values with no name in this class; ids are
	 * not contiguous, so none can be found by adding an offset to another.
	 */
	public static final int am = 2131952089;

	public static final int androidx_startup = 2131952091;

	public static final int appbar_scrolling_view_behavior = 2131952095;

	/**
	 * Blank final assigned 2131952096 in the static block, one above
	 * appbar_scrolling_view_behavior at 2131952095. As a non-constant, it cannot be a switch case
	 * label, and its first read at run time triggers class initialization.
	 */
	public static final int apr;

	public static final int aug;

	public static final int bottom_sheet_behavior = 2131952104;

	public static final int character_counter_content_description = 2131952119;

	public static final int character_counter_overflowed_content_description = 2131952120;

	public static final int character_counter_pattern = 2131952121;

	public static final int chip_text = 2131952122;

	public static final int clear_text_end_icon_content_description = 2131952127;

	public static final int day_time_picker = 2131952158;

	public static final int dec;

	public static final int error_icon_content_description = 2131952181;

	public static final int exposed_dropdown_menu_content_description = 2131952186;

	public static final int fab_transformation_scrim_behavior = 2131952187;

	public static final int fab_transformation_sheet_behavior = 2131952188;

	public static final int feb;

	public static final int hide_bottom_view_on_scroll_behavior = 2131952196;

	public static final int icon_content_description = 2131952202;

	public static final int jan;

	public static final int jul;

	public static final int jun;

	public static final int mar;

	public static final int may;

	public static final int mtrl_badge_numberless_content_description = 2131952289;

	public static final int mtrl_chip_close_icon_content_description = 2131952290;

	public static final int mtrl_exceed_max_badge_number_suffix = 2131952292;

	public static final int mtrl_picker_a11y_next_month = 2131952293;

	public static final int mtrl_picker_a11y_prev_month = 2131952294;

	public static final int mtrl_picker_announce_current_selection = 2131952295;

	public static final int mtrl_picker_cancel = 2131952296;

	public static final int mtrl_picker_confirm = 2131952297;

	public static final int mtrl_picker_date_header_selected = 2131952298;

	public static final int mtrl_picker_date_header_title = 2131952299;

	public static final int mtrl_picker_date_header_unselected = 2131952300;

	public static final int mtrl_picker_day_of_week_column_header = 2131952301;

	public static final int mtrl_picker_invalid_format = 2131952302;

	public static final int mtrl_picker_invalid_format_example = 2131952303;

	public static final int mtrl_picker_invalid_format_use = 2131952304;

	public static final int mtrl_picker_invalid_range = 2131952305;

	public static final int mtrl_picker_navigate_to_year_description = 2131952306;

	public static final int mtrl_picker_out_of_range = 2131952307;

	public static final int mtrl_picker_range_header_only_end_selected = 2131952308;

	public static final int mtrl_picker_range_header_only_start_selected = 2131952309;

	public static final int mtrl_picker_range_header_selected = 2131952310;

	public static final int mtrl_picker_range_header_title = 2131952311;

	public static final int mtrl_picker_range_header_unselected = 2131952312;

	public static final int mtrl_picker_save = 2131952313;

	public static final int mtrl_picker_text_input_date_hint = 2131952314;

	public static final int mtrl_picker_text_input_date_range_end_hint = 2131952315;

	public static final int mtrl_picker_text_input_date_range_start_hint = 2131952316;

	public static final int mtrl_picker_text_input_day_abbr = 2131952317;

	public static final int mtrl_picker_text_input_month_abbr = 2131952318;

	public static final int mtrl_picker_text_input_year_abbr = 2131952319;

	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952320;

	public static final int mtrl_picker_toggle_to_day_selection = 2131952321;

	public static final int mtrl_picker_toggle_to_text_input_mode = 2131952322;

	public static final int mtrl_picker_toggle_to_year_selection = 2131952323;

	/**
	 * nov and oct are set to 2131952352 and 2131952353 in the static block. They fill part of the
	 * gap between mtrl_picker_toggle_to_year_selection at 2131952323 and
	 * os_dampingl_down_pull_refresh at 2131952359 while keeping the order.
	 */
	public static final int nov;

	public static final int oct;

	/**
	 * os_dampingl_down_pull_refresh (2131952359, blank) and os_dampingl_loading (2131952360,
	 * literal) are consecutive, so which kind a field is says nothing about its value.
	 */
	public static final int os_dampingl_down_pull_refresh;

	public static final int os_dampingl_loading = 2131952360;

	public static final int os_dampingl_refresh_finish;

	public static final int os_dampingl_refreshing;

	public static final int os_dampingl_release_for_refresh;

	public static final int os_dialog_input_tip_max;

	public static final int os_foot_opt_bar_more;

	public static final int os_preference_dialog_negative_string = 2131952379;

	public static final int os_preference_dialog_positive_string = 2131952380;

	public static final int os_string_fold_dialog_title_verify;

	public static final int password_toggle_content_description = 2131952382;

	public static final int path_arrow0 = 2131952383;

	public static final int path_arrow1 = 2131952384;

	public static final int path_arrow2 = 2131952385;

	public static final int path_password_eye = 2131952386;

	public static final int path_password_eye_mask_strike_through = 2131952387;

	public static final int path_password_eye_mask_visible = 2131952388;

	public static final int path_password_strike_through = 2131952389;

	public static final int path_point0 = 2131952390;

	public static final int path_point1 = 2131952391;

	public static final int path_point2 = 2131952392;

	public static final int pm = 2131952394;

	public static final int search_menu_title = 2131952408;

	public static final int sep;

	/**
	 * The largest value in the class, 2131952424, is 15531223 below Integer.MAX_VALUE, so no value
	 * overflows an int.
	 */
	public static final int status_bar_notification_info_overflow = 2131952424;

	// Assigned at class initialization, so these are not compile-time constants.
	static {
		// The assignments run once, top to bottom, on first class initialization. Each blank final
		// declared above needs exactly one line here, so adding or removing a blank field means
		// editing this block too, or compilation fails.
		apr = 2131952096;
		aug = 2131952099;
		dec = 2131952159;
		feb = 2131952190;
		jan = 2131952207;
		jul = 2131952208;
		jun = 2131952209;
		mar = 2131952239;
		may = 2131952260;
		nov = 2131952352;
		oct = 2131952353;
		os_dampingl_down_pull_refresh = 2131952359;
		os_dampingl_refresh_finish = 2131952361;
		os_dampingl_refreshing = 2131952362;
		os_dampingl_release_for_refresh = 2131952363;
		os_dialog_input_tip_max = 2131952364;
		os_foot_opt_bar_more = 2131952365;
		os_string_fold_dialog_title_verify = 2131952381;
		// sep is the last blank final, at 2131952412, between search_menu_title at 2131952408 and
		// status_bar_notification_info_overflow at 2131952424.
		sep = 2131952412;
	}
}
