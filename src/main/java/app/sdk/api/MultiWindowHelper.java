/*
 * Reports multi-window mode, with tracking registered on and unregistered from the Application in
 * matching pairs.
 */
package app.sdk.api;

import android.app.Application;

/**
 * 安卓 7.0 多屏窗口
 */
public interface MultiWindowHelper {


    boolean isInMultiWindowMode();

    void register(Application application);

    void unRegister(Application application);
}
