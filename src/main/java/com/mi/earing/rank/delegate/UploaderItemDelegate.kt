/*
 * Shows one uploader row in a RecyclerView ranking list. The adapter picks this delegate for
 * UploaderInfo items, inflates the row layout, and hands the item, its list position and the
 * constructor's rank type to ViewHolder.bind. bind fills the row and attaches a click handler that
 * posts an event through EventPoster.
 */
package com.mi.earing.rank.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.mi.earing.GlideUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.bus.EventPoster
import com.mi.earing.event.EmptyWorkDetailBundle
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.rank.data.Ranktype
import com.mi.earing.rank.data.UploaderInfo
import org.jetbrains.anko.onClick

/**
 * rtype is compared with Ranktype.HOT_UPLOADERS.value on every bind to decide whether the fan
 * count is shown.
 */
class UploaderItemDelegate(context: Context, val rtype: String) : BaseAdapterDelegate<List<Any>, UploaderItemDelegate.ViewHolder>(context) {
	override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
		val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_uploader_rank, parent, false)
		return ViewHolder(inflate)
	}

	override fun isForViewType(items: List<Any>, position: Int) = items[position] is UploaderInfo

	override fun bindViewHolder(items: List<Any>, position: Int, holder: ViewHolder, payloads: MutableList<Any>) {
		val data = items[position] as UploaderInfo
		holder.bind(rtype, data, position)
	}

	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val rankText: TextView = itemView.findViewById(R.id.rank_text)
		var headIcon: ImageView = itemView.findViewById(R.id.head_icon)
		var authorName: TextView = itemView.findViewById(R.id.author)
		var fanNum: TextView = itemView.findViewById(R.id.fan_num)
		var fanIcon: ImageView = itemView.findViewById(R.id.fan_icon)

		fun bind(rtype: String, data: UploaderInfo, position: Int): Unit = itemView.run {
			// The shown rank is the list position plus two, so position 0 shows "2" and position 5
			// shows "7".
			val rank = position + 2
			rankText.text = rank.toString()
			authorName.text = data.name
			fanNum.text = data.fans_count.toString()

			GlideUtils.getRetriever(context).load(data.avatar)
					.placeholder(R.drawable.ic_ranking_uploader_default)
					.error(R.drawable.ic_ranking_uploader_default)
					.transform(MultiTransformation(CircleCrop()))
					.into(headIcon)

			// Fan count and icon are shown only for HOT_UPLOADERS. INVISIBLE rather than GONE
			// keeps their space in the row.
			if (TextUtils.equals(rtype, Ranktype.HOT_UPLOADERS.value)) {
				fanNum.visibility = View.VISIBLE
				fanIcon.visibility = View.VISIBLE
			} else {
				fanNum.visibility = View.INVISIBLE
				fanIcon.visibility = View.INVISIBLE
			}

			// Each bind replaces the row's click listener, so a recycled row acts on the uploader
			// it currently shows.
			onClick {
				val uid = data.uid
				val currentUserId = MainApp.getAccountManager()?.getAccountInfo()?.userId
				// A null or blank uid takes the first branch and posts ItemIdHolder. So does any
				// uid that differs from the signed-in user's id, including when the account
				// manager or account info is null and currentUserId is null. Only a uid equal to
				// the current user's id posts EmptyWorkDetailBundle.
				if (uid.isNullOrBlank() || uid != currentUserId) {
					EventPoster.post(ItemIdHolder(data.uid))
				} else {
					EventPoster.post(EmptyWorkDetailBundle())
				}
			}
		}
	}
}
