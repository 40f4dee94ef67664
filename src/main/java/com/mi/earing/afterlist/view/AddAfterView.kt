/*
 * An image toggle that adds its PlayInfo to the after-list repository, or removes it if the
 * repository already holds that id. While attached to a window, it is registered on RxBus, and bus
 * events carrying its own id set the icon and isChecked and notify the listener. A click only
 * starts the repository call and changes no icon itself. The icon changes only on a matching event
 * or on updateCompareCache. performClick records a stat before the click handler runs.
 */
package com.mi.earing.afterlist.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.bumptech.glide.Priority
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.afterlist.AfterListRepository
import com.mi.earing.base.log.Logger
import com.mi.earing.event.PlayInfoHolder
import com.mi.earing.event.PlayInfoEvent
import com.mi.earing.player.PlayInfo
import com.mi.earing.stat.StatEvent
import com.mi.earing.stat.StatManager
import org.jetbrains.anko.onClick
import java.util.HashMap

class AddAfterView : ImageView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
            defStyleAttr)

    companion object {
        private const val TAG = "AddAfterView"
    }

    var mPlayInfo: PlayInfo? = null

    /**
     * Guards against registering twice on the bus; it is reset on detach so the next attach
     * registers again.
     */
    var register = false

    /**
     * Set only by updateView, so it reflects the last icon shown rather than querying the
     * repository.
     */
    var isChecked: Boolean = false
        private set

    var mAfterUpdateListener: AfterUpdateListener? = null

    interface AfterUpdateListener {
        fun onUpdate(isAdded: Boolean)
    }

    private var mOnClickUnit: () -> Unit = { }

    /**
     * Icon for the not-added state; callers may replace it, and it takes effect on the next
     * updateView.
     */
    var icAfterToAdd = R.drawable.ic_after_toadd

    fun setOnClick(onClickUnit: () -> Unit) {
        mOnClickUnit = onClickUnit
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In layout preview, skips bus registration and click wiring.
        if (isInEditMode) return
        if (!register) {
            RxBus.get().register(this)
            register = true
        }
        // The operation is chosen from the repository's current state: an existing id is deleted
        // and any other is added. mOnClickUnit runs right after the call starts, even when
        // mPlayInfo is null.
        onClick {
            mPlayInfo?.let { item ->

                val repository = AfterListRepository.instance
                if (repository.exits(item.id)) {
                    repository.delete(item.id).subscribe(AttachedUnitLogAction, AddAfterErrorLogAction)
                } else {
                    repository.add(item).subscribe(BooleanLogAction, AddAfterErrorReportAction)
                }
            }
            mOnClickUnit()
        }
        Logger.i(TAG, "onAttachedToWindow")
    }

    @Subscribe
    fun onAddAfterEvent(event: PlayInfoHolder) {
        // Events for other items are ignored.
        if (mPlayInfo?.id == event.src.id) {
            updateView(isAdded = true)
        }
    }

    @Subscribe
    fun onDeleteAfterEvent(event: PlayInfoEvent) {
        if (mPlayInfo?.id == event.src.id) {
            updateView(isAdded = false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        if (register) {
            RxBus.get().unregister(this)
            register = false
        }
        Logger.i(TAG, "onDetachedFromWindow")

    }

    /**
     * Sets isChecked and the icon together, then passes the same flag to the listener.
     */
    private fun updateView(isAdded: Boolean) {

        Logger.d2(TAG, "update() : isAdded =$isAdded")

        val iconRes = if (isAdded) {
            isChecked = true
            R.drawable.ic_after_added
        } else {
            isChecked = false
            icAfterToAdd
        }

        GlideUtils.getRequestManager(this).load(iconRes)
                .priority(Priority.HIGH)
                .override(Int.MIN_VALUE, Int.MIN_VALUE) // original size
                .dontTransform()
                .centerInside()
                .into(this)

        mAfterUpdateListener?.onUpdate(isAdded)
    }

    fun updateCompareCache() {

        // Resyncs the view from the repository. If the id is not found, the to-add icon is shown.
        updateView(AfterListRepository.instance.find(mPlayInfo?.id) != null)

    }

    /**
     * A plain click counts as a tap, not a swipe.
     */
    override fun performClick(): Boolean {
        return performClick(false)
    }

    /**
     * Sends the "add" stat when the id is not yet in the repository and the "cancel" stat
     * otherwise. The check runs before super.performClick fires the handler, so the stat matches
     * the operation that handler starts. The map records whether it was a swipe or a tap, plus the
     * category id.
     */
    fun performClick(isScroll: Boolean): Boolean {
        // 统计：一个是右滑次数，一个是点击列表加号次数
        mPlayInfo?.let { item ->
            if (!AfterListRepository.instance.exits(item.id)) {
                val map = HashMap<String, String>()
                if (isScroll) {
                    map["右滑次数"] = "右滑次数"
                } else {
                    map["点击列表加号次数"] = "点击列表加号次数"
                }
                map["音频所属分类名称"] = item.cat_id.toString()
                StatManager.trackEvent(StatEvent.PLAY_THE_ADD_TIMES_LATER, map)
            } else {
                val map = HashMap<String, String>()
                if (isScroll) {
                    map["右滑次数"] = "右滑次数"
                } else {
                    map["点击列表加号次数"] = "点击列表加号次数"
                }
                map["音频所属分类名称"] = item.cat_id.toString()
                StatManager.trackEvent(StatEvent.PLAY_CANCELLATIONS_LATER, map)
            }
        }
        return super.performClick()
    }

}
