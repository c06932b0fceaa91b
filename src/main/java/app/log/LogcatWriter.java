/*
 * Writes log entries to Logcat under a decoded tag prefix. When Logcat reports that tag loggable
 * at the given level, it also adds the caller's class, method and line.
 */
package app.log;

import android.util.Log;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

/**
 * 功能说明：将log写入Logcat
 * <p/>
 * <p/>
 * Android 有多个预定义的标签可以帮助你过滤日志，其中有Log.v() for verbose，Log.d() for debug，Log.w()
 * for warning，Log.i() for info，Log.e() for error.
 */
public class LogcatWriter implements LogWriter {

    public boolean enabled = true;
    public String tag = StringDecoder.decode(new byte[]{}, 9);

    @Override
    public void write(int logLevel, String category, String message, Throwable throwable) {
        boolean isLoggable = Log.isLoggable(tag, logLevel);
        // Only a disabled writer whose tag is not loggable stays silent. An enabled writer still
        // logs without the caller prefix, and a disabled one still logs when isLoggable is true.
        if (!enabled && !isLoggable) {
            return;
        }
        if (isLoggable) {
            // 调用方所在的栈帧
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            // When the separator is absent, lastIndexOf returns -1, and adding 1 keeps the whole
            // class name.
            className = className.substring(className.lastIndexOf(StringDecoder2.decode(new byte[]{105}, 71)) + 1);
            message = className + StringDecoder2.decode(new byte[]{-36}, 131) + methodName
                    + StringDecoder2.decode(new byte[]{-114}, 209) + lineNumber
                    + StringDecoder2.decode(new byte[]{73}, 105) + message;
        }
        // Prefixing tag groups every category under the shared tag.
        category = tag + category;
        switch (logLevel) {
            case Log.VERBOSE:
                Log.v(category, message, throwable);
                break;
            case Log.DEBUG:
                Log.d(category, message, throwable);
                break;
            case Log.INFO:
                Log.i(category, message, throwable);
                break;
            case Log.WARN:
                Log.w(category, message, throwable);
                break;
            case Log.ERROR:
                Log.e(category, message, throwable);
                break;
            // Unknown levels are logged at info, and the throwable is dropped.
            default:
                Log.i(category, message);
                break;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
