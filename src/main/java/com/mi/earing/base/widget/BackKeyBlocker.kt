/*
 * Key listener for dialogs that consumes the Back key's down event by returning true only then,
 * while every other key or action passes through.
 */
package com.mi.earing.base.widget

import android.content.DialogInterface
import android.view.KeyEvent

object BackKeyBlocker : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        var needBlock = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.action == KeyEvent.ACTION_DOWN){
                needBlock = true
            }
        }
        return needBlock
    }
}
