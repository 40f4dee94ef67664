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
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.IData
import com.mi.earing.event.UploadInfoHolder
import com.mi.earing.mine.bean.MineUploadDetail
import com.mi.earing.upload.repository.UploadFailDBRepository
import org.jetbrains.anko.onClick

/**
 * Binds the own uploads that are not works yet (MineUploadDetail): one running now shows its
 * progress, a failed one ("fail") offers a retry, which posts the stored upload of the same file
 * as an UploadInfoHolder.
 */
class DefaultSoundDelegate(context: Context,
                           var activity: FragmentActivity,
                           val listener: (Int) -> Unit
) : BaseAdapterDelegate<List<IData>, DefaultSoundDelegate.ViewHolder>(context) {

    override fun isForViewType(items: List<IData>, position: Int) = items[position] is MineUploadDetail

    override fun bindViewHolder(items: List<IData>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        val detail = items[position] as MineUploadDetail
        GlideUtils.getRetriever(context).load(detail.cover)
                .placeholder(R.drawable.img_detail_default_01).error(R.drawable.img_player_nodata)
                .into(viewHolder.cover)
        viewHolder.name.text = detail.name
        if (StringUtils.equals(detail.status, "fail")) {
            viewHolder.state.setText(R.string.mine_upload_fail)
            viewHolder.retry.visibility = View.VISIBLE
            viewHolder.retry.onClick { retry(detail) }
        } else {
            // progress is a percentage text, empty or "null" before the first report
            val percent = detail.progress.toFloatOrNull()?.toInt() ?: 0
            viewHolder.state.text = context.getString(R.string.mine_upload_progress, percent)
            viewHolder.retry.visibility = View.GONE
        }
    }

    /** Finds the failed upload of this row's file among the signed-in user's and posts it. */
    private fun retry(detail: MineUploadDetail) {
        val userId = MainApp.getAccountManager().getAccountInfo()?.userId ?: return
        UploadFailDBRepository.instance.loadUploadFailInfo(userId)
                .compose(io())
                .subscribe({ list ->
                    list.firstOrNull { it.mp3Path == detail.url }?.let { EventPoster.post(UploadInfoHolder(it)) }
                }, {})
    }

    override fun onCreateViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.mine_upload_item, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.iv_cover)
        val name: TextView = itemView.findViewById(R.id.tv_audio)
        val state: TextView = itemView.findViewById(R.id.tv_state)
        val retry: TextView = itemView.findViewById(R.id.tv_retry)
    }
}
