/*
 * Holds named int constants that other code reads through static fields. The class cannot be
 * instantiated or subclassed. Most fields are compile-time constants, so the Java compiler copies
 * their values into each class that reads them. The rest are blank finals that the static block at
 * the end fills in, so readers fetch those from this class at run time, which first triggers its
 * initialization. Values rise strictly in declaration order, and declaration order follows the
 * character-code order of the names, so no two fields share a value.
 */
package app.resources;

/**
 * Being final with only a private constructor, this class can never be subclassed or instantiated.
 */
public final class IdResources {

    /**
     * The only constructor is private and nothing in the class calls it, so no instance of this
     * class can exist.
     */
    private IdResources() {}

    /**
     * BOTTOM_END, at 2131427329, is the lowest value here. yearWheel, at 2131428371, is the
     * highest. Every other field lies between them. Because uppercase letters sort before
     * lowercase ones, the four uppercase names come first. A new field placed by name order should
     * get a value between its neighbours to keep the sequence rising.
     */
    public static final int BOTTOM_END = 2131427329;

    public static final int BOTTOM_START = 2131427330;

    public static final int TOP_END = 2131427340;

    public static final int TOP_START = 2131427341;

    public static final int accessibility_action_clickable_span = 2131427344;

    /**
     * The custom action numbers follow string order, not numeric order. The suffixes run 0, 1, 10
     * to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. So _0 is 2131427345 and _1 is 2131427346, but
     * _10 directly follows at 2131427347. A value for suffix n cannot be found by adding n to the
     * value of _0.
     */
    public static final int accessibility_custom_action_0 = 2131427345;

    public static final int accessibility_custom_action_1 = 2131427346;

    public static final int accessibility_custom_action_10 = 2131427347;

    public static final int accessibility_custom_action_11 = 2131427348;

    public static final int accessibility_custom_action_12 = 2131427349;

    public static final int accessibility_custom_action_13 = 2131427350;

    public static final int accessibility_custom_action_14 = 2131427351;

    public static final int accessibility_custom_action_15 = 2131427352;

    public static final int accessibility_custom_action_16 = 2131427353;

    public static final int accessibility_custom_action_17 = 2131427354;

    public static final int accessibility_custom_action_18 = 2131427355;

    public static final int accessibility_custom_action_19 = 2131427356;

    /**
     * Worked example of the string ordering: _2 is 2131427357, one past _19 at 2131427356, rather
     * than 2131427347 as numeric order would give.
     */
    public static final int accessibility_custom_action_2 = 2131427357;

    public static final int accessibility_custom_action_20 = 2131427358;

    public static final int accessibility_custom_action_21 = 2131427359;

    public static final int accessibility_custom_action_22 = 2131427360;

    public static final int accessibility_custom_action_23 = 2131427361;

    public static final int accessibility_custom_action_24 = 2131427362;

    public static final int accessibility_custom_action_25 = 2131427363;

    public static final int accessibility_custom_action_26 = 2131427364;

    public static final int accessibility_custom_action_27 = 2131427365;

    public static final int accessibility_custom_action_28 = 2131427366;

    public static final int accessibility_custom_action_29 = 2131427367;

    public static final int accessibility_custom_action_3 = 2131427368;

    public static final int accessibility_custom_action_30 = 2131427369;

    public static final int accessibility_custom_action_31 = 2131427370;

    public static final int accessibility_custom_action_4 = 2131427371;

    public static final int accessibility_custom_action_5 = 2131427372;

    public static final int accessibility_custom_action_6 = 2131427373;

    public static final int accessibility_custom_action_7 = 2131427374;

    public static final int accessibility_custom_action_8 = 2131427375;

    public static final int accessibility_custom_action_9 = 2131427376;

    /**
     * Values are not contiguous. accessibility_custom_action_9 ends at 2131427376 and action_bar
     * starts at 2131427381, so no value can be derived from another by a fixed offset.
     */
    public static final int action_bar = 2131427381;

