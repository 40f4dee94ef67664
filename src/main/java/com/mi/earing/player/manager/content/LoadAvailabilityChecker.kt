/*
 * Answers next and complete checks by delegation: the player's afterListContentControl answers
 * while it reports cached items, otherwise the loader's appNextPreContentControlI does, and a
 * missing controller gives false.
 */
package com.mi.earing.player.manager.content

import com.mi.earing.player.manager.PlayerManager

class LoadAvailabilityChecker(private val loader: BaseLoader<*>) : NextPreContentControlI {

    override fun isCompete(hasChecking: Boolean): Boolean {
        // hasCachedItems is read again on each call, so the answering controller can change
        // between calls.
        return if (PlayerManager.obtain().afterListContentControl?.hasCachedItems() == true) {
            PlayerManager.obtain().afterListContentControl?.isCompete(hasChecking) ?: false
        } else {
            loader.appNextPreContentControlI?.isCompete(hasChecking) ?: false
        }
    }

    override fun hasNext(): Boolean {
        return if (PlayerManager.obtain().afterListContentControl?.hasCachedItems() == true) {
            PlayerManager.obtain().afterListContentControl?.hasNext() ?: false
        } else {
            loader.appNextPreContentControlI?.hasNext() ?: false
        }
    }
}
