package com.mi.earing.topic.delegate

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.AudioIdSource
import com.mi.earing.topic.bean.TopicAudio
import org.jetbrains.anko.onClick

/**
 * A topic's audio row: cover, name, uploader and length. A tap posts AudioIdSource, which the
 * topic page turns into playback of its list from this audio; the share button hands the audio
 * to the page's share action.
 */
class TopicDelegate(
    context: Context?,
    topicId: String,
    private val activity: FragmentActivity,
    private val shareClick: (audio: TopicAudio) -> Unit
) : BaseAdapterDelegate<List<Any>, TopicDelegate.ViewHolder>(context) {

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is TopicAudio

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topic_audio, parent, false))

    override fun bindViewHolder(items: List<Any>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        val audio = items[position] as TopicAudio
        viewHolder.name.text = audio.name
        viewHolder.uploader.text = audio.uploader_name
        // Seconds are zero-padded, as in the other lists: 125 seconds shows as 2'05".
        viewHolder.duration.text = String.format("%d'%02d\"", audio.seconds / 60, audio.seconds % 60)
        GlideUtils.getRetriever(activity).load(audio.cover)
            .placeholder(R.drawable.img_detail_default_01)
            .error(R.drawable.img_detail_default_01)
            .into(viewHolder.cover)
        viewHolder.itemView.onClick { EventPoster.post(AudioIdSource(audio.id.toString())) }
        viewHolder.share.onClick { shareClick(audio) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.topic_audio_cover)
        val name: TextView = itemView.findViewById(R.id.topic_audio_name)
        val uploader: TextView = itemView.findViewById(R.id.topic_audio_uploader)
        val duration: TextView = itemView.findViewById(R.id.topic_audio_duration)
        val share: View = itemView.findViewById(R.id.topic_audio_share)
    }
}
