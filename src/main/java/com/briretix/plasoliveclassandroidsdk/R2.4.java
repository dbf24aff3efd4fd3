package com.briretix.plasoliveclassandroidsdk;

/**
 * Every field here is a static final int set to a literal, so it is a compile-time constant. Java
 * copies such values into each class that reads them at compile time. Changing a number here does
 * not reach classes that were already compiled; they keep the old value until they are rebuilt
 * too.
 */
public final class R2 {
    /**
     * Entries run in name order, numbered consecutively from 1 to 42 with no gaps. Array picks up
     * at 43 straight after the last entry here. Adding or renumbering an entry here can collide
     * with array's range unless both groups are adjusted together.
     */
    public static final class anim {
        /**
         * Numbering starts at 1, not 0. No constant in this file is 0, so 0 is never a valid value
         * of any of these names.
         */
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
        public static final int in_alpha = 29;
        public static final int mtrl_bottom_sheet_slide_in = 30;
        public static final int mtrl_bottom_sheet_slide_out = 31;
        public static final int mtrl_card_lowers_interpolator = 32;
        public static final int out_alpha = 33;
        public static final int pa_slide_left_back_out = 34;
        public static final int pa_slide_left_enter = 35;
        public static final int pa_slide_right_back_in = 36;
        public static final int pa_slide_right_exit = 37;
        public static final int pop_hidden_from_left = 38;
        public static final int pop_show_from_left = 39;
        public static final int rotate_left_90 = 40;
        public static final int rotate_right_90 = 41;
        public static final int translate_scan = 42;
    }


    /**
     * This group continues the sequence at 43 and ends at 47, directly after anim's last value of
     * 42. That keeps the two ranges disjoint.
     */
    public static final class array {
        public static final int WheelArrayDefault = 43;
        public static final int customCalendar_currentDay_bg_DashPath = 44;
        public static final int detete_icon_distance = 45;
        public static final int shiftInterval = 46;
        public static final int shiftItem = 47;
    }


    /**
     * This group does not follow array's last value of 47. It starts at 530 and runs without gaps
     * to 830, which is 830 - 530 + 1 = 301 entries. Values from 48 to 529 are not used by any
     * constant in this file. A new value in that span would still have to stay clear of every
     * other group.
     */
    public static final class attr {
        /**
         * The first value in this group is 530, not 48. Code that treats attr values as starting
         * right after array's would be off by 482 here.
         */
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
         * radius11 and the rain_* entries sort by character: "radi" comes before "rain", and 'o'
         * comes before 'u' in radioButtonStyle versus radius11. Underscores and digits in a name
         * count as ordinary characters in the ordering.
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
        public static final int shadow_color = 624;
        public static final int shadow_size = 625;
        public static final int shapeAppearance = 626;
        public static final int shapeAppearanceLargeComponent = 627;
        public static final int shapeAppearanceMediumComponent = 628;
        public static final int shapeAppearanceOverlay = 629;
        public static final int shapeAppearanceSmallComponent = 630;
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
        public static final int text = 710;
        public static final int textAllCaps = 711;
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
        public static final int tooltipForegroundColor = 774;
        public static final int tooltipFrameBackground = 775;
        public static final int tooltipStyle = 776;
        public static final int tooltipText = 777;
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
        /**
         * The wheel_* entries form an unbroken run from 796 to 814, 19 values in all. Inserting a
         * new wheel_ name would shift every later number unless it is given a value outside
         * 530–830.
         */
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
        public static final int wheel_maximum_width_text = 809;
        public static final int wheel_maximum_width_text_position = 810;
        public static final int wheel_same_width = 811;
        public static final int wheel_selected_item_position = 812;
        public static final int wheel_selected_item_text_color = 813;
        public static final int wheel_visible_item_count = 814;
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
         * xPointFactor and xRand are the only names here that begin with a lowercase letter
         * followed by an uppercase one. They still follow plain character order, with 'P' before
         * 'R'.
         */
        public static final int xPointFactor = 825;
        public static final int xRand = 826;
        public static final int yearSelectedStyle = 827;
        public static final int yearStyle = 828;
        public static final int yearTodayStyle = 829;
        /**
         * This is the highest value in the file. Any new constant placed after it takes 831 or
         * above, which no other group in this file uses.
         */
        public static final int zoomEnabled = 830;
    }

}
