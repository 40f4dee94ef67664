/*
 * Handles the server reply to an unfollow request sent from a fan row. Any successful reply
 * restores the white fan_bg follow button with its flag shown, sets item.status to 0 and posts two
 * bus events; a failed reply only shows a network toast. The new status makes the next bind draw
 * the follow look and the next tap send a follow.
 */
package com.mi.earing.mine.delegate

import android.support.v4.content.ContextCompat
import org.jetbrains.anko.textColor
import android.view.View
import com.mi.earing.R
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.jsondata.MineFollowStatusResp
import com.mi.earing.event.BooleanHolder
import com.mi.earing.event.IdPositionHolder
import com.mi.earing.mine.bean.MineFollowDetail
import rx.functions.Action1

class UnfollowResultAction(private val item: MineFollowDetail, private val viewHolder: MineFanDelegate.ViewHolder
                           , private val delegate: MineFanDelegate)
    : Action1<MineFollowStatusResp> {
    override fun call(resp: MineFollowStatusResp) {
        // Unlike FollowResultAction, success alone decides the outcome; the reply's data is never
        // read.
        if (resp.success()) {//未关注
            viewHolder.selectLayout.background = ContextCompat.getDrawable(delegate.context, R.drawable.fan_bg)
            viewHolder.focusView.text = delegate.context.resources.getText(R.string.focus_no)
            viewHolder.flagView.visibility = View.VISIBLE
            viewHolder.focusView.textColor = ContextCompat.getColor(delegate.context, R.color.white)
            item.status=0
            // BooleanHolder goes out before IdPositionHolder here, the reverse of
            // FollowResultAction's order, and the posted status is 0.
            EventPoster.post(BooleanHolder())
            EventPoster.post(IdPositionHolder(item.uid,item.status))

        } else {
            ToastUtils.show(delegate.context.getString(R.string.net_no_message))
        }
    }
}
