/*
 * An immutable value holding connection state and whether Wi-Fi is in use. Because it is a data
 * class, equals, hashCode and copy cover both flags.
 */
package com.mi.earing.event

data class NetworkChangeEvent constructor(val isConnected:Boolean,val isUseWifi:Boolean) {
    override fun toString(): String {
        return "NetWorkChangeEvent(isConnected=$isConnected, isUseWifi=$isUseWifi)"
    }
}
