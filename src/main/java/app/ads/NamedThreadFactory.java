/*
 * Creates threads named with a fixed prefix and a counter starting at 1, so the first three
 * threads end in #1, #2 and #3; the atomic counter keeps names distinct across concurrent calls.
 */
package app.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AdWorker(SCION_TASK_EXECUTOR) #" + this.threadCount.getAndIncrement());
    }
}
