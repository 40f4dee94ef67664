// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the future a passport task completes.
package com.xiaomi.passport.uicontroller;

import java.util.concurrent.ExecutionException;

public abstract class SNSFuture<T> {
    public abstract T get() throws InterruptedException, ExecutionException;

    public abstract static class FutureCallback<T> {
        public abstract void onDone(SNSFuture<T> future);
    }
}
