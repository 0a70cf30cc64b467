/*
 * Groups constant values for the game library in nested interfaces: handler keys, orientation
 * strings, a decode-error time interval, error and zero-fps count limits, communication codes and
 * start-game info codes. Interface fields are implicitly public static final, so each is a
 * compile-time constant. isInfoReportCode tests a code against nine of the StartGameInfoCode
 * values and returns false for anything else.
 */
package com.obrevo.mobile.entity;

/**
 * 游戏库 常量类
 */
public class LibraryGameConstants {


     public interface GameHandlerKey {
        String ScreenOrientation = "screen_orientation";
        String SwitchVideoType = "switch_video_type";
    }

    public interface DefaultStr {
        String OrientationPortrait = "portrait";
        String OrientationLandscape = "landscape";
    }

    public interface time {
        int decode_error_time_interval = 200;
    }

    public interface count {
        int decodeErrorCount_Max = 5;
        int decodeFps0Count_MAX = 3;
    }


    /***
     * 是否为需要作为信息上报处理的 Code
     */
    public static boolean isInfoReportCode(int reportCode) {
        // Seven codes are tested here; any match returns true at once.
        if (reportCode == StartGameInfoCode.RemoteServerScreenRotation
                || reportCode == StartGameInfoCode.ScreenOrientation
                || reportCode == StartGameInfoCode.ConfigurationChange
                || reportCode == StartGameInfoCode.TrimMemory
                || reportCode == StartGameInfoCode.LowMemory
                || reportCode == StartGameInfoCode.BusinessData_Confirm
                || reportCode == StartGameInfoCode.reStartGame) {
            return true;
        }
        // The remaining two codes are checked separately. Example: 6088 returns true, while 6067
        // or 6624, though also start-game codes, fall through to false.
        if (reportCode == StartGameInfoCode.collect_jankex_info
                || (reportCode == StartGameInfoCode.code_x86_game_restart)) { //兼容x86
            return true;
        }
        return false;
    }

    public interface CommunicationCode {
        /**x86方案 开始--------------------------------------------*/
        //game通信,java->c：屏幕resize回调成功
        int resize_callback = 30010;
        //game通信,java->c：resize超时，分辨率没有被改变
        int resize_not_response = 30011;
        //game通信,java->c：超分开始切换分辨率
        int super_resolution_formatchanged = 30012;

        //game通信,java->c：超分switch分辨率不合法
        int super_resolution_failed_20 = 30013;
        //game通信,java->c：超分switch分辨率无改变，或不够
        int super_resolution_same_size = 30014;
        //game通信,java->c：超分OpenGLES error
        int super_resolution_init_openglerror = 30015;

        /**x86方案 结束--------------------------------------------*/



        //client发送的cmds里params字段的值,x86方案，与容器协商code码
        int send_cmd_params = 31000;
    }

    public interface StartGameInfoCode {
        int Receive_GS_ServerVersion = 6067;
        int RemoteServerScreenRotation = 6083;
        int ScreenOrientation = 6160;
        int ConfigurationChange = 6161;
        int TrimMemory = 6162;
        int LowMemory = 6163;
        int BusinessData_Confirm = 6125;
        int reStartGame = 6319;
        int collect_jankex_info = 6088;
        int code_x86_game_restart = 6089;    //x86容器对接

        /**分辨率切换相关 Code*/
        int report_container_rotation_state = 6624;
        /**
         * Absent from isInfoReportCode, so this code is not treated as an info report.
         */
        int report_game_camera_state = 6623;

    }

}
