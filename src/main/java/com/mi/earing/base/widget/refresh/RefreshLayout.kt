/*
 * Extends SmartRefreshLayout with debug logging of nested scrolls and refresh completion, a way to
 * pick the touch slop that starts a drag, and the same lazily built view cache as the header. On
 * construction it turns off header content translation, so the content does not move with the
 * header while pulling. setScrollingTouchSlop overwrites the inherited mTouchSlop, so it only
 * affects drags detected after the call.
 */
package com.mi.earing.base.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import com.mi.earing.base.log.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SmartRefreshLayout(context, attrs, defStyleAttr) {


    companion object {
        private const val TAG = "RefreshLayout"
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // The parent handles the scroll first, so the log shows values after the refresh layout
        // has taken its share.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        Logger.d(
            TAG, "onNestedScroll() : " +
                    "target =$target| " +
                    "dxConsumed =$dxConsumed| " +
                    "dyConsumed =$dyConsumed| " +
                    "dxUnconsumed =$dxUnconsumed| " +
                    "dyUnconsumed =$dyUnconsumed"
        )
    }

    // 0 selects the default touch slop, 1 the paging touch slop
    fun setScrollingTouchSlop(slopConstant: Int) {
        val configuration = ViewConfiguration.get(context)
        // For example, passing 1 uses the larger paging slop, so a finger must travel farther
        // before a drag starts.
        mTouchSlop = when (slopConstant) {
            0 -> configuration.scaledTouchSlop
            1 -> configuration.scaledPagingTouchSlop
            else -> {
                // Any other value, such as 2 or -1, is logged as an error and falls back to the
                // default slop instead of throwing.
                Logger.e(
                    TAG,
                    "setScrollingTouchSlop(): bad argument constant $slopConstant; using default value"
                )
                configuration.scaledTouchSlop
            }
        }
    }


    /**
     * Only adds a log line; the delay in milliseconds and the returned layout come unchanged from
     * the parent.
     */
    override fun finishRefresh(delayed: Int): SmartRefreshLayout {
        Logger.d(TAG, "finishRefresh")
        return super.finishRefresh(delayed)
    }


    override fun setEnableLoadmore(enable: Boolean): SmartRefreshLayout {
        return super.setEnableLoadmore(enable)
    }

    init {
        // Runs after the SmartRefreshLayout constructor, so it overrides whatever that constructor
        // or XML attributes set for this option.
        setEnableHeaderTranslationContent(false)
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View?> findCachedView(id: Int): V {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }

        // Cache looked-up views by id
        return cache.getOrPut(id) {
            // Missing ids store null, which getOrPut does not treat as cached, so those lookups
            // repeat every time.
            findViewById(id)
        } as V
    }
}
