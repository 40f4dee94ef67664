package com.mi.earing.ui.widget.freshrecyclerview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mi.earing.ui.widget.player.PlayFloatingRecyclerView

/**
 * A list with a footer below it. [initView] builds the list (one that moves the home floating
 * player when [setSupportHomeFloatingPlayView] was set first); the footer shows while
 * [setRefreshing] is on. [isReady] turns true once the views exist.
 */
open class RefreshController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var supportHomeFloatingPlayView = false
    var isReady = false
        private set
    lateinit var recyclerView: RecyclerView
        private set
    lateinit var footerOf: FooterView
        private set

    init {
        orientation = VERTICAL
        initView()
    }

    fun setSupportHomeFloatingPlayView(support: Boolean) {
        supportHomeFloatingPlayView = support
    }

    open fun initView() {
        recyclerView = if (supportHomeFloatingPlayView) PlayFloatingRecyclerView(context) else RecyclerView(context)
        footerOf = FooterView(context)
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(footerOf, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        footerOf.hide()
        isReady = true
    }

    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) footerOf.show() else footerOf.hide()
    }
}