    public static final int action_bar_activity_content = 2131427382;

    public static final int action_bar_container = 2131427383;

    public static final int action_bar_root = 2131427384;

    public static final int action_bar_spinner = 2131427385;

    public static final int action_bar_subtitle = 2131427386;

    public static final int action_bar_title = 2131427387;

    public static final int action_container = 2131427388;

    public static final int action_context_bar = 2131427389;

    public static final int action_divider = 2131427390;

    public static final int action_image = 2131427391;

    public static final int action_menu_divider = 2131427392;

    public static final int action_menu_presenter = 2131427393;

    public static final int action_mode_bar = 2131427394;

    public static final int action_mode_bar_stub = 2131427395;

    public static final int action_mode_close_button = 2131427396;

    public static final int action_text = 2131427397;

    public static final int actions = 2131427398;

    public static final int activity = 2131427399;

    public static final int activity_chooser_view_content = 2131427400;

    public static final int add = 2131427401;

    public static final int adjacent = 2131427402;

    public static final int alertTitle = 2131427423;

    public static final int always = 2131427429;

    public static final int androidx_window_activity_scope = 2131427432;

    public static final int arrow = 2131427439;

    public static final int async = 2131427441;

    public static final int auto = 2131427442;

    public static final int automatic = 2131427446;

    public static final int blocking = 2131427452;

    public static final int body = 2131427453;

    public static final int bottom = 2131427454;

    /**
     * A blank final. It has no value at this point, and the static block assigns 2131427462. That
     * places it between bottom (2131427454) and buttonPanel (2131427467) in value order, matching
     * its position by name. Unlike the neighbouring constants, its value is not copied into
     * readers at compile time.
     */
    public static final int btnLayout;

    /**
     * btn_negative, btn_neutral and btn_positive are all blank finals. The static block gives them
     * the consecutive values 2131427463, 2131427464 and 2131427465, right after btnLayout.
     */
    public static final int btn_negative;

    public static final int btn_neutral;

    public static final int btn_positive;

    public static final int buttonPanel = 2131427467;

    public static final int calligraphy_tag_id = 2131427470;

    public static final int cancel_button = 2131427474;

    public static final int center = 2131427480;

    public static final int check_box = 2131427488;

    public static final int check_select_item = 2131427489;

    public static final int checkbox = 2131427490;

    public static final int checked = 2131427491;

    public static final int chip = 2131427492;

    /**
     * chip1, chip2 and chip3 are consecutive, at 2131427493 through 2131427495. They sit between
     * chip (2131427492) and chip_group (2131427496).
     */
    public static final int chip1 = 2131427493;

    public static final int chip2 = 2131427494;

    public static final int chip3 = 2131427495;

    public static final int chip_group = 2131427496;

    public static final int chronometer = 2131427498;

    public static final int clear_text = 2131427524;

    public static final int confirm_button = 2131427557;

    public static final int container = 2131427559;

    public static final int content = 2131427560;

    public static final int contentPanel = 2131427561;

    public static final int coordinator = 2131427565;

    public static final int custom = 2131427570;

    public static final int customPanel = 2131427571;

    public static final int cut = 2131427573;

    /**
     * A blank final set to 2131427574 in the static block. That falls between cut (2131427573) and
     * datePicker (2131427576).
     */
    public static final int damping_text_loading;

    public static final int datePicker = 2131427576;

    public static final int date_picker_actions = 2131427577;

    /**
     * dayWheel is a blank final assigned 2131427579. The other fields whose names end in Wheel are
     * also blank finals, and each gets its value in the static block.
     */
    public static final int dayWheel;

    public static final int decor_content_parent = 2131427585;

    public static final int default_activity_button = 2131427586;

    public static final int design_bottom_sheet = 2131427592;

    public static final int design_menu_item_action_area = 2131427593;

    public static final int design_menu_item_action_area_stub = 2131427594;

    public static final int design_menu_item_text = 2131427595;

    public static final int design_navigation_view = 2131427596;

