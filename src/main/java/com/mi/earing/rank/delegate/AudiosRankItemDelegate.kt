/*
 * Binds each RankAudiosBean of a ranked list into the recommend-line row layout, showing a rank
 * badge, cover, uploader, duration and a stat line chosen by the rank type given at construction.
 * The adapter asks isForViewType per position, onCreateViewHolder inflates the row and its
 * ViewHolder swaps in the rank bottom area, and bindViewHolder fills it. Tapping a row passes
 * every RankAudiosBean in the list to PlayerManager through RankListLoader, starting at the tapped
 * item, unless that item is already playing. Tapping the avatar or name posts an event for the
 * uploader.
 */
package com.mi.earing.rank.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.mi.earing.GlideUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.afterlist.view.AddAfterView
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.EmptyWorkDetailBundle
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.home.common.delegate.RecommendLineDelegate
import com.mi.earing.player.PlayUtils
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.content.RankListLoader
import com.mi.earing.rank.data.RankAudiosBean
import com.mi.earing.rank.data.Ranktype
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.util2.NumberFormatter
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.onClick

/**
 * rType is compared with Ranktype.HOT_AUDIOS.value and NEW_AUDIOS.value; any other value touches
 * neither stat view, so they keep whatever a recycled row last showed.
 */
class AudiosRankItemDelegate(context: Context, private val rType: String) :
    BaseAdapterDelegate<List<Any>, AudiosRankItemDelegate.ViewHolder>(context) {
    override fun bindViewHolder(items: List<Any>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        // The cast holds because isForViewType only claims positions holding a RankAudiosBean.
        val item = items[position] as RankAudiosBean
        // position is the index in the whole items list, so any non-audio entry placed before the
        // audios shifts both the badges and the numbers.
        when(position) {
            0 -> {
                viewHolder.rankText.visibility = View.GONE
                viewHolder.rankImage.visibility = View.VISIBLE
                viewHolder.rankImage.setImageResource(R.drawable.ic_ranking_01)
            }
            1 -> {
                viewHolder.rankText.visibility = View.GONE
                viewHolder.rankImage.visibility = View.VISIBLE
                viewHolder.rankImage.setImageResource(R.drawable.ic_ranking_02)
            }
            2 -> {
                viewHolder.rankText.visibility = View.GONE
                viewHolder.rankImage.visibility = View.VISIBLE
                viewHolder.rankImage.setImageResource(R.drawable.ic_ranking_03)
            }
            else -> {
                // Every branch sets both visibilities because rows are recycled and may arrive
                // showing the other badge; for example, position 3 shows the text "4".
                viewHolder.rankText.visibility = View.VISIBLE
                viewHolder.rankImage.visibility = View.GONE
                viewHolder.rankText.text = "${position + 1}"
            }
        }

        // Hot lists show the formatted listen count and hide the date; new lists do the reverse.
        if (rType == Ranktype.HOT_AUDIOS.value) {
            viewHolder.hotLayout.visibility = View.VISIBLE
            viewHolder.createAtView.visibility = View.GONE
            viewHolder.playNumView.text = NumberFormatter.formatCount(item.listen_count)
        } else if (rType == Ranktype.NEW_AUDIOS.value) {
            viewHolder.hotLayout.visibility = View.GONE
            viewHolder.createAtView.visibility = View.VISIBLE
            viewHolder.createAtView.text = item.create_at
        }

        if (viewHolder.audioText != null) {
            viewHolder.audioText?.text = item.name
        }

        viewHolder.soundPlayView.mUII = null
        viewHolder.coverView?.visibility = View.VISIBLE

        if (viewHolder.coverView != null) {
            // The 5dp radius is converted to pixels and applied after the center crop, so the
            // cropped image gets rounded corners; the placeholder shows while loading and the
            // error image on failure.
            val radius = DensityUtils.dp2px(5F)
            GlideUtils.getRetriever(viewHolder.itemView.context).load(item.cover)
                .placeholder(R.drawable.img_detail_default_01)
                .error(R.drawable.img_player_nodata)
                .transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(radius, 0)))
                .into(viewHolder.coverView)

        }
        val avatarId = item.uploader_avatar
        // The avatar is loaded with the same default image for both loading and failure, cropped
        // to a circle.
        if(viewHolder.userCover !== null) {
            GlideUtils.getRetriever(viewHolder.itemView.context).load(avatarId)
                .placeholder(R.drawable.ic_home_persona_default)
                .error(R.drawable.ic_home_persona_default)
                .circleCrop()
                .into(viewHolder.userCover)
        }
        viewHolder.userName?.text = item.uploader_name
        // Duration renders as minutes'seconds", for example 125 seconds gives 2'05".
        val seconds = item.seconds
        // Seconds below 10 get a leading zero so the seconds part is always two digits.
        val seconds2Display = if (seconds % 60 < 10) "0" + seconds % 60 else "" + seconds%60
        viewHolder.soundPlayView.textView?.text = "${seconds/60}'$seconds2Display\""
        viewHolder.soundPlayView.apv?.refreshState()
        viewHolder.soundPlayView.bigImage = false
        // The play view is tied to this item's id, so its later state checks refer to this audio.
        viewHolder.soundPlayView.apv?.setInfoId(item.id)
        // The listener is set again on each bind, replacing the one left by the item that used
        // this recycled row before.
        viewHolder.itemView.onClick {
            // The id of the current play info is taken only when the play view reports it is
            // playing its own item and DataContainer holds something playable; otherwise, or when
            // apv is absent, it is null.
            val playInfoId = viewHolder.soundPlayView.apv?.run {
                if (this.isPlayingCurrent() && DataContainer.hasPlayable()) {
                    DataContainer.getCurrentPlayInfo()?.id
                } else {
                    null
                }
            }
            // If this item is already playing, the tap does nothing, so playback is not restarted.
            if (playInfoId == item.id || PlayUtils.isCurrentlyPlaying(item.id)) {
                return@onClick
            }

            // The queue is built from the current list with non-audio entries filtered out, and
            // item.id tells the loader where to start.
            PlayerManager.obtain().playIPlayable(
                RankListLoader(
                     items.filterIsInstance<RankAudiosBean>(),rType, item.id
                )
            )
            // The tap is tracked under the rank event with the audio name, only when playback was
            // started.
            StatManager.trackEvent(StatEvent.RANK, item.name)
        }
        // A null or blank uploader_id does nothing; the signed-in user's own id posts
        // EmptyWorkDetailBundle, and any other id posts ItemIdHolder with that id.
        val toUserInfo = {
            item.uploader_id?.run {
                if (isNotBlank()) {
                    if (MainApp.getAccountManager()?.getAccountInfo()?.userId == item.uploader_id) {
                        EventPoster.post(EmptyWorkDetailBundle())
                    } else {
                        EventPoster.post(ItemIdHolder(item.uploader_id))
                    }
                }
            }
            Unit
        }
        viewHolder.userCover?.onClick { toUserInfo.invoke() }
        viewHolder.userName?.onClick { toUserInfo.invoke() }
        // The play info is assigned before updateCompareCache so that the cache refresh sees this
        // row's item.
        viewHolder.addAfterView?.mPlayInfo = item.createPlayInfo()
        viewHolder.addAfterView?.updateCompareCache()
    }

    /**
     * The shared recommend-line layout is inflated here, and the ViewHolder then replaces its
     * bottom area.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_line, parent, false)
        )
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is RankAudiosBean
    }


    /**
     * Reuses RecommendLineDelegate's row views and empties bottomLayout before inflating
     * rank_right_bottom into it, so the rank views replace the default bottom content; the lookups
     * run after that inflate.
     */
    class ViewHolder(itemView: View): RecommendLineDelegate.ViewHolder(itemView) {

        val rankImage: ImageView
        val rankText: TextView
        var playNumView: TextView
        var hotIcon: ImageView
        var createAtView: TextView
        var hotLayout: LinearLayout
        init {
            bottomLayout?.removeAllViews()
            LayoutInflater.from(itemView.context).inflate(R.layout.rank_right_bottom, bottomLayout)
            rankImage = itemView.findViewById(R.id.rank_image)
            rankText = itemView.findViewById(R.id.rank_text)
            playNumView = itemView.findViewById(R.id.play_num)
            hotIcon = itemView.findViewById(R.id.hot_icon)
            createAtView = itemView.findViewById(R.id.create_at)
            hotLayout = itemView.findViewById(R.id.hot_layout)
        }
    }
}
