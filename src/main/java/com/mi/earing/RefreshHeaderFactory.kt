/*
 * Supplies the default header for pull-to-refresh layouts; as a singleton object it serves every
 * layout and builds a fresh DefaultRefreshHeader on each call.
 */
package com.mi.earing

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.mi.earing.base.widget.refresh.DefaultRefreshHeader

internal object RefreshHeaderFactory : DefaultRefreshHeaderCreator {
    override fun createRefreshHeader(context: Context, refreshLayout: RefreshLayout): DefaultRefreshHeader {
        return DefaultRefreshHeader(context)
    }
}
