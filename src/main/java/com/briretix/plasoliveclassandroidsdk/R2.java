/*
 * Holds only public static final int constants, split into ten static nested groups, with no
 * methods and no state that changes. Each group takes its own run of values, and the runs climb in
 * the alphabetical order of the group names, from 1 in anim up to 5284 at the end of styleable,
 * although the groups are declared here in a different order. Within a group, most values rise
 * with the names in ASCII order, so uppercase letters sort before the underscore and the
 * underscore sorts before lowercase letters. No value is used twice anywhere in the file. Each
 * field is a constant variable, so a class that reads one takes in its number when that class is
 * compiled, and a changed value reaches that class only after it is compiled again.
 */
package com.briretix.plasoliveclassandroidsdk;

/**
 * Final, so it cannot be subclassed, and it declares no constructor, field or method of its own.
 * Every nested group is static, so a constant is reached as R2.group.name without creating any
 * object; for example, R2.anim.abc_fade_in yields 1. Because each field is a constant variable,
 * reading one does not cause its nested class to be initialized. The value can also stand wherever
 * Java requires a constant expression, such as a switch case label or an annotation element.
 */
public final class R2 {

    /**
     * The style group runs from 3496 to 3719 without a gap, 224 names in all, and starts one above
     * the last string value (you, 3495). Its order is plain ASCII over the whole name. For
     * example, Base_DialogWindowTitleBackground_AppCompat (3510) comes before
     * Base_DialogWindowTitle_AppCompat (3511) because, after the shared prefix, 'B' (66) sorts
     * ahead of '_' (95).
     */
    public static final class style {
        public static final int AlertDialog_AppCompat=3496;
        public static final int AlertDialog_AppCompat_Light=3497;
        /**
         * This name is placed by the same character comparison as its neighbours. 'Al' of
         * AlertDialog sorts before 'An', and between 'And' and 'Ani' the 'd' comes first, so it
         * lands at 3498, between AlertDialog_AppCompat_Light (3497) and Animation_AppCompat_Dialog
         * (3499). Any other position would need a free number, and every value from 3496 to 3719
         * is already taken.
         */
        public static final int AndroidThemeColorAccentYellow=3498;
        public static final int Animation_AppCompat_Dialog=3499;
        public static final int Animation_AppCompat_DropDownUp=3500;
        public static final int Animation_AppCompat_Tooltip=3501;
        public static final int Animation_Design_BottomSheetDialog=3502;
        public static final int Animation_MaterialComponents_BottomSheetDialog=3503;
        public static final int Base_AlertDialog_AppCompat=3504;
        public static final int Base_AlertDialog_AppCompat_Light=3505;
        public static final int Base_Animation_AppCompat_Dialog=3506;
        public static final int Base_Animation_AppCompat_DropDownUp=3507;
        public static final int Base_Animation_AppCompat_Tooltip=3508;
        public static final int Base_CardView=3509;
        public static final int Base_DialogWindowTitleBackground_AppCompat=3510;
        public static final int Base_DialogWindowTitle_AppCompat=3511;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=3512;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=3513;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=3514;
        public static final int Base_TextAppearance_AppCompat=3515;
        public static final int Base_TextAppearance_AppCompat_Body1=3516;
        public static final int Base_TextAppearance_AppCompat_Body2=3517;
        public static final int Base_TextAppearance_AppCompat_Button=3518;
        public static final int Base_TextAppearance_AppCompat_Caption=3519;
        /**
         * Display1 to Display4 take 3520 to 3523 in that order. Single digits compare as
         * characters in the same order as their numeric values, but a two-digit suffix would not,
         * as the id group's accessibility_custom_action_ names show.
         */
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
        /**
         * Every Base_ThemeOverlay_ name (3567 to 3578) precedes every Base_Theme_ name (3579 to
         * 3611) because, after 'Base_Theme', 'O' (79) sorts before '_' (95). Base_Theme_AppCompat
         * therefore sits twelve places after the first ThemeOverlay entry, not before it.
         */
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
         * Base_Theme_AppCompat_DialogWhenLarge (3582) precedes Base_Theme_AppCompat_Dialog_Alert
         * (3583) because, after 'Dialog', 'W' sorts below '_'. Names that extend
         * Base_Theme_AppCompat_Dialog (3581) with a capital come before those that extend it with
         * an underscore.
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
        /**
         * Base_Theme_MaterialComponents (3593) begins the MaterialComponents themes right after
         * the last AppCompat one, Base_Theme_AppCompat_Light_Dialog_MinWidth (3592). The _Bridge
         * names interleave by spelling: Base_Theme_MaterialComponents_Bridge (3594) comes before
         * _CompactMenu (3595) because 'B' sorts before 'C'.
         */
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
         * Versioned names follow the same overlay-before-theme order as the plain ones. The three
         * Base_V14_ThemeOverlay_ constants take 3612 to 3614, ahead of
         * Base_V14_Theme_MaterialComponents at 3615, because 'O' sorts before '_'.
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
        /**
         * Within one version prefix, Theme_ names come before Widget_ names because 'T' sorts
         * before 'W'. Base_V26_Widget_AppCompat_Toolbar (3639) therefore follows the two
         * Base_V26_Theme_ constants and precedes Base_V28_Theme_AppCompat (3640).
         */
        public static final int Base_V26_Widget_AppCompat_Toolbar=3639;
        public static final int Base_V28_Theme_AppCompat=3640;
        public static final int Base_V28_Theme_AppCompat_Light=3641;
        /**
         * Version digits are compared as text, not as numbers. Base_V14 through Base_V28 (3612 to
         * 3641) all come before Base_V7 at 3642, because the first differing character is '1' or
         * '2' against '7'. The shorter digit string does not make a name smaller.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=3642;
        public static final int Base_V7_Theme_AppCompat=3643;
        public static final int Base_V7_Theme_AppCompat_Dialog=3644;
        public static final int Base_V7_Theme_AppCompat_Light=3645;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog=3646;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=3647;
        public static final int Base_V7_Widget_AppCompat_EditText=3648;
        public static final int Base_V7_Widget_AppCompat_Toolbar=3649;
        /**
         * The Base_Widget_ run spans 3650 to 3719, 70 names, and closes the style group. Uppercase
         * still sorts before underscore: Base_Widget_AppCompat_Button (3661) is followed by
         * ButtonBar (3662) and ButtonBar_AlertDialog (3663), and only then by Button_Borderless
         * (3664), since 'B' sorts ahead of '_'.
         */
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
        /**
         * The Base_Widget_AppCompat_Light_ constants (3677 to 3684) sit after ImageButton (3676)
         * and before ListMenuView (3685), because 'Lig' sorts before 'Lis'. They are not next to
         * the plain ActionBar and PopupMenu names they resemble, which are at 3650 and 3690.
         */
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
        /**
         * 'Design' sorts after 'AppCompat' and before 'MaterialComponents'. This single
         * Base_Widget_Design_ entry at 3708 therefore separates the AppCompat widgets, which end
         * at Toolbar_Button_Navigation (3707), from the MaterialComponents widgets (3709 to 3719).
         */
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
         * Last style value. 3720 is not used by any constant in the file, and the next value above
         * it is the first styleable constant, 5214.
         */
        public static final int Base_Widget_MaterialComponents_TextView=3719;
    }

