/*
 * Holds a fixed table of int identifiers for drawable resources, one public static final field per
 * name, so other code can pass, store or compare a drawable by number instead of by a string.
 * Nothing is looked up or computed at run time; callers read the fields directly. Most fields get
 * their value from a hex literal and are compile-time constants, which the compiler copies into
 * each class that reads them. Five fields are blank finals that only the static initializer at the
 * end assigns, so reading one of those goes through this class and causes it to be initialized
 * first.
 */
package app.drawable;

/**
 * Final, and its only constructor is private, so the class can be neither subclassed nor
 * instantiated and serves only as a holder for constants. Every value declared here lies between
 * 0x7f080052 and 0x7f0803c8. Each is therefore positive and well below Integer.MAX_VALUE, so
 * sorting or comparing these ids as plain signed ints gives the same order as their hex form.
 */
public final class DrawableIds {
  /**
   * Values rise strictly in declaration order through the whole class, including the five fields
   * set in the static block, so no two fields share a value and each value names exactly one field
   * here. Changing a hex-initialized value reaches other classes only after they are recompiled,
   * because they hold copies of the constant. The run from here down to abc_vector_test is dense:
   * 0x7f080052 through 0x7f0800a0 is 79 values for 79 fields, each one more than the last.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080052;

  public static final int abc_action_bar_item_background_material = 0x7f080053;

  public static final int abc_btn_borderless_material = 0x7f080054;

  public static final int abc_btn_check_material = 0x7f080055;

  public static final int abc_btn_check_material_anim = 0x7f080056;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080057;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080058;

  public static final int abc_btn_colored_material = 0x7f080059;

  public static final int abc_btn_default_mtrl_shape = 0x7f08005a;

  public static final int abc_btn_radio_material = 0x7f08005b;

  public static final int abc_btn_radio_material_anim = 0x7f08005c;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08005d;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08005e;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08005f;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080060;

  public static final int abc_cab_background_internal_bg = 0x7f080061;

  public static final int abc_cab_background_top_material = 0x7f080062;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080063;

  public static final int abc_control_background_material = 0x7f080064;

  public static final int abc_dialog_material_background = 0x7f080065;

  public static final int abc_edit_text_material = 0x7f080066;

  public static final int abc_ic_ab_back_material = 0x7f080067;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080068;

  public static final int abc_ic_clear_material = 0x7f080069;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08006a;

  public static final int abc_ic_go_search_api_material = 0x7f08006b;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08006c;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08006d;

  public static final int abc_ic_menu_overflow_material = 0x7f08006e;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08006f;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080070;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080071;

  public static final int abc_ic_search_api_material = 0x7f080072;

  public static final int abc_ic_voice_search_api_material = 0x7f080073;

  public static final int abc_item_background_holo_dark = 0x7f080074;

  public static final int abc_item_background_holo_light = 0x7f080075;

  public static final int abc_list_divider_material = 0x7f080076;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080077;

  public static final int abc_list_focused_holo = 0x7f080078;

  public static final int abc_list_longpressed_holo = 0x7f080079;

  public static final int abc_list_pressed_holo_dark = 0x7f08007a;

  public static final int abc_list_pressed_holo_light = 0x7f08007b;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08007c;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08007d;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08007e;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08007f;

  public static final int abc_list_selector_holo_dark = 0x7f080080;

  public static final int abc_list_selector_holo_light = 0x7f080081;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080082;

  public static final int abc_popup_background_mtrl_mult = 0x7f080083;

  public static final int abc_ratingbar_indicator_material = 0x7f080084;

  public static final int abc_ratingbar_material = 0x7f080085;

  public static final int abc_ratingbar_small_material = 0x7f080086;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080087;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080088;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080089;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08008a;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08008b;

  public static final int abc_seekbar_thumb_material = 0x7f08008c;

  public static final int abc_seekbar_tick_mark_material = 0x7f08008d;

  public static final int abc_seekbar_track_material = 0x7f08008e;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08008f;

  public static final int abc_spinner_textfield_background_material = 0x7f080090;

  public static final int abc_star_black_48dp = 0x7f080091;

  public static final int abc_star_half_black_48dp = 0x7f080092;

  public static final int abc_switch_thumb_material = 0x7f080093;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080094;

  public static final int abc_tab_indicator_material = 0x7f080095;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080096;

  public static final int abc_text_cursor_material = 0x7f080097;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080098;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080099;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08009a;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08009b;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08009c;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08009d;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08009e;

  public static final int abc_textfield_search_material = 0x7f08009f;

  public static final int abc_vector_test = 0x7f0800a0;

  /**
   * Values stop being dense here: abc_vector_test is 0x7f0800a0 and this field jumps to
   * 0x7f08010b, leaving 106 values that no field in this class uses. So an id minus the first id
   * is not a position in this list. For example, 0x7f08010b minus 0x7f080052 is 185, yet this is
   * only the 80th field.
   */
  public static final int avd_hide_password = 0x7f08010b;

