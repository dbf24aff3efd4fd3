package com.briretix.plasoliveclassandroidsdk;

/**
 * Holds only named int constants, grouped by the nested class they sit in. Every field is static
 * final and set from a literal, so each is a compile-time constant. Java copies such values into
 * every class that reads them when that class is compiled. Changing a number here has no effect on
 * already built callers until they are rebuilt too.
 */
public final class R2 {

    /**
     * Values in this block run without a break from 3496 to 3719, one per name. That gives 3719 -
     * 3496 + 1 = 224 entries. They never overlap the range used in styleable, so a number
     * identifies one entry across both classes.
     */
    public static final class style {
        /**
         * This is the lowest value in the style block. Each following name is exactly one higher,
         * so the position of a name in the list fixes its number.
         */
        public static final int AlertDialog_AppCompat=3496;
        public static final int AlertDialog_AppCompat_Light=3497;
        public static final int AndroidThemeColorAccentYellow=3498;
        public static final int Animation_AppCompat_Dialog=3499;
        public static final int Animation_AppCompat_DropDownUp=3500;
        public static final int Animation_AppCompat_Tooltip=3501;
        public static final int Animation_Design_BottomSheetDialog=3502;
        public static final int Animation_MaterialComponents_BottomSheetDialog=3503;
        /**
         * Names are ordered by plain character codes, not by how they read. An uppercase letter
         * sorts before an underscore, so Base_ThemeOverlay_AppCompat (3567) comes before
         * Base_Theme_AppCompat (3579). Adding a name in the middle keeps the numbering rule only
         * if every later value moves up by one.
         */
        public static final int Base_AlertDialog_AppCompat=3504;
        public static final int Base_AlertDialog_AppCompat_Light=3505;
        public static final int Base_Animation_AppCompat_Dialog=3506;
        public static final int Base_Animation_AppCompat_DropDownUp=3507;
        public static final int Base_Animation_AppCompat_Tooltip=3508;
        public static final int Base_CardView=3509;
        public static final int Base_DialogWindowTitleBackground_AppCompat=3510;
        /**
         * Base_DialogWindowTitleBackground_AppCompat sorts ahead of
         * Base_DialogWindowTitle_AppCompat because 'B' has a lower code than '_'. That is why the
         * longer name holds the smaller number, 3510 against 3511.
         */
        public static final int Base_DialogWindowTitle_AppCompat=3511;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=3512;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=3513;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=3514;
        public static final int Base_TextAppearance_AppCompat=3515;
        public static final int Base_TextAppearance_AppCompat_Body1=3516;
        public static final int Base_TextAppearance_AppCompat_Body2=3517;
        public static final int Base_TextAppearance_AppCompat_Button=3518;
        public static final int Base_TextAppearance_AppCompat_Caption=3519;
        public static final int Base_TextAppearance_AppCompat_Display1=3520;
        public static final int Base_TextAppearance_AppCompat_Display2=3521;
        public static final int Base_TextAppearance_AppCompat_Display3=3522;
        public static final int Base_TextAppearance_AppCompat_Display4=3523;
        public static final int Base_TextAppearance_AppCompat_Headline=3524;
        public static final int Base_TextAppearance_AppCompat_Inverse=3525;
        public static final int Base_TextAppearance_AppCompat_Large=3526;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse=3527;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=3528;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=3529;
        public static final int Base_TextAppearance_AppCompat_Medium=3530;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse=3531;
        public static final int Base_TextAppearance_AppCompat_Menu=3532;
        public static final int Base_TextAppearance_AppCompat_SearchResult=3533;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=3534;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title=3535;
        public static final int Base_TextAppearance_AppCompat_Small=3536;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse=3537;
        public static final int Base_TextAppearance_AppCompat_Subhead=3538;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=3539;
        public static final int Base_TextAppearance_AppCompat_Title=3540;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse=3541;
        public static final int Base_TextAppearance_AppCompat_Tooltip=3542;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=3543;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=3544;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=3545;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=3546;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=3547;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=3548;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=3549;
        public static final int Base_TextAppearance_AppCompat_Widget_Button=3550;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored=3551;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored=3552;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=3553;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=3554;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header=3555;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=3556;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=3557;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch=3558;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=3559;
        public static final int Base_TextAppearance_MaterialComponents_Badge=3560;
        public static final int Base_TextAppearance_MaterialComponents_Button=3561;
        public static final int Base_TextAppearance_MaterialComponents_Headline6=3562;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2=3563;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=3564;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=3565;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=3566;
        public static final int Base_ThemeOverlay_AppCompat=3567;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar=3568;
        public static final int Base_ThemeOverlay_AppCompat_Dark=3569;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=3570;
        public static final int Base_ThemeOverlay_AppCompat_Dialog=3571;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert=3572;
        public static final int Base_ThemeOverlay_AppCompat_Light=3573;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog=3574;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert=3575;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=3576;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=3577;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog=3578;
        public static final int Base_Theme_AppCompat=3579;
        public static final int Base_Theme_AppCompat_CompactMenu=3580;
        public static final int Base_Theme_AppCompat_Dialog=3581;
        /**
         * A shorter name that is a prefix of a longer one comes first. DialogWhenLarge then
         * precedes Dialog_Alert, since 'W' sorts before '_'. That gives 3581, 3582, 3583 for
         * Dialog, DialogWhenLarge and Dialog_Alert.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge=3582;
        public static final int Base_Theme_AppCompat_Dialog_Alert=3583;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize=3584;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth=3585;
        public static final int Base_Theme_AppCompat_Light=3586;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar=3587;
        public static final int Base_Theme_AppCompat_Light_Dialog=3588;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=3589;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert=3590;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=3591;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth=3592;
        public static final int Base_Theme_MaterialComponents=3593;
        public static final int Base_Theme_MaterialComponents_Bridge=3594;
        public static final int Base_Theme_MaterialComponents_CompactMenu=3595;
        public static final int Base_Theme_MaterialComponents_Dialog=3596;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge=3597;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert=3598;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge=3599;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize=3600;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth=3601;
        public static final int Base_Theme_MaterialComponents_Light=3602;
        public static final int Base_Theme_MaterialComponents_Light_Bridge=3603;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar=3604;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge=3605;
        public static final int Base_Theme_MaterialComponents_Light_Dialog=3606;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge=3607;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert=3608;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge=3609;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize=3610;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth=3611;
        /**
         * The V-numbered groups compare as text, not as numbers. V14, V21, V22, V23, V26 and V28
         * all come before V7 because '1' and '2' sort below '7'. So Base_V7_* ends up at 3642 to
         * 3649, after Base_V28_*.
         */
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog=3612;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert=3613;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog=3614;
        public static final int Base_V14_Theme_MaterialComponents=3615;
        public static final int Base_V14_Theme_MaterialComponents_Bridge=3616;
        public static final int Base_V14_Theme_MaterialComponents_Dialog=3617;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge=3618;
        public static final int Base_V14_Theme_MaterialComponents_Light=3619;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge=3620;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge=3621;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog=3622;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge=3623;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog=3624;
        public static final int Base_V21_Theme_AppCompat=3625;
        public static final int Base_V21_Theme_AppCompat_Dialog=3626;
        public static final int Base_V21_Theme_AppCompat_Light=3627;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog=3628;
        public static final int Base_V21_Theme_MaterialComponents=3629;
        public static final int Base_V21_Theme_MaterialComponents_Dialog=3630;
        public static final int Base_V21_Theme_MaterialComponents_Light=3631;
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog=3632;
        public static final int Base_V22_Theme_AppCompat=3633;
        public static final int Base_V22_Theme_AppCompat_Light=3634;
        public static final int Base_V23_Theme_AppCompat=3635;
        public static final int Base_V23_Theme_AppCompat_Light=3636;
        public static final int Base_V26_Theme_AppCompat=3637;
        public static final int Base_V26_Theme_AppCompat_Light=3638;
        public static final int Base_V26_Widget_AppCompat_Toolbar=3639;
        public static final int Base_V28_Theme_AppCompat=3640;
        public static final int Base_V28_Theme_AppCompat_Light=3641;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=3642;
        public static final int Base_V7_Theme_AppCompat=3643;
        public static final int Base_V7_Theme_AppCompat_Dialog=3644;
        public static final int Base_V7_Theme_AppCompat_Light=3645;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog=3646;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=3647;
        public static final int Base_V7_Widget_AppCompat_EditText=3648;
        public static final int Base_V7_Widget_AppCompat_Toolbar=3649;
        public static final int Base_Widget_AppCompat_ActionBar=3650;
        public static final int Base_Widget_AppCompat_ActionBar_Solid=3651;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar=3652;
        public static final int Base_Widget_AppCompat_ActionBar_TabText=3653;
        public static final int Base_Widget_AppCompat_ActionBar_TabView=3654;
        public static final int Base_Widget_AppCompat_ActionButton=3655;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode=3656;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow=3657;
        public static final int Base_Widget_AppCompat_ActionMode=3658;
        public static final int Base_Widget_AppCompat_ActivityChooserView=3659;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView=3660;
        public static final int Base_Widget_AppCompat_Button=3661;
        public static final int Base_Widget_AppCompat_ButtonBar=3662;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=3663;
        public static final int Base_Widget_AppCompat_Button_Borderless=3664;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored=3665;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=3666;
        public static final int Base_Widget_AppCompat_Button_Colored=3667;
        public static final int Base_Widget_AppCompat_Button_Small=3668;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=3669;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=3670;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch=3671;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle=3672;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=3673;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner=3674;
        public static final int Base_Widget_AppCompat_EditText=3675;
        public static final int Base_Widget_AppCompat_ImageButton=3676;
        public static final int Base_Widget_AppCompat_Light_ActionBar=3677;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=3678;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=3679;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=3680;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=3681;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=3682;
        public static final int Base_Widget_AppCompat_Light_PopupMenu=3683;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=3684;
        public static final int Base_Widget_AppCompat_ListMenuView=3685;
        public static final int Base_Widget_AppCompat_ListPopupWindow=3686;
        public static final int Base_Widget_AppCompat_ListView=3687;
        public static final int Base_Widget_AppCompat_ListView_DropDown=3688;
        public static final int Base_Widget_AppCompat_ListView_Menu=3689;
        public static final int Base_Widget_AppCompat_PopupMenu=3690;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow=3691;
        public static final int Base_Widget_AppCompat_PopupWindow=3692;
        public static final int Base_Widget_AppCompat_ProgressBar=3693;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=3694;
        public static final int Base_Widget_AppCompat_RatingBar=3695;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator=3696;
        public static final int Base_Widget_AppCompat_RatingBar_Small=3697;
        public static final int Base_Widget_AppCompat_SearchView=3698;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar=3699;
        public static final int Base_Widget_AppCompat_SeekBar=3700;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete=3701;
        public static final int Base_Widget_AppCompat_Spinner=3702;
        public static final int Base_Widget_AppCompat_Spinner_Underlined=3703;
        public static final int Base_Widget_AppCompat_TextView=3704;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem=3705;
        public static final int Base_Widget_AppCompat_Toolbar=3706;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=3707;
        public static final int Base_Widget_Design_TabLayout=3708;
        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView=3709;
        public static final int Base_Widget_MaterialComponents_CheckedTextView=3710;
        public static final int Base_Widget_MaterialComponents_Chip=3711;
        public static final int Base_Widget_MaterialComponents_PopupMenu=3712;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu=3713;
        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow=3714;
        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow=3715;
        public static final int Base_Widget_MaterialComponents_Slider=3716;
        public static final int Base_Widget_MaterialComponents_TextInputEditText=3717;
        public static final int Base_Widget_MaterialComponents_TextInputLayout=3718;
        /**
         * This is the highest style value. Anything added after it would take 3720 and up, staying
         * below the styleable range that begins at 5214.
         */
        public static final int Base_Widget_MaterialComponents_TextView=3719;
    }

