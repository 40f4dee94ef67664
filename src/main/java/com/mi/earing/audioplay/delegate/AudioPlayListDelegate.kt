package com.mi.earing.audioplay.delegate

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
import com.mi.earing.player.PlayInfo
import com.mi.earing.player.manager.DataContainer

/**
 * A row of a player page list (the play-later list, the current queue): cover, name and uploader,
 * the playing item marked. A tap plays the row through playItemView.
 */
abstract class AudioPlayListDelegate(context: Context, private val listener: NotifyListener) :
        BaseAdapterDelegate<List<Any>, AudioPlayListDelegate.ViewHolder>(context) {

    /** The list the rows live in, as the rows need it. */
    interface NotifyListener {
        fun getRecyclerView(): RecyclerView
        fun getName(): String
        fun removeItem(position: Int, id: String)
        fun notifyItem(position: Int)
    }

    /** The same link, as the list layouts implement it. */
    interface AudioPlayListener : NotifyListener

    abstract fun playItemView(id: String)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_cover)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val uploader: TextView = itemView.findViewById(R.id.tv_uploader)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is PlayInfo

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audio_play_list, parent, false))

    override fun bindViewHolder(items: List<Any>, position: Int, viewHolder: ViewHolder, payloads: List<Any>) {
        val item = items[position] as PlayInfo
        viewHolder.title.text = item.name
        viewHolder.uploader.text = item.uploader_name
        viewHolder.itemView.isSelected = item.id == DataContainer.getCurrentOrNull()?.id
        GlideUtils.getRetriever(viewHolder.itemView.context).load(item.cover)
                .error(R.drawable.img_player_nodata).into(viewHolder.cover)
        viewHolder.itemView.setOnClickListener {
            playItemView(item.id)
            listener.notifyItem(viewHolder.adapterPosition)
        }
    }
}
