/*
 * Gives one shared entry point that forwards each log call first to an optional custom LogWriter,
 * then to a LogcatWriter.
 */
package app.log;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 功能说明：日志工具类
 */
public class Logger {
    public static volatile Logger instance = null;
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Uses the same double-checked locking on a volatile field as HttpClientManager.getInstance.
     */
    public static Logger getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * 写入日志
     *
     * @param logLevel : 日志级别，对应 android.util.Log 的级别常量
     * @param category : 日志分类
     * @param message  ： 日志信息
     * @param throwable : 错误信息
     */
    public void log(int logLevel, String category, String message, Throwable throwable) {
        // writer stays null until assigned, so by default only Logcat receives entries.
        if (writer != null) {
            writer.write(logLevel, category, message, throwable);
        }
        if (logcatWriter != null) {
            logcatWriter.write(logLevel, category, message, throwable);
        }
    }

    /**
     * An optional extra output, which setEnabled does not touch.
     */
    public LogWriter writer;
    public LogcatWriter logcatWriter = new LogcatWriter();

    /**
     * Switches only the Logcat writer, and does nothing if it has been set to null.
     */
    public void setEnabled(boolean enabled) {
        if (logcatWriter != null) {
            logcatWriter.setEnabled(enabled);
        }
    }

}