    /**
     * The styleable group is numbered 5214 to 5284, 71 names, in one unbroken sequence that
     * continues across the blank lines after View_theme. Unlike the style group, it sorts first by
     * the part before the first underscore and only then by the rest. All five View_ names (5241
     * to 5245) come before ViewBackgroundHelper_android_background (5246), although a whole-name
     * comparison would put 'B' ahead of '_'.
     */
    public static final class styleable {
        /**
         * Each Toolbar_ name ends in a suffix, and some of those suffixes also appear as attr
         * names, but the numbers are unrelated. Toolbar_maxButtonHeight is 5217 while
         * attr.maxButtonHeight is 548, and Toolbar_title is 5225 while attr.title is 760. Code
         * must read the constant from the group it means rather than convert between the two.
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
         * titleMargins (5231) follows titleMarginTop (5230), not titleMargin (5226), because after
         * the shared 'titleMargin' the 'T' sorts before 's'. The four side entries, Bottom, End,
         * Start and Top, fill 5227 to 5230 between them.
         */
        public static final int Toolbar_titleMargins=5231;
        public static final int Toolbar_titleTextAppearance=5232;
        public static final int Toolbar_titleTextColor=5233;
        /**
         * Tooltip_ starts at 5234, right after Toolbar_titleTextColor (5233), because 'Toolb'
         * sorts before 'Toolt'. Its android_ entries (5234 to 5239) come before backgroundTint
         * (5240) because 'a' sorts before 'b'.
         */
        public static final int Tooltip_android_layout_margin=5234;
        public static final int Tooltip_android_minHeight=5235;
        public static final int Tooltip_android_minWidth=5236;
        public static final int Tooltip_android_padding=5237;
        public static final int Tooltip_android_text=5238;
        public static final int Tooltip_android_textAppearance=5239;
        public static final int Tooltip_backgroundTint=5240;
        /**
         * Within View_, the android_ names lead (focusable 5241, theme 5242), followed by
         * paddingEnd, paddingStart and theme (5243 to 5245). View_android_theme and View_theme are
         * separate constants three apart, and neither equals attr.theme (743).
         */
        public static final int View_android_focusable=5241;
        public static final int View_android_theme=5242;
        public static final int View_paddingEnd=5243;
        public static final int View_paddingStart=5244;
        public static final int View_theme=5245;


        /**
         * The numbering carries straight on from View_theme (5245) to 5246 here. The three
         * ViewBackgroundHelper_ entries take 5246 to 5248. ViewPager2 (5249) then comes before
         * ViewStubCompat (5250) because 'P' sorts before 'S'.
         */
        public static final int ViewBackgroundHelper_android_background=5246;
        public static final int ViewBackgroundHelper_backgroundTint=5247;
        public static final int ViewBackgroundHelper_backgroundTintMode=5248;
        public static final int ViewPager2_android_orientation=5249;
        public static final int ViewStubCompat_android_id=5250;
        public static final int ViewStubCompat_android_inflatedId=5251;
        public static final int ViewStubCompat_android_layout=5252;
        /**
         * The 19 WheelPicker_ constants (5253 to 5271) carry the same suffixes, in the same order,
         * as the 19 attr names wheel_atmospheric to wheel_visible_item_count (796 to 814), and
         * each pair differs by 4457; for example, 5253 − 796 and 5271 − 814. That offset does not
         * hold for other groups, as the ZoomEngine_ pairs below show, so a value computed from its
         * counterpart would be wrong there.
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
         * ZoomEngine_ takes 5272 to 5284 and ends the styleable group. Its pairs with attr names
         * do not share one offset: ZoomEngine_maxZoom minus attr.maxZoom is 5274 − 552 = 4722,
         * while ZoomEngine_zoomEnabled minus attr.zoomEnabled is 5284 − 830 = 4454.
         */
        public static final int ZoomEngine_hasClickableChildren=5272;
        public static final int ZoomEngine_horizontalPanEnabled=5273;
        public static final int ZoomEngine_maxZoom=5274;
        /**
         * A name that is a prefix of another sorts first. maxZoom (5274) therefore precedes
         * maxZoomType (5275), and minZoom and minZoomType follow the same pattern at 5276 and
         * 5277. Both max names sit above the min names because 'a' sorts before 'i'.
         */
        public static final int ZoomEngine_maxZoomType=5275;
        public static final int ZoomEngine_minZoom=5276;
        public static final int ZoomEngine_minZoomType=5277;
        public static final int ZoomEngine_overPinchable=5278;
        /**
         * overPinchable (5278) precedes overScrollHorizontal and overScrollVertical (5279, 5280)
         * because 'P' sorts before 'S'. The two scroll names then split at 'H' against 'V'.
         */
        public static final int ZoomEngine_overScrollHorizontal=5279;
        public static final int ZoomEngine_overScrollVertical=5280;
        public static final int ZoomEngine_transformation=5281;
        public static final int ZoomEngine_transformationGravity=5282;
        public static final int ZoomEngine_verticalPanEnabled=5283;
        /**
         * 5284 is the largest value declared in R2, and every other group stays below 5214.
         */
        public static final int ZoomEngine_zoomEnabled=5284;
    }

