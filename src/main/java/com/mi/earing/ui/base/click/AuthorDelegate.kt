/*
 * Shows an author page's album rows in a delegate-based list. isForViewType claims the positions
 * that hold AuthorDetail, onCreateViewHolder inflates author_item, and bindViewHolder writes the
 * item's name and cover into the views the holder looked up.
 */
package com.mi.earing.ui.base.click

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.data.models.IData
import com.mi.earing.data.models.jsondata.AuthorDetail

/**
 * One album of the author page: its cover and name.
 */
class AuthorDelegate(context: Context) : BaseAdapterDelegate<List<IData>, AuthorDelegate.ViewHolder>(context) {

    /**
     * bindViewHolder casts the item to AuthorDetail, so it relies on positions reaching it only
     * when this check passes.
     */
    override fun isForViewType(items: List<IData>, position: Int): Boolean = items[position] is AuthorDetail

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.author_item, parent, false))

    override fun bindViewHolder(items: List<IData>, position: Int, viewHolder: ViewHolder, payloads: List<Any>) {
        val item = items[position] as AuthorDetail
        viewHolder.nameView.text = item.name
        // The same default image stands in while the cover loads and also when loading fails.
        GlideUtils.getRetriever(context).load(item.cover)
                .placeholder(R.drawable.img_detail_default_01)
                .error(R.drawable.img_detail_default_01)
                .into(viewHolder.coverView)
    }

    /**
     * Finds both views once per inflated row, so binding does not search the layout again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverView: ImageView = itemView.findViewById(R.id.author_cover)
        val nameView: TextView = itemView.findViewById(R.id.author_name)
    }
}
