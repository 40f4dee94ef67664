/*
 * Supplies the default footer for pull-to-refresh layouts; as a singleton object it serves every
 * layout and builds a fresh RefreshFooterView on each call.
 */
package com.mi.earing

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.mi.earing.base.widget.refresh.RefreshFooterView

internal object RefreshFooterFactory : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, refreshLayout: RefreshLayout): RefreshFooterView {
        return RefreshFooterView(context)
    }
}
