/*
 * Runnable that prepares the outer controller's media player with its tip URI, and does nothing
 * when that URI is null.
 */
package com.mi.earing.player.manager

import android.net.Uri

internal class DelayedUriTask(
    private val owner: DefaultController.PlayerCallBack
) : Runnable {
    override fun run() {
        val uri: Uri? = owner.outer.getTipUri()
        if (uri != null) {
            owner.outer.prepareMediaPlayer(uri)
        }
    }
}
