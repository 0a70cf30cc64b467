package com.obrevo.game;

public final class R {
    public static final class drawable {
        /** 0x60030000 */
        public static final int bg_common_item_selector = 0x60030000;
        /** 0x60030001 */
        public static final int down_white = 0x60030001;
        /** 0x60030002 */
        public static final int up_white = 0x60030002;
    }
    public static final class style {
        /** 0x60080000 */
        public static final int devinfolayout_button_style = 0x60080000;
        /** 0x60080001 */
        public static final int devinfolayout_spinner_style = 0x60080001;
        /** 0x60080002 */
        public static final int devinfolayout_switch_style = 0x60080002;
        /** 0x60080003 */
        public static final int devinfolayout_textview_style = 0x60080003;
        /** 0x60080004 */
        public static final int wrap_content_style = 0x60080004;
    }
    public static final class string {
        /** 0x60070000 */
        public static final int app_name = 0x60070000;
    }
    public static final class menu {
        /** 0x60060000 */
        public static final int menu_datapipe_api_test = 0x60060000;
        /** 0x60060001 */
        public static final int menu_game_api_test = 0x60060001;
    }
    public static final class layout {
        /** 0x60050001 */
        public static final int layout_common_spinner_item = 0x60050001;
        /** 0x60050002 */
        public static final int layout_dev_info = 0x60050002;
        /** 0x60050003 */
        public static final int layout_gsiptypes_spinner_item = 0x60050003;
        /** 0x60050004 */
        public static final int wl_keyboard_popup_window = 0x60050004;
    }
    public static final class id {
        /** 0x60040000 */
        public static final int btn_datapipe_test = 0x60040000;
        /** 0x60040001 */
        public static final int btn_function_test = 0x60040001;
        /** 0x60040002 */
        public static final int btn_savevideostream = 0x60040002;
        /** 0x60040003 */
        public static final int dot_operate = 0x60040003;
        /** 0x60040004 */
        public static final int dot_set = 0x60040004;
        /** 0x60040005 */
        public static final int fun_265_264 = 0x60040005;
        /** 0x60040006 */
        public static final int fun_bitrate_autobitrateadjust = 0x60040006;
        /** 0x60040007 */
        public static final int fun_bitrate_gear = 0x60040007;
        /** 0x60040008 */
        public static final int fun_bitrate_range = 0x60040008;
        /** 0x60040009 */
        public static final int fun_mock_send_statesync = 0x60040009;
        /** 0x6004000a */
        public static final int fun_send_dpi = 0x6004000a;
        /** 0x6004000b */
        public static final int fun_send_gps = 0x6004000b;
        /** 0x6004000c */
        public static final int fun_upload_image = 0x6004000c;
        /** 0x6004000d */
        public static final int game_resoultion_etx = 0x6004000d;
        /** 0x6004000e */
        public static final int item_setting_name = 0x6004000e;
        /** 0x6004000f */
        public static final int iv_fold = 0x6004000f;
        /** 0x60040010 */
        public static final int ll_function_conatiner = 0x60040010;
        /** 0x60040011 */
        public static final int mock_crash = 0x60040011;
        /** 0x60040012 */
        public static final int mockkeyevent_cancel = 0x60040012;
        /** 0x60040013 */
        public static final int mockkeyevent_only_down = 0x60040013;
        /** 0x60040014 */
        public static final int mockkeyevent_repeat_500msdownup = 0x60040014;
        /** 0x60040015 */
        public static final int mockkeyevent_repeat_down_endup = 0x60040015;
        /** 0x60040016 */
        public static final int open_close_sdk_handlevibrate = 0x60040016;
        /** 0x60040017 */
        public static final int reStartGame = 0x60040017;
        /** 0x60040018 */
        public static final int requestIFrame = 0x60040018;
        /** 0x60040019 */
        public static final int resoultion_btn = 0x60040019;
        /** 0x6004001a */
        public static final int screen2_landscape = 0x6004001a;
        /** 0x6004001b */
        public static final int screen2_portrait = 0x6004001b;
        /** 0x6004001c */
        public static final int sendCustomStrToClipboard = 0x6004001c;
        /** 0x6004001d */
        public static final int sendGameData = 0x6004001d;
        /** 0x6004001e */
        public static final int sendGameDataCustom = 0x6004001e;
        /** 0x6004001f */
        public static final int sendGameDataCustomWithKey = 0x6004001f;
        /** 0x60040020 */
        public static final int sendGameDataWithKey = 0x60040020;
        /** 0x60040021 */
        public static final int sendHighFqData = 0x60040021;
        /** 0x60040022 */
        public static final int sendStrToX86Clipboard = 0x60040022;
        /** 0x60040023 */
        public static final int send_pcm_toarm = 0x60040023;
        /** 0x60040024 */
        public static final int set_cloudime_height = 0x60040024;
        /** 0x60040025 */
        public static final int setfps = 0x60040025;
        /** 0x60040026 */
        public static final int spinner_audiochannel_type = 0x60040026;
        /** 0x60040027 */
        public static final int spinner_change_convertinfo = 0x60040027;
        /** 0x60040028 */
        public static final int spinner_change_operator = 0x60040028;
        /** 0x60040029 */
        public static final int switch_cvbr_cbr = 0x60040029;
        /** 0x6004002a */
        public static final int switch_keep = 0x6004002a;
        /** 0x6004002b */
        public static final int switch_newinputmethod = 0x6004002b;
        /** 0x6004002c */
        public static final int switch_open_sensor = 0x6004002c;
        /** 0x6004002d */
        public static final int switch_opentouch_log = 0x6004002d;
        /** 0x6004002e */
        public static final int switch_rotation = 0x6004002e;
        /** 0x6004002f */
        public static final int switch_save_asframe = 0x6004002f;
        /** 0x60040030 */
        public static final int switch_super_resolution = 0x60040030;
        /** 0x60040031 */
        public static final int tv_version_info = 0x60040031;
    }
    public static final class color {
        /** 0x60020000 */
        public static final int black = 0x60020000;
        /** 0x60020001 */
        public static final int white = 0x60020001;
    }
}
