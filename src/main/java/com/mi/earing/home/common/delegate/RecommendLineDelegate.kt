/*
 * Binds HomePlayBean rows from a mixed list into RecyclerView items, using the layout chosen by
 * layoutRes, which also decides which beans this delegate claims. Binding fills text and duration,
 * loads the cover and avatar through Glide, and wires the clicks. A tap on the row is passed on to
 * the play view. That view either toggles playback of the bound item or starts a new playlist
 * built only from the HomePlayBean entries of the list, and then sends a stat event chosen by
 * list_type and cid. Unlike asks the host, through NotifyListener, to remove the row and also
 * drops the id from the player list.
 */
package com.mi.earing.home.common.delegate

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
import com.mi.earing.R
import com.mi.earing.afterlist.view.AddAfterView
import com.mi.earing.afterlist.view.DeleteView
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.home.common.data.SubTag
import com.mi.earing.player.manager.PlayerManager
import com.mi.earing.player.manager.content.SceneListLoader
import com.mi.earing.recommend.data.HomePlayBean
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import com.mi.earing.ui.widget.PointView
import com.mi.earing.ui.widget.SoundAudioPlayView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.onClick
import rx.Observable
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * layoutRes sets both the inflated layout and the match rule in isForViewType, so several
 * instances with different layouts can serve one list. cid is mapped to play stat events and
 * compared with "0" for auto-play.
 */
