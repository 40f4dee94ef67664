/*
 * Binds Topic items in a RecyclerView delegate list as full-width banner images that post the
 * topic id when tapped. isForViewType claims positions holding a Topic. onCreateViewHolder
 * inflates the topic layout, and the ViewHolder sizes the image once at creation. bindViewHolder
 * then loads the cover through Glide and attaches the click handler.
 */
package com.mi.earing.home.common.delegate

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.ScreenUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.AudioIdEvent
import com.mi.earing.home.container.data.Topic
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.onClick

class HomeTopicDelegate(context: Context) : BaseAdapterDelegate<List<Any>, HomeTopicDelegate.ViewHolder>(context) {

    override fun bindViewHolder(items: List<Any>, position: Int, viewHolder: HomeTopicDelegate.ViewHolder, payloads: MutableList<Any>) {
        // The cast is safe only because isForViewType accepted this position as a Topic.
        val item = items[position] as Topic
        // The literal is a Long because it exceeds Int range, and toInt() yields the signed ARGB
        // int that ColorDrawable expects.
        val placeholderColor = 0xFFE3E3E4.toInt()
        GlideUtils.getRetriever(context).apply {
            load(item.entry_cover)
                    .placeholder(ColorDrawable(placeholderColor)).error(ColorDrawable(placeholderColor)).transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp(4.67f), 0)))
                    .into(viewHolder.imageView)
            // Each bind replaces the previous listener, so a recycled holder always posts the id
            // of its current item.
            viewHolder.itemView.onClick {
                EventPoster.post(AudioIdEvent(item.topic_id))
                StatManager.trackEvent(StatEvent.TOPICS_ENTRANCE_TO_CLICK)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // parent must be non-null here, and attachToRoot is false because RecyclerView attaches
        // the view itself.
        return LayoutInflater.from(parent!!.context).inflate(R.layout.layout_home_topic, parent, false).run { HomeTopicDelegate.ViewHolder(this) }
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is Topic

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_topic)

        init {
            val lp = imageView.layoutParams
            // The width is the screen width minus 26.66dp of horizontal margin.
            lp.width = ScreenUtils.screenWidth() - DensityUtils.dp(26.66f)
            // This keeps a 333.33:47.33 aspect ratio. For example, a width of 1000px gives 141.99,
            // which truncates to 141px.
            lp.height = (lp.width * 47.33F / 333.33F).toInt()
        }
    }
}
