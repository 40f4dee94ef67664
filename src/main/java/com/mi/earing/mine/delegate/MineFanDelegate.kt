/*
 * Binds follow-list rows of MineFollowDetail in a RecyclerView and drives their follow button.
 * bindViewHolder styles each row from item.status and wires two click handlers. A tap on the row
 * posts a navigation event, and a tap on the button sends a follow or unfollow request through
 * MineViewModule. The request result goes to the Follow/Unfollow action classes, which restyle the
 * same holder and rewrite item.status, so the status field is the state shared between binding,
 * clicks and replies.
 */
package com.mi.earing.mine.delegate

import android.content.Context
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.IData
import com.mi.earing.event.EmptyEventD3
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.event.WorkDetailBundle
import com.mi.earing.GlideUtils
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineFollowDetail
import com.mi.earing.setting.data.FocusIdInfo

/**
 * uid is compared with each row's uid to decide which event a row tap posts.
 */
class MineFanDelegate(context: Context, var uid: String) : BaseAdapterDelegate<List<IData>, MineFanDelegate.ViewHolder>(context) {

    /**
     * lateinit: only the click handlers read it, so bindViewHolder must have run first or the read
     * throws.
     */
    private lateinit var mineViewModel: MineViewModule

    override fun bindViewHolder(items: List<IData>, i: Int, vh: ViewHolder, payloads: MutableList<Any>) {
        mineViewModel = MineViewModule(context)
        // Safe to cast only because isForViewType accepted this index.
        val item = items[i] as MineFollowDetail
        GlideUtils.getRetriever(context).load(item.avatar)
                .placeholder(R.drawable.ic_persona_default)
                .error(R.drawable.ic_persona_default)
                .transform(com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(vh.avatarView)

        //设置名字
        vh.nameView.text = item.name
        // a recycled holder may still have the button hidden from a previous item
        vh.selectLayout.visibility = View.VISIBLE
        // Statuses map to four looks: 0 gives the white-text fan_bg follow button with the flag
        // shown, 1 gives focus_yes, 3 hides the button, and any other value such as 2 gives
        // focus_to.
        if (StringUtils.isEqual(item.status.toString(),"0")) {//未关注
            vh.selectLayout.background = ContextCompat.getDrawable(context, R.drawable.fan_bg)
            vh.focusView.text = context.resources.getText(R.string.focus_no)
            vh.flagView.visibility = View.VISIBLE
            vh.focusView.textColor = ContextCompat.getColor(context, R.color.white)
        } else if (StringUtils.isEqual(item.status.toString(),"1")){//已关注
            vh.selectLayout.background = ContextCompat.getDrawable(context, R.drawable.focus_bg)
            vh.focusView.text = context.resources.getText(R.string.focus_yes)
            vh.flagView.visibility = View.GONE
            vh.focusView.textColor = ContextCompat.getColor(context, R.color.mine_focus_text)
        } else if(StringUtils.isEqual(item.status.toString(),"3")){
            vh.selectLayout.visibility = View.GONE
        }else{
            vh.selectLayout.background = ContextCompat.getDrawable(context, R.drawable.focus_bg)
            vh.focusView.text = context.resources.getText(R.string.focus_to)
            vh.flagView.visibility = View.GONE
            vh.focusView.textColor = ContextCompat.getColor(context, R.color.mine_focus_text)
        }

        //整个item点击事件
        vh.itemLayout.onClick {
            // A row whose uid equals the delegate's uid posts a WorkDetailBundle; every other row
            // posts an ItemIdHolder with the row's uid.
            if(StringUtils.isEqual(item.uid, uid))
                EventPoster.post(WorkDetailBundle(null,"1",item.uid))
            else
                EventPoster.post(ItemIdHolder(item.uid))

        }
        //关注按钮点击事件
        vh.selectLayout.onClick {
           // Posted on every button tap, before the request and whatever the status.
           EventPoster.post(EmptyEventD3())
            // Only status 0 sends a follow; 1, 2 and any other value send an unfollow. A status 3
            // row cannot reach here because its button is GONE.
            if (StringUtils.isEqual(item.status.toString(),"0")) {//未关注

                // FocusIdInfo turns the row uid into the request body. FollowResultAction restyles
                // this holder and updates item.status, while FollowErrorAction only logs.
                mineViewModel.postFocus2(FocusIdInfo(item.uid).toBody())
                        .compose(io())
                        .subscribe(FollowResultAction(item, vh, this@MineFanDelegate),
                                FollowErrorAction)
            } else {//已关注

                // On success UnfollowResultAction sets status 0, so the following tap on this row
                // sends a follow again.
                mineViewModel.deleteFocus2(FocusIdInfo(item.uid).toBody())
                        .compose(io())
                        .subscribe(UnfollowResultAction(item, vh, this@MineFanDelegate),
                                UnfollowErrorAction)
            }
        }

    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view = LayoutInflater.from(group!!.context).inflate(R.layout.fan_item, group, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<IData>, i: Int): Boolean {
        // Claims only MineFollowDetail entries, which is the check bindViewHolder's cast relies
        // on.
        return items[i] is MineFollowDetail
    }
    companion object {
        private const val TAG = "MineFanDelegate"
    }

    /**
     * Views are looked up once per holder and reused by every bind and by the result actions that
     * restyle the row.
     */
    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val avatarView: ImageView = rootView.findViewById(R.id.image_fan)
        val nameView: TextView = rootView.findViewById(R.id.title_fan)
        val selectLayout: RelativeLayout = rootView.findViewById<View>(R.id.rl_fan_select) as RelativeLayout
        val focusView: TextView = rootView.findViewById<View>(R.id.tv_focus) as TextView
        val itemLayout: RelativeLayout = rootView.findViewById<View>(R.id.rl_item) as RelativeLayout
        val flagView=rootView.findViewById<View>(R.id.iv_cross_arrow) as ImageView
    }
}
