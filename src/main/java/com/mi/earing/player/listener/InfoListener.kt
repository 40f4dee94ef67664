/*
 * Callback contract for title and URL changes and stream details such as download speed, fps and
 * resolution.
 */
package com.mi.earing.player.listener

interface InfoListener {
    fun onTitleChanged(title: String)

    fun onInfoUpdate(downloadspeed: Int, videoCacheSize: Int, fps: String, resolution: String, cacheProtocol: String, formatName: String)

    fun onUrlChanged(url: String)
}