  public static final int avd_show_password = 0x7f08010c;

  /**
   * These eight fields form an unbroken run from 0x7f08011e to 0x7f080125, after a gap of 17
   * values following avd_show_password at 0x7f08010c.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08011e;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08011f;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080120;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080121;

  public static final int btn_radio_off_mtrl = 0x7f080122;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080123;

  public static final int btn_radio_on_mtrl = 0x7f080124;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080125;

  /**
   * Five consecutive values, 0x7f080149 to 0x7f08014d, with no other field of this class between
   * them.
   */
  public static final int design_fab_background = 0x7f080149;

  public static final int design_ic_visibility = 0x7f08014a;

  public static final int design_ic_visibility_off = 0x7f08014b;

  public static final int design_password_eye = 0x7f08014c;

  public static final int design_snackbar_background = 0x7f08014d;

  /**
   * The ic_ fields are sparse. ic_clock_black_24dp at 0x7f080193 and the next field at 0x7f0801b0
   * differ by 29. Gaps of 4, 2, 56 and 29 follow before img_shadow, so code must not step through
   * this group by adding 1.
   */
  public static final int ic_clock_black_24dp = 0x7f080193;

  public static final int ic_keyboard_black_24dp = 0x7f0801b0;

  public static final int ic_m3_chip_check = 0x7f0801b5;

  public static final int ic_m3_chip_checked_circle = 0x7f0801b6;

  public static final int ic_m3_chip_close = 0x7f0801b7;

  public static final int ic_mtrl_checked_circle = 0x7f0801ba;

  public static final int ic_mtrl_chip_checked_black = 0x7f0801bb;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0801bc;

  public static final int ic_mtrl_chip_close_circle = 0x7f0801bd;

  public static final int ic_touch_bg = 0x7f0801f6;

  public static final int img_shadow = 0x7f080213;

  /**
   * From here through navigation_empty_icon the values are dense again: 0x7f08021f to 0x7f08023b,
   * 29 values for 29 fields. This is true even though the names change prefix from m3_ to
   * material_, mtrl_ and navigation_.
   */
  public static final int m3_appbar_background = 0x7f08021f;

  public static final int m3_popupmenu_background_overlay = 0x7f080220;

  public static final int m3_radiobutton_ripple = 0x7f080221;

  public static final int m3_selection_control_ripple = 0x7f080222;

  public static final int m3_tabs_background = 0x7f080223;

  public static final int m3_tabs_line_indicator = 0x7f080224;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080225;

  public static final int m3_tabs_transparent_background = 0x7f080226;

  public static final int material_cursor_drawable = 0x7f080227;

  public static final int material_ic_calendar_black_24dp = 0x7f080228;

  public static final int material_ic_clear_black_24dp = 0x7f080229;

  public static final int material_ic_edit_black_24dp = 0x7f08022a;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08022b;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08022c;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08022d;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08022e;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08022f;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080230;

  public static final int mtrl_dialog_background = 0x7f080231;

  public static final int mtrl_dropdown_arrow = 0x7f080232;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080233;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080234;

  public static final int mtrl_ic_cancel = 0x7f080235;

  public static final int mtrl_ic_error = 0x7f080236;

  public static final int mtrl_navigation_bar_item_background = 0x7f080237;

  public static final int mtrl_popupmenu_background = 0x7f080238;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080239;

  public static final int mtrl_tabs_default_indicator = 0x7f08023a;

  public static final int navigation_empty_icon = 0x7f08023b;

  /**
   * Three values, 0x7f08023c to 0x7f08023e, lie between navigation_empty_icon and this field and
   * belong to no field here. The twelve notification fields and os_actionbar_pop_bg then run
   * unbroken up to 0x7f08024b.
   */
  public static final int notification_action_background = 0x7f08023f;

