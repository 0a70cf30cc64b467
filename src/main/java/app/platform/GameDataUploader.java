package app.platform;

import android.os.Bundle;
import android.util.Log;

import app.sdk.api.NetworkReportService;
import app.sdk.api.WorkerOfferer;

import com.obrevo.entities.GameData;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.protocol.impl.InnerReportSdkDotWorkerImpl;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands report bundles to the WorkManager workers through WorkerOfferer: failed reports to resend
 * (receiver type 272), the statistics batch not yet sent, held as one replaceable delayed job per
 * record (288), and cancelling by tag (304).
 */
public class GameDataUploader {
    public static final String TAG = TAGUtils.buildLogTAG("GameDataUploader");
    public static final String HOLD_SUFFIX = "-holdSdkDetailInfo";
    public static GameDataUploader instance;
    public WorkerOfferer workerOfferer = new InnerReportSdkDotWorkerImpl();

    public static GameDataUploader getInstance() {
        if (instance == null) {
            synchronized (GameDataUploader.class) {
                if (instance == null) {
                    instance = new GameDataUploader();
                }
            }
        }
        return instance;
    }

    /**
     * The sign is made by the worker from signParam (the tenant key) when it sends.
     */
    public Bundle buildUploadBundle(int receiverType, String workerTag, String url, String signParam,
                                    String message, String extraInfo, long delayTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("receiver_type", receiverType);
        bundle.putString("worker_tag", workerTag);
        bundle.putString("report_url", url);
        bundle.putString("report_sign_param", signParam);
        bundle.putString("report_message", message);
        bundle.putString("extra_info", extraInfo);
        bundle.putLong("worker_delay_time", delayTime);
        return bundle;
    }

    public void startUpload(Bundle bundle) {
        workerOfferer.offerWorker(bundle);
    }

    public void cancelUpload(String workerTag) {
        Bundle bundle = new Bundle();
        bundle.putInt("receiver_type", 304);
        bundle.putString("worker_tag", workerTag);
        workerOfferer.offerWorker(bundle);
    }

    /**
     * Keeps the statistics gathered since the last detail report as a delayed job that replaces
     * the previous one; reportSdkDetailInfo cancels it when it sends the batch itself.
     */
    public void saveGameData(MyUser user, List<GameData> gameDataList) {
        NetworkReportService reportService = ServiceRegistry.getService(NetworkReportService.class);
        if (user == null || reportService == null || gameDataList == null || gameDataList.isEmpty()) {
            Log.w(TAG, "saveGameData: nothing to save");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("e", String.valueOf(1001));
        params.putAll(reportService.createGameParams(PlatformSdk.mApplication));
        params.putAll(reportService.createIspEntityParams());
        params.putAll(reportService.createDefaultParams(PlatformSdk.mApplication));
        params.put("mt", "INFO");
        params.put("ms", "info");
        params.put("dt", GsonUtils.toJSONString(gameDataList));
        List<HashMap<String, Object>> list = new ArrayList<>();
        list.add(params);
        String name = user.getRecordId() + HOLD_SUFFIX;
        Bundle bundle = buildUploadBundle(288, name, PlatformSdk.collectUrl + "/collect/mb/producer", user.getTenantKey(),
                GsonUtils.toJSONString(list), name, PlatformSdk.logFrequency * 1000L);
        bundle.putString("unique_worker_name", name);
        bundle.putString("unique_worker_type", "replace");
        startUpload(bundle);
    }
}
