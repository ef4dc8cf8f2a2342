/*
 * Holds named int constants in the same layout as IdResources: a final class with no instances and
 * only static fields. Most fields are compile-time constants that the compiler copies into
 * readers. The three OSLoadingView fields are blank finals set in the static block. Values rise
 * strictly in declaration order, from 2131492864 to 2131492930.
 */
package app.resources;

public final class IntegerResources {

    private IntegerResources() {}

    public static final int OSLVRunningTypeCircle = 2131492864;

    public static final int OSLVRunningTypePULL = 2131492865;

    /**
     * OSLoadingViewLarge, OSLoadingViewMedium and OSLoadingViewSmall are blank finals set to
     * 2131492866 through 2131492868. They fill the gap between OSLVRunningTypePULL (2131492865)
     * and OSRedPointTypeBig (2131492869), and cannot be used where a constant expression is
     * required, such as a switch case label.
     */
    public static final int OSLoadingViewLarge;

    public static final int OSLoadingViewMedium;

    public static final int OSLoadingViewSmall;

    public static final int OSRedPointTypeBig = 2131492869;

    public static final int OSRedPointTypeMedium = 2131492870;

    public static final int OSRedPointTypeNumBig = 2131492871;

    public static final int OSRedPointTypeNumMedium = 2131492872;

    public static final int OSRedPointTypeNumSmall = 2131492873;

    public static final int OSRedPointTypeSmall = 2131492874;

    public static final int abc_config_activityDefaultDur = 2131492875;

    public static final int abc_config_activityShortDur = 2131492876;

    public static final int app_bar_elevation_anim_duration = 2131492877;

    public static final int bottom_sheet_slide_duration = 2131492878;

    public static final int cancel_button_image_alpha = 2131492879;

    public static final int compoundButton_button_tint_mode_src_in = 2131492880;

    public static final int config_tooltipAnimTime = 2131492881;

    public static final int design_snackbar_text_max_lines = 2131492882;

    public static final int design_tab_indicator_anim_duration_ms = 2131492883;

    public static final int hide_password_duration = 2131492886;

    public static final int mtrl_badge_max_character_count = 2131492916;

    public static final int mtrl_btn_anim_delay_ms = 2131492917;

    public static final int mtrl_btn_anim_duration_ms = 2131492918;

    public static final int mtrl_calendar_header_orientation = 2131492919;

    public static final int mtrl_calendar_selection_text_lines = 2131492920;

    public static final int mtrl_calendar_year_selector_span = 2131492921;

    public static final int mtrl_card_anim_delay_ms = 2131492922;

    public static final int mtrl_card_anim_duration_ms = 2131492923;

    public static final int mtrl_chip_anim_duration = 2131492924;

    public static final int mtrl_tab_indicator_anim_duration_ms = 2131492925;

    public static final int show_password_duration = 2131492929;

    public static final int status_bar_notification_info_maxnum = 2131492930;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Runs once, at class initialization. Each of the three blank finals must be assigned
        // exactly once here or the class will not compile.
        OSLoadingViewLarge = 2131492866;
        OSLoadingViewMedium = 2131492867;
        OSLoadingViewSmall = 2131492868;
    }
}
