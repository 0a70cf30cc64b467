/*
 * Forwards SDK status, ping and detail reports to whatever NetworkReportService the
 * ServiceRegistry returns. Each public method runs the same three steps: reject a null context
 * with an error log, write a debug log line, then look up the service and call the matching
 * method. When no service is registered the report is dropped without error, so callers get no
 * signal either way.
 */
package app.report;

import android.content.Context;
import android.util.Log;

import app.sdk.api.NetworkReportService;
import app.platform.ServiceRegistry;

import com.obrevo.entities.BandWidthEntity;
import com.obrevo.entities.GameData;
import com.obrevo.game.log.LogUtils;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.List;

public class ReportFactory {

    //类名
    public static final String TAG = TAGUtils.buildLogTAG("WLCGReportFactory");

    //------------------单例----------------------//
    private static final class InstanceHolder {

        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call; JVM class initialization makes that creation happen once without explicit locking.
         */
        public static final ReportFactory INSTANCE = new ReportFactory();
    }

    public static final ReportFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }
    //------------------单例----------------------//

    /**
     * check context state
     *
     * @param context 上下文对象
     */
    private boolean checkContext(Context context) {
        // A false result makes every public method return before logging or looking up the
        // service.
        if (null == context) {
            Log.e(TAG, "check: context is null");
            return false;
        }

        return true;
    }

    /**
     * 游戏主入口之前,上报数据
     */
    public void reportSdkInfoBeforeStart(Context context, int what, String msg) {
        //检查上下文
        if (!checkContext(context)) {
            return;
        }
        //打印日志
        LogUtils.debug_d(TAG, "reportSdkInfoBeforStartGame: code=" + what + " " + msg);
        //上报
        NetworkReportService service = ServiceRegistry.getService(NetworkReportService.class);
        // The service is looked up on every call rather than cached, so one registered later is
        // used from then on; a null lookup drops the report silently.
        if (null != service) {
            service.reportSdkInfo(context, what, msg);
        }
    }

    /**
     * 上报PING结果
     *
     * @param context       上下文
     * @param uuid          UUID
     * @param bandWidth     测速结果
     */
    public void reportPingResult(Context context, String uuid, BandWidthEntity bandWidth, List gatewayBeanList) {
        //检查
        if (!checkContext(context)) {
            return;
        }

        //打印
        LogUtils.debug_d(TAG, new StringBuilder("reportPingResult: uuid=").append(uuid).append(" ").append(GsonUtils.toJSONString(bandWidth)).toString());
        //上报
        NetworkReportService service = ServiceRegistry.getService(NetworkReportService.class);
        if (null != service) {
            service.reportPingResult(context, uuid, bandWidth, gatewayBeanList);
        }
    }

    /**
     * A null list is logged as size 0 but still handed unchanged to the service.
     */
    public void reportSdkDetailInfo(Context context, List<GameData> list) {
        if (!checkContext(context)) {
            return;
        }
        //打印日志
        LogUtils.debug_d(TAG, new StringBuilder("reportSdkDetailInfo: ")
                .append(null == list ? 0 : list.size())
                .toString());
        //上报
        NetworkReportService service = ServiceRegistry.getService(NetworkReportService.class);
        if (null != service) {
            service.reportSdkDetailInfo(context, list);
        }
    }

    /**
     * 上报SDK信息
     *
     * @param context Context
     * @param code    code
     * @param msg     msg
     */
    public void reportSdkInfo(Context context, int code, String msg) {
        if (!checkContext(context)) {
            return;
        }
        //打印日志
        LogUtils.debug_d(TAG, "reportSdkInfo: code=" + code + " " + msg);
        //上报
        NetworkReportService service = ServiceRegistry.getService(NetworkReportService.class);
        if (null != service) {
            // Makes the same service call as reportSdkInfoBeforeStart; the two differ only in
            // their log text.
            service.reportSdkInfo(context, code, msg);
        }
    }
}
