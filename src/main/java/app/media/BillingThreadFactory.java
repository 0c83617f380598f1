/*
 * Wraps the default thread factory and renames each thread to PlayBillingLibrary- followed by a
 * counter that starts at 1, giving PlayBillingLibrary-1, PlayBillingLibrary-2 and so on.
 */
package app.media;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final AtomicInteger threadIndex = new AtomicInteger(1);

    public final Thread newThread(Runnable runnable) {
        // getAndIncrement keeps the numbers unique when threads are created concurrently.
        int andIncrement = this.threadIndex.getAndIncrement();
        Thread newThread = this.defaultFactory.newThread(runnable);
        StringBuilder sb = new StringBuilder(31);
        sb.append("PlayBillingLibrary-");
        sb.append(andIncrement);
        newThread.setName(sb.toString());
        return newThread;
    }
}
