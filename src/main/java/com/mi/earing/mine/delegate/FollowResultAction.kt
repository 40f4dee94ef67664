/*
 * Handles the server reply to a follow request sent from a fan row. On success it restyles the
 * row's button from the reply's result field and stores the new status on the item, so later binds
 * and taps read it, then posts two bus events. On failure it shows a network toast and leaves the
 * row and item unchanged.
 */
package com.mi.earing.mine.delegate

import android.support.v4.content.ContextCompat
import android.view.View
import com.mi.earing.R
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.jsondata.MineFollowStatusResp
import com.mi.earing.event.BooleanHolder
import com.mi.earing.event.IdPositionHolder
import com.mi.earing.mine.bean.MineFollowDetail
import org.jetbrains.anko.textColor
import rx.functions.Action1

class FollowResultAction(private val item: MineFollowDetail, private val viewHolder: MineFanDelegate.ViewHolder
                         , private val delegate: MineFanDelegate)
    : Action1<MineFollowStatusResp> {
    override fun call(resp: MineFollowStatusResp) {
        if (resp.success()) {
            val data = resp.data
            // Only the string "1" counts as followed. A null data or any other result falls to the
            // else branch and sets status 2, which MineFanDelegate draws as the focus_to button
            // and treats as followed on the next tap.
            if (StringUtils.isEqual(data?.result,"1")) {//已关注
                viewHolder.selectLayout.background = ContextCompat.getDrawable(delegate.context,
                        R.drawable.focus_bg)
                viewHolder.focusView.text = delegate.context.resources.getText(R.string.focus_yes)
                viewHolder.flagView.visibility = View.GONE
                viewHolder.focusView.textColor = ContextCompat.getColor(delegate.context,
                        R.color.mine_focus_text)
                // Writing the status onto the shared item keeps rebinding consistent: the next
                // bindViewHolder of this row takes the status 1 branch.
                item.status=1
            } else {
                viewHolder.selectLayout.background = ContextCompat.getDrawable(delegate.context,
                        R.drawable.focus_bg)
                viewHolder.focusView.text = delegate.context.resources.getText(R.string.focus_to)
                viewHolder.flagView.visibility = View.GONE
                viewHolder.focusView.textColor = ContextCompat.getColor(delegate.context,
                        R.color.mine_focus_text)
                item.status=2
            }

            // The status is assigned before this post, so listeners receive the new value, e.g. 1
            // after a reply whose result is "1".
            EventPoster.post(IdPositionHolder(item.uid,item.status))
            EventPoster.post(BooleanHolder())
        } else {
            // Failure changes neither the item nor the button, so a second tap retries the same
            // request.
            ToastUtils.show(delegate.context.getString(R.string.net_no_message))
        }
    }
}
