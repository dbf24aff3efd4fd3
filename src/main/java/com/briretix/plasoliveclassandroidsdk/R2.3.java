package com.briretix.plasoliveclassandroidsdk;

/**
 * Every field here is a static final int with a literal initializer, so it is a compile-time
 * constant. Java copies such values into each class that reads them. Changing a value here has no
 * effect on already-compiled callers until they are recompiled too.
 */
public final class R2 {
    /**
     * The values run without gaps from 2906 to 2928, which gives 23 entries. They follow the
     * byte-wise order of the names, so each value is the first value plus the entry's position in
     * that order.
     */
    public static final class integer {
        /**
         * The lowest value in this class is 2906. It sits above the top of id_2 (2302) and below
         * the start of layout (2929).
         */
        public static final int abc_config_activityDefaultDur=2906;
        public static final int abc_config_activityShortDur=2907;
        public static final int app_bar_elevation_anim_duration=2908;
        public static final int bottom_sheet_slide_duration=2909;
        public static final int cancel_button_image_alpha=2910;
        public static final int config_tooltipAnimTime=2911;
        public static final int design_snackbar_text_max_lines=2912;
        public static final int design_tab_indicator_anim_duration_ms=2913;
        public static final int falling_anim_bezier_factor=2914;
        public static final int falling_anim_duration=2915;
        public static final int hide_password_duration=2916;
        public static final int mtrl_badge_max_character_count=2917;
        public static final int mtrl_btn_anim_delay_ms=2918;
        public static final int mtrl_btn_anim_duration_ms=2919;
        public static final int mtrl_calendar_header_orientation=2920;
        public static final int mtrl_calendar_selection_text_lines=2921;
        public static final int mtrl_calendar_year_selector_span=2922;
        public static final int mtrl_card_anim_delay_ms=2923;
        public static final int mtrl_card_anim_duration_ms=2924;
        public static final int mtrl_chip_anim_duration=2925;
        public static final int mtrl_tab_indicator_anim_duration_ms=2926;
        public static final int show_password_duration=2927;
        /**
         * The last value, 2928, is directly followed by layout's first value, 2929. Adding an
         * entry here without moving layout's range would make it collide with
         * abc_action_bar_title_item.
         */
        public static final int status_bar_notification_info_maxnum=2928;
    }
    /**
     * The values run without gaps from 2069 to 2302, which gives 234 entries. They are ordered by
     * the byte values of the names, not by dictionary or numeric order. Inserting a name anywhere
     * shifts every later value by one, and callers compiled against the old numbers keep the old
     * numbers.
     */
    public static final class id_2 {
        /**
         * Uppercase letters sort before lowercase in byte order. That is why these six names take
         * the lowest values, ahead of every name starting with a lowercase letter.
         */
        public static final int BOTTOM_END=2069;
        public static final int BOTTOM_START=2070;
        public static final int CropOverlayView=2071;
        public static final int ImageView_image=2072;
        public static final int TOP_END=2073;
        public static final int TOP_START=2074;
        public static final int accessibility_action_clickable_span=2075;
        public static final int accessibility_custom_action_0=2076;
        public static final int accessibility_custom_action_1=2077;
        /**
         * Suffixes compare as text, not as numbers. The suffix 10 sorts right after 1, so this
         * entry gets 2078 while accessibility_custom_action_2 gets 2088. Code that computes one of
         * these ids by adding an index to accessibility_custom_action_0 would land on the wrong
         * constant.
         */
        public static final int accessibility_custom_action_10=2078;
        public static final int accessibility_custom_action_11=2079;
        public static final int accessibility_custom_action_12=2080;
        public static final int accessibility_custom_action_13=2081;
        public static final int accessibility_custom_action_14=2082;
        public static final int accessibility_custom_action_15=2083;
        public static final int accessibility_custom_action_16=2084;
        public static final int accessibility_custom_action_17=2085;
        public static final int accessibility_custom_action_18=2086;
        public static final int accessibility_custom_action_19=2087;
        /**
         * This entry comes after the suffixes 10 through 19, as a text comparison of "2" against
         * "1…" requires. Its value is 2076 plus 12 = 2088, not 2076 plus 2.
         */
        public static final int accessibility_custom_action_2=2088;
        public static final int accessibility_custom_action_20=2089;
        public static final int accessibility_custom_action_21=2090;
        public static final int accessibility_custom_action_22=2091;
        public static final int accessibility_custom_action_23=2092;
        public static final int accessibility_custom_action_24=2093;
        public static final int accessibility_custom_action_25=2094;
        public static final int accessibility_custom_action_26=2095;
        public static final int accessibility_custom_action_27=2096;
        public static final int accessibility_custom_action_28=2097;
        public static final int accessibility_custom_action_29=2098;
        public static final int accessibility_custom_action_3=2099;
        public static final int accessibility_custom_action_30=2100;
        public static final int accessibility_custom_action_31=2101;
        public static final int accessibility_custom_action_4=2102;
        public static final int accessibility_custom_action_5=2103;
        public static final int accessibility_custom_action_6=2104;
        public static final int accessibility_custom_action_7=2105;
        public static final int accessibility_custom_action_8=2106;
        public static final int accessibility_custom_action_9=2107;
        public static final int action0=2108;
        public static final int action_bar=2109;
        public static final int action_bar_activity_content=2110;
        public static final int action_bar_container=2111;
        public static final int action_bar_root=2112;
        public static final int action_bar_spinner=2113;
        public static final int action_bar_subtitle=2114;
        public static final int action_bar_title=2115;
        public static final int action_container=2116;
        public static final int action_context_bar=2117;
        public static final int action_divider=2118;
        public static final int action_image=2119;
        public static final int action_menu_divider=2120;
        public static final int action_menu_presenter=2121;
        public static final int action_mode_bar=2122;
        public static final int action_mode_bar_stub=2123;
        public static final int action_mode_close_button=2124;
        public static final int action_text=2125;
        public static final int actions=2126;
        public static final int activity_chooser_view_content=2127;
        public static final int add=2128;
        public static final int alertTitle=2129;
        public static final int always=2130;
        public static final int async=2131;
        public static final int auto=2132;
        public static final int blocking=2133;
        public static final int both=2134;
        /**
         * The same byte ordering puts an uppercase letter (76) before an underscore (95), and an
         * underscore before a lowercase letter (108). That gives the order bottom, bottomLayout,
         * bottom_layout, bottom_select_iv, bottomline.
         */
        public static final int bottom=2135;
        public static final int bottomLayout=2136;
        public static final int bottom_layout=2137;
        public static final int bottom_select_iv=2138;
        public static final int bottomline=2139;
        public static final int bt_cast=2140;
        public static final int bt_exit=2141;
        public static final int btn_cancel=2142;
        public static final int btn_done=2143;
        public static final int btn_rotation=2144;
        public static final int bubbleLayout=2145;
        public static final int button=2146;
        public static final int buttonPanel=2147;
        public static final int button_cancle_liveclass=2148;
        public static final int button_confirm_liveclass=2149;
        public static final int cameraList=2150;
        public static final int cancel_action=2151;
        public static final int cancel_button=2152;
        public static final int cancel_tv=2153;
        public static final int captureButton=2154;
        public static final int cb_checkall=2155;
        public static final int center=2156;
        public static final int centerCrop=2157;
        public static final int centerInside=2158;
        public static final int changing=2159;
        public static final int checkbox=2160;
        public static final int checked=2161;
        public static final int chip=2162;
        public static final int chip1=2163;
        public static final int chip2=2164;
        public static final int chip3=2165;
        public static final int chip_group=2166;
        public static final int chronometer=2167;
        public static final int clRoot=2168;
        public static final int cl_content=2169;
        public static final int cl_prelist=2170;
        public static final int clear_text=2171;
        public static final int color=2172;
        public static final int confirm_button=2173;
        public static final int container=2174;
        public static final int content=2175;
        public static final int contentPanel=2176;
        public static final int coordinator=2177;
        public static final int course_preview=2178;
        public static final int crop_image=2179;
        public static final int csl_container=2180;
        public static final int custom=2181;
        public static final int customPanel=2182;
        public static final int cut=2183;
        public static final int date_picker_actions=2184;
        public static final int decor_content_parent=2185;
        public static final int default_activity_button=2186;
        public static final int design_bottom_sheet=2187;
        public static final int design_menu_item_action_area=2188;
        public static final int design_menu_item_action_area_stub=2189;
        public static final int design_menu_item_text=2190;
        public static final int design_navigation_view=2191;
        public static final int detail=2192;
        public static final int dialog_button=2193;
        public static final int dialog_title=2194;
        public static final int done_cancel_bar=2195;
        public static final int dropdown_menu=2196;
        public static final int edit_query=2197;
        public static final int end=2198;
        public static final int end_padder=2199;
        public static final int erasersize_10=2200;
        public static final int erasersize_20=2201;
        public static final int erasersize_30=2202;
        public static final int et_input=2203;
        public static final int et_message=2204;
        public static final int et_name=2205;
        public static final int et_others=2206;
        public static final int examLayout=2207;
        public static final int expand_activities_button=2208;
        public static final int expanded_menu=2209;
        public static final int fade=2210;
        public static final int fallingLayout=2211;
        public static final int feedback=2212;
        public static final int fill=2213;
        public static final int filled=2214;
        public static final int finish=2215;
        public static final int fixed=2216;
        /**
         * The fl entries follow the same rule: names with an uppercase letter after "fl" come
         * first, then those with an underscore, then flashButton and flipCamera.
         */
        public static final int flDataCenterContainer=2217;
        public static final int flPdfContainer=2218;
        public static final int flReceive=2219;
        public static final int fl_answer=2220;
        public static final int fl_audio_container=2221;
        public static final int fl_container=2222;
        public static final int fl_containerc=2223;
        public static final int fl_content=2224;
        public static final int fl_right=2225;
        public static final int fl_toolbar=2226;
        public static final int flashButton=2227;
        public static final int flipCamera=2228;
        public static final int floating=2229;
        public static final int forever=2230;
        public static final int full_screen_image=2231;
        public static final int ghost_view=2232;
        public static final int ghost_view_holder=2233;
        public static final int gone=2234;
        public static final int group_color=2235;
        public static final int group_divider=2236;
        public static final int guideline1=2237;
        public static final int guideline2=2238;
        public static final int handsup=2239;
        public static final int hide_video_image=2240;
        public static final int home=2241;
        public static final int hs_little=2242;
        public static final int ib_close=2243;
        public static final int ib_left=2244;
        public static final int ib_right=2245;
        public static final int icon=2246;
        public static final int icon_group=2247;
        public static final int image=2248;
        public static final int imageAnim=2249;
        public static final int imageView=2250;
        public static final int image_message=2251;
        public static final int image_mirror=2252;
        public static final int imageview=2253;
        public static final int img=2254;
        public static final int info=2255;
        public static final int input_box=2256;
        public static final int input_tip=2257;
        public static final int invisible=2258;
        public static final int italic=2259;
        public static final int item_touch_helper_previous_elevation=2260;
        public static final int ivAppear=2261;
        public static final int ivAudio=2262;
        public static final int ivAvatar=2263;
        public static final int ivBack=2264;
        public static final int ivBlackEmpty=2265;
        public static final int ivBlackEnglish=2266;
        public static final int ivBlackGrid=2267;
        public static final int ivBlackLine=2268;
        public static final int ivBlackPoint=2269;
        public static final int ivCamera=2270;
        public static final int ivCameraOff=2271;
        public static final int ivClose=2272;
        public static final int ivDarkBlackBoard=2273;
        public static final int ivDevice=2274;
        public static final int ivDisableSendMsg=2275;
        public static final int ivFix=2276;
        public static final int ivFullScreen=2277;
        public static final int ivHandsup=2278;
        public static final int ivHead=2279;
        public static final int ivLightBlackBoard=2280;
        public static final int ivMark=2281;
        public static final int ivMedal=2282;
        public static final int ivMirror=2283;
        public static final int ivPlatform=2284;
        public static final int ivPlatformState=2285;
        public static final int ivQiangdaqi=2286;
        public static final int ivRedpacket=2287;
        public static final int ivRole=2288;
        public static final int ivTouzi=2289;
        public static final int ivType=2290;
        public static final int ivVideo=2291;
        public static final int ivViewMembers=2292;
        public static final int ivVoice=2293;
        public static final int ivVolume=2294;
        public static final int ivWhiteBoard=2295;
        public static final int ivWhiteDot=2296;
        public static final int ivWhiteEmpty=2297;
        public static final int ivWhiteEnglish=2298;
        public static final int ivWhiteLine=2299;
        public static final int ivWhiteSquare=2300;
        public static final int ivWriting=2301;
        /**
         * This is the highest value in id_2. The next value in use, 2906, belongs to the integer
         * class, so 2303 through 2905 are taken by no constant in this file.
         */
        public static final int iv_addtoright=2302;
    }

