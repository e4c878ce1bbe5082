package com.selnolix.android.kkui.lib;

public final class R {
    public static final class anim {
        public static final int kkui_dialog_enter_anim = 0x7f050014;
        public static final int kkui_dialog_exit_anim = 0x7f050015;
        public static final int kkui_toast_enter_anim = 0x7f050016;
        public static final int kkui_toast_exit_anim = 0x7f050017;
        public static final int selnolix_anim = 0x7f050018;
        public static final int pickerview_dialog_scale_in = 0x7f050019;
        public static final int pickerview_dialog_scale_out = 0x7f05001a;
        public static final int pickerview_slide_in_bottom = 0x7f05001b;
        public static final int pickerview_slide_out_bottom = 0x7f05001c;
    }

    public static final class animator {
        public static final int auto_complete_text_view_popup_hidden_anim = 0x7f060000;
        public static final int auto_complete_text_view_popup_show_anim = 0x7f060001;
        public static final int kk_animator = 0x7f060002;
    }

    public static final class attr {
        public static final int kkAlphaFactor = 0x7f01011f;
        public static final int kkAngle = 0x7f01014a;
        public static final int kkAnimDuration = 0x7f010003;
        public static final int kkAutoStart = 0x7f01014f;
        public static final int kkBackColor = 0x7f010156;
        public static final int kkBackMeasureRatio = 0x7f010157;
        public static final int kkBackRadius = 0x7f010155;
        public static final int kkBackgroundColor = 0x7f010004;
        public static final int kkBtnBgSelector = 0x7f010130;
        public static final int kkBtnCount = 0x7f010128;
        public static final int kkBtnCustom1Text = 0x7f010129;
        public static final int kkBtnCustom2Text = 0x7f01012a;
        public static final int kkBtnFocusTextColor = 0x7f01012c;
        public static final int kkBtnHeight = 0x7f01012f;
        public static final int kkBtnTextSize = 0x7f01012b;
        public static final int kkBtnUnFocusTextColor = 0x7f01012d;
        public static final int kkBtnWidth = 0x7f01012e;
        public static final int kkCircleColor = 0x7f010142;
        public static final int kkCircleRadius = 0x7f010144;
        public static final int kkDropOff = 0x7f01014b;
        public static final int kkDuration = 0x7f010146;
        public static final int kkElevation = 0x7f010005;
        public static final int kkFocusAnimDuration = 0x7f010121;
        public static final int kkFocusRippleOn = 0x7f010122;
        public static final int kkForegroundColor = 0x7f010123;
        public static final int kkIcon = 0x7f010124;
        public static final int kkIconHeight = 0x7f010126;
        public static final int kkIconWidth = 0x7f010125;
        public static final int kkInnerColor = 0x7f010140;
        public static final int kkIntensity = 0x7f01014c;
        public static final int kkLeftIconPaddingLeft = 0x7f010134;
        public static final int kkLeftTextPaddingLeft = 0x7f010133;
        public static final int kkListHeight = 0x7f010137;
        public static final int kkListMarginLeft = 0x7f010136;
        public static final int kkListMarginRight = 0x7f010135;
        public static final int kkMaxElevation = 0x7f010006;
        public static final int kkMediaBackgroundColor = 0x7f010139;
        public static final int kkMediaProgressBarHeight = 0x7f01013b;
        public static final int kkMediaProgressColor = 0x7f01013a;
        public static final int kkMediaRadius = 0x7f01013c;
        public static final int kkOuterCheckedColor = 0x7f01013e;
        public static final int kkOuterUnCheckedColor = 0x7f01013f;
        public static final int kkProgressBarHeight = 0x7f010145;
        public static final int kkProgressColor = 0x7f010007;
        public static final int kkProgressHeight = 0x7f01013d;
        public static final int kkRadius = 0x7f010008;
        public static final int kkRepeatCount = 0x7f010147;
        public static final int kkRepeatMode = 0x7f010149;
        public static final int kkRightIconPaddingRight = 0x7f010131;
        public static final int kkRightTextPaddingRight = 0x7f010132;
        public static final int kkRingColor = 0x7f010138;
        public static final int kkRippleColor = 0x7f01011e;
        public static final int kkRippleOn = 0x7f010120;
        public static final int kkSecondaryProgressColor = 0x7f010009;
        public static final int kkSeekBarBackgroundColor = 0x7f010143;
        public static final int kkShimmerColor = 0x7f010150;
        public static final int kkSmooth = 0x7f01014e;
        public static final int kkStartDelay = 0x7f010148;
        public static final int kkText = 0x7f010127;
        public static final int kkTextColor = 0x7f01000a;
        public static final int kkTextLocation = 0x7f010141;
        public static final int kkTextSize = 0x7f01000b;
        public static final int kkThumbColor = 0x7f010151;
        public static final int kkThumbHeight = 0x7f010153;
        public static final int kkThumbRadius = 0x7f010154;
        public static final int kkThumbWidth = 0x7f010152;
        public static final int kkTilt = 0x7f01014d;
        public static final int kkTintColor = 0x7f01000c;
        public static final int kkWidth = 0x7f01000d;
        public static final int layoutManager = 0x7f01021e;
        public static final int reverseLayout = 0x7f010220;
        public static final int spanCount = 0x7f01021f;
        public static final int stackFromEnd = 0x7f010221;
    }