    /**
     * A one-member group whose single value, 3151, fills the slot between the last layout constant
     * (view_upime_timer_v2, 3150) and the first string constant (abc_action_bar_home_description,
     * 3152). Layout, plurals and string together therefore form one unbroken run from 2929 to
     * 3495.
     */
    public static final class plurals {
        /**
         * Separate from the mtrl_badge_ names in the string group, such as
         * mtrl_badge_numberless_content_description at 3320. Each group is its own scope, so
         * similar names across groups share nothing but spelling.
         */
        public static final int mtrl_badge_content_description = 3151;
    }

    /**
     * The string group holds 344 names covering every value from 3152 to 3495 exactly once, but
     * the declarations are not in numeric order. The list opens at 3297, runs up to you (3495),
     * then wraps back to abc_action_bar_home_description (3152). The values still follow ASCII
     * name order, so sorting these lines by value puts the names in alphabetical order.
     */
    public static final class string {
        /**
         * First declaration of the group but not its lowest value. From here the values climb by
         * one, except where a value belongs to one of the four names declared at the end of the
         * group (3298, 3302, 3303 and 3304).
         */
        public static final int hide_bottom_view_on_scroll_behavior = 3297;
        public static final int icon_content_description = 3299;
        public static final int input_lesson_topic_hint = 3300;
        public static final int inserting_now = 3301;
        /**
         * 3305 is four above inserting_now (3301) on the line before. The values 3302 to 3304
         * belong to integral, interval and invitecode_linkcontent, which are declared at the
         * bottom of this group.
         */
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
        /**
         * Abbreviated parts of a name compare like any other text. mtrl_picker_a11y_next_month
         * (3324) and a11y_prev_month (3325) sort before mtrl_picker_announce_current_selection
         * (3326) because '1' (49) is below 'n' (110).
         */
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
        /**
         * The range_header names order by the word after 'range_header_'. only_end_selected (3339)
         * and only_start_selected (3340) come before selected (3341) because 'o' sorts before 's',
         * and title (3342) comes before unselected (3343).
         */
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
        /**
         * multi_class_group (3355) follows every mtrl_ name because 'mt' sorts before 'mu'. It and
         * every line after it in this run climb by one each up to 3495.
         */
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
        /**
         * The ps_ strings run from 3389 to 3401 and follow prompt_smallboard_exist (3388) as a
         * block, because 'pr' sorts before 'ps'. ps_complete (3390) is a prefix of
         * ps_complete_select and ps_complete_sure, so it takes the lowest of the three.
         */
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
         * scoreCount (3409), score_tip (3410) and scoreboard (3411) show the three-way character
         * order at once: 'C' (67), then '_' (95), then 'b' (98). A new score name would be placed
         * by that comparison, not by what it means.
         */
        public static final int scoreCount = 3409;
        public static final int score_tip = 3410;
        public static final int scoreboard = 3411;
        public static final int search_menu_title = 3412;
        public static final int second = 3413;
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
        /**
         * time_util_day (3443) is a prefix of time_util_day_after and time_util_day_before, so it
         * takes the lowest of the three. The other two then order by 'a' ahead of 'b'.
         */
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
        /**
         * The week names are ordered by spelling, not by the calendar. friday, monday and saturday
         * take 3454 to 3456, then all seven short_ forms take 3457 to 3463, then sunday, thursday,
         * tuesday and wednesday take 3464 to 3467, because 'sa' sorts before 'sh', which sorts
         * before 'su'.
         */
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
        /**
         * The upime_ names (3475 to 3491) follow unsupport_file_type (3474) because 'un' sorts
         * before 'up'. Among them, upime_exam (3480) comes before the upime_exam_ names as their
         * shared prefix, and upime_exit_exam (3490) comes later because 'exa' sorts before 'exi'.
         */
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
        /**
         * Highest string value, but not the last declaration in the group: the lines below return
         * to the lowest value and fill 3152 to 3296 and four later slots.
         */
        public static final int you = 3495;
        /**
         * Lowest string value, one above plurals.mtrl_badge_content_description (3151). From here
         * through have_a_rest (3296), the values again rise by one per line, 145 names in their
         * alphabetical order.
         */
        public static final int abc_action_bar_home_description = 3152;
        public static final int abc_action_bar_up_description = 3153;
        public static final int abc_action_menu_overflow_description = 3154;
        public static final int abc_action_mode_done = 3155;
        /**
         * abc_activity_chooser_view_see_all (3156) precedes
         * abc_activitychooserview_choose_application (3157) because, after 'abc_activity', '_'
         * (95) sorts before 'c' (99).
         */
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
        /**
         * The general_ names run from 3268 to 3286 in ASCII order. The general_nupime_ entries
         * (3274 to 3279) fall between general_myself (3273) and general_ok (3280) because 'n' lies
         * between 'm' and 'o'.
         */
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
         * getPoint (3287) precedes get_score (3288) because, after 'get', uppercase 'P' (80) sorts
         * before '_' (95).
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
         * Declared away from its neighbours, but its value fits its name. 'hide' sorts before
         * 'hour' and 'hour' before 'icon', so hour takes 3298, between
         * hide_bottom_view_on_scroll_behavior (3297) and icon_content_description (3299).
         */
        public static final int hour = 3298;
        /**
         * These three are declared out of numeric order, but their values match name order.
         * integral (3302) sorts before interval (3303) because the fifth letters are 'g' and 'r',
         * and both sort before invitecode_linkcontent (3304) because the third letters are 't' and
         * 'v'.
         */
        public static final int invitecode_linkcontent = 3304;
        public static final int integral = 3302;
        public static final int interval = 3303;
    }

