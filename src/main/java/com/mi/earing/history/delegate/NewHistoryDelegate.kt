/*
 * Binds listening-history entries into recycler rows and wires each row's delete and tap actions.
 * Each row shows a progress percentage, the track name, the uploader, a date and a rounded cover.
 * A tap on the item that is already playing posts AudioIdHolder. Any other tap starts that item
 * through PlayerManager, and PlayResultCallback posts the same event once playback succeeds.
 * PlayerColorListener recolors the row's title as its play view changes state.
 */
package com.mi.earing.history.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.afterlist.view.DeleteView
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.AudioIdHolder
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.history.repository.HistoryRepository
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.content.SingleListLoader
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.widget.SoundAudioPlayView
import com.mi.earing.util2.TimeUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.onClick

class NewHistoryDelegate(context: Context) : BaseAdapterDelegate<List<HistoryItem>, NewHistoryDelegate.HistoryViewHolder>(context) {

    /**
     * Returns true for any position, so this delegate claims every row of the list it is
     * registered for.
     */
    override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean {
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_item_new, parent, false)
        return HistoryViewHolder(view)
    }


    override fun bindViewHolder(items: List<HistoryItem>, position: Int, viewHolder: HistoryViewHolder, payloads: MutableList<Any>) {
        // Position indexes straight into items, so the bound list must be the same one the adapter
        // counts.
        val item = items[position]
        // Fraction of the track heard: lastPosition is in ms, seconds is converted to ms. E.g.
        // 45000 / (120 * 1000) = 0.375 gives 37%. Throws if playInfo is null.
        val last = item.lastPosition.toDouble() / (item.playInfo!!.seconds * 1000).toDouble()
        // Floors rather than rounds, so 0.999 shows 99% and only 1.0 or more reaches the complete
        // branch.
        var progressInt = Math.floor(last * 100).toInt()
        if (progressInt == 0) { //0% 但是播放过，计为1%
            progressInt = 1
        }
        // A value of 100 or more, including a lastPosition past the duration, shows the completed
        // text instead of a percentage.
        if (progressInt >= 100) {
            viewHolder.progressView.text = context.getString(R.string.play_progress_complete)
        } else {
            viewHolder.progressView.text = context.getString(R.string.play_progress_format, progressInt)
        }
        // These use safe calls, but the progress line above has already required a non-null
        // playInfo.
        viewHolder.nameView.text = item.playInfo?.name
        viewHolder.uploaderView.text = item.playInfo?.uploader_name
        viewHolder.dateView.text = TimeUtil.formatDate(item.lastUpdate)
        GlideUtils.getRetriever(context)
                .load(item.playInfo?.cover)
                .placeholder(R.drawable.img_history_default)
                .error(R.drawable.img_player_nodata)
                .priority(Priority.HIGH)
                .transform(MultiTransformation(RoundedCornersTransformation(12, 0)))
                .into(viewHolder.coverView)

        // Runs on every bind, pointing a recycled holder's play view at this item's id and
        // attaching a new listener bound to this holder.
        viewHolder.playView.apv?.setInfoId(item.playInfo!!.id)
        viewHolder.playView.mUII = PlayerColorListener(viewHolder)
        // Tracks the click, then asks the repository to delete a one-element list holding just
        // this entry. The adapter list is not changed here.
        viewHolder.deleteView.onClick {
            StatManager.trackEvent(StatEvent.DISLIKE_BUTTON_CLICK)
            val needDeleteList = mutableListOf<HistoryItem>()
            needDeleteList.add(item)
            val instance = HistoryRepository.getInstance()
            instance.deleteData(needDeleteList)
        }
        // The playing check runs at tap time, not at bind time, so it reflects the player's
        // current state.
        viewHolder.itemView.onClick {
            if (isPlaying(item)) {
                EventPoster.post(AudioIdHolder())
            } else {
                play(items, position, true)
            }
        }
    }

    /**
     * Builds a playlist of only the tapped entry and passes the adapter position to
     * SingleListLoader. The Boolean result of the play request goes to PlayResultCallback.
     */
    private fun play(list: List<HistoryItem>, position: Int, showPlayerOnSuccess: Boolean) {
        // Entries without a playInfo are dropped. The shared playInfo is tagged with the "history" list
        // type before loading.
        val playList = listOf(list[position]).filter { it.playInfo != null }.map {
            it.playInfo!!.groupInfo.listType = "history"
            it.playInfo!!
        }
        PlayerManager.obtain().playIPlayable(SingleListLoader(playList, position))
                .subscribe(PlayResultCallback(showPlayerOnSuccess))
    }


    /**
     * True only when the player is playing, not looping and not empty, and the current playable's
     * id matches this item's id. A null playInfo on the item throws.
     */
    private fun isPlaying(item: HistoryItem): Boolean {
        return (PlayerManager.obtain().isPlaying()
                && !PlayerManager.obtain().isLooping()
                && !PlayerManager.obtain().isEmpty()) and
                (DataContainer.hasPlayable() && item.playInfo!!.id == DataContainer.getCurrentPlayInfo()!!.id)
    }


    /**
     * Looks up each child view once by id when the holder is created, so binding reuses the same
     * references.
     */
    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: View = itemView.findViewById(R.id.v_card)
        val progressView: TextView = itemView.findViewById(R.id.tv_progress)
        val nameView: TextView = itemView.findViewById(R.id.tv_audio)
        val coverView: ImageView = itemView.findViewById(R.id.iv_cover)
        val playView: SoundAudioPlayView = itemView.findViewById(R.id.play)
        val uploaderView: TextView = itemView.findViewById(R.id.tv_user_name)
        val deleteView: DeleteView = itemView.findViewById(R.id.iv_unlike)
        val dateView: TextView = itemView.findViewById(R.id.tv_date)
    }
}
