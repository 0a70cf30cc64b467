/*
 * Declares integer resource IDs for two kinds of Android resources, grouped by kind into the
 * nested holders array and string. Each value packs its kind into the upper half: all array IDs
 * begin 0x7f03 and all string IDs begin 0x7f14. The low 16 bits count up by one per field, in
 * declaration order. Each field is a static final int set from a literal, so it is a compile-time
 * constant. It can appear in annotation arguments and switch case labels. Java copies its value
 * into the code that uses it, so changing a number here only takes effect once that code is
 * recompiled too.
 */
package com.obrevo.mobile;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

/**
 * Has no instance members; callers read its constants through the nested holders, as in
 * R2.string.obrevo_game_btn_ok, which evaluates to 0x7f140016.
 */
public final class R2 {

    /**
     * Holds two IDs under the shared prefix 0x7f03, numbered 0x0001 and 0x0002 in the order they
     * appear. That order matches character order of the names, since obrevo_game_d sorts before
     * obrevo_game_l.
     */
    public static final class array {

        @ArrayRes public static final int obrevo_game_definition_array = 0x7f030001;
        @ArrayRes public static final int obrevo_game_list_dialog = 0x7f030002;
    }

    /**
     * Holds 130 fields whose low halves run from 0x0001 to 0x0082 with no gaps and no repeats. No
     * two names here resolve to the same ID, so an added field needs a value that none of these
     * already uses.
     */
    public static final class string {

