package com.facebook.ads;

public final class R {
    private R() {}

    public static final class attr {
        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968666;
        public static final int circleCrop = 2130968712;
        public static final int colorScheme = 2130968736;
        public static final int fastScrollEnabled = 2130968814;
        public static final int fastScrollHorizontalThumbDrawable = 2130968815;
        public static final int fastScrollHorizontalTrackDrawable = 2130968816;
        public static final int fastScrollVerticalThumbDrawable = 2130968817;
        public static final int fastScrollVerticalTrackDrawable = 2130968818;
        public static final int font = 2130968821;
        public static final int fontProviderAuthority = 2130968824;
        public static final int fontProviderCerts = 2130968825;
        public static final int fontProviderFetchStrategy = 2130968826;
        public static final int fontProviderFetchTimeout = 2130968827;
        public static final int fontProviderPackage = 2130968828;
        public static final int fontProviderQuery = 2130968829;
        public static final int fontStyle = 2130968830;
        public static final int fontWeight = 2130968832;
        public static final int imageAspectRatio = 2130968859;
        public static final int imageAspectRatioAdjust = 2130968860;
        public static final int layoutManager = 2130968882;
        public static final int reverseLayout = 2130969022;
        public static final int scopeUris = 2130969037;
        public static final int spanCount = 2130969058;
        public static final int stackFromEnd = 2130969086;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099721;
        public static final int common_google_signin_btn_text_dark_default = 2131099722;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099723;
        public static final int common_google_signin_btn_text_dark_focused = 2131099724;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099725;
        public static final int common_google_signin_btn_text_light = 2131099726;
        public static final int common_google_signin_btn_text_light_default = 2131099727;
        public static final int common_google_signin_btn_text_light_disabled = 2131099728;
        public static final int common_google_signin_btn_text_light_focused = 2131099729;
        public static final int common_google_signin_btn_text_light_pressed = 2131099730;
        public static final int common_google_signin_btn_tint = 2131099731;
        public static final int notification_action_color_filter = 2131099797;
        public static final int notification_icon_bg_color = 2131099798;
        public static final int notification_material_background_media_default_color = 2131099799;
        public static final int primary_text_default_material_dark = 2131099805;
        public static final int ripple_material_light = 2131099810;
        public static final int secondary_text_default_material_dark = 2131099814;
        public static final int secondary_text_default_material_light = 2131099815;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165278;
        public static final int compat_button_inset_vertical_material = 2131165279;
        public static final int compat_button_padding_horizontal_material = 2131165280;
        public static final int compat_button_padding_vertical_material = 2131165281;
        public static final int compat_control_corner_material = 2131165282;
        public static final int fastscroll_default_thickness = 2131165331;
        public static final int fastscroll_margin = 2131165332;
        public static final int fastscroll_minimum_range = 2131165333;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165341;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165342;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165343;
        public static final int notification_action_icon_size = 2131165392;
        public static final int notification_action_text_size = 2131165393;
        public static final int notification_big_circle_margin = 2131165394;
        public static final int notification_content_margin_start = 2131165395;
        public static final int notification_large_icon_height = 2131165396;
        public static final int notification_large_icon_width = 2131165397;
        public static final int notification_main_column_padding_top = 2131165398;
        public static final int notification_media_narrow_margin = 2131165399;
        public static final int notification_right_icon_size = 2131165400;
        public static final int notification_right_side_padding_top = 2131165401;
        public static final int notification_small_icon_background_padding = 2131165402;
        public static final int notification_small_icon_size_as_large = 2131165403;
        public static final int notification_subtext_size = 2131165404;
        public static final int notification_top_pad = 2131165405;
        public static final int notification_top_pad_large_text = 2131165406;

