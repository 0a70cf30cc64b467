/*
 * Shared constants: the SDK version string, a success result code, a decoding-error code, string
 * keys for parameters and settings, timing labels and an XML name.
 */
package com.obrevo.game.utils;

public interface Constant {
    String SDK_VERSION = "V4.10.0_20231127-22.0.0-bate-best(touch)";

    int RESULT_CODE_SUCCUSS = 200;
    int CODECERROR =10000;//解码异常
    String   GS2CLIENT_TIMEOUT_KEY = "gs2client_timeout";


    String TENANTKEY = "tenantKey";
    String INSTANCEID = "instanceId";
    String SERVER_LOCATION = "server_location";
    String USERID = "userId";
    String GAMEID = "gameId";
    String NODEID = "nodeId";
    String TOKEN = "token";
    String SECRET ="secret";
    String MODEL = "model";
    String OS = "os";
    String VIDEO_BITRATE_POSTION = "VideoBitrate";
    String UUID = "uuid";
    String SECRETKEY = "secretKey";
    String GSID = "gsId";
    String HOST_URL = "hostUrl";
    String EXTINFO = "ext_info";
    String RECORDID = "recordid";
    /**
     * These four timing keys are upper-case labels, unlike the camel-case keys above them.
     */
    String ONKEYSENDTIMEVIEW = "SENDCODETIME";
    String ONKEYDOWNTIMEVIEW = "ONKEYDOWNTIME";
    String CODECSTARTTIMEVIEW = "CODECSTARTTIME";
    String CODECENDTIMEVIEW = "CODECENDTIME";
    String WL_OAID = "obrevo_oaid";

    String CODEC_TYPE = "codecType";
    String CONNECT_TYPE = "connectType";
    String SET_XML_NAME = "gamemsdk_set_xml";

}