        /**
         * This name uses the obrevo_zennorio prefix while the rest use obrevo_game. It sorts
         * first, which is why it takes 0x0001. obrevo_game_menu_close_gamepad further down is a
         * separate entry with its own ID.
         */
        @StringRes public static final int obrevo_zennorio_menu_close_gamepad = 0x7f140001;
        /**
         * From here on, the obrevo_game entries are numbered in plain character order, where
         * digits and underscore sort before lowercase letters. As a result, allot_host_error,
         * error1, error10 and error11 come before error2.
         */
        @StringRes public static final int obrevo_game_allot_host_error = 0x7f140002;
        @StringRes public static final int obrevo_game_allot_host_error1 = 0x7f140003;
        /**
         * The suffix number and the ID do not line up. error10 sits at 0x0004 and error2 at
         * 0x0006, two steps later, so no suffix can be worked out from an ID or the reverse.
         */
        @StringRes public static final int obrevo_game_allot_host_error10 = 0x7f140004;
        @StringRes public static final int obrevo_game_allot_host_error11 = 0x7f140005;
        @StringRes public static final int obrevo_game_allot_host_error2 = 0x7f140006;
        @StringRes public static final int obrevo_game_allot_host_error3 = 0x7f140007;
        @StringRes public static final int obrevo_game_allot_host_error4 = 0x7f140008;
        @StringRes public static final int obrevo_game_allot_host_error5 = 0x7f140009;
        @StringRes public static final int obrevo_game_allot_host_error6 = 0x7f14000a;
        @StringRes public static final int obrevo_game_allot_host_error7 = 0x7f14000b;
        @StringRes public static final int obrevo_game_allot_host_error8 = 0x7f14000c;
        @StringRes public static final int obrevo_game_allot_host_error9 = 0x7f14000d;
        /**
         * error_because and error_default follow error9 because underscore, 0x5F, sorts after
         * every digit. They end the allot_host group at 0x000e and 0x000f.
         */
        @StringRes public static final int obrevo_game_allot_host_error_because = 0x7f14000e;
        @StringRes public static final int obrevo_game_allot_host_error_default = 0x7f14000f;
        @StringRes public static final int obrevo_game_any_key_enter = 0x7f140010;
        @StringRes public static final int obrevo_game_auth_success = 0x7f140011;
        @StringRes public static final int obrevo_game_auto_exit = 0x7f140012;
        @StringRes public static final int obrevo_game_btn_cancel = 0x7f140013;
        @StringRes public static final int obrevo_game_btn_kaitong_level = 0x7f140014;
        @StringRes public static final int obrevo_game_btn_leave_game = 0x7f140015;
        @StringRes public static final int obrevo_game_btn_ok = 0x7f140016;
        @StringRes public static final int obrevo_game_btn_open = 0x7f140017;
        @StringRes public static final int obrevo_game_btn_surplus_game = 0x7f140018;
        @StringRes public static final int obrevo_game_buffer_error = 0x7f140019;
        @StringRes public static final int obrevo_game_cellent_text = 0x7f14001a;
        @StringRes public static final int obrevo_game_change = 0x7f14001b;
        @StringRes public static final int obrevo_game_connect_db_error = 0x7f14001c;
        @StringRes public static final int obrevo_game_connect_gsm_error = 0x7f14001d;
        @StringRes public static final int obrevo_game_connect_host = 0x7f14001e;
        @StringRes public static final int obrevo_game_connect_host_fail = 0x7f14001f;
        @StringRes public static final int obrevo_game_connect_success = 0x7f140020;
        @StringRes public static final int obrevo_game_current_version = 0x7f140021;
        /**
         * cusompad and custompad are two names with separate IDs, 0x0022 and 0x0023. cuso sorts
         * before cust because o comes before t. Each must be referenced exactly as spelled.
         */
        @StringRes public static final int obrevo_game_cusompad_menu_text = 0x7f140022;
        @StringRes public static final int obrevo_game_custompad_cancel = 0x7f140023;
        @StringRes public static final int obrevo_game_custompad_default = 0x7f140024;
        @StringRes public static final int obrevo_game_custompad_save = 0x7f140025;
        @StringRes public static final int obrevo_game_dialog_title = 0x7f140026;
        @StringRes public static final int obrevo_game_disconnect_error = 0x7f140027;
        @StringRes public static final int obrevo_game_disconnect_host = 0x7f140028;
        @StringRes public static final int obrevo_game_disconnect_host_throw = 0x7f140029;
        @StringRes public static final int obrevo_game_disconnect_net = 0x7f14002a;
        @StringRes public static final int obrevo_game_disconnect_net1 = 0x7f14002b;
        @StringRes public static final int obrevo_game_disconnect_title = 0x7f14002c;
        @StringRes public static final int obrevo_game_display_ratio = 0x7f14002d;
        @StringRes public static final int obrevo_game_downlod_view_tiltle = 0x7f14002e;
        @StringRes public static final int obrevo_game_encode_error = 0x7f14002f;
        @StringRes public static final int obrevo_game_enter_any_key_to_back = 0x7f140030;
        @StringRes public static final int obrevo_game_enter_any_key_to_main = 0x7f140031;
        @StringRes public static final int obrevo_game_enter_any_key_to_retry = 0x7f140032;
        @StringRes public static final int obrevo_game_forbidden = 0x7f140033;
        @StringRes public static final int obrevo_game_game_config = 0x7f140034;
        @StringRes public static final int obrevo_game_game_exist_mokuai = 0x7f140035;
        @StringRes public static final int obrevo_game_game_not_exist = 0x7f140036;
        @StringRes public static final int obrevo_game_game_not_found = 0x7f140037;
        @StringRes public static final int obrevo_game_game_not_open = 0x7f140038;
        @StringRes public static final int obrevo_game_game_proc_exit = 0x7f140039;
        @StringRes public static final int obrevo_game_game_starting_tishi = 0x7f14003a;
        @StringRes public static final int obrevo_game_game_time_lack = 0x7f14003b;
        @StringRes public static final int obrevo_game_get_data_error = 0x7f14003c;
        @StringRes public static final int obrevo_game_get_game = 0x7f14003d;
        @StringRes public static final int obrevo_game_host_decline_login = 0x7f14003e;
        @StringRes public static final int obrevo_game_host_is_user = 0x7f14003f;
        @StringRes public static final int obrevo_game_ingameprompt = 0x7f140040;
        @StringRes public static final int obrevo_game_init_io = 0x7f140041;
        @StringRes public static final int obrevo_game_invalid_login = 0x7f140042;
        @StringRes public static final int obrevo_game_joystick_hide = 0x7f140043;
        @StringRes public static final int obrevo_game_joystick_show = 0x7f140044;
        @StringRes public static final int obrevo_game_later_start_game = 0x7f140045;
        /**
         * linking_GS is a prefix of linking_GSM, so it sorts first and takes 0x0046 against
         * 0x0047. Java names are case-sensitive, so the capitals are part of the identifier.
         */
        @StringRes public static final int obrevo_game_linking_GS = 0x7f140046;
        @StringRes public static final int obrevo_game_linking_GSM = 0x7f140047;
        @StringRes public static final int obrevo_game_load_location_lib_fail = 0x7f140048;
        @StringRes public static final int obrevo_game_login_fail_not_support_client = 0x7f140049;
        @StringRes public static final int obrevo_game_login_host_fail = 0x7f14004a;
        @StringRes public static final int obrevo_game_login_host_success = 0x7f14004b;
        @StringRes public static final int obrevo_game_login_restart_game = 0x7f14004c;
        @StringRes public static final int obrevo_game_login_selectserver = 0x7f14004d;
        /**
         * It is distinct from the obrevo_zennorio entry at 0x0001. Code that picks a menu string
         * by ID gets different resources from these two.
         */
        @StringRes public static final int obrevo_game_menu_close_gamepad = 0x7f14004e;
        @StringRes public static final int obrevo_game_menu_custom_feedback = 0x7f14004f;
        @StringRes public static final int obrevo_game_menu_custom_gamepad = 0x7f140050;
        @StringRes public static final int obrevo_game_menu_custom_input = 0x7f140051;
        @StringRes public static final int obrevo_game_menu_custom_padinfo = 0x7f140052;
        @StringRes public static final int obrevo_game_menu_definition = 0x7f140053;
        @StringRes public static final int obrevo_game_menu_exit = 0x7f140054;
        @StringRes public static final int obrevo_game_menu_text = 0x7f140055;
        @StringRes public static final int obrevo_game_net_bad = 0x7f140056;
        /**
         * obrevo_game_net_bad_1 is a different name from obrevo_game_net_bad and has its own ID,
         * 0x0057 against 0x0056.
         */
        @StringRes public static final int obrevo_game_net_bad_1 = 0x7f140057;
        /**
         * newversion follows net_bad_1 because net and new differ at their third letter, and t
         * comes before w. Only after that does the n block move on to the no entries.
         */
        @StringRes public static final int obrevo_game_newversion = 0x7f140058;
        @StringRes public static final int obrevo_game_no_start_gaming = 0x7f140059;
        @StringRes public static final int obrevo_game_no_suport_game_mode = 0x7f14005a;
        @StringRes public static final int obrevo_game_no_support_client = 0x7f14005b;
        /**
         * The not_ group, running from 0x005c to 0x005e, sorts ahead of notexist at 0x005f.
         * Underscore, 0x5F, is lower than e, 0x65, so not_ wins at the fourth character.
         */
        @StringRes public static final int obrevo_game_not_open_method = 0x7f14005c;
        @StringRes public static final int obrevo_game_not_qesr_please_update = 0x7f14005d;
        @StringRes public static final int obrevo_game_not_quer_game_list = 0x7f14005e;
        @StringRes public static final int obrevo_game_notexist = 0x7f14005f;
        /**
         * now_start_game at 0x0060 comes before nowifinetinfo at 0x0061, again because underscore
         * is lower than any lowercase letter.
         */
        @StringRes public static final int obrevo_game_now_start_game = 0x7f140060;
        @StringRes public static final int obrevo_game_nowifinetinfo = 0x7f140061;
        @StringRes public static final int obrevo_game_paly_demo_time = 0x7f140062;
        @StringRes public static final int obrevo_game_pay_success = 0x7f140063;
        @StringRes public static final int obrevo_game_pay_success1 = 0x7f140064;
        @StringRes public static final int obrevo_game_pay_success2 = 0x7f140065;
        @StringRes public static final int obrevo_game_play_video_erro = 0x7f140066;
        @StringRes public static final int obrevo_game_player_name = 0x7f140067;
        @StringRes public static final int obrevo_game_query_error = 0x7f140068;
        @StringRes public static final int obrevo_game_quit = 0x7f140069;
        @StringRes public static final int obrevo_game_sava_upload = 0x7f14006a;
        @StringRes public static final int obrevo_game_spend_fail = 0x7f14006b;
        @StringRes public static final int obrevo_game_spend_not_enough = 0x7f14006c;
        @StringRes public static final int obrevo_game_start_game_error = 0x7f14006d;
        @StringRes public static final int obrevo_game_start_game_success = 0x7f14006e;
        @StringRes public static final int obrevo_game_start_pause_error = 0x7f14006f;
        /**
         * startgaming at 0x0070 follows all three start_ entries for the same reason. The
         * underscore after start sorts below g.
         */
        @StringRes public static final int obrevo_game_startgaming = 0x7f140070;
        @StringRes public static final int obrevo_game_surce_text = 0x7f140071;
        @StringRes public static final int obrevo_game_sure_exit = 0x7f140072;
        @StringRes public static final int obrevo_game_test_net_tips = 0x7f140073;
        @StringRes public static final int obrevo_game_trial_time_no_over_buylevel = 0x7f140074;
        @StringRes public static final int obrevo_game_trial_time_over = 0x7f140075;
        /**
         * un_bind at 0x0076 sorts ahead of the two unkonw entries at 0x0077 and 0x0078, since un_
         * beats unk at the third character.
         */
        @StringRes public static final int obrevo_game_un_bind = 0x7f140076;
        @StringRes public static final int obrevo_game_unkonw_error = 0x7f140077;
        @StringRes public static final int obrevo_game_unkonw_stop_host = 0x7f140078;
        @StringRes public static final int obrevo_game_update_is_run = 0x7f140079;
        @StringRes public static final int obrevo_game_user_exit = 0x7f14007a;
        @StringRes public static final int obrevo_game_user_id = 0x7f14007b;
        @StringRes public static final int obrevo_game_verify_data = 0x7f14007c;
        @StringRes public static final int obrevo_game_verify_online = 0x7f14007d;
        @StringRes public static final int obrevo_game_verify_parm = 0x7f14007e;
        @StringRes public static final int obrevo_game_verify_tokey = 0x7f14007f;
        @StringRes public static final int obrevo_game_volume = 0x7f140080;
        @StringRes public static final int obrevo_game_web_verify_failed = 0x7f140081;
        /**
         * Holds the highest value in the string block, 0x0082, which is 130 in decimal and equals
         * the field count. The block therefore numbers its fields 1 through 130 with nothing
         * skipped.
         */
        @StringRes public static final int obrevo_game_x_a_exit = 0x7f140082;
    }

}
