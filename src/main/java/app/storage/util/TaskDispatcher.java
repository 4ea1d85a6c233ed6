/*
 * Queues one event-report task on the shared ExecutorPool executor. The task first validates the
 * code and Bundle with ParamChecker.checkBundle, stopping if that fails, then passes the arguments
 * to EventReporter's sendEvent or logEvent depending on the category.
 */
package app.storage.util;

import android.os.Bundle;

import app.analytics.EventReporter;
import app.analytics.ExecutorPool;
import app.bundle.ParamChecker;
import app.strings.StringDecoder;

/**
 * 任务分发器，在线程池中执行事件上报。
 */
public class TaskDispatcher {

    /**
     * 在线程池中检查参数并上报事件，任务队列已满时丢弃。
     */
    public static void dispatch(final String category, final int code, final int subCode, final String label, final String param, final Bundle data, final long value, final boolean badge, final boolean batch, final int genre) {
        // When 1023 or more tasks are waiting, the event is dropped without notice. Tasks already
        // running do not count toward this size.
        if (ExecutorPool.EXECUTOR.getQueue().size() < 1023) {
            ExecutorPool.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // 无需继续
                    if (!ParamChecker.checkBundle(code, data)) {
                        return;
                    }

                    // A category matching neither decoded constant goes to sendEvent, and a match
                    // with either goes to logEvent. A null category takes the sendEvent branch,
                    // because equals(null) is false.
                    if (!StringDecoder.decode("").equals(category) && !StringDecoder.decode("").equals(category)) {
                        EventReporter.getInstance().sendEvent(category, code, data, subCode, genre, value, badge, batch, label, param);
                    } else {
                        EventReporter.getInstance().logEvent(category, code, data, subCode, genre, value, badge, batch, label, param);
                    }
                }
            });
        }
    }
}