    public static final int dialog = 2131427598;

    public static final int dialog_button = 2131427599;

    public static final int dialog_progress_bar = 2131427600;

    public static final int dialog_progress_tv = 2131427601;

    public static final int dialog_title_divider = 2131427602;

    public static final int dropdown_menu = 2131427625;

    public static final int edit_query = 2131427632;

    public static final int edittext_container;

    public static final int end = 2131427638;

    public static final int error_text;

    public static final int expand_activities_button = 2131427646;

    public static final int expanded_menu = 2131427647;

    public static final int fade = 2131427649;

    public static final int fill = 2131427652;

    public static final int filled = 2131427655;

    public static final int fixed = 2131427661;

    /**
     * float_item0, float_item1, float_item2 and float_main form a run of blank finals. The static
     * block gives them 2131427665 to 2131427668, and the constant floating follows directly at
     * 2131427669.
     */
    public static final int float_item0;

    public static final int float_item1;

    public static final int float_item2;

    public static final int float_main;

    public static final int floating = 2131427669;

    public static final int forever = 2131427673;

    public static final int formatWheel;

    public static final int ghost_view = 2131427678;

    public static final int ghost_view_holder = 2131427679;

    public static final int gone = 2131427681;

    public static final int group_divider = 2131427684;

    public static final int hardware = 2131427693;

    public static final int home = 2131427700;

    public static final int horizontal = 2131427703;

    public static final int hourWheel;

    public static final int icon = 2131427715;

    /**
     * iconImg is a blank final assigned 2131427716. It sits between the constants icon
     * (2131427715) and icon_group (2131427718).
     */
    public static final int iconImg;

    public static final int icon_group = 2131427718;

    public static final int image = 2131427722;

    public static final int image_select_item_icon = 2131427724;

    /**
     * The img_ fields here are all blank finals. Their values are 2131427726, 2131427728,
     * 2131427729, 2131427730 and 2131427740, so the gaps between them vary.
     */
    public static final int img_btn_back;

    public static final int img_custom;

    public static final int img_custom_in_edittext;

    public static final int img_delete_all;

    public static final int img_search_icon;

    public static final int info = 2131427746;

    public static final int input_edit_text;

    public static final int italic = 2131427751;

    public static final int item_touch_helper_previous_elevation = 2131427752;

    public static final int labeled = 2131427769;

    public static final int left = 2131427776;

    public static final int left_big_image_type_1 = 2131427778;

    public static final int left_big_image_type_2 = 2131427779;

    public static final int line1 = 2131427806;

    public static final int line3 = 2131427807;

    public static final int linear_root;

    public static final int listMode = 2131427814;

    public static final int list_item = 2131427815;

    public static final int ll_del_custom_container;

    public static final int ll_icon_container;

    public static final int ll_intro = 2131427825;

    public static final int ll_root = 2131427828;

    public static final int ll_tab_icon_container;

    /**
     * loadingView (2131427838) and loading_view (2131427839) are two separate fields with
     * different values. Callers must name the exact one they need.
     */
    public static final int loadingView;

    public static final int loading_view;

    public static final int locale = 2131427840;

    public static final int lottie_layer_name = 2131427843;

    public static final int ltr = 2131427844;

    public static final int mContainer;

    public static final int masked = 2131427852;

    /**
     * message is a blank final, while messageTv right after it is a compile-time constant. Reads
     * of message go through this class at run time. Reads of messageTv are inlined by the
     * compiler.
     */
    public static final int message;

    public static final int messageTv = 2131427887;

    public static final int minWheel;

    public static final int mini = 2131427890;

    public static final int monthDayWheel;

    public static final int monthWheel;

    public static final int month_grid = 2131427901;

    public static final int month_navigation_bar = 2131427903;

    public static final int month_navigation_fragment_toggle = 2131427904;

    public static final int month_navigation_next = 2131427905;

    public static final int month_navigation_previous = 2131427906;

    public static final int month_title = 2131427907;

