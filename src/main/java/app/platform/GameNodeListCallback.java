/*
 * Forwards the result of the per-game node request to the caller. Each outcome is first reported
 * with code 6604 and the elapsed time, then passed to the listener. startTime has to come from
 * System.currentTimeMillis for the elapsed value to mean anything.
 */
package app.platform;

import com.obrevo.game.callback.GameNodeRelationListener;
import com.obrevo.game.callback.ResutCallBackListener;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;

/**
 * Per-game node request (getNode/getNodeList with bizData): hands the measured result or the
 * failure to the caller and reports how long the whole request took.
 */
public class GameNodeListCallback implements GameNodeRelationListener {

    public final PlatformSdk sdk;
    public final String uuid;
    public final MeasureSpeedConfigEnum configEnum;
    public final long startTime;
    public final boolean needOptimalNode;
    public final ResutCallBackListener listener;

    public GameNodeListCallback(PlatformSdk sdk, String uuid, MeasureSpeedConfigEnum configEnum, long startTime,
                                boolean needOptimalNode, ResutCallBackListener listener) {
        this.sdk = sdk;
        this.uuid = uuid;
        this.configEnum = configEnum;
        this.startTime = startTime;
        this.needOptimalNode = needOptimalNode;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String commandJson) {
        reportTime("整体测速时间");
        // listener has no null check here, so a null listener throws after the report has already
        // gone out.
        listener.succes(commandJson);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        reportTime("整体测速失败时间");
        listener.error(errorCode, errorMessage);
    }

    private void reportTime(String msg) {
        // The message ends with needOptimalNode, so a successful request that wants the optimal
        // node reports "整体测速时间true". The elapsed time is sent as a decimal string of milliseconds,
        // for example "1520" for a 1.52 s request.
        sdk.reportSdkInfo2(6604, PlatformSdk.buildReportParams(uuid, "getNode[gameid]" + configEnum.getStr(),
                "" + (System.currentTimeMillis() - startTime), msg + needOptimalNode));
    }
}
