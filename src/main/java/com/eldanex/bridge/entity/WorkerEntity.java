package com.eldanex.bridge.entity;

import android.text.TextUtils;

/**
 * One report to be sent by a WorkManager job.
 */
public class WorkerEntity {

    public String workerTag;
    public String url;
    public String signParam;
    public String reportMessage;
    public String extraInfo;
    public long workerDelayTime;

    /**
     * url, sign, message and tag are required.
     */
    public boolean check() {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(signParam)
                && !TextUtils.isEmpty(reportMessage) && !TextUtils.isEmpty(workerTag);
    }

    /**
     * Everything but the message and the sign, which may be long or secret.
     */
    public String getLogInfo() {
        return "worker[" + workerTag + "] url=" + url + " extraInfo=" + extraInfo + " delay=" + workerDelayTime;
    }

    @Override
    public String toString() {
        return getLogInfo() + " hasSign=" + !TextUtils.isEmpty(signParam) + " messageLength="
                + (reportMessage == null ? 0 : reportMessage.length());
    }
}
