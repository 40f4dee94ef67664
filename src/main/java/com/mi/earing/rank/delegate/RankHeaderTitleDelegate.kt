/*
 * Draws a header row showing one fixed title for any RankHeaderItem in the list. isForViewType
 * claims positions holding a RankHeaderItem, onCreateViewHolder inflates rank_header_title, and
 * bindViewHolder writes the constructor's title into the row, ignoring the item itself and the
 * payloads.
 */
package com.mi.earing.rank.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.rank.data.RankHeaderItem

class RankHeaderTitleDelegate(context: Context, val title: String): BaseAdapterDelegate<List<Any>, RankHeaderTitleDelegate.ViewHolder>(context) {
    /**
     * Every header row gets the same title, whatever its position.
     */
    override fun bindViewHolder(items: List<Any>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        viewHolder.setTitle(title)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rank_header_title, parent, false)
        )
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is RankHeaderItem
    }

    /**
     * titleView is looked up once when the holder is created; setTitle only replaces its text.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.titleView)

        fun setTitle(title: String) {
            titleView.text = title
        }
    }
}
