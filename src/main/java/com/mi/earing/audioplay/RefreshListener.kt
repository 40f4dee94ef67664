/*
 * Adapts the SmartRefresh pull-to-refresh callback to the fragment's onRefresh, ignoring which
 * refresh layout fired it.
 */
package com.mi.earing.audioplay

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class RefreshListener(private val fragment: AudioPlayFragment) :
    OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.onRefresh()
    }
}
