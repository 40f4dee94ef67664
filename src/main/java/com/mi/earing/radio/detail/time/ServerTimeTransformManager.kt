/*
 * Keeps server time as an offset from the device clock. setServerTime stores the difference, and
 * getServerTime adds it back; the offset is zero until the first set.
 */
package com.mi.earing.radio.detail.time

class ServerTimeTransformManager {

    companion object {
        private var serverTimeOffset = 0L

        fun getServerTime(): Long {
            return System.currentTimeMillis() + serverTimeOffset
        }

        fun setServerTime(serverTime: Long) {
            serverTimeOffset = serverTime - System.currentTimeMillis()
        }
    }
}
