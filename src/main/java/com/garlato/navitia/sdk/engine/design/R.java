package com.garlato.navitia.sdk.engine.design;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int navitia_fade_in_medium = 2130772026;
        public static final int navitia_fade_in_short = 2130772027;
        public static final int navitia_fade_out_medium = 2130772028;
        public static final int navitia_fade_out_short = 2130772029;
        public static final int navitia_pop_in = 2130772032;
        public static final int navitia_pop_out = 2130772033;
        public static final int navitia_real_time_blink = 2130772034;
        public static final int navitia_slide_in_bottom_long = 2130772035;
        public static final int navitia_slide_in_bottom_medium = 2130772036;
        public static final int navitia_slide_in_bottom_short = 2130772037;
        public static final int navitia_slide_in_left_long = 2130772038;
        public static final int navitia_slide_in_left_medium = 2130772039;
        public static final int navitia_slide_in_left_short = 2130772040;
        public static final int navitia_slide_in_left_ultra_short = 2130772041;
        public static final int navitia_slide_in_right_long = 2130772042;
        public static final int navitia_slide_in_right_medium = 2130772043;
        public static final int navitia_slide_in_right_short = 2130772044;
        public static final int navitia_slide_in_top_long = 2130772045;
        public static final int navitia_slide_in_top_medium = 2130772046;
        public static final int navitia_slide_in_top_short = 2130772047;
        public static final int navitia_slide_out_bottom_long = 2130772048;
        public static final int navitia_slide_out_bottom_medium = 2130772049;
        public static final int navitia_slide_out_bottom_short = 2130772050;
        public static final int navitia_slide_out_left_long = 2130772051;
        public static final int navitia_slide_out_left_medium = 2130772052;
        public static final int navitia_slide_out_left_short = 2130772053;
        public static final int navitia_slide_out_left_ultra_short = 2130772054;
        public static final int navitia_slide_out_right_long = 2130772055;
        public static final int navitia_slide_out_right_medium = 2130772056;
        public static final int navitia_slide_out_right_short = 2130772057;
        public static final int navitia_slide_out_top_long = 2130772058;
        public static final int navitia_slide_out_top_medium = 2130772059;
        public static final int navitia_slide_out_top_short = 2130772060;

        private anim() {
        }
    }

    public static final class animator {
        public static final int navitia_fast_scroll_thumb_animator = 2130837538;

        private animator() {
        }
    }

    public static final class attr {
        public static final int cet_alwaysShowClearButton = 2130968781;
        public static final int cet_clearButtonColor = 2130968782;
        public static final int cet_contentDescription = 2130968784;
        public static final int cet_hint = 2130968785;
        public static final int cet_text = 2130968788;
        public static final int cet_textColor = 2130968789;
        public static final int cet_textSize = 2130968790;
        public static final int cet_textStyle = 2130968791;
        public static final int ci_drawable = 2130968850;
        public static final int ci_drawable_unselected = 2130968851;
        public static final int ci_gravity = 2130968852;
        public static final int ci_height = 2130968853;
        public static final int ci_margin = 2130968854;
        public static final int ci_orientation = 2130968855;
        public static final int ci_width = 2130968856;
        public static final int fastScrollerIconColor = 2130969168;
        public static final int fastScrollerIconSize = 2130969169;
        public static final int fastScrollerTextPadding = 2130969170;
        public static final int fastScrollerThumbColor = 2130969171;
        public static final int indicatorFastScrollerStyle = 2130969284;
        public static final int indicatorFastScrollerThumbStyle = 2130969285;

        private attr() {
        }
    }

    public static final class color {
        public static final int navitia_background_dialog = 2131100486;
        public static final int navitia_background_white_f0 = 2131100487;
        public static final int navitia_background_white_f6 = 2131100488;
        public static final int navitia_crowd_high_level = 2131100489;
        public static final int navitia_crowd_low_level = 2131100490;
        public static final int navitia_crowd_medium_level = 2131100491;
        public static final int navitia_disruption_blocking = 2131100492;
        public static final int navitia_disruption_information = 2131100493;
        public static final int navitia_disruption_non_blocking = 2131100494;
        public static final int navitia_gray_40 = 2131100495;
        public static final int navitia_gray_66 = 2131100496;
        public static final int navitia_gray_80 = 2131100497;
        public static final int navitia_gray_9e = 2131100498;
        public static final int navitia_gray_cc = 2131100499;
        public static final int navitia_gray_e0 = 2131100500;
        public static final int navitia_gray_f9 = 2131100501;
        public static final int navitia_header_title = 2131100502;
        public static final int navitia_loading_background = 2131100516;
        public static final int navitia_primary_green = 2131100517;
        public static final int navitia_secondary_purple = 2131100518;

        private color() {
        }
    }

    public static final class dimen {
        public static final int corner_radius_extra_small = 2131165326;
        public static final int corner_radius_large = 2131165327;
        public static final int corner_radius_medium = 2131165328;
        public static final int corner_radius_small = 2131165329;
        public static final int margin_side_card_view = 2131165883;
        public static final int size_ic_inversion = 2131166186;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int navitia_background_circle = 2131232081;
        public static final int navitia_background_circle_empty_with_stroke = 2131232082;
        public static final int navitia_background_gradient = 2131232083;
        public static final int navitia_background_progress_dialog = 2131232084;
        public static final int navitia_background_rounded_corners = 2131232085;
        public static final int navitia_background_rounded_corners_all_extra_small = 2131232086;
        public static final int navitia_background_rounded_corners_all_large = 2131232087;
        public static final int navitia_background_rounded_corners_all_medium = 2131232088;
        public static final int navitia_background_rounded_corners_all_small = 2131232089;
        public static final int navitia_background_rounded_corners_bottom_extra_small = 2131232090;
        public static final int navitia_background_rounded_corners_bottom_large = 2131232091;
        public static final int navitia_background_rounded_corners_bottom_medium = 2131232092;
        public static final int navitia_background_rounded_corners_bottom_small = 2131232093;
        public static final int navitia_background_rounded_corners_left_extra_small = 2131232094;
        public static final int navitia_background_rounded_corners_left_large = 2131232095;
        public static final int navitia_background_rounded_corners_left_medium = 2131232096;
        public static final int navitia_background_rounded_corners_left_small = 2131232097;
        public static final int navitia_background_rounded_corners_right_extra_small = 2131232098;
        public static final int navitia_background_rounded_corners_right_large = 2131232099;
        public static final int navitia_background_rounded_corners_right_medium = 2131232100;
        public static final int navitia_background_rounded_corners_right_small = 2131232101;
        public static final int navitia_background_rounded_corners_top_extra_small = 2131232102;
        public static final int navitia_background_rounded_corners_top_large = 2131232103;
        public static final int navitia_background_rounded_corners_top_medium = 2131232104;
        public static final int navitia_background_rounded_corners_top_small = 2131232105;
        public static final int navitia_background_rounded_stroke_1dp_extra_small = 2131232106;
        public static final int navitia_background_rounded_stroke_1dp_medium = 2131232107;
        public static final int navitia_background_rounded_stroke_1dp_small = 2131232108;
        public static final int navitia_background_rounded_stroke_2dp_extra_small = 2131232109;
        public static final int navitia_background_rounded_stroke_2dp_medium = 2131232110;
        public static final int navitia_background_rounded_stroke_2dp_small = 2131232111;
        public static final int navitia_ic_access_wheelchair = 2131232112;
        public static final int navitia_ic_address = 2131232113;
        public static final int navitia_ic_arrival_map = 2131232114;
        public static final int navitia_ic_arrow_down = 2131232115;
        public static final int navitia_ic_arrow_right = 2131232116;
        public static final int navitia_ic_arrow_up = 2131232117;
        public static final int navitia_ic_back = 2131232118;
        public static final int navitia_ic_calendar = 2131232119;
        public static final int navitia_ic_clock = 2131232120;
        public static final int navitia_ic_close = 2131232121;
        public static final int navitia_ic_co2 = 2131232122;
        public static final int navitia_ic_crossed_ticket = 2131232123;
        public static final int navitia_ic_crow_fly = 2131232124;
        public static final int navitia_ic_crowd_high = 2131232125;
        public static final int navitia_ic_crowd_low = 2131232126;
        public static final int navitia_ic_crowd_medium = 2131232127;
        public static final int navitia_ic_departure_map = 2131232128;
        public static final int navitia_ic_destination = 2131232129;
        public static final int navitia_ic_destination_text = 2131232130;
        public static final int navitia_ic_disruption_blocking = 2131232131;
        public static final int navitia_ic_disruption_information = 2131232132;
        public static final int navitia_ic_disruption_non_blocking = 2131232133;
        public static final int navitia_ic_dot = 2131232134;
        public static final int navitia_ic_drawer = 2131232135;
        public static final int navitia_ic_filter = 2131232136;
        public static final int navitia_ic_free_floating_bike = 2131232137;
        public static final int navitia_ic_free_floating_car = 2131232138;
        public static final int navitia_ic_free_floating_motorscooter = 2131232139;
        public static final int navitia_ic_free_floating_scooter = 2131232140;
        public static final int navitia_ic_home = 2131232141;
        public static final int navitia_ic_house = 2131232142;
        public static final int navitia_ic_information = 2131232143;
        public static final int navitia_ic_inversion = 2131232144;
        public static final int navitia_ic_mode_bus_tad = 2131232145;
        public static final int navitia_ic_mode_car_tad = 2131232146;
        public static final int navitia_ic_mode_parking_relay = 2131232147;
        public static final int navitia_ic_mode_ridesharing = 2131232148;
        public static final int navitia_ic_mode_taxi_tad = 2131232149;
        public static final int navitia_ic_mode_walking = 2131232150;
        public static final int navitia_ic_my_position = 2131232151;
        public static final int navitia_ic_notice = 2131232152;
        public static final int navitia_ic_option = 2131232153;
        public static final int navitia_ic_phone_tad = 2131232154;
        public static final int navitia_ic_physical_mode_air = 2131232155;
        public static final int navitia_ic_physical_mode_bike = 2131232156;
        public static final int navitia_ic_physical_mode_bike_sharing_service = 2131232157;
        public static final int navitia_ic_physical_mode_bus = 2131232158;
        public static final int navitia_ic_physical_mode_car = 2131232159;
        public static final int navitia_ic_physical_mode_coach = 2131232160;
        public static final int navitia_ic_physical_mode_ferry = 2131232161;
        public static final int navitia_ic_physical_mode_funicular = 2131232162;
        public static final int navitia_ic_physical_mode_metro = 2131232163;
        public static final int navitia_ic_physical_mode_shuttle = 2131232164;
        public static final int navitia_ic_physical_mode_taxi = 2131232165;
        public static final int navitia_ic_physical_mode_train = 2131232166;
        public static final int navitia_ic_physical_mode_tramway = 2131232167;
        public static final int navitia_ic_physical_mode_unknown = 2131232168;
        public static final int navitia_ic_pin = 2131232169;
        public static final int navitia_ic_poi = 2131232170;
        public static final int navitia_ic_real_time = 2131232171;
        public static final int navitia_ic_refresh = 2131232172;
        public static final int navitia_ic_search = 2131232173;
        public static final int navitia_ic_sign_in = 2131232174;
        public static final int navitia_ic_star = 2131232175;
        public static final int navitia_ic_star_empty = 2131232176;
        public static final int navitia_ic_station = 2131232177;
        public static final int navitia_ic_taxi_information = 2131232178;
        public static final int navitia_ic_ticket = 2131232179;
        public static final int navitia_ic_user = 2131232180;
        public static final int navitia_ic_warning = 2131232181;
        public static final int navitia_ic_work = 2131232182;

        private drawable() {
        }
    }

    public static final class font {
        public static final int lato = 2131296256;
        public static final int lato_black = 2131296257;
        public static final int lato_black_italic = 2131296258;
        public static final int lato_bold = 2131296259;
        public static final int lato_bold_italic = 2131296260;
        public static final int lato_light = 2131296261;
        public static final int lato_light_italic = 2131296262;
        public static final int lato_regular = 2131296263;
        public static final int lato_regular_italic = 2131296264;
        public static final int lato_thin = 2131296265;
        public static final int lato_thin_italic = 2131296266;
        public static final int open_sans = 2131296272;
        public static final int open_sans_bold = 2131296273;
        public static final int open_sans_bold_italic = 2131296274;
        public static final int open_sans_extra_bold = 2131296275;
        public static final int open_sans_extra_bold_italic = 2131296276;
        public static final int open_sans_italic = 2131296277;
        public static final int open_sans_light = 2131296278;
        public static final int open_sans_light_italic = 2131296279;
        public static final int open_sans_regular = 2131296280;
        public static final int open_sans_semi_bold = 2131296281;
        public static final int open_sans_semi_bold_italic = 2131296282;
        public static final int source_sans_pro = 2131296283;
        public static final int source_sans_pro_black = 2131296284;
        public static final int source_sans_pro_black_italic = 2131296285;
        public static final int source_sans_pro_bold = 2131296286;
        public static final int source_sans_pro_bold_italic = 2131296287;
        public static final int source_sans_pro_extra_light = 2131296288;
        public static final int source_sans_pro_extra_light_italic = 2131296289;
        public static final int source_sans_pro_light = 2131296290;
        public static final int source_sans_pro_light_italic = 2131296291;
        public static final int source_sans_pro_regular = 2131296292;
        public static final int source_sans_pro_regular_italic = 2131296293;
        public static final int source_sans_pro_semi_bold = 2131296294;
        public static final int source_sans_pro_semi_bold_italic = 2131296295;

        private font() {
        }
    }

    public static final class id {
        public static final int edit_text_clearable_edit_text_input = 2131362598;
        public static final int fast_scroller_thumb = 2131362699;
        public static final int fast_scroller_thumb_icon = 2131362700;
        public static final int fast_scroller_thumb_text = 2131362701;
        public static final int frame_layout_dialog_progress = 2131362773;
        public static final int horizontal = 2131362886;
        public static final int image_view_clearable_edit_text_clear = 2131362951;
        public static final int image_view_dialog_icon = 2131362952;
        public static final int material_button_dialog_primary = 2131363321;
        public static final int material_button_dialog_secondary = 2131363322;
        public static final int material_button_time_dialog_cancel = 2131363340;
        public static final int material_button_time_dialog_ok = 2131363341;
        public static final int progress_bar_dialog = 2131363727;
        public static final int text_view_dialog_description = 2131364123;
        public static final int text_view_dialog_title = 2131364128;
        public static final int time_picker_time_dialog = 2131364346;
        public static final int vertical = 2131364623;

        private id() {
        }
    }

    public static final class layout {
        public static final int navitia_clearable_edit_text = 2131558788;
        public static final int navitia_dialog_custom = 2131558789;
        public static final int navitia_dialog_progress = 2131558790;
        public static final int navitia_dropdown_item = 2131558791;
        public static final int navitia_fast_scroller_indicator_icon = 2131558792;
        public static final int navitia_fast_scroller_indicator_text = 2131558793;
        public static final int navitia_fast_scroller_thumb_view = 2131558794;
        public static final int navitia_time_dialog_fragment = 2131558844;

        private layout() {
        }
    }

    public static final class string {
        public static final int accessibility_and = 2131951660;
        public static final int accessibility_at_time = 2131951661;
        public static final int accessibility_blocking_disruption = 2131951662;
        public static final int accessibility_collapse = 2131951665;
        public static final int accessibility_drawer_menu = 2131951667;
        public static final int accessibility_expand = 2131951668;
        public static final int accessibility_in_minutes = 2131951671;
        public static final int accessibility_information_disruption = 2131951672;
        public static final int accessibility_next_departure = 2131951678;
        public static final int accessibility_non_blocking_disruption = 2131951680;
        public static final int activate_nfc_description = 2131951836;
        public static final int activate_nfc_title = 2131951837;
        public static final int cancel = 2131952665;
        public static final int clear = 2131952737;
        public static final int default_hint = 2131952876;
        public static final int departure_from = 2131952889;
        public static final int disruption_blocking = 2131952895;
        public static final int disruption_information = 2131952896;
        public static final int disruption_non_blocking = 2131952897;
        public static final int enter_your_hint = 2131952935;
        public static final int go_to_google_playstore = 2131953647;
        public static final int it_seems_that_there_is_a_network_issue = 2131953793;
        public static final int lorem_ipsum = 2131953865;
        public static final int ok = 2131954617;
        public static final int permission_is_mandatory = 2131955427;
        public static final int physical_mode_air = 2131955431;
        public static final int physical_mode_bike = 2131955432;
        public static final int physical_mode_bike_sharing_service = 2131955433;
        public static final int physical_mode_boat = 2131955434;
        public static final int physical_mode_bus = 2131955435;
        public static final int physical_mode_bus_car = 2131955436;
        public static final int physical_mode_bus_rapid_transit = 2131955437;
        public static final int physical_mode_check_in = 2131955438;
        public static final int physical_mode_check_out = 2131955439;
        public static final int physical_mode_coach = 2131955440;
        public static final int physical_mode_ferry = 2131955441;
        public static final int physical_mode_funicular = 2131955442;
        public static final int physical_mode_local_train = 2131955443;
        public static final int physical_mode_long_distance_train = 2131955444;
        public static final int physical_mode_metro = 2131955445;
        public static final int physical_mode_rail_shuttle = 2131955446;
        public static final int physical_mode_rapid_transit = 2131955447;
        public static final int physical_mode_shuttle = 2131955448;
        public static final int physical_mode_suspended_cable_car = 2131955449;
        public static final int physical_mode_taxi = 2131955450;
        public static final int physical_mode_train = 2131955451;
        public static final int physical_mode_tramway = 2131955452;
        public static final int physical_mode_unknown = 2131955453;
        public static final int settings = 2131955712;
        public static final int to_continue_please_download_add_on = 2131956050;

        private string() {
        }
    }

    public static final class style {
        public static final int HandleColorEditText = 2132017492;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleIndicator = {
                2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855,
                2130968856
        };
        public static final int CircleIndicator_ci_drawable = 0;
        public static final int CircleIndicator_ci_drawable_unselected = 1;
        public static final int CircleIndicator_ci_gravity = 2;
        public static final int CircleIndicator_ci_height = 3;
        public static final int CircleIndicator_ci_margin = 4;
        public static final int CircleIndicator_ci_orientation = 5;
        public static final int CircleIndicator_ci_width = 6;
        public static final int[] ClearableEditText = {
                2130968781, 2130968782, 2130968784, 2130968785, 2130968788, 2130968789,
                2130968790, 2130968791, 2130969904, 2130970048
        };
        public static final int ClearableEditText_cet_alwaysShowClearButton = 0;
        public static final int ClearableEditText_cet_clearButtonColor = 1;
        public static final int ClearableEditText_cet_contentDescription = 2;
        public static final int ClearableEditText_cet_hint = 3;
        public static final int ClearableEditText_cet_text = 4;
        public static final int ClearableEditText_cet_textColor = 5;
        public static final int ClearableEditText_cet_textSize = 6;
        public static final int ClearableEditText_cet_textStyle = 7;
        public static final int ClearableEditText_text = 8;
        public static final int ClearableEditText_type = 9;
        public static final int[] FastScrollerThumbView = {
                16842804, 16842904, 2130969168, 2130969169, 2130969171
        };
        public static final int FastScrollerThumbView_android_textAppearance = 0;
        public static final int FastScrollerThumbView_android_textColor = 1;
        public static final int FastScrollerThumbView_fastScrollerIconColor = 2;
        public static final int FastScrollerThumbView_fastScrollerIconSize = 3;
        public static final int FastScrollerThumbView_fastScrollerThumbColor = 4;
        public static final int[] FastScrollerView = {
                16842804, 16842904, 2130969168, 2130969169, 2130969170
        };
        public static final int FastScrollerView_android_textAppearance = 0;
        public static final int FastScrollerView_android_textColor = 1;
        public static final int FastScrollerView_fastScrollerIconColor = 2;
        public static final int FastScrollerView_fastScrollerIconSize = 3;
        public static final int FastScrollerView_fastScrollerTextPadding = 4;

        private styleable() {
        }
    }
}
