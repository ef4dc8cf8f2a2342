/*
 * Holds integer ids as public static final fields of a class that can be neither subclassed nor
 * instantiated, so other code reads them through the class name. Most fields get their number
 * inline and are therefore compile-time constants that javac copies into each class that uses
 * them. The rest are declared without a value and filled in by the static initializer at the end,
 * so their uses read the field from this class at run time, after it has been initialized. There
 * is no other state and no method, so no call order matters.
 */
package app.resources;

/**
 * Marked final and given only a private constructor, so no subclass or instance can exist and
 * every field is reached as DrawableIds.name. Since each field is a static final int, reading one
 * needs no object, and no value can change once class initialization has finished.
 */
public final class DrawableIds {
    /**
     * Empty and private so that code outside the class cannot create an instance; an instance
     * would carry no data, because each field here is static.
     */
    private DrawableIds() {
    }

    /**
     * An inline initializer makes this a constant variable in the Java sense, and the same holds
     * for each later field written with = and a number on its own line. javac puts the number
     * itself at every use in other classes, so changing it here reaches those classes only when
     * they are recompiled. Such fields can also serve as case labels in a switch and as annotation
     * element values.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230802;
    public final static int abc_action_bar_item_background_material = 2131230803;
    public final static int abc_btn_borderless_material = 2131230804;
    public final static int abc_btn_check_material = 2131230805;
    public final static int abc_btn_check_material_anim = 2131230806;
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230807;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131230808;
    public final static int abc_btn_colored_material = 2131230809;
    public final static int abc_btn_default_mtrl_shape = 2131230810;
    public final static int abc_btn_radio_material = 2131230811;
    public final static int abc_btn_radio_material_anim = 2131230812;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230813;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230814;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230815;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230816;
    public final static int abc_cab_background_internal_bg = 2131230817;
    public final static int abc_cab_background_top_material = 2131230818;
    public final static int abc_cab_background_top_mtrl_alpha = 2131230819;
    public final static int abc_control_background_material = 2131230820;
    public final static int abc_dialog_material_background = 2131230821;
    public final static int abc_edit_text_material = 2131230822;
    /**
     * Within this abc_ run the numbers rise one by one with the names, so 2131230823 here follows
     * 2131230822 on the line above.
     */
    public final static int abc_ic_ab_back_material = 2131230823;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230824;
    public final static int abc_ic_clear_material = 2131230825;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230826;
    public final static int abc_ic_go_search_api_material = 2131230827;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230828;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230829;
    public final static int abc_ic_menu_overflow_material = 2131230830;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230831;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230832;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131230833;
    public final static int abc_ic_search_api_material = 2131230834;
    public final static int abc_ic_voice_search_api_material = 2131230835;
    public final static int abc_item_background_holo_dark = 2131230836;
    public final static int abc_item_background_holo_light = 2131230837;
    public final static int abc_list_divider_material = 2131230838;
    public final static int abc_list_divider_mtrl_alpha = 2131230839;
    public final static int abc_list_focused_holo = 2131230840;
    public final static int abc_list_longpressed_holo = 2131230841;
    public final static int abc_list_pressed_holo_dark = 2131230842;
    public final static int abc_list_pressed_holo_light = 2131230843;
    public final static int abc_list_selector_background_transition_holo_dark = 2131230844;
    public final static int abc_list_selector_background_transition_holo_light = 2131230845;
    public final static int abc_list_selector_disabled_holo_dark = 2131230846;
    public final static int abc_list_selector_disabled_holo_light = 2131230847;
    public final static int abc_list_selector_holo_dark = 2131230848;
    public final static int abc_list_selector_holo_light = 2131230849;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230850;
    public final static int abc_popup_background_mtrl_mult = 2131230851;
    public final static int abc_ratingbar_indicator_material = 2131230852;
    public final static int abc_ratingbar_material = 2131230853;
    public final static int abc_ratingbar_small_material = 2131230854;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230855;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230856;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230857;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131230858;
    public final static int abc_scrubber_track_mtrl_alpha = 2131230859;
    public final static int abc_seekbar_thumb_material = 2131230860;
    public final static int abc_seekbar_tick_mark_material = 2131230861;
    public final static int abc_seekbar_track_material = 2131230862;
    public final static int abc_spinner_mtrl_am_alpha = 2131230863;
    public final static int abc_spinner_textfield_background_material = 2131230864;
    /**
     * The numbers skip here, from 2131230864 on the line above to 2131230867, and skip again
     * further down. Code must therefore not derive one id from another by adding an offset, nor
     * assume that a run of names maps to an unbroken run of numbers.
     */
    public final static int abc_switch_thumb_material = 2131230867;
    public final static int abc_switch_track_mtrl_alpha = 2131230868;
    public final static int abc_tab_indicator_material = 2131230869;
    public final static int abc_tab_indicator_mtrl_alpha = 2131230870;
    public final static int abc_text_cursor_material = 2131230871;
    public final static int abc_textfield_activated_mtrl_alpha = 2131230875;
    public final static int abc_textfield_default_mtrl_alpha = 2131230876;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230877;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131230878;
    public final static int abc_textfield_search_material = 2131230879;
    public final static int abc_vector_test = 2131230880;
    /**
     * Another jump, from 2131230880 just above to 2131230987. The names stay in alphabetical order
     * and the numbers keep rising, but the distance between neighbours varies.
     */
    public final static int avd_hide_password = 2131230987;
    public final static int avd_show_password = 2131230988;
    public final static int btn_checkbox_checked_mtrl = 2131231006;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231007;
    public final static int btn_checkbox_unchecked_mtrl = 2131231008;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231009;
    public final static int btn_radio_off_mtrl = 2131231010;
    public final static int btn_radio_off_to_on_mtrl_animation = 2131231011;
    public final static int btn_radio_on_mtrl = 2131231012;
    public final static int btn_radio_on_to_off_mtrl_animation = 2131231013;
    public final static int design_fab_background = 2131231049;
    public final static int design_ic_visibility = 2131231050;
    public final static int design_ic_visibility_off = 2131231051;
    public final static int design_password_eye = 2131231052;
    public final static int design_snackbar_background = 2131231053;
    public final static int ic_mtrl_checked_circle = 2131231162;
    public final static int ic_mtrl_chip_checked_black = 2131231163;
    public final static int ic_mtrl_chip_checked_circle = 2131231164;
    public final static int ic_mtrl_chip_close_circle = 2131231165;
    /**
     * Declared without a value, which makes it a blank final that the static initializer must
     * assign exactly once; javac rejects the class if that assignment is missing or made twice.
     * Unlike the inline fields, its uses elsewhere compile to a read of this field, so a new value
     * here takes effect without recompiling callers. It cannot be used as a switch case label.
     */
    public final static int ic_touch_bg;
    /**
     * Another blank final. The static block gives it 2131231251, which sits between 2131231222 for
     * ic_touch_bg above and 2131231281 for mtrl_dialog_background below, so the rising order by
     * name holds for blank finals too.
     */
    public final static int img_shadow;
    public final static int mtrl_dialog_background = 2131231281;
    public final static int mtrl_dropdown_arrow = 2131231282;
    public final static int mtrl_ic_arrow_drop_down = 2131231283;
    public final static int mtrl_ic_arrow_drop_up = 2131231284;
    public final static int mtrl_ic_cancel = 2131231285;
    public final static int mtrl_ic_error = 2131231286;
    public final static int mtrl_popupmenu_background = 2131231288;
    public final static int mtrl_tabs_default_indicator = 2131231290;
    public final static int navigation_empty_icon = 2131231291;
    public final static int notification_action_background = 2131231295;
    public final static int notification_bg = 2131231296;
    public final static int notification_bg_low = 2131231297;
    public final static int notification_bg_low_normal = 2131231298;
    public final static int notification_bg_low_pressed = 2131231299;
    public final static int notification_bg_normal = 2131231300;
    public final static int notification_bg_normal_pressed = 2131231301;
    public final static int notification_icon_background = 2131231302;
    public final static int notification_template_icon_bg = 2131231303;
    public final static int notification_template_icon_low_bg = 2131231304;
    public final static int notification_tile_bg = 2131231305;
    public final static int notify_panel_notification_icon_bg = 2131231306;
    public final static int os_actionbar_pop_bg = 2131231307;
    public final static int os_btn_bg_big = 2131231311;
    public final static int os_btn_bg_big_outline = 2131231312;
    public final static int os_btn_bg_big_outline_white = 2131231313;
    public final static int os_btn_bg_big_text = 2131231314;
    public final static int os_btn_bg_gray = 2131231315;
    public final static int os_btn_bg_no_stroke_dark = 2131231316;
    public final static int os_btn_bg_no_stroke_light = 2131231317;
    public final static int os_btn_bg_tiny = 2131231318;
    public final static int os_btn_bg_tiny_gray = 2131231319;
    public final static int os_btn_big = 2131231320;
    public final static int os_btn_big_gray = 2131231321;
    public final static int os_btn_big_gray_normal = 2131231322;
    public final static int os_btn_big_gray_press = 2131231323;
    public final static int os_btn_big_normal = 2131231324;
    public final static int os_btn_big_outline = 2131231325;
    public final static int os_btn_big_outline_normal = 2131231326;
    public final static int os_btn_big_outline_press = 2131231327;
    public final static int os_btn_big_outline_white = 2131231328;
    public final static int os_btn_big_outline_white_normal = 2131231329;
    public final static int os_btn_big_outline_white_press = 2131231330;
    public final static int os_btn_big_press = 2131231331;
    public final static int os_btn_big_text = 2131231332;
    public final static int os_btn_big_text_normal = 2131231333;
    public final static int os_btn_big_text_press = 2131231334;
    public final static int os_btn_check_material_anim = 2131231335;
    public final static int os_btn_check_material_anim_white = 2131231336;
    public final static int os_btn_light_shape_white = 2131231337;
    public final static int os_btn_material_light = 2131231338;
    public final static int os_btn_radio_material_anim = 2131231339;
    public final static int os_btn_switch_thumb_disable = 2131231340;
    public final static int os_btn_switch_thumb_enable = 2131231341;
    public final static int os_btn_switch_thumb_selector = 2131231342;
    public final static int os_btn_tiny = 2131231343;
    public final static int os_btn_tiny_gray = 2131231344;
    public final static int os_btn_tiny_gray_normal = 2131231345;
    public final static int os_btn_tiny_gray_press = 2131231346;
    public final static int os_btn_tiny_normal = 2131231347;
    public final static int os_btn_tiny_outline = 2131231348;
    public final static int os_btn_tiny_outline_normal = 2131231349;
    public final static int os_btn_tiny_outline_press = 2131231350;
    public final static int os_btn_tiny_outline_white = 2131231351;
    public final static int os_btn_tiny_outline_white_normal = 2131231352;
    public final static int os_btn_tiny_outline_white_press = 2131231353;
    public final static int os_btn_tiny_press = 2131231354;
    public final static int os_btn_tiny_text = 2131231355;
    public final static int os_btn_tiny_text_normal = 2131231356;
    public final static int os_btn_tiny_text_press = 2131231357;
    public final static int os_button_text_light_color = 2131231358;
    public final static int os_button_top_divider_background = 2131231359;
    public final static int os_check_drawable_checked_to_unchecked = 2131231360;
    public final static int os_check_drawable_checked_to_unchecked_white = 2131231361;
    /**
     * Blank finals and inline constants are mixed inside one run of names. This one is set to
     * 2131231362 in the static block, exactly between the inline 2131231361 above and 2131231363
     * below, so anyone looking up a value has to check both places.
     */
    public final static int os_check_drawable_end_checked;
    public final static int os_check_drawable_end_checked_white = 2131231363;
    public final static int os_check_drawable_start_unchecked;
    public final static int os_check_drawable_start_unchecked_white = 2131231365;
    public final static int os_check_drawable_unchecked_to_checked = 2131231366;
    public final static int os_checkbox_checked = 2131231367;
    /**
     * Blank final, assigned 2131231368 at the end; it falls between os_checkbox_checked at
     * 2131231367 and the animation id at 2131231369.
     */
    public final static int os_checkbox_checked_bg;
    public final static int os_checkbox_checked_to_unchecked_animation = 2131231369;
    public final static int os_checkbox_unchecked = 2131231370;
    public final static int os_checkbox_unchecked_to_checked_animation = 2131231371;
    /**
     * Two blank finals in a row, given 2131231372 and 2131231373 in the static block, right before
     * os_control_background_32dp at 2131231374.
     */
    public final static int os_checked_drawable_shadow;
    public final static int os_checked_drawable_unchecked;
    public final static int os_control_background_32dp = 2131231374;
    public final static int os_control_background_32dp_material_light_blue = 2131231375;
    public final static int os_control_background_40dp = 2131231376;
    /**
     * Five blank finals follow, then two inline constants, then two more blank finals. Their
     * numbers run from 2131231377 to 2131231385 in name order, so moving a field from one form to
     * the other changes where its number is written but not the number.
     */
    public final static int os_dialog_background;
    public final static int os_dialog_background_curve;
    public final static int os_dialog_background_fold;
    public final static int os_dialog_background_land;
    public final static int os_dialog_background_land_curve;
    /**
     * Inline, unlike the dialog background ids just above and below it, so callers keep a copied
     * 2131231382 until they are recompiled.
     */
    public final static int os_dialog_background_nav = 2131231382;
    public final static int os_dialog_background_nav_curve = 2131231383;
    public final static int os_dialog_background_nav_gone;
    public final static int os_dialog_background_nav_gone_curve;
    public final static int os_dialog_divider = 2131231386;
    public final static int os_dialog_edittext_bg = 2131231387;
    /**
     * Blank final, assigned 2131231388, which falls between the edittext id at 2131231387 and the
     * negative button id at 2131231389.
     */
    public final static int os_dialog_input_background_fold;
    public final static int os_dialog_negative_btn_background = 2131231389;
    public final static int os_dialog_positive_btn_background = 2131231398;
    public final static int os_dialog_split_top_line = 2131231401;
    public final static int os_edit_text_background = 2131231402;
    public final static int os_edit_text_cursor = 2131231403;
    public final static int os_fab_add = 2131231404;
    public final static int os_fab_normal_bg = 2131231405;
    public final static int os_fab_pressed_bg = 2131231406;
    public final static int os_float_btn_bg_light = 2131231407;
    public final static int os_floating_center_button = 2131231408;
    /**
     * Blank final, set to 2131231409 at the end, between 2131231408 above and 2131231410 below.
     */
    public final static int os_floating_ova_btn_bg;
    public final static int os_foot_action_bar_background = 2131231410;
    public final static int os_foot_action_bar_btn_bg = 2131231411;
    public final static int os_foot_bar_anim_selector_more = 2131231412;
    public final static int os_foot_bar_anim_vector_arrow_to_point = 2131231413;
    public final static int os_foot_bar_anim_vector_point_to_arrow = 2131231414;
    public final static int os_foot_operation_bar_btn_bg = 2131231415;
    public final static int os_foot_opt_bar_background = 2131231416;
    /**
     * The next five fields are blank finals, assigned 2131231417 to 2131231421 in the static
     * block. The two fields after them, for the normal and press item backgrounds, are inline.
     */
    public final static int os_foot_opt_popup_background;
    public final static int os_foot_opt_popup_background_curse_0_180;
    public final static int os_foot_opt_popup_background_curse_270;
    public final static int os_foot_opt_popup_background_curse_90;
    public final static int os_foot_option_bar_item_bg;
    public final static int os_foot_option_bar_item_bg_normal = 2131231422;
    public final static int os_foot_option_bar_item_bg_press = 2131231423;
    /**
     * Most icon ids from here to the share icon come in groups with the suffixes _hios, _itel and
     * _xos and are blank finals. The exceptions are os_ic_cancel, os_ic_foot_more_itel,
     * os_ic_foot_more_xos, os_ic_menu_moreoverflow_material, os_ic_search_bar_hios,
     * os_ic_search_in_edit_text, os_ic_share and the three swipmenu ids, which are inline
     * constants. Code that picks one member of a group at run time has to use if and else chains
     * rather than switch labels for the blank finals.
     */
    public final static int os_ic_add_hios;
    public final static int os_ic_add_itel;
    public final static int os_ic_add_xos;
    public final static int os_ic_back_hios;
    public final static int os_ic_back_itel;
    public final static int os_ic_back_xos;
    public final static int os_ic_cancel = 2131231449;
    public final static int os_ic_close_hios;
    public final static int os_ic_close_itel;
    public final static int os_ic_close_xos;
    public final static int os_ic_edit_hios;
    public final static int os_ic_edit_itel;
    public final static int os_ic_edit_xos;
    /**
     * Inside this group the forms differ: this _hios id is a blank final assigned 2131231458,
     * while its _itel and _xos companions below are inline at 2131231459 and 2131231460.
     */
    public final static int os_ic_foot_more_hios;
    public final static int os_ic_foot_more_itel = 2131231459;
    public final static int os_ic_foot_more_xos = 2131231460;
    public final static int os_ic_menu_moreoverflow_material = 2131231461;
    public final static int os_ic_more_hios;
    public final static int os_ic_more_itel;
    public final static int os_ic_more_xos;
    public final static int os_ic_save_hios;
    public final static int os_ic_save_itel;
    public final static int os_ic_save_xos;
    /**
     * Inline, although the other search icons around it are blank finals; its 2131231468 comes
     * right before os_ic_search_hios at 2131231469.
     */
    public final static int os_ic_search_bar_hios = 2131231468;
    public final static int os_ic_search_hios;
    public final static int os_ic_search_in_edit_text = 2131231470;
    public final static int os_ic_search_itel;
    public final static int os_ic_search_xos;
    public final static int os_ic_settings_hios;
    public final static int os_ic_settings_itel;
    public final static int os_ic_settings_xos;
    public final static int os_ic_share = 2131231476;
    public final static int os_ic_swipmenu_default_delete = 2131231477;
    public final static int os_ic_swipmenu_default_read = 2131231478;
    public final static int os_ic_swipmenu_default_top = 2131231479;
    /**
     * Four blank finals for the input dialog, assigned 2131231480 to 2131231483 in the static
     * block, just ahead of os_item_background at 2131231484.
     */
    public final static int os_input_dialog_background;
    public final static int os_input_dialog_background_curve;
    public final static int os_input_dialog_background_nav_gone;
    public final static int os_input_dialog_background_nav_gone_curve;
    public final static int os_item_background = 2131231484;
    /**
     * Two blank finals, given 2131231485 and 2131231486, before the inline os_light_blue_selector
     * at 2131231487.
     */
    public final static int os_letter_star;
    public final static int os_letter_star_bubble;
    public final static int os_light_blue_selector = 2131231487;
    public final static int os_list_divider = 2131231488;
    /**
     * The numbers skip here as well, from 2131231488 above to 2131231491, so these list item ids
     * do not sit right after the divider id.
     */
    public final static int os_list_item_view_bg_bottom_corners = 2131231491;
    public final static int os_list_item_view_bg_bottom_corners_normal = 2131231492;
    public final static int os_list_item_view_bg_bottom_corners_press = 2131231493;
    public final static int os_list_item_view_bg_corners = 2131231494;
    public final static int os_list_item_view_bg_corners_normal = 2131231495;
    public final static int os_list_item_view_bg_corners_press = 2131231496;
    public final static int os_list_item_view_bg_left_corners = 2131231497;
    public final static int os_list_item_view_bg_left_corners_normal = 2131231498;
    public final static int os_list_item_view_bg_left_corners_press = 2131231499;
    public final static int os_list_item_view_bg_rectangle = 2131231500;
    public final static int os_list_item_view_bg_rectangle_normal = 2131231501;
    public final static int os_list_item_view_bg_rectangle_press = 2131231502;
    public final static int os_list_item_view_bg_right_corners = 2131231503;
    public final static int os_list_item_view_bg_right_corners_normal = 2131231504;
    public final static int os_list_item_view_bg_right_corners_press = 2131231505;
    public final static int os_list_item_view_bg_top_corners = 2131231506;
    public final static int os_list_item_view_bg_top_corners_normal = 2131231507;
    public final static int os_list_item_view_bg_top_corners_press = 2131231508;
    public final static int os_list_popup_item_selected2 = 2131231509;
    public final static int os_list_popup_item_selected_space = 2131231510;
    public final static int os_loading_dialog_bg = 2131231511;
    public final static int os_loading_dialog_ims_bg = 2131231512;
    public final static int os_popup_background = 2131231513;
    public final static int os_popup_background_no_insets = 2131231514;
    public final static int os_popup_background_overflow_menu = 2131231515;
    public final static int os_popup_menu_background = 2131231516;
    public final static int os_popup_menu_background_curse_270 = 2131231517;
    public final static int os_popup_menu_background_curse_90 = 2131231518;
    public final static int os_popup_shadow_background = 2131231519;
    public final static int os_popup_tip_arrow = 2131231520;
    /**
     * Blank final, set to 2131231521 at the end; the inline variants below carry on from
     * 2131231522 to 2131231529.
     */
    public final static int os_press_primary_bg;
    public final static int os_press_primary_bg_bottom = 2131231522;
    public final static int os_press_primary_bg_bottom_press = 2131231523;
    public final static int os_press_primary_bg_normal = 2131231524;
    public final static int os_press_primary_bg_press = 2131231525;
    public final static int os_press_primary_bg_single = 2131231526;
    public final static int os_press_primary_bg_single_press = 2131231527;
    public final static int os_press_primary_bg_top = 2131231528;
    public final static int os_press_primary_bg_top_press = 2131231529;
    public final static int os_progress_bar_horizontal = 2131231530;
    public final static int os_progress_bar_horizontal_vector = 2131231531;
    public final static int os_progress_bar_medium_vector = 2131231532;
    public final static int os_progress_indeterminate_horizontal = 2131231533;
    public final static int os_progress_medium_material_anim = 2131231534;
    public final static int os_radio_drawable_checked_to_unchecked = 2131231535;
    public final static int os_radio_drawable_end_checked = 2131231536;
    /**
     * The only blank final among the four radio drawable ids; the static block gives it
     * 2131231537, between the inline 2131231536 and 2131231538 around it.
     */
    public final static int os_radio_drawable_start_unchecked;
    public final static int os_radio_drawable_unchecked_to_checked = 2131231538;
    public final static int os_scrollbar_thumb_horizontal = 2131231539;
    public final static int os_scrollbar_thumb_vertical = 2131231540;
    public final static int os_search_delete_vector = 2131231541;
    public final static int os_search_icon_vector = 2131231542;
    public final static int os_search_round_background = 2131231543;
    public final static int os_seekbar_thumb_disabled = 2131231544;
    public final static int os_seekbar_thumb_enabled = 2131231545;
    public final static int os_seekbar_thumb_material_selector_light = 2131231546;
    public final static int os_seekbar_thumb_pressed = 2131231547;
    public final static int os_seekbar_track = 2131231548;
    public final static int os_snackbar_background = 2131231549;
    public final static int os_spinner_background = 2131231550;
    /**
     * Two blank finals, assigned 2131231551 and 2131231552 at the end. These are the highest
     * numbers the static block sets.
     */
    public final static int os_spinner_background_material_blue_close;
    public final static int os_spinner_background_material_blue_open;
    public final static int os_spinner_down_icon = 2131231553;
    public final static int os_spinner_light_close = 2131231554;
    public final static int os_spinner_light_open = 2131231555;
    public final static int os_svg_radio_off = 2131231556;
    public final static int os_svg_radio_off_to_on = 2131231557;
    public final static int os_svg_radio_on = 2131231558;
    public final static int os_svg_radio_on_to_off = 2131231559;
    public final static int os_switch_track_material_light_blue = 2131231560;
    public final static int os_tab_mask_left = 2131231561;
    public final static int os_tab_mask_right = 2131231562;
    public final static int os_tab_overflow_item_bg = 2131231563;
    public final static int os_tab_overflow_popup_bg = 2131231564;
    /**
     * Another skip, from 2131231564 above to 2131231566.
     */
    public final static int os_toast_background = 2131231566;
    public final static int os_vector_foot_opt_bar_arrow = 2131231567;
    public final static int os_vector_foot_opt_bar_points = 2131231568;
    public final static int os_window_backgroud_custom = 2131231569;
    public final static int os_window_background = 2131231570;
    public final static int os_xos_dialog_pos_btn_bg = 2131231571;
    /**
     * After the os_ ids the numbers jump again, from 2131231571 above to 2131231620.
     */
    public final static int tab_title_ripple = 2131231620;
    public final static int test_custom_background = 2131231621;
    public final static int tooltip_frame_dark = 2131231683;
    public final static int tooltip_frame_light = 2131231684;
    /**
     * The last field, inline, with the highest number in the class, 2131231688. Each value set in
     * the static block is lower, the largest being 2131231552.
     */
    public final static int wheel_bg = 2131231688;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // This block runs once, when the JVM initializes the class on first active use, such as
        // the first read of one of these blank finals from other code. After it completes, the
        // values are fixed for the life of the class.
        ic_touch_bg = 2131231222;
        img_shadow = 2131231251;
        os_check_drawable_end_checked = 2131231362;
        os_check_drawable_start_unchecked = 2131231364;
        os_checkbox_checked_bg = 2131231368;
        os_checked_drawable_shadow = 2131231372;
        os_checked_drawable_unchecked = 2131231373;
        os_dialog_background = 2131231377;
        os_dialog_background_curve = 2131231378;
        os_dialog_background_fold = 2131231379;
        os_dialog_background_land = 2131231380;
        os_dialog_background_land_curve = 2131231381;
        os_dialog_background_nav_gone = 2131231384;
        os_dialog_background_nav_gone_curve = 2131231385;
        os_dialog_input_background_fold = 2131231388;
        os_floating_ova_btn_bg = 2131231409;
        os_foot_opt_popup_background = 2131231417;
        os_foot_opt_popup_background_curse_0_180 = 2131231418;
        os_foot_opt_popup_background_curse_270 = 2131231419;
        os_foot_opt_popup_background_curse_90 = 2131231420;
        os_foot_option_bar_item_bg = 2131231421;
        // The order of these assignments has no effect, because no line reads another field. The
        // rule that matters is one assignment per blank final, matched by name to a declaration
        // above.
        os_ic_add_hios = 2131231443;
        os_ic_add_itel = 2131231444;
        os_ic_add_xos = 2131231445;
        os_ic_back_hios = 2131231446;
        os_ic_back_itel = 2131231447;
        os_ic_back_xos = 2131231448;
        os_ic_close_hios = 2131231450;
        os_ic_close_itel = 2131231451;
        os_ic_close_xos = 2131231452;
        os_ic_edit_hios = 2131231455;
        os_ic_edit_itel = 2131231456;
        os_ic_edit_xos = 2131231457;
        // The one foot-more icon set here; its _itel and _xos companions keep their numbers inline
        // above.
        os_ic_foot_more_hios = 2131231458;
        os_ic_more_hios = 2131231462;
        os_ic_more_itel = 2131231463;
        os_ic_more_xos = 2131231464;
        os_ic_save_hios = 2131231465;
        os_ic_save_itel = 2131231466;
        os_ic_save_xos = 2131231467;
        os_ic_search_hios = 2131231469;
        os_ic_search_itel = 2131231471;
        os_ic_search_xos = 2131231472;
        os_ic_settings_hios = 2131231473;
        os_ic_settings_itel = 2131231474;
        os_ic_settings_xos = 2131231475;
        // These four numbers, 2131231480 to 2131231483, are consecutive and follow the name order
        // of their declarations.
        os_input_dialog_background = 2131231480;
        os_input_dialog_background_curve = 2131231481;
        os_input_dialog_background_nav_gone = 2131231482;
        os_input_dialog_background_nav_gone_curve = 2131231483;
        os_letter_star = 2131231485;
        os_letter_star_bubble = 2131231486;
        // This number, 2131231521, fills the slot just before the inline
        // os_press_primary_bg_bottom at 2131231522.
        os_press_primary_bg = 2131231521;
        // This is the only radio drawable assigned here, at 2131231537.
        os_radio_drawable_start_unchecked = 2131231537;
        // These two assignments close the block. Adding another blank final above means adding its
        // assignment here too, or the class will not compile.
        os_spinner_background_material_blue_close = 2131231551;
        os_spinner_background_material_blue_open = 2131231552;
    }
}
