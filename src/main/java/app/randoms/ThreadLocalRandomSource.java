package app.randoms;

import platform.RandomProvider;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Supplies {@link java.util.Random} objects backed by a {@link ThreadLocalRandom}.
 */
public final class ThreadLocalRandomSource extends RandomProvider {
    @Override
    public Random createRandom() {
        // The instance is bound to the calling thread, so the returned Random must only be used on
        // the thread that called this method.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return random;
    }
}
