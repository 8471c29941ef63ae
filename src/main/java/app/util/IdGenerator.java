/*
 * Hands out ints from one shared atomic counter: 1 first, then 2, 3 and on, with no repeat across
 * threads.
 */
package app.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    private static final AtomicInteger lastId = new AtomicInteger();

    private IdGenerator() {
    }

    /**
     * A new id on each call, such as for loaders that share a loader manager.
     */
    public static int nextId() {
        return lastId.incrementAndGet();
    }
}
