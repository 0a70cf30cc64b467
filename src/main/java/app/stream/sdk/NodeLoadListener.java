/*
 * Handles the node-list request for GameService. On success it caches the raw response in
 * preferences and applies it. On failure it records an error, adjusts the static useDefaultIsp and
 * configLoading flags and the retry index or count, then asks GameService to retry. The refresh
 * flag fixed at construction separates a refresh from a first load, and only a first load clears
 * the ready and refreshing states on failure.
 */
package app.stream.sdk;

import android.util.Log;

import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.model.OnLoadResultListener;

import java.util.List;

public class NodeLoadListener implements OnLoadResultListener {

    public final GameService this$0;
    public final boolean refresh;

    public NodeLoadListener(GameService gameService, boolean refresh) {
        this.this$0 = gameService;
        this.refresh = refresh;
    }

    @Override
    public void onFailure(int code, String message) {
        Log.e("<<node>>---\u300b\u300b\u300b", "---error----" + code);
        GameService.setLastError(this.this$0, "\u672a\u62ff\u5230\u8282\u70b9\u4fe1\u606f\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316(" + code + ")");
        // 切换节点配置后重试
        if (code == 5001 && !GameService.useDefaultIsp) {
            if (!GameService.configLoading) {
                Log.e("<<node>>---\u300b\u300b\u300b", "node TAG \u5207\u6362 ---- >>>");
                GameService.configLoading = true;
                GameService.setRetryIndex(this.this$0, 0);
            } else if (!GameService.useDefaultIsp) {
                GameService.useDefaultIsp = true;
            }
        } else if (!GameService.useDefaultIsp) {
            GameService.useDefaultIsp = true;
        } else if (!GameService.configLoading) {
            Log.e("<<node>>---\u300b\u300b\u300b", "node \u5207\u6362 ---- >>>");
            GameService.configLoading = true;
            GameService.setRetryIndex(this.this$0, 0);
            // With a non-empty ispTag, useDefaultIsp is cleared again; without one, only the retry
            // count is set to 1.
            if (StringUtils.isNotEmpty(GameService.ispTag)) {
                GameService.useDefaultIsp = false;
            } else {
                GameService.setRetryCount(this.this$0, 1);
            }
        }
        if (!this.refresh) {
            GameService.setNodeListReady(this.this$0, false);
            GameService.setNodeRefreshing(this.this$0, false);
        }
        GameService.setRetrying(this.this$0, true);
        GameService.retryRefresh(this.this$0, this.refresh);
    }

    @Override
    public <T> void onSuccess(String result, List<T> list) {
        Log.e("<<node>>---\u300b\u300b\u300b", "---success----");
        if (GameService.getPreferences(this.this$0) != null) {
            // commit writes synchronously, so the cached list is stored before applyNodeConfig
            // runs.
            GameService.getPreferences(this.this$0).edit().putString("nodeList_parames", result).commit();
        }
        GameService.applyNodeConfig(this.this$0, result, this.refresh);
    }
}