    public static final int mtrl_calendar_day_selector_frame = 2131427910;

    public static final int mtrl_calendar_days_of_week = 2131427911;

    public static final int mtrl_calendar_frame = 2131427912;

    public static final int mtrl_calendar_main_pane = 2131427913;

    public static final int mtrl_calendar_months = 2131427914;

    public static final int mtrl_calendar_selection_frame = 2131427915;

    public static final int mtrl_calendar_text_input_frame = 2131427916;

    public static final int mtrl_calendar_year_selector_frame = 2131427917;

    public static final int mtrl_card_checked_layer_id = 2131427918;

    public static final int mtrl_child_content_container = 2131427919;

    public static final int mtrl_internal_children_alpha_tag = 2131427920;

    public static final int mtrl_picker_fullscreen = 2131427922;

    public static final int mtrl_picker_header = 2131427923;

    public static final int mtrl_picker_header_selection_text = 2131427924;

    public static final int mtrl_picker_header_title_and_selection = 2131427925;

    public static final int mtrl_picker_header_toggle = 2131427926;

    public static final int mtrl_picker_text_input_date = 2131427927;

    public static final int mtrl_picker_text_input_range_end = 2131427928;

    public static final int mtrl_picker_text_input_range_start = 2131427929;

    public static final int mtrl_picker_title_text = 2131427930;

    public static final int multiply = 2131427933;

    public static final int navigation_header_container = 2131427941;

    public static final int never = 2131427942;

    public static final int none = 2131427950;

    public static final int normal = 2131427954;

    public static final int nothing = 2131427956;

    public static final int notification_background = 2131427957;

    public static final int notification_main_column = 2131427959;

    public static final int notification_main_column_container = 2131427960;

    public static final int num_text = 2131427962;

    public static final int oet_edit_text;

    public static final int off = 2131427964;

    public static final int on = 2131427965;

    /**
     * osLoading is a constant at 2131427968. It is a different field from os_loading_view further
     * down, which is a blank final at 2131428008.
     */
    public static final int osLoading = 2131427968;

    /**
     * From here through os_foot_opt_space, nearly every os_ field is a blank final, with values
     * rising from 2131427971 to 2131428003. The exceptions are os_ef_num_text and
     * os_et_edit_text_help_hint, which stay compile-time constants.
     */
    public static final int os_damp_list_view;

    public static final int os_damp_list_view_compat;

    public static final int os_damp_list_view_parent;

    public static final int os_ef_edit_field;

    public static final int os_ef_edit_field_bg;

    public static final int os_ef_edit_text_error_hint;

    public static final int os_ef_edit_text_label;

    /**
     * A compile-time constant set amid blank finals. Its value, 2131427978, lies between
     * os_ef_edit_text_label (2131427977) and os_ef_second_root_layout (2131427979).
     */
    public static final int os_ef_num_text = 2131427978;

    public static final int os_ef_second_root_layout;

    public static final int os_et_edit_delete_all;

    public static final int os_et_edit_image_button;

    public static final int os_et_edit_text_divider;

    public static final int os_et_edit_text_error_hint;

    /**
     * Another constant amid blank finals. Its value, 2131427984, lies between
     * os_et_edit_text_error_hint (2131427983) and os_et_edit_text_label (2131427985).
     */
    public static final int os_et_edit_text_help_hint = 2131427984;

    public static final int os_et_edit_text_label;

    public static final int os_et_edit_text_left_layout;

    public static final int os_et_edit_text_left_text;

    public static final int os_et_edit_text_right_layout;

    public static final int os_et_edit_text_right_text;

    public static final int os_et_edit_text_right_text_button;

    public static final int os_et_edit_text_root;

    public static final int os_et_left_edit_image_first;

    public static final int os_et_left_edit_image_second;

    public static final int os_et_second_root_layout;

    public static final int os_et_underline_view;

    public static final int os_fob_layout;

    public static final int os_fob_top_line;

    public static final int os_fob_top_line_stub;

    public static final int os_foot_opt_bar_container;

