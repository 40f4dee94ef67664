/*
 * Handles an unfocus response. On success with data, it posts an IdPositionHolder with the
 * request's uid and the returned status. On failure, it logs the response code and shows the
 * unfocus-error toast.
 */
package com.mi.earing.ui.widget

import com.mi.earing.R
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.jsondata.MineFollowStatusResp
import com.mi.earing.event.IdPositionHolder
import rx.functions.Action1

internal class UnfocusResultAction(private val subscriber: FollowStatusRequest) : Action1<MineFollowStatusResp> {
    override fun call(resp: MineFollowStatusResp) {
        if (resp.success()) {
            // A successful response with null data posts nothing.
            resp.data?.let { EventPoster.post(IdPositionHolder(subscriber.uid, it.status)) }
        } else {
            Logger.log("SubscribeView", "focus error: ${resp.code}")
            ToastUtils.show(R.string.unfocus_error)
        }
    }
}
