package com.obrevo.game.log;

/**
 * A log sink behind LogUtils (plain, JSON pretty-print, stack-frame prefixed).
 */
public interface LogAction {
    void d(String tag, String message);

    void e(String tag, String message);

    void e(String tag, String message, Throwable throwable);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);
}