    public static final int os_foot_opt_bar_item_icon;

    public static final int os_foot_opt_bar_item_text;

    public static final int os_foot_opt_bar_popup_item_text;

    public static final int os_foot_opt_space;

    /**
     * This constant (2131428004) and the blank final after it (2131428005) are adjacent in value
     * but initialized differently. Only the second one needs class initialization before it can be
     * read.
     */
    public static final int os_id_tab_layout_badge_view_id = 2131428004;

    public static final int os_id_tab_layout_text_view_id;

    public static final int os_list_item_shadow_id = 2131428006;

    public static final int os_list_popup_selected = 2131428007;

    public static final int os_loading_view;

    public static final int os_menu_btn;

    public static final int os_menu_center;

    public static final int os_module_dialog_custom_view;

    public static final int os_module_dialog_damping_layout_content;

    public static final int os_module_dialog_damping_layout_title;

    public static final int os_popup_tip_arrow = 2131428014;

    public static final int os_popup_tip_text = 2131428015;

    /**
     * The next value in this class after 2131428017 is os_tab_overflow_popup_item_text, at
     * 2131428020.
     */
    public static final int os_stub_fpb_red_point = 2131428017;

    public static final int os_tab_overflow_popup_item_text;

    public static final int os_wheels_parent;

    public static final int outline = 2131428023;

    public static final int overFlowButton;

    public static final int parallax = 2131428033;

    public static final int parentPanel = 2131428035;

    public static final int parent_matrix = 2131428037;

    public static final int password_toggle = 2131428038;

    public static final int pin = 2131428043;

    public static final int point = 2131428044;

    public static final int progress = 2131428048;

    public static final int progress_circular = 2131428049;

    public static final int progress_horizontal = 2131428050;

    public static final int progress_number = 2131428051;

    public static final int progress_percent = 2131428052;

    public static final int radio = 2131428054;

    public static final int radio_button = 2131428055;

    public static final int refresh = 2131428060;

    public static final int relative_root;

    public static final int restart = 2131428067;

    public static final int reverse = 2131428068;

    public static final int right = 2131428070;

    public static final int right_big_image = 2131428072;

    public static final int right_icon = 2131428075;

    public static final int right_side = 2131428076;

    public static final int rounded = 2131428087;

    public static final int row_index_key = 2131428088;

    public static final int rtl = 2131428089;

    public static final int save_non_transition_alpha = 2131428095;

    public static final int save_overlay_view = 2131428096;

    public static final int scale = 2131428099;

    public static final int screen = 2131428100;

    public static final int scrollIndicatorDown = 2131428102;

    public static final int scrollIndicatorUp = 2131428103;

    public static final int scrollView = 2131428104;

    public static final int scrollable = 2131428105;

    public static final int search_badge = 2131428106;

    public static final int search_bar = 2131428107;

    public static final int search_button = 2131428108;

    public static final int search_close_btn = 2131428109;

    public static final int search_edit_frame = 2131428110;

    public static final int search_go_btn = 2131428111;

    public static final int search_item_text = 2131428112;

    public static final int search_mag_icon = 2131428113;

    public static final int search_plate = 2131428114;

    public static final int search_src_text = 2131428115;

    public static final int search_voice_btn = 2131428116;

    public static final int select_dialog_list = 2131428122;

    public static final int select_dialog_listview = 2131428123;

    public static final int selected = 2131428124;

    public static final int shortcut = 2131428128;

    public static final int slide = 2131428135;

    public static final int snackbar_action = 2131428139;

    public static final int snackbar_coordinator = 2131428140;

    public static final int snackbar_text = 2131428141;

    public static final int software = 2131428147;

    public static final int spacer = 2131428151;

    public static final int split_action_bar = 2131428155;

    public static final int src_atop = 2131428160;

    public static final int src_in = 2131428161;

    public static final int src_over = 2131428162;

    public static final int start = 2131428164;

    public static final int stretch = 2131428184;

    public static final int submenuarrow = 2131428185;

