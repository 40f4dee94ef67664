/*
 * A RecyclerView that waits one second after scrolling stops or its adapter data changes, then
 * runs an ExposeCheckTask to record the list's on-screen visible area. A scroll listener,
 * registered only while attached to a window, tracks the scroll state. Dragging cancels the
 * pending task, and data changes schedule one only while idle. At most one task is pending at a
 * time, and none is scheduled while the view is marked hidden or the callback declines.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

open class ExposeRecyclerView : RecyclerView {

    var mExposeRunnable: Runnable? = null
    /**
     * Last scroll state from the listener. It starts at 0, which handleExpose treats as idle.
     */
    var mState: Int = 0
    var mTopView: View? = null
    var mShowingCallback: ShowingOnScreenCallback? = null

    private val exposeDelay = 1000L
    /**
     * Screen y where the visible list area starts; -1 means it has not been measured since the
     * last layout.
     */
    var mPaddingTop = -1

    /**
     * Height of the visible list area less the top view's height; -1 means it is unmeasured.
     */
    var mFixedheight = -1
    var mShowingOnScreen = true

    private var mDataObserver: AdapterDataObserver? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (recyclerView == null) return
            mState = newState
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> scheduleExpose(recyclerView)
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    if (mExposeRunnable != null) {
                        removeCallbacks(mExposeRunnable)
                    }
                    mExposeRunnable = null
                }
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle)

    private fun registerScrollListener() {
        addOnScrollListener(scrollListener)
    }

    private fun unregisterScrollListener() {
        removeOnScrollListener(scrollListener)
    }

    private fun scheduleExpose(view: RecyclerView) {
        // Nothing is scheduled while hidden; showing the list again schedules a check.
        if (!mShowingOnScreen) return
        if (mShowingCallback != null && !mShowingCallback!!.shouldExpose()) return

        // Cancels any pending task so only the latest trigger runs, one second after it.
        if (mExposeRunnable != null) {
            this.removeCallbacks(mExposeRunnable)
        }
        val task = ExposeCheckTask(this, view)
        mExposeRunnable = task
        this.postDelayed(task, exposeDelay)

    }

    fun handleExpose() {
        if (mState == RecyclerView.SCROLL_STATE_IDLE)
            scheduleExpose(this)
    }

    /**
     * Does nothing when visibility is unchanged. Hiding cancels the pending task, and showing
     * schedules a new one if scrolling is idle.
     */
    fun changeVisible(showing: Boolean) {
        if (mShowingOnScreen != showing) {
            mShowingOnScreen = showing
            if (mShowingOnScreen) {
                handleExpose()
            } else if (mExposeRunnable != null) {
                this.removeCallbacks(mExposeRunnable)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerScrollListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterScrollListener()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Forces the next ExposeCheckTask to measure again, because layout may have moved or
        // resized the list.
        this.mFixedheight = -1
        this.mPaddingTop = -1
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Detaches the observer from the old adapter before the swap, so the old adapter stops
        // triggering checks.
        mDataObserver?.let { getAdapter()?.unregisterAdapterDataObserver(it) }
        super.setAdapter(adapter)
        val observer = ExposeDataObserver(this)
        mDataObserver = observer
        getAdapter()?.registerAdapterDataObserver(observer)
    }

    fun setShowingOnScreenCallback(callback: ShowingOnScreenCallback) {
        mShowingCallback = callback
    }

    fun setTopView(view: View) {
        mTopView = view
    }

    /**
     * Lets the host decline exposure checks; returning false skips scheduling.
     */
    interface ShowingOnScreenCallback {
        fun shouldExpose(): Boolean
    }
}
