/*
 * Handles the server reply to a follow request started by FollowClickListener, updating the
 * clicked row's button and its data item in place. On success the reply's result picks one of two
 * followed looks, and an id and status event goes out. On failure a no-network toast is shown
 * instead. In both cases page and completion events are posted afterwards, so listeners can react
 * whether or not the request worked.
 */
package com.mi.earing.mine.delegate

import android.support.v4.content.ContextCompat
import org.jetbrains.anko.textColor
import android.view.View
import com.mi.earing.R
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.jsondata.MineFollowStatusResp
import com.mi.earing.event.BooleanHolder
import com.mi.earing.event.IdPositionHolder
import com.mi.earing.event.IntHolder
import rx.functions.Action1

internal class FollowStatusHandler(private val listener: MineFocusDelegate.FollowClickListener) : Action1<MineFollowStatusResp> {
    override fun call(t: MineFollowStatusResp) {
        if (t.success()) {
            val data = t.data
            // A result of "1" gives status 1 with the focus_yes text; any other result gives
            // status 2 with the focus_to text. Both looks use the same background, colour and
            // hidden badge.
            if (StringUtils.isEqual(data?.result, "1")) {
                listener.viewHolder.selectLayout.background = ContextCompat.getDrawable(listener.delegate.context, R.drawable.focus_bg)
                listener.viewHolder.unselectTextView.text = listener.delegate.context.getResources().getText(R.string.focus_yes)
                listener.viewHolder.badgeView.visibility = View.GONE
                listener.viewHolder.unselectTextView.textColor = ContextCompat.getColor(listener.delegate.context, R.color.mine_focus_text)
                // Writing the status back to the item means the next click in FollowClickListener
                // takes the unfollow path, since only status 0 sends a follow.
                listener.item.status = 1
            } else {
                listener.viewHolder.selectLayout.background = ContextCompat.getDrawable(listener.delegate.context, R.drawable.focus_bg)
                listener.viewHolder.unselectTextView.text = listener.delegate.context.getResources().getText(R.string.focus_to)
                listener.viewHolder.badgeView.visibility = View.GONE
                listener.viewHolder.unselectTextView.textColor = ContextCompat.getColor(listener.delegate.context, R.color.mine_focus_text)
                listener.item.status = 2
            }
            // Posted only on success, carrying the item's uid and its newly set status.
            EventPoster.post(IdPositionHolder(listener.item.uid, listener.item.status))
        }else{
            //无网络请求不成功
            ToastUtils.show(listener.delegate.context.getString(R.string.net_no_message))
        }
        // Posted on success and failure alike, carrying the page last stored through setData on
        // the delegate.
        EventPoster.post(IntHolder(listener.delegate.page))
        EventPoster.post(BooleanHolder())
    }
}
