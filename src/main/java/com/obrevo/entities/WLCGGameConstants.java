/*
 * Collects the integer codes, timeouts, counts, path templates and date formats that the reporting
 * and cloud-game code shares, grouped into nested interfaces whose fields are implicit constants.
 * Three static predicates sort a ReportCode value into error, info or warn level, using plain
 * equality and, for info, numeric ranges. The sets as written do not overlap, so a code matches at
 * most one predicate, and a code such as dot_sdk_has_error (6999) matches none. The two date
 * formats are single shared instances built at class initialization. The OSS one is switched to
 * GMT in a static block. ErrorCode holds failure codes that are negative apart from
 * download_failed (107).
 */
package com.obrevo.entities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static members and nested interfaces; fields declared in an interface are implicitly
 * public static final, so every code below is read without an instance.
 */
public class WLCGGameConstants {

    /**
     * A ready-made one-key JSON object kept as a literal; the inner quotes are escaped for Java,
     * so the runtime text is a single vendors entry with the Chinese value unchanged.
     */
    public static final String ALI_VENDORS = "{\"vendors\":\"阿里PAAS\"}";

    /**
     * Locale.ENGLISH keeps weekday and month abbreviations in English whatever the device locale;
     * the pattern yields day name, day, month name, year, 24-hour time and a zone name.
     */
    public static final DateFormat ALIOSS_GMT_TIME_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);// Oss时间格式

    static {
        // Runs once during class initialization, right after the field above is built; without it
        // the clock fields and the z zone name would follow the device's default time zone instead
        // of GMT.
        ALIOSS_GMT_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    //按错误级别上报的事件码
    public static boolean isErrorReportCode(int code) {
        // Matches exactly twelve ReportCode constants by equality. For example,
        // report_get_tenantconfig_fail (6138) returns true, while its success counterpart 6139
        // returns false here and is info-level instead.
        return code == ReportCode.test_bandwidth_responseCode_not200
                || code == ReportCode.test_bandwidth_has_exception
                || code == ReportCode.test_bandwidth_success_butis0
                || code == ReportCode.get_GameNodeContact_fail
                || code == ReportCode.get_GameNodeContact_succes_but_allNodeList_isnull
                || code == ReportCode.first_connect_report_6043
                || code == ReportCode.first_connect_report_6041
                || code == ReportCode.first_connect_report_6075
                || code == ReportCode.background_to_foreground_report_1110
                || code == ReportCode.bandwidthOrConsumetime_islessthan0
                || code == ReportCode.report_get_tenantconfig_fail
                || code == ReportCode.upload_file_error;
    }

    //按信息级别上报的事件码
    public static boolean isInfoReportCode(int code) {
        // Because && binds tighter than ||, each range test needs no parentheses. The first range
        // stops below 6430 and the last starts at 6430, so together they cover 6400 through 6450.
        // For example, 6415 is accepted through the range, 6449 is accepted through the last
        // range, and 6249 (upload_file_error) is rejected and left to the error predicate.
        return code == 6132 || code == 6133 || code == 6134 || code == 6127 || code == 6140 || code == 6164
                || code == 6165 || code == 6173 || code == 6166 || code == 6180 || code == 6167 || code == 6174
                || code == 6175 || code == 6177 || code == 6152 || code == 6084 || code == 6085 || code == 6086
                || code == 6300 || code == 6301 || code == 6073 || code == 6077 || code == 6079 || code == 6139
                || code == 6153 || code == 6604 || code == 6605 || code == 6606 || code == 6607 || code == 6608
                || code == 6609 || code == 6611 || code == 6612 || code == 6618 || code == 6318 || code == 6623
                || code == 6622 || code == 6624 || code == 6625 || code == 6105 || code == 6087
                || code >= 6319 && code <= 6324 || code >= 6400 && code < 6430 || code == 6247 || code == 6248
                || code == 6250 || code >= 6430 && code <= 6450;
    }

    //按警告级别上报的事件码
    public static boolean isWarnReportCode(int code) {
        // Six codes by equality. decoder_create_error (6170) returns true, but decoder_name (6173)
        // and decoder_consume (6177) are info-level, so the decoder codes are split between two
        // levels.
        return code == ReportCode.test_bandwidth_sockettimeout_will_retry
                || code == ReportCode.decoder_create_error
                || code == ReportCode.decoder_inputbuffer_error
                || code == ReportCode.decoder_outputbuffer_error
                || code == ReportCode.decoder_exception
                || code == ReportCode.dot_udppingerror;
    }

    /**
     * Codes in the 8000 range lie outside every value and range the three level predicates test,
     * so none of them is classified by those predicates.
     */
    public interface TestStartGameInfoCode {

        int sendDataToGame_custom= 8000;

        int sendDataToGameWithKey_custom= 8001;

        int set_bitrate_gear= 8002;//设置码率档位

        int set_bitrate_autoBitrateAdjust= 8003;//设置码率自适应开关

        int send_dpi= 8004;//发送分辨率

        int send_gps= 8005;//发送gps数据

        int set_cloudime_height= 8006;//设置云手机容器高度

        int set_fps= 8007;//设置帧率

        int SET_BITRATE_RANGE = 8008;//设置最大最小码率

        int sendCustomStrToClipboard = 8010;//发送自定义文本给剪切板

        int upload_image = 8011;//上传图片

    }

    /**
     * 超分辨率错误码
     */
    public interface SuperResolutionReportCode {
        /**
         * 配置请求错误
         */
        int request_config_failed = 6430;

        /**
         * 文件下载失败
         */
        int download_failed = 6431;

        /**
         * 超分状态检测
         */
        int check_support = 6432;

        /**
         * 初始化错误
         */
        int init_failed = 6433;

        /**
         * 获取超分SRS 模块配置失败
         */
        int request_srs_white_list_failed = 6434;

        /**
         * 开启超分
         */
        int open_super_resolution = 6435;

        /**
         * 未支持的算法
         */
        int no_available_super_resolution_mode = 6436;

        /**
         * Like every member of this interface, the value lies within 6430–6450, so
         * isInfoReportCode returns true for it.
         */
        int failed_morethan20count = 6443;

        /**
         * srs 重试失败
         */
        int resize_retry_failed= 6444;
        /**
         * srs 状态
         */
        int resize_state= 6445;
        /**
         * 按视频流上报的srs 状态
         */
        int resize_state_byStream = 6446;

        /**
         * 通知应用层分辨率
         */
        int resolution = 6447;
        /**
         * 通知应用层超分支持状态
         */
        int check_support_report_to_app= 6449;
        /**
         * 通知应用层超分失败
         */
        int srs_failed_report_to_app= 6450;

    }
    /**
     * The level of each code comes from the three predicates above, not from this interface.
     * Compare by constant, not by digits in a name: first_connect_report_6043 holds 6044.
     */
    public interface ReportCode {
        /**
         * 初始化检测配置项
         */
        int code_check_play_performance = 6318;

        /**
         * 游戏退到后台或者切换到前台设置
         */
        int background_to_foreground_report_1110 = 6064;

        /**
         * CDN地址改变
         */
        int change_cdn_address = 6127;

        /**
         * 发送带宽测试的监听事件uuid到paas
         */
        int send_bandwidth_uuid_to_paas = 6132;


        /**
         * 测速发送带宽测试的监听事件uuid到paas afterstartgame
         */
        int send_bandwidth_uuid_to_paas_afterstartgame = 6153;

        /**
         * 发送传感器数据
         */
        int dot_sensor = 6164;

        /**
         * 发送游戏数据
         */
        int dot_data_interwork = 6165;

        /**
         * 游戏返回白名单
         */
        int dot_white_list = 6166;

        /**
         * 发送touch消息
         */
        int dot_touch = 6167;

        /**
         * udppingerror
         */
        int dot_udppingerror = 6168;


        /**
         * 调用startgame事件
         */
        int dot_startgame = 6180;

        /**
         * 需要震动
         */
        int need_vibrate = 6086;

        /**
         * 上报网络数据
         */
        int report_network_collectinfo = 6087;

        /**
         * Value 6044, which is error-level.
         */
        int first_connect_report_6043 = 6044;

        /**
         * Value 6072, which is error-level.
         */
        int first_connect_report_6075 = 6072;

        /**
         * Value 6071, which is error-level.
         */
        int first_connect_report_6041 = 6071;

        /**
         * Listed explicitly as info-level.
         */
        int receive_arm_clipboard_data = 6084;

        /**
         * Info-level, like the receive counterpart below.
         */
        int call_sendStrTo_x86_clipboard = 6133;

        int receive_str_from_x86_clipboard = 6134;

        /**
         * 发送获取接口GAMENODECONTACT获取节点信息失败/返回为null
         */
        int get_GameNodeContact_fail = 6141;

        /**
         * Error-level, alongside get_GameNodeContact_fail (6141); the timing code 6140 is
         * info-level.
         */
        int get_GameNodeContact_succes_but_allNodeList_isnull = 6142;

        //请求云端配置的耗时
        int dot_get_GameNodeContact = 6140;

        //拉取 tenantConfig 结果
        int report_get_tenantconfig_success = 6139;

        /**
         * Error-level, while report_get_tenantconfig_success (6139) is info-level.
         */
        int report_get_tenantconfig_fail = 6138;

        /**
         * Error-level.
         */
        int bandwidthOrConsumetime_islessthan0 = 6136;

        /**
         * Matched by none of the three level predicates.
         */
        int report_extinfo = 6135;

        /**
         * Listed explicitly as info-level.
         */
        int need_input_audioPCMData = 6085;

        /**
         * Listed explicitly as info-level.
         */
        int need_open_browser = 6079;

        /**
         * Warn-level, unlike the three test_bandwidth codes that follow, which are error-level.
         */
        int test_bandwidth_sockettimeout_will_retry = 6126;

        /**
         * Error-level.
         */
        int test_bandwidth_responseCode_not200 = 6128;

        /**
         * Error-level.
         */
        int test_bandwidth_has_exception = 6129;

        /**
         * Error-level.
         */
        int test_bandwidth_success_butis0 = 6131;

        //刷新率变化
        int refreshRate_change = 6152;

        //调用系统intent
        int dot_call_systemintent = 6427;

        //画面旋转状态
        int report_container_rotation_state =6624;

        //上报cdn版本信息
        int report_cdn_version_info= 6625;

        //游戏摄像头状态
        int report_game_camera_state = 6623;
        //游戏摄像头配置
        int report_game_camera_config = 6622;

        //需要重连
        int dot_reconnectServer = 6321;

        //视频解码时长超过某范围
        int decoder_consume = 6177;

        //视频解码器创建失败
        int decoder_create_error = 6170;

        //视频解码异常
        int decoder_exception = 6176;

        //华为视频硬解支持低延时API
        int decoder_huawei_support_lowlatency = 6175;

        //视频硬解InputBuffer异常
        int decoder_inputbuffer_error = 6171;

        //视频硬解支持低延时API
        int decoder_support_lowlatency = 6174;

        //视频硬解码解码名称
        int decoder_name = 6173;

        //视频硬解OutputBuffer异常
        int decoder_outputbuffer_error = 6172;

        //数据传输错误
        int upload_file_error = 6249;

        //数据传输状态
        int upload_file_status = 6247;

        //分片数据传输进度
        int upload_file_progress = 6248;

        //网络变化
        int network_type_change = 6618;

        /**
         * Info-level by explicit listing.
         */
        int cloudime_localappend = 6073;

        /**
         * Info-level by explicit listing.
         */
        int need_open_ime = 6077;

        //重新开始游戏
        int dot_reStartGame = 6319;

        //按键数据发送给cloudgame
        int dot_sendMSGToGame = 6320;

        /**
         * 6409 falls inside the 6400–6429 block that isInfoReportCode accepts, as do the other
         * codes from 6400 to 6429 here.
         */
        int dot_openNewInputMethod = 6409;

        int dot_openTouchForSurfaceView = 6416;

        int dot_openDebug = 6417;

        //根据档位设置码率
        int dot_setBitrateByLevel = 6400;

        int dot_getMediaCodecType = 6418;

        int dot_isControlClient = 6419;

        int dot_audioChannelType = 6420;

        int dot_openvibrate = 6421;

        int dot_set_game_resolution = 6426;

        /**
         * Inside the 6319–6324 info range, together with dot_reStartGame through
         * dot_customOperatorForType.
         */
        int dot_keepAliveForGame = 6323;

        int dot_openSensor = 6322;

        /**
         * Listed explicitly as info-level, as is dot_init_Ali (6301).
         */
        int dot_init = 6300;

        int dot_init_Ali = 6301;

        //游戏是否打开重连
        int dot_openAutoReconnectServer = 6413;

        int dot_openVerificationForLastGameData = 6414;

        //游戏是否更新最后接收数据时间
        int dot_setReceiveDateTime = 6415;

        //设置视频画面
        int dot_setVideoScreen = 6401;

        //自适应码率
        int dot_autoBitrateAdjust = 6402;

        //延时控制
        int dot_setAVLagThreshold = 6403;

        //解码阀值
        int dot_setDecodeFailedTime = 6404;

        //码率
        int dot_setBitrate = 6405;

        //分辨率
        int dot_setVideoArea = 6406;

        //帧率
        int dot_setFps = 6407;

        //传递外部参数
        int dot_setCustomSensorParameter = 6408;

        int dot_setCursorMode = 6410;

        int dot_switchChannelEncrypt = 6411;

        int dot_switchAudioChannel = 6412;

        //是否支持超分
        int dot_init_superresolution = 6428;

        //请求关键帧
        int dot_request_iframe = 6429;

        //自定义操作
        int dot_customOperatorForType = 6324;

        /**
         * These eight timing codes, 6604–6609, 6611 and 6612, are each listed by value in
         * isInfoReportCode rather than through a range.
         */
        int BDTime_dns = 6611;
        int GetGameNodeConfigTime_dns = 6608;
        int Overall_speed_measurement_time = 6604;
        int Time_of_node_speed_measurement_ping = 6609;
        int Pull_node_time_by_game = 6607;
        int GetTenantConfigTime_dns = 6606;
        int Number_of_speed_measurement_interfaces = 6612;
        int Pull_node_time_by_tenant = 6605;

        //发送错误信息
        int dot_sdk_has_error = 6999;

        /**
         * Listed explicitly as info-level.
         */
        int dot_device_status = 6250;


}

    /**
     * 通信码
     */
    public interface CommunicationCode {

        /**
         * 音视频状态通知
         */
        int audio_video_state_from_gs = 30001;

        /**
         * 设备状态变化通知
         */
        int device_status_from_gs = 30002;
    }

    /**
     * 时间
     */
    public interface Time {

        //最小连接超时时间
        int connectTimeoutMin = 1000;

        //默认connect连接超时时间
        int connectTimeout = 5000;

        //onAutoReconnect默认连接超时时间
        int autoReconnectTimeout = 5000;

        /**
         * Has the same value as connectTimeoutMin but is a separate constant, so changing one
         * leaves the other as it is.
         */
        int connectTime_interval = 1000;

        int wait_allNodeList = 1000;

        int query_audiovideo_state_interval = 1000;

        //下载超分库重试的延迟时间
        int download_super_script_retry_delaytime = 3000;

        /**
         * The only long member of Time; 6000000 is six thousand times the 1000 used by the
         * interval members.
         */
        long OSS_EXPIRES = 6000000;//上传OSS的失效时间
    }

    /**
     * 次数
     */
    public interface Count {
        //onAutoReconnect的最小值
        int autoReconnectCountMin = 1;

        //onAutoReconnect默认值
        int autoReconnectCount = 10;

        //角色保活默认发送次数
        int keep_alive_maxCount = 30;
    }

    /**
     * Each template takes three %s arguments in order. For example,
     * String.format(superScript_unzip, "a", "b", "c") gives "superScript/a/b/c/unzip", so the
     * unzip and download folders are siblings under one version folder. The path is relative
     * because it has no leading slash.
     */
    public interface cacehDir {
        //格式化超分 解压字符串：厂商、 模型，版本
        String superScript_unzip = "superScript/%s/%s/%s/unzip";

        //格式化超分 下载字符串：厂商、 模型，版本
        String superScript_download = "superScript/%s/%s/%s/download";
    }

    public interface Format {
        /**
         * One shared instance using the device's default locale and time zone, unlike the GMT OSS
         * format above; HH gives a 24-hour clock.
         */
        SimpleDateFormat timeFormat_full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 1024 * 300 = 307200, computed as int and widened to long. At this size a 1,000,000-byte file
     * needs four parts: three of 307,200 and one of 78,400.
     */
    public static final long ALIOSS_PART_SIZE = 1024 * 300;  //OSS分片上传的分片大小

    /**
     * 错误码
     */
    public interface ErrorCode {

        //创建分区目录失败
        int CREATE_DIR_FAIL = -1011;

        //检测到可用空间不足
        int AVAILABLE_SPACE_NOT_ENOUGH = -1012;

        //超分so文件不存在
        int superScript_so_notExists = -1399;

        //超分相关 json解析失败
        int json_parse_failed = -1400;

        //超分相关 decrypt failed
        int decrypt_failed = -1401;

        //超分相关 unzip  failed
        int unzip_failed = -1402;

        //超分check md5  failed
        int check_md5 = -1403;

        //状态通知相关 json解析失败
        int server_state_json_failed = -1410;

        //状态通知相关 音频json解析失败
        int server_state_audio_json_parse_failed = -1411;

        //状态通知相关 摄像头json解析失败
        int server_state_camera_json_parse_failed = -1412;

        //protobuf序列化异常
        int protobuf_serialize_fail = -1300;

        //请求带宽，文件信息服务器返回null
        int request_bandwidth_file_response_isnull = -1200;

        //读取带宽文件出现异常
        int read_bandwidth_file_has_exception = -1201;

        //sensormanager为空
        int sensormanager_is_null = -1210;

        //no gyroscope
        int not_support_gyroscope = -1211;

        //no rotation vector
        int not_support_rotation_vector = -1212;

        //服务器返回的allNodeList为null
        int allNodeList_isnull = -1243;

        //请求节点信息接口失败 MainUrl
        int get_GameNodeContact_fail_mainUrl = -1241;

        //请求节点信息接口失败 BackUrl
        int get_GameNodeContact_fail_backUrl = -1242;

        //请求新节点信息接口失败 最新的MainUrl
        int get_GameNodeContact_fail_newMainUrl = -1251;

        //请求新节点信息接口失败 最新的BackUrl
        int get_GameNodeContact_fail_newBackUrl = -1252;

        //xml文件解析异常
        int xml_parser = -2000;

        //分片上传有失败
        int part_upload_has_fail = -2010;

        //是否在分屏模式中出现异常
        int isInMultiWindowMode = -1803;

        //读取文件异常
        int readFile = -1804;

        /**
         * 下载失败
         */
        int download_failed = 107;
    }


    /**
     * 上报json的参数名
     */
    public interface reprotJsonParams {
        /**
         * Each key string here equals its constant's name, so the JSON keys read the same as the
         * code that uses them.
         */
        String errorMsg = "errorMsg";

        String errorCode = "errorCode";

        String exception = "exception";
    }

}
