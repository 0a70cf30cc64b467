/*
 * Installs a process-wide handler for uncaught exceptions. It turns each throwable into a text
 * report, sends it through ZennoRioApiClient.appendLog, then hands the crash to the handler that
 * was installed earlier. Nothing is captured until init runs on the shared INSTANCE, and a report
 * is sent only if the Context given there is non-null. The report has a header with the SDK
 * version and the crash time, followed by the stack traces. The first line of the trace is kept as
 * crashTitle and sent alongside the report.
 */
package app.device2;

import android.content.Context;
import android.util.Log;

import app.sdk.callback.ZennoRioApiClient;
import app.sdk.callback.SdkService;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.mobile.utils.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    public static CrashHandler INSTANCE = new CrashHandler();

    public Context mContext;

    /**
     * Handler found at init time, kept so every crash still reaches it after the report is sent.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Formats the crash time from year down to seconds, all joined by hyphens, for the report
     * header.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public SdkService crashReporter;

    /**
     * First line of the latest report's stack trace, such as "java.lang.IllegalStateException:
     * boom"; it is reset to "" at the start of each crash.
     */
    public String crashTitle = "";

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 处理crash
        handleCrash(ex);
        // Null when no handler was installed before init; the crash then ends here after
        // reporting.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }
        crashTitle = "";
        // 拼接崩溃信息文本
        StringBuffer crashReport = buildCrashReport(ex);
        // A null report means building it threw, and then nothing is sent.
        if (mContext != null && crashReport != null) {
            crashReporter = new ZennoRioApiClient(mContext);
            SdkService crashService = crashReporter;
            crashService.appendLog(crashTitle, crashReport);
            long time = System.currentTimeMillis();
            // Spins for about 600 ms on the crashing thread after the log call, so the earlier
            // handler runs only after that delay.
            while (System.currentTimeMillis() - time < 600) {

            }
        }
        return false;
    }


    /**
     * 拼接崩溃信息
     */
    private StringBuffer buildCrashReport(Throwable ex) {
        try {
            StringBuffer crashLog = new StringBuffer();
            // 获取crash时间
            long timeMillis = System.currentTimeMillis();
            String time = dateFormat.format(new Date());

            // 获取崩溃信息
            crashLog.append("crash---" + WLCGConfig.getSDKVersion() + "---" + time + "-" + timeMillis).append('\n').append('\n');
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            // Each cause down the getCause chain gets its own full trace, printed after the
            // top-level one.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String msgExc = stringWriter.toString();
            if (StringUtils.isNotEmpty(msgExc)) {
                String[] messages = msgExc.split("\\n");
                if (messages.length > 0) {
                    // Only the first line of the split trace is kept, which is normally the
                    // exception class and its message.
                    crashTitle = messages[0];
                    Log.e("-----", "title -->> " + crashTitle);
                }
            }
            crashLog.append(msgExc);
            crashLog.append('\n').append('\n');
            return crashLog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
