/*
 * WorkManager worker base that posts one report and maps the outcome to a WorkManager result.
 * doWorkImpl reads the URL, sign parameter, compressed message and extra info from the input Data.
 * It signs and decompresses these values and POSTs the message as JSON with a sign header. A
 * successful parsed reply gives success, an I/O error or an unsuccessful reply gives retry, and
 * any other exception gives failure. doWorkImpl is not called within this class.
 */
package app.report.work;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.eldanex.bridge.utils.CompressUtils;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.http.WLHttpBase;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageUtils;
import com.eldanex.storage.TAGUtils;

import app.util.TextBuilder;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseReportWorker extends Worker  {

    /**
     * Input Data keys. The value under KEY_REPORT_MESSAGE must be in the compressed form that
     * CompressUtils.unCompressString reads, and the sign parameter is signed before it is used.
     */
    public static final String KEY_REPORT_MESSAGE = "report_message";
    public static final String KEY_EXTRA_INFO     = "extra_info";
    public static final String KEY_REPORTURL      = "report_url";
    public static final String KEY_SIGN_PARAM     = "report_sign";


    /**
     * Default tag, replaced in the constructor by one built from the concrete subclass name.
     */
    public String TAG = TAGUtils.buildLogTAG("Worker");

    public BaseReportWorker(Context context, WorkerParameters params) {
        super(context, params);
        TAG = TAGUtils.buildLogTAG(com.calbetra.agileplugin.redirect.Class.getSimpleName(getClass()));
    }

    /**
     * Builds a log prefix from the worker's tags and id, leaving out the tag equal to the class
     * name; for example, tags of the class name plus "upload" give "[[upload]--" followed by the
     * id and "] ".
     */
    private String getWorkerInfo() {
        Set<String> tags = getTags();
        if (tags == null) return TextBuilder.newBuilder("").append(getId()).append("] ").toString();

        Set<String> tagSet = new HashSet<>();
        for (String tag : tags) {
            if (!TextUtils.equals(tag, com.calbetra.agileplugin.redirect.Class.getName(getClass()))) {
                tagSet.add(tag);
            }
        }
        return "[" + tagSet + "--" + getId() + "] ";
    }

    public ListenableWorker.Result doWorkImpl() {
        String info = getWorkerInfo();

        Log.d(TAG, info + "doWorkImpl -------- start");
        Data inputData = getInputData();
        // With no input there is nothing to send, so the work fails outright instead of retrying.
        if (inputData == null) {
            Log.w(TAG, "inputData is null");
            return Result.failure();
        }
        try {
            String reportUrl        = inputData.getString(KEY_REPORTURL);
            String reportSignParam  = inputData.getString(KEY_SIGN_PARAM);
            reportSignParam         = StorageUtils.signRequest(reportSignParam);
            String reportMessage    = inputData.getString(KEY_REPORT_MESSAGE);
            reportMessage           = CompressUtils.unCompressString(reportMessage);
            String extraInfo        = inputData.getString(KEY_EXTRA_INFO);
            Log.d(TAG, info + "extraInfo=" + extraInfo + "----");

            RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), reportMessage);

            Request request = new Request.Builder()
                    .url(reportUrl)
                    .post(requestBody)
                    .addHeader("sign", reportSignParam)

                    .build();
            // The client comes from the factory's WorkManager-specific request object.
            OkHttpClient client = HttpRequestFactory.getInstance().getWorkManagerHttpRequest().getOkHttpClient();
            Call call = client.newCall(request);

            try {
                Response response = call.execute();
                // A missing response, or a reply whose parsed result is not successful, leads to
                // retry, so WorkManager runs the report again.
                if (response == null) return Result.retry();
                String responseStr = response.body().string();

                Log.d(TAG, info + "response=" + responseStr);
                WLHttpBase httpBase = GsonUtils.parseObject(responseStr, WLHttpBase.class);

                if (httpBase.isResponseSuccess()) {
                    Log.d(TAG, info + "doWorkImpl ---- success");
                    return Result.success();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, info + "request has expetion", e);
            }
            Log.d(TAG, info + "doWorkImpl ---- retry");
            return Result.retry();
        } catch (Exception e) {
            e.getLocalizedMessage();
            Log.e(TAG, info + "has expetion", e);
        }
        Log.d(TAG, info + "doWorkImpl ---- failure");
        return Result.failure();
    }

}
