// Stands in for ReactiveNetwork 0.12.x (RxJava 1 line, not served): observeNetworkConnectivity emits
// the connectivity at once and again on each connectivity broadcast, until unsubscribed.
package com.github.pwittchen.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public final class ReactiveNetwork {
    private ReactiveNetwork() {
    }

    @SuppressWarnings("deprecation")
    public static Observable<Connectivity> observeNetworkConnectivity(final Context context) {
        final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return Observable.<Connectivity>unsafeCreate(subscriber -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    subscriber.onNext(Connectivity.create(app));
                }
            };
            // This stub listens for the connectivity broadcast on every API level, while
            // ReactiveNetwork picks its strategy by API level and uses network callbacks from
            // Lollipop on.
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            subscriber.add(Subscriptions.create(() -> {
                try {
                    app.unregisterReceiver(receiver);
                } catch (IllegalArgumentException alreadyGone) {
                    // unregistered already
                }
            }));
            subscriber.onNext(Connectivity.create(app));
        }).distinctUntilChanged(c -> c.getState() + "/" + c.getType());
    }
}
