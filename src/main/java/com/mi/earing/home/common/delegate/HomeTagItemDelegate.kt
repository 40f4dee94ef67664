/*
 * Binds one SubTag as a tag chip inside a tag row: it picks a background, shows the tag name, and
 * on click records a stat event and then posts a SubTagItem on the event bus. isForViewType claims
 * only SubTag items, and bindViewHolder relies on that match because it casts to SubTag without a
 * check.
 */
package com.mi.earing.home.common.delegate

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.event.SubTagItem
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.bus.EventPoster
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import java.util.HashMap

class HomeTagItemDelegate(context: Context) :
    BaseAdapterDelegate<List<Any>, HomeTagItemDelegate.HomeTagItemViewHolder>(context) {

    override fun bindViewHolder(items: List<Any>, position: Int, viewHolder: HomeTagItemViewHolder, payloads: MutableList<Any>) {
        val item = items.get(position)
        val itemData = item as SubTag

        // Cycles four backgrounds by position: position 6 gives 6 % 4 = 2, so bg_item_home_tag_2;
        // the else branch matters only for a negative remainder.
        val bgRes = when (position % 4) {
            0 -> R.drawable.bg_item_home_tag_0
            1 -> R.drawable.bg_item_home_tag_1
            2 -> R.drawable.bg_item_home_tag_2
            3 -> R.drawable.bg_item_home_tag_3
            else -> R.drawable.bg_item_home_tag_0
        }

        // Special tag ids get their own backgrounds
        val finalBgRes = when (itemData.tag_id.toString()) {
            (-1997).toString() -> R.drawable.bg_item_home_tag_rank
            (-1998).toString() -> R.drawable.bg_item_home_tag_news
            else -> bgRes
        }

        // The background is set on every bind, so a recycled holder does not keep the previous
        // tag's background.
        viewHolder.rootLayout.background = ContextCompat.getDrawable(context, finalBgRes)
        viewHolder.nameText.text = itemData.tag_name
        // The listener is replaced on each bind and captures this bind's itemData, so a click
        // reports the tag that is currently shown.
        viewHolder.itemView.setOnClickListener {
            val map2 = HashMap<String, String>()
            // Only the tag id and tag name carry values; the first two entries are sent blank.
            map2["分类id"] = ""
            map2["分类名称"] = ""
            map2["标签id"] = itemData.tag_id
            map2["标签名称"] = itemData.tag_name
            StatManager.trackEvent(StatEvent.CLICK_TAG, map2)
            // Posted after the stat call; subscribers get the id, the name and the whole SubTag.
            EventPoster.post(SubTagItem(itemData.tag_id, itemData.tag_name, itemData))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent!!.context)
        val view = layoutInflater.inflate(R.layout.item_home_tag, parent, false)
        return HomeTagItemViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        val item = items.get(position)
        if (item is SubTag) {
            return true
        } else {
            return false
        }
    }

    /**
     * Finds both views once per holder, so each bind reuses them instead of searching the layout
     * again.
     */
    class HomeTagItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView
        val rootLayout: ConstraintLayout

        init {
            nameText = itemView.findViewById(R.id.tv_name)
            rootLayout = itemView.findViewById(R.id.cl_root)
        }
    }
}