    public static final class bool {
        public static final int kk_pickerview_custom_textsize = 0x7f0d0005;
    }

    public static final class color {
        public static final int KK_small_loading_color = 0x7f0e0001;
        public static final int kkEmptyView_btn_bg_focus_color = 0x7f0e0039;
        public static final int kkEmptyView_btn_bg_unFocus_color = 0x7f0e003a;
        public static final int kkWhite = 0x7f0e003b;
        public static final int kk_btn_dialog_focused = 0x7f0e003c;
        public static final int kk_btn_dialog_unfocused = 0x7f0e003d;
        public static final int kk_default_background_color = 0x7f0e003e;
        public static final int kk_default_dialog_color = 0x7f0e003f;
        public static final int kk_default_loading_text_color = 0x7f0e0040;
        public static final int kk_default_secondprogress_color = 0x7f0e0041;
        public static final int kk_default_text_color = 0x7f0e0042;
        public static final int kk_default_track_color = 0x7f0e0043;
        public static final int kk_large_loading_color = 0x7f0e0044;
        public static final int kk_pickerview_bgColor_default = 0x7f0e0045;
        public static final int kk_pickerview_bgColor_overlay = 0x7f0e0046;
        public static final int kk_pickerview_bg_topbar = 0x7f0e0047;
        public static final int kk_pickerview_timebtn_nor = 0x7f0e0048;
        public static final int kk_pickerview_timebtn_pre = 0x7f0e0049;
        public static final int kk_pickerview_topbar_title = 0x7f0e004a;
        public static final int kk_pickerview_wheelview_textcolor_center = 0x7f0e004b;
        public static final int kk_pickerview_wheelview_textcolor_divider = 0x7f0e004c;
        public static final int kk_pickerview_wheelview_textcolor_out = 0x7f0e004d;
        public static final int kk_recommend_dialog_bg_color = 0x7f0e004e;
        public static final int kk_shadow_end_color = 0x7f0e004f;
        public static final int kk_shadow_middle_color = 0x7f0e0050;
        public static final int kk_shadow_start_color = 0x7f0e0051;
        public static final int kk_toast_text_color = 0x7f0e0052;
        public static final int kkdialog_focus_bg = 0x7f0e0053;
        public static final int kkdialog_unfocus_bg = 0x7f0e0054;
        public static final int kkmessage_color = 0x7f0e0055;
        public static final int kktitle_color = 0x7f0e0056;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090c67;
        public static final int kk_pickerview_textsize = 0x7f090c6f;
        public static final int kk_pickerview_topbar_btn_textsize = 0x7f090c70;
        public static final int kk_pickerview_topbar_height = 0x7f090c71;
        public static final int kk_pickerview_topbar_padding = 0x7f090c72;
        public static final int kk_pickerview_topbar_title_textsize = 0x7f090c73;
        public static final int kk_recommend_button_container_height = 0x7f090c74;
        public static final int kk_recommend_button_container_width = 0x7f090c75;
        public static final int kk_recommend_button_height = 0x7f090c76;
        public static final int kk_recommend_button_margin_horizon = 0x7f090c77;
        public static final int kk_recommend_button_margin_top = 0x7f090c78;
        public static final int kk_recommend_button_width = 0x7f090c79;
        public static final int kk_recommend_image_container_height = 0x7f090c7a;
        public static final int kk_recommend_image_container_width = 0x7f090c7b;
        public static final int kk_recommend_image_height = 0x7f090c7c;
        public static final int kk_recommend_image_margin = 0x7f090c7d;
        public static final int kk_recommend_image_padding = 0x7f090c7e;
        public static final int kk_recommend_image_width = 0x7f090c7f;
        public static final int kk_recommend_title_margin_bottom = 0x7f090c80;
        public static final int kk_recommend_title_margin_top = 0x7f090c81;
        public static final int kkui_compat_inset_shadow = 0x7f090c82;
    }