    /**
     * The integer group's 23 values end at 2928, and 2929 already belongs to
     * layout.abc_action_bar_title_item. An added integer name therefore cannot take the next
     * number without renumbering the layout group.
     */
    public static final class integer {
        /**
         * The lowest value in this class is 2906. It sits above the top of id (2302) and below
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
        /**
         * Delay names come before duration names in each mtrl_ pair, the btn pair at 2918 and 2919
         * and the card pair at 2923 and 2924, because 'de' sorts before 'du'.
         */
        public static final int mtrl_btn_anim_delay_ms=2918;
        public static final int mtrl_btn_anim_duration_ms=2919;
        public static final int mtrl_calendar_header_orientation=2920;
        public static final int mtrl_calendar_selection_text_lines=2921;
        public static final int mtrl_calendar_year_selector_span=2922;
        public static final int mtrl_card_anim_delay_ms=2923;
        public static final int mtrl_card_anim_duration_ms=2924;
        public static final int mtrl_chip_anim_duration=2925;
        public static final int mtrl_tab_indicator_anim_duration_ms=2926;
        /**
         * show_password_duration (2927) and hide_password_duration (2916) are eleven apart. Each
         * is placed by its own first letter rather than next to its counterpart.
         */
        public static final int show_password_duration=2927;
        public static final int status_bar_notification_info_maxnum=2928;
    }
    /**
     * The id group is numbered 2069 to 2329, 261 names, split into two sorted runs, the first of
     * which covers 2069 to 2302. Uppercase-initial names such as BOTTOM_END (2069) and TOP_START
     * (2074) lead the first run because every uppercase letter sorts before every lowercase
     * letter.
     */
    public static final class id {
        public static final int BOTTOM_END=2069;
        public static final int BOTTOM_START=2070;
        public static final int CropOverlayView=2071;
        public static final int ImageView_image=2072;
        public static final int TOP_END=2073;
        public static final int TOP_START=2074;
        public static final int accessibility_action_clickable_span=2075;
        /**
         * The custom action numbers are sorted as text. _0 is 2076 and _1 is 2077, then _10 to _19
         * take 2078 to 2087, and only after them does _2 appear at 2088. A given action's value
         * cannot be found by adding its number to 2076: _3, for example, is 2099, not 2079.
         */
        public static final int accessibility_custom_action_0=2076;
        public static final int accessibility_custom_action_1=2077;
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
        /**
         * action0 (2108) sorts before action_bar (2109) because '0' (48) is below '_' (95). The
         * action_ family then runs to action_text (2125) and is followed by actions (2126),
         * because 's' (115) sorts above '_'.
         */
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
        public static final int bottom=2135;
        /**
         * bottom, bottomLayout, bottom_layout, bottom_select_iv and bottomline take 2135 to 2139
         * in that order. bottom is a prefix of the rest, and the others follow the character order
         * 'L', then '_', then 'l'. bottomLayout and bottom_layout are separate constants one
         * apart.
         */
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
        /**
         * The digits '1' to '3' sort before '_', so chip1 to chip3 (2163 to 2165) sit between chip
         * (2162) and chip_group (2166).
         */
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
        /**
         * image (2248) is a prefix of the five names after it. imageAnim and imageView (2249,
         * 2250) continue with a capital, image_message and image_mirror (2251, 2252) with an
         * underscore, and imageview (2253) with a lowercase letter. imageView and imageview are
         * therefore separate constants three apart.
         */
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
        /**
         * The iv names with a capital after 'iv' fill 2261 to 2301, 41 constants, and all come
         * before iv_addtoright (2302) because every uppercase letter sorts below '_'.
         * item_touch_helper_previous_elevation (2260) precedes them because 'it' sorts before
         * 'iv'.
         */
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
        /**
         * ivFix (2276) is a separate constant from ivFixed (2306) in the second run. The names
         * differ only by a trailing 'ed', and their values are 30 apart.
         */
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
        public static final int iv_addtoright=2302;
        /**
         * Names the bindings read that the list above lacks, in byte order from 2303; the integer
         * class starts at 2906.
         */
        public static final int break_class=2303;
        /**
         * string.finish_class (3263) has the same simple name, and general_cancel on the next line
         * likewise shares its name with string.general_cancel (3268). Each nested class is its own
         * scope, so the names do not clash, but code must name the id group to get 2304 and 2305
         * rather than the string values.
         */
        public static final int finish_class=2304;
        public static final int general_cancel=2305;
        /**
         * Within this run, ivFixed (2306) precedes iv_cut (2307) by the same
         * uppercase-before-underscore rule as the first run. iv_cut, iv_open_small_board,
         * iv_set_back, iv_test and iv_timer then take 2307 to 2311, with 'te' before 'ti'.
         */
        public static final int ivFixed=2306;
        public static final int iv_cut=2307;
        public static final int iv_open_small_board=2308;
        public static final int iv_set_back=2309;
        public static final int iv_test=2310;
        public static final int iv_timer=2311;
        public static final int leave_class=2312;
        public static final int llName=2313;
        public static final int llScore=2314;
        public static final int rlExit=2315;
        public static final int rvGroupMemberList=2316;
        /**
         * shiftLayout (2317) precedes spInterval and spShiftSwitch (2318, 2319) because 'h' sorts
         * before 'p', and those two split at 'I' against 'S'. They are distinct from
         * array.shiftInterval (46) and string.shift (3416).
         */
        public static final int shiftLayout=2317;
        public static final int spInterval=2318;
        public static final int spShiftSwitch=2319;
        /**
         * titleBar, topBar and tvBack (2320 to 2322) order by their second letters, 'i', 'o' and
         * 'v'.
         */
        public static final int titleBar=2320;
        public static final int topBar=2321;
        public static final int tvBack=2322;
        public static final int tvCount=2323;
        public static final int tvDismissGroup=2324;
        public static final int tvGroupName=2325;
        public static final int tvGroupSetting=2326;
        /**
         * tvGroupName (2325) precedes tvGroupSetting (2326) because 'N' sorts before 'S'.
         * tvInterval (2327) precedes tvInvite (2328) because their third letters are 't' and 'v'.
         */
        public static final int tvInterval=2327;
        public static final int tvInvite=2328;
        /**
         * Highest id value, 2329. The next value used anywhere in the file is 2906, the first
         * integer constant.
         */
        public static final int tvListenerCount=2329;
    }

