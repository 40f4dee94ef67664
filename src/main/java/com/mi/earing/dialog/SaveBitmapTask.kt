package com.mi.earing.dialog

import android.graphics.BitmapFactory
import android.os.Message
import com.mi.earing.R

class SaveBitmapTask(private val dialog: WxContactDialog) : Runnable {
    private val handler = WxContactDialog.handler

    override fun run() {
        val message = Message.obtain()
        // Decoding and file writing run on this worker thread.
        val bitmap = BitmapFactory.decodeResource(dialog.mContext.resources, R.drawable.wx_contact)
        message.obj = dialog.saveBitmap(dialog.mContext, bitmap)
        // The Boolean from saveBitmap travels in obj to the handler captured when this task was created.
        handler.sendMessage(message)
    }
}
