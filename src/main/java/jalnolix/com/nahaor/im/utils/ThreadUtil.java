/*
 * Starts each given task on a new thread of its own.
 */
package jalnolix.com.nahaor.im.utils;

/**
 * 在新线程里执行任务
 */
public class ThreadUtil {

    public static void runInThread(Runnable task) {
        // No pool: one new thread per call, never joined.
        new Thread(task).start();
    }
}
