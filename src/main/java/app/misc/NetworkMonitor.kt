package app.misc

import android.content.Context
import android.net.ConnectivityManager
import app.context.getAppContext

/**
 * Tells whether the device has no working network now; the log uploads wait while it has none.
 */
class NetworkMonitor private constructor() {

    val isDisconnected: Boolean
        get() {
            val manager = getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val info = manager?.activeNetworkInfo
            return info == null || !info.isConnected
        }

    companion object {
        @JvmStatic
        val instance = NetworkMonitor()
    }
}
