/*
 * Works out where the display cutout sits in the current screen orientation and returns it as a
 * JSON of edge insets for the cloud side, on Android P and above. Any other version, a missing
 * cutout or any exception returns "". Only the first bounding rect is used: it is rotated with the
 * default screen size, right and bottom become distances from the far edges, and the testRect
 * offsets are added. The raw rects, safe insets, rotation, screen size and result are also
 * reported under code 6250. setTestRect and resetData manage the offsets.
 */
package com.obrevo.protocol.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.sdk.api.DisplayCutoutHelper;
import app.platform.PlatformSdk;

import com.obrevo.game.log.LogUtils;
import com.obrevo.game.utils.ConfigUtils;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.TAGUtils;

import java.util.List;

import org.json.JSONObject;

/***
 * 获取本地刘海屏参数
 */
public class GetLocalDisplayCutoutParamImpl implements DisplayCutoutHelper {
    public static final String TAG = TAGUtils.buildLogTAG("GetLocalDisplayCutoutParam");

    // 屏幕surface偏移量rect
    public Rect testRect = new Rect(0, 0, 0, 0);

    //----------------------------------------获取刘海屏信息给GS----------------------------------------

    @Override
    public String getDisplayCutoutParam(Activity activity) {
        if (activity == null) {
            return "";
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                View decorView = activity.getWindow().getDecorView();
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                // If the decor view is not yet attached, getRootWindowInsets returns null; the
                // resulting exception is caught below and the method returns "".
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                Rect safeRect;
                if (displayCutout == null) {
                    Log.d(TAG, "displayCutout is null");
                    return "";
                } else {
                    // The safe insets go only into the report, never into the returned JSON.
                    safeRect = new Rect(displayCutout.getSafeInsetLeft(),
                            displayCutout.getSafeInsetTop(),
                            displayCutout.getSafeInsetRight(),
                            displayCutout.getSafeInsetBottom());
                }
                List<Rect> boundingRects = displayCutout.getBoundingRects();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets waterfallInsets = displayCutout.getWaterfallInsets();
                    LogUtils.d(TAG, "瀑布屏:" + waterfallInsets.toString());
                }

                if (boundingRects == null || boundingRects.size() == 0) {
                    LogUtils.d(TAG, "BoundingRects is null/empty");
                    return "";
                }

                for (Rect rect : boundingRects) {
                    LogUtils.d(TAG, "BoundingRect：" + rect);
                }

                // The switch below treats this point as the width and height at rotation 0,
                // swapping them for 90 and 270.
                Point point = ConfigUtils.getScreenDefaultSize(activity);
                int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                LogUtils.d(TAG, "刘海屏数量:" + boundingRects.size() + "，当前方向 " + rotation
                        + "，屏幕宽高 " + point.x + "x" + point.y);

                // 按当前屏幕方向换算第一个刘海区域的位置
                int left, top, right, bottom;
                int surfaceWidth = point.x, surfaceHeight = point.y;
                // Only the first cutout is mapped; any others are just logged.
                Rect rect = boundingRects.get(0);
                switch (rotation) {
                    // Example: point 1080x2340 and rect (440,0,640,80) give left 2340-80=2260, top
                    // 440, right 2340, bottom 640, on a 2340x1080 surface.
                    case Surface.ROTATION_90:
                        left = surfaceHeight - rect.bottom;
                        top = rect.left;
                        right = surfaceHeight - rect.top;
                        bottom = rect.right;
                        surfaceWidth = point.y;
                        surfaceHeight = point.x;
                        break;
                    case Surface.ROTATION_180:
                        left = surfaceWidth - rect.right;
                        top = surfaceHeight - rect.bottom;
                        right = surfaceWidth - rect.left;
                        bottom = surfaceHeight - rect.top;
                        break;
                    case Surface.ROTATION_270:
                        left = rect.top;
                        top = surfaceWidth - rect.right;
                        right = rect.bottom;
                        bottom = surfaceWidth - rect.left;
                        surfaceWidth = point.y;
                        surfaceHeight = point.x;
                        break;
                    case Surface.ROTATION_0:
                    default:
                        left = rect.left;
                        top = rect.top;
                        right = rect.right;
                        bottom = rect.bottom;
                        break;
                }
                JSONObject displayCutoutJSONObject = new JSONObject();
                displayCutoutJSONObject.put("status", 3);
                displayCutoutJSONObject.put("left", testRect.left + left);
                displayCutoutJSONObject.put("top", testRect.top + top);
                // Right and bottom become distances from the surface's right and bottom edges. In
                // the example above this gives right 2340-2340=0 and bottom 1080-640=440, before
                // the offsets are added.
                displayCutoutJSONObject.put("right", (surfaceWidth - right) + testRect.right);
                displayCutoutJSONObject.put("bottom", (surfaceHeight - bottom) + testRect.bottom);

                String displayCutout2GsJson = displayCutoutJSONObject.toString();

                LogUtils.d(TAG, "testRect:" + testRect + "刘海屏区域：" + rect +
                        " left=" + left + " top=" + top + " right=" + right + " bottom=" + bottom
                        + "\n"
                        + displayCutout2GsJson);
                JSONObject reportObj = new JSONObject();
                reportObj.put("displayCutoutRect", GsonUtils.toJSONString(boundingRects));// 刘海屏区域
                reportObj.put("safeRect", safeRect);// 安全区域
                reportObj.put("rotation", rotation);// 当前屏幕方向
                reportObj.put("screenSize", point.x + "x" + point.y);// 屏幕宽高
                reportObj.put("displayCutout2GsJson", displayCutout2GsJson); // 最终给 云侧的值
                PlatformSdk.getInstance().reportSdkInfo2(6250, reportObj.toString());
                return displayCutout2GsJson;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void resetData() {
        // Resets to a zero rect, so later results carry no offset.
        testRect = new Rect();
    }

    @Override
    public void setTestRect(Rect testRect) {
        if (testRect != null) {
            // The rect is copied, so later changes to the caller's rect do not shift the offsets,
            // and a null argument keeps the current offsets.
            this.testRect = new Rect(testRect);
        }
    }
}
