/*
 * Keeps the SDK's crash context in one process-wide instance and sits in the chain of
 * uncaught-exception handlers. The setters and the callGame methods fill fields that
 * getCrashContext joins into a single key=value line. init, run only once, saves the current
 * default handler and installs this one. uncaughtException then logs that line with the throwable
 * and passes the crash on.
 */
package com.eldanex.wlcg_catchcrash;

import android.app.Application;
import android.util.Log;

import com.eldanex.storage.TAGUtils;

/**
 * Crash context of the SDK: who plays what and in which game state. init installs it as the
 * process's uncaught-exception handler (as app.device2.CrashHandler does); a crash is logged with
 * that context, then handed on to the handler that was there before.
 */
public class CrashCatchFactory implements Thread.UncaughtExceptionHandler {

    public static final String TAG = TAGUtils.buildLogTAG("CrashCatch");

    public static CrashCatchFactory mInstance = new CrashCatchFactory();

    /**
     * This flag must be set to false before init to skip installation; once init has run, changing
     * it has no effect.
     */
    public boolean canInitCrashSDK = true;
    public boolean hasInit;
    public Application mApplication;
    public Thread.UncaughtExceptionHandler mDefaultHandler;

    public String tenantId;
    public String containerSdkVerCode;
    public String containerSdkVerName;
    public String gameSdkVerName;
    public String gameSdkVerCode;
    public String gameSdkBaseVerCode;
    public String recordId;
    public String userId;
    public long startGameTime;
    public long firstGameScreenTime;
    /**
     * "idle" before a game, then "start", "pause", "resume" or "exit".
     */
    public String gameState = "idle";

    public static CrashCatchFactory getInstance() {
        return mInstance;
    }

    public void setCanInitCrashSDK(boolean canInitCrashSDK) {
        this.canInitCrashSDK = canInitCrashSDK;
    }

    /**
     * Does nothing when the host turned crash capture off, or on a second call.
     */
    public synchronized void init(Application application) {
        // Because init is synchronized and checks hasInit, a second call cannot install the
        // handler again, which would save this object as its own mDefaultHandler and loop forever.
        if (!canInitCrashSDK || hasInit) {
            return;
        }
        hasInit = true;
        mApplication = application;
        // The previous handler is saved before it is replaced, so crashes still reach it; it is
        // null when no handler was set.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The line is logged before delegating, so it is written even if the next handler never
        // returns.
        Log.e(TAG, "crash in " + thread.getName() + " " + getCrashContext(), ex);
        // With no earlier handler, the method returns and nothing else handles the crash.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    public String getCrashContext() {
        // Before any setter runs, this yields
        // "tenantId=null,...,gameState=idle,startGameTime=0,firstGameScreenTime=0": unset strings
        // print as null and unset times as 0.
        return "tenantId=" + tenantId + ",gameSdkVerName=" + gameSdkVerName + ",gameSdkVerCode=" + gameSdkVerCode
                + ",gameSdkBaseVerCode=" + gameSdkBaseVerCode + ",containerSdkVerName=" + containerSdkVerName
                + ",containerSdkVerCode=" + containerSdkVerCode + ",recordId=" + recordId + ",userId=" + userId
                + ",gameState=" + gameState + ",startGameTime=" + startGameTime + ",firstGameScreenTime=" + firstGameScreenTime;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setContainerSdkVerCode(String containerSdkVerCode) {
        this.containerSdkVerCode = containerSdkVerCode;
    }

    public void setContainerSdkVerName(String containerSdkVerName) {
        this.containerSdkVerName = containerSdkVerName;
    }

    public void setGameSdkVerName(String gameSdkVerName) {
        this.gameSdkVerName = gameSdkVerName;
    }

    public void setGameSdkVerCode(String gameSdkVerCode) {
        this.gameSdkVerCode = gameSdkVerCode;
    }

    public void setGameSdkBaseVerCode(String gameSdkBaseVerCode) {
        this.gameSdkBaseVerCode = gameSdkBaseVerCode;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStartGameTime(long startGameTime) {
        this.startGameTime = startGameTime;
    }

    public void setFirstGameScreenTime(long firstGameScreenTime) {
        this.firstGameScreenTime = firstGameScreenTime;
    }

    /**
     * Nothing enforces an order between the callGame methods; pause after exit, for example,
     * simply overwrites the state.
     */
    public void callGameStart() {
        gameState = "start";
    }

    public void callGamePause() {
        gameState = "pause";
    }

    public void callGameResume() {
        gameState = "resume";
    }

    /**
     * sendCms: the exit is also logged, for the platform's log collection.
     */
    public void callGameExit(boolean sendCms) {
        // The state is set before logging, so the logged context already shows gameState=exit.
        gameState = "exit";
        if (sendCms) {
            Log.i(TAG, "game exit " + getCrashContext());
        }
    }
}