    public static final int submit_area = 2131428186;

    public static final int tabMode = 2131428192;

    /**
     * tablayout (2131428193) and tablayout_underline (2131428194) are blank finals. They sit just
     * before the tag_ constants, which start at 2131428195.
     */
    public static final int tablayout;

    public static final int tablayout_underline;

    public static final int tag_accessibility_actions = 2131428195;

    public static final int tag_accessibility_clickable_spans = 2131428196;

    public static final int tag_accessibility_heading = 2131428197;

    public static final int tag_accessibility_pane_title = 2131428198;

    public static final int tag_on_apply_window_listener = 2131428199;

    public static final int tag_on_receive_content_listener = 2131428200;

    public static final int tag_on_receive_content_mime_types = 2131428201;

    public static final int tag_screen_reader_focusable = 2131428202;

    public static final int tag_state_description = 2131428203;

    public static final int tag_transition_group = 2131428204;

    public static final int tag_unhandled_key_event_manager = 2131428205;

    public static final int tag_unhandled_key_listeners = 2131428206;

    public static final int tag_window_insets_animation_callback = 2131428207;

    public static final int test_checkbox_android_button_tint = 2131428209;

    public static final int test_checkbox_app_button_tint = 2131428210;

    public static final int text = 2131428213;

    public static final int text2 = 2131428214;

    public static final int textSpacerNoButtons = 2131428218;

    public static final int textSpacerNoTitle = 2131428219;

    /**
     * The text_ fields mix blank finals and constants. text_choice (2131428222) and text_click
     * (2131428223) are assigned in the static block, while text_input_end_icon (2131428224) is a
     * constant.
     */
    public static final int text_choice;

    public static final int text_click;

    public static final int text_input_end_icon = 2131428224;

    public static final int text_input_start_icon = 2131428226;

    public static final int text_list_item = 2131428227;

    public static final int text_list_item_compat;

    public static final int text_message;

    public static final int text_progress_message = 2131428230;

    public static final int text_search;

    public static final int text_select_item_title = 2131428232;

    public static final int text_title;

    public static final int text_top_title;

    public static final int textinput_counter = 2131428235;

    public static final int textinput_error = 2131428236;

    public static final int textinput_helper_text = 2131428237;

    public static final int textinput_placeholder = 2131428238;

    public static final int textinput_prefix_text = 2131428239;

    public static final int textinput_suffix_text = 2131428240;

    public static final int time = 2131428241;

    public static final int title = 2131428281;

    public static final int titleDividerNoCustom = 2131428282;

    public static final int title_template = 2131428283;

    public static final int top = 2131428289;

    public static final int topPanel = 2131428290;

    public static final int touch_outside = 2131428294;

    public static final int transition_current_scene = 2131428297;

    public static final int transition_layout_save = 2131428298;

    public static final int transition_position = 2131428299;

    public static final int transition_scene_layoutid_cache = 2131428300;

    public static final int transition_transform = 2131428301;

    /**
     * tv_left_mask (2131428314) and tv_right_mask (2131428327) are blank finals with a gap of 13
     * between them.
     */
    public static final int tv_left_mask;

    public static final int tv_right_mask;

    public static final int unchecked = 2131428337;

    public static final int uniform = 2131428338;

    public static final int unlabeled = 2131428339;

    public static final int up = 2131428340;

    public static final int vertical = 2131428343;

    public static final int view_offset_helper = 2131428349;

    public static final int view_tree_lifecycle_owner = 2131428352;

    public static final int viewpump_tag_id = 2131428356;

    public static final int visible = 2131428357;

    public static final int withinBounds = 2131428364;

    public static final int wrap_content = 2131428367;

