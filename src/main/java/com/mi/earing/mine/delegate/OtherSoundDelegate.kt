/*
 * Claims each row whose item is a MineWorkDetail and binds its cover, name, forward count and
 * listen count. A row tap asks DataContainer for the current play info and PlayerManager whether
 * it is playing. Only when this item is not the one already playing does it start a MineListLoader
 * built from the uploader id, item id and page. The more icon builds a fresh MineItemDialog on
 * each tap and keeps it in dialog.
 */
package com.mi.earing.mine.delegate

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
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.data.models.IData
import com.mi.earing.dialog.MineItemDialog
import com.mi.earing.mine.bean.MineWorkDetail
import com.mi.earing.player.manager.DataContainer
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.content.MineListLoader
import org.jetbrains.anko.onClick

/**
 * Binds the signed-in user's own works (MineWorkDetail): a row tap plays the works list from this
 * item, the more icon opens the work menu (MineItemDialog) for rewrite, share and delete.
 */
class OtherSoundDelegate(context: Context,
                         var id: String,
                         var activity: FragmentActivity,
                         val listener: (Int) -> Unit
) : BaseAdapterDelegate<List<IData>, OtherSoundDelegate.ViewHolder>(context) {

    /**
     * Null until the first more-icon tap; after that, it holds the dialog built most recently.
     */
    var dialog: MineItemDialog? = null

    override fun isForViewType(items: List<IData>, position: Int) = items[position] is MineWorkDetail

    override fun bindViewHolder(items: List<IData>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        val detail = items[position] as MineWorkDetail
        GlideUtils.getRetriever(context).load(detail.cover)
                .placeholder(R.drawable.img_detail_default_01).error(R.drawable.img_player_nodata)
                .into(viewHolder.cover)
        viewHolder.name.text = detail.name
        // Counts show as plain numbers with no grouping, e.g. 1234 appears as "1234".
        viewHolder.transferText.text = detail.forward_count.toString()
        viewHolder.playText.text = detail.listen_counts.toString()
        // Click handlers are set on every bind, so a recycled holder acts on the item bound to it
        // last.
        viewHolder.more.onClick {
            dialog = MineItemDialog.Builder(context, true, detail.id, detail, activity, detail.status, true).build()
            dialog!!.show()
        }
        // detail.id is compared in string form, so id 42 matches a current id of "42".
        viewHolder.itemView.onClick {
            // The item already playing keeps playing; any other starts the works list at it.
            if (!(StringUtils.isEqual(DataContainer.getCurrentPlayInfo()?.id, detail.id.toString())
                            && PlayerManager.obtain().isPlaying())) {
                PlayerManager.obtain().playIPlayable(MineListLoader(detail.uploader_id, detail.id, detail.page))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // attachToRoot is false, so the RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return ViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.mine_sound_item, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_cover)
        val name: TextView = itemView.findViewById(R.id.tv_audio)
        val transferText: TextView = itemView.findViewById(R.id.sound_transfer)
        val playText: TextView = itemView.findViewById(R.id.sound_play)
        val more: ImageView = itemView.findViewById(R.id.iv_addition)
    }
}
