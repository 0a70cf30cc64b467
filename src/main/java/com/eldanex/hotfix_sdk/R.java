package com.eldanex.hotfix_sdk;

public final class R {

    public R() {
    }

    public static final class array {
        public static final int obrevo_game_definition_array = 0x60010000;
        public static final int obrevo_game_list_dialog = 0x60010001;
    }

    public static final class color {
        public static final int black = 0x60020000;
        public static final int white = 0x60020001;
    }

    public static final class drawable {
        public static final int bg_common_item_selector = 0x60030000;
        public static final int down_white = 0x60030001;
        public static final int up_white = 0x60030002;
    }

    public static final class id {
        public static final int btn_datapipe_test = 0x60040000;
        public static final int btn_function_test = 0x60040001;
        public static final int btn_savevideostream = 0x60040002;
        public static final int dot_operate = 0x60040003;
        public static final int dot_set = 0x60040004;
        public static final int fun_265_264 = 0x60040005;
        public static final int fun_bitrate_autobitrateadjust = 0x60040006;
        public static final int fun_bitrate_gear = 0x60040007;
        public static final int fun_bitrate_range = 0x60040008;
        public static final int fun_mock_send_statesync = 0x60040009;
        public static final int fun_send_dpi = 0x6004000a;
        public static final int fun_send_gps = 0x6004000b;
        public static final int fun_upload_image = 0x6004000c;
        public static final int game_resoultion_etx = 0x6004000d;
        public static final int item_setting_name = 0x6004000e;
        public static final int iv_fold = 0x6004000f;
        public static final int ll_function_conatiner = 0x60040010;
        public static final int mock_crash = 0x60040011;
        public static final int mockkeyevent_cancel = 0x60040012;
        public static final int mockkeyevent_only_down = 0x60040013;
        public static final int mockkeyevent_repeat_500msdownup = 0x60040014;
        public static final int mockkeyevent_repeat_down_endup = 0x60040015;
        public static final int open_close_sdk_handlevibrate = 0x60040016;
        public static final int reStartGame = 0x60040017;
        public static final int requestIFrame = 0x60040018;
        public static final int resoultion_btn = 0x60040019;
        public static final int screen2_landscape = 0x6004001a;
        public static final int screen2_portrait = 0x6004001b;
        public static final int sendCustomStrToClipboard = 0x6004001c;
        public static final int sendGameData = 0x6004001d;
        public static final int sendGameDataCustom = 0x6004001e;
        public static final int sendGameDataCustomWithKey = 0x6004001f;
        public static final int sendGameDataWithKey = 0x60040020;
        public static final int sendHighFqData = 0x60040021;
        public static final int sendStrToX86Clipboard = 0x60040022;
        public static final int send_pcm_toarm = 0x60040023;
        public static final int set_cloudime_height = 0x60040024;
        public static final int setfps = 0x60040025;
        public static final int spinner_audiochannel_type = 0x60040026;
        public static final int spinner_change_convertinfo = 0x60040027;
        public static final int spinner_change_operator = 0x60040028;
        public static final int switch_cvbr_cbr = 0x60040029;
        public static final int switch_keep = 0x6004002a;
        public static final int switch_newinputmethod = 0x6004002b;
        public static final int switch_open_sensor = 0x6004002c;
        public static final int switch_opentouch_log = 0x6004002d;
        public static final int switch_rotation = 0x6004002e;
        public static final int switch_save_asframe = 0x6004002f;
        public static final int switch_super_resolution = 0x60040030;
        public static final int tv_version_info = 0x60040031;
    }

    public static final class layout {
        public static final int activity_main = 0x60050000;
        public static final int layout_common_spinner_item = 0x60050001;
        public static final int layout_dev_info = 0x60050002;
        public static final int layout_gsiptypes_spinner_item = 0x60050003;
        public static final int wl_keyboard_popup_window = 0x60050004;
    }

    public static final class menu {
        public static final int menu_datapipe_api_test = 0x60060000;
        public static final int menu_game_api_test = 0x60060001;
    }

