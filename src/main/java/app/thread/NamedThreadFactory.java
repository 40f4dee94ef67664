/*
 * Creates threads named with a fixed prefix and a running number.
 */
package app.thread;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    final String namePrefix;
    private AtomicInteger threadCounter;

    NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        // The counter starts at 1 and is incremented before use, so the first thread is named
        // prefix-2.
        return new Thread(r, namePrefix + '-' + threadCounter.incrementAndGet());
    }

}