    public static final class drawable {
        public static final int kklib_btn_dialog_bg = 0x7f0200e8;
        public static final int kklib_dialog_btn_selector = 0x7f0200e9;
        public static final int kklib_dialog_shadow = 0x7f0200ea;
        public static final int kklib_division = 0x7f0200eb;
        public static final int kklib_empty_btn_bg_selector = 0x7f0200ec;
        public static final int kklib_empty_view_default = 0x7f0200ed;
        public static final int kklib_pickerview_default_bg = 0x7f0200ee;
        public static final int kklib_pickerview_default_bg_res = 0x7f0200ef;
        public static final int kklib_recommend_default = 0x7f0200f0;
        public static final int kklib_recommend_focus_button_bg = 0x7f0200f1;
        public static final int kklib_recommend_focus_image_bg = 0x7f0200f2;
        public static final int kklib_recommend_image_bg = 0x7f0200f3;
        public static final int kklib_shade_bottom = 0x7f0200f4;
        public static final int kklib_shade_top = 0x7f0200f5;
        public static final int kklib_tips_back_icon = 0x7f0200f6;
        public static final int kklib_tips_bg = 0x7f0200f7;
        public static final int kklib_tips_menu_icon = 0x7f0200f8;
        public static final int kklib_toast = 0x7f0200f9;
        public static final int kklib_toast_bg = 0x7f0200fa;
        public static final int kklib_toast_shadow = 0x7f0200fb;
        public static final int kklib_toast_shadow_bg = 0x7f0200fc;
        public static final int kklib_track_selector = 0x7f0200fd;
        public static final int kkscrollbar_bg = 0x7f0200fe;
        public static final int kkscrollbar_thumb = 0x7f0200ff;
        public static final int selector_pickerview_btn = 0x7f020188;
    }

