package app.platform;

import android.util.Log;

import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.model.OnLoadResultListener;

import java.util.List;

/**
 * Result of the tenant config (node list) download started by PlatformSdk.requestNodeList. On
 * success the still encrypted answer is kept under nodeList_parames and parsed; on failure it
 * switches between the tagged and the default list and between the main and the backup host, then
 * retries, falling back to the kept answer when the retries run out.
 */
public class TenantConfigCallback implements OnLoadResultListener {

    public final PlatformSdk sdk;
    public final long startTime;
    public final boolean isMobileNetwork;

    public TenantConfigCallback(PlatformSdk sdk, long startTime, boolean isMobileNetwork) {
        this.sdk = sdk;
        this.startTime = startTime;
        this.isMobileNetwork = isMobileNetwork;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.e("<<node>>---》》》", "---error----" + code);
        PlatformSdk.setNodeErrorMsg(sdk, "未拿到节点信息，请重新初始化(" + code + ")");
        // 切换节点配置后重试
        if (code == 5001 && !PlatformSdk.useDefaultNodeList) {
            if (!PlatformSdk.nodeRequestPending) {
                PlatformSdk.nodeRequestPending = true;
                PlatformSdk.setNodeRetryCount(sdk, 0);
            } else {
                PlatformSdk.useDefaultNodeList = true;
            }
        } else if (!PlatformSdk.useDefaultNodeList) {
            PlatformSdk.useDefaultNodeList = true;
        } else if (!PlatformSdk.nodeRequestPending) {
            PlatformSdk.nodeRequestPending = true;
            PlatformSdk.setNodeRetryCount(sdk, 0);
            if (StringUtils.isNotEmpty(PlatformSdk.nodeListTag)) {
                PlatformSdk.useDefaultNodeList = false;
            } else {
                PlatformSdk.setPingRetryCount(sdk, 1);
            }
        }
        if (!isMobileNetwork) {
            PlatformSdk.setNodeListFetched(sdk, false);
            PlatformSdk.setNodeFetching(sdk, false);
        }
        PlatformSdk.setRetryNodeRequest(sdk, true);
        PlatformSdk.retryGetNodeAgainStatic(sdk, isMobileNetwork);
    }

    @Override
    public <T> void onSuccess(String result, List<T> list) {
        Log.e("<<node>>---》》》", "---success----");
        if (PlatformSdk.getStorageProtocol2(sdk) != null && StringUtils.isNotEmpty(result)) {
            PlatformSdk.getStorageProtocol2(sdk).save("nodeList_parames", result);
        }
        PlatformSdk.parseNodeListResultStatic(sdk, result, isMobileNetwork);
        PlatformSdk.reportNodeFetchEndStatic(sdk, PlatformSdk.isTenantConfigPending(sdk), PlatformSdk.isPingRetryPending(sdk),
                PlatformSdk.isNetworkChangePending(sdk), System.currentTimeMillis() - startTime);
    }
}
