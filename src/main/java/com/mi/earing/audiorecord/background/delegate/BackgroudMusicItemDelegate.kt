/*
 * Adapter delegate that handles list positions holding BackgroundMusicData and draws each one with
 * a BackgroundMusicItemView. The adapter asks isForViewType for each position. For a match, it
 * creates a holder around a new item view, then binds by casting the item and passing it to the
 * view's setData.
 */
package com.mi.earing.audiorecord.background.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.mi.earing.audiorecord.background.data.BackgroundMusicData
import com.mi.earing.audiorecord.background.wedgit.BackgroundMusicItemView
import com.mi.earing.base.adapter.BaseAdapterDelegate

class BackgroudMusicItemDelegate(context: Context) : BaseAdapterDelegate<List<Any>, BackgroudMusicItemDelegate.ViewHolder>(context) {
    companion object {
        val TAG = "BackgroudMusicItemDelegate"
    }
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
         // Returns false for any other item type, so this delegate does not take that position.
         return items[position] is BackgroundMusicData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent is unused: the view is built in code from the delegate's context, not
        // inflated into the parent.
        val view = BackgroundMusicItemView(context)
        return ViewHolder(view)
    }

    override fun bindViewHolder(items: List<Any>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        // The cast depends on isForViewType having matched this position. Payloads are ignored, so
        // every bind redraws the whole item.
        var data = items[position] as BackgroundMusicData
        viewHolder.bind(data)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(data: BackgroundMusicData) {
            (itemView as BackgroundMusicItemView).setData(data)
        }
    }

}
