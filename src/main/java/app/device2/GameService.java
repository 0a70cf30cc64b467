/*
 * Shared constants: result codes, request parameter names, URL path segments, string keys with a
 * common prefix, port numbers and other numeric values. Fields of an interface are implicitly
 * public, static and final, so an implementing class can use them unqualified.
 */
package app.device2;

public interface GameService {

	/**
	 * SDK Version相关Key
	 */
	public static final String SDK_VERSION_TAG = "wl_V3.3.0_20220121_8.8.0";

	/**
	 * These reuse the HTTP status numbers 500, 401 and 200.
	 */
	public final static int RESULT_CODE_ERROR = 500;
	public final static int RESULT_CODE_TOKEN_ERROR = 401;
	public final static int RESULT_CODE_SUCCUSS = 200;

	/**
	 * A four-digit value outside the HTTP status range, so it cannot collide with the codes above.
	 */
	public static final int ERRORCODEFORTIMEOUT = 5001;

	/**
	 * RTIME, DEVICEID and CODE match the query keys in the sample string that
	 * CryptoUtils.printSampleEncryption encrypts.
	 */
	public final static String USERID = "userId";
	public final static String TOKEN = "token";

	public final static String GAMEID = "gameId";
	public final static String PACKNAME = "packName";
	public final static String CHANNEL = "channel";
	public final static String TYPE = "type";
	public final static String VERSION = "version";
	public final static String OS = "os";
	public final static String OS_TYPE = "osType";
	public final static String OS_CATEGORY = "osCategory";
	public final static String DATA = "data";
	public final static String INSTANCEID = "instanceId";
	public final static String DEVICEID = "deviceId";
	public final static String SIGN = "sign";
	public final static String SECRET = "secret";
	public final static String RTIME = "requestTime";
	public final static String VERIFY = "verify";
	public final static String CODE = "code";
	public final static String RECEIVEDATETIME = "wlcg_ReceiveDateTime";
	public final static String ONKEYSENDTIMEVIEW = "SENDCODETIME";
	public final static String ONKEYDOWNTIMEVIEW = "ONKEYDOWNTIME";
	public final static String CODECSTARTTIMEVIEW = "CODECSTARTTIME";
	public final static String CODECENDTIMEVIEW = "CODECENDTIME";
	public final static String OPENVIBRATION = "wlcg_OpenVibration";
	public final static String VIDEO_BITRATE_POSTION = "wlcg_VideoBitrate";
	public final static String PERF_KEY_VIDEO_BITRATE = "wlcg_perf_key_video_bitrate";
	public final static String REQUEST_ID = "requestId";

	public final static String GET_CODE_RATE = "get_code_rate";

	/**
	 * TEST_USER is absolute with slashes at both ends, while APICLIENT and CLIENT are relative
	 * segments ending in '/', so a following name can be appended without a separator.
	 */
	public final static String TEST_USER = "/sdk/test/api/";
	public final static String APICLIENT = "sdk/";
	public final static String CLIENT = "client/";

	public final static String ACTIVATION = "activation";// 激活
	public final static String AUTH = "auth";// 授权
	public final static String EXCHANGE = "exchange";
	public final static String GAME_LIST_PREFIX = "game_list/";
	public final static String REFRESHTOKEN = "refreshToken";
	public final static String LAST_GAME_DATA_MD5 = "lastgamedatamd5";
	public final static String VERIFICATION_FOR_LAST_GAME_DATA_MD5 = "verificationForlastgamedatamd5";
	public final static String TENANTKEY = "tenantKey";
	public final static String TENANTSECRETKEY = "tenantSecretKey";
	public final static String TENANTID = "tenantId";
	public final static String MSG = "msg";
	
	/**
	 * Four ascending int values; each name's suffix repeats its value.
	 */
	public final static int BETTORS_1500 = 1500;
	public final static int BETTORS_2500 = 2500;
	public final static int BETTORS_4000 = 4000;
	public final static int BETTORS_6500 = 6500;
	
	public final static String KEY = "key";
	public final static String VERSIONCODE = "version_code";
	public final static String VIDEO_SIZE_KEY = "wlcg_VideoSize";
	public final static String DECODE_FAILED_TIME_KEY = "wlcg_DecodeFailedTime";
	public final static String AV_LAG_THRESHOLD_KEY = "wlcg_AVLagThreshold";
	public final static String EXT_KEY = "wlcg_ext";
	public final static String SDK_SETTING_KEY = "wlcg_sdk_setting";
	public final static String OPEN_TOUCH_KEY = "wlcg_open_touch";
	public final static String AUTO_RECONNECT_KEY = "wlcg_openAutoReconnectServer";
	public final static String PING_KEY = "wlPing";
	public final static String OPEN_DEBUG_KEY = "wlcg_open_debug";
	public final static String BIZ_DATA = "BizData";
	public final static String NODE_LIST_KEY = "wlcg_node_list";
	/**
	 * SignUtils.signParams takes a sign method argument whose recognised values are "md5" and
	 * "hmac".
	 */
	public static final String SIGN_METHOD = "signMethod";
	public final static String NODEID = "nodeId";

	public final static String GET_CONFIG = "get_config";

	public final static String NODE_LIST_TAG = "nodeList_tag";
	public final static String NODE_LIST_PARAMS = "nodeList_parames";
	public final static String TIMESTAMP = "timestamp";

	public final static String GET_NEW_VERSION = "get_new_version";

	/**
	 * Six consecutive ports, 6200 to 6205.
	 */
	public final static int PORT_BASE = 6200;
	public final static int PORT_ALT_1 = 6201;
	public final static int PORT_ALT_2 = 6202;
	public final static int PORT_ALT_3 = 6203;
	public final static int PORT_ALT_4 = 6204;
	public final static int PORT_ALT_5 = 6205;

	public final static String PAGE_BY_TENANT_ID = "page_by_tenant_id";

	public final static String START_GAME = "start_game";

	public final static String RESOLUTION_RATIO_KEY = "wlcg_resolutionratio";
	public final static String OPEN_SENSOR_KEY = "wlcg_open_sensor";


	// Test Path
	public final static String TEST_CONFIG_PATH = "/sdk/test/api/config";
	/**
	 * These paths begin with '/', unlike the relative segments above.
	 */
	public final static String TEST_START_GAME_PATH = "/test_start_game";
	public final static String TEST_SPEED_PATH = "/collect/mb/test_speed";
	public final static String PRODUCER_PATH = "/collect/mb/producer";
	public final static String CRASH_PRODUCER_PATH = "/collect/mb/crash_producer";


	public final static String PING_NODE_LIST_PATH = "/sdk/api/ping_node_list";
	public final static String GET_CONFIG_PATH = "/sdk/api/get_config";

	/**
	 * Each name repeats its own number.
	 */
	public static final int CODE_TYPE_18 = 18;
	public static final int CODE_TYPE_21 = 21;

	public static final String INSTANCE_NODE_KEY = "instance_node";
}
