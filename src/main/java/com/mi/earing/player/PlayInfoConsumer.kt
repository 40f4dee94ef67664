/*
 * Acts as the final subscriber for play info: an empty id is treated as a failed load and toasts
 * an error, and any other info is passed to PlayerManager to play.
 */
package com.mi.earing.player

import android.text.TextUtils
import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.player.manager.PlayerManager
import rx.functions.Action1

internal object PlayInfoConsumer : Action1<PlayInfo> {
    override fun call(info: PlayInfo) {
        if (TextUtils.isEmpty(info.id)) {
            ToastUtils.showToast(R.string.load_data_error)
        } else {
            PlayerManager.obtain().playAudio(info)
        }
    }
}
