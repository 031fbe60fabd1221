package com.talrevex.usdklib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int dialog_enter = 2130771992;
        public static int dialog_exit = 2130771993;
        public static int rotate_animation = 2130771995;

        private anim() {
        }
    }

    public static final class attr {
        public static int barColor = 2130903096;
        public static int barSpinCycleTime = 2130903098;
        public static int barWidth = 2130903099;
        public static int circleRadius = 2130903125;
        public static int fillRadius = 2130903198;
        public static int layout_heightPercent = 2130903236;
        public static int layout_marginBottomPercent = 2130903239;
        public static int layout_marginEndPercent = 2130903240;
        public static int layout_marginLeftPercent = 2130903241;
        public static int layout_marginPercent = 2130903242;
        public static int layout_marginRightPercent = 2130903243;
        public static int layout_marginStartPercent = 2130903244;
        public static int layout_marginTopPercent = 2130903245;
        public static int layout_maxHeightPercent = 2130903246;
        public static int layout_maxWidthPercent = 2130903247;
        public static int layout_minHeightPercent = 2130903248;
        public static int layout_minWidthPercent = 2130903249;
        public static int layout_paddingBottomPercent = 2130903250;
        public static int layout_paddingLeftPercent = 2130903251;
        public static int layout_paddingPercent = 2130903252;
        public static int layout_paddingRightPercent = 2130903253;
        public static int layout_paddingTopPercent = 2130903254;
        public static int layout_textSizePercent = 2130903255;
        public static int layout_widthPercent = 2130903256;
        public static int progressIndeterminate = 2130903297;
        public static int rimColor = 2130903304;
        public static int rimWidth = 2130903305;
        public static int spinSpeed = 2130903319;

        private attr() {
        }
    }

    public static final class color {
        public static int BgColor = 2131034112;
        public static int TextColorBlack = 2131034113;
        public static int TextColorWhite = 2131034114;
        public static int TitleColor = 2131034115;
        public static int background_color = 2131034145;
        public static int black = 2131034150;
        public static int like_color = 2131034205;
        public static int select_false = 2131034235;
        public static int select_true = 2131034236;
        public static int text_color = 2131034243;
        public static int un_like_color = 2131034246;
        public static int white = 2131034247;

        private color() {
        }
    }

    public static final class drawable {
        public static int dialog_loading = 2131165314;
        public static int dialog_loading_img = 2131165315;
        public static int fb = 2131165316;
        public static int loading_bg = 2131165320;
        public static int login = 2131165321;
        public static int login_bg = 2131165322;
        public static int popup_bg = 2131165344;
        public static int quickbtn = 2131165345;
        public static int user_icon = 2131165349;
        public static int user_password = 2131165350;
        public static int xian = 2131165351;
        public static int xuan_back = 2131165352;
        public static int xuan_btn_get_login_style = 2131165353;
        public static int xuan_btn_get_login_style1 = 2131165354;
        public static int xuan_btn_login_select = 2131165355;
        public static int xuan_menu_bg = 2131165356;
        public static int xuan_selector_login_text = 2131165357;
        public static int xuan_tt_bg_main = 2131165358;
        public static int xuan_tt_dialog_bg = 2131165359;
        public static int xuan_tt_name_input_edit = 2131165360;

        private drawable() {
        }
    }

    public static final class id {
        public static int LinearLayout = 2131230723;
        public static int btn_cancel = 2131230799;
        public static int btn_fb_login = 2131230800;
        public static int btn_login = 2131230801;
        public static int btn_ok = 2131230802;
        public static int btn_vistor_login = 2131230803;
        public static int content = 2131230828;
        public static int dialog_loading_view = 2131230836;
        public static int edt_general_name = 2131230840;
        public static int edt_psw = 2131230841;
        public static int layout_login = 2131230863;
        public static int load_view = 2131230870;
        public static int message = 2131230873;
        public static int progressBar1 = 2131230889;
        public static int tipTextView = 2131230949;
        public static int title = 2131230950;
        public static int user_service = 2131230960;

        private id() {
        }
    }

    public static final class integer {
        public static int google_play_services_version = 2131296260;

        private integer() {
        }
    }

    public static final class layout {
        public static int game_check_update = 2131427364;
        public static int loading_dialog = 2131427365;
        public static int user_agrement = 2131427391;
        public static int user_login_dialog = 2131427392;

        private layout() {
        }
    }

    public static final class string {
        public static int OK = 2131558400;
        public static int btn_login = 2131558431;
        public static int close_btn = 2131558432;
        public static int fb_has_Login = 2131558476;
        public static int float_contact = 2131558478;
        public static int float_facebook = 2131558479;
        public static int float_usercenter = 2131558480;
        public static int han_down_url_messages = 2131558482;
        public static int han_down_url_quit = 2131558483;
        public static int han_down_url_sure = 2131558484;
        public static int han_down_url_tips = 2131558485;
        public static int han_tt_input_password = 2131558486;
        public static int han_tt_input_username = 2131558487;
        public static int han_tt_login_title = 2131558488;
        public static int hidden_str = 2131558489;
        public static int loading_tips = 2131558491;
        public static int set_office_name = 2131558494;
        public static int sl_fb_login_title_top = 2131558495;
        public static int sl_user_center = 2131558496;
        public static int sl_user_id = 2131558497;
        public static int sl_user_save_btn = 2131558498;
        public static int user_input_pwd_tips = 2131558500;
        public static int user_input_username_tips = 2131558501;
        public static int vistor = 2131558502;
        public static int vistor_login = 2131558503;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2131623941;
        public static int AppTheme = 2131623942;
        public static int Dialog = 2131624103;
        public static int Dialog_Fullscreen = 2131624104;
        public static int Dialog_Ingot = 2131624105;
        public static int Dialog_cancel = 2131624106;
        public static int Mdialog = 2131624107;
        public static int MyDialogStyle = 2131624122;
        public static int PopWindowAnimStyle = 2131624133;
        public static int TransDialogStyle = 2131624243;
        public static int WhiteDialogStyle = 2131624245;
        public static int custom_dialog = 2131624330;
        public static int dialogAnim = 2131624331;
        public static int loading_dialog = 2131624332;

        private style() {
        }
    }

    public static final class styleable {
        public static int PercentLayout_Layout_layout_heightPercent = 0;
        public static int PercentLayout_Layout_layout_marginBottomPercent = 1;
        public static int PercentLayout_Layout_layout_marginEndPercent = 2;
        public static int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static int PercentLayout_Layout_layout_marginPercent = 4;
        public static int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static int PercentLayout_Layout_layout_marginStartPercent = 6;
        public static int PercentLayout_Layout_layout_marginTopPercent = 7;
        public static int PercentLayout_Layout_layout_maxHeightPercent = 8;
        public static int PercentLayout_Layout_layout_maxWidthPercent = 9;
        public static int PercentLayout_Layout_layout_minHeightPercent = 10;
        public static int PercentLayout_Layout_layout_minWidthPercent = 11;
        public static int PercentLayout_Layout_layout_paddingBottomPercent = 12;
        public static int PercentLayout_Layout_layout_paddingLeftPercent = 13;
        public static int PercentLayout_Layout_layout_paddingPercent = 14;
        public static int PercentLayout_Layout_layout_paddingRightPercent = 15;
        public static int PercentLayout_Layout_layout_paddingTopPercent = 16;
        public static int PercentLayout_Layout_layout_textSizePercent = 17;
        public static int PercentLayout_Layout_layout_widthPercent = 18;
        public static int[] PercentLayout_Layout = {
                R.attr.layout_heightPercent, R.attr.layout_marginBottomPercent,
                R.attr.layout_marginEndPercent, R.attr.layout_marginLeftPercent,
                R.attr.layout_marginPercent, R.attr.layout_marginRightPercent,
                R.attr.layout_marginStartPercent, R.attr.layout_marginTopPercent,
                R.attr.layout_maxHeightPercent, R.attr.layout_maxWidthPercent,
                R.attr.layout_minHeightPercent, R.attr.layout_minWidthPercent,
                R.attr.layout_paddingBottomPercent, R.attr.layout_paddingLeftPercent,
                R.attr.layout_paddingPercent, R.attr.layout_paddingRightPercent,
                R.attr.layout_paddingTopPercent, R.attr.layout_textSizePercent,
                R.attr.layout_widthPercent
        };
        public static int[] ProgressWheel = {R.attr.barColor, R.attr.barSpinCycleTime,
                R.attr.barWidth, R.attr.circleRadius, R.attr.fillRadius,
                R.attr.progressIndeterminate, R.attr.rimColor, R.attr.rimWidth,
                R.attr.spinSpeed
        };
        public static int ProgressWheel_barColor = 0;
        public static int ProgressWheel_barSpinCycleTime = 1;
        public static int ProgressWheel_barWidth = 2;
        public static int ProgressWheel_circleRadius = 3;
        public static int ProgressWheel_fillRadius = 4;
        public static int ProgressWheel_progressIndeterminate = 5;
        public static int ProgressWheel_rimColor = 6;
        public static int ProgressWheel_rimWidth = 7;
        public static int ProgressWheel_spinSpeed = 8;

        private styleable() {
        }
    }
}
