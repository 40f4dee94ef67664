/*
 * Network gate in the chain. With a connection and no mobile-data warning due, the item goes to
 * next. When a warning is due, it posts two events and the item goes no further. With no
 * connection, it tells the controller, calls playPrevious, posts MediaStopEvent(2), shows a toast
 * and reports the failure.
 */
package com.mi.earing.player.manager.interceptor

import android.content.Context
import com.mi.earing.NetworkManager
import com.mi.earing.R
import com.mi.earing.base.utils.NetworkUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.event.MediaStopEvent
import com.mi.earing.event.EmptyEventB2
import com.mi.earing.bus.EventPoster
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DefaultController
import com.mi.earing.viewmodel.StatViewModel
import timber.log.Timber

class CheckNetInterceptor(
    val context: Context,
    val next: AudioPlayInterceptor,
    val controller: DefaultController
) : AudioPlayInterceptor {
    override fun processAudioInfo(item: PlayInfo) {
        if (NetworkUtils.isNetworkConnected()) {
            Timber.i("CheckNetInterceptor|isNetworkConnected")
            if (NetworkManager.shouldWarnOnMobile(context)) {
                Timber.i("CheckNetInterceptor|shouldShowNetAlert")
                // In this branch the item is not passed on, so the chain ends here.
                EventPoster.post(EmptyEventB2())
                EventPoster.post(MediaStopEvent(2))
            } else {
                Timber.i("CheckNetInterceptor|next")
                next.processAudioInfo(item)
            }
        } else {
            Timber.i("CheckNetInterceptor|isNetworkUnConnected")
            controller.onNetworkDisConnected()
            controller.playPrevious()
            EventPoster.post(MediaStopEvent(2))
            ToastUtils.show(context.getString(R.string.no_network))
            // The failure report uses the id of the item being processed.
            StatViewModel.reportAv(item.id, "fail", "no network")
        }
    }
}
