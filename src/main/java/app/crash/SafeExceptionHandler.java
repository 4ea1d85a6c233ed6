package app.crash;

/**
 * 标记接口：已经包装过的异常处理器。
 */
public interface SafeExceptionHandler extends Thread.UncaughtExceptionHandler {
}