    /**
     * Values here run from 5214 to 5284 without a break, which is 5284 - 5214 + 1 = 71 entries.
     * Each name is the group before the first underscore followed by an attribute name. Groups
     * appear in alphabetical order, and within a group the attributes are sorted by character
     * code.
     */
    public static final class styleable {
        /**
         * This is the lowest styleable value shown. Each following name is exactly one higher, so
         * the position of a name in the list fixes its number.
         */
        public static final int Toolbar_contentInsetStartWithNavigation=5214;
        public static final int Toolbar_logo=5215;
        public static final int Toolbar_logoDescription=5216;
        public static final int Toolbar_maxButtonHeight=5217;
        public static final int Toolbar_menu=5218;
        public static final int Toolbar_navigationContentDescription=5219;
        public static final int Toolbar_navigationIcon=5220;
        public static final int Toolbar_popupTheme=5221;
        public static final int Toolbar_subtitle=5222;
        public static final int Toolbar_subtitleTextAppearance=5223;
        public static final int Toolbar_subtitleTextColor=5224;
        public static final int Toolbar_title=5225;
        public static final int Toolbar_titleMargin=5226;
        public static final int Toolbar_titleMarginBottom=5227;
        public static final int Toolbar_titleMarginEnd=5228;
        public static final int Toolbar_titleMarginStart=5229;
        public static final int Toolbar_titleMarginTop=5230;
        /**
         * Toolbar_titleMargins follows titleMarginBottom, End, Start and Top. Lowercase 's' sorts
         * after the uppercase letters, so it takes 5231, the last of the margin entries.
         */
        public static final int Toolbar_titleMargins=5231;
        public static final int Toolbar_titleTextAppearance=5232;
        public static final int Toolbar_titleTextColor=5233;
        /**
         * Within a group, the names with the android_ prefix sort ahead of the group's other
         * attributes. In Tooltip they come before backgroundTint, which takes 5240.
         */
        public static final int Tooltip_android_layout_margin=5234;
        public static final int Tooltip_android_minHeight=5235;
        public static final int Tooltip_android_minWidth=5236;
        public static final int Tooltip_android_padding=5237;
        public static final int Tooltip_android_text=5238;
        public static final int Tooltip_android_textAppearance=5239;
        public static final int Tooltip_backgroundTint=5240;
        /**
         * The View group is ordered as a whole before ViewBackgroundHelper, ViewPager2 and
         * ViewStubCompat. A flat character sort would not give this order, because 'B' sorts below
         * '_'. The grouping comes first and the attribute sort applies only inside each group.
         */
        public static final int View_android_focusable=5241;
        public static final int View_android_theme=5242;
        public static final int View_paddingEnd=5243;
        public static final int View_paddingStart=5244;
        public static final int View_theme=5245;