    /**
     * The last declared field, and also the one with the highest value in this class: 2131428371,
     * assigned in the static block.
     */
    public static final int yearWheel;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // This block runs once, when the class is initialized. Reading one of the blank finals
        // from outside triggers that initialization. Reading a compile-time constant does not,
        // because its value was already inlined. The assignments appear in rising value order, but
        // they are independent literals, so their order does not matter.
        btnLayout = 2131427462;
        btn_negative = 2131427463;
        btn_neutral = 2131427464;
        btn_positive = 2131427465;
        damping_text_loading = 2131427574;
        dayWheel = 2131427579;
        edittext_container = 2131427633;
        error_text = 2131427644;
        float_item0 = 2131427665;
        float_item1 = 2131427666;
        float_item2 = 2131427667;
        float_main = 2131427668;
        formatWheel = 2131427674;
        hourWheel = 2131427705;
        iconImg = 2131427716;
        img_btn_back = 2131427726;
        img_custom = 2131427728;
        img_custom_in_edittext = 2131427729;
        img_delete_all = 2131427730;
        img_search_icon = 2131427740;
        input_edit_text = 2131427748;
        linear_root = 2131427813;
        ll_del_custom_container = 2131427821;
        ll_icon_container = 2131427824;
        ll_tab_icon_container = 2131427832;
        loadingView = 2131427838;
        loading_view = 2131427839;
        mContainer = 2131427845;
        message = 2131427886;
        minWheel = 2131427889;
        monthDayWheel = 2131427899;
        monthWheel = 2131427900;
        oet_edit_text = 2131427963;
        os_damp_list_view = 2131427971;
        os_damp_list_view_compat = 2131427972;
        os_damp_list_view_parent = 2131427973;
        os_ef_edit_field = 2131427974;
        os_ef_edit_field_bg = 2131427975;
        os_ef_edit_text_error_hint = 2131427976;
        os_ef_edit_text_label = 2131427977;
        os_ef_second_root_layout = 2131427979;
        os_et_edit_delete_all = 2131427980;
        os_et_edit_image_button = 2131427981;
        os_et_edit_text_divider = 2131427982;
        os_et_edit_text_error_hint = 2131427983;
        os_et_edit_text_label = 2131427985;
        os_et_edit_text_left_layout = 2131427986;
        os_et_edit_text_left_text = 2131427987;
        os_et_edit_text_right_layout = 2131427988;
        os_et_edit_text_right_text = 2131427989;
        os_et_edit_text_right_text_button = 2131427990;
        os_et_edit_text_root = 2131427991;
        os_et_left_edit_image_first = 2131427992;
        os_et_left_edit_image_second = 2131427993;
        os_et_second_root_layout = 2131427994;
        os_et_underline_view = 2131427995;
        os_fob_layout = 2131427996;
        os_fob_top_line = 2131427997;
        os_fob_top_line_stub = 2131427998;
        os_foot_opt_bar_container = 2131427999;
        os_foot_opt_bar_item_icon = 2131428000;
        os_foot_opt_bar_item_text = 2131428001;
        os_foot_opt_bar_popup_item_text = 2131428002;
        os_foot_opt_space = 2131428003;
        os_id_tab_layout_text_view_id = 2131428005;
        os_loading_view = 2131428008;
        os_menu_btn = 2131428009;
        os_menu_center = 2131428010;
        os_module_dialog_custom_view = 2131428011;
        os_module_dialog_damping_layout_content = 2131428012;
        os_module_dialog_damping_layout_title = 2131428013;
        os_tab_overflow_popup_item_text = 2131428020;
        os_wheels_parent = 2131428021;
        overFlowButton = 2131428025;
        relative_root = 2131428062;
        tablayout = 2131428193;
        tablayout_underline = 2131428194;
        text_choice = 2131428222;
        text_click = 2131428223;
        text_list_item_compat = 2131428228;
        text_message = 2131428229;
        text_search = 2131428231;
        text_title = 2131428233;
        text_top_title = 2131428234;
        tv_left_mask = 2131428314;
        tv_right_mask = 2131428327;
        // Each blank final declared above must be assigned exactly once in this block. An
        // assignment left out or repeated is a compile error. A new blank final needs its own line
        // here.
        yearWheel = 2131428371;
    }
}
