/*
 * Adapter delegate that takes the audio entries of a mixed search result list and binds them into
 * the shared recommend-line row layout. isForViewType picks rows by subtype, onCreateViewHolder
 * inflates item_recommend_line into a RecommendLineDelegate.ViewHolder, and bindViewHolder fills
 * the cover, uploader, duration and play controls. It also wires clicks to the player manager, the
 * event bus and the dislike listener. A row tap plays a SingleListLoader built over the whole list
 * from the tapped position, and the result goes to PlayResultCallback.
 */
package com.mi.earing.search.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.mi.earing.GlideUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.event.EmptyWorkDetailBundle
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.home.common.delegate.RecommendLineDelegate
import com.mi.earing.bus.EventPoster
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.content.SingleListLoader
import com.mi.earing.search.data.SearchResp
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.onClick

class AudioDelegate(
    context: Context,
    val listener: (Int) -> Unit
) : BaseAdapterDelegate<List<SearchResp.Search>, RecommendLineDelegate.ViewHolder>(context) {


    /**
     * Returns true only for AudioItem entries; every other Search subtype returns false.
     */
    override fun isForViewType(
        items: List<SearchResp.Search>,
        position: Int
    ): Boolean {
        return items[position] is SearchResp.AudioItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return RecommendLineDelegate.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_recommend_line,
                parent,
                false
            )
        )
    }

    override fun bindViewHolder(
        items: List<SearchResp.Search>,
        position: Int,
        viewHolder: RecommendLineDelegate.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having accepted this position first.
        val item = items[position] as SearchResp.AudioItem
        viewHolder.audioText?.text = item.name
        // mUII is reset to null on every bind, since holders are reused across rows.
        viewHolder.soundPlayView.mUII = null
        // A null or empty cover URL hides the cover view, but the Glide load below still targets
        // it.
        viewHolder.coverView?.visibility = if (TextUtils.isEmpty(item.cover)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val iconUrl = item.cover

        viewHolder.coverView?.apply {
            // The cover is center-cropped and then given 5dp rounded corners; the placeholder
            // shows while loading and the no-data image on failure.
            GlideUtils.getRetriever(viewHolder.itemView.context)
                .load(iconUrl)
                .placeholder(R.drawable.img_detail_default_01)
                .error(R.drawable.img_player_nodata)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            DensityUtils.dp2px(5.toFloat()),
                            0
                        )
                    )
                )
                .into(this)
        }

        val avatar = item.uploader_avatar
        viewHolder.userCover?.apply {
            // The avatar is circle-cropped and uses the same default persona image for loading and
            // for errors.
            GlideUtils.getRetriever(viewHolder.itemView.context)
                .load(avatar)
                .placeholder(R.drawable.ic_home_persona_default)
                .error(R.drawable.ic_home_persona_default)
                .circleCrop()
                .into(this)
        }
        viewHolder.userName?.text = item.uploader_name

        viewHolder.unlikeButton?.apply {
            // The dislike click passes the position captured at bind time to the listener, then
            // removes this item's id from the player list.
            onClick {
                StatManager.trackEvent(StatEvent.DISLIKE_BUTTON_CLICK)
                // 不喜欢
                listener(position)
                PlayerManager.obtain().deleteFromPlayerList(item.id)
            }
        }

        viewHolder.soundPlayView
        val seconds = item.seconds
        // mm holds the leftover seconds, padded to two digits: for 125 seconds, 125 / 60 = 2 and
        // the remainder 5 becomes "05", giving 2'05".
        val mm = seconds.rem(60)
        val ss = if (mm < 10) {
            "0$mm"
        } else {
            mm.toString()
        }
        val time = "${seconds / 60}'$ss\""
        viewHolder.soundPlayView.textView?.text = time
        viewHolder.soundPlayView.apv?.refreshState()
        viewHolder.soundPlayView.bigImage = false
        // After its state is refreshed, the play view is told which item id it represents.
        viewHolder.soundPlayView.apv?.setInfoId(item.id)
        viewHolder.itemView.onClick {
            // The loader receives the full items list, including any non-audio entries, with
            // playback starting at this row's position.
            PlayerManager
                .obtain()
                .playIPlayable(SingleListLoader(items, position))
                .subscribe(PlayResultCallback)
        }
        viewHolder.userCover?.apply {
            // A blank or null uploader id does nothing. The user's own id posts
            // EmptyWorkDetailBundle and any other id posts ItemIdHolder. A missing account gives a
            // null uid, which never matches a non-blank id, so ItemIdHolder is posted.
            onClick { v ->
                if (!item.uploader_id.isNullOrBlank()) {
                    val uid = MainApp.getAccountManager()?.getAccountInfo()?.userId
                    if (uid == item.uploader_id) {
                        EventPoster.post(EmptyWorkDetailBundle())
                    } else {
                        EventPoster.post(ItemIdHolder(item.uploader_id))
                    }
                }
            }
        }
        viewHolder.userName?.apply {
            // The name click repeats the avatar's routing to the uploader.
            onClick { v ->
                if (!item.uploader_id.isNullOrBlank()) {
                    val uid = MainApp.getAccountManager()?.getAccountInfo()?.userId
                    if (uid == item.uploader_id) {
                        EventPoster.post(EmptyWorkDetailBundle())
                    } else {
                        EventPoster.post(ItemIdHolder(item.uploader_id))
                    }
                }
            }
        }


        viewHolder.addAfterView?.apply {
            // mPlayInfo is set before updateCompareCache runs below, so that call sees this row's
            // item.
            mPlayInfo = item.createPlayInfo()
        }

        viewHolder.addAfterView?.apply {
            updateCompareCache()
        }
    }

    private fun isPlaying(item: SearchResp.AudioItem): Boolean {
        val isPlaying =
            PlayerManager.obtain().isPlaying() &&
                    !(PlayerManager.obtain().isLooping()
                            || PlayerManager.obtain().isEmpty())

        val isCurrent = DataContainer.hasPlayable()
                && item.id == DataContainer.getCurrentPlayInfo()!!.id

        return isPlaying and isCurrent
    }

    inner class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.icon)
        var divider: ImageView = itemView.findViewById(R.id.divider)
        var audioName: TextView = itemView.findViewById(R.id.audio_name)
        var uploaderName: TextView = itemView.findViewById(R.id.uploader_name)
        var updateTime: TextView = itemView.findViewById(R.id.update_time)
        var duration: TextView = itemView.findViewById(R.id.duration)
        var animationView: LottieAnimationView = itemView.findViewById(R.id.animation_view)
        var feeIcon: ImageView = itemView.findViewById(R.id.fee)
        var playIcon: ImageView = itemView.findViewById(R.id.play)
    }

    companion object {
        private const val TAG = "AudioDelegate"
    }
}