    public static final class string {
        public static final int app_name = 0x60070000;
        public static final int obrevo_zennorio_menu_close_gamepad = 0x60070001;
        public static final int obrevo_game_allot_host_error = 0x60070002;
        public static final int obrevo_game_allot_host_error1 = 0x60070003;
        public static final int obrevo_game_allot_host_error10 = 0x60070004;
        public static final int obrevo_game_allot_host_error11 = 0x60070005;
        public static final int obrevo_game_allot_host_error2 = 0x60070006;
        public static final int obrevo_game_allot_host_error3 = 0x60070007;
        public static final int obrevo_game_allot_host_error4 = 0x60070008;
        public static final int obrevo_game_allot_host_error5 = 0x60070009;
        public static final int obrevo_game_allot_host_error6 = 0x6007000a;
        public static final int obrevo_game_allot_host_error7 = 0x6007000b;
        public static final int obrevo_game_allot_host_error8 = 0x6007000c;
        public static final int obrevo_game_allot_host_error9 = 0x6007000d;
        public static final int obrevo_game_allot_host_error_because = 0x6007000e;
        public static final int obrevo_game_allot_host_error_default = 0x6007000f;
        public static final int obrevo_game_any_key_enter = 0x60070010;
        public static final int obrevo_game_auth_success = 0x60070011;
        public static final int obrevo_game_auto_exit = 0x60070012;
        public static final int obrevo_game_btn_cancel = 0x60070013;
        public static final int obrevo_game_btn_kaitong_level = 0x60070014;
        public static final int obrevo_game_btn_leave_game = 0x60070015;
        public static final int obrevo_game_btn_ok = 0x60070016;
        public static final int obrevo_game_btn_open = 0x60070017;
        public static final int obrevo_game_btn_surplus_game = 0x60070018;
        public static final int obrevo_game_buffer_error = 0x60070019;
        public static final int obrevo_game_cellent_text = 0x6007001a;
        public static final int obrevo_game_change = 0x6007001b;
        public static final int obrevo_game_connect_db_error = 0x6007001c;
        public static final int obrevo_game_connect_gsm_error = 0x6007001d;
        public static final int obrevo_game_connect_host = 0x6007001e;
        public static final int obrevo_game_connect_host_fail = 0x6007001f;
        public static final int obrevo_game_connect_success = 0x60070020;
        public static final int obrevo_game_current_version = 0x60070021;
        public static final int obrevo_game_cusompad_menu_text = 0x60070022;
        public static final int obrevo_game_custompad_cancel = 0x60070023;
        public static final int obrevo_game_custompad_default = 0x60070024;
        public static final int obrevo_game_custompad_save = 0x60070025;
        public static final int obrevo_game_dialog_title = 0x60070026;
        public static final int obrevo_game_disconnect_error = 0x60070027;
        public static final int obrevo_game_disconnect_host = 0x60070028;
        public static final int obrevo_game_disconnect_host_throw = 0x60070029;
        public static final int obrevo_game_disconnect_net = 0x6007002a;
        public static final int obrevo_game_disconnect_net1 = 0x6007002b;
        public static final int obrevo_game_disconnect_title = 0x6007002c;
        public static final int obrevo_game_display_ratio = 0x6007002d;
        public static final int obrevo_game_downlod_view_tiltle = 0x6007002e;
        public static final int obrevo_game_encode_error = 0x6007002f;
        public static final int obrevo_game_enter_any_key_to_back = 0x60070030;
        public static final int obrevo_game_enter_any_key_to_main = 0x60070031;
        public static final int obrevo_game_enter_any_key_to_retry = 0x60070032;
        public static final int obrevo_game_forbidden = 0x60070033;
        public static final int obrevo_game_game_config = 0x60070034;
        public static final int obrevo_game_game_exist_mokuai = 0x60070035;
        public static final int obrevo_game_game_not_exist = 0x60070036;
        public static final int obrevo_game_game_not_found = 0x60070037;
        public static final int obrevo_game_game_not_open = 0x60070038;
        public static final int obrevo_game_game_proc_exit = 0x60070039;
        public static final int obrevo_game_game_starting_tishi = 0x6007003a;
        public static final int obrevo_game_game_time_lack = 0x6007003b;
        public static final int obrevo_game_get_data_error = 0x6007003c;
        public static final int obrevo_game_get_game = 0x6007003d;
        public static final int obrevo_game_host_decline_login = 0x6007003e;
        public static final int obrevo_game_host_is_user = 0x6007003f;
        public static final int obrevo_game_ingameprompt = 0x60070040;
        public static final int obrevo_game_init_io = 0x60070041;
        public static final int obrevo_game_invalid_login = 0x60070042;
        public static final int obrevo_game_joystick_hide = 0x60070043;
        public static final int obrevo_game_joystick_show = 0x60070044;
        public static final int obrevo_game_later_start_game = 0x60070045;
        public static final int obrevo_game_linking_GS = 0x60070046;
        public static final int obrevo_game_linking_GSM = 0x60070047;
        public static final int obrevo_game_load_location_lib_fail = 0x60070048;
        public static final int obrevo_game_login_fail_not_support_client = 0x60070049;
        public static final int obrevo_game_login_host_fail = 0x6007004a;
        public static final int obrevo_game_login_host_success = 0x6007004b;
        public static final int obrevo_game_login_restart_game = 0x6007004c;
        public static final int obrevo_game_login_selectserver = 0x6007004d;
        public static final int obrevo_game_menu_close_gamepad = 0x6007004e;
        public static final int obrevo_game_menu_custom_feedback = 0x6007004f;
        public static final int obrevo_game_menu_custom_gamepad = 0x60070050;
        public static final int obrevo_game_menu_custom_input = 0x60070051;
        public static final int obrevo_game_menu_custom_padinfo = 0x60070052;
        public static final int obrevo_game_menu_definition = 0x60070053;
        public static final int obrevo_game_menu_exit = 0x60070054;
        public static final int obrevo_game_menu_text = 0x60070055;
        public static final int obrevo_game_net_bad = 0x60070056;
        public static final int obrevo_game_net_bad_1 = 0x60070057;
        public static final int obrevo_game_newversion = 0x60070058;
        public static final int obrevo_game_no_start_gaming = 0x60070059;
        public static final int obrevo_game_no_suport_game_mode = 0x6007005a;
        public static final int obrevo_game_no_support_client = 0x6007005b;
        public static final int obrevo_game_not_open_method = 0x6007005c;
        public static final int obrevo_game_not_qesr_please_update = 0x6007005d;
        public static final int obrevo_game_not_quer_game_list = 0x6007005e;
        public static final int obrevo_game_notexist = 0x6007005f;
        public static final int obrevo_game_now_start_game = 0x60070060;
        public static final int obrevo_game_nowifinetinfo = 0x60070061;
        public static final int obrevo_game_paly_demo_time = 0x60070062;
        public static final int obrevo_game_pay_success = 0x60070063;
        public static final int obrevo_game_pay_success1 = 0x60070064;
        public static final int obrevo_game_pay_success2 = 0x60070065;
        public static final int obrevo_game_play_video_erro = 0x60070066;
        public static final int obrevo_game_player_name = 0x60070067;
        public static final int obrevo_game_query_error = 0x60070068;
        public static final int obrevo_game_quit = 0x60070069;
        public static final int obrevo_game_sava_upload = 0x6007006a;
        public static final int obrevo_game_spend_fail = 0x6007006b;
        public static final int obrevo_game_spend_not_enough = 0x6007006c;
        public static final int obrevo_game_start_game_error = 0x6007006d;
        public static final int obrevo_game_start_game_success = 0x6007006e;
        public static final int obrevo_game_start_pause_error = 0x6007006f;
        public static final int obrevo_game_startgaming = 0x60070070;
        public static final int obrevo_game_surce_text = 0x60070071;
        public static final int obrevo_game_sure_exit = 0x60070072;
        public static final int obrevo_game_test_net_tips = 0x60070073;
        public static final int obrevo_game_trial_time_no_over_buylevel = 0x60070074;
        public static final int obrevo_game_trial_time_over = 0x60070075;
        public static final int obrevo_game_un_bind = 0x60070076;
        public static final int obrevo_game_unkonw_error = 0x60070077;
        public static final int obrevo_game_unkonw_stop_host = 0x60070078;
        public static final int obrevo_game_update_is_run = 0x60070079;
        public static final int obrevo_game_user_exit = 0x6007007a;
        public static final int obrevo_game_user_id = 0x6007007b;
        public static final int obrevo_game_verify_data = 0x6007007c;
        public static final int obrevo_game_verify_online = 0x6007007d;
        public static final int obrevo_game_verify_parm = 0x6007007e;
        public static final int obrevo_game_verify_tokey = 0x6007007f;
        public static final int obrevo_game_volume = 0x60070080;
        public static final int obrevo_game_web_verify_failed = 0x60070081;
        public static final int obrevo_game_x_a_exit = 0x60070082;
        public static final int obrevo_plugin_name = 0x60070083;
    }

    public static final class style {
        public static final int devinfolayout_button_style = 0x60080000;
        public static final int devinfolayout_spinner_style = 0x60080001;
        public static final int devinfolayout_switch_style = 0x60080002;
        public static final int devinfolayout_textview_style = 0x60080003;
        public static final int wrap_content_style = 0x60080004;
    }
}