    /**
     * The values run without gaps from 2929 to 3150, which gives 222 entries, in the same
     * byte-wise name order as the other nested classes. The range starts one past the last integer
     * value, so the two classes share no value.
     */
    public static final class layout {
        /**
         * The first layout value, 2929, is exactly one more than integer's last value, 2928.
         * Moving either boundary means renumbering the other class as well to keep all values
         * distinct.
         */
        public static final int abc_action_bar_title_item=2929;
        public static final int abc_action_bar_up_container=2930;
        public static final int abc_action_menu_item_layout=2931;
        public static final int abc_action_menu_layout=2932;
        public static final int abc_action_mode_bar=2933;
        public static final int abc_action_mode_close_item_material=2934;
        public static final int abc_activity_chooser_view=2935;
        public static final int abc_activity_chooser_view_list_item=2936;
        public static final int abc_alert_dialog_button_bar_material=2937;
        public static final int abc_alert_dialog_material=2938;
        public static final int abc_alert_dialog_title_material=2939;
        public static final int abc_cascading_menu_item_layout=2940;
        public static final int abc_dialog_title_material=2941;
        public static final int abc_expanded_menu_layout=2942;
        public static final int abc_list_menu_item_checkbox=2943;
        public static final int abc_list_menu_item_icon=2944;
        public static final int abc_list_menu_item_layout=2945;
        public static final int abc_list_menu_item_radio=2946;
        public static final int abc_popup_menu_header_item_layout=2947;
        public static final int abc_popup_menu_item_layout=2948;
        public static final int abc_screen_content_include=2949;
        public static final int abc_screen_simple=2950;
        public static final int abc_screen_simple_overlay_action_mode=2951;
        public static final int abc_screen_toolbar=2952;
        public static final int abc_search_dropdown_item_icons_2line=2953;
        public static final int abc_search_view=2954;
        public static final int abc_select_dialog_material=2955;
        public static final int abc_tooltip=2956;
        public static final int activity_crop_picture=2957;
        public static final int activity_gallery_choose=2958;
        public static final int activity_mini_lesson=2959;
        public static final int activity_picture_choose=2960;
        public static final int activity_player=2961;
        public static final int activity_upime=2962;
        public static final int activity_upime_cast=2963;
        public static final int activity_upimef_land=2964;
        public static final int answer_stat_table_item=2965;
        public static final int camera_list_item=2966;
        public static final int camera_video_view=2967;
        public static final int crop__activity_crop=2968;
        public static final int crop__layout_done_cancel=2969;
        public static final int crop_image_view=2970;
        public static final int custom_dialog=2971;
        public static final int design_bottom_navigation_item=2972;
        public static final int design_bottom_sheet_dialog=2973;
        public static final int design_layout_snackbar=2974;
        public static final int design_layout_snackbar_include=2975;
        public static final int design_layout_tab_icon=2976;
        public static final int design_layout_tab_text=2977;
        public static final int design_menu_item_action_area=2978;
        public static final int design_navigation_item=2979;
        public static final int design_navigation_item_header=2980;
        public static final int design_navigation_item_separator=2981;
        public static final int design_navigation_item_subheader=2982;
        public static final int design_navigation_menu=2983;
        public static final int design_navigation_menu_item=2984;
        public static final int design_text_input_end_icon=2985;
        public static final int design_text_input_start_icon=2986;
        public static final int dialog_group_empty_tip=2987;
        public static final int dialog_liveclass_out_layout=2988;
        public static final int dialog_request_permission=2989;
        public static final int feedback_conversation_item=2990;
        public static final int fragment_all_member_list=2991;
        public static final int fragment_audio_right=2992;
        public static final int fragment_choose_picture=2993;
        public static final int fragment_datacenter_container=2994;
        public static final int fragment_group_list=2995;
        public static final int fragment_group_member_list=2996;
        public static final int fragment_pdf_preview=2997;
        public static final int fragment_briretix_live_class=2998;
        public static final int fragment_speaker_list=2999;
        public static final int fragment_statusbar=3000;
        public static final int fragment_toolbar_s=3001;
        public static final int fragment_toolbar_t=3002;
        public static final int fragment_toolcase=3003;
        public static final int fragment_user_list=3004;
        public static final int item_pdf=3005;
        public static final int layout_answerpage=3006;
        public static final int layout_answerset_fragment=3007;
        public static final int layout_choose_picture=3008;
        public static final int layout_choosefile=3009;
        public static final int layout_classrest_dialog=3010;
        public static final int layout_countdown=3011;
        public static final int layout_eraserset=3012;
        public static final int layout_exit=3013;
        public static final int layout_feedback=3014;
        public static final int layout_flutter_splash_screen=3015;
        public static final int layout_group=3016;
        public static final int layout_group_dialog=3017;
        public static final int layout_group_item=3018;
        public static final int layout_group_operation=3019;
        public static final int layout_grouping_listener_item=3020;
        public static final int layout_groupoperation_tip=3021;
        public static final int layout_groups_item=3022;
        public static final int layout_invitedcode_dialog=3023;
        public static final int layout_listener_item=3024;
        public static final int layout_listener_list_item_phone=3025;
        public static final int layout_listener_set_phone=3026;
        public static final int layout_medal_anim=3027;
        public static final int layout_message=3028;
        public static final int layout_message_detail=3029;
        public static final int layout_online_tip=3030;
        public static final int layout_open_packet=3031;
        public static final int layout_pad_listener_set=3032;
        public static final int layout_pad_set=3033;
        public static final int layout_problemreport_dialog=3034;
        public static final int layout_redpackent_rain_countdown_listener=3035;
        public static final int layout_redpacket_coming=3036;
        public static final int layout_redpacket_coming_listener=3037;
        public static final int layout_redpacket_rain_countdown=3038;
        public static final int layout_redpacket_ranking=3039;
        public static final int layout_redpacket_ranking_item=3040;
        public static final int layout_redpacket_ranking_listener=3041;
        public static final int layout_redpacket_set=3042;
        public static final int layout_score_detail_list_item=3043;
        public static final int layout_score_list_item=3044;
        public static final int layout_scoretatistics_fragment=3045;
        public static final int layout_select_duration_item=3046;
        public static final int layout_shape=3047;
        public static final int layout_simple_group_member=3048;
        /**
         * Byte-wise comparison settles on the first differing character. Here that is "spinne"
         * against "spinnn", and 'e' sorts before 'n', so this entry precedes
         * layout_spinnner_dropdown.
         */
        public static final int layout_spinner_show=3049;
        public static final int layout_spinnner_dropdown=3050;
        public static final int layout_status=3051;
        public static final int layout_teacher_list_item=3052;
        public static final int layout_teacher_list_item_phone=3053;
        public static final int layout_tip_msg=3054;
        public static final int layout_tipview=3055;
        public static final int layout_uploadlog=3056;
        public static final int left_menu_button=3057;
        public static final int listview_gallery_choose_item=3058;
        public static final int listview_picture_choose_item=3059;
        public static final int listview_video_choose_item=3060;
        public static final int minilesson_controlbar=3061;
        public static final int mtrl_alert_dialog=3062;
        public static final int mtrl_alert_dialog_actions=3063;
        public static final int mtrl_alert_dialog_title=3064;
        public static final int mtrl_alert_select_dialog_item=3065;
        public static final int mtrl_alert_select_dialog_multichoice=3066;
        public static final int mtrl_alert_select_dialog_singlechoice=3067;
        public static final int mtrl_calendar_day=3068;
        public static final int mtrl_calendar_day_of_week=3069;
        public static final int mtrl_calendar_days_of_week=3070;
        public static final int mtrl_calendar_horizontal=3071;
        public static final int mtrl_calendar_month=3072;
        public static final int mtrl_calendar_month_labeled=3073;
        public static final int mtrl_calendar_month_navigation=3074;
        public static final int mtrl_calendar_months=3075;
        public static final int mtrl_calendar_vertical=3076;
        public static final int mtrl_calendar_year=3077;
        public static final int mtrl_layout_snackbar=3078;
        public static final int mtrl_layout_snackbar_include=3079;
        public static final int mtrl_picker_actions=3080;
        public static final int mtrl_picker_dialog=3081;
        public static final int mtrl_picker_fullscreen=3082;
        public static final int mtrl_picker_header_dialog=3083;
        public static final int mtrl_picker_header_fullscreen=3084;
        public static final int mtrl_picker_header_selection_text=3085;
        public static final int mtrl_picker_header_title_text=3086;
        public static final int mtrl_picker_header_toggle=3087;
        public static final int mtrl_picker_text_input_date=3088;
        public static final int mtrl_picker_text_input_date_range=3089;
        public static final int nativecameraplugin=3090;
        public static final int notification_action=3091;
        public static final int notification_action_tombstone=3092;
        public static final int notification_media_action=3093;
        public static final int notification_media_cancel_action=3094;
        public static final int notification_template_big_media=3095;
        public static final int notification_template_big_media_custom=3096;
        public static final int notification_template_big_media_narrow=3097;
        public static final int notification_template_big_media_narrow_custom=3098;
        public static final int notification_template_custom_big=3099;
        public static final int notification_template_icon_group=3100;
        public static final int notification_template_lines_media=3101;
        public static final int notification_template_media=3102;
        public static final int notification_template_media_custom=3103;
        public static final int notification_template_part_chronometer=3104;
        public static final int notification_template_part_time=3105;
        public static final int pad_notlistener_feedback_detail=3106;
        public static final int pad_notlistener_message=3107;
        public static final int pad_notlistener_message_feedback=3108;
        public static final int picture_preview_layout=3109;
        public static final int pl_title_bar_layout=3110;
        public static final int pop_network_status=3111;
        public static final int pop_pen_select=3112;
        public static final int pop_pic_select=3113;
        public static final int pop_rube_select=3114;
        public static final int pop_setting_select=3115;
        public static final int popup_enable_disable_message=3116;
        public static final int receive_content=3117;
        public static final int select_dialog_item_material=3118;
        public static final int select_dialog_multichoice_material=3119;
        public static final int select_dialog_singlechoice_material=3120;
        public static final int send_content=3121;
        public static final int support_simple_spinner_dropdown_item=3122;
        public static final int test_action_chip=3123;
        public static final int test_avatar_item=3124;
        public static final int test_chip_zero_corner_radius=3125;
        public static final int test_design_checkbox=3126;
        public static final int test_design_radiobutton=3127;
        public static final int test_notification_layout=3128;
        public static final int test_reflow_chipgroup=3129;
        public static final int test_result_item=3130;
        public static final int test_toolbar=3131;
        public static final int test_toolbar_custom_background=3132;
        public static final int test_toolbar_elevation=3133;
        public static final int test_toolbar_surface=3134;
        public static final int text_view_with_line_height_from_appearance=3135;
        public static final int text_view_with_line_height_from_layout=3136;
        public static final int text_view_with_line_height_from_style=3137;
        public static final int text_view_with_theme_line_height=3138;
        public static final int text_view_without_line_height=3139;
        public static final int vedio_item_layout=3140;
        public static final int view_listener_user=3141;
        public static final int view_pen_color=3142;
        public static final int view_pen_size=3143;
        public static final int view_speaker_user=3144;
        public static final int view_tool_button=3145;
        public static final int view_upime_answer=3146;
        public static final int view_upime_answer_button=3147;
        public static final int view_upime_map=3148;
        public static final int view_upime_timer=3149;
        /**
         * This is the highest value in the file, at 3150. A new layout entry that sorts after this
         * name would take 3151. One that sorts earlier would shift every following layout value up
         * by one.
         */
        public static final int view_upime_timer_v2=3150;
    }
}
