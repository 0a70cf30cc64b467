/*
 * Runs CommonWorker.doWork directly against a MockWebServer that plays the collect host, passing
 * the report URL, the sign parameter and a compressed message in as WorkManager input Data. One
 * canned reply is enqueued, so the worker gets that answer to its first request.
 */
package com.obrevo.worker;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.eldanex.bridge.utils.CompressUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

import app.report.work.BaseReportWorker;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A report that WorkManager sends: what the collect host's reply makes of the work. */
@RunWith(RobolectricTestRunner.class)
public class CommonWorkerTest {

    @Test
    public void reportTheHostRejectsIsRetried() throws Exception {
        try (MockWebServer collect = new MockWebServer()) {
            collect.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"rejected\"}"));
            Data input = new Data.Builder()
                    .putString(BaseReportWorker.KEY_REPORTURL, collect.url("/collect/mb/producer").toString())
                    .putString(BaseReportWorker.KEY_SIGN_PARAM, "tenant")
                    .putString(BaseReportWorker.KEY_REPORT_MESSAGE, CompressUtils.compressString("{\"e\":\"6042\"}"))
                    .build();
            // WorkerParameters is built by hand with only the id and the input data; the remaining
            // arguments are empty or null.
            CommonWorker worker = new CommonWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(),
                    input, Collections.emptyList(), null, 0, 0, null, null, null, null, null));

            // A reply whose body holds code 500 yields retry, and the body the host received is
            // the uncompressed JSON.
            assertEquals(ListenableWorker.Result.retry(), worker.doWork());
            assertEquals("{\"e\":\"6042\"}", collect.takeRequest().getBody().readUtf8());
        }
    }
}
