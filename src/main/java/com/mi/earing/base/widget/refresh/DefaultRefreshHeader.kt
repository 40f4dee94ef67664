/*
 * Supplies a refresh header for SmartRefreshLayout whose look comes entirely from the
 * refresh_default_header layout. Construction inflates that layout into this LinearLayout. The
 * library then drives the header through the RefreshHeader callbacks, and all of them are empty
 * here, so the header never changes with pull or refresh state. A lazily created id-to-view map
 * lets callers look up child views once and reuse them until clearViewCache empties it.
 */
package com.mi.earing.base.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mi.earing.base.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class DefaultRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Inflation happens during construction, so the child views exist before the refresh layout
     * calls onInitialized or any other callback.
     */
    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.refresh_default_header, this, true)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun getView(): View {
        return this
    }

    /**
     * Translate moves the header along with the drag instead of leaving it fixed behind the
     * content.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    /**
     * The returned value is how long the layout keeps the finished header shown before closing it,
     * so 0 asks for no extra delay.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, headerHeight: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout?, height: Int, maxRefreshHeight: Int) {
    }

    override fun onPulling(percent: Float, offset: Int, height: Int, maxRefreshHeight: Int) {
    }

    override fun onReleasing(percent: Float, offset: Int, height: Int, maxRefreshHeight: Int) {
    }

    /**
     * Starts as null and is only allocated on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Call this after children are replaced or re-inflated, or the map keeps returning the old
     * view objects.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Casts to whatever type the caller asks for, so a wrong V only fails at the caller's use
     * site.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V : View?> findCachedView(id: Int): V {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }

        // Cache looked-up views by id
        return cache.getOrPut(id) {
            // If the id is not found, null is stored, but getOrPut treats a stored null as absent,
            // so the id is searched again on every call.
            findViewById(id)
        } as V
    }
}