        private dimen() {}
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230856;
        public static final int common_google_signin_btn_icon_dark = 2131230857;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230858;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230859;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230860;
        public static final int common_google_signin_btn_icon_disabled = 2131230861;
        public static final int common_google_signin_btn_icon_light = 2131230862;
        public static final int common_google_signin_btn_icon_light_focused = 2131230863;
        public static final int common_google_signin_btn_icon_light_normal = 2131230864;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230865;
        public static final int common_google_signin_btn_text_dark = 2131230866;
        public static final int common_google_signin_btn_text_dark_focused = 2131230867;
        public static final int common_google_signin_btn_text_dark_normal = 2131230868;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230869;
        public static final int common_google_signin_btn_text_disabled = 2131230870;
        public static final int common_google_signin_btn_text_light = 2131230871;
        public static final int common_google_signin_btn_text_light_focused = 2131230872;
        public static final int common_google_signin_btn_text_light_normal = 2131230873;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230874;
        public static final int googleg_disabled_color_18 = 2131230904;
        public static final int googleg_standard_color_18 = 2131230905;
        public static final int notification_action_background = 2131230960;
        public static final int notification_bg = 2131230962;
        public static final int notification_bg_low = 2131230963;
        public static final int notification_bg_low_normal = 2131230964;
        public static final int notification_bg_low_pressed = 2131230965;
        public static final int notification_bg_normal = 2131230966;
        public static final int notification_bg_normal_pressed = 2131230967;
        public static final int notification_icon_background = 2131230968;
        public static final int notification_template_icon_bg = 2131230969;
        public static final int notification_template_icon_low_bg = 2131230970;
        public static final int notification_tile_bg = 2131230971;
        public static final int notify_panel_notification_icon_bg = 2131230972;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 2131296262;
        public static final int action_container = 2131296273;
        public static final int action_divider = 2131296280;
        public static final int action_image = 2131296285;
        public static final int action_text = 2131296298;
        public static final int actions = 2131296299;
        public static final int adjust_height = 2131296302;
        public static final int adjust_width = 2131296303;
        public static final int async = 2131296308;
        public static final int auto = 2131296309;
        public static final int blocking = 2131296316;
        public static final int button = 2131296321;
        public static final int cancel_action = 2131296327;
        public static final int center = 2131296331;
        public static final int chronometer = 2131296336;
        public static final int dark = 2131296360;
        public static final int end_padder = 2131296379;
        public static final int forever = 2131296392;
        public static final int icon = 2131296403;
        public static final int icon_group = 2131296404;
        public static final int icon_only = 2131296405;
        public static final int info = 2131296443;
        public static final int italic = 2131296446;
        public static final int item_touch_helper_previous_elevation = 2131296447;
        public static final int light = 2131296462;
        public static final int line1 = 2131296463;
        public static final int line3 = 2131296464;
        public static final int media_actions = 2131296475;
        public static final int none = 2131296503;
        public static final int normal = 2131296504;
        public static final int notification_background = 2131296505;
        public static final int notification_main_column = 2131296506;
        public static final int notification_main_column_container = 2131296507;
        public static final int radio = 2131296528;
        public static final int right_icon = 2131296559;
        public static final int right_side = 2131296560;
        public static final int standard = 2131296612;
        public static final int status_bar_latest_event_content = 2131296614;
        public static final int text = 2131296628;
        public static final int text2 = 2131296629;
        public static final int time = 2131296665;
        public static final int title = 2131296666;
        public static final int wide = 2131296698;
        public static final int wrap_content = 2131296701;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131492954;
        public static final int notification_action_tombstone = 2131492955;
        public static final int notification_media_action = 2131492956;
        public static final int notification_media_cancel_action = 2131492957;
        public static final int notification_template_big_media = 2131492958;
        public static final int notification_template_big_media_custom = 2131492959;
        public static final int notification_template_big_media_narrow = 2131492960;
        public static final int notification_template_big_media_narrow_custom = 2131492961;
        public static final int notification_template_custom_big = 2131492962;
        public static final int notification_template_icon_group = 2131492963;
        public static final int notification_template_lines_media = 2131492964;
        public static final int notification_template_media = 2131492965;
        public static final int notification_template_media_custom = 2131492966;
        public static final int notification_template_part_chronometer = 2131492967;
        public static final int notification_template_part_time = 2131492968;

        private layout() {}
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131689634;
        public static final int common_google_play_services_enable_text = 2131689635;
        public static final int common_google_play_services_enable_title = 2131689636;
        public static final int common_google_play_services_install_button = 2131689637;
        public static final int common_google_play_services_install_text = 2131689638;
        public static final int common_google_play_services_install_title = 2131689639;
        public static final int common_google_play_services_notification_ticker = 2131689641;
        public static final int common_google_play_services_unknown_issue = 2131689642;
        public static final int common_google_play_services_unsupported_text = 2131689643;
        public static final int common_google_play_services_update_button = 2131689644;
        public static final int common_google_play_services_update_text = 2131689645;
        public static final int common_google_play_services_update_title = 2131689646;
        public static final int common_google_play_services_updating_text = 2131689647;
        public static final int common_google_play_services_wear_update_text = 2131689648;
        public static final int common_open_on_phone = 2131689649;
        public static final int common_signin_button_text = 2131689650;
        public static final int common_signin_button_text_long = 2131689651;
        public static final int fcm_fallback_notification_channel_label = 2131689658;
        public static final int s1 = 2131689683;
        public static final int s2 = 2131689684;
        public static final int s3 = 2131689685;
        public static final int s4 = 2131689686;
        public static final int s5 = 2131689687;
        public static final int s6 = 2131689688;
        public static final int status_bar_notification_info_overflow = 2131689693;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755305;
        public static final int TextAppearance_Compat_Notification_Info = 2131755306;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755307;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755308;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755309;
        public static final int TextAppearance_Compat_Notification_Media = 2131755310;
        public static final int TextAppearance_Compat_Notification_Time = 2131755311;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755312;
        public static final int TextAppearance_Compat_Notification_Title = 2131755313;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755314;
        public static final int Theme_IAPTheme = 2131755368;
        public static final int Widget_Compat_NotificationActionContainer = 2131755481;
        public static final int Widget_Compat_NotificationActionText = 2131755482;

        private style() {}
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130968610, 2130968611, 2130968612};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968821, 2130968830, 2130968831, 2130968832, 2130969191};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = {2130968712, 2130968859, 2130968860};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = {16842948, 16842993, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968882, 2130969022, 2130969058, 2130969086};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = {2130968666, 2130968736, 2130969037};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {}
    }
}