    public static final class id {
        public static final int action_text = 0x7f0f01e8;
        public static final int btnCancel = 0x7f0f01d7;
        public static final int btnSubmit = 0x7f0f01d9;
        public static final int btn_custom1 = 0x7f0f01f0;
        public static final int btn_custom2 = 0x7f0f01f1;
        public static final int button_negative = 0x7f0f01e9;
        public static final int button_positive = 0x7f0f01ea;
        public static final int container = 0x7f0f01f5;
        public static final int content_container = 0x7f0f01f9;
        public static final int content_root = 0x7f0f01e5;
        public static final int cw_0 = 0x7f0f007f;
        public static final int cw_180 = 0x7f0f0080;
        public static final int cw_270 = 0x7f0f0081;
        public static final int cw_90 = 0x7f0f0082;
        public static final int day = 0x7f0f0218;
        public static final int day_division = 0x7f0f0217;
        public static final int hour = 0x7f0f021a;
        public static final int hour_division = 0x7f0f0219;
        public static final int icon = 0x7f0f00b4;
        public static final int item_touch_helper_previous_elevation = 0x7f0f0010;
        public static final int iv_hint = 0x7f0f01ee;
        public static final int iv_shade_bottom = 0x7f0f01f7;
        public static final int iv_shade_top = 0x7f0f01f6;
        public static final int kk_recommend_dialog_button1 = 0x7f0f01e2;
        public static final int kk_recommend_dialog_button1_container = 0x7f0f01e1;
        public static final int kk_recommend_dialog_button2 = 0x7f0f01e4;
        public static final int kk_recommend_dialog_button2_container = 0x7f0f01e3;
        public static final int kk_recommend_dialog_container = 0x7f0f01da;
        public static final int kk_recommend_dialog_image1 = 0x7f0f01dc;
        public static final int kk_recommend_dialog_image2 = 0x7f0f01dd;
        public static final int kk_recommend_dialog_image3 = 0x7f0f01de;
        public static final int kk_recommend_dialog_image4 = 0x7f0f01df;
        public static final int kk_recommend_dialog_image5 = 0x7f0f01e0;
        public static final int kk_recommend_dialog_title = 0x7f0f01db;
        public static final int kktoast = 0x7f0f021f;
        public static final int l1 = 0x7f0f01fb;
        public static final int l2 = 0x7f0f01fe;
        public static final int left = 0x7f0f0063;
        public static final int left_image = 0x7f0f01fc;
        public static final int left_text = 0x7f0f01fd;
        public static final int list_layout = 0x7f0f01fa;
        public static final int ll_parent1 = 0x7f0f01e6;
        public static final int ll_parent2 = 0x7f0f01eb;
        public static final int loadingProgressBar = 0x7f0f01f2;
        public static final int message = 0x7f0f0220;
        public static final int min = 0x7f0f021c;
        public static final int min_division = 0x7f0f021b;
        public static final int month = 0x7f0f0216;
        public static final int month_division = 0x7f0f0215;
        public static final int msg_text = 0x7f0f01e7;
        public static final int option_title1 = 0x7f0f0202;
        public static final int option_title2 = 0x7f0f0203;
        public static final int option_title3 = 0x7f0f0204;
        public static final int option_title4 = 0x7f0f0205;
        public static final int options1 = 0x7f0f0206;
        public static final int options2 = 0x7f0f0207;
        public static final int options3 = 0x7f0f0209;
        public static final int options3_divider = 0x7f0f0208;
        public static final int options4 = 0x7f0f020b;
        public static final int options4_divider = 0x7f0f020a;
        public static final int optionspicker = 0x7f0f0201;
        public static final int outmost_container = 0x7f0f01f8;
        public static final int restart = 0x7f0f007d;
        public static final int reverse = 0x7f0f007e;
        public static final int right = 0x7f0f0064;
        public static final int right_image = 0x7f0f0200;
        public static final int right_text = 0x7f0f01ff;
        public static final int rv_topbar = 0x7f0f01d6;
        public static final int scrollView = 0x7f0f00bb;
        public static final int scrollbar_bg = 0x7f0f01f4;
        public static final int second = 0x7f0f021e;
        public static final int second_division = 0x7f0f021d;
        public static final int textview = 0x7f0f01f3;
        public static final int time_picker_title = 0x7f0f020d;
        public static final int timepicker = 0x7f0f020c;
        public static final int title = 0x7f0f00b5;
        public static final int title_day = 0x7f0f0210;
        public static final int title_hours = 0x7f0f0211;
        public static final int title_minutes = 0x7f0f0212;
        public static final int title_month = 0x7f0f020f;
        public static final int title_seconds = 0x7f0f0213;
        public static final int title_year = 0x7f0f020e;
        public static final int tvTitle = 0x7f0f01d8;
        public static final int tv_hint = 0x7f0f01ef;
        public static final int tv_text1 = 0x7f0f01ed;
        public static final int tv_title1 = 0x7f0f01ec;
        public static final int year = 0x7f0f0214;
    }

