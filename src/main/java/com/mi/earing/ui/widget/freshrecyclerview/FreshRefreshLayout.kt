/*
 * Builds a refresh layout from three children, a header, an inflated content frame and a footer,
 * and lays a full-size LoadTipView over the RefreshNestedScrollView inside the content frame. The
 * init block creates the children and applies a fixed set of base-class settings before any public
 * method can run. setScrollView swaps the scroll view and keeps the tip view last. The visibility
 * helpers switch the header, footer and tip view between VISIBLE and GONE.
 */
package com.mi.earing.ui.widget.freshrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import b.l.a.a.u
import com.mi.earing.R
import com.mi.earing.ui.widget.LoadTipView

class FreshRefreshLayout : u {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    lateinit var emptyView: LoadTipView
        private set
    private lateinit var header: FreshRecyclerViewHeader
    private lateinit var footer: FooterView
    private lateinit var content: FrameLayout
    private lateinit var refreshScrollView: RefreshNestedScrollView

    init {
        initViews()
    }

    private fun initViews() {
        header = FreshRecyclerViewHeader(context)
        footer = FooterView(context)
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.refresh_default_content, null, false)
        // The cast needs the root of refresh_default_content to be a FrameLayout, and that layout
        // must hold a RefreshNestedScrollView with id refreshScrollView for the lookup below.
        content = inflate as FrameLayout
        emptyView = LoadTipView(context)

        refreshScrollView = content.findViewById(R.id.refreshScrollView)

        addView(header)
        addView(content)
        addView(footer)

        // -1 by -1 is MATCH_PARENT in both directions; adding the tip view after the inflated
        // children makes it draw above the scroll view.
        content.addView(emptyView, ViewGroup.LayoutParams(-1, -1))


        // Default configuration of the refresh layout
        d(80f)
        g(300)
        f(2F)
        c(1F)
        a(1f)
        e(true)
        l(false)
        i(true)
        h(true)
        d(true)
        b(false)
        c(true)
        E = true


        K = true
        refreshScrollView.setContentEmptyListener(ContentEmptyStateListener(this))
    }


    fun resetFooter() {
        footer.reset()
    }

    fun finishRefreshNow(): u {
        a(true)
        return super.h(0)
    }

    override fun n(): Boolean {
        return super.a(0, 1.0f)
    }

    override fun d(): u {
        // The stop runnable is queued at once and the start runnable 100 ms later, so on the UI
        // thread the start always runs after the stop; the base call returns before either of them
        // runs.
        post(StopLoadingRunnable(this))
        postDelayed(StartLoadingRunnable(this), 100)
        return super.c(5)
    }

    override fun j(): u {
        h()
        return super.h(0)
    }

    fun getScroolView(): RefreshNestedScrollView {
        return refreshScrollView
    }

    fun setNoMoreData(noMore: Boolean) {
        footer.setNoMoreData(noMore)
    }

    fun setEmptyViewVisible(visible: Boolean) {
        if (visible) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
        invalidate()
    }

    fun setEView(emptyView: View) {
        this.emptyView.setCustomView(emptyView)
    }

    fun setScrollView(scrollView: RefreshNestedScrollView) {
        // Clearing the frame also removes emptyView, so it is added again after the new scroll
        // view to stay full-size on top; the new view gets a LoadStateListener instead of the
        // ContentEmptyStateListener set in initViews.
        content.removeAllViews()
        content.addView(scrollView)
        refreshScrollView = scrollView

        refreshScrollView.setContentEmptyListener(LoadStateListener(this))
        content.addView(emptyView, ViewGroup.LayoutParams(-1, -1))
    }

    fun setFooterVisible(visible: Boolean) {
        if (visible) {
            footer.visibility = View.VISIBLE
        } else {
            footer.visibility = View.GONE
        }
    }

    fun setHeaderVisible(visible: Boolean){
        if (visible) {
            header.visibility = View.VISIBLE
        } else {
            header.visibility = View.GONE
        }
    }
}
