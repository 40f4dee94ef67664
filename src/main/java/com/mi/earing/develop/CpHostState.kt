package com.mi.earing.develop

import com.mi.earing.AppStorage

/**
 * The developer page's switch for the content providers' test host, stored in [AppStorage].
 */
class CpHostState(private val storage: AppStorage) {
    fun isEnabled(): Boolean = storage.isTestHost()

    fun setEnabled(enabled: Boolean) = storage.setTestHost(enabled)
}
