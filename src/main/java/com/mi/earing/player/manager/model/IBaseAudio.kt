/*
 * Minimal audio contract: an id, a name, and conversion to PlayInfo.
 */
package com.mi.earing.player.manager.model

import com.mi.earing.player.PlayInfo

interface IBaseAudio {

    val id: String
    val name: String

    fun createPlayInfo(): PlayInfo

}
