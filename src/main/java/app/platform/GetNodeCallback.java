/*
 * Handles the tenant-wide measurement for getNode. Both paths first clear the node-requesting flag
 * and report the elapsed time with code 6604. On success the stored PINGRESULT is removed before
 * the result is checked, so an unparsable, empty or too-slow result leaves nothing cached and ends
 * in an error. On error, a node id saved by an earlier success is returned as a success in place
 * of the error.
 */
package app.platform;

import com.obrevo.entities.NodesResult;
import com.obrevo.entities.ServerLineResult;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.mobile.utils.StringUtils;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageProtol;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * getNode(listener): picks the fastest node of the tenant-wide measurement and hands its node id
 * on, keeping it under PINGRESULT as the answer for a later failed measurement.
 */
public class GetNodeCallback implements ResutCallBackListener {

    public final PlatformSdk sdk;
    public final String nodeUuid;
    public final long startTime;
    public final ResutCallBackListener listener;

    public GetNodeCallback(PlatformSdk sdk, String nodeUuid, long startTime, ResutCallBackListener listener) {
        this.sdk = sdk;
        this.nodeUuid = nodeUuid;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void succes(String result) {
        PlatformSdk.setNodeRequesting(sdk, false);
        reportTime("整体测速时间");
        StorageProtol storage = PlatformSdk.getStorageProtocol2(sdk);
        if (storage != null) {
            storage.remove("PINGRESULT");
        }
        List<ServerLineResult> nodes = null;
        try {
            NodesResult nodesResult = GsonUtils.parseObject(result, NodesResult.class);
            nodes = nodesResult == null ? null : nodesResult.getNodeResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse exception leaves nodes null. Malformed JSON, a null result and an empty list
        // therefore all end in error 6018, with the raw result attached.
        if (nodes == null || nodes.isEmpty()) {
            listener.error(6018, "解析测速结果出错，返回最优节点为空,msg=" + result);
            return;
        }
        // 按延迟从小到大排序，取最快的节点
        Collections.sort(nodes, new Comparator<ServerLineResult>() {
            @Override
            public int compare(ServerLineResult o1, ServerLineResult o2) {
                return o1.getPingResult() - o2.getPingResult();
            }
        });
        ServerLineResult fastest = nodes.get(0);
        // The limit is inclusive: a fastest ping of 180 passes, while 181 gives error 6017 and
        // nothing is saved.
        if (fastest.getPingResult() > 180) {
            listener.error(6017, "测速延迟大于180");
            return;
        }
        if (storage != null) {
            storage.save("PINGRESULT", fastest.getNodeId());
        }
        listener.succes(fastest.getNodeId());
    }

    @Override
    public void error(int code, String message) {
        PlatformSdk.setNodeRequesting(sdk, false);
        reportTime("整体测速失败时间");
        StorageProtol storage = PlatformSdk.getStorageProtocol2(sdk);
        // Without storage the cache reads as empty, so the original error is passed on.
        String cached = storage == null ? "" : storage.getString("PINGRESULT", "");
        if (StringUtils.isNotEmpty(cached)) {
            // The cached node id goes through the same succes call as a fresh result, so the
            // caller can't tell the two apart.
            listener.succes(cached);
            return;
        }
        listener.error(code, message);
    }

    private void reportTime(String msg) {
        sdk.reportSdkInfo2(6604, PlatformSdk.buildReportParams(nodeUuid, "getNode[listener]", "" + (System.currentTimeMillis() - startTime), msg));
    }
}
