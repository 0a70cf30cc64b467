/*
 * Decides whether a coded message is consumed here, reporting it to the report factory first. Each
 * code in the fixed list is always reported and intercepted. Code 6089 is always reported; its
 * JSON state field sets a restart flag, and a second state-0 message while the flag is set is
 * intercepted. resetData clears the flag.
 */
package com.obrevo.protocol.impl;

import android.util.Log;

import app.report.ReportFactory;
import app.sdk.api.MessageInterceptor;
import app.platform.PlatformSdk;

import com.eldanex.storage.TAGUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptStartGameInfoImpl implements MessageInterceptor {

    public static final String TAG = TAGUtils.buildLogTAG("InterceptStartGameInfo");
    /**
     * Set to true by a 6089 message with state 0 and to false by one with any other state. Invalid
     * JSON leaves it unchanged and the method returns false.
     */
    public boolean isX86GameReStartIng = false;

    @Override
    public boolean intercept(int code, String text) {
        Log.d(TAG, "code=" + code);
        boolean intercept = false;

        switch (code) {
            case 6173:
            case 6170:
            case 6171:
            case 6172:
            case 6174:
            case 6175:
            case 6176:
            case 6177:
            case 6168:
            case 6429:
            case 6088:
            case 6067:
                intercept = true;
                ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, code, text);
                break;

            case 6089:
                ReportFactory.getInstance().reportSdkInfo(PlatformSdk.mApplication, code, text);
                // state为0且已处于重启中时，过滤重复的通知
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(text);
                    // optInt returns 0 when state is absent, so a 6089 message without a state
                    // counts as a restart notice.
                    boolean x86GameReStart = (jsonObject.optInt("state") == 0);
                    if (isX86GameReStartIng && x86GameReStart) {
                        intercept = true;
                        return intercept;
                    }
                    isX86GameReStartIng = x86GameReStart;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;

        }

        return intercept;
    }

    @Override
    public void resetData() {
        isX86GameReStartIng = false;
    }
}
