/*
 * Binds MineWorkDetail rows in a RecyclerView list of IData, filling in the cover, title, forward
 * and listen counts and a minutes-and-seconds duration label. Taps go to the shared PlayerManager.
 * Tapping a row pauses it when its audio is the current one; otherwise the row builds a pass list
 * and starts playback through a MineListLoader. The delete view reports the row position to the
 * listener and removes the audio from the player list.
 */
package com.mi.earing.mine.delegate

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.afterlist.view.AddAfterView
import com.mi.earing.afterlist.view.DeleteView
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.data.models.IData
import com.mi.earing.dialog.MineItemDialog
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.player.PlayUtils
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.content.MineListLoader
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.widget.SoundAudioPlayView
import com.mi.earing.util2.TimeUtil

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.onClick

/**
 * listener receives the adapter position captured at bind time whenever the delete view on that
 * row is tapped.
 */
class HisSoundDelegate(context: Context,
                       var id: String,
                       var activity: FragmentActivity,
                       val listener: (Int) -> Unit
) : BaseAdapterDelegate<List<IData>, HisSoundDelegate.ViewHolder>(context) {

    var dialog: MineItemDialog? = null

    /**
     * The unchecked cast in bindViewHolder depends on this check, which only matches
     * MineWorkDetail items.
     */
    override fun isForViewType(items: List<IData>, position: Int) = items[position] is MineWorkDetail

    override fun bindViewHolder(items: List<IData>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        val detail = items[position] as MineWorkDetail
        viewHolder.audioPlayView.mUII = null
        // Rows with no cover URL collapse the image entirely instead of showing a placeholder.
        if (TextUtils.isEmpty(detail.cover)) {
            viewHolder.mIvCover.visibility = View.GONE
        } else {
            viewHolder.mIvCover.visibility = View.VISIBLE
            // The rounded-corners transformation uses radius 15 with margin 0. The placeholder
            // shows while loading, and the error drawable replaces it if the load fails.
            GlideUtils.getRetriever(context).load(detail.cover)
                    .placeholder(R.drawable.img_detail_default_01).error(R.drawable.img_player_nodata)
                    .transform(MultiTransformation(RoundedCornersTransformation(15, 0))).into(viewHolder.mIvCover)
        }

        viewHolder.audioName.text = detail.name
        viewHolder.transferText.text = detail.forward_count.toString()
        viewHolder.playText.text = detail.listen_counts.toString()

        // The click lambda captures position and detail as they were at bind time, so a row that
        // is not rebound after another row is removed still reports its old position.
        viewHolder.deleteView.onClick {
            StatManager.trackEvent(StatEvent.DISLIKE_BUTTON_CLICK)
            listener.invoke(position)
            PlayerManager.obtain().deleteFromPlayerList(detail.id.toString())
        }

        viewHolder.audioPlayView.textView?.text = detail.release_time

        // Worked example: a duration of 125 seconds gives second 5, padded to "05", and the label
        // reads 2'05". Minutes are not capped, so 3725 seconds gives 62'05".
        val seconds = TimeUtil.durationToSeconds(detail.duration)

        val second = seconds % 60

        val s = if (second < 10) "0$second" else second.toString()

        viewHolder.audioPlayView.textView?.text = "${seconds / 60}'$s\""

        // The view is refreshed and then given this row's id, so a recycled holder stops
        // reflecting the previous item.
        viewHolder.audioPlayView.apv?.refreshState()
        viewHolder.audioPlayView.bigImage = false
        viewHolder.audioPlayView.apv?.setInfoId(detail.id.toString())

        // If the row's audio is the current playable, the tap pauses it and returns. Otherwise
        // playback may start.
        viewHolder.itemView.onClick {
            if (viewHolder.audioPlayView.apv?.isPlayingCurrent() == true && DataContainer.hasPlayable()) {
                val playInfo = DataContainer.getCurrentPlayInfo()
                if (playInfo?.id == detail.id.toString()) {
                    PlayerManager.obtain().pause()
                    return@onClick
                }
            }

            // A null pass list aborts the tap before anything is played.
            PlayUtils.buildPassList(items, position) ?: return@onClick

            val info = DataContainer.getCurrentPlayInfo()
            // Playback is started only when this id is not both current and playing. The loader
            // gets the uploader, item id and page, so it can continue through this uploader's
            // list.
            if (StringUtils.isEqual(info?.id ?: null, detail.id.toString()) && PlayerManager.obtain().isPlaying()) {
                // This item is already playing; nothing to do.
            } else {
                PlayerManager.obtain()
                        .playIPlayable(MineListLoader(detail.uploader_id, detail.id, detail.page))
            }
        }
        // The add-after view is optional in the layout, so it is updated only when present.
        viewHolder.addAfterView?.mPlayInfo = detail.createPlayInfo()
        viewHolder.addAfterView?.updateCompareCache()
    }

    /**
     * The parent must be non-null here; a null parent throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.his_sound_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: View = itemView.findViewById(R.id.v_card)
        val audioName: TextView = itemView.findViewById(R.id.tv_audio)
        val mIvCover: ImageView = itemView.findViewById(R.id.iv_cover)
        val transferText: TextView = itemView.findViewById(R.id.sound_transfer)
        val playText: TextView = itemView.findViewById(R.id.sound_play)
        val audioPlayView: SoundAudioPlayView = itemView.findViewById(R.id.spv)
        /**
         * This view is nullable because the layout may not include an R.id.aav view.
         */
        val addAfterView: AddAfterView? = itemView.findViewById(R.id.aav)
        val deleteView: DeleteView = itemView.findViewById(R.id.iv_unlike)
    }


    interface NotifyListener {
        fun removeItem(position: Int)

        val id: String

        val name: String

        fun updateItem(position: Int, viewHolder: String)

        val recyclerView: RecyclerView
    }
}
