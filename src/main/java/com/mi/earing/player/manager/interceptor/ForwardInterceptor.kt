/*
 * Chain step that hands each item straight to next, unchanged and with no handling of its own.
 */
package com.mi.earing.player.manager.interceptor

import android.content.Context
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DefaultController

class ForwardInterceptor(
    val context: Context,
    val next: AudioPlayInterceptor,
    val controller: DefaultController
) : AudioPlayInterceptor {
    override fun processAudioInfo(item: PlayInfo) {
        next.processAudioInfo(item)
    }
}
