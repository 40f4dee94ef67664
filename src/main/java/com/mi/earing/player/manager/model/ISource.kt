/*
 * Anything that can produce a PlayInfo for the player.
 */
package com.mi.earing.player.manager.model

import com.mi.earing.player.PlayInfo

interface ISource {

    fun createPlayInfo(): PlayInfo

}
