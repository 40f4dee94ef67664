// Stands in for ReactiveNetwork 0.12.x's Connectivity (RxJava 1 line, not served): the state and
// type of the active network when it was read.
package com.github.pwittchen.reactivenetwork.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Connectivity {
    private final NetworkInfo.State state;
    private final int type;

    private Connectivity(NetworkInfo.State state, int type) {
        this.state = state;
        this.type = type;
    }

    /** The active network now; DISCONNECTED with type -1 when there is none. */
    public static Connectivity create(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? new Connectivity(NetworkInfo.State.DISCONNECTED, -1)
                : new Connectivity(info.getState(), info.getType());
    }

    public NetworkInfo.State getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
