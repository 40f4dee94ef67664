/*
 * A chain step: each implementation handles an item and may pass it on to the next step.
 */
package com.mi.earing.player.manager.interceptor

import com.mi.earing.player.PlayInfo

interface AudioPlayInterceptor {
    fun processAudioInfo(item: PlayInfo)
}