  public static final int notification_bg = 0x7f080240;

  public static final int notification_bg_low = 0x7f080241;

  public static final int notification_bg_low_normal = 0x7f080242;

  public static final int notification_bg_low_pressed = 0x7f080243;

  public static final int notification_bg_normal = 0x7f080244;

  public static final int notification_bg_normal_pressed = 0x7f080245;

  public static final int notification_icon_background = 0x7f080246;

  public static final int notification_template_icon_bg = 0x7f080247;

  public static final int notification_template_icon_low_bg = 0x7f080248;

  public static final int notification_tile_bg = 0x7f080249;

  public static final int notify_panel_notification_icon_bg = 0x7f08024a;

  public static final int os_actionbar_pop_bg = 0x7f08024b;

  /**
   * The long os_ block starts at 0x7f08024f, three values past os_actionbar_pop_bg at 0x7f08024b,
   * and stays dense until os_dialog_negative_btn_background.
   */
  public static final int os_btn_bg_big = 0x7f08024f;

  public static final int os_btn_bg_big_outline = 0x7f080250;

  public static final int os_btn_bg_big_outline_white = 0x7f080251;

  public static final int os_btn_bg_big_text = 0x7f080252;

  public static final int os_btn_bg_gray = 0x7f080253;

  public static final int os_btn_bg_no_stroke_dark = 0x7f080254;

  public static final int os_btn_bg_no_stroke_light = 0x7f080255;

  public static final int os_btn_bg_tiny = 0x7f080256;

  public static final int os_btn_bg_tiny_gray = 0x7f080257;

  /**
   * Adjacent values follow name order, not base-and-variant grouping, so a variant's id cannot be
   * derived from its base by adding a fixed offset. os_btn_big is 0x7f080258, but one more,
   * 0x7f080259, is os_btn_big_gray, while os_btn_big_normal is four more at 0x7f08025c.
   */
  public static final int os_btn_big = 0x7f080258;

  public static final int os_btn_big_gray = 0x7f080259;

  public static final int os_btn_big_gray_normal = 0x7f08025a;

  public static final int os_btn_big_gray_press = 0x7f08025b;

  public static final int os_btn_big_normal = 0x7f08025c;

  public static final int os_btn_big_outline = 0x7f08025d;

  public static final int os_btn_big_outline_normal = 0x7f08025e;

  public static final int os_btn_big_outline_press = 0x7f08025f;

  public static final int os_btn_big_outline_white = 0x7f080260;

  public static final int os_btn_big_outline_white_normal = 0x7f080261;

  public static final int os_btn_big_outline_white_press = 0x7f080262;

  public static final int os_btn_big_press = 0x7f080263;

  public static final int os_btn_big_text = 0x7f080264;

  public static final int os_btn_big_text_normal = 0x7f080265;

  public static final int os_btn_big_text_press = 0x7f080266;

  /**
   * Fields whose names differ only by a _white suffix get neighbouring values in name order. Here
   * 0x7f080267 is followed by 0x7f080268, but the same pattern lower down is interleaved with
   * other names, as with the os_check_drawable_ fields.
   */
  public static final int os_btn_check_material_anim = 0x7f080267;

  public static final int os_btn_check_material_anim_white = 0x7f080268;

  public static final int os_btn_light_shape_white = 0x7f080269;

  public static final int os_btn_material_light = 0x7f08026a;

  public static final int os_btn_radio_material_anim = 0x7f08026b;

  public static final int os_btn_switch_thumb_disable = 0x7f08026c;

  public static final int os_btn_switch_thumb_enable = 0x7f08026d;

  public static final int os_btn_switch_thumb_selector = 0x7f08026e;

  public static final int os_btn_tiny = 0x7f08026f;

  public static final int os_btn_tiny_gray = 0x7f080270;

  public static final int os_btn_tiny_gray_normal = 0x7f080271;

  public static final int os_btn_tiny_gray_press = 0x7f080272;

  public static final int os_btn_tiny_normal = 0x7f080273;

  public static final int os_btn_tiny_outline = 0x7f080274;

  public static final int os_btn_tiny_outline_normal = 0x7f080275;

  public static final int os_btn_tiny_outline_press = 0x7f080276;

