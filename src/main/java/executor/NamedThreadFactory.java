/*
 * Creates threads through the platform default factory and gives each a numbered name. The
 * submitted runnable is wrapped in an IndexedRunnable that receives this factory and the value 2.
 * Names follow the prefix and a running count, so the prefix IO gives IO Thread #0, then IO Thread
 * #1.
 */
package executor;

import android.os.StrictMode;

import common.IndexedRunnable;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by every instance. Executors.defaultThreadFactory makes non-daemon threads of normal
     * priority in the creating thread's group.
     */
    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * getAndIncrement keeps each number unique within one factory even when threads are created
     * concurrently, starting at 0.
     */
    public final AtomicLong threadCount;

    public final int priority;
    public final String namePrefix;
    public final StrictMode.ThreadPolicy threadPolicy;

    public NamedThreadFactory(String prefix, int priority, StrictMode.ThreadPolicy policy) {
        threadCount = new AtomicLong();
        namePrefix = prefix;
        this.priority = priority;
        threadPolicy = policy;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(new IndexedRunnable(this, r, 2));
        // Locale.ROOT keeps the number's format in the name the same whatever the device locale.
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d",
                namePrefix, threadCount.getAndIncrement()));

        return thread;
    }
}