    /**
     * The layout group holds 222 names, 2929 to 3150, one per value, ending one below the only
     * plurals value (3151). The abc_ names fill the first 28 slots (2929 to 2956), and
     * activity_crop_picture follows at 2957 because 'ab' sorts before 'ac'.
     */
    public static final class layout {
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
        /**
         * activity_upime (2962) is a prefix of the next two names, so it comes first.
         * activity_upime_cast (2963) then precedes activity_upimef_land (2964) because '_' sorts
         * before 'f'.
         */
        public static final int activity_upimef_land=2964;
        public static final int answer_stat_table_item=2965;
        public static final int camera_list_item=2966;
        public static final int camera_video_view=2967;
        /**
         * crop__activity_crop and crop__layout_done_cancel (2968, 2969) precede crop_image_view
         * (2970) because, after 'crop_', the second '_' (95) is below 'i' (105).
         */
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
        /**
         * The layout_ names run from 3006 to 3056, 51 constants. layout_group (3016) is a prefix
         * of layout_group_dialog, _item and _operation (3017 to 3019). These are followed by
         * layout_grouping_listener_item, layout_groupoperation_tip and layout_groups_item (3020 to
         * 3022), whose 'i', 'o' and 's' all sort after '_'.
         */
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
        /**
         * layout_redpackent_rain_countdown_listener (3035) comes before layout_redpacket_coming
         * (3036) because, after 'redpacke', the spellings split at 'n' against 't'. The two are
         * separate constants.
         */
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
        public static final int layout_spinner_show=3049;
        /**
         * layout_spinner_show (3049) precedes layout_spinnner_dropdown (3050) because the names
         * first differ at the sixth letter of the word, 'e' against 'n'. Each name is used exactly
         * as spelled.
         */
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
        /**
         * The mtrl_ layouts fill 3062 to 3089 in four blocks: alert dialog names (3062 to 3067),
         * calendar names (3068 to 3077), layout_snackbar names (3078, 3079) and picker names (3080
         * to 3089). The blocks follow the order of 'a', 'c', 'l' and 'p'.
         */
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
        /**
         * notification_action (3091) precedes notification_action_tombstone (3092) as its prefix.
         * All the notification_template_ names (3095 to 3105) follow
         * notification_media_cancel_action (3094) because 'm' sorts before 't'.
         */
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
        /**
         * The test_ names (3123 to 3134) come before the text_view_ names (3135 to 3139) because
         * 's' sorts before 'x'.
         */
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
        /**
         * vedio_item_layout (3140) comes before the view_ names because 'e' sorts before 'i'.
         * view_upime_timer (3149) is a prefix of view_upime_timer_v2, which therefore takes 3150,
         * the last layout value.
         */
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
        public static final int view_upime_timer_v2=3150;
    }

    /**
     * The anim group starts the numbering at 1 and runs to 42 without a gap, so no constant in R2
     * has the value 0. Each line in this group is one above the line before it.
     */
    public static final class anim {
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        /**
         * btn_checkbox_to_checked_ names (13 to 15) come before btn_checkbox_to_unchecked_ names
         * (16 to 18) because 'c' sorts before 'u'. The radio entries split the same way into
         * to_off (19 to 21) and to_on (22 to 24), because 'f' sorts before 'n'.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
        public static final int btn_checkbox_to_checked_icon_null_animation = 15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
        public static final int design_bottom_sheet_slide_in = 25;
        public static final int design_bottom_sheet_slide_out = 26;
        public static final int design_snackbar_in = 27;
        public static final int design_snackbar_out = 28;
        /**
         * in_alpha (29) and out_alpha (33) are four apart because the three mtrl_ names at 30 to
         * 32 sort between 'i' and 'o'.
         */
        public static final int in_alpha = 29;
        public static final int mtrl_bottom_sheet_slide_in = 30;
        public static final int mtrl_bottom_sheet_slide_out = 31;
        public static final int mtrl_card_lowers_interpolator = 32;
        public static final int out_alpha = 33;
        /**
         * pa_slide_left_back_out (34) precedes pa_slide_left_enter (35) because 'b' sorts before
         * 'e'. right_back_in and right_exit (36, 37) follow by the same letters.
         */
        public static final int pa_slide_left_back_out = 34;
        public static final int pa_slide_left_enter = 35;
        public static final int pa_slide_right_back_in = 36;
        public static final int pa_slide_right_exit = 37;
        public static final int pop_hidden_from_left = 38;
        public static final int pop_show_from_left = 39;
        public static final int rotate_left_90 = 40;
        public static final int rotate_right_90 = 41;
        /**
         * 42 is the top of the anim group. The array group starts at 43, so anim and array
         * together run from 1 to 47 without a gap.
         */
        public static final int translate_scan = 42;
    }


    /**
     * Five names valued 43 to 47, continuing directly from the last anim value, 42.
     * WheelArrayDefault (43) comes first because uppercase 'W' sorts before every lowercase
     * letter.
     */
    public static final class array {
        public static final int WheelArrayDefault = 43;
        public static final int customCalendar_currentDay_bg_DashPath = 44;
        public static final int detete_icon_distance = 45;
        /**
         * shiftInterval (46) precedes shiftItem (47) because, after 'shiftI', 'n' sorts before
         * 't'. Both are separate from the id constants spInterval (2318) and spShiftSwitch (2319).
         */
        public static final int shiftInterval = 46;
        public static final int shiftItem = 47;
    }


