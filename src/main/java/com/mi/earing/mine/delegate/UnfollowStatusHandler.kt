/*
 * Handles the server reply to an unfollow request from FollowClickListener. On success it repaints
 * the row's button in the not-followed look with the badge shown, sets the item back to status 0
 * and posts the uid with that status. On failure it shows a no-network toast instead. The page and
 * completion events follow in both cases, as in FollowStatusHandler.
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
import com.mi.earing.event.IntHolder
import rx.functions.Action1

internal class UnfollowStatusHandler(private val listener: MineFocusDelegate.FollowClickListener) : Action1<MineFollowStatusResp> {
    override fun call(t: MineFollowStatusResp) {
        if (t.success()) {
            listener.viewHolder.selectLayout.background = ContextCompat.getDrawable(listener.delegate.context, R.drawable.fan_bg)
            listener.viewHolder.unselectTextView.text = listener.delegate.context.getResources().getText(R.string.focus_no)
            listener.viewHolder.badgeView.visibility = View.VISIBLE
            listener.viewHolder.unselectTextView.textColor = ContextCompat.getColor(listener.delegate.context, R.color.white)
            // Status 0 means the next click on this row sends a follow request again.
            listener.item.status = 0
            EventPoster.post(IdPositionHolder(listener.item.uid, listener.item.status))
        }else{
            //无网络请求不成功
            ToastUtils.show(listener.delegate.context.getString(R.string.net_no_message))
        }
        // Sent whether or not the request succeeded, carrying the delegate's current page.
        EventPoster.post(IntHolder(listener.delegate.page))
        EventPoster.post(BooleanHolder())
    }
}
