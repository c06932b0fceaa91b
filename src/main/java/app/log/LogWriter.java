package app.log;

/**
 * 功能说明：日志写入接口
 */
public interface LogWriter {
    /**
     * 写入日志
     *
     * @param logLevel : 日志级别，对应 android.util.Log 的级别常量
     * @param category : 日志分类
     * @param message  ： 日志信息
     * @param throwable : 错误信息
     */
    void write(int logLevel, String category, String message, Throwable throwable);
}
