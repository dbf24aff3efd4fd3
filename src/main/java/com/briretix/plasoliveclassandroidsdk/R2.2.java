package com.briretix.plasoliveclassandroidsdk;

/**
 * Holds the numeric constants for plural and string resources of this package, one nested class
 * per resource type. Every field is static final int with a literal initializer, so each is a
 * compile-time constant. That lets it appear in switch case labels and annotation arguments. It
 * also means javac copies the number into every class that reads it, so a changed value only takes
 * effect once those classes are compiled again.
 */
public final class R2 {
    /**
     * Plural resources. Its single value, 3151, sits directly below the string range, so together
     * the two nested classes cover 3151 to 3495 with no gap and no repeat.
     */
    public static final class plurals {
        /**
         * Must stay distinct from every value in the string class, since both sets come from one
         * numbering sequence; 3151 is one less than the lowest string value, 3152.
         */
        public static final int mtrl_badge_content_description = 3151;
    }

    /**
     * String resources. The 344 fields take every integer from 3152 to 3495 exactly once, since
     * 3495 - 3152 + 1 = 344. A new entry therefore cannot reuse a number in that range without
     * colliding, and adding one in the middle would shift the values after it. Because the numbers
     * are inlined, a shift like that breaks any class that was not recompiled. Declaration order
     * differs from numeric order, and only the values matter.
     */
    public static final class string {
        /**
         * The listing starts partway through the sequence, at 3297, and runs up to 3495 before the
         * lower values appear from 3152 onward. Reordering the lines is harmless; editing a number
         * is not.
         */
        public static final int hide_bottom_view_on_scroll_behavior = 3297;
        public static final int icon_content_description = 3299;
        public static final int input_lesson_topic_hint = 3300;
        public static final int inserting_now = 3301;
        public static final int item_view_role_description = 3305;
        public static final int keep_class = 3306;
        public static final int kick_out_prompt = 3307;
        public static final int listener_offline = 3308;
        public static final int listener_online = 3309;
        public static final int local_file = 3310;
        public static final int lost = 3311;
        public static final int material_slider_range_end = 3312;
        public static final int material_slider_range_start = 3313;
        public static final int max_video_count = 3314;
        public static final int mic_close = 3315;
        public static final int minute = 3316;
        public static final int msg_hint_forbidden = 3317;
        public static final int msg_hint_student = 3318;
        public static final int msg_hint_teacher = 3319;
        public static final int mtrl_badge_numberless_content_description = 3320;
        public static final int mtrl_chip_close_icon_content_description = 3321;
        public static final int mtrl_exceed_max_badge_number_content_description = 3322;
        public static final int mtrl_exceed_max_badge_number_suffix = 3323;
        public static final int mtrl_picker_a11y_next_month = 3324;
        public static final int mtrl_picker_a11y_prev_month = 3325;
        public static final int mtrl_picker_announce_current_selection = 3326;
        public static final int mtrl_picker_cancel = 3327;
        public static final int mtrl_picker_confirm = 3328;
        public static final int mtrl_picker_date_header_selected = 3329;
        public static final int mtrl_picker_date_header_title = 3330;
        public static final int mtrl_picker_date_header_unselected = 3331;
        public static final int mtrl_picker_day_of_week_column_header = 3332;
        public static final int mtrl_picker_invalid_format = 3333;
        public static final int mtrl_picker_invalid_format_example = 3334;
        public static final int mtrl_picker_invalid_format_use = 3335;
        public static final int mtrl_picker_invalid_range = 3336;
        public static final int mtrl_picker_navigate_to_year_description = 3337;
        public static final int mtrl_picker_out_of_range = 3338;
        public static final int mtrl_picker_range_header_only_end_selected = 3339;
        public static final int mtrl_picker_range_header_only_start_selected = 3340;
        public static final int mtrl_picker_range_header_selected = 3341;
        public static final int mtrl_picker_range_header_title = 3342;
        public static final int mtrl_picker_range_header_unselected = 3343;
        public static final int mtrl_picker_save = 3344;
        public static final int mtrl_picker_text_input_date_hint = 3345;
        public static final int mtrl_picker_text_input_date_range_end_hint = 3346;
        public static final int mtrl_picker_text_input_date_range_start_hint = 3347;
        public static final int mtrl_picker_text_input_day_abbr = 3348;
        public static final int mtrl_picker_text_input_month_abbr = 3349;
        public static final int mtrl_picker_text_input_year_abbr = 3350;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 3351;
        public static final int mtrl_picker_toggle_to_day_selection = 3352;
        public static final int mtrl_picker_toggle_to_text_input_mode = 3353;
        public static final int mtrl_picker_toggle_to_year_selection = 3354;
        public static final int multi_class_group = 3355;
        public static final int name = 3356;
        public static final int network_delay = 3357;
        public static final int network_level_bad = 3358;
        public static final int network_level_commmon = 3359;
        public static final int network_level_great = 3360;
        public static final int network_quality = 3361;
        public static final int network_quality_detail = 3362;
        public static final int no_invite_code = 3363;
        public static final int no_platform = 3364;
        public static final int normal = 3365;
        public static final int offline = 3366;
        public static final int online = 3367;
        public static final int package_lost = 3368;
        public static final int password_toggle_content_description = 3369;
        public static final int path_password_eye = 3370;
        public static final int path_password_eye_mask_strike_through = 3371;
        public static final int path_password_eye_mask_visible = 3372;
        public static final int path_password_strike_through = 3373;
        public static final int pdf_limit = 3374;
        public static final int permission_denied = 3375;
        public static final int pity = 3376;
        public static final int platform = 3377;
        public static final int problem_upload_fail = 3378;
        public static final int prompt_class_ended = 3379;
        public static final int prompt_class_ended_by_speaker = 3380;
        public static final int prompt_exit = 3381;
        public static final int prompt_exit_without_save = 3382;
        public static final int prompt_kicked = 3383;
        public static final int prompt_kicked_by_self = 3384;
        public static final int prompt_lesson_topic = 3385;
        public static final int prompt_no_content = 3386;
        public static final int prompt_save_draft = 3387;
        public static final int prompt_smallboard_exist = 3388;
        public static final int ps_cancel = 3389;
        public static final int ps_complete = 3390;
        public static final int ps_complete_select = 3391;
        public static final int ps_complete_sure = 3392;
        public static final int ps_gallery = 3393;
        public static final int ps_gallery_choose = 3394;
        public static final int ps_load_image_error = 3395;
        public static final int ps_picture_choose = 3396;
        public static final int ps_picture_choose_count = 3397;
        public static final int ps_picture_crop = 3398;
        public static final int ps_select_up_count = 3399;
        public static final int ps_video_choose = 3400;
        public static final int ps_video_choose_count = 3401;
        public static final int raining = 3402;
        public static final int ranking = 3403;
        public static final int redpacket_count = 3404;
        public static final int redpacket_count_hint = 3405;
        public static final int redpacket_duration = 3406;
        public static final int redpacket_rain_coming = 3407;
        public static final int redpacket_set = 3408;
        /**
         * Values rise with the ASCII order of the names, which is case sensitive. Here scoreCount
         * (3409) comes before score_tip (3410), which comes before scoreboard (3411), because 'C'
         * < '_' < 'b'.
         */
        public static final int scoreCount = 3409;
        public static final int score_tip = 3410;
        public static final int scoreboard = 3411;
        public static final int search_menu_title = 3412;
        public static final int second = 3413;
        /**
         * secontCount follows second because second is a prefix of it, and a shorter prefix sorts
         * first, giving 3413 and then 3414.
         */
        public static final int secontCount = 3414;
        public static final int select_redpacket_duration = 3415;
        public static final int shift = 3416;
        public static final int show_time1 = 3417;
        public static final int show_time2 = 3418;
        public static final int split_group_max_video_count = 3419;
        public static final int split_group_max_video_count_in_group = 3420;
        public static final int status_bar_notification_info_overflow = 3421;
        public static final int students = 3422;
        public static final int test_accuracy = 3423;
        public static final int test_accuracy_na = 3424;
        public static final int test_all_correct = 3425;
        public static final int test_all_wrong = 3426;
        public static final int test_answer_statistics = 3427;
        public static final int test_end_answer = 3428;
        public static final int test_modified = 3429;
        public static final int test_passed = 3430;
        public static final int test_score_label = 3431;
        public static final int test_score_label_none = 3432;
        public static final int test_score_label_range = 3433;
        public static final int test_spendtime = 3434;
        public static final int test_spendtime_na = 3435;
        public static final int test_start_answer = 3436;
        public static final int test_start_next_test = 3437;
        public static final int test_submitted = 3438;
        public static final int test_unanswer = 3439;
        public static final int test_unpassed = 3440;
        public static final int test_unsubmitted = 3441;
        public static final int think_again = 3442;
        public static final int time_util_day = 3443;
        public static final int time_util_day_after = 3444;
        public static final int time_util_day_before = 3445;
        public static final int time_util_hour = 3446;
        public static final int time_util_just = 3447;
        public static final int time_util_minute_after = 3448;
        public static final int time_util_minute_before = 3449;
        public static final int time_util_minutes = 3450;
        public static final int time_util_right_now = 3451;
        public static final int time_util_today = 3452;
        public static final int time_util_tomorrow = 3453;
        public static final int time_util_week_friday = 3454;
        public static final int time_util_week_monday = 3455;
        public static final int time_util_week_saturday = 3456;
        public static final int time_util_week_short_friday = 3457;
        public static final int time_util_week_short_monday = 3458;
        public static final int time_util_week_short_saturday = 3459;
        public static final int time_util_week_short_sunday = 3460;
        public static final int time_util_week_short_thursday = 3461;
        public static final int time_util_week_short_tuesday = 3462;
        public static final int time_util_week_short_wednesday = 3463;
        public static final int time_util_week_sunday = 3464;
        public static final int time_util_week_thursday = 3465;
        public static final int time_util_week_tuesday = 3466;
        public static final int time_util_week_wednesday = 3467;
        public static final int time_util_yesterday = 3468;
        public static final int timer_reclock = 3469;
        public static final int timer_start = 3470;
        public static final int title_save_lesson = 3471;
        public static final int total_score = 3472;
        public static final int total_score_hint = 3473;
        public static final int unsupport_file_type = 3474;
        public static final int upime_class_delay = 3475;
        public static final int upime_class_delay_tip = 3476;
        public static final int upime_class_end_formated = 3477;
        public static final int upime_clear = 3478;
        public static final int upime_copy_invite_code_success = 3479;
        public static final int upime_exam = 3480;
        public static final int upime_exam_accuracy = 3481;
        public static final int upime_exam_modify_answer = 3482;
        public static final int upime_exam_name = 3483;
        public static final int upime_exam_option = 3484;
        public static final int upime_exam_speed = 3485;
        public static final int upime_exam_statistics = 3486;
        public static final int upime_exam_tip_modifying = 3487;
        public static final int upime_exam_tip_setting = 3488;
        public static final int upime_exam_tip_setting_answer = 3489;
        public static final int upime_exit_exam = 3490;
        public static final int upime_record = 3491;
        public static final int user_list_member = 3492;
        public static final int video_count_limit = 3493;
        public static final int video_tip = 3494;
        public static final int you = 3495;
        /**
         * Resumes at the bottom of the string range, 3152, and continues in ascending order
         * through 3296. That fills everything below the block that began at 3297.
         */
        public static final int abc_action_bar_home_description = 3152;
        public static final int abc_action_bar_up_description = 3153;
        public static final int abc_action_menu_overflow_description = 3154;
        public static final int abc_action_mode_done = 3155;
        public static final int abc_activity_chooser_view_see_all = 3156;
        public static final int abc_activitychooserview_choose_application = 3157;
        public static final int abc_capital_off = 3158;
        public static final int abc_capital_on = 3159;
        public static final int abc_font_family_body_1_material = 3160;
        public static final int abc_font_family_body_2_material = 3161;
        public static final int abc_font_family_button_material = 3162;
        public static final int abc_font_family_caption_material = 3163;
        public static final int abc_font_family_display_1_material = 3164;
        public static final int abc_font_family_display_2_material = 3165;
        public static final int abc_font_family_display_3_material = 3166;
        public static final int abc_font_family_display_4_material = 3167;
        public static final int abc_font_family_headline_material = 3168;
        public static final int abc_font_family_menu_material = 3169;
        public static final int abc_font_family_subhead_material = 3170;
        public static final int abc_font_family_title_material = 3171;
        public static final int abc_menu_alt_shortcut_label = 3172;
        public static final int abc_menu_ctrl_shortcut_label = 3173;
        public static final int abc_menu_delete_shortcut_label = 3174;
        public static final int abc_menu_enter_shortcut_label = 3175;
        public static final int abc_menu_function_shortcut_label = 3176;
        public static final int abc_menu_meta_shortcut_label = 3177;
        public static final int abc_menu_shift_shortcut_label = 3178;
        public static final int abc_menu_space_shortcut_label = 3179;
        public static final int abc_menu_sym_shortcut_label = 3180;
        public static final int abc_prepend_shortcut_label = 3181;
        public static final int abc_search_hint = 3182;
        public static final int abc_searchview_description_clear = 3183;
        public static final int abc_searchview_description_query = 3184;
        public static final int abc_searchview_description_search = 3185;
        public static final int abc_searchview_description_submit = 3186;
        public static final int abc_searchview_description_voice = 3187;
        public static final int abc_shareactionprovider_share_with = 3188;
        public static final int abc_shareactionprovider_share_with_application = 3189;
        public static final int abc_toolbar_collapse_description = 3190;
        public static final int afc = 3191;
        public static final int android_assistant = 3192;
        public static final int android_back_camera = 3193;
        public static final int android_dialog_content_network_err = 3194;
        public static final int android_front_camera = 3195;
        public static final int android_liveclass_cast = 3196;
        public static final int android_open_camera_failed = 3197;
        public static final int android_problem_upload_success = 3198;
        public static final int android_warn_permission = 3199;
        public static final int app_name = 3200;
        public static final int appbar_scrolling_view_behavior = 3201;
        public static final int available_collect = 3202;
        public static final int back = 3203;
        public static final int be_recording = 3204;
        public static final int begin = 3205;
        public static final int bottom_sheet_behavior = 3206;
        public static final int cancel_forbidden_words = 3207;
        public static final int cancel_operation_sure = 3208;
        public static final int cancel_this_change = 3209;
        public static final int character_counter_content_description = 3210;
        public static final int character_counter_overflowed_content_description = 3211;
        public static final int character_counter_pattern = 3212;
        public static final int chip_text = 3213;
        public static final int class_break = 3214;
        public static final int class_delay_success = 3215;
        public static final int class_pause = 3216;
        public static final int classcode = 3217;
        public static final int clear = 3218;
        public static final int clear_member_content = 3219;
        public static final int clear_member_tip = 3220;
        public static final int clear_text_end_icon_content_description = 3221;
        public static final int collect_redpacket = 3222;
        public static final int completed = 3223;
        public static final int congratulation = 3224;
        public static final int copy_succeed = 3225;
        public static final int countdown = 3226;
        public static final int course_draft = 3227;
        public static final int course_edit = 3228;
        public static final int course_finish = 3229;
        public static final int cpu = 3230;
        public static final int crop__cancel = 3231;
        public static final int crop__done = 3232;
        public static final int crop__pick_error = 3233;
        public static final int crop__rotation = 3234;
        public static final int crop__saving = 3235;
        public static final int crop__wait = 3236;
        public static final int current_group = 3237;
        public static final int data_center = 3238;
        public static final int disable_camera = 3239;
        public static final int disable_mic = 3240;
        public static final int disable_writing = 3241;
        public static final int dismiss_group = 3242;
        public static final int dissolve = 3243;
        public static final int dissolve_group_content = 3244;
        public static final int dissolve_group_tip = 3245;
        public static final int draft_fail = 3246;
        public static final int draft_success = 3247;
        public static final int empty_tip = 3248;
        public static final int enable_camera = 3249;
        public static final int enable_mic = 3250;
        public static final int enable_writing = 3251;
        public static final int end_class = 3252;
        public static final int end_class_time = 3253;
        public static final int end_class_time_format = 3254;
        public static final int error_icon_content_description = 3255;
        public static final int exceed_max_media_count = 3256;
        public static final int exit = 3257;
        public static final int exposed_dropdown_menu_content_description = 3258;
        public static final int fab_transformation_scrim_behavior = 3259;
        public static final int fab_transformation_sheet_behavior = 3260;
        public static final int file_download_fail = 3261;
        public static final int file_parse_fail = 3262;
        public static final int finish_class = 3263;
        public static final int forbidden_words = 3264;
        public static final int forbidden_words_all = 3265;
        public static final int general_answer_right_tip = 3266;
        public static final int general_answer_wrong_tip = 3267;
        public static final int general_cancel = 3268;
        public static final int general_congratulations_on_your_medal = 3269;
        public static final int general_exit_class = 3270;
        public static final int general_exit_liveclass = 3271;
        public static final int general_mic = 3272;
        public static final int general_myself = 3273;
        public static final int general_nupime_exam_currect_duration = 3274;
        public static final int general_nupime_exam_currect_select_answer = 3275;
        public static final int general_nupime_photos = 3276;
        public static final int general_nupime_setting = 3277;
        public static final int general_nupime_take_photos = 3278;
        public static final int general_nupime_timer_view_timer = 3279;
        public static final int general_ok = 3280;
        public static final int general_onlinemode_many = 3281;
        public static final int general_onlinemode_one = 3282;
        public static final int general_prompt = 3283;
        public static final int general_setting_camera = 3284;
        public static final int general_setting_select_camera = 3285;
        public static final int general_teacher = 3286;
        /**
         * The same ASCII ordering places getPoint (3287) before get_score (3288), since 'P' (0x50)
         * sorts before '_' (0x5F).
         */
        public static final int getPoint = 3287;
        public static final int get_score = 3288;
        public static final int goon = 3289;
        public static final int group = 3290;
        public static final int group_dismissed = 3291;
        public static final int group_mode_discuss = 3292;
        public static final int group_mode_pk = 3293;
        public static final int group_setting = 3294;
        public static final int group_tips = 3295;
        public static final int have_a_rest = 3296;
        /**
         * Fills the single gap left between hide_bottom_view_on_scroll_behavior (3297) and
         * icon_content_description (3299).
         */
        public static final int hour = 3298;
        /**
         * Declared after integral and interval yet numbered above both: integral 3302, interval
         * 3303, invitecode_linkcontent 3304. Together these three fill the gap between
         * inserting_now (3301) and item_view_role_description (3305). That range closes only with
         * these last lines, so removing any of them would leave a hole in the sequence.
         */
        public static final int invitecode_linkcontent = 3304;
        public static final int integral = 3302;
        public static final int interval = 3303;
    }
}