  public static final int os_btn_tiny_outline_white = 0x7f080277;

  public static final int os_btn_tiny_outline_white_normal = 0x7f080278;

  public static final int os_btn_tiny_outline_white_press = 0x7f080279;

  public static final int os_btn_tiny_press = 0x7f08027a;

  public static final int os_btn_tiny_text = 0x7f08027b;

  public static final int os_btn_tiny_text_normal = 0x7f08027c;

  public static final int os_btn_tiny_text_press = 0x7f08027d;

  public static final int os_button_text_light_color = 0x7f08027e;

  public static final int os_button_top_divider_background = 0x7f08027f;

  public static final int os_check_drawable_checked_to_unchecked = 0x7f080280;

  public static final int os_check_drawable_checked_to_unchecked_white = 0x7f080281;

  public static final int os_check_drawable_end_checked = 0x7f080282;

  public static final int os_check_drawable_end_checked_white = 0x7f080283;

  public static final int os_check_drawable_start_unchecked = 0x7f080284;

  public static final int os_check_drawable_start_unchecked_white = 0x7f080285;

  public static final int os_check_drawable_unchecked_to_checked = 0x7f080286;

  public static final int os_checkbox_checked = 0x7f080287;

  public static final int os_checkbox_checked_bg = 0x7f080288;

  public static final int os_checkbox_checked_to_unchecked_animation = 0x7f080289;

  public static final int os_checkbox_unchecked = 0x7f08028a;

  public static final int os_checkbox_unchecked_to_checked_animation = 0x7f08028b;

  public static final int os_checked_drawable_shadow = 0x7f08028c;

  public static final int os_checked_drawable_unchecked = 0x7f08028d;

  public static final int os_control_background_32dp = 0x7f08028e;

  public static final int os_control_background_32dp_material_light_blue = 0x7f08028f;

  public static final int os_control_background_40dp = 0x7f080290;

  public static final int os_dialog_background = 0x7f080291;

  public static final int os_dialog_background_curve = 0x7f080292;

  public static final int os_dialog_background_fold = 0x7f080293;

  public static final int os_dialog_background_land = 0x7f080294;

  public static final int os_dialog_background_land_curve = 0x7f080295;

  public static final int os_dialog_background_nav = 0x7f080296;

  public static final int os_dialog_background_nav_curve = 0x7f080297;

  public static final int os_dialog_background_nav_gone = 0x7f080298;

  public static final int os_dialog_background_nav_gone_curve = 0x7f080299;

  public static final int os_dialog_divider = 0x7f08029a;

  public static final int os_dialog_edittext_bg = 0x7f08029b;

  public static final int os_dialog_input_background_fold = 0x7f08029c;

  public static final int os_dialog_negative_btn_background = 0x7f08029d;

  /**
   * The jump from os_dialog_negative_btn_background at 0x7f08029d to 0x7f0802a6 leaves 8 values
   * unused by this class. The next field, at 0x7f0802a9, skips two more.
   */
  public static final int os_dialog_positive_btn_background = 0x7f0802a6;

  public static final int os_dialog_split_top_line = 0x7f0802a9;

  public static final int os_edit_text_background = 0x7f0802aa;

  public static final int os_edit_text_cursor = 0x7f0802ab;

  public static final int os_fab_add = 0x7f0802ac;

  public static final int os_fab_normal_bg = 0x7f0802ad;

  public static final int os_fab_pressed_bg = 0x7f0802ae;

  public static final int os_float_btn_bg_light = 0x7f0802af;

  public static final int os_floating_center_button = 0x7f0802b0;

  public static final int os_floating_ova_btn_bg = 0x7f0802b1;

  public static final int os_foot_action_bar_background = 0x7f0802b2;

  public static final int os_foot_action_bar_btn_bg = 0x7f0802b3;

  public static final int os_foot_bar_anim_selector_more = 0x7f0802b4;

  public static final int os_foot_bar_anim_vector_arrow_to_point = 0x7f0802b5;

  public static final int os_foot_bar_anim_vector_point_to_arrow = 0x7f0802b6;

  public static final int os_foot_operation_bar_btn_bg = 0x7f0802b7;

  public static final int os_foot_opt_bar_background = 0x7f0802b8;

  public static final int os_foot_opt_popup_background = 0x7f0802b9;

  public static final int os_foot_opt_popup_background_curse_0_180 = 0x7f0802ba;

