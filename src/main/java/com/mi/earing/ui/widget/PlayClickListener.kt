/*
 * On click, asks the host to play when DataContainer has something playable; otherwise shows a
 * short toast saying there is no content.
 */
package com.mi.earing.ui.widget

import android.view.View
import android.widget.Toast
import com.mi.earing.R
import com.mi.earing.player.manager.DataContainer

class PlayClickListener(private val host: PlayerHost) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (DataContainer.hasPlayable()) {
            host.play()
        } else {
            Toast.makeText(host.context, R.string.no_content_to_play, Toast.LENGTH_SHORT).show()
        }
    }
}