    /**
     * The attr group holds 301 names valued 530 to 830, one per value, all between the array
     * group's 47 and the id group's 2069. Its order is plain ASCII over the whole name.
     * overPinchable (567) and overScrollHorizontal (568) therefore come before overlapAnchor
     * (570), because uppercase 'P' and 'S' sort before lowercase 'l'.
     */
    public static final class attr {
        public static final int materialAlertDialogTitlePanelStyle = 530;
        public static final int materialAlertDialogTitleTextStyle = 531;
        public static final int materialButtonOutlinedStyle = 532;
        public static final int materialButtonStyle = 533;
        public static final int materialButtonToggleGroupStyle = 534;
        public static final int materialCalendarDay = 535;
        public static final int materialCalendarFullscreenTheme = 536;
        public static final int materialCalendarHeaderConfirmButton = 537;
        public static final int materialCalendarHeaderDivider = 538;
        public static final int materialCalendarHeaderLayout = 539;
        public static final int materialCalendarHeaderSelection = 540;
        public static final int materialCalendarHeaderTitle = 541;
        public static final int materialCalendarHeaderToggleButton = 542;
        public static final int materialCalendarStyle = 543;
        public static final int materialCalendarTheme = 544;
        public static final int materialCardViewStyle = 545;
        public static final int materialThemeOverlay = 546;
        public static final int maxActionInlineWidth = 547;
        public static final int maxButtonHeight = 548;
        public static final int maxCharacterCount = 549;
        public static final int maxImageSize = 550;
        public static final int maxLines = 551;
        public static final int maxZoom = 552;
        public static final int maxZoomType = 553;
        public static final int measureWithLargestChild = 554;
        public static final int menu = 555;
        /**
         * minTouchTargetSize (556) precedes minZoom (557) because 'T' sorts before 'Z'. The zoom
         * limits are therefore not adjacent: maxZoom and maxZoomType sit at 552 and 553, and
         * minZoom and minZoomType at 557 and 558.
         */
        public static final int minTouchTargetSize = 556;
        public static final int minZoom = 557;
        public static final int minZoomType = 558;
        public static final int multiChoiceItemLayout = 559;
        public static final int navigationContentDescription = 560;
        public static final int navigationIcon = 561;
        public static final int navigationMode = 562;
        public static final int navigationViewStyle = 563;
        public static final int number = 564;
        public static final int numericModifiers = 565;
        public static final int offset = 566;
        public static final int overPinchable = 567;
        public static final int overScrollHorizontal = 568;
        public static final int overScrollVertical = 569;
        public static final int overlapAnchor = 570;
        /**
         * paddingBottomNoButtons through paddingTopNoTitle take 571 to 577 in the order of the
         * capital after 'padding': B, B, E, L, R, S and T. The two B names then split at 'N'
         * against 'S'.
         */
        public static final int paddingBottomNoButtons = 571;
        public static final int paddingBottomSystemWindowInsets = 572;
        public static final int paddingEnd = 573;
        public static final int paddingLeftSystemWindowInsets = 574;
        public static final int paddingRightSystemWindowInsets = 575;
        public static final int paddingStart = 576;
        public static final int paddingTopNoTitle = 577;
        public static final int panelBackground = 578;
        public static final int panelMenuListTheme = 579;
        public static final int panelMenuListWidth = 580;
        /**
         * The five passwordToggle names (581 to 585) order by their suffixes: ContentDescription,
         * Drawable, Enabled, Tint, TintMode. Tint comes before TintMode because it is its prefix.
         */
        public static final int passwordToggleContentDescription = 581;
        public static final int passwordToggleDrawable = 582;
        public static final int passwordToggleEnabled = 583;
        public static final int passwordToggleTint = 584;
        public static final int passwordToggleTintMode = 585;
        public static final int placeholderText = 586;
        public static final int placeholderTextAppearance = 587;
        public static final int placeholderTextColor = 588;
        /**
         * This name sits between library-style names and keeps the same ordering rule. "plas"
         * sorts after "plac", so briretixType (589) follows placeholderTextColor (588).
         */
        public static final int briretixType = 589;
        public static final int popupMenuBackground = 590;
        public static final int popupMenuStyle = 591;
        public static final int popupTheme = 592;
        public static final int popupWindowStyle = 593;
        /**
         * prefixText is a prefix of prefixTextAppearance and prefixTextColor, so the three take
         * 594 to 596 in that order. The suffixText names repeat the same pattern later, at 676 to
         * 678.
         */
        public static final int prefixText = 594;
        public static final int prefixTextAppearance = 595;
        public static final int prefixTextColor = 596;
        public static final int preserveIconSpacing = 597;
        public static final int pressedTranslationZ = 598;
        public static final int progressBarPadding = 599;
        public static final int progressBarStyle = 600;
        public static final int queryBackground = 601;
        public static final int queryHint = 602;
        public static final int radioButtonStyle = 603;
        /**
         * radius11 (604) follows radioButtonStyle (603) because, after the shared 'radi', 'o'
         * sorts before 'u'. The digits at its end play no part in where it is placed.
         */
        public static final int radius11 = 604;
        public static final int rain_height = 605;
        public static final int rain_width = 606;
        public static final int rangeFillColor = 607;
        public static final int ratingBarStyle = 608;
        public static final int ratingBarStyleIndicator = 609;
        public static final int ratingBarStyleSmall = 610;
        public static final int recyclerViewStyle = 611;
        public static final int reverseLayout = 612;
        public static final int rippleColor = 613;
        public static final int scrimAnimationDuration = 614;
        public static final int scrimBackground = 615;
        public static final int scrimVisibleHeightTrigger = 616;
        public static final int searchHintIcon = 617;
        public static final int searchIcon = 618;
        public static final int searchViewStyle = 619;
        public static final int seekBarStyle = 620;
        public static final int selectableItemBackground = 621;
        public static final int selectableItemBackgroundBorderless = 622;
        public static final int selectionRequired = 623;
        /**
         * shadow_color and shadow_size (624, 625) use underscores where their neighbours use
         * capitals, but placement still goes by characters: 'shad' sorts before 'shap', so
         * shapeAppearance comes next at 626.
         */
        public static final int shadow_color = 624;
        public static final int shadow_size = 625;
        public static final int shapeAppearance = 626;
        public static final int shapeAppearanceLargeComponent = 627;
        public static final int shapeAppearanceMediumComponent = 628;
        public static final int shapeAppearanceOverlay = 629;
        public static final int shapeAppearanceSmallComponent = 630;
        /**
         * The eight show names run from 631 to 638 in the order of the capital after 'show': A, D,
         * E, H, M, then three T names. showText, showThirds and showTitle then split at 'e', 'h'
         * and 'i'.
         */
        public static final int showAsAction = 631;
        public static final int showDividers = 632;
        public static final int showExt = 633;
        public static final int showHandles = 634;
        public static final int showMotionSpec = 635;
        public static final int showText = 636;
        public static final int showThirds = 637;
        public static final int showTitle = 638;
        public static final int shrinkMotionSpec = 639;
        public static final int singleChoiceItemLayout = 640;
        public static final int singleLine = 641;
        public static final int singleSelection = 642;
        public static final int sliderStyle = 643;
        public static final int snackbarButtonStyle = 644;
        public static final int snackbarStyle = 645;
        public static final int snackbarTextViewStyle = 646;
        public static final int spanCount = 647;
        public static final int spinBars = 648;
        public static final int spinnerDropDownItemStyle = 649;
        public static final int spinnerStyle = 650;
        public static final int splitTrack = 651;
        public static final int srcCompat = 652;
        public static final int stackFromEnd = 653;
        public static final int startIconCheckable = 654;
        public static final int startIconContentDescription = 655;
        public static final int startIconDrawable = 656;
        public static final int startIconTint = 657;
        public static final int startIconTintMode = 658;
        /**
         * The six state_ names (659 to 664) sort by the word after the underscore. state_liftable
         * (663) precedes state_lifted (664) because, after 'state_lift', 'a' sorts before 'e'.
         */
        public static final int state_above_anchor = 659;
        public static final int state_collapsed = 660;
        public static final int state_collapsible = 661;
        public static final int state_dragged = 662;
        public static final int state_liftable = 663;
        public static final int state_lifted = 664;
        public static final int statusBarBackground = 665;
        public static final int statusBarForeground = 666;
        public static final int statusBarScrim = 667;
        public static final int strokeColor = 668;
        public static final int strokeWidth = 669;
        public static final int subMenuArrow = 670;
        public static final int submitBackground = 671;
        public static final int subtitle = 672;
        public static final int subtitleTextAppearance = 673;
        public static final int subtitleTextColor = 674;
        public static final int subtitleTextStyle = 675;
        public static final int suffixText = 676;
        public static final int suffixTextAppearance = 677;
        public static final int suffixTextColor = 678;
        public static final int suggestionRowLayout = 679;
        public static final int switchMinWidth = 680;
        public static final int switchPadding = 681;
        public static final int switchStyle = 682;
        public static final int switchTextAppearance = 683;
        /**
         * The tab names take 684 to 709, 26 constants. tabIndicator (689) is a prefix of the five
         * tabIndicator names after it, so those fill 690 to 694 before tabInlineLabel (695).
         */
        public static final int tabBackground = 684;
        public static final int tabContentStart = 685;
        public static final int tabGravity = 686;
        public static final int tabIconTint = 687;
        public static final int tabIconTintMode = 688;
        public static final int tabIndicator = 689;
        public static final int tabIndicatorAnimationDuration = 690;
        public static final int tabIndicatorColor = 691;
        public static final int tabIndicatorFullWidth = 692;
        public static final int tabIndicatorGravity = 693;
        public static final int tabIndicatorHeight = 694;
        public static final int tabInlineLabel = 695;
        public static final int tabMaxWidth = 696;
        public static final int tabMinWidth = 697;
        public static final int tabMode = 698;
        public static final int tabPadding = 699;
        public static final int tabPaddingBottom = 700;
        public static final int tabPaddingEnd = 701;
        public static final int tabPaddingStart = 702;
        public static final int tabPaddingTop = 703;
        public static final int tabRippleColor = 704;
        public static final int tabSelectedTextColor = 705;
        public static final int tabStyle = 706;
        public static final int tabTextAppearance = 707;
        public static final int tabTextColor = 708;
        public static final int tabUnboundedRipple = 709;
        /**
         * The bare name text (710) heads the text names, which run up to textStartPadding (742),
         * because it is a prefix of each of them. theme (743) follows them because 'te' sorts
         * before 'th'.
         */
        public static final int text = 710;
        public static final int textAllCaps = 711;
        /**
         * textAppearanceBody1 and Body2 (712, 713) come before Button (714) because 'o' sorts
         * before 'u'. Headline1 to Headline6 then take 716 to 721, where single digits keep their
         * numeric order.
         */
        public static final int textAppearanceBody1 = 712;
        public static final int textAppearanceBody2 = 713;
        public static final int textAppearanceButton = 714;
        public static final int textAppearanceCaption = 715;
        public static final int textAppearanceHeadline1 = 716;
        public static final int textAppearanceHeadline2 = 717;
        public static final int textAppearanceHeadline3 = 718;
        public static final int textAppearanceHeadline4 = 719;
        public static final int textAppearanceHeadline5 = 720;
        public static final int textAppearanceHeadline6 = 721;
        public static final int textAppearanceLargePopupMenu = 722;
        public static final int textAppearanceLineHeightEnabled = 723;
        public static final int textAppearanceListItem = 724;
        public static final int textAppearanceListItemSecondary = 725;
        public static final int textAppearanceListItemSmall = 726;
        public static final int textAppearanceOverline = 727;
        public static final int textAppearancePopupMenuHeader = 728;
        public static final int textAppearanceSearchResultSubtitle = 729;
        public static final int textAppearanceSearchResultTitle = 730;
        public static final int textAppearanceSmallPopupMenu = 731;
        public static final int textAppearanceSubtitle1 = 732;
        public static final int textAppearanceSubtitle2 = 733;
        public static final int textColor = 734;
        public static final int textColorAlertDialogListItem = 735;
        public static final int textColorP = 736;
        public static final int textColorSearchUrl = 737;
        public static final int textEndPadding = 738;
        public static final int textInputLayoutFocusedRectEnabled = 739;
        public static final int textInputStyle = 740;
        public static final int textLocale = 741;
        public static final int textStartPadding = 742;
        public static final int theme = 743;
        public static final int themeLineHeight = 744;
        public static final int thickness = 745;
        public static final int thumbColor = 746;
        public static final int thumbElevation = 747;
        public static final int thumbRadius = 748;
        public static final int thumbTextPadding = 749;
        public static final int thumbTint = 750;
        public static final int thumbTintMode = 751;
        public static final int tickColor = 752;
        public static final int tickColorActive = 753;
        public static final int tickColorInactive = 754;
        public static final int tickMark = 755;
        public static final int tickMarkTint = 756;
        public static final int tickMarkTintMode = 757;
        public static final int tint = 758;
        public static final int tintMode = 759;
        /**
         * The title names run from 760 to 770. titleTextStyle (770) follows titleTextColor (769)
         * because 'S' sorts after 'C', and toolbarId (771) then begins the 'to' names.
         */
        public static final int title = 760;
        public static final int titleEnabled = 761;
        public static final int titleMargin = 762;
        public static final int titleMarginBottom = 763;
        public static final int titleMarginEnd = 764;
        public static final int titleMarginStart = 765;
        public static final int titleMarginTop = 766;
        public static final int titleMargins = 767;
        public static final int titleTextAppearance = 768;
        public static final int titleTextColor = 769;
        public static final int titleTextStyle = 770;
        public static final int toolbarId = 771;
        public static final int toolbarNavigationButtonStyle = 772;
        public static final int toolbarStyle = 773;
        /**
         * tooltipForegroundColor, tooltipFrameBackground, tooltipStyle and tooltipText (774 to
         * 777) follow toolbarStyle (773) because 'toolb' sorts before 'toolt'. Within them, 'Fo'
         * sorts before 'Fr' and 'S' before 'T'.
         */
        public static final int tooltipForegroundColor = 774;
        public static final int tooltipFrameBackground = 775;
        public static final int tooltipStyle = 776;
        public static final int tooltipText = 777;
        /**
         * track (778) is a prefix of the six track names after it (779 to 784). trackTint (783),
         * in turn, precedes trackTintMode (784) as its prefix.
         */
        public static final int track = 778;
        public static final int trackColor = 779;
        public static final int trackColorActive = 780;
        public static final int trackColorInactive = 781;
        public static final int trackHeight = 782;
        public static final int trackTint = 783;
        public static final int trackTintMode = 784;
        public static final int transformation = 785;
        public static final int transformationGravity = 786;
        public static final int transitionShapeAppearance = 787;
        public static final int ttcIndex = 788;
        public static final int useCompatPadding = 789;
        public static final int useMaterialThemeColors = 790;
        public static final int values = 791;
        public static final int verticalOffset = 792;
        public static final int verticalPanEnabled = 793;
        public static final int viewInflaterClass = 794;
        public static final int voiceIcon = 795;
        public static final int wheel_atmospheric = 796;
        public static final int wheel_curtain = 797;
        public static final int wheel_curtain_color = 798;
        public static final int wheel_curved = 799;
        public static final int wheel_cyclic = 800;
        public static final int wheel_data = 801;
        public static final int wheel_indicator = 802;
        public static final int wheel_indicator_color = 803;
        public static final int wheel_indicator_size = 804;
        public static final int wheel_item_align = 805;
        public static final int wheel_item_space = 806;
        public static final int wheel_item_text_color = 807;
        public static final int wheel_item_text_size = 808;
        /**
         * wheel_item_text_color (807) precedes wheel_item_text_size (808), and
         * wheel_maximum_width_text (809) precedes wheel_maximum_width_text_position (810) as its
         * prefix. The matching WheelPicker_ styleable entries keep the same order.
         */
        public static final int wheel_maximum_width_text = 809;
        public static final int wheel_maximum_width_text_position = 810;
        public static final int wheel_same_width = 811;
        public static final int wheel_selected_item_position = 812;
        public static final int wheel_selected_item_text_color = 813;
        public static final int wheel_visible_item_count = 814;
        /**
         * The window names span 815 to 824. windowFixedHeightMajor and windowFixedHeightMinor
         * (818, 819) split at 'Ma' against 'Mi', and all four windowFixed names come before
         * windowMinWidthMajor (822) because 'F' sorts before 'M'.
         */
        public static final int windowActionBar = 815;
        public static final int windowActionBarOverlay = 816;
        public static final int windowActionModeOverlay = 817;
        public static final int windowFixedHeightMajor = 818;
        public static final int windowFixedHeightMinor = 819;
        public static final int windowFixedWidthMajor = 820;
        public static final int windowFixedWidthMinor = 821;
        public static final int windowMinWidthMajor = 822;
        public static final int windowMinWidthMinor = 823;
        public static final int windowNoTitle = 824;
        /**
         * xPointFactor (825) precedes xRand (826) because 'P' sorts before 'R'. Both sort after
         * the window names because 'x' sorts after 'w'.
         */
        public static final int xPointFactor = 825;
        public static final int xRand = 826;
        public static final int yearSelectedStyle = 827;
        public static final int yearStyle = 828;
        public static final int yearTodayStyle = 829;
        /**
         * Highest attr value, 830. The next value used in the file is 2069, the first id constant,
         * BOTTOM_END.
         */
        public static final int zoomEnabled = 830;
    }
}