    public static final class integer {
        public static final int kk_alpha_default_duration = 0x7f0c0008;
        public static final int kk_scale_default_duration = 0x7f0c0009;
    }

    public static final class layout {
        public static final int kk_include_pickerview_topbar = 0x7f040057;
        public static final int kk_recommend_dialog_layout = 0x7f040058;
        public static final int kkdialog_action_text = 0x7f040059;
        public static final int kkdialog_basic = 0x7f04005a;
        public static final int kkdialog_only_text = 0x7f04005b;
        public static final int kkempty_layout = 0x7f04005c;
        public static final int kklarge_loading = 0x7f04005d;
        public static final int kklarge_text_layout = 0x7f04005e;
        public static final int kklayout_basepickerview = 0x7f04005f;
        public static final int kklist_item = 0x7f040060;
        public static final int kkpickerview_options = 0x7f040061;
        public static final int kkpickerview_time = 0x7f040062;
        public static final int kktoast = 0x7f040063;
    }

    public static final class string {
        public static final int kk_negative_btn = 0x7f0a0100;
        public static final int kk_pickerview_cancel = 0x7f0a007b;
        public static final int kk_pickerview_day = 0x7f0a007c;
        public static final int kk_pickerview_hours = 0x7f0a007d;
        public static final int kk_pickerview_minutes = 0x7f0a007e;
        public static final int kk_pickerview_month = 0x7f0a007f;
        public static final int kk_pickerview_seconds = 0x7f0a0080;
        public static final int kk_pickerview_submit = 0x7f0a0081;
        public static final int kk_pickerview_year = 0x7f0a0082;
        public static final int kk_positive_btn = 0x7f0a0101;
        public static final int kk_progress_text = 0x7f0a0102;
        public static final int kk_recommend_left_button = 0x7f0a0083;
        public static final int kk_recommend_right_button = 0x7f0a0084;
        public static final int kk_recommend_title = 0x7f0a0085;
    }

    public static final class style {
        public static final int KKDialog = 0x7f0b00e1;
        public static final int KKDialog_Animation_style = 0x7f0b00e2;
        public static final int KKPickerview_dialogAnim = 0x7f0b00e3;
        public static final int KKProgressDialog = 0x7f0b00e4;
        public static final int KKRecommendDialog = 0x7f0b00e5;
        public static final int KKToast_Anim = 0x7f0b00e6;
        public static final int KKWidget_KKLoadingProgressBar_ProgressBar = 0x7f0b00e7;
        public static final int KKWidget_KKLoadingProgressBar_ProgressBar_Small = 0x7f0b00e8;
        public static final int kk_custom_dialog2 = 0x7f0b0207;
    }

