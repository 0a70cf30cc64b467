/*
 * Picks the node with the lowest ping from a ping response and caches its id in preferences under
 * PINGRESULT. It falls back to that cache when the ping fails or returns nothing. The listener
 * gets the node id on success, 6017 when even the fastest node is above 180, and 6116 when no node
 * can be found or cached. The 6017 case and the empty response without a cache also go through
 * reportStatus with GameService's last error appended.
 */
package app.stream.sdk;

import com.alibaba.fastjson.JSON;
import com.obrevo.entities.ServerLineEntity;
import com.obrevo.game.callback.ResutCallBackListener;
import com.obrevo.mobile.utils.StringUtils;

import java.util.Collections;
import java.util.List;

import app.util.TextBuilder;

public class PingNodeCallback implements ResutCallBackListener {

    public final GameService this$0;
    public final ResutCallBackListener val$listener;

    public PingNodeCallback(GameService gameService, ResutCallBackListener resutCallBackListener) {
        this.this$0 = gameService;
        this.val$listener = resutCallBackListener;
    }

    @Override
    public void error(int code, String message) {
        // With a cached node id, the error is turned into a success carrying that id, so a failed
        // ping still yields the last accepted node.
        String cached = GameService.getPreferences(this.this$0).getString("PINGRESULT", "");
        if (StringUtils.isNotEmpty(cached)) {
            this.val$listener.succes(cached);
            return;
        }
        this.val$listener.error(6116, message);
    }

    @Override
    public void succes(String result) {
        // A non-empty result clears the old cache first, so if the fastest node then fails the 180
        // check, no cached id is left behind.
        if (StringUtils.isNotEmpty(result) && StringUtils.isNotEmpty(GameService.getPreferences(this.this$0).getString("PINGRESULT", ""))) {
            GameService.getPreferences(this.this$0).edit().remove("PINGRESULT").commit();
        }
        if (StringUtils.isNotEmpty(result)) {
            List<ServerLineEntity> serverLineEntityList = JSON.parseArray(JSON.parseObject(result).getJSONArray("nodeResult").toJSONString(), ServerLineEntity.class);
            // A null or empty node list is reported to the listener as error 6116.
            if (serverLineEntityList != null && serverLineEntityList.size() > 0) {
                // 按延迟从小到大排序，取最快的节点
                Collections.sort(serverLineEntityList, new PingResultComparator(this));
                ServerLineEntity serverLineEntity = serverLineEntityList.get(0);
                String nodeId = serverLineEntity.getNodeId();
                // Example: pings 95, 40, 200 sort to 40, 95, 200 and 40 passes; pings 190, 250
                // fail here because 190 > 180.
                if (serverLineEntity.getPingResult() > 180) {
                    this.val$listener.error(6017, "\u6d4b\u901f\u5ef6\u8fdf\u5927\u4e8e180");
                    GameService gameService = this.this$0;
                    gameService.reportStatus(6017, TextBuilder.builderOf("\u6d4b\u901f\u5ef6\u8fdf\u5927\u4e8e180").append(GameService.getLastError(gameService)).toString(), "", "", "", "", "", "", "");
                    return;
                }
                // Cached only after passing the threshold, for the empty-result and error paths to
                // reuse.
                GameService.getPreferences(this.this$0).edit().putString("PINGRESULT", nodeId).commit();
                this.val$listener.succes(nodeId);
            } else {
                this.val$listener.error(6116, "\u672a\u62ff\u5230\u8282\u70b9\u4fe1\u606f\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316");
            }
        } else {
            String cached = GameService.getPreferences(this.this$0).getString("PINGRESULT", "");
            if (StringUtils.isNotEmpty(cached)) {
                this.val$listener.succes(cached);
                return;
            }
            GameService gameService = this.this$0;
            gameService.reportStatus(6116, TextBuilder.builderOf("\u672a\u62ff\u5230\u8282\u70b9\u4fe1\u606f\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316").append(GameService.getLastError(gameService)).toString(), "", "", "", "", "", "", "");
            this.val$listener.error(6116, "\u672a\u62ff\u5230\u8282\u70b9\u4fe1\u606f\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316");
        }
    }
}
