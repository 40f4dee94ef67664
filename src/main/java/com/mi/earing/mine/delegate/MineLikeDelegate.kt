/*
 * Shows liked audio entries in a RecyclerView list and turns taps on them into playback.
 * isForViewType claims only MineLikeDetail items, onCreateViewHolder inflates the row, and
 * bindViewHolder fills the cover, name and counts and attaches the click handlers. The isMine and
 * tid state set through isMine(isMine, tid) is read when a click fires, not when the row is bound,
 * so later calls also affect rows already on screen. The his value decides whether the options
 * icon is shown.
 */
package com.mi.earing.mine.delegate

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.IData
import com.mi.earing.dialog.MineItemDialog
import com.mi.earing.event.AudioIdHolder
import com.mi.earing.GlideUtils
import com.mi.earing.mine.bean.MineLikeDetail
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.player.PlayUtils
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.content.MineLikeListLoader
import com.mi.earing.ui.widget.AudioPlayerView

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.jetbrains.anko.onClick

// The tid constructor argument is not stored; the tid property starts empty and is set through isMine(isMine, tid).
class MineLikeDelegate(
    context: Context,
    tid: String? = "",
    var activity: FragmentActivity,
    var his: String? = ""
): BaseAdapterDelegate<List<IData>, MineLikeDelegate.ViewHolder>(context) {

    /**
     * Holds only the most recently built options dialog; each tap on an options icon replaces it.
     */
    var dialog: MineItemDialog? = null

    var isMine: Boolean = true

    var tid: String = ""

    /**
     * Call this before the user taps a row, because the play handlers build their
     * MineLikeListLoader from the tid held here.
     */
    fun isMine(isMine: Boolean, tid: String) {
        this.isMine = isMine
        this.tid = tid
    }

    override fun bindViewHolder(items: List<IData>, position: Int, viewHolder: ViewHolder, payloads: List<Any>) {
        val item: MineLikeDetail = items[position] as MineLikeDetail
        // Shows the placeholder while loading and the no-data image on failure, and rounds the
        // cover corners with radius 15 and margin 0.
        GlideUtils.getRetriever(context)
            .load(item.cover)
            .placeholder(R.drawable.img_detail_default_01)
            .error(R.drawable.img_player_nodata)
            .transform(MultiTransformation(RoundedCornersTransformation(15, 0)))
            .into(viewHolder.imageView)


        viewHolder.nameView.text = item.name
        viewHolder.likeCountView.text = item.favor_count.toString()
        viewHolder.forwardCountView.text = item.forward_count.toString()
        viewHolder.playCountView.text = item.listen_counts.toString()

        // A his value of "1" hides the options icon; any other value shows it.
        if (StringUtils.isEquals(his, "1")) {
            viewHolder.additionIcon.visibility = View.GONE
        } else {
            viewHolder.additionIcon.visibility = View.VISIBLE
        }
        // Copies the liked item into a MineWorkDetail for the dialog; listen_counts is stored as
        // play_count.
        val vo = MineWorkDetail()
        vo.id =item.id
        vo.release_time = item.release_time
        vo.favor_count = item.favor_count
        vo.forward_count = item.forward_count
        vo.play_count = item.listen_counts
        vo.cover = item.cover
        vo.name = item.name
        vo.status = item.status
        vo.md5 = item.md5
        vo.progress = item.progress
        viewHolder.additionIcon.onClick {
            dialog = MineItemDialog.Builder(context,true, item.id, vo, activity, "", isMine, 1).build()
            dialog!!.show()
        }
        //播放暂停按钮
        viewHolder.audioPlayerView.onClick {
            // Tapping the play view while it is already playing this row does nothing; otherwise
            // playback starts only when buildPassList returns non-null.
            if (viewHolder.audioPlayerView.isPlayingCurrent()) {

            } else {
                PlayUtils.buildPassList(items, position)?.let {
                    PlayerManager.obtain().playIPlayable(MineLikeListLoader(tid, item.id, item.page))
                }
            }
        }
        //item点击事件
        viewHolder.container.onClick {
            PlayUtils.buildPassList(items, position)?.let {
                val playInfo = DataContainer.getCurrentPlayInfo()
                // Playback restarts when the current play id differs from the item id as a string,
                // or when the player is not playing; for example, with current id "42", item id 42
                // and audio playing, nothing restarts.
                if (!StringUtils.isEquals(playInfo?.id, item.id.toString()) || PlayerManager.obtain().isPlaying() == false) {
                    PlayerManager.obtain().playIPlayable(MineLikeListLoader(tid, item.id, item.page))
                }
                // Posted whenever buildPassList is non-null, whether or not playback was
                // restarted.
                EventPoster.post(AudioIdHolder())
            }
        }
    }

    override fun isForViewType(items: List<IData>, position: Int): Boolean {
        return items[position] is MineLikeDetail
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself; a
        // null parent throws here.
        val rootView = LayoutInflater.from(parent!!.context).inflate(R.layout.mine_like_item, parent, false)
        return ViewHolder(rootView)
    }

    /**
     * Looks up every row view once when the holder is created, so binding does no view lookups.
     */
    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: View = itemView
        val imageView: ImageView = rootView.findViewById(R.id.image)
        val nameView: TextView = rootView.findViewById(R.id.tv_name)
        val additionIcon: ImageView = rootView.findViewById(R.id.iv_addition)
        val likeCountView: TextView = rootView.findViewById<View>(R.id.sound_like) as TextView
        val forwardCountView: TextView = rootView.findViewById<View>(R.id.sound_transfer) as TextView
        val playCountView: TextView = rootView.findViewById<View>(R.id.sound_play) as TextView
        val audioPlayerView: AudioPlayerView = rootView.findViewById<View>(R.id.image_play) as AudioPlayerView
        val container: RelativeLayout = rootView.findViewById<View>(R.id.rl_all) as RelativeLayout
    }
}