    public static final class styleable {
        public static final int[] KKButton = {
            android.R.attr.textSize,
            android.R.attr.textColor,
            com.selnolix.android.kkui.lib.R.attr.kkElevation,
            com.selnolix.android.kkui.lib.R.attr.kkRadius,
            com.selnolix.android.kkui.lib.R.attr.kkRippleColor,
            com.selnolix.android.kkui.lib.R.attr.kkAlphaFactor,
            com.selnolix.android.kkui.lib.R.attr.kkRippleOn,
            com.selnolix.android.kkui.lib.R.attr.kkFocusAnimDuration,
            com.selnolix.android.kkui.lib.R.attr.kkFocusRippleOn
        };
        public static final int KKButton_android_textColor = 1;
        public static final int KKButton_android_textSize = 0;
        public static final int KKButton_kkAlphaFactor = 5;
        public static final int KKButton_kkElevation = 2;
        public static final int KKButton_kkFocusAnimDuration = 7;
        public static final int KKButton_kkFocusRippleOn = 8;
        public static final int KKButton_kkRadius = 3;
        public static final int KKButton_kkRippleColor = 4;
        public static final int KKButton_kkRippleOn = 6;
        public static final int[] KKCheckBox = {
            com.selnolix.android.kkui.lib.R.attr.kkBackgroundColor,
            com.selnolix.android.kkui.lib.R.attr.kkWidth,
            com.selnolix.android.kkui.lib.R.attr.kkForegroundColor
        };
        public static final int KKCheckBox_kkBackgroundColor = 0;
        public static final int KKCheckBox_kkForegroundColor = 2;
        public static final int KKCheckBox_kkWidth = 1;
        public static final int[] KKEmptyView = {
            com.selnolix.android.kkui.lib.R.attr.kkTextColor,
            com.selnolix.android.kkui.lib.R.attr.kkTextSize,
            com.selnolix.android.kkui.lib.R.attr.kkIcon,
            com.selnolix.android.kkui.lib.R.attr.kkIconWidth,
            com.selnolix.android.kkui.lib.R.attr.kkIconHeight,
            com.selnolix.android.kkui.lib.R.attr.kkText,
            com.selnolix.android.kkui.lib.R.attr.kkBtnCount,
            com.selnolix.android.kkui.lib.R.attr.kkBtnCustom1Text,
            com.selnolix.android.kkui.lib.R.attr.kkBtnCustom2Text,
            com.selnolix.android.kkui.lib.R.attr.kkBtnTextSize,
            com.selnolix.android.kkui.lib.R.attr.kkBtnFocusTextColor,
            com.selnolix.android.kkui.lib.R.attr.kkBtnUnFocusTextColor,
            com.selnolix.android.kkui.lib.R.attr.kkBtnWidth,
            com.selnolix.android.kkui.lib.R.attr.kkBtnHeight,
            com.selnolix.android.kkui.lib.R.attr.kkBtnBgSelector
        };
        public static final int KKEmptyView_kkBtnBgSelector = 14;
        public static final int KKEmptyView_kkBtnCount = 6;
        public static final int KKEmptyView_kkBtnCustom1Text = 7;
        public static final int KKEmptyView_kkBtnCustom2Text = 8;
        public static final int KKEmptyView_kkBtnFocusTextColor = 10;
        public static final int KKEmptyView_kkBtnHeight = 13;
        public static final int KKEmptyView_kkBtnTextSize = 9;
        public static final int KKEmptyView_kkBtnUnFocusTextColor = 11;
        public static final int KKEmptyView_kkBtnWidth = 12;
        public static final int KKEmptyView_kkIcon = 2;
        public static final int KKEmptyView_kkIconHeight = 4;
        public static final int KKEmptyView_kkIconWidth = 3;
        public static final int KKEmptyView_kkText = 5;
        public static final int KKEmptyView_kkTextColor = 0;
        public static final int KKEmptyView_kkTextSize = 1;
        public static final int[] KKListItem = {
            com.selnolix.android.kkui.lib.R.attr.kkTextColor,
            com.selnolix.android.kkui.lib.R.attr.kkTextSize,
            com.selnolix.android.kkui.lib.R.attr.kkRightIconPaddingRight,
            com.selnolix.android.kkui.lib.R.attr.kkRightTextPaddingRight,
            com.selnolix.android.kkui.lib.R.attr.kkLeftTextPaddingLeft,
            com.selnolix.android.kkui.lib.R.attr.kkLeftIconPaddingLeft,
            com.selnolix.android.kkui.lib.R.attr.kkListMarginRight,
            com.selnolix.android.kkui.lib.R.attr.kkListMarginLeft,
            com.selnolix.android.kkui.lib.R.attr.kkListHeight
        };
        public static final int KKListItem_kkLeftIconPaddingLeft = 5;
        public static final int KKListItem_kkLeftTextPaddingLeft = 4;
        public static final int KKListItem_kkListHeight = 8;
        public static final int KKListItem_kkListMarginLeft = 7;
        public static final int KKListItem_kkListMarginRight = 6;
        public static final int KKListItem_kkRightIconPaddingRight = 2;
        public static final int KKListItem_kkRightTextPaddingRight = 3;
        public static final int KKListItem_kkTextColor = 0;
        public static final int KKListItem_kkTextSize = 1;
        public static final int[] KKLoadingProgressBar = {
            com.selnolix.android.kkui.lib.R.attr.kkRingColor
        };
        public static final int KKLoadingProgressBar_kkRingColor = 0;
        public static final int[] KKMediaProgressBar = {
            com.selnolix.android.kkui.lib.R.attr.kkSecondaryProgressColor,
            com.selnolix.android.kkui.lib.R.attr.kkMediaBackgroundColor,
            com.selnolix.android.kkui.lib.R.attr.kkMediaProgressColor,
            com.selnolix.android.kkui.lib.R.attr.kkMediaProgressBarHeight,
            com.selnolix.android.kkui.lib.R.attr.kkMediaRadius
        };
        public static final int KKMediaProgressBar_kkMediaBackgroundColor = 1;
        public static final int KKMediaProgressBar_kkMediaProgressBarHeight = 3;
        public static final int KKMediaProgressBar_kkMediaProgressColor = 2;
        public static final int KKMediaProgressBar_kkMediaRadius = 4;
        public static final int KKMediaProgressBar_kkSecondaryProgressColor = 0;
        public static final int[] KKMediaProgressbar = {
            com.selnolix.android.kkui.lib.R.attr.kkBackgroundColor,
            com.selnolix.android.kkui.lib.R.attr.kkProgressColor,
            com.selnolix.android.kkui.lib.R.attr.kkSecondaryProgressColor
        };
        public static final int KKMediaProgressbar_kkBackgroundColor = 0;
        public static final int KKMediaProgressbar_kkProgressColor = 1;
        public static final int KKMediaProgressbar_kkSecondaryProgressColor = 2;
        public static final int[] KKProgressbar = {
            com.selnolix.android.kkui.lib.R.attr.kkBackgroundColor,
            com.selnolix.android.kkui.lib.R.attr.kkProgressColor,
            com.selnolix.android.kkui.lib.R.attr.kkRadius,
            com.selnolix.android.kkui.lib.R.attr.kkSecondaryProgressColor,
            com.selnolix.android.kkui.lib.R.attr.kkProgressHeight
        };
        public static final int KKProgressbar_kkBackgroundColor = 0;
        public static final int KKProgressbar_kkProgressColor = 1;
        public static final int KKProgressbar_kkProgressHeight = 4;
        public static final int KKProgressbar_kkRadius = 2;
        public static final int KKProgressbar_kkSecondaryProgressColor = 3;
        public static final int[] KKRadioButton = {
            com.selnolix.android.kkui.lib.R.attr.kkAnimDuration,
            com.selnolix.android.kkui.lib.R.attr.kkWidth,
            com.selnolix.android.kkui.lib.R.attr.kkOuterCheckedColor,
            com.selnolix.android.kkui.lib.R.attr.kkOuterUnCheckedColor,
            com.selnolix.android.kkui.lib.R.attr.kkInnerColor,
            com.selnolix.android.kkui.lib.R.attr.kkTextLocation
        };
        public static final int KKRadioButton_kkAnimDuration = 0;
        public static final int KKRadioButton_kkInnerColor = 4;
        public static final int KKRadioButton_kkOuterCheckedColor = 2;
        public static final int KKRadioButton_kkOuterUnCheckedColor = 3;
        public static final int KKRadioButton_kkTextLocation = 5;
        public static final int KKRadioButton_kkWidth = 1;
        public static final int[] KKSeekBar = {
            com.selnolix.android.kkui.lib.R.attr.kkProgressColor,
            com.selnolix.android.kkui.lib.R.attr.kkRadius,
            com.selnolix.android.kkui.lib.R.attr.kkCircleColor,
            com.selnolix.android.kkui.lib.R.attr.kkSeekBarBackgroundColor,
            com.selnolix.android.kkui.lib.R.attr.kkCircleRadius,
            com.selnolix.android.kkui.lib.R.attr.kkProgressBarHeight
        };
        public static final int KKSeekBar_kkCircleColor = 2;
        public static final int KKSeekBar_kkCircleRadius = 4;
        public static final int KKSeekBar_kkProgressBarHeight = 5;
        public static final int KKSeekBar_kkProgressColor = 0;
        public static final int KKSeekBar_kkRadius = 1;
        public static final int KKSeekBar_kkSeekBarBackgroundColor = 3;
        public static final int[] KKShimmerFrameLayout = {
            com.selnolix.android.kkui.lib.R.attr.kkDuration,
            com.selnolix.android.kkui.lib.R.attr.kkRepeatCount,
            com.selnolix.android.kkui.lib.R.attr.kkStartDelay,
            com.selnolix.android.kkui.lib.R.attr.kkRepeatMode,
            com.selnolix.android.kkui.lib.R.attr.kkAngle,
            com.selnolix.android.kkui.lib.R.attr.kkDropOff,
            com.selnolix.android.kkui.lib.R.attr.kkIntensity,
            com.selnolix.android.kkui.lib.R.attr.kkTilt,
            com.selnolix.android.kkui.lib.R.attr.kkSmooth,
            com.selnolix.android.kkui.lib.R.attr.kkAutoStart,
            com.selnolix.android.kkui.lib.R.attr.kkShimmerColor
        };
        public static final int KKShimmerFrameLayout_kkAngle = 4;
        public static final int KKShimmerFrameLayout_kkAutoStart = 9;
        public static final int KKShimmerFrameLayout_kkDropOff = 5;
        public static final int KKShimmerFrameLayout_kkDuration = 0;
        public static final int KKShimmerFrameLayout_kkIntensity = 6;
        public static final int KKShimmerFrameLayout_kkRepeatCount = 1;
        public static final int KKShimmerFrameLayout_kkRepeatMode = 3;
        public static final int KKShimmerFrameLayout_kkShimmerColor = 10;
        public static final int KKShimmerFrameLayout_kkSmooth = 8;
        public static final int KKShimmerFrameLayout_kkStartDelay = 2;
        public static final int KKShimmerFrameLayout_kkTilt = 7;
        public static final int[] KKSwitch = {
            com.selnolix.android.kkui.lib.R.attr.kkAnimDuration,
            com.selnolix.android.kkui.lib.R.attr.kkThumbColor,
            com.selnolix.android.kkui.lib.R.attr.kkThumbWidth,
            com.selnolix.android.kkui.lib.R.attr.kkThumbHeight,
            com.selnolix.android.kkui.lib.R.attr.kkThumbRadius,
            com.selnolix.android.kkui.lib.R.attr.kkBackRadius,
            com.selnolix.android.kkui.lib.R.attr.kkBackColor,
            com.selnolix.android.kkui.lib.R.attr.kkBackMeasureRatio
        };
        public static final int KKSwitch_kkAnimDuration = 0;
        public static final int KKSwitch_kkBackColor = 6;
        public static final int KKSwitch_kkBackMeasureRatio = 7;
        public static final int KKSwitch_kkBackRadius = 5;
        public static final int KKSwitch_kkThumbColor = 1;
        public static final int KKSwitch_kkThumbHeight = 3;
        public static final int KKSwitch_kkThumbRadius = 4;
        public static final int KKSwitch_kkThumbWidth = 2;
        public static final int[] RecyclerView = {
            android.R.attr.orientation,
            android.R.attr.descendantFocusability,
            com.selnolix.android.kkui.lib.R.attr.layoutManager,
            com.selnolix.android.kkui.lib.R.attr.spanCount,
            com.selnolix.android.kkui.lib.R.attr.reverseLayout,
            com.selnolix.android.kkui.lib.R.attr.stackFromEnd
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