        /**
         * Numbering carries on across the blank lines above: View_theme is 5245 and this entry is
         * 5246. The blank lines do not reserve any values.
         */
        public static final int ViewBackgroundHelper_android_background=5246;
        public static final int ViewBackgroundHelper_backgroundTint=5247;
        public static final int ViewBackgroundHelper_backgroundTintMode=5248;
        public static final int ViewPager2_android_orientation=5249;
        public static final int ViewStubCompat_android_id=5250;
        public static final int ViewStubCompat_android_inflatedId=5251;
        public static final int ViewStubCompat_android_layout=5252;
        /**
         * The WheelPicker attributes follow the same character order. wheel_curtain_color comes
         * before wheel_curved because 't' sorts before 'v'. wheel_indicator_size comes before
         * wheel_item_align because 'n' sorts before 't'.
         */
        public static final int WheelPicker_wheel_atmospheric=5253;
        public static final int WheelPicker_wheel_curtain=5254;
        public static final int WheelPicker_wheel_curtain_color=5255;
        public static final int WheelPicker_wheel_curved=5256;
        public static final int WheelPicker_wheel_cyclic=5257;
        public static final int WheelPicker_wheel_data=5258;
        public static final int WheelPicker_wheel_indicator=5259;
        public static final int WheelPicker_wheel_indicator_color=5260;
        public static final int WheelPicker_wheel_indicator_size=5261;
        public static final int WheelPicker_wheel_item_align=5262;
        public static final int WheelPicker_wheel_item_space=5263;
        public static final int WheelPicker_wheel_item_text_color=5264;
        public static final int WheelPicker_wheel_item_text_size=5265;
        public static final int WheelPicker_wheel_maximum_width_text=5266;
        public static final int WheelPicker_wheel_maximum_width_text_position=5267;
        public static final int WheelPicker_wheel_same_width=5268;
        public static final int WheelPicker_wheel_selected_item_position=5269;
        public static final int WheelPicker_wheel_selected_item_text_color=5270;
        public static final int WheelPicker_wheel_visible_item_count=5271;
        /**
         * Inside the ZoomEngine group, maxZoom precedes maxZoomType and overPinchable precedes
         * overScrollHorizontal, following the character order of the attribute names.
         */
        public static final int ZoomEngine_hasClickableChildren=5272;
        public static final int ZoomEngine_horizontalPanEnabled=5273;
        public static final int ZoomEngine_maxZoom=5274;
        public static final int ZoomEngine_maxZoomType=5275;
        public static final int ZoomEngine_minZoom=5276;
        public static final int ZoomEngine_minZoomType=5277;
        public static final int ZoomEngine_overPinchable=5278;
        public static final int ZoomEngine_overScrollHorizontal=5279;
        public static final int ZoomEngine_overScrollVertical=5280;
        public static final int ZoomEngine_transformation=5281;
        public static final int ZoomEngine_transformationGravity=5282;
        public static final int ZoomEngine_verticalPanEnabled=5283;
        /**
         * This is the highest value in the class. Together with the style block, the values shown
         * cover 224 + 71 = 295 distinct numbers, none repeated.
         */
        public static final int ZoomEngine_zoomEnabled=5284;
    }
}