  public static final int os_foot_opt_popup_background_curse_270 = 0x7f0802bb;

  public static final int os_foot_opt_popup_background_curse_90 = 0x7f0802bc;

  public static final int os_foot_option_bar_item_bg = 0x7f0802bd;

  public static final int os_foot_option_bar_item_bg_normal = 0x7f0802be;

  public static final int os_foot_option_bar_item_bg_press = 0x7f0802bf;

  /**
   * This field is 0x7f0802d3, 20 above os_foot_option_bar_item_bg_press at 0x7f0802bf, so 19
   * values in between name nothing here.
   */
  public static final int os_ic_add_hios = 0x7f0802d3;

  public static final int os_ic_add_itel = 0x7f0802d4;

  public static final int os_ic_add_xos = 0x7f0802d5;

  public static final int os_ic_back_hios = 0x7f0802d6;

  public static final int os_ic_back_itel = 0x7f0802d7;

  public static final int os_ic_back_xos = 0x7f0802d8;

  public static final int os_ic_cancel = 0x7f0802d9;

  public static final int os_ic_close_hios = 0x7f0802da;

  public static final int os_ic_close_itel = 0x7f0802db;

  public static final int os_ic_close_xos = 0x7f0802dc;

  /**
   * Two values, 0x7f0802dd and 0x7f0802de, lie between the previous field and this one. From here
   * to os_list_item_arrow_down the run is dense.
   */
  public static final int os_ic_edit_hios = 0x7f0802df;

  public static final int os_ic_edit_itel = 0x7f0802e0;

  public static final int os_ic_edit_xos = 0x7f0802e1;

  public static final int os_ic_foot_more_hios = 0x7f0802e2;

  public static final int os_ic_foot_more_itel = 0x7f0802e3;

  public static final int os_ic_foot_more_xos = 0x7f0802e4;

  public static final int os_ic_menu_moreoverflow_material = 0x7f0802e5;

  public static final int os_ic_more_hios = 0x7f0802e6;

  public static final int os_ic_more_itel = 0x7f0802e7;

  public static final int os_ic_more_xos = 0x7f0802e8;

  public static final int os_ic_save_hios = 0x7f0802e9;

  public static final int os_ic_save_itel = 0x7f0802ea;

  public static final int os_ic_save_xos = 0x7f0802eb;

  public static final int os_ic_search_bar_hios = 0x7f0802ec;

  public static final int os_ic_search_hios = 0x7f0802ed;

  public static final int os_ic_search_in_edit_text = 0x7f0802ee;

  public static final int os_ic_search_itel = 0x7f0802ef;

  public static final int os_ic_search_xos = 0x7f0802f0;

  public static final int os_ic_settings_hios = 0x7f0802f1;

  public static final int os_ic_settings_itel = 0x7f0802f2;

  public static final int os_ic_settings_xos = 0x7f0802f3;

  public static final int os_ic_share = 0x7f0802f4;

  public static final int os_ic_swipmenu_default_delete = 0x7f0802f5;

  public static final int os_ic_swipmenu_default_read = 0x7f0802f6;

  public static final int os_ic_swipmenu_default_top = 0x7f0802f7;

  public static final int os_input_dialog_background = 0x7f0802f8;

  public static final int os_input_dialog_background_curve = 0x7f0802f9;

  public static final int os_input_dialog_background_nav_gone = 0x7f0802fa;

  public static final int os_input_dialog_background_nav_gone_curve = 0x7f0802fb;

  public static final int os_item_background = 0x7f0802fc;

  public static final int os_letter_star = 0x7f0802fd;

  public static final int os_letter_star_bubble = 0x7f0802fe;

  public static final int os_light_blue_selector = 0x7f0802ff;

  public static final int os_list_divider = 0x7f080300;

  public static final int os_list_item_arrow_down = 0x7f080301;

  /**
   * No initializer, unlike its neighbours, so this is a blank final that the static block must
   * assign exactly once. The compiler rejects the class if it is left unset or set twice. Because
   * it is not a compile-time constant, it cannot be used as a switch case label or as an
   * annotation element value. Other classes read it from here at run time rather than holding a
   * copy.
   */
  public static final int os_list_item_next;

  public static final int os_list_item_view_bg_bottom_corners = 0x7f080303;

