/*
 * Binds history entries into RecyclerView rows, showing title, uploader, last-played date, cover
 * and how far playback got. Each bind wires listeners according to the item's manage flag. In
 * manage mode, row taps toggle the item's delete flag and post a HistoryItemHolder event.
 * Otherwise the cover pauses or starts playback, and a row tap plays the item and posts
 * AudioIdHolder to show the player. Playback goes through PlayerManager with a SingleListLoader,
 * and isPlaying compares the item with DataContainer's current entry.
 */
package com.mi.earing.history.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.event.AudioIdHolder
import com.mi.earing.event.HistoryItemHolder
import com.mi.earing.history.data.HistoryItem
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.content.SingleListLoader
import com.mi.earing.ui.widget.AudioPlayerView
import com.mi.earing.util2.TimeUtil
import com.mi.earing.bus.EventPoster.post
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import rx.functions.Action1

/**
 * 历史记录的adapter代理类。
 * [context] 上下文
 * */
class HistoryDelegate(context: Context) : BaseAdapterDelegate<List<HistoryItem>, HistoryDelegate.HistoryViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.history_item, parent, false));
    }

    override fun bindViewHolder(items: List<HistoryItem>, position: Int, viewHolder: HistoryViewHolder, payloads: MutableList<Any>) {
        val item = items[position];
        // lastPosition is in milliseconds and seconds is the full length, so the ratio times 100,
        // floored, gives a whole percent. For example, 90,000 ms of a 600 s item gives 15.
        val playPercent: Int = Math.floor(((item.lastPosition * 1.0) / (item.playInfo!!.seconds * 1000)) * 100).toInt();
        // A floored 0 is shown as 1 percent and 100 or more as complete, so a started item never
        // reads 0 percent.
        if (playPercent == 0) viewHolder.progress.text = context.getString(R.string.play_progress_format, playPercent + 1);
        else if (playPercent >= 100) viewHolder.progress.text = context.getString(R.string.play_progress_complete);
        else viewHolder.progress.text = context.getString(R.string.play_progress_format, playPercent);
        viewHolder.title.text = item.playInfo?.name;
        viewHolder.author.text = item.playInfo?.uploader_name;
        viewHolder.desc.text = TimeUtil.formatDate(item.lastUpdate);
        viewHolder.badge.setImageDrawable(context.resources.getDrawable(R.drawable.tingdan_album))
        GlideUtils.getRetriever(context).load(item.playInfo?.cover).placeholder(R.drawable.img_history_default).error(R.drawable.img_player_nodata)
                .priority(Priority.HIGH).transform(MultiTransformation(RoundedCornersTransformation(12, 0))).into(viewHolder.icon);
        // Views are recycled, so both branches reset the checkbox visibility and replace the click
        // listeners left by a previous binding.
        if (item.manage) {
            viewHolder.checkBox.visibility = View.VISIBLE;
            viewHolder.icon.setOnClickListener(null);
            viewHolder.icon.isClickable = false;
            viewHolder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    if (viewHolder.checkBox.isChecked) {
                        item.delete = false;
                        viewHolder.checkBox.isChecked = item.delete;
                        post(HistoryItemHolder(item));
                    } else {
                        item.delete = true;
                        viewHolder.checkBox.isChecked = item.delete;
                        post(HistoryItemHolder(item));
                    }
                }

            })
        } else {
            viewHolder.checkBox.visibility = View.GONE;
            viewHolder.icon.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    // A cover tap pauses this item while it is playing; otherwise it starts the
                    // item without opening the player.
                    if (isPlaying(item)) {
                        PlayerManager.obtain().pause();
                    } else {
                        play(items, position, false);
                    }
                }
            })

            viewHolder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                      // A row tap on the playing item only posts AudioIdHolder; otherwise it plays
                      // the item and posts once playback reports success.
                      if (isPlaying(item)) {
                          post(AudioIdHolder())
                      } else {
                          play(items, position, true);
                      }
                }

            })
        }
        // The old listener is removed before restoring the check state from the model, so setting
        // isChecked on a recycled row does not post an event.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.isChecked = item.delete;
        viewHolder.checkBox.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                item.delete=isChecked
                post(HistoryItemHolder(item))
            }
        })
        // The inline player view is always shown and is told which PlayInfo id it belongs to.
        viewHolder.player.visibility = View.VISIBLE;
        viewHolder.player.setInfoId(item.playInfo!!.id);
    }

    private fun play(items: List<HistoryItem>, position: Int, showPlayer: Boolean) {
        // Slicing position..position yields a one-item list, or an empty one if playInfo is null.
        // The item's group info gets listType history before the list is handed to the loader.
        items.slice(position..position).filter{
           it.playInfo!=null
        }.map{
            it.playInfo!!.groupInfo.listType = "history"
            it.playInfo!!
        }.let {
            // The observable emits whether playback started, and only true combined with
            // showPlayer posts AudioIdHolder.
            PlayerManager.obtain().playIPlayable(SingleListLoader(it, position)).subscribe(object :Action1<Boolean>{
                override fun call(t: Boolean?) {
                    if (t!!)
                        if (showPlayer) {
                            post(AudioIdHolder());
                        }

                }
            })
        }
    }

    // 该条目是否为当前正在播放的音频
    private fun isPlaying(item: HistoryItem): Boolean {
        // An item counts as playing only if the player is playing and not loading, and
        // DataContainer holds a playable whose id matches this item's.
        val playing = PlayerManager.obtain().isPlaying();
        val active = playing && !PlayerManager.obtain().isLoading();
        val current = DataContainer.hasPlayable() && item.playInfo!!.id == DataContainer.getCurrentPlayInfo()!!.id;
        return active and current;
    }

    /**
     * Returning true makes this delegate handle every position in the list.
     */
    override fun isForViewType(items: List<HistoryItem>, position: Int): Boolean {
        return true;
    }

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val author: TextView = itemView.findViewById(R.id.author)
        val progress: TextView = itemView.findViewById(R.id.progress)
        val title: TextView = itemView.findViewById(R.id.title)
        val desc: TextView = itemView.findViewById(R.id.desc);
        val icon: ImageView = itemView.findViewById(R.id.icon);
        val checkBox: CheckBox = itemView.findViewById(R.id.check);
        val badge: ImageView = itemView.findViewById(R.id.iv_miaobian);
        val player: AudioPlayerView = itemView.findViewById(R.id.play);
    }
}
