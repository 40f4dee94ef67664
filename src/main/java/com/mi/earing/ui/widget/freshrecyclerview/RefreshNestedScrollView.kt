/*
 * Nested scroll view that passes content-not-empty reports to a registered ContentEmptyListener,
 * keeps a lazy id-to-view cache, and takes vertical drags away from its children once they pass
 * the system touch slop. Every constructor reads the scaled touch slop, so the intercept check has
 * its threshold from the start.
 */
package com.mi.earing.ui.widget.freshrecyclerview

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * RefreshView的子组件基类
 */
open class RefreshNestedScrollView : NestedScrollView {

    private var downX: Int = 0
    private var downY: Int = 0
    private var touchSlop: Int = 0
    private var contentEmptyListener: ContentEmptyListener? = null
    private val scrollChangeListener: OnScrollChangeListener = EmptyScrollChangeListener()
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context) {
        initTouchSlop()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchSlop()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initTouchSlop()
    }

    private fun initTouchSlop() {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    fun notifyContentNotEmpty() {
        // Does nothing until setContentEmptyListener has been called.
        contentEmptyListener?.onEmptyChanged(false)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // super runs first on every event so the base scroll view keeps tracking the gesture even
        // when this method replaces the result.
        val superTouch = super.onInterceptTouchEvent(ev)
        when (ev.action) {
            // The distance uses raw screen Y from the ACTION_DOWN point and ignores horizontal
            // motion. With slop 8 and a down at 100, a move to 109 intercepts and a move to 108
            // does not.
            MotionEvent.ACTION_MOVE -> if (abs(ev.rawY.toInt() - downY) > touchSlop) {
                return true
            }
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX.toInt()
                downY = ev.rawY.toInt()
            }
        }
        return superTouch
    }

    override fun onStopNestedScroll(child: View) {
        super.onStopNestedScroll(child)
    }

    fun setContentEmptyListener(onContentEmptyListener: ContentEmptyListener) {
        contentEmptyListener = onContentEmptyListener
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    fun onRefreshComplete() {

    }

    open fun findCachedViewById(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        var view: View? = cache[id]
        // A cached miss also reads as null, so ids with no matching view are searched again on
        // each call.
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }
}