open class RecommendLineDelegate(
        context: Context, internal var cid: String = "",
        var layoutRes: Int = R.layout.item_recommend_line,
        var notifyListener: NotifyListener)
    : BaseAdapterDelegate<List<Any>, RecommendLineDelegate.ViewHolder>(context) {

    companion object {
        private const val TAG = "RecommendLineDelegate"
    }

    /**
     * Most views are nullable because a layout may omit them. cardView and soundPlayView are
     * declared non-null, so every layout used as layoutRes must contain v_card and spv.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: View = itemView.findViewById(R.id.v_card)
        val audioText: TextView? = itemView.findViewById(R.id.tv_audio)
        val coverView: ImageView? = itemView.findViewById(R.id.iv_cover)

        val userCover: ImageView? = itemView.findViewById(R.id.iv_user_cover)
        val userName: TextView? = itemView.findViewById(R.id.tv_user_name)
        val shareButton: ImageView? = itemView.findViewById(R.id.iv_share)
        val pointView: PointView? = itemView.findViewById(R.id.iv_point)
        val unlikeButton: DeleteView? = itemView.findViewById(R.id.iv_unlike)
        val soundPlayView: SoundAudioPlayView = itemView.findViewById(R.id.spv)
        val addAfterView: AddAfterView? = itemView.findViewById(R.id.aav)

        val bottomLayout: LinearLayout? = itemView.findViewById(R.id.right_bottom_layout)
    }

    /**
     * Only the listed cid values give an event. Any other cid returns null, so the caller tracks
     * nothing.
     */
    private fun createCidPlayEvent() = when (cid) {
        "1" -> StatEvent.CID_PLAY_1
        "2" -> StatEvent.CID_PLAY_2
        "3" -> StatEvent.CID_PLAY_3
        "4" -> StatEvent.CID_PLAY_4
        "5" -> StatEvent.CID_PLAY_5
        "6" -> StatEvent.CID_PLAY_6
        "7" -> StatEvent.CID_PLAY_7
        "8" -> StatEvent.CID_PLAY_8
        "9" -> StatEvent.CID_PLAY_9
        "13" -> StatEvent.CID_PLAY_13
        else -> null
    }

    /**
     * Example: list [header, beanA, header, beanB] with position 3 filters to [beanA, beanB] with
     * newPosition 1, so the loader gets a list with no non-bean rows and the tapped bean's index
     * in it.
     */
    private fun filterAndPlayList(list: List<Any>, position: Int) {
        filterList<HomePlayBean>(list, position)?.also { (newList, newPosition) ->
            val homePlayBean = newList[newPosition]
            PlayerManager.obtain().playIPlayable(SceneListLoader(cid, newList, homePlayBean.list_type, homePlayBean.id))
            // "home" tracks the per-cid event with no parameters, "tag" tracks PLAY_TAG with the
            // subTag map, and any other list_type tracks nothing.
            if (homePlayBean.list_type == "home") {
                createCidPlayEvent()?.also { StatManager.trackEvent(it) }
            } else if (homePlayBean.list_type == "tag") {
                StatManager.trackEvent(StatEvent.PLAY_TAG, getStatMap(homePlayBean))
            }
        }
    }

    /**
     * Every value comes from the listener's subTag. A null subTag or a null field becomes an empty
     * string, so the map always has four entries.
     */
    private fun getStatMap(homePlayBean: HomePlayBean): HashMap<String, Any> {
        val statMap = HashMap<String, Any>()
        statMap["分类id"] = notifyListener.subTag?.cid ?: ""
        statMap["分类名称"] = notifyListener.subTag?.cName ?: ""
        statMap["标签id"] = notifyListener.subTag?.tag_id ?: ""
        statMap["标签名称"] = notifyListener.subTag?.tag_name ?: ""

        return statMap
    }

    /**
     * Returns null when the list holds no R, so the caller skips playback. list[position] must
     * itself be an R for the cast to succeed. indexOf matches by equals, so equal duplicates
     * resolve to the first one.
     */
    private inline fun <reified R> filterList(list: List<Any>, position: Int): Pair<List<R>, Int>? {
        val mmList = list.filterIsInstance<R>()
        return mmList.takeIf { it.isNotEmpty() }?.let {
            val newPosition = mmList.indexOf(list[position] as R)
            Pair(mmList, newPosition)
        }
    }

    /**
     * Implemented by the host list. subTag defaults to null, which leaves the tag stat values
     * empty.
     */
    interface NotifyListener {
        fun notifyItem(position: Int)

        fun removeItem(postion: Int, id: String)

        val recyclerView: RecyclerView
        val subTag: SubTag? get() = null
        fun getId() :String
        fun getName() :String
    }

    /**
     * The cast relies on isForViewType having matched this position.
     */
    override fun bindViewHolder(list: List<Any>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        val item = list[position] as HomePlayBean


        viewHolder.audioText?.text = item.name
        // Only the item_home_lt layout gets PlaySeekColorListener; other layouts explicitly set
        // mUII to null.
        if (layoutRes == R.layout.item_home_lt) {
            viewHolder.soundPlayView.mUII = PlaySeekColorListener(viewHolder)
        } else {
            viewHolder.soundPlayView.mUII = null
        }

        viewHolder.coverView?.apply {
            // A cover_size of 0 hides the cover, though the image load below still runs.
            visibility = if (item.cover_size == 0) View.GONE else View.VISIBLE
        }
        // 图片
        val circleCrop = RoundedCornersTransformation(DensityUtils.dp2px(5f), 0)

        val imageUrl = item.cover

        // The big layout uses 10dp corners with no placeholder or error image, and the other
        // layouts use 5dp corners with both.
        if (layoutRes == R.layout.item_recommend_line_big) {
            viewHolder.coverView?.run {
                GlideUtils.getRetriever(viewHolder.itemView.context).load(imageUrl)
                        .transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(10f), 0)))
                        .into(this)
            }
        } else {
            viewHolder.coverView?.run {
                GlideUtils.getRetriever(viewHolder.itemView.context).load(imageUrl)
                        .placeholder(R.drawable.img_detail_default_01)
                        .error(R.drawable.img_player_nodata)
                        .transform(MultiTransformation(CenterCrop(), circleCrop))
                        .into(this)
            }
        }

        var avatarUrl = item.uploader_avatar
        viewHolder.userCover?.let {
            GlideUtils.getRetriever(viewHolder.itemView.context).load(avatarUrl)
                    .placeholder(R.drawable.ic_home_persona_default)
                    .error(R.drawable.ic_home_persona_default)
                    .circleCrop()
                    .into(it)
        }
        viewHolder.userName?.text = item.uploader_name

        // The click lambda captures position as it was at bind time.
        viewHolder.unlikeButton?.let { btn ->
            btn.onClick {
                handleUnlike(position, item, list)
            }
        }

        viewHolder.soundPlayView.let { view ->
            // 时间
            var second = (item.seconds) % 60
            if (second < 10) {
                viewHolder.soundPlayView.textView?.text = (item.seconds / 60).toString() + "'0" + second + "\""

            } else {
                viewHolder.soundPlayView?.textView?.text = (item.seconds / 60).toString() + "'" + second + "\""
            }

            // 播放状态
            view.apv?.refreshState()
            view.bigImage = layoutRes == R.layout.item_recommend_line_big
            view.apv?.setInfoId(item.id)
            // When apv is null or togglePlayback does not return true, a new list starts at this
            // position.
            view.onClick {
                if (view.apv?.togglePlayback() != true) {
                    filterAndPlayList(list, position)
                }
            }
        }

        // A tap anywhere on the row runs the play view's click handler.
        viewHolder.itemView.apply {
            onClick {
                viewHolder.soundPlayView.performClick()
            }
        }
        val toUser: (View?) -> Unit = { }
        viewHolder.userCover?.let { btn ->
            btn.onClick(toUser)
        }
        viewHolder.userName?.let { btn ->
            btn.onClick(toUser)
        }

        // updateCompareCache runs after mPlayInfo and the icon are set, so it works on this item's
        // data.
        viewHolder.addAfterView?.mPlayInfo = item.createPlayInfo()
        viewHolder.addAfterView?.icAfterToAdd = if (layoutRes == R.layout.item_recommend_line_big) R.drawable.ic_after_toadd_big else R.drawable.ic_after_toadd
        viewHolder.addAfterView?.updateCompareCache()

        // 首页 试听、推荐 自动选择列表，选择后自动播放 第一个
        if (cid == "0" && PreferenceHelper.getBoolean("key_recommend_auto_play", true) && position == list.indexOfFirst { it is HomePlayBean }) {
            PreferenceHelper.putBoolean("key_recommend_auto_play", false)
            // This goes through the row handler to the play view, so playback starts as if the
            // user had tapped.
            viewHolder.itemView.performClick()
            Observable.just(1).delay(1, TimeUnit.SECONDS).subscribe { }
        }
    }

    /**
     * group is asserted non-null with !!, so a null parent throws here.
     */
    override fun onCreateViewHolder(group: ViewGroup?): RecyclerView.ViewHolder = ViewHolder(LayoutInflater.from(group!!.context).inflate(layoutRes, group, false))

    /**
     * A bean with cover_size 2 matches only the big layout and the item_home_lt layout. The
     * item_home_lt layout checks only cp_name, so an "lt" bean can also match the default layout.
     */
    override fun isForViewType(list: List<Any>, position: Int): Boolean {
        val ob = list[position]
        return ob is HomePlayBean && when (layoutRes) {
            R.layout.item_recommend_line_big -> ob.cover_size == 2
            R.layout.item_home_lt -> ob.cp_name == "lt"
            else -> ob.cover_size != 2
        }
    }

    /**
     * The host removes the row by position and id, then the same id is removed from the player's
     * list.
     */
    fun handleUnlike(position: Int, homePlayBean: HomePlayBean, list: List<Any>) {
        StatManager.trackEvent(StatEvent.DISLIKE_BUTTON_CLICK)
        notifyListener.removeItem(position, homePlayBean.id)
        PlayerManager.obtain().deleteFromPlayerList(homePlayBean.id)
    }
}