  /**
   * Also a blank final assigned in the static block, with the same limits on switch labels and
   * annotations as os_list_item_next. Its value has to fall between the two neighbouring hex
   * literals to keep the class's ascending order.
   */
  public static final int os_list_item_view_bg_bottom_corners_normal;

  public static final int os_list_item_view_bg_bottom_corners_press = 0x7f080305;

  public static final int os_list_item_view_bg_corners = 0x7f080306;

  /**
   * Blank final assigned in the static block. Its value must lie strictly between 0x7f080306 and
   * 0x7f080308, so exactly one value fits.
   */
  public static final int os_list_item_view_bg_corners_normal;

  public static final int os_list_item_view_bg_corners_press = 0x7f080308;

  public static final int os_list_item_view_bg_left_corners = 0x7f080309;

  public static final int os_list_item_view_bg_left_corners_normal = 0x7f08030a;

  public static final int os_list_item_view_bg_left_corners_press = 0x7f08030b;

  public static final int os_list_item_view_bg_rectangle = 0x7f08030c;

  /**
   * Blank final assigned in the static block. Like the other four, any change to its value must go
   * there, since a second assignment, here or there, would not compile.
   */
  public static final int os_list_item_view_bg_rectangle_normal;

  public static final int os_list_item_view_bg_rectangle_press = 0x7f08030e;

  public static final int os_list_item_view_bg_right_corners = 0x7f08030f;

  public static final int os_list_item_view_bg_right_corners_normal = 0x7f080310;

  public static final int os_list_item_view_bg_right_corners_press = 0x7f080311;

  public static final int os_list_item_view_bg_top_corners = 0x7f080312;

  /**
   * The last of the five blank finals. Its static-block value belongs between 0x7f080312 and
   * 0x7f080314.
   */
  public static final int os_list_item_view_bg_top_corners_normal;

  public static final int os_list_item_view_bg_top_corners_press = 0x7f080314;

  public static final int os_list_popup_item_selected2 = 0x7f080315;

  public static final int os_list_popup_item_selected_space = 0x7f080316;

  public static final int os_loading_dialog_bg = 0x7f080317;

  public static final int os_loading_dialog_ims_bg = 0x7f080318;

  public static final int os_popup_background = 0x7f080319;

  public static final int os_popup_background_no_insets = 0x7f08031a;

  public static final int os_popup_background_overflow_menu = 0x7f08031b;

  public static final int os_popup_menu_background = 0x7f08031c;

  public static final int os_popup_menu_background_curse_270 = 0x7f08031d;

  public static final int os_popup_menu_background_curse_90 = 0x7f08031e;

  public static final int os_popup_shadow_background = 0x7f08031f;

  public static final int os_popup_tip_arrow = 0x7f080320;

  public static final int os_press_primary_bg = 0x7f080321;

  public static final int os_press_primary_bg_bottom = 0x7f080322;

  public static final int os_press_primary_bg_bottom_press = 0x7f080323;

  public static final int os_press_primary_bg_normal = 0x7f080324;

  public static final int os_press_primary_bg_press = 0x7f080325;

  public static final int os_press_primary_bg_single = 0x7f080326;

  public static final int os_press_primary_bg_single_press = 0x7f080327;

  public static final int os_press_primary_bg_top = 0x7f080328;

  public static final int os_press_primary_bg_top_press = 0x7f080329;

  public static final int os_progress_bar_horizontal = 0x7f08032a;

  public static final int os_progress_bar_horizontal_vector = 0x7f08032b;

  public static final int os_progress_bar_medium_vector = 0x7f08032c;

  public static final int os_progress_indeterminate_horizontal = 0x7f08032d;

  public static final int os_progress_medium_material_anim = 0x7f08032e;

  public static final int os_radio_drawable_checked_to_unchecked = 0x7f08032f;

  public static final int os_radio_drawable_end_checked = 0x7f080330;

  public static final int os_radio_drawable_start_unchecked = 0x7f080331;

  public static final int os_radio_drawable_unchecked_to_checked = 0x7f080332;

  public static final int os_scrollbar_thumb_horizontal = 0x7f080333;

  public static final int os_scrollbar_thumb_vertical = 0x7f080334;

  public static final int os_search_delete_vector = 0x7f080335;

  public static final int os_search_icon_vector = 0x7f080336;

  public static final int os_search_round_background = 0x7f080337;

