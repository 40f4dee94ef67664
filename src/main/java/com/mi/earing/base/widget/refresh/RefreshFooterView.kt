/*
 * Load-more footer for SmartRefreshLayout. The layout calls setLoadmoreFinished to switch between
 * the spinner with its loading text and the no-more-data text alone. The other RefreshFooter
 * callbacks are left empty, so the footer has no drag animation and no colour theming. getView
 * hands the layout this view itself, and the Translate spinner style is what the layout uses to
 * place it.
 */
package com.mi.earing.base.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.mi.earing.base.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/**
 * The load-more footer: a spinner and a line of text from refresh_footer_view. Once the layout
 * says there is no more data it shows only the text saying so.
 */
class RefreshFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshFooter {

    private var noMoreData = false
    /**
     * Both views are looked up in init and declared non-null, so refresh_footer_view must contain
     * both ids.
     */
    private val progress: View
    private val text: TextView

    init {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById finds them on this.
        LayoutInflater.from(context).inflate(R.layout.refresh_footer_view, this, true)
        progress = findViewById(R.id.refresh_footer_progress)
        text = findViewById(R.id.refresh_footer_text)
    }

    /**
     * Example: finished = true hides the spinner and shows refresh_footer_no_more, while false
     * brings back the spinner and refresh_footer_loading. Returning true reports that this footer
     * supports the no-more-data state.
     */
    override fun setLoadmoreFinished(finished: Boolean): Boolean {
        noMoreData = finished
        progress.visibility = if (finished) View.GONE else View.VISIBLE
        text.setText(if (finished) R.string.refresh_footer_no_more else R.string.refresh_footer_loading)
        return true
    }

    /**
     * State changes are ignored, and the text changes only through setLoadmoreFinished.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun getView(): View = this

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /** No delay: the footer closes as soon as loading finishes. */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int = 0

    /**
     * Horizontal drags are not followed, which is why onHorizontalDrag stays empty.
     */
    override fun isSupportHorizontalDrag(): Boolean = false
}
