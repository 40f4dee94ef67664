// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the outcome a passport task delivers.
package com.xiaomi.passport.ui.internal;

public abstract class Result<T> {
    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends Result<T> {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