  public static final int os_seekbar_thumb_disabled = 0x7f080338;

  public static final int os_seekbar_thumb_enabled = 0x7f080339;

  public static final int os_seekbar_thumb_material_selector_light = 0x7f08033a;

  public static final int os_seekbar_thumb_pressed = 0x7f08033b;

  public static final int os_seekbar_track = 0x7f08033c;

  public static final int os_snackbar_background = 0x7f08033d;

  public static final int os_spinner_background = 0x7f08033e;

  public static final int os_spinner_background_material_blue_close = 0x7f08033f;

  public static final int os_spinner_background_material_blue_open = 0x7f080340;

  public static final int os_spinner_down_icon = 0x7f080341;

  public static final int os_spinner_light_close = 0x7f080342;

  public static final int os_spinner_light_open = 0x7f080343;

  public static final int os_svg_radio_off = 0x7f080344;

  public static final int os_svg_radio_off_to_on = 0x7f080345;

  public static final int os_svg_radio_on = 0x7f080346;

  public static final int os_svg_radio_on_to_off = 0x7f080347;

  public static final int os_switch_track_material_light_blue = 0x7f080348;

  public static final int os_tab_mask_left = 0x7f080349;

  public static final int os_tab_mask_right = 0x7f08034a;

  public static final int os_tab_overflow_item_bg = 0x7f08034b;

  public static final int os_tab_overflow_popup_bg = 0x7f08034c;

  /**
   * One value, 0x7f08034d, lies between os_tab_overflow_popup_bg and this field and is not used by
   * this class.
   */
  public static final int os_toast_background = 0x7f08034e;

  public static final int os_vector_foot_opt_bar_arrow = 0x7f08034f;

  public static final int os_vector_foot_opt_bar_points = 0x7f080350;

  public static final int os_window_backgroud_custom = 0x7f080351;

  public static final int os_window_background = 0x7f080352;

  public static final int os_xos_dialog_pos_btn_bg = 0x7f080353;

  /**
   * After os_xos_dialog_pos_btn_bg at 0x7f080353 the next value is 0x7f080384, leaving 48 unused.
   * The three fields that follow are consecutive.
   */
  public static final int tab_title_ripple = 0x7f080384;

  public static final int test_custom_background = 0x7f080385;

  public static final int test_level_drawable = 0x7f080386;

  /**
   * A gap of 60 values separates test_level_drawable at 0x7f080386 from this field at 0x7f0803c3.
   */
  public static final int tooltip_frame_dark = 0x7f0803c3;

  public static final int tooltip_frame_light = 0x7f0803c4;

  /**
   * Highest value in the class, 0x7f0803c8, three values past tooltip_frame_light at 0x7f0803c4.
   * Code that treats these ids as a range can use 0x7f080052 to 0x7f0803c8 as the bounds.
   */
  public static final int wheel_bg = 0x7f0803c8;

  static {
    // Decimal 2131231490 is 0x7f080302, since 0x7f080000 is 2131230720 and 0x302 adds 770. That
    // places this field right after os_list_item_arrow_down at 0x7f080301 and before 0x7f080303,
    // so the static block keeps the same strictly ascending sequence as the hex literals.
    os_list_item_next = 2131231490;
    // 2131231492 is 0x7f080304: 2131230720 plus 772. It fits between the bottom_corners and
    // bottom_corners_press values, 0x7f080303 and 0x7f080305.
    os_list_item_view_bg_bottom_corners_normal = 2131231492;
    // 2131231495 is 0x7f080307: 2131230720 plus 775. It is the single value between 0x7f080306 and
    // 0x7f080308.
    os_list_item_view_bg_corners_normal = 2131231495;
    // 2131231501 is 0x7f08030d: 2131230720 plus 781. It sits between the rectangle base at
    // 0x7f08030c and the rectangle press variant at 0x7f08030e.
    os_list_item_view_bg_rectangle_normal = 2131231501;
    // 2131231507 is 0x7f080313: 2131230720 plus 787. It fills the slot between 0x7f080312 and
    // 0x7f080314, so no two fields share a value after the static block finishes.
    os_list_item_view_bg_top_corners_normal = 2131231507;
  }

  /**
   * Empty and private, so no instance can ever exist. Combined with the final class modifier, all
   * use goes through the static fields.
   */
  private DrawableIds() {}
}
