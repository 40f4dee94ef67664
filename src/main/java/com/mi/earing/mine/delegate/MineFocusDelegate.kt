/*
 * Binds followed-user rows in a RecyclerView list of IData items, showing avatar, counts, name and
 * a follow button styled by the item's status. A click on the row posts a navigation event, and a
 * click on the button goes through FollowClickListener. That listener calls the view model to
 * follow or unfollow, then subscribes FollowStatusHandler or UnfollowStatusHandler to repaint the
 * same row. setData and setId should be called before binding, so events carry the right page and
 * the user's own row is recognised.
 */
package com.mi.earing.mine.delegate

import android.content.Context
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.base.adapter.BaseAdapterDelegate
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.StringUtils
import com.mi.earing.bus.EventPoster
import com.mi.earing.data.models.IData
import com.mi.earing.event.EmptyEventD3
import com.mi.earing.event.ItemIdHolder
import com.mi.earing.event.WorkDetailBundle
import com.mi.earing.mine.MineViewModule
import com.mi.earing.mine.bean.MineFollowDetail
import com.mi.earing.setting.data.FocusIdInfo

class MineFocusDelegate(context: Context) : BaseAdapterDelegate<List<IData>, MineFocusDelegate.ViewHolder>(context) {
    /**
     * Page number that the status handlers post in IntHolder events after each follow or unfollow
     * reply. It can be set only through setData.
     */
    internal var page = 0
        private set
    /**
     * Uid compared with each row's uid. A match hides the follow button and makes a row click post
     * WorkDetailBundle instead of ItemIdHolder. It stays empty until setId is called.
     */
    private var id = ""
    /**
     * Replaced with a new MineViewModule on every bind, so a click listener uses whichever model
     * the most recent bind of any row created.
     */
    lateinit var mineViewModel: MineViewModule

    fun setData(page: Int) {
        this.page = page
    }

    fun setId(uid: String) {
        this.id = uid
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rootView: View = itemView
        val avatarView: ImageView = rootView.findViewById(R.id.image_focus)
        val nameView: TextView = rootView.findViewById(R.id.title_focus)
        val audiosView: TextView = rootView.findViewById<View>(R.id.tv_sound_focus) as TextView
        val fansView: TextView = rootView.findViewById<View>(R.id.tv_fans_focus) as TextView
        val selectLayout: RelativeLayout = rootView.findViewById<View>(R.id.rl_select) as RelativeLayout
        val unselectTextView: TextView = rootView.findViewById<View>(R.id.tv_focus_unselect) as TextView
        val itemLayout: RelativeLayout = rootView.findViewById<View>(R.id.rl_item) as RelativeLayout
        val badgeView: ImageView = rootView.findViewById<View>(R.id.focus_badge) as ImageView

    }

    /**
     * Claims only positions holding a MineFollowDetail, leaving other IData types to other
     * delegates.
     */
    override fun isForViewType(items: List<IData>, position: Int): Boolean =
            items[position] is MineFollowDetail

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.focus_item, parent, false)
        return ViewHolder(view)
    }

    override fun bindViewHolder(items: List<IData>, position: Int, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        mineViewModel = MineViewModule(context)
        val item = items[position] as MineFollowDetail
        // The avatar shows the default persona drawable both while loading and on error, and is
        // cropped to a circle.
        GlideUtils.getRetriever(context)
                .load(item.avatar)
                .placeholder(R.drawable.ic_persona_default)
                .error(R.drawable.ic_persona_default)
                .transform(MultiTransformation(CircleCrop()))
                .into(viewHolder.avatarView)

        viewHolder.run {
            audiosView.text = item.audios.toString()
            fansView.text = item.fans.toString()
            nameView.text = item.name

            // Status 0 shows focus_no with the badge and white text, status 1 shows focus_yes, and
            // every other value shows focus_to. These match the looks the status handlers set
            // after a reply; for example, status 2 from a follow reply binds again as focus_to.
            if (StringUtils.isEqual(item.status.toString(), "0")) {
                selectLayout.background = ContextCompat.getDrawable(context, R.drawable.fan_bg)
                unselectTextView.text = context.getResources().getText(R.string.focus_no)
                badgeView.visibility = View.VISIBLE
                unselectTextView.textColor = ContextCompat.getColor(context, R.color.white)
            } else if (StringUtils.isEqual(item.status.toString(), "1")) {
                selectLayout.background = ContextCompat.getDrawable(context, R.drawable.focus_bg)
                unselectTextView.text = context.getResources().getText(R.string.focus_yes)
                badgeView.visibility = View.GONE
                unselectTextView.textColor = ContextCompat.getColor(context, R.color.mine_focus_text)
            } else {
                selectLayout.background = ContextCompat.getDrawable(context, R.drawable.focus_bg)
                unselectTextView.text = context.getResources().getText(R.string.focus_to)
                badgeView.visibility = View.GONE
                unselectTextView.textColor = ContextCompat.getColor(context, R.color.mine_focus_text)
            }
            // Visibility is set in both branches because holders are recycled, and a reused holder
            // would otherwise keep the previous row's state.
            if (StringUtils.isEqual(item.uid, id)) {
                selectLayout.visibility = View.GONE
            } else {
                selectLayout.visibility = View.VISIBLE
            }
        }
        // The id is read from the field at click time, so a later setId still changes which event
        // a row click posts.
        viewHolder.itemLayout.onClick {
            if (StringUtils.isEqual(item.uid, id)) {
                EventPoster.post(WorkDetailBundle(null, "1", item.uid))
            } else {
                EventPoster.post(ItemIdHolder(item.uid))
            }
        }
        // A fresh listener on each bind ties the button to this row's item and holder, which the
        // reply handlers then write into.
        viewHolder.selectLayout.onClick(FollowClickListener(item, viewHolder, this))
    }


    /**
     * Carries the item, holder and delegate so the reply handlers can repaint the row and update
     * item.status.
     */
    class FollowClickListener(val item: MineFollowDetail, val viewHolder: ViewHolder, val delegate: MineFocusDelegate) : (View?) -> Unit {
        override fun invoke(v: View?) {
            // Posted before the request is sent.
            EventPoster.post(EmptyEventD3())
            val status = item.status.toString()
            // Only status 0 sends a follow; 1, 2 or any other value sends an unfollow. For
            // example, status 2 calls deleteFocus2, and a successful reply then sets the status
            // back to 0.
            if (StringUtils.isEqual(status, "0")) {
                delegate.mineViewModel
                        .postFocus2(FocusIdInfo(item.uid).toBody())
                        .compose(io())
                        .subscribe(FollowStatusHandler(this), FollowErrorHandler.instance)
            } else {
                delegate.mineViewModel
                        .deleteFocus2(FocusIdInfo(item.uid).toBody())
                        .compose(io())
                        .subscribe(UnfollowStatusHandler(this), UnfollowErrorHandler.instance)
            }
        }
    }


    companion object {
        private const val TAG = "MineFocusDelegate"
    }
}
