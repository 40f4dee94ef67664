package com.mi.earing.player.control

/** What the system and the error views tell the engine: calls, the network, retries. */
interface PlayInnerControl {
    fun onPhoneUse()
    fun onPhoneNotUse()
    fun onWifiConnected()
    fun onMobileNetConnected()
    fun onNetworkDisConnected()
    fun onPluginError()
    fun clickNoNetworkRetry()
    fun clickPlayErrorRetry()
    fun clickUseMobileNetContinue()
}
