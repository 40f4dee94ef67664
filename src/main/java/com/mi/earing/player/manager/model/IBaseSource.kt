/*
 * A source that builds its audio item first, then turns that item into PlayInfo.
 */
package com.mi.earing.player.manager.model

import com.mi.earing.player.PlayInfo

interface IBaseSource<T : IBaseAudio> : ISource {

    fun buildAudio(): T

    override fun createPlayInfo(): PlayInfo {
        return createPlayInfo(buildAudio())
    }

    fun createPlayInfo(t: T): PlayInfo

}
