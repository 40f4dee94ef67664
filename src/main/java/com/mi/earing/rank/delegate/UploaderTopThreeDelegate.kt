/*
 * Shows the ranking header for the top three uploaders, all taken from one RankUploaders item.
 * bind passes each uploader with index 0, 1 or 2 to bindUploaderCell. That method finds the cell's
 * views, picks the first-place or other image set by index, loads the round avatar, sets name and
 * fan count, and attaches a click handler. The constructor's rank type only decides whether fan
 * counts are visible.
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
import com.mi.earing.rank.data.RankUploaders
import com.mi.earing.rank.data.Ranktype
import com.mi.earing.rank.data.UploaderInfo
import org.jetbrains.anko.onClick

class UploaderTopThreeDelegate(context: Context, val mRtype: String) : BaseAdapterDelegate<List<Any>, UploaderTopThreeDelegate.ViewHolder>(context) {
	override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
		val inflate = LayoutInflater.from(parent.context).inflate(R.layout.uploader_rank_header, parent, false)
		return ViewHolder(inflate)
	}

	/**
	 * Only a RankUploaders item selects this delegate; UploaderInfo items go to
	 * UploaderItemDelegate's row layout.
	 */
	override fun isForViewType(items: List<Any>, position: Int) = items[position] is RankUploaders

	override fun bindViewHolder(items: List<Any>, position: Int, holder: ViewHolder, payloads: MutableList<Any>) {
		val data = items[position] as RankUploaders
		holder.bind(data, mRtype)
	}

	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		fun bind(data: RankUploaders, rType: String) {
			// The index is not the display order: 0 marks second place, 1 first and 2 third,
			// matching the cell ids and the when branches in bindUploaderCell.
			bindUploaderCell(data.secondUploader, rType, itemView.findViewById<View>(R.id.second), 0)
			bindUploaderCell(data.firstUploader, rType, itemView.findViewById<View>(R.id.first), 1)
			bindUploaderCell(data.thirdUploader, rType, itemView.findViewById<View>(R.id.third), 2)
		}

		/**
		 * Views are looked up inside the given cell on each call, not kept in fields. All three
		 * cells use the same child ids, so only the cell root tells them apart.
		 */
		private fun bindUploaderCell(uploadInfo: UploaderInfo, rType: String, view: View, index: Int) {
			val mRankFirstImage : ImageView = view.findViewById(R.id.rank_image_first)
			val mHeaderFirstImage : ImageView = view.findViewById(R.id.header_image_first)
			val mHeaderFirstImageCover : ImageView = view.findViewById(R.id.header_image_first_cover)
			val mRankNotFirstImage : ImageView = view.findViewById(R.id.rank_image_not_first)
			val mHeaderNotFirstImage : ImageView = view.findViewById(R.id.header_image_not_first)
			val mHeaderNotFirstImageCover : ImageView = view.findViewById(R.id.header_image_not_first_cover)
			val mAutorTitle : TextView = view.findViewById(R.id.author)
			val mFocusNum : TextView = view.findViewById(R.id.focus_num)
			val mFanIcon : ImageView = view.findViewById(R.id.fan_icon)

			// Any index other than 0, 1 or 2 matches no branch. Visibilities then stay unchanged
			// and no avatar is loaded.
			when (index) {
				// First place shows the first-place rank image, avatar and cover and hides the
				// other set with GONE. It sets no drawable on the rank image.
				1 -> {   //first
					mRankFirstImage.visibility = View.VISIBLE
					mRankNotFirstImage.visibility = View.GONE
					mHeaderFirstImage.visibility = View.VISIBLE
					mHeaderFirstImageCover.visibility = View.VISIBLE
					mHeaderNotFirstImage.visibility = View.GONE
					mHeaderNotFirstImageCover.visibility = View.GONE

					GlideUtils.getRetriever(itemView.context).load(uploadInfo.avatar)
							.placeholder(R.drawable.ic_ranking_uploader_default)
							.error(R.drawable.ic_ranking_uploader_default)
							.transform(MultiTransformation(CircleCrop()))
							.into(mHeaderFirstImage)
				}
				// Second and third place use the same non-first views and differ only in the rank
				// drawable, ic_ranking_02 versus ic_ranking_03.
				0 -> { //second
					mRankFirstImage.visibility = View.GONE
					mRankNotFirstImage.visibility = View.VISIBLE
					mRankNotFirstImage.setImageResource(R.drawable.ic_ranking_02)
					mHeaderFirstImage.visibility = View.GONE
					mHeaderFirstImageCover.visibility = View.GONE
					mHeaderNotFirstImage.visibility = View.VISIBLE
					mHeaderNotFirstImageCover.visibility = View.VISIBLE

					GlideUtils.getRetriever(itemView.context).load(uploadInfo.avatar)
							.placeholder(R.drawable.ic_ranking_uploader_default)
							.error(R.drawable.ic_ranking_uploader_default)
							.transform(MultiTransformation(CircleCrop()))
							.into(mHeaderNotFirstImage)
				}
				2 -> { //third
					mRankFirstImage.visibility = View.GONE
					mRankNotFirstImage.visibility = View.VISIBLE
					mRankNotFirstImage.setImageResource(R.drawable.ic_ranking_03)
					mHeaderFirstImage.visibility = View.GONE
					mHeaderFirstImageCover.visibility = View.GONE
					mHeaderNotFirstImage.visibility = View.VISIBLE
					mHeaderNotFirstImageCover.visibility = View.VISIBLE


					GlideUtils.getRetriever(itemView.context).load(uploadInfo.avatar)
							.placeholder(R.drawable.ic_ranking_uploader_default)
							.error(R.drawable.ic_ranking_uploader_default)
							.transform(MultiTransformation(CircleCrop()))
							.into(mHeaderNotFirstImage)
				}
			}

			mAutorTitle.text = uploadInfo.name
			mFocusNum.text = uploadInfo.fans_count.toString()

			// Same visibility rule as the rows: only for HOT_UPLOADERS; otherwise INVISIBLE,
			// keeping the space.
			if (TextUtils.equals(rType, Ranktype.HOT_UPLOADERS.value)) {
				mFocusNum.visibility = View.VISIBLE
				mFanIcon.visibility = View.VISIBLE
			} else {
				mFocusNum.visibility = View.INVISIBLE
				mFanIcon.visibility = View.INVISIBLE
			}

			// The listener is set on each cell view, so each cell opens its own uploader, and a
			// rebind replaces it.
			view.onClick {
				val uid = uploadInfo.uid
				val currentUserId = MainApp.getAccountManager()?.getAccountInfo()?.userId
				// A null or blank uid, or one that differs from the signed-in user's id, posts
				// ItemIdHolder; a match posts EmptyWorkDetailBundle.
				if (uid.isNullOrBlank() || uid != currentUserId) {
					EventPoster.post(ItemIdHolder(uploadInfo.uid))
				} else {
					EventPoster.post(EmptyWorkDetailBundle())
				}
			}
		}
	}
}
